/*
 * Drives the SMS and e-mail screens end to end through AppHost, against the server object that
 * AppTestBase holds. A sender opens a sent list and starts the send form for a result. The sender
 * then picks receivers in the chooser and sends. The test then checks the server's newest item,
 * the sent list after the form's result code is handed back, and the receiver's inbox. Every
 * helper that clicks also runs the main looper, so posted work lands before the next assertion.
 * The chooser helpers find group rows by adapter index and member cells by their text. Each test
 * calls loginAs before launching screens, because the screens act as the logged-in user.
 */
package com.angcyo.oaschool;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.TextView;

import com.angcyo.oaschool.host.AppHost;
import com.angcyo.oaschool.host.AppTestBase;
import com.angcyo.oaschool.mode.bean.Group;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.List;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import oaserver.OaServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** SMS and e-mail, their inboxes, sent lists, forms and the receiver chooser. */
public class SmsEmailTest extends AppTestBase {

    @Test
    public void smsToChosenGroupAndMemberReachesInboxAndSentList() {
        loginAs("lina");
        SmsManagerActivity sent = AppHost.launch(SmsManagerActivity.class, null);
        // The sent list must show its empty tip first, so this sender starts with no SMS sent.
        assertTrue(AppHost.waitFor(() -> sent.emptyTip.getVisibility() == View.VISIBLE));
        click(sent.act_smsmanager_add);
        // The form is started for a result; the kept intent lets the form's result code be handed
        // back to this list after sending.
        ShadowActivity.IntentForResult add = shadowOf(sent).getNextStartedActivityForResult();
        SendSmsActivity form = (SendSmsActivity) AppHost.create(add.intent);
        // One whole group and one member of another group are ticked, then the chooser's result is
        // passed back to the form.
        choose(form, form.act_sendsms_receiver, c -> {
            tickGroup(c, "总务处");
            tickMember(c, "语文组", "陈静");
        });
        // The expected string fixes the order in which the form joins names with '|', which is not
        // the order of ticking.
        assertEquals("陈静|刘洋|赵磊", form.act_sendsms_receiver.getText().toString());
        form.act_sendsms_content.setText("周五下午开教研会");
        click(form.sendfile_bt);
        assertTrue(AppHost.waitFor(form::isFinishing));
        assertTrue(tipShown("发送短信成功"));
        // This result code is the one the sent list reacts to by reloading.
        assertEquals(SmsManagerActivity.guanliDeptResultCode, shadowOf(form).getResultCode());
        OaServer.Item item = last();
        assertEquals("周五下午开教研会", item.content);
        // logins reads the receivers in the order of the item's receiver map keys, so this list
        // also pins that order.
        assertEquals(List.of("chenjing", "liuyang", "zhaolei"), logins(item));

        // Returning the form's code to the sent list makes it reload, so row 0 then holds the new
        // message.
        shadowOf(sent).receiveResult(add.intent, shadowOf(form).getResultCode(), null);
        assertTrue(AppHost.waitFor(() -> "周五下午开教研会".equals(text(row(sent.recycle, 0), R.id.title))));

        loginAs("liuyang");
        SmsActivity inbox = AppHost.launch(SmsActivity.class, null);
        // Type 1 marks an SMS for the content screen, and the sender's display name comes along as
        // the reply name.
        openNewest(inbox, inbox.recycle, "周五下午开教研会", item.id, 1, "李娜");
    }

