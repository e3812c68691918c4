/*
 * Screen for filing a repair request: the user picks a category, types the content and submits it.
 * Categories come from a BaoxiuleibieTask queued on OaService, whose BaoxiuleibieEvent preselects
 * a category and builds the popup list. A category passed in the "rebackname" extra instead fixes
 * the selector. sendfile validates the input, greys out the button and queues a
 * BaoxiushenqingTask; the matching BaoxiushenqingEvent re-enables the button and, on success,
 * clears the content and switches the parent tab host to the list tab. Both results arrive through
 * EventBus, so registration in initView must happen before either task completes.
 */
package com.angcyo.oaschool;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.angcyo.oaschool.components.RConstant;
import com.angcyo.oaschool.control.BaoxiuleibieTask;
import com.angcyo.oaschool.control.BaoxiushenqingTask;
import com.angcyo.oaschool.event.BaoxiuleibieEvent;
import com.angcyo.oaschool.event.BaoxiushenqingEvent;
import com.angcyo.oaschool.mode.bean.BaoxiuLeibieResult;
import com.angcyo.oaschool.util.PopupTipWindow;
import com.angcyo.oaschool.util.Util;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

public class BaoxiuActivity extends BaseActivity {

    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.act_sendbaoxiu_receiver)
    TextView act_sendbaoxiu_receiver;//请选择报修类别
    @Bind(R.id.act_sendbaoxiu_title)
    EditText act_sendbaoxiu_title;
    @Bind(R.id.act_sendbaoxiu_content)
    EditText act_sendbaoxiu_content;
    @Bind(R.id.ispushbaoxiu_cb)
    CheckBox ispushbaoxiu_cb;
    @Bind(R.id.sendfile_bt)
    Button sendfile_bt;//提交
    @Bind(R.id.baoxiuleibie_l)
    LinearLayout baoxiuleibie_l;
    /**
     * Stays null until the first successful category event builds the popup.
     */
    private ListView baoxiuleibie_lv;

    /**
     * Both codes are 100; onActivityResult accepts a result only when both match.
     */
    public static int ChooseReceiverRequestCode = 100;
    public static int ChooseReceiverResultCode = 100;
    private String sendto, title, content;
    private int ispushbaoxiu = 0;
    private int checkboxDuanxin;
    String rebackname;
    private String Tname;
    /**
     * Null until titlePopupwindow runs; onChooseReceiver uses this to decide between showing the
     * popup and fetching the categories again.
     */
    private PopupWindow popupWindow;

    @Override
    protected void initView() {
        // The layout must be set before ButterKnife.bind, or the bound views could not be found.
        setContentView(R.layout.act_baoxiu);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        rebackname = intent.getStringExtra("rebackname");
        // A passed-in category locks the selector: clicks stop reaching it, its text is greyed,
        // and the category event leaves its text alone.
        if (!TextUtils.isEmpty(rebackname)) {
            act_sendbaoxiu_receiver.setText(rebackname);
            act_sendbaoxiu_receiver.setEnabled(false);
            act_sendbaoxiu_receiver.setTextColor(0xff666666);
        }
    }

    @Override
    protected void initAfter() {
        // The reply arrives later as a BaoxiuleibieEvent on the main thread.
        OaService.addTask(new BaoxiuleibieTask(OaApplication.getUserInfo().appid));
    }

    /**
     * Checks the network first, then requires a category and then content; the title is read but
     * never checked.
     */
    public void sendfile() {
        if (Util.isNetOk(this)) {
            sendto = act_sendbaoxiu_receiver.getText().toString().trim();
            title = act_sendbaoxiu_title.getText().toString().trim();
            content = act_sendbaoxiu_content.getText().toString().trim();
            if (TextUtils.isEmpty(sendto)) {
                PopupTipWindow.showTip(getApplicationContext(), "请选择报修类别");
            } else if (TextUtils.isEmpty(content)) {
                PopupTipWindow.showTip(getApplicationContext(), "请输入报修内容");
            } else {
                if (ispushbaoxiu_cb.isChecked()) {
                    ispushbaoxiu = 1;
                } else {
                    ispushbaoxiu = 0;
                }
                // Disabling before queueing keeps further taps from queueing a second request
                // until the result event re-enables the button.
                setSendEnable(false);
                OaService.addTask(new BaoxiushenqingTask(OaApplication.getUserInfo().appid, sendto, content));
            }
        } else {
            PopupTipWindow.showTip(getApplicationContext(), getString(R.string.no_net_tip));
        }
    }

    @OnClick(R.id.back)
    public void onBack() {
        finish();
    }

    @OnClick(R.id.sendfile_bt)
    public void onSendFile() {
        sendfile();
    }

    @OnClick(R.id.act_sendbaoxiu_receiver)
    public void onChooseReceiver() {
        // Measuring with UNSPECIFIED yields the layout's natural size even before it has been laid
        // out.
        baoxiuleibie_l.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int withlt = baoxiuleibie_l.getMeasuredWidth();
        //获取lt的高度
        int heightlt = baoxiuleibie_l.getMeasuredHeight();
        //获取lt在屏幕上的位置
        int[] local = new int[2];
        baoxiuleibie_l.getLocationOnScreen(local);
        //showAtLocation(View parent, int gravity, int x, int y) gravity Gravity.TOP:从上到下，x，y偏移量。选定位置为参照！并不是以屏幕为参照～～～
        if (popupWindow != null) {
            // The popup is anchored at the top right, pushed down by the layout's screen top plus
            // twice its height: with local[1] = 300 and heightlt = 48, y = 396.
            popupWindow.showAtLocation(baoxiuleibie_l, Gravity.TOP | Gravity.RIGHT, 0, local[1] + heightlt * 2);
        } else {
            // If the popup is not built yet (fetch still pending or failed), a tap only refetches;
            // the popup shows on a later tap after a successful fetch.
            OaService.addTask(new BaoxiuleibieTask(OaApplication.getUserInfo().appid));
        }
    }

    //是否可以点击发送
    public void setSendEnable(boolean isenabled) {
        // Both enabled and clickable are toggled; re-enabling restores the drawable background
        // that the grey colour replaced.
        sendfile_bt.setEnabled(isenabled);
        sendfile_bt.setClickable(isenabled);
        if (isenabled) {
            sendfile_bt.setText("提交");
            sendfile_bt.setBackgroundResource(R.drawable.corners_109_83_56bg);
        } else {
            sendfile_bt.setBackgroundColor(0xffa9a9a9);//灰
            sendfile_bt.setText("正在提交");
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(BaoxiuleibieEvent baoxiuleibieEvent) {
        // Success needs both the event code and the server result code to equal CODE_OK; otherwise
        // no popup is built, so the next tap on the selector refetches.
        if (baoxiuleibieEvent.code == RConstant.CODE_OK && baoxiuleibieEvent.result.getResult() == RConstant.CODE_OK) {
            // On success the first category becomes the preselected value, unless one was passed in
            // or the list is empty.
            if (TextUtils.isEmpty(rebackname) && !baoxiuleibieEvent.result.getBaoxiuleibie().isEmpty())
                act_sendbaoxiu_receiver.setText(baoxiuleibieEvent.result.getBaoxiuleibie().get(0).getName());
            // Each successful event builds a new popup, replacing the previous one.
            titlePopupwindow(baoxiuleibieEvent.result.getBaoxiuleibie());
        } else {
            PopupTipWindow.showTip(getApplicationContext(), "获取失败");
            if (TextUtils.isEmpty(rebackname))
                act_sendbaoxiu_receiver.setText("电教设备");//默认为这个
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(BaoxiushenqingEvent baoxiushenqingEvent) {
        // Every branch re-enables the button; a non-empty result string is the only sign of
        // success.
        if (baoxiushenqingEvent.code == RConstant.CODE_OK) {
            if (TextUtils.isEmpty(baoxiushenqingEvent.result)) {
                setSendEnable(true);
                PopupTipWindow.showTip(getApplicationContext(), "报修失败");
            } else {
                setSendEnable(true);
                PopupTipWindow.showTip(getApplicationContext(), "报修成功");
                act_sendbaoxiu_content.setText("");
                // Sets the list-refresh flag and switches to tab 1 through BaoxiuFatherActivity's
                // static tab host, so that host must still be alive.
                BaoxiuFatherActivity.baoxiuguanli();
            }
        } else {
            setSendEnable(true);
            PopupTipWindow.showTip(getApplicationContext(), "获取失败");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Takes the chosen name from the "sendmailnames" extra before passing the result on to the
        // superclass.
        if (requestCode == ChooseReceiverRequestCode && resultCode == ChooseReceiverResultCode) {
            String sendmailnames = data.getStringExtra("sendmailnames");
            act_sendbaoxiu_receiver.setText(sendmailnames);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void titlePopupwindow(final List<BaoxiuLeibieResult.BaoxiuLeibie> datas) {
        // Builds the popup each time the categories arrive; the names list keeps the same order as
        // datas, so a clicked position indexes it directly.
        View popView = LayoutInflater.from(this).inflate(R.layout.baoxiuliebie, new LinearLayout(this));
        baoxiuleibie_lv = (ListView) popView.findViewById(R.id.baoxiuleibie_lv);
        popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //点击listview外部popupwindow 消失
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        // Being focusable, the popup takes key events while shown, together with outside-touch
        // dismissal set above.
        popupWindow.setFocusable(true);
//获取文字
        final List<String> names = new ArrayList<String>();
        for (int i = 0; i < datas.size(); i++) {
            names.add(datas.get(i).getName());
        }
        OptionsAdapter adapter = new OptionsAdapter(BaoxiuActivity.this, names);//填适配器，显示适配器
        baoxiuleibie_lv.setAdapter(adapter);
        //为每一个item注册监听器
        baoxiuleibie_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int postion, long id) {
                // The chosen name becomes the selector text, which sendfile later reads as sendto.
                act_sendbaoxiu_receiver.setText(names.get(postion));
                popupWindow.dismiss();//点击之后就消失
            }
        });
    }

    /**
     * Plain adapter over a list of strings, using each row's position as its id.
     */
    public class OptionsAdapter extends BaseAdapter {

        private Context context = null;
        private List<String> datas = null;


        public OptionsAdapter(Context context, List<String> items) {
            super();
            this.context = context;
            this.datas = items;
        }


        @Override
        public int getCount() {
            return this.datas.size();
        }


        @Override
        public Object getItem(int postion) {
            return this.datas.get(postion);
        }


        @Override
        public long getItemId(int postion) {
            return postion;
        }


        @Override
        public View getView(final int postion, View convertView, ViewGroup group) {
            // Inflates a fresh row on every call, ignoring convertView, and prefixes the text with
            // a tab.
            View v = LayoutInflater.from(context).inflate(R.layout.baoxiuchild, null);
            TextView textStr = (TextView) v.findViewById(R.id.info);
            textStr.setText("\t" + getItem(postion).toString());

            return v;
        }

        /**
         *
         * 描述：重新设置数据
         */


        public void setDatas(List<String> items) {
            // Only swaps the backing list; the list view shows the new data only after
            // notifyDataSetChanged is called.
            this.datas = items;
        }

    }
}
