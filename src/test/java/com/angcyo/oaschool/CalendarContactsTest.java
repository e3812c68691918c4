/*
 * Robolectric tests for the week-calendar and duty-rota tabs hosted by XiaoLiFatherActivity, and
 * for the contacts department and member screens, run against the test server set up by
 * AppTestBase. Each test logs in with loginAs, launches screens through AppHost, and polls with
 * AppHost.waitFor until the asynchronous loads have filled the views. Expected values come from
 * the server's own fixture data (server.items, server.groups) rather than fixed counts, so the
 * tests follow that data. Error paths are reached by overwriting the session's appid or by
 * stopping the server. Started activities are read from the application's shadow and are not
 * actually launched.
 */
package com.angcyo.oaschool;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.angcyo.oaschool.host.AppHost;
import com.angcyo.oaschool.host.AppTestBase;
import com.angcyo.oaschool.mode.UserInfo;
import com.angcyo.oaschool.mode.bean.ZhouLiGroup;
import com.angcyo.oaschool.mode.bean.ZhouliItem;
import com.angcyo.oaschool.util.Constant;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import oaserver.OaServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The week calendar and duty rota tabs, and the contacts screens, against the stand-in.
 */
public class CalendarContactsTest extends AppTestBase {

    /**
     * The Robolectric application, used to send broadcasts, to resolve colours and to read intents
     * queued by startActivity.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Clicking a header tab makes that tab's activity current in the LocalActivityManager. The
     * selected label gets col_82_62_32 and the other gets col_176_157_127.
     */
    @Test
    public void tabsAreCreatedSwitchedByHeaderAndClosedByBroadcast() {
        loginAs("lina");
        XiaoLiFatherActivity father = AppHost.launch(XiaoLiFatherActivity.class, null);
        assertTrue(father.getLocalActivityManager().getActivity("zhouli") instanceof ZhouliActivity);
        TextView zhouliTv = (TextView) father.findViewById(R.id.main_zhouli_tv);
        TextView zhibanTv = (TextView) father.findViewById(R.id.main_zhiban_tv);

        father.findViewById(R.id.main_zhiban_layout).performClick();
        // A waitFor whose condition is always true is used as a single pass, so the switch
        // triggered by the click is handled before the asserts run.
        AppHost.waitFor(() -> true);
        assertTrue(father.getLocalActivityManager().getCurrentActivity() instanceof ZhiBanActivity);
        assertEquals(color(R.color.col_82_62_32), zhibanTv.getCurrentTextColor());
        assertEquals(color(R.color.col_176_157_127), zhouliTv.getCurrentTextColor());

        father.findViewById(R.id.main_zhouli_layout).performClick();
        AppHost.waitFor(() -> true);
        assertTrue(father.getLocalActivityManager().getCurrentActivity() instanceof ZhouliActivity);
        assertEquals(color(R.color.col_82_62_32), zhouliTv.getCurrentTextColor());

        // The close broadcast must finish the host. waitFor returns true only once isFinishing
        // does.
        app.sendBroadcast(new Intent(Constant.CloseXiaoliFather));
        assertTrue(AppHost.waitFor(father::isFinishing));
    }

