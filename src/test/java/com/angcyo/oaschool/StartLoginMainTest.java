/*
 * Covers start-up, login, the main menu and the version check. Hawk keeps the saved login name,
 * password and server address, which WelcomeActivity and LoginActivity read, and a successful
 * login stores them and fills OaApplication's user info. AppHost.awaitNext follows whichever
 * activity the app starts next, and tipShown checks the toast shown. Several tests change the
 * server's version, a user's appid, read flags or the saved address before launching a screen, so
 * the screen's first load sees the changed state. Expected menu counts and calendar rows are
 * computed from the server's users and items.
 */
package com.angcyo.oaschool;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.angcyo.oaschool.components.RConstant;
import com.angcyo.oaschool.components.RMainMenuMgr;
import com.angcyo.oaschool.host.AppHost;
import com.angcyo.oaschool.host.AppTestBase;
import com.angcyo.oaschool.mode.UserInfo;
import com.angcyo.oaschool.mode.bean.MainMenuBean;
import com.angcyo.oaschool.view.weight.MyAlertDialog;
import com.angcyo.oaschool.view.weight.SetUrlDialog;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import de.greenrobot.event.EventBus;

import oaserver.OaServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Start with and without a saved login, the login screen, the main menu with its counts,
 * the school calendar list under it, the version check, against the stand-in server.
 */
public class StartLoginMainTest extends AppTestBase {

