/*
 * Screen for writing an SMS to chosen receivers and sending it. initView binds the views and
 * registers for events. If the intent carries a "rebackname" extra, it fixes the receiver to that
 * name. Otherwise, tapping the receiver label opens ChooseReceiverActivity, and onActivityResult
 * writes the chosen names back. sendfile checks the input, disables the button and queues a
 * PushSmsTask on OaService. The PushSmsEvent reply in onEvent shows a tip and, on success, returns
 * a result for SmsManagerActivity and finishes.
 */
package com.angcyo.oaschool;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.angcyo.oaschool.components.RConstant;
import com.angcyo.oaschool.control.PushSmsTask;
import com.angcyo.oaschool.event.PushSmsEvent;
import com.angcyo.oaschool.util.PopupTipWindow;
import com.angcyo.oaschool.util.Util;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

public class SendSmsActivity extends BaseActivity {

    @Bind(R.id.act_sendsms_receiver)
    TextView act_sendsms_receiver;
    @Bind(R.id.act_sendsms_title)
    EditText act_sendsms_title;
    @Bind(R.id.act_sendsms_content)
    EditText act_sendsms_content;
    @Bind(R.id.ispushsms_cb)
    CheckBox ispushsms_cb;
    @Bind(R.id.sendfile_bt)
    Button sendfile_bt;
    @Bind(R.id.back)
    ImageView back;
    /**
     * Both are 100. onActivityResult accepts names only when the request code and the result code
     * both match these values.
     */
    public static int ChooseReceiverRequestCode = 100;
    public static int ChooseReceiverResultCode = 100;
    private int checkboxDuanxin;
    private String Tname;
    private String sendto;
    String rebackname;
    private String title;
    private String content;
    private int ispushsms = 0;

    @Override
    protected void initView() {
        initWindow(R.color.col_106_78_31);

        setContentView(R.layout.act_sendsms);
        ButterKnife.bind(this);

        EventBus.getDefault().register(this);

        // A non-empty extra fixes the receiver. It fills the label, disables it so clicks no
        // longer open the chooser, and greys the text to show it cannot be changed. A missing or
        // empty extra leaves the label selectable.
        rebackname = getIntent().getStringExtra("rebackname");
        if (!TextUtils.isEmpty(rebackname)) {
            act_sendsms_receiver.setText(rebackname);
            act_sendsms_receiver.setEnabled(false);
            act_sendsms_receiver.setTextColor(0xff666666);
        }
    }

    @Override
    protected void initAfter() {

    }

    //发送短信
    public void sendfile() {
        // Requires a network first. After that, only the receiver and the content are checked,
        // both after trimming, and the receiver is checked first. Text made only of spaces counts
        // as missing.
        if (Util.isNetOk(this)) {
            sendto = act_sendsms_receiver.getText().toString().trim();
            title = act_sendsms_title.getText().toString().trim();

            content = act_sendsms_content.getText().toString().trim();
            if (TextUtils.isEmpty(sendto)) {
                PopupTipWindow.showTip(getApplicationContext(), "请选择接收人");
            } else if (TextUtils.isEmpty(content)) {
                PopupTipWindow.showTip(getApplicationContext(), "请输入内容");
            } else {

                // The flag is recomputed on every attempt from the checkbox: 1 when ticked, 0 when
                // not.
                if (ispushsms_cb.isChecked()) {
                    ispushsms = 1;
                } else {
                    ispushsms = 0;
                }

                // Disabling the button before queueing stops a double send. onEvent enables it
                // again only for a reply with an OK code.
                setSendEnable(false);
                // The receiver string goes to the task exactly as shown in the label, together
                // with the user's appid and tname.
                OaService.addTask(new PushSmsTask(OaApplication.getUserInfo().appid, sendto, content, ispushsms, OaApplication.getUserInfo().tname));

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

    @OnClick(R.id.act_sendsms_receiver)
    public void onChooseReceiver() {
        Intent jsbm = new Intent();
        jsbm.setClass(this, ChooseReceiverActivity.class);
        startActivityForResult(jsbm, ChooseReceiverRequestCode);
    }

    /**
     * true restores the "发送" label and its drawable. false greys the button and shows "正在发送". Both
     * enabled and clickable change together.
     */
    public void setSendEnable(boolean flag) {
        sendfile_bt.setEnabled(flag);
        sendfile_bt.setClickable(flag);
        if (flag) {
            sendfile_bt.setText("发送");
            sendfile_bt.setBackgroundResource(R.drawable.corners_109_83_56bg);
        } else {
            sendfile_bt.setBackgroundColor(0xffa9a9a9);
            sendfile_bt.setText("正在发送");
        }
    }

    /**
     * Runs on the UI thread. An OK code with an empty result shows a failure tip and keeps the
     * screen open. A non-empty result shows a success tip, sets guanliDeptResultCode and finishes.
     * Any other code shows a tip and opens LoginActivity.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(PushSmsEvent event) {

        if (event.code == RConstant.CODE_OK) {
            if (TextUtils.isEmpty(event.result)) {
                setSendEnable(true);
                PopupTipWindow.showTip(getApplicationContext(), "发送短信失败");
            } else {
                setSendEnable(true);
                PopupTipWindow.showTip(getApplicationContext(), "发送短信成功");

                setResult(SmsManagerActivity.guanliDeptResultCode);
                finish();
            }
        } else {
            PopupTipWindow.showTip(getApplicationContext(), "获取失败");
            launchActivity(LoginActivity.class);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The names come from the "sendmailnames" extra and replace whatever the label showed
        // before. Other results leave it unchanged.
        if (requestCode == ChooseReceiverRequestCode && resultCode == ChooseReceiverResultCode) {
            String sendmailnames = data.getStringExtra("sendmailnames");
            act_sendsms_receiver.setText(sendmailnames);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
