/*
 * Screen for writing a notice to a department and sending it. initView loads the layout, binds the
 * views and registers for events, then fills the publisher field with the logged-in user's tname.
 * The department row opens ChooseDeptActivity, and onActivityResult writes the chosen name back.
 * The send button calls sendfile, which checks the input, disables the button and queues a
 * SaveFileTask on OaService. The result arrives as a SaveFileEvent in onEvent, which shows a tip
 * and, on success, sets a result for NoticeManagerActivity and finishes.
 */
package com.angcyo.oaschool;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.angcyo.oaschool.components.RConstant;
import com.angcyo.oaschool.control.SaveFileTask;
import com.angcyo.oaschool.event.SaveFileEvent;
import com.angcyo.oaschool.util.PopupTipWindow;
import com.angcyo.oaschool.util.Util;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

public class SendNoticeActivity extends BaseActivity {

    /**
     * Both codes are 100. onActivityResult takes the department name only when the request code
     * and the result code both equal these values.
     */
    public static int ChooseDeptRequestCode = 100;
    public static int ChooseDeptResultCode = 100;
    private String Tname;
    @Bind(R.id.act_sendnotice_jsbm)
    LinearLayout act_sendnotice_jsbm;
    @Bind(R.id.act_sendnotice_title)
    EditText act_sendnotice_title;
    @Bind(R.id.act_sendnotice_content)
    EditText act_sendnotice_content;
    @Bind(R.id.act_sendnotice_jsbm_name)
    TextView act_sendnotice_jsbm_name;
    @Bind(R.id.act_sendnotice_publisher)
    EditText act_sendnotice_publisher;
    private String title;
    private String content;
    private String author;
    private int checkboxDuanxin;
    private String sendto;
    /**
     * Set to 1 when the checkbox is ticked and 0 when it is not. It is recomputed on every send
     * attempt and then passed to the task.
     */
    private int ispushsms = 0;
    @Bind(R.id.ispushsms_cb)
    CheckBox ispushsms_cb;
    @Bind(R.id.sendfile_bt)
    Button sendfile_bt;
    @Bind(R.id.back)
    ImageView back;

    @Override
    protected void initView() {
        initWindow(R.color.col_106_78_31);
        setContentView(R.layout.act_sendnotice);
        // Must run after setContentView, because binding looks up the views in the layout just
        // set. It must also run before the publisher field is used on the next lines.
        ButterKnife.bind(this);
        // Registering is what lets onEvent receive the SaveFileEvent posted for the queued task.
        EventBus.getDefault().register(this);

        act_sendnotice_publisher.setText(OaApplication.getUserInfo().tname);

    }

    @Override
    protected void initAfter() {

    }

    //发送文件
    public void sendfile() {
        // Checks the network before reading any input. Each value is trimmed, so text made only of
        // spaces counts as empty. The checks run in a fixed order: department, title, publisher,
        // content. Only the first missing one is shown, for example "请输入标题" when a department is
        // chosen but the title is blank.
        if (Util.isNetOk(this)) {
            // This is the department name that onActivityResult wrote into the label, not a code
            // or id.
            sendto = act_sendnotice_jsbm_name.getText().toString().trim();
            title = act_sendnotice_title.getText().toString().trim();
            author = act_sendnotice_publisher.getText().toString().trim();
            content = act_sendnotice_content.getText().toString().trim();
            if (TextUtils.isEmpty(sendto)) {
                PopupTipWindow.showTip(getApplicationContext(), "请选择接收部门");
            } else if (TextUtils.isEmpty(title)) {
                PopupTipWindow.showTip(getApplicationContext(), "请输入标题");
            } else if (TextUtils.isEmpty(author)) {
                PopupTipWindow.showTip(getApplicationContext(), "请输入发布人");
            } else if (TextUtils.isEmpty(content)) {
                PopupTipWindow.showTip(getApplicationContext(), "请输入内容");
            } else {

                if (ispushsms_cb.isChecked()) {
                    ispushsms = 1;
                } else {
                    ispushsms = 0;
                }

                // Disables the button before queueing so a second tap cannot queue the task twice.
                // onEvent turns it back on when a result with an OK code arrives.
                setSendEnable(false);
                // Arguments, in order: the user's appid, the department name, title, publisher,
                // content, the SMS flag and the user's tname.
                OaService.addTask(new SaveFileTask(OaApplication.getUserInfo().appid, sendto, title, author, content, ispushsms, OaApplication.getUserInfo().tname));
            }
        } else {
            PopupTipWindow.showTip(getApplicationContext(), getString(R.string.no_net_tip));
        }
    }

    /**
     * true enables the button and restores the "发送" label and its rounded drawable. false disables
     * it, paints it solid grey and shows "正在发送". Both enabled and clickable are set so the state
     * is the same for touches and clicks.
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

    @OnClick(R.id.back)
    public void onBack() {
        finish();
    }

    @OnClick(R.id.sendfile_bt)
    public void onSendFile() {
        sendfile();
    }

    @OnClick(R.id.act_sendnotice_jsbm)
    public void onChooseDept() {
        Intent jsbm = new Intent();
        jsbm.setClass(this, ChooseDeptActivity.class);
        startActivityForResult(jsbm, ChooseDeptRequestCode);
    }


    /**
     * MainThread mode delivers the event on the UI thread, so the button and tip updates here
     * touch views on the thread that owns them.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(SaveFileEvent event) {

        // An OK code with an empty result is a failure: the button comes back and the screen stays
        // open. An OK code with a non-empty result is a success: it sets guanliDeptResultCode for
        // the caller and finishes. Any other code shows a tip and opens LoginActivity without
        // enabling the button again.
        if (event.code == RConstant.CODE_OK) {
            if (TextUtils.isEmpty(event.result)) {
                setSendEnable(true);
                PopupTipWindow.showTip(getApplicationContext(), "发送通知失败");
            } else {
                setSendEnable(true);
                PopupTipWindow.showTip(getApplicationContext(), "发送通知成功");

                setResult(NoticeManagerActivity.guanliDeptResultCode);
                finish();
            }
        } else {
            PopupTipWindow.showTip(getApplicationContext(), "获取失败");
            launchActivity(LoginActivity.class);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancel, or any other result code, leaves the label unchanged. The chosen name is read
        // from the "deptname" extra.
        if (requestCode == ChooseDeptRequestCode && resultCode == ChooseDeptResultCode) {
            String deptname = data.getStringExtra("deptname");
            act_sendnotice_jsbm_name.setText(deptname);
        }
        // The superclass is still called for every result, including ones this screen does not
        // handle.
        super.onActivityResult(requestCode, resultCode, data);
    }

}
