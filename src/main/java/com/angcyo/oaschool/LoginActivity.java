/*
 * Reads the name and password, checks them and queues a UserTask on OaService. The answer comes
 * back on the main thread as a UserEvent through the EventBus registration made in initView. The
 * server address is edited in SetUrlDialog and kept in Hawk under WelcomeActivity.KEY_IP, and
 * onLogin needs it to be non-empty.
 */
package com.angcyo.oaschool;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.angcyo.oaschool.components.RConstant;
import com.angcyo.oaschool.control.UserTask;
import com.angcyo.oaschool.event.UserEvent;
import com.angcyo.oaschool.mode.UserInfo;
import com.angcyo.oaschool.util.Constant;
import com.angcyo.oaschool.util.PopupTipWindow;
import com.angcyo.oaschool.util.Util;
import com.angcyo.oaschool.view.weight.SetUrlDialog;
import com.orhanobut.hawk.Hawk;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

/**
 * 登录页. Opening it closes the tab screens left behind (the Constant.Close*Father broadcasts); a
 * good login saves name and password for WelcomeActivity's auto-login and opens MainActivity.
 */
public class LoginActivity extends BaseActivity {

    @Bind(R.id.act_login_name)
    EditText act_login_name;
    @Bind(R.id.act_login_pw)
    EditText act_login_pw;
    @Bind(R.id.act_login_bt)
    Button act_login_bt;
    @Bind(R.id.act_login_seturl)
    TextView act_login_seturl;

    /**
     * Set on each login tap and read by onUserEvent; the button stays disabled while a UserTask is
     * pending, so the saved values are the ones that were sent.
     */
    private String name, pwd;

    @Override
    protected void initView() {
        initWindow(R.color.col_106_78_31);
        setContentView(R.layout.act_login);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        sendBroadcast(new Intent(Constant.CloseNoticeFather));
        sendBroadcast(new Intent(Constant.CloseSmsFather));
        sendBroadcast(new Intent(Constant.CloseEmailFather));
        sendBroadcast(new Intent(Constant.CloseXiaoliFather));
        sendBroadcast(new Intent(Constant.CloseBaoxiuFather));
    }

    @Override
    protected void initAfter() {

    }

    @OnClick(R.id.act_login_seturl)
    public void onSetUrl() {
        SetUrlDialog dialog = new SetUrlDialog(this);
        dialog.setUrl(Hawk.get(WelcomeActivity.KEY_IP, ""));
        dialog.setMyDialogListener(new SetUrlDialog.MyDialogLinstener() {
            @Override
            public void OnOk(String url) {
                // Trimmed before saving, so spaces typed around the address never reach URLs built
                // from KEY_IP.
                Hawk.put(WelcomeActivity.KEY_IP, url.trim());
            }
        });
        dialog.show();
    }

    /**
     * Checks in order: network, name, password, server address; only then UserTask is queued.
     */
    @OnClick(R.id.act_login_bt)
    public void onLogin() {
        // The trimmed values are what get sent and later saved, so a name of only spaces counts as
        // empty.
        name = act_login_name.getText().toString().trim();
        pwd = act_login_pw.getText().toString().trim();
        if (!Util.isNetOk(this)) {
            PopupTipWindow.showTip(getApplicationContext(), getString(R.string.no_net_tip));
        } else if (Util.isEmpty(name)) {
            PopupTipWindow.showTip(getApplicationContext(), "请输入用户名");
        } else if (Util.isEmpty(pwd)) {
            PopupTipWindow.showTip(getApplicationContext(), "请输入密码");
        } else if (Util.isEmpty(Hawk.get(WelcomeActivity.KEY_IP, ""))) {
            PopupTipWindow.showTip(getApplicationContext(), "请先设置服务器地址");
        } else {
            // Disabling before queuing keeps a second UserTask from being sent while one is
            // pending.
            setLoginEnable(false);
            OaService.addTask(new UserTask(name, pwd));
        }
    }

    private void setLoginEnable(boolean enabled) {
        act_login_bt.setEnabled(enabled);
        act_login_bt.setText(enabled ? "登录" : "正在登录");
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onUserEvent(UserEvent event) {
        // Re-enabled first, so every outcome, a failed request included, lets the user try again.
        setLoginEnable(true);
        if (event.code == RConstant.CODE_OK && event.result.getResult() == RConstant.CODE_OK) {
            Hawk.put(WelcomeActivity.KEY_NAME, name);
            Hawk.put(WelcomeActivity.KEY_PW, pwd);
            // Stored the way WelcomeActivity stores it, before MainActivity reads the appid.
            UserInfo userInfo = new UserInfo();
            userInfo.schoolName = event.schoolResult.getSchoolname();
            userInfo.appid = event.result.getAppid();
            userInfo.tname = event.result.getTname();
            OaApplication.setUserInfo(userInfo);
            launchActivity(MainActivity.class);
            finish();
        } else if (event.code == RConstant.CODE_OK) {
            PopupTipWindow.showTip(getApplicationContext(), "用户名或密码错误");
        } else {
            PopupTipWindow.showTip(getApplicationContext(), "登录失败,请检查服务器地址");
        }
    }
}