    @Test
    public void weekViewShowsCurrentNextAndPreviousWeek() {
        loginAs("lina");
        XiaoLiFatherActivity father = AppHost.launch(XiaoLiFatherActivity.class, null);
        ZhouliActivity zhouli = (ZhouliActivity) father.getLocalActivityManager().getActivity("zhouli");
        TextView label = (TextView) zhouli.findViewById(R.id.zhouli_qiehuan);
        ExpandableListView list = (ExpandableListView) zhouli.findViewById(R.id.expandableListView);

        // First load: the server's current week (seed thisweek 7), all seven days expanded.
        assertTrue(AppHost.waitFor(() -> "第7周".equals(label.getText().toString())));
        assertWeek(list, 7);
        List<String> texts = AppHost.visibleTexts(list);
        // Row 0 is the Monday group header showing its ISO date, and row 1 is that group's
        // day-name label.
        assertEquals(monday(7).toString(), texts.get(0));
        assertEquals("星期一", texts.get(1));
        assertTrue(texts.toString(), texts.containsAll(List.of("升旗仪式", "德育", "政教处")));

        // Its first entry opens the view page (type 3).
        AppHost.waitFor(() -> list.getChildCount() > 1);
        // Adapter position 1 is the first child of the expanded Monday group, because position 0
        // is the group row itself.
        list.performItemClick(list.getChildAt(1), 1, list.getItemIdAtPosition(1));
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(ContentActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("" + calendarItem(7, "升旗仪式").id, open.getStringExtra(ContentActivity.KEY_ID));
        assertEquals(3, open.getIntExtra("type", 0));

        // The popup offers three choices: after (+1 week), before (-1 week) and current. Current
        // returns to week 7 from any week, not just to the previous label.
        switchWeek(label, R.id.after);
        assertTrue(AppHost.waitFor(() -> "第8周".equals(label.getText().toString())));
        assertWeek(list, 8);

        switchWeek(label, R.id.current);
        assertTrue(AppHost.waitFor(() -> "第7周".equals(label.getText().toString())));
        assertWeek(list, 7);

        switchWeek(label, R.id.before);
        assertTrue(AppHost.waitFor(() -> "第6周".equals(label.getText().toString())));
        assertWeek(list, 6);
    }

    /**
     * Stepping back seven times goes from week 7 down to week 0. One more step must not go below
     * 0.
     */
    @Test
    public void weekBeforeStopsAtZero() {
        loginAs("lina");
        ZhouliActivity zhouli = AppHost.launch(ZhouliActivity.class, null);
        TextView label = (TextView) zhouli.findViewById(R.id.zhouli_qiehuan);
        ExpandableListView list = (ExpandableListView) zhouli.findViewById(R.id.expandableListView);
        assertTrue(AppHost.waitFor(() -> "第7周".equals(label.getText().toString())));
        for (int week = 6; week >= 0; week--) {
            switchWeek(label, R.id.before);
            String want = "第" + week + "周";
            assertTrue(want, AppHost.waitFor(() -> want.equals(label.getText().toString())));
        }
        // The label is cleared first so the next load can be detected. A rewritten "第0周" shows the
        // screen reloaded week 0 rather than moving to -1.
        label.setText("");
        switchWeek(label, R.id.before);
        assertTrue(AppHost.waitFor(() -> label.length() > 0));
        assertEquals("第0周", label.getText().toString());
        assertWeek(list, 0);
    }

    /**
     * A stale appid makes the first load fail with the happened_error tip, so no week has been
     * loaded yet. After the appid is restored, choosing "before" must load the current week 7, not
     * week 6.
     */
    @Test
    public void weekChoiceBeforeFirstAnswerLoadsCurrentWeek() {
        UserInfo user = loginAs("lina");
        String appid = user.appid;
        user.appid = "STALE";
        ZhouliActivity zhouli = AppHost.launch(ZhouliActivity.class, null);
        TextView label = (TextView) zhouli.findViewById(R.id.zhouli_qiehuan);
        assertTrue(tipShown(zhouli.getString(R.string.happened_error)));
        user.appid = appid;
        switchWeek(label, R.id.before);
        assertTrue(AppHost.waitFor(() -> "第7周".equals(label.getText().toString())));
    }

    @Test
    public void rotaListsServerEntriesAndOpensOne() {
        loginAs("lina");
        XiaoLiFatherActivity father = AppHost.launch(XiaoLiFatherActivity.class, null);
        father.findViewById(R.id.main_zhiban_layout).performClick();
        ZhiBanActivity zhiban = (ZhiBanActivity) father.getLocalActivityManager().getActivity("zhiban");
        // The server's duty entries, newest first.
        List<OaServer.Item> duties = new ArrayList<>();
        // The duty entries are the items of kind 'D', sorted by date descending and then by id
        // descending. For example, two entries on the same date with ids 5 and 9 list 9 first.
        server.items.stream().filter(i -> i.kind == 'D')
                .sorted((x, y) -> x.date.equals(y.date) ? y.id - x.id : y.date.compareTo(x.date)).forEach(duties::add);
        assertTrue(AppHost.waitFor(() -> zhiban.adapter.getItemCount() == duties.size()));
        // This waits for the recycler to attach one row per entry before the visible texts are
        // read. Its result is not asserted.
        AppHost.waitFor(() -> zhiban.recycle.getChildCount() == duties.size());
        // Each row shows its date and then its title, so the expected texts alternate date, title,
        // date, title.
        List<String> want = new ArrayList<>();
        for (OaServer.Item duty : duties) {
            want.add(duty.date);
            want.add(duty.title);
        }
        assertEquals(want, AppHost.visibleTexts(zhiban.recycle));

        // Position 1 is the second-newest duty, and it must open that duty's id.
        zhiban.recycle.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(ContentActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("" + duties.get(1).id, open.getStringExtra(ContentActivity.KEY_ID));
        assertEquals(3, open.getIntExtra("type", 0));
    }

    @Test
    public void rotaLoadRefusedGivesTipsAndOpensLogin() {
        // An appid the server does not know makes the rota load fail.
        loginAs("lina").appid = "NOSUCHAPPID";
        AppHost.launch(ZhiBanActivity.class, null);
        Activity next = AppHost.awaitNext();
        assertTrue(next instanceof LoginActivity);
        // Two toasts are expected: "获取失败" must be the latest, and the happened_error text must
        // have been shown at some point.
        assertEquals("获取失败", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowToast.showedToast(app.getString(R.string.happened_error)));
    }

    /**
     * Department rows follow the iteration order of server.groups, so the row index is taken from
     * that same order.
     */
    @Test
    public void departmentMembersListedAndTapCallsOrTips() {
        loginAs("lina");
        ContactsActivity contacts = AppHost.launch(ContactsActivity.class, null);
        ListView depts = (ListView) contacts.findViewById(R.id.act_noticemanager_xlistview);
        assertTrue(AppHost.waitFor(() -> depts.getAdapter().getCount() == server.groups.size()));
        assertEquals(new ArrayList<>(server.groups.keySet()), AppHost.visibleTexts(depts));
        int row = new ArrayList<>(server.groups.keySet()).indexOf("总务处");
        depts.getChildAt(row).performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        // The tapped department's name travels in the "zumimg" extra.
        assertEquals("总务处", open.getStringExtra("zumimg"));

        // AppHost.create builds the member screen from the captured intent, so it runs without
        // real navigation.
        ContactsItemActivity members = (ContactsItemActivity) AppHost.create(open);
        ListView list = members.listview;
        assertTrue(AppHost.waitFor(() -> list.getAdapter().getCount() == 2 && list.getChildCount() == 2));
        // The header title comes first, then each member as sequence number, name and phone.
        assertEquals(List.of("总务处联系人", "1", "刘洋", "18600000004", "2", "赵磊", "12345"), withTitle(members, list));

        // A valid phone number starts an ACTION_CALL with a tel: URI.
        list.getChildAt(0).performClick();
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:18600000004", call.getDataString());

        // The second member's "12345" must only show the invalid-number tip. The null check proves
        // no call was queued.
        list.getChildAt(1).performClick();
        assertTrue(tipShown("手机号码无效,不能拨打"));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /**
     * Two failures are covered: a refused answer (stale appid) and a lost connection (server
     * stopped). Each must end with the refresh spinner stopped.
     */
    @Test
    public void refusedOrLostMembersAnswerStopsSpinner() {
        loginAs("lina").appid = "STALE";
        Intent open = new Intent(app, ContactsItemActivity.class).putExtra("zumimg", "总务处");
        ContactsItemActivity refused = (ContactsItemActivity) AppHost.create(open);
        assertTrue(AppHost.waitFor(() -> !AppHost.refreshing(refused)));
        assertEquals(0, refused.listview.getCount());
        // With the server stopped, the next screen's request fails at the connection.
        server.stop();
        ContactsItemActivity lost = (ContactsItemActivity) AppHost.create(open);
        assertTrue(AppHost.waitFor(() -> !AppHost.refreshing(lost)));
    }

    /**
     * Puts the header title before the row texts, so one list comparison covers both.
     */
    private static List<String> withTitle(ContactsItemActivity members, ListView list) {
        List<String> texts = new ArrayList<>();
        texts.add(members.contactstitle.getText().toString());
        texts.addAll(AppHost.visibleTexts(list));
        return texts;
    }

    /** Opens the week popup from the label and taps one of its choices. */
    private static void switchWeek(TextView label, int choice) {
        // A single pass before clicking lets any pending load settle.
        AppHost.waitFor(() -> true);
        label.performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(popup);
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(choice).performClick();
        // Choosing an entry must dismiss the popup.
        assertFalse(popup.isShowing());
    }

    /** The list holds the week's seven days, each expanded, with the server's entries of that day. */
    private void assertWeek(ExpandableListView list, int week) {
        assertEquals(7, list.getExpandableListAdapter().getGroupCount());
        for (int day = 0; day < 7; day++) {
            ZhouLiGroup group = (ZhouLiGroup) list.getExpandableListAdapter().getGroup(day);
            // Group dates are compared as ISO yyyy-MM-dd, the form LocalDate.toString gives.
            assertEquals(monday(week).plusDays(day).toString(), group.getDatetime());
            assertTrue(list.isGroupExpanded(day));
            List<String> titles = new ArrayList<>();
            for (ZhouliItem item : group.getData()) {
                titles.add(item.getTitle());
            }
            List<String> want = new ArrayList<>();
            for (OaServer.Item it : server.items) {
                // Server item days are 1-based (1 is Monday) while group indexes are 0-based,
                // hence day + 1. Titles must appear in server list order.
                if (it.kind == 'C' && it.week == week && it.day == day + 1) {
                    want.add(it.title);
                }
            }
            assertEquals(want, titles);
        }
    }

    /**
     * Returns the first calendar item (kind 'C') of that week with that title, or null when none
     * matches.
     */
    private OaServer.Item calendarItem(int week, String title) {
        for (OaServer.Item it : server.items) {
            if (it.kind == 'C' && it.week == week && it.title.equals(title)) {
                return it;
            }
        }
        return null;
    }

    /** Monday of a week as the stand-in counts them: week 7 is the real current week. */
    private static LocalDate monday(int week) {
        // with(DayOfWeek.MONDAY) moves to the Monday of the current Monday-to-Sunday week. For
        // week 6 that gives the date minus one more week, and for week 8 plus one week.
        return LocalDate.now().with(DayOfWeek.MONDAY).plusWeeks(week - 7);
    }

    /**
     * Resolves a colour resource to the int that getCurrentTextColor returns.
     */
    private int color(int res) {
        return app.getResources().getColor(res);
    }
}
