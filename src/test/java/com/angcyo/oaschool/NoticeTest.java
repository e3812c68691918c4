/*
 * Robolectric tests for the notice module: the tab host, the paged notice list, the managed list
 * whose add button depends on the user's rights, the send form with its department picker, and the
 * item page with its reply. Screens started for a result are captured from their shadows, built
 * with AppHost.create, and their results fed back with receiveResult, so the chain from manager to
 * form to picker and back runs in one test. After a send, the test reads the server's item list to
 * check what arrived, then logs in as a recipient to see it in their list. Failure paths use a
 * stale appid, a cleared department map or an unreachable address.
 */
package com.angcyo.oaschool;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.angcyo.oaschool.host.AppHost;
import com.angcyo.oaschool.host.AppTestBase;
import com.angcyo.oaschool.mode.TaskRunnable;
import com.angcyo.oaschool.util.Constant;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.stream.Collectors;

import oaserver.OaServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The notice tabs, list and managed list, sending a notice to a department chosen in
 * ChooseDeptActivity, the send form's checks and failures, and the item page, against the stand-in.
 */
public class NoticeTest extends AppTestBase {

    /**
     * This covers the same tab contract as the calendar host. The click helper gives each header
     * click one processing pass before the current activity and label colours are checked.
     */
    @Test
    public void tabsAreCreatedSwitchedByHeaderAndClosedByBroadcast() {
        loginAs("lina");
        NoticeFatherActivity father = AppHost.launch(NoticeFatherActivity.class, null);
        assertTrue(father.getLocalActivityManager().getActivity("notice") instanceof NoticeActivity);
        TextView noticeTv = (TextView) father.findViewById(R.id.main_notice_tv);
        TextView managerTv = (TextView) father.findViewById(R.id.main_noticemanager_tv);

        click(father.findViewById(R.id.main_noticemanager_layout));
        assertTrue(father.getLocalActivityManager().getCurrentActivity() instanceof NoticeManagerActivity);
        assertEquals(color(R.color.col_82_62_32), managerTv.getCurrentTextColor());
        assertEquals(color(R.color.col_176_157_127), noticeTv.getCurrentTextColor());

        click(father.findViewById(R.id.main_notice_layout));
        assertTrue(father.getLocalActivityManager().getCurrentActivity() instanceof NoticeActivity);
        assertEquals(color(R.color.col_82_62_32), noticeTv.getCurrentTextColor());
        assertEquals(color(R.color.col_176_157_127), managerTv.getCurrentTextColor());

        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Constant.CloseNoticeFather));
        assertTrue(AppHost.waitFor(father::isFinishing));
    }

    /** 12 notices: 10, a load-more at the end brings 12, the next (an empty page) gives "no more"; a refresh starts over. */
    @Test
    public void listPagesToNoMoreAndRefreshStartsOver() {
        loginAs("lina");
        NoticeActivity list = AppHost.launch(NoticeActivity.class, null);
        String noMore = list.getString(R.string.no_more_tip);
        // The first page shows 10 rows plus the footer. A load-more at row 10 brings the total to
        // 12, and a load-more at row 12 gets an empty page.
        for (int count : new int[]{10, 12}) {
            loadMoreAt(list.recycle, count);
        }
        assertTrue(AppHost.waitFor(() -> noMore.equals(text(row(list.recycle, 12), R.id.load_tip))));
        // 13 items means 12 notices plus the footer row that now shows no_more_tip.
        assertEquals(13, list.recycle.getAdapter().getItemCount());

        // Refreshing drops back to page one, 10 rows plus footer (11). One load-more then reaches
        // 13 again.
        list.onRefresh();
        assertTrue(AppHost.waitFor(() -> list.recycle.getAdapter().getItemCount() == 11));
        loadMoreAt(list.recycle, 10);
        assertTrue(AppHost.waitFor(() -> list.recycle.getAdapter().getItemCount() == 13));
    }

    @Test
    public void publisherSendsToChosenDepartmentMemberFindsItAndManagedListReloads() {
        // This login has publishing rights, so the managed list shows its add button.
        loginAs("wangli");
        NoticeManagerActivity manager = AppHost.launch(NoticeManagerActivity.class, null);
        // The add button is visible only after the rights check, and the first managed row is the
        // existing notice.
        assertTrue(AppHost.waitFor(() -> manager.act_noticemanager_add.getVisibility() == View.VISIBLE
                && "语文组教研活动".equals(text(row(manager.recycle, 0), R.id.title))));
        click(manager.act_noticemanager_add);
        // The form must be started for a result with GuanliRequestCode, so the manager can tell
        // when to reload.
        ShadowActivity.IntentForResult add = shadowOf(manager).getNextStartedActivityForResult();
        assertEquals(NoticeManagerActivity.GuanliRequestCode, add.requestCode);
        SendNoticeActivity form = (SendNoticeActivity) AppHost.create(add.intent);
        // The publisher field is prefilled with the logged-in user's display name.
        assertEquals("王丽", form.act_sendnotice_publisher.getText().toString());

        click(form.act_sendnotice_jsbm);
        ShadowActivity.IntentForResult pick = shadowOf(form).getNextStartedActivityForResult();
        ChooseDeptActivity choose = (ChooseDeptActivity) AppHost.create(pick.intent);
        List<String> depts = new ArrayList<>(server.groups.keySet());
        assertTrue(AppHost.waitFor(() -> depts.equals(AppHost.visibleTexts(choose.act_noticemanager_xlistview))));
        // Tapping a department row must finish the picker, and its result is then handed to the
        // form as the picker's reply.
        click(choose.act_noticemanager_xlistview.getChildAt(depts.indexOf("教务处")));
        assertTrue(choose.isFinishing());
        shadowOf(form).receiveResult(pick.intent, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
        assertEquals("教务处", form.act_sendnotice_jsbm_name.getText().toString());

        form.act_sendnotice_title.setText("期末监考安排");
        form.act_sendnotice_content.setText("请教务处老师按表监考。");
        // A complete form sends, shows the success tip, and finishes with guanliDeptResultCode.
        click(form.sendfile_bt);
        assertTrue(AppHost.waitFor(form::isFinishing));
        assertTrue(tipShown("发送通知成功"));
        assertEquals(NoticeManagerActivity.guanliDeptResultCode, shadowOf(form).getResultCode());
        // The new notice is the last item in the server's list.
        OaServer.Item item = server.items.get(server.items.size() - 1);
        assertEquals('N', item.kind);
        assertEquals("期末监考安排", item.title);
        assertEquals("请教务处老师按表监考。", item.content);
        assertEquals("王丽", item.author);
        // Recipients are the keys of the item's to map, checked as logins in that map's order.
        assertEquals(List.of("wangli", "lina"), item.to.keySet().stream().map(u -> u.login).collect(Collectors.toList()));

        // Feeding the form's result code back to the manager reloads the managed list with the new
        // notice on top.
        shadowOf(manager).receiveResult(add.intent, shadowOf(form).getResultCode(), null);
        assertTrue(AppHost.waitFor(() -> "期末监考安排".equals(text(row(manager.recycle, 0), R.id.title))));

        loginAs("lina");
        NoticeActivity list = AppHost.launch(NoticeActivity.class, null);
        // The array lets the polling lambda hand the found row out to the asserts.
        View[] found = new View[1];
        assertTrue(AppHost.waitFor(() -> (found[0] = find(list.recycle, "期末监考安排")) != null));
        assertEquals("王丽", text(found[0], R.id.author));
        // is_new is visible while the notice is unread for this user.
        assertEquals(View.VISIBLE, found[0].findViewById(R.id.is_new).getVisibility());
        click(found[0].findViewById(R.id.item_layout));
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(ContentActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(String.valueOf(item.id), open.getStringExtra(ContentActivity.KEY_ID));
        assertEquals(0, open.getIntExtra("type", -1));
        // Opening the notice marks it read, so its is_new marker turns GONE in the list.
        assertTrue(AppHost.waitFor(() -> find(list.recycle, "期末监考安排").findViewById(R.id.is_new).getVisibility() == View.GONE));
    }

    @Test
    public void userWithoutRightSeesNoAddButtonAndEmptyTip() {
        loginAs("lina");
        NoticeManagerActivity manager = AppHost.launch(NoticeManagerActivity.class, null);
        // drainTasks makes sure the rights check and the load have run before visibility is
        // checked.
        drainTasks();
        assertEquals(View.VISIBLE, manager.emptyTip.getVisibility());
        assertEquals(View.INVISIBLE, manager.act_noticemanager_add.getVisibility());
    }

    /**
     * The checks run in a fixed order: department, title, publisher, content. Each step leaves an
     * earlier field empty to prove which tip wins.
     */
    @Test
    public void firstEmptyFieldGivesItsTipAndSendsNothing() {
        loginAs("wangli");
        int before = server.items.size();
        SendNoticeActivity form = AppHost.launch(SendNoticeActivity.class, null);
        form.act_sendnotice_title.setText("标题");
        form.act_sendnotice_content.setText("内容");
        sendShowsTip(form, "请选择接收部门");
        form.act_sendnotice_jsbm_name.setText("教务处");
        // A title of a single space still counts as empty. The publisher is also blanked here, but
        // the title tip must come first.
        form.act_sendnotice_title.setText(" ");
        form.act_sendnotice_publisher.setText("");
        sendShowsTip(form, "请输入标题");
        form.act_sendnotice_title.setText("标题");
        // Content is blanked, but the publisher is still empty, so the publisher tip must come
        // first.
        form.act_sendnotice_content.setText("");
        sendShowsTip(form, "请输入发布人");
        form.act_sendnotice_publisher.setText("王丽");
        sendShowsTip(form, "请输入内容");
        // After queued work has run, the server must hold no new item.
        drainTasks();
        assertEquals(before, server.items.size());
    }

    /** lina may not publish: the server answers empty. Then nothing answers at all. */
    @Test
    public void emptyAnswerReEnablesSendAndFailedRequestOpensLogin() {
        loginAs("lina");
        SendNoticeActivity form = AppHost.launch(SendNoticeActivity.class, null);
        form.act_sendnotice_jsbm_name.setText("教务处");
        form.act_sendnotice_title.setText("标题");
        form.act_sendnotice_content.setText("内容");
        click(form.sendfile_bt);
        assertTrue(tipShown("发送通知失败"));
        // After the failed send, the button is enabled again and its text restored.
        assertTrue(form.sendfile_bt.isEnabled());
        assertEquals("发送", form.sendfile_bt.getText().toString());
        assertFalse(form.isFinishing());

        // The stored server address is pointed at local port 1, so the next send cannot connect.
        Hawk.put(WelcomeActivity.KEY_IP, "127.0.0.1:1");
        // Earlier toasts are cleared so the tip check applies only to this send.
        ShadowToast.reset();
        click(form.sendfile_bt);
        assertTrue(tipShown("获取失败"));
        assertEquals(LoginActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void failedLoadsGiveTipAndOpenLogin() {
        // With a stale appid, each of the three screens must show a tip and open LoginActivity.
        // ChooseDeptActivity uses "获取失败" while the other two use the happened_error text.
        loginAs("lina").appid = "STALE";
        String error = RuntimeEnvironment.getApplication().getString(R.string.happened_error);
        for (Class<? extends Activity> cls : List.of(NoticeActivity.class, NoticeManagerActivity.class, ChooseDeptActivity.class)) {
            ShadowToast.reset();
            Activity screen = AppHost.launch(cls, null);
            assertTrue(cls.getSimpleName(), tipShown(cls == ChooseDeptActivity.class ? "获取失败" : error));
            assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /** The screens that load the department list stop their spinner on an empty or refused answer, so a pull loads again. */
    @Test
    public void emptyOrRefusedDepartmentListStopsSpinner() {
        loginAs("lina");
        // Clearing the groups makes the department list come back empty.
        server.groups.clear();
        for (Class<? extends Activity> cls : List.of(ChooseFajianPerActivity.class, ContactsActivity.class)) {
            Activity screen = AppHost.launch(cls, null);
            assertTrue(cls.getSimpleName(), AppHost.waitFor(() -> !AppHost.refreshing(screen)));
            assertEquals(0, ((ListView) screen.findViewById(R.id.act_noticemanager_xlistview)).getCount());
        }

        // The refused case uses a stale appid. A pull after the failure must load again, which the
        // repeated tip shows.
        OaApplication.getUserInfo().appid = "STALE";
        ChooseDeptActivity choose = AppHost.launch(ChooseDeptActivity.class, null);
        assertTrue(tipShown("获取失败"));
        assertFalse(AppHost.refreshing(choose));
        ShadowToast.reset();
        AppHost.pull(choose);
        assertTrue(tipShown("获取失败"));
    }

    /** Each type loads its module's view page for the id; the page is the item's and viewing marks it read. */
    @Test
    public void itemPageLoadsServersPageForIdAndMarksItRead() throws Exception {
        loginAs("lina");
        OaServer.User lina = server.users.get("lina");
        // The type index selects the item kind: 0 is 'N', 1 is 'S', 2 is 'E', 3 is 'C'.
        String kinds = "NSEC";
        for (int type = 0; type < 4; type++) {
            char kind = kinds.charAt(type);
            OaServer.Item item = server.items.stream()
                    .filter(i -> i.kind == kind && (kind == 'C' || Boolean.FALSE.equals(i.to.get(lina)))).findFirst().get();
            ContentActivity page = AppHost.launch(ContentActivity.class, new Intent()
                    .putExtra(ContentActivity.KEY_ID, String.valueOf(item.id)).putExtra("type", type));
            String url = shadowOf(page.act_content_web).getLastLoadedUrl();
            // The page URL carries the item id as its last parameter.
            assertTrue(url, url.endsWith("&id=" + item.id));
            String html = fetch(url);
            // The page must contain the content, and the title as well for every kind except 'S'.
            assertTrue(html, html.contains(item.content) && (kind == 'S' || html.contains(item.title)));
            if (kind != 'C') {
                assertTrue(item.title, item.to.get(lina));
            }
            // The back control finishes the page.
            click(page.back);
            assertTrue(page.isFinishing());
        }
    }

    @Test
    public void replyOpensSendFormWithReceiverFixed() {
        loginAs("lina");
        // Without a "type" extra the reply control stays hidden.
        ContentActivity notice = AppHost.launch(ContentActivity.class, new Intent().putExtra(ContentActivity.KEY_ID, "1"));
        assertEquals(View.GONE, notice.act_content_reply.getVisibility());

        SendSmsActivity sms = (SendSmsActivity) reply(1);
        assertEquals("张伟", sms.act_sendsms_receiver.getText().toString());
        assertFalse(sms.act_sendsms_receiver.isEnabled());
        SendEmailActivity email = (SendEmailActivity) reply(2);
        assertEquals("张伟", email.act_sendemail_receiver.getText().toString());
        assertFalse(email.act_sendemail_receiver.isEnabled());
    }

    // ---- helpers ----

    private static Activity reply(int type) {
        ContentActivity page = AppHost.launch(ContentActivity.class, new Intent()
                .putExtra(ContentActivity.KEY_ID, "1").putExtra("type", type).putExtra("rebackname", "张伟"));
        click(page.act_content_reply);
        Intent intent = shadowOf(page).getNextStartedActivity();
        assertEquals("张伟", intent.getStringExtra("rebackname"));
        return AppHost.create(intent);
    }

    /**
     * Clicks, then gives the main looper one pass so the click's work is handled.
     */
    private static void click(View view) {
        view.performClick();
        AppHost.waitFor(() -> true);
    }

    /**
     * Each attempt clears toasts first, then requires the tip and the send button enabled again.
     */
    private static void sendShowsTip(SendNoticeActivity form, String tip) {
        ShadowToast.reset();
        click(form.sendfile_bt);
        assertTrue(tip, tipShown(tip));
        assertTrue(form.sendfile_bt.isEnabled());
    }

    /** Waits until the work thread has run every task queued so far and their events are delivered. */
    private static void drainTasks() {
        // An AtomicBoolean because the marker runs on the work thread while the test thread polls
        // it.
        AtomicBoolean done = new AtomicBoolean();
        OaService.addTask(new TaskRunnable() {
            @Override
            public void run() {
                done.set(true);
            }
        });
        assertTrue(AppHost.waitFor(done::get));
        AppHost.waitFor(() -> true);
    }

    /** Waits for count rows plus the footer, shows the end of the list and lets the scroll go idle. */
    private static void loadMoreAt(RecyclerView list, int count) {
        assertTrue(AppHost.waitFor(() -> list.getAdapter().getItemCount() == count + 1));
        // Scrolls so the footer at position count gets bound to a view.
        list.scrollToPosition(count);
        AppHost.waitFor(() -> row(list, count) != null);
        // scrollToPosition reports no scroll-state change, so the idle callback is fired directly.
        // The dispatch method is not public, hence the reflection.
        ReflectionHelpers.callInstanceMethod(list, "dispatchOnScrollStateChanged",
                ClassParameter.from(int.class, RecyclerView.SCROLL_STATE_IDLE));
    }

    /**
     * Returns null when no view is bound at that position.
     */
    private static View row(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /**
     * Searches only the attached child views, and returns null when no row with that title is on
     * screen.
     */
    private static View find(RecyclerView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (title.equals(text(list.getChildAt(i), R.id.title))) return list.getChildAt(i);
        }
        return null;
    }

    /**
     * A missing row or view gives null instead of throwing, so polling conditions can call equals
     * on a constant safely.
     */
    private static String text(View row, int id) {
        TextView view = row == null ? null : row.findViewById(id);
        return view == null ? null : view.getText().toString();
    }

    /** Fetches the page as the WebView would, GBK text. */
    private static String fetch(String url) throws Exception {
        // A plain GET with no session state. The bytes are decoded as GBK.
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), "GBK");
        }
    }

    /**
     * Resolves a colour resource for comparison with label text colours.
     */
    private static int color(int res) {
        return RuntimeEnvironment.getApplication().getResources().getColor(res);
    }
}