    @Test
    public void emailWithTitleToChosenGroupAndMemberReachesInboxAndSentList() {
        loginAs("sunmin");
        EmailManagerActivity sent = AppHost.launch(EmailManagerActivity.class, null);
        // This sender already has sent e-mail, so the list loads server items before anything is
        // sent.
        assertTrue(AppHost.waitFor(() -> "作业批改".equals(text(row(sent.recycle, 0), R.id.title))));
        click(sent.act_emailmanager_add);
        ShadowActivity.IntentForResult add = shadowOf(sent).getNextStartedActivityForResult();
        SendEmailActivity form = (SendEmailActivity) AppHost.create(add.intent);
        choose(form, form.act_sendemail_receiver, c -> {
            tickGroup(c, "教务处");
            tickMember(c, "全体教师", "张伟");
        });
        assertEquals("张伟|王丽|李娜", form.act_sendemail_receiver.getText().toString());
        form.act_sendemail_title.setText("月考安排");
        form.act_sendemail_content.setText("下周三进行月考。");
        click(form.sendfile_bt);
        assertTrue(AppHost.waitFor(form::isFinishing));
        assertTrue(tipShown("发送邮件成功"));
        OaServer.Item item = last();
        assertEquals("月考安排", item.title);
        assertEquals(List.of("zhangwei", "wangli", "lina"), logins(item));

        shadowOf(sent).receiveResult(add.intent, shadowOf(form).getResultCode(), null);
        assertTrue(AppHost.waitFor(() -> "月考安排".equals(text(row(sent.recycle, 0), R.id.title))));

        loginAs("wangli");
        EmailActivity inbox = AppHost.launch(EmailActivity.class, null);
        // Type 2 marks an e-mail for the content screen.
        openNewest(inbox, inbox.recycle, "月考安排", item.id, 2, "孙敏");
    }

    @Test
    public void replyFormsHaveReceiverFixed() {
        loginAs("liuyang");
        SmsActivity smsInbox = AppHost.launch(SmsActivity.class, null);
        // A reply form comes with the original sender's name in the receiver field, and that field
        // is disabled.
        SendSmsActivity sms = (SendSmsActivity) reply(smsInbox, smsInbox.recycle);
        assertEquals("张伟", sms.act_sendsms_receiver.getText().toString());
        assertFalse(sms.act_sendsms_receiver.isEnabled());
        sms.act_sendsms_content.setText("投影仪已修好");
        click(sms.sendfile_bt);
        assertTrue(AppHost.waitFor(sms::isFinishing));
        // The reply goes only to the original sender's login.
        assertEquals(List.of("zhangwei"), logins(last()));

        EmailActivity emailInbox = AppHost.launch(EmailActivity.class, null);
        SendEmailActivity email = (SendEmailActivity) reply(emailInbox, emailInbox.recycle);
        assertEquals("张伟", email.act_sendemail_receiver.getText().toString());
        assertFalse(email.act_sendemail_receiver.isEnabled());
    }

    /**
     * Each send below fails at a different check, and the checks run in a fixed order: receiver,
     * then title (e-mail only), then content, then the server's answer.
     */
    @Test
    public void firstEmptyFieldGivesItsTipAndEmptyAnswerKeepsFormOpen() {
        loginAs("lina");
        // The item count is kept so the end of the test can show that no failed attempt reached
        // the server.
        int before = server.items.size();
        SendSmsActivity sms = AppHost.launch(SendSmsActivity.class, null);
        sms.act_sendsms_content.setText("内容");
        sendShowsTip(sms.sendfile_bt, "请选择接收人");
        // The rebackname extra fills the receiver field, just as the inbox does for a reply.
        sms = AppHost.launch(SendSmsActivity.class, to("无此人"));
        // Content made only of spaces counts as empty, so the content is trimmed before the check.
        sms.act_sendsms_content.setText("  ");
        sendShowsTip(sms.sendfile_bt, "请输入内容");
        sms.act_sendsms_content.setText("你好");
        sendShowsTip(sms.sendfile_bt, "发送短信失败");  // the server knows no such person
        // A refused send leaves the form open for another try.
        assertFalse(sms.isFinishing());

        SendEmailActivity email = AppHost.launch(SendEmailActivity.class, null);
        email.act_sendemail_title.setText("标题");
        email.act_sendemail_content.setText("内容");
        sendShowsTip(email.sendfile_bt, "请选择接收人");
        email = AppHost.launch(SendEmailActivity.class, to("张伟"));
        email.act_sendemail_content.setText("内容");
        // For e-mail the title is checked before the content.
        sendShowsTip(email.sendfile_bt, "请输入标题");
        email.act_sendemail_title.setText("标题");
        email.act_sendemail_content.setText("");
        sendShowsTip(email.sendfile_bt, "请输入内容");
        assertEquals(before, server.items.size());
    }

