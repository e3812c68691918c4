/*
 * Composes and sends an email message. The user picks receivers through ChooseReceiverActivity or
 * gets one fixed by the launching intent, fills in the title and content, and can ask for an SMS
 * push. sendfile checks the form and queues a PushEmailTask on OaService, and the result comes
 * back on the main thread as a PushEmailEvent. That event either closes the screen with a result
 * code or enables sending again. The send button stays disabled from the moment a task is queued
 * until that event arrives.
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
import com.angcyo.oaschool.control.PushEmailTask;
import com.angcyo.oaschool.event.PushEmailEvent;
import com.angcyo.oaschool.util.PopupTipWindow;
import com.angcyo.oaschool.util.Util;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

/**
 * Description：发送邮件
 */
public class SendEmailActivity extends BaseActivity {
    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.act_sendemail_receiver)
    TextView act_sendemail_receiver;
    @Bind(R.id.act_sendemail_title)
    EditText act_sendemail_title;
    @Bind(R.id.act_sendemail_content)
    EditText act_sendemail_content;
    @Bind(R.id.ispushsms_cb)
    CheckBox ispushsms_cb;
    @Bind(R.id.sendfile_bt)
    Button sendfile_bt;
    /**
     * Request and result codes for the receiver picker; onActivityResult reads the picked names
     * only when both codes are 100.
     */
    public static int ChooseReceiverRequestCode = 100;
    public static int ChooseReceiverResultCode = 100;
    private String sendto;
    private String title;
    private String content;
    /**
     * 1 when the SMS checkbox is ticked at send time, else 0; passed to PushEmailTask unchanged.
     */
    private int ispushsms = 0;
    private int checkboxDuanxin;
    private String Tname;
    String rebackname;

    @Override
    protected void initView() {
        initWindow(R.color.col_106_78_31);
        setContentView(R.layout.act_sendemail);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        rebackname = intent.getStringExtra("rebackname");
        // A receiver preset through the rebackname extra locks the field: it can't be tapped to
        // pick others, and its text is greyed out.
        if(!TextUtils.isEmpty(rebackname)) {
            act_sendemail_receiver.setText(rebackname);
            act_sendemail_receiver.setEnabled(false);
            act_sendemail_receiver.setTextColor(0xff666666);
        }
    }

    @Override
    protected void initAfter() {
    }


    public void sendfile() {
        if (Util.isNetOk(this)) {
            sendto = act_sendemail_receiver.getText().toString().trim();
            title = act_sendemail_title.getText().toString().trim();
            content = act_sendemail_content.getText().toString().trim();
            // The values are trimmed first, so input made only of whitespace counts as empty. The
            // checks run in the order receiver, title, content, and the first empty one shows its
            // tip and stops the send.
            if (TextUtils.isEmpty(sendto)) {
                PopupTipWindow.showTip(getApplicationContext(), "请选择接收人");
            } else if (TextUtils.isEmpty(title)) {
                PopupTipWindow.showTip(getApplicationContext(), "请输入标题");
            } else if (TextUtils.isEmpty(content)) {
                PopupTipWindow.showTip(getApplicationContext(), "请输入内容");
            } else {
                if (ispushsms_cb.isChecked()) {
                    ispushsms = 1;
                } else {
                    ispushsms = 0;
                }
                // Disabling the button before queueing stops a second tap from sending the same
                // mail again while the task runs.
                setSendEnable(false);
                OaService.addTask(new PushEmailTask(OaApplication.getUserInfo().appid, sendto, title, content, ispushsms, OaApplication.getUserInfo().tname));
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

    @OnClick(R.id.act_sendemail_receiver)
    public void onChooseReceiver() {
        Intent jsbm = new Intent();
        jsbm.setClass(this, ChooseReceiverActivity.class);
        startActivityForResult(jsbm, ChooseReceiverRequestCode);
    }

    /**
     * Sets enabled and clickable together, and swaps the label and background between the ready
     * look and the sending look.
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

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(PushEmailEvent event) {
        // With an OK code, an empty result string counts as a failed send and enables the button
        // again. Any other result counts as success: it reports
        // EmailManagerActivity.guanliDeptResultCode to the caller and closes the screen.
        if (event.code == RConstant.CODE_OK) {
            if (TextUtils.isEmpty(event.result)) {
                setSendEnable(true);
                PopupTipWindow.showTip(getApplicationContext(), "发送邮件失败");
            } else {
                setSendEnable(true);
                PopupTipWindow.showTip(getApplicationContext(), "发送邮件成功");
                setResult(EmailManagerActivity.guanliDeptResultCode);
                finish();
            }
        } else {
            // A non-OK code shows a tip and opens LoginActivity without enabling the send button
            // again.
            PopupTipWindow.showTip(getApplicationContext(), "获取失败");
            launchActivity(LoginActivity.class);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == ChooseReceiverRequestCode && resultCode == ChooseReceiverResultCode) {
            // The picked receivers arrive as one string in the sendmailnames extra and replace the
            // field's text.
            String sendmailnames = data.getStringExtra("sendmailnames");
            act_sendemail_receiver.setText(sendmailnames);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