    /**
     * Activities started from outside an activity are read through this application's shadow.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void autoLoginWithSavedKeysReachesMainMenu() {
        // With a saved name and password, the welcome screen logs in without showing the login
        // screen.
        Hawk.put(WelcomeActivity.KEY_NAME, "lina");
        Hawk.put(WelcomeActivity.KEY_PW, "123456");
        WelcomeActivity welcome = AppHost.launch(WelcomeActivity.class, null);
        Activity next = AppHost.awaitNext();
        assertTrue(String.valueOf(next), next instanceof MainActivity);
        assertTrue(welcome.isFinishing());
        UserInfo user = OaApplication.getUserInfo();
        assertEquals("李娜", user.tname);
        assertEquals(server.school, user.schoolName);
        // A successful login leaves a non-empty appid in the user info.
        assertFalse(user.appid.isEmpty());
        assertEquals(server.school, ((TextView) next.findViewById(R.id.main_school_name)).getText().toString());
    }

    @Test
    public void startWithRefusedOrMissingKeysOpensLogin() {
        Hawk.put(WelcomeActivity.KEY_NAME, "lina");
        // A refused saved password sends the welcome screen to the login screen, and the welcome
        // screen finishes.
        Hawk.put(WelcomeActivity.KEY_PW, "wrong");
        WelcomeActivity refused = AppHost.launch(WelcomeActivity.class, null);
        assertTrue(AppHost.awaitNext() instanceof LoginActivity);
        assertTrue(refused.isFinishing());

        // With no saved keys at all, the welcome screen goes straight to the login screen.
        Hawk.delete(WelcomeActivity.KEY_NAME);
        Hawk.delete(WelcomeActivity.KEY_PW);
        WelcomeActivity missing = AppHost.launch(WelcomeActivity.class, null);
        assertTrue(AppHost.awaitNext() instanceof LoginActivity);
        assertTrue(missing.isFinishing());
    }

    @Test
    public void loginRefusesEmptyAndWrongInputAndAcceptsGood() {
        LoginActivity login = AppHost.launch(LoginActivity.class, null);
        TextView button = (TextView) login.findViewById(R.id.act_login_bt);

        // The checks run in order: empty name, then a password that is blank after trimming (one
        // space counts), then the server's refusal.
        assertTrue(login("", "123456", login, "请输入用户名"));
        assertTrue(login("lina", " ", login, "请输入密码"));
        assertTrue(login("lina", "wrong", login, "用户名或密码错误"));
        // Refused attempts start no screen and save no keys, and the button comes back enabled
        // with its original label.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(login.isFinishing());
        assertNull(Hawk.get(WelcomeActivity.KEY_NAME));
        assertTrue(button.isEnabled());
        assertEquals("登录", button.getText().toString());

        type(login, "lina", "123456");
        click(button);
        Activity next = AppHost.awaitNext();
        assertTrue(String.valueOf(next), next instanceof MainActivity);
        assertTrue(login.isFinishing());
        // The name and password are saved only after a successful login.
        assertEquals("lina", Hawk.get(WelcomeActivity.KEY_NAME));
        assertEquals("123456", Hawk.get(WelcomeActivity.KEY_PW));
        assertEquals("李娜", OaApplication.getUserInfo().tname);
        assertEquals(server.school, OaApplication.getUserInfo().schoolName);
    }

    @Test
    public void serverAddressDialogShowsSavedAddressAndSavesTypedOne() {
        // The address set up for the test is kept, so it can be typed back through the dialog.
        String address = Hawk.get(WelcomeActivity.KEY_IP);
        Hawk.delete(WelcomeActivity.KEY_IP);
        LoginActivity login = AppHost.launch(LoginActivity.class, null);
        // With no saved address, the login shows a tip instead of a network error.
        assertTrue(login("lina", "123456", login, "请先设置服务器地址"));

        // Nothing listens on this address, so the connection fails and a different tip is shown.
        Hawk.put(WelcomeActivity.KEY_IP, "127.0.0.1:1");
        assertTrue(login("lina", "123456", login, "登录失败,请检查服务器地址"));
        assertNull(shadowOf(app).getNextStartedActivity());

        click(login.findViewById(R.id.act_login_seturl));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof SetUrlDialog && dialog.isShowing());
        EditText field = (EditText) dialog.findViewById(R.id.pop_seturl_et);
        // The dialog is prefilled with the saved address.
        assertEquals("127.0.0.1:1", field.getText().toString());
        // The spaces around the address are trimmed before saving, as the next check shows.
        field.setText(" " + address + " ");
        dialog.findViewById(R.id.pop_seturl_ok).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(address, Hawk.get(WelcomeActivity.KEY_IP));

        click(login.findViewById(R.id.act_login_bt));
        assertTrue(AppHost.awaitNext() instanceof MainActivity);
    }

    @Test
    public void loginOpenedByFailedLoadClosesTabScreens() {
        // These four tab screens open while the session is valid.
        loginAs("lina");
        List<Activity> fathers = new ArrayList<>(List.of(AppHost.launch(SmsFatherActivity.class, null),
                AppHost.launch(EmailFatherActivity.class, null), AppHost.launch(XiaoLiFatherActivity.class, null),
                AppHost.launch(BaoxiuFatherActivity.class, null)));
        // The server no longer knows the user: the notice list's load fails.
        OaApplication.getUserInfo().appid = "EXPIRED";
        // The notice screen's load fails, which opens the login screen, and every tab screen
        // opened earlier must then finish.
        fathers.add(AppHost.launch(NoticeFatherActivity.class, null));
        assertTrue(AppHost.awaitNext() instanceof LoginActivity);
        for (Activity father : fathers) {
            assertTrue(father.getClass().getSimpleName(), AppHost.waitFor(father::isFinishing));
        }
    }

    @Test
    public void destroyedScreensStopReceivingEvents() {
        loginAs("lina");
        for (Class<? extends Activity> cls : List.of(ChooseDeptActivity.class, SmsManagerActivity.class, ZhouliActivity.class)) {
            ActivityController<? extends Activity> screen = Robolectric.buildActivity(cls).setup();
            // Each screen registers with EventBus during setup, and destroying it must unregister
            // it.
            assertTrue(EventBus.getDefault().isRegistered(screen.get()));
            screen.pause().stop().destroy();
            assertFalse(cls.getSimpleName(), EventBus.getDefault().isRegistered(screen.get()));
        }
    }

    @Test
    public void menuShowsServerCountsAndOpensEachTarget() {
        // The menu beans come from a static getter, so their counts are reset before this screen
        // loads them.
        for (MainMenuBean bean : RMainMenuMgr.getMenuBeans()) {
            bean.setCount(0);
        }
        loginAs("lina");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        GridView grid = (GridView) controller.get().findViewById(R.id.main_grid);
        OaServer.User lina = server.users.get("lina");
        // Expected badges are the user's unread notices, SMS and e-mail, plus the user's repair
        // requests with no result yet.
        Map<String, String> want = Map.of("通知", unread('N', lina), "短信", unread('S', lina), "邮件", unread('E', lina),
                "报修", "" + server.items.stream().filter(i -> i.kind == 'B' && i.from == lina && i.result == null).count());
        // counts() leaves out hidden badges, so a zero count must not be shown at all.
        assertTrue(AppHost.waitFor(() -> counts(grid).equals(want)));

        // Reading every SMS on the server: coming back to the menu fetches the counts again.
        server.items.stream().filter(i -> i.kind == 'S' && i.to.containsKey(lina)).forEach(i -> i.to.put(lina, true));
        // Pausing and resuming makes the menu fetch the counts again, and the SMS badge then
        // disappears.
        controller.pause().resume();
        assertTrue(AppHost.waitFor(() -> !counts(grid).containsKey("短信")));

        // The targets follow grid order; null is the salary item, which starts nothing and only
        // shows a tip.
        Class<?>[] targets = {NoticeFatherActivity.class, SmsFatherActivity.class, EmailFatherActivity.class,
                XiaoLiFatherActivity.class, ContactsActivity.class, null, BaoxiuFatherActivity.class, MoreActivity.class};
        for (int i = 0; i < targets.length; i++) {
            grid.performItemClick(grid.getChildAt(i), i, i);
            AppHost.waitFor(() -> true);
            Intent started = shadowOf(app).getNextStartedActivity();
            if (targets[i] == null) {
                assertNull(started);
                assertTrue(tipShown("工资查询暂未开放"));
            } else {
                assertEquals(targets[i].getName(), started.getComponent().getClassName());
            }
            if (targets[i] == MoreActivity.class) {
                Activity more = AppHost.create(started);
                // The More screen shows the version text.
                assertTrue(AppHost.visibleTexts(more.getWindow().getDecorView()).contains("当前版本：1.0.2r"));
            }
        }
    }

    @Test
    public void calendarListShowsServerItemsAndOpensThem() {
        loginAs("lina");
        MainActivity main = AppHost.launch(MainActivity.class, null);
        RecyclerView recycle = (RecyclerView) main.findViewById(R.id.main_xiaoli).findViewById(R.id.recycle);
        // Newest date first; the dates are compared as strings, so they must sort as dates do.
        List<OaServer.Item> cal = server.items.stream().filter(i -> i.kind == 'C')
                .sorted((a, b) -> b.date.compareTo(a.date)).toList();
        assertTrue(AppHost.waitFor(() -> recycle.getAdapter().getItemCount() == cal.size()
                && recycle.findViewHolderForAdapterPosition(0) != null));
        View first = recycle.findViewHolderForAdapterPosition(0).itemView;
        List<String> texts = AppHost.visibleTexts(first);
        // The first row shows the title, the date and the plan type.
        assertTrue(texts.toString(), texts.containsAll(List.of(cal.get(0).title, cal.get(0).date, cal.get(0).plantype)));

        first.findViewById(R.id.item_layout).performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(ContentActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("" + cal.get(0).id, open.getStringExtra(ContentActivity.KEY_ID));
        // Type 3 marks a calendar item for the content screen.
        assertEquals(3, open.getIntExtra("type", 0));
    }

    @Test
    public void newerServerVersionLeadsToDownloadAndInstaller() throws Exception {
        // A server version newer than the app's makes the main screen offer an update.
        server.version = "9.9";
        loginAs("lina");
        AppHost.launch(MainActivity.class, null);
        assertTrue(AppHost.waitFor(() -> ShadowDialog.getLatestDialog() instanceof MyAlertDialog));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog names the new version.
        assertTrue(AppHost.visibleTexts(dialog.getWindow().getDecorView()).toString().contains("9.9"));

        // The positive button closes the dialog and starts the download, which ends by starting
        // the installer.
        dialog.findViewById(R.id.positiveButton).performClick();
        assertFalse(dialog.isShowing());
        Intent[] install = new Intent[1];
        assertTrue(AppHost.waitFor(() -> (install[0] = shadowOf(app).getNextStartedActivity()) != null));
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        File file = new File(install[0].getData().getPath());
        // The package is saved in the folder that RConstant.filePath names.
        assertEquals(new File(RConstant.filePath), file.getParentFile());
        // The external storage that the host mounts lies under the temporary folders.
        assertTrue(file.toPath().startsWith(System.getProperty("java.io.tmpdir")));
        // The file holds exactly the bytes the server sent.
        assertEquals("stand-in package of version 9.9\n", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void sameVersionAsksNothingAndFailedCheckGivesTip() {
        loginAs("lina");
        MainActivity main = AppHost.launch(MainActivity.class, null);
        RecyclerView recycle = (RecyclerView) main.findViewById(R.id.recycle);
        // The calendar list is loaded after the version check, on the same work thread.
        assertTrue(AppHost.waitFor(() -> recycle.getAdapter().getItemCount() > 0));
        // When the versions match, no dialog is shown.
        assertNull(ShadowDialog.getLatestDialog());

        // With an unreachable address the check fails with a tip and no dialog.
        Hawk.put(WelcomeActivity.KEY_IP, "127.0.0.1:1");
        AppHost.launch(MainActivity.class, null);
        assertTrue(AppHost.waitFor(() -> ShadowToast.showedToast("检查更新失败")));
        assertNull(ShadowDialog.getLatestDialog());
    }

    /** The server's unread items of a kind for a user. */
    private String unread(char kind, OaServer.User user) {
        // Only receivers mapped to FALSE count as unread; users not in the map give null and are
        // not counted. The result is a string so it can be compared with the badge text.
        return "" + server.items.stream().filter(i -> i.kind == kind && Boolean.FALSE.equals(i.to.get(user))).count();
    }

    /** The counts the menu shows, by item name. */
    private static Map<String, String> counts(GridView grid) {
        // Only visible badges are collected, keyed by the item's name.
        Map<String, String> counts = new HashMap<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            View cell = grid.getChildAt(i);
            TextView count = (TextView) cell.findViewById(R.id.item_menu_count);
            if (count.getVisibility() == View.VISIBLE) {
                counts.put(((TextView) cell.findViewById(R.id.item_menu_name)).getText().toString(), count.getText().toString());
            }
        }
        return counts;
    }

    private static void type(Activity login, String name, String pwd) {
        ((EditText) login.findViewById(R.id.act_login_name)).setText(name);
        ((EditText) login.findViewById(R.id.act_login_pw)).setText(pwd);
    }

    private static void click(View view) {
        // The single looper pass runs work posted by the click.
        view.performClick();
        AppHost.waitFor(() -> true);
    }

    /** Types name and password, presses the button and waits for the tip. */
    private static boolean login(String name, String pwd, Activity login, String tip) {
        // Returns whether the expected tip appeared after pressing the button.
        type(login, name, pwd);
        click(login.findViewById(R.id.act_login_bt));
        return tipShown(tip);
    }
}
