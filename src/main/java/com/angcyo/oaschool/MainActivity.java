/*
 * Reacts to three EventBus events posted after OaService tasks. MessageEvent copies unread counts
 * into the menu beans from RMainMenuMgr and refreshes the grid. VersionEvent compares the server's
 * version with RConstant.VERSION and may offer a DownTask. DownEvent hands the downloaded file on.
 * Menu taps are dispatched by the bean's display name, so an entry whose name matches no case does
 * nothing.
 */
package com.angcyo.oaschool;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.angcyo.oaschool.components.RConstant;
import com.angcyo.oaschool.components.RMainMenuMgr;
import com.angcyo.oaschool.control.DownTask;
import com.angcyo.oaschool.control.MessageTask;
import com.angcyo.oaschool.control.VersionTask;
import com.angcyo.oaschool.event.DownEvent;
import com.angcyo.oaschool.event.MessageEvent;
import com.angcyo.oaschool.event.VersionEvent;
import com.angcyo.oaschool.mode.bean.MainMenuBean;
import com.angcyo.oaschool.mode.bean.MessageResult;
import com.angcyo.oaschool.util.PopupTipWindow;
import com.angcyo.oaschool.view.adapter.MainMenuAdapter;
import com.angcyo.oaschool.view.fragment.XiaoLiFragment;
import com.angcyo.oaschool.view.weight.MyAlertDialog;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.File;

/**
 * 主页: the school name, the menu grid with its unread counts (MessageTask, queued whenever the
 * screen comes to the front), the school calendar list (XiaoLiFragment) under it, and the version
 * check, queued once.
 */
public class MainActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @Bind(R.id.main_school_name)
    TextView main_school_name;
    @Bind(R.id.main_grid)
    GridView main_grid;
    MainMenuAdapter adapter;

    @Override
    protected void initView() {
        initWindow(R.color.col_106_78_31);
        setContentView(R.layout.act_main);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        // The user info in OaApplication must already be set before this screen starts, as
        // LoginActivity does before launching it.
        main_school_name.setText(OaApplication.getUserInfo().schoolName);
        main_grid.setNumColumns(RConstant.COL_NUM);
        // onEvent(MessageEvent) sets counts on the beans returned by RMainMenuMgr.getMenuBeans and
        // only calls notifyDataSetChanged, so new counts appear only if those are the beans this
        // adapter holds.
        adapter = new MainMenuAdapter(this, RMainMenuMgr.getMenuBeans());
        main_grid.setAdapter(adapter);
        main_grid.setOnItemClickListener(this);
        getFragmentManager().beginTransaction().add(R.id.main_xiaoli, new XiaoLiFragment()).commit();
    }

    @Override
    protected void initAfter() {
        OaService.addTask(new VersionTask());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Queued on every resume, so counts refresh on returning from a list screen;
        // BaoxiuListActivity also queues one when it is destroyed.
        OaService.addTask(new MessageTask(OaApplication.getUserInfo().appid));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A String switch compares with equals; a name matching no case falls through with no
        // action.
        switch (adapter.getItem(position).getName()) {
            case "通知":
                launchActivity(NoticeFatherActivity.class);
                break;
            case "短信":
                launchActivity(SmsFatherActivity.class);
                break;
            case "邮件":
                launchActivity(EmailFatherActivity.class);
                break;
            case "校行事历":
                launchActivity(XiaoLiFatherActivity.class);
                break;
            case "通讯录":
                launchActivity(ContactsActivity.class);
                break;
            case "工资查询":
                PopupTipWindow.showTip(getApplicationContext(), "工资查询暂未开放");
                break;
            case "报修":
                launchActivity(BaoxiuFatherActivity.class);
                break;
            case "更多":
                launchActivity(MoreActivity.class);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(MessageEvent event) {
        // A failed fetch leaves the counts as they are.
        if (event.code == RConstant.CODE_OK && event.result.getResult() == RConstant.CODE_OK) {
            MessageResult result = event.result;
            // Only 通知, 短信, 邮件 and 报修 take a count from MessageResult; other entries keep whatever
            // count they had.
            for (MainMenuBean bean : RMainMenuMgr.getMenuBeans()) {
                switch (bean.getName()) {
                    case "通知":
                        bean.setCount(result.getTongzhi());
                        break;
                    case "短信":
                        bean.setCount(result.getDuanxin());
                        break;
                    case "邮件":
                        bean.setCount(result.getYoujian());
                        break;
                    case "报修":
                        bean.setCount(result.getBaoxiu());
                        break;
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(VersionEvent event) {
        if (event.code == RConstant.CODE_OK) {
            // The same version asks nothing.
            if (!RConstant.VERSION.equals(event.result.getVersion())) {
                // Held in a final local so the dialog's listener can still use it after this
                // handler returns.
                final String url = event.result.getUrl();
                MyAlertDialog dialog = new MyAlertDialog(this);
                dialog.setTitleName("版本更新", getResources().getColor(R.color.col_82_62_32));
                dialog.setContent("发现新版本 " + event.result.getVersion() + ",是否下载更新?");
                dialog.setLeftButtonText("更新");
                dialog.setRightButtonText("取消");
                dialog.setMyDialogListener(new MyAlertDialog.MyDialogLinstener() {
                    @Override
                    public void leftBtnClick() {
                        PopupTipWindow.showTip(getApplicationContext(), "正在下载新版本");
                        // The download runs as a task, and its outcome comes back as the DownEvent
                        // handled below.
                        OaService.addTask(new DownTask(url));
                    }

                    @Override
                    public void rightBtnClick() {

                    }
                });
                dialog.show();
            }
        } else {
            // Only a failed request shows a tip here.
            PopupTipWindow.showTip(getApplicationContext(), "检查更新失败");
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(DownEvent event) {
        if (event.code == RConstant.CODE_OK) {
            // Hands the downloaded file to the system installer.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Uri.fromFile gives a file URI for the task's path, and the APK MIME type lets the
            // system pick the installer activity.
            intent.setDataAndType(Uri.fromFile(new File(event.fileFullPath)), "application/vnd.android.package-archive");
            startActivity(intent);
        } else {
            PopupTipWindow.showTip(getApplicationContext(), "下载失败");
        }
    }
}