    @Test
    public void chooserTicksGroupsAndMembersAndReturnsEachNameOnce() {
        loginAs("lina");
        // loaded waits until the adapter exists and more than five group rows are laid out.
        ChooseReceiverActivity c = loaded(AppHost.launch(ChooseReceiverActivity.class, null));
        tickGroup(c, "总务处");
        // A ticked group shows as one cell with the group's name, not as its members.
        assertEquals(List.of("总务处"), AppHost.visibleTexts(c.gridView));
        tapFirstCell(c);
        // Tapping a group's cell clears the tick on its members too, as the first member shows.
        assertFalse(group(c, "总务处").getZuYuans().get(0).isChecked());
        tickGroup(c, "总务处");
        tickMember(c, "总务处", "赵磊");
        // Unticking one member of a ticked group clears the group's tick, and the grid then lists
        // the remaining member by name.
        assertFalse(group(c, "总务处").isChecked());
        assertEquals(List.of("刘洋"), AppHost.visibleTexts(c.gridView));
        tapFirstCell(c);
        click(c.choose_enter);
        assertTrue(c.isFinishing());
        // Confirming with nothing chosen finishes with RESULT_CANCELED and no result intent.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(c).getResultCode());
        assertNull(shadowOf(c).getResultIntent());

        OaServer.User lihua = new OaServer.User();  // 王丽华 holds the name 王丽
        lihua.login = lihua.tname = "王丽华";
        // The added user's name contains an existing member's name, to show that names are matched
        // whole.
        server.groups.get("校长室").add(lihua);
        c = loaded(AppHost.launch(ChooseReceiverActivity.class, null));
        tickGroup(c, "校长室");
        tickGroup(c, "教务处");
        tickGroup(c, "数学组");
        assertEquals(List.of("校长室", "教务处", "数学组"), AppHost.visibleTexts(c.gridView));
        click(c.choose_enter);
        assertEquals(SendSmsActivity.ChooseReceiverResultCode, shadowOf(c).getResultCode());
        // Members shared by the ticked groups appear once, and both the longer name and the name
        // inside it come back.
        assertEquals("张伟|王丽华|王丽|李娜|孙敏", shadowOf(c).getResultIntent().getStringExtra("sendmailnames"));
    }

    @Test
    public void inboxesPageToNoMore() {
        loginAs("lina");
        SmsActivity sms = AppHost.launch(SmsActivity.class, null);
        // Each inbox holds 13 items for this user, which pageToEnd pages through in a page of 10
        // and then the remaining 3.
        pageToEnd(sms.recycle, 13);
        EmailActivity email = AppHost.launch(EmailActivity.class, null);
        pageToEnd(email.recycle, 13);
    }

    @Test
    public void fathersSwitchTabsByHeaderAndCloseWhenLoginOpens() {
        loginAs("lina");
        SmsFatherActivity sms = AppHost.launch(SmsFatherActivity.class, null);
        EmailFatherActivity email = AppHost.launch(EmailFatherActivity.class, null);
        // Each tab screen starts on its inbox tab.
        assertTrue(tab(sms) instanceof SmsActivity && tab(email) instanceof EmailActivity);
        click(sms.findViewById(R.id.main_smsmanager_layout));
        click(email.findViewById(R.id.main_emailmanager_layout));
        assertTrue(tab(sms) instanceof SmsManagerActivity && tab(email) instanceof EmailManagerActivity);
        click(sms.findViewById(R.id.main_sms_layout));
        assertTrue(tab(sms) instanceof SmsActivity);
        // Opening the login screen must make both tab screens finish.
        AppHost.launch(LoginActivity.class, null);
        assertTrue(AppHost.waitFor(() -> sms.isFinishing() && email.isFinishing()));
    }

    @Test
    public void failedLoadsGiveTipAndOpenLogin() {
        // loginAs returns the user info, and the server refuses the changed appid, so every list's
        // first load fails.
        loginAs("lina").appid = "STALE";
        for (Class<? extends Activity> cls : List.of(SmsActivity.class, EmailActivity.class,
                SmsManagerActivity.class, EmailManagerActivity.class, ChooseReceiverActivity.class)) {
            ShadowToast.reset();
            Activity list = AppHost.launch(cls, null);
            // The class name labels the failure message, so a failing screen can be told apart.
            assertTrue(cls.getSimpleName(), tipShown("获取失败"));
            assertEquals(LoginActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        }
    }

    private static Intent to(String rebackname) {
        // The rebackname extra presets the receiver, the same key the inbox passes when it opens
        // an item.
        return new Intent().putExtra("rebackname", rebackname);
    }

    private static Activity tab(ActivityGroup father) {
        // The tab shown is the ActivityGroup's current child activity.
        return father.getLocalActivityManager().getCurrentActivity();
    }

    private static void click(View view) {
        view.performClick();
        // A condition that is always true makes waitFor idle the looper once for 20 ms and return;
        // work that finishes later is not waited for.
        AppHost.waitFor(() -> true);
    }

    private static void sendShowsTip(View button, String tip) {
        ShadowToast.reset();
        click(button);
        assertTrue(tip, tipShown(tip));
        // The button must be enabled again after a refused send, so the user can retry.
        assertTrue(button.isEnabled());
    }

    private static View row(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // Null when the position is not laid out, so polling conditions can call this without
        // throwing.
        return holder == null ? null : holder.itemView;
    }

    private static String text(View row, int id) {
        // Null-safe on both the row and the view, for the same polling use.
        TextView view = row == null ? null : row.findViewById(id);
        return view == null ? null : view.getText().toString();
    }

    private OaServer.Item last() {
        // The newest item is at the end of the server's list.
        return server.items.get(server.items.size() - 1);
    }

    private static List<String> logins(OaServer.Item item) {
        return item.to.keySet().stream().map(u -> u.login).collect(Collectors.toList());
    }

    /** Row 0 is the item, unread; tapping it clears the mark and opens it with the sender. */
    private static void openNewest(Activity inbox, RecyclerView list, String title, int id, int type, String sender) {
        // Row 0 must be the newest item, found by its title.
        assertTrue(AppHost.waitFor(() -> title.equals(text(row(list, 0), R.id.title))));
        // The unread mark is visible before the tap.
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.is_new).getVisibility());
        click(row(list, 0).findViewById(R.id.item_layout));
        Intent open = shadowOf(inbox).getNextStartedActivity();
        assertEquals(ContentActivity.class.getName(), open.getComponent().getClassName());
        // The id travels as a string extra.
        assertEquals(String.valueOf(id), open.getStringExtra(ContentActivity.KEY_ID));
        assertEquals(type, open.getIntExtra("type", 0));
        assertEquals(sender, open.getStringExtra("rebackname"));
        // The unread mark goes away after the item is opened.
        assertTrue(AppHost.waitFor(() -> row(list, 0).findViewById(R.id.is_new).getVisibility() == View.GONE));
    }

    /** Opens the newest inbox item and taps its reply button; returns the form it opens. */
    private static Activity reply(Activity inbox, RecyclerView list) {
        // The adapter counts a trailing footer row, so a count above 1 means at least one real
        // item.
        assertTrue(AppHost.waitFor(() -> list.getAdapter().getItemCount() > 1 && row(list, 0) != null));
        click(row(list, 0).findViewById(R.id.item_layout));
        // The content screen the inbox started is created, so its reply button can be pressed.
        Activity content = AppHost.create(shadowOf(inbox).getNextStartedActivity());
        click(content.findViewById(R.id.act_content_reply));
        return AppHost.create(shadowOf(content).getNextStartedActivity());
    }

    /** Opens the chooser from the form, picks, confirms and hands the result back. */
    private static void choose(Activity form, View receiver, Consumer<ChooseReceiverActivity> picks) {
        // Clicking the receiver field starts the chooser for a result.
        click(receiver);
        Intent intent = shadowOf(form).getNextStartedActivityForResult().intent;
        ChooseReceiverActivity c = loaded((ChooseReceiverActivity) AppHost.create(intent));
        picks.accept(c);
        click(c.choose_enter);
        assertTrue(c.isFinishing());
        // The chooser's code and intent are delivered to the form, as the system does when the
        // chooser returns.
        shadowOf(form).receiveResult(intent, shadowOf(c).getResultCode(), shadowOf(c).getResultIntent());
    }

    private static ChooseReceiverActivity loaded(ChooseReceiverActivity c) {
        assertTrue(AppHost.waitFor(() -> c.adapter != null && c.expandableListView.getChildCount() > 5));
        return c;
    }

    private static void tapFirstCell(ChooseReceiverActivity c) {
        // Taps cell 0; the assertion that the grid is then empty means this is used only when one
        // cell is shown.
        c.gridView.performItemClick(c.gridView.getChildAt(0), 0, 0);
        AppHost.waitFor(() -> true);
        assertEquals(List.of(), AppHost.visibleTexts(c.gridView));
    }

    private static int index(ChooseReceiverActivity c, String name) {
        // Scans groups from last to first and returns the index of the match; the name must be
        // among the groups.
        int i = c.adapter.getGroupCount();
        while (!name.equals(((Group) c.adapter.getGroup(--i)).getName())) ;
        return i;
    }

    private static Group group(ChooseReceiverActivity c, String name) {
        return (Group) c.adapter.getGroup(index(c, name));
    }

    /** Taps the group's box (all groups collapsed, so its row is at its index). */
    private static void tickGroup(ChooseReceiverActivity c, String name) {
        ExpandableListView list = c.expandableListView;
        // The child index is the flat position minus the first visible one; this equals the group
        // index only while every group is collapsed.
        View row = list.getChildAt(index(c, name) - list.getFirstVisiblePosition());
        // The row text must start with the name and "(", so a group whose name begins with another
        // group's name is not taken by mistake.
        assertTrue(text(row, R.id.groupname).startsWith(name + "("));
        click(row.findViewById(R.id.check_all));
    }

    /** Expands the group, taps the member's cell in its grid, and collapses the group again. */
    private static void tickMember(ChooseReceiverActivity c, String groupName, String member) {
        int position = index(c, groupName);
        c.expandableListView.expandGroup(position);
        // Selecting the group brings its expanded rows into view, so the member grid gets laid
        // out.
        c.expandableListView.setSelectedGroup(position);
        // The one-slot array lets the lambda hand the found cell out.
        View[] cell = new View[1];
        assertTrue(AppHost.waitFor(() -> (cell[0] = memberCell(c.expandableListView, member)) != null));
        click(cell[0]);
        // Collapsing restores the all-collapsed state that tickGroup relies on.
        c.expandableListView.collapseGroup(position);
        AppHost.waitFor(() -> true);
    }

    private static View memberCell(ExpandableListView list, String member) {
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only rows with a member grid are searched; group header rows give null and are
            // skipped.
            GridView grid = list.getChildAt(i).findViewById(R.id.GridView_toolbar);
            for (int j = 0; grid != null && j < grid.getChildCount(); j++) {
                if (member.equals(text(grid.getChildAt(j), R.id.item_text))) return grid.getChildAt(j);
            }
        }
        return null;
    }

    /** 10 rows, then a load-more at the end brings the rest, then one more gives "no more". */
    private static void pageToEnd(RecyclerView list, int total) {
        String noMore = list.getContext().getString(R.string.no_more_tip);
        // Each expected count is the item count plus the footer row. For 13 items: 10 rows give
        // 11, the first load-more gives 14, and the second still gives 14.
        for (int count : new int[]{10, total, total}) {
            assertTrue(AppHost.waitFor(() -> list.getAdapter().getItemCount() == count + 1));
            // Scrolling to position count brings the footer row into view, which is what triggers
            // a load.
            list.scrollToPosition(count);
            AppHost.waitFor(() -> row(list, count) != null);
            // Calling the method by reflection delivers an idle scroll state to the scroll
            // listeners, as the end of a user's scroll would.
            ReflectionHelpers.callInstanceMethod(list, "dispatchOnScrollStateChanged",
                    ClassParameter.from(int.class, RecyclerView.SCROLL_STATE_IDLE));
        }
        assertTrue(AppHost.waitFor(() -> noMore.equals(text(row(list, total), R.id.load_tip))));
        // The last load adds nothing, so the count stays at total plus the footer.
        assertEquals(total + 1, list.getAdapter().getItemCount());
    }
}
