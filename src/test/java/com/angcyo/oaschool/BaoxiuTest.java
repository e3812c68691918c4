/*
 * Tests the repair screens from end to end. Each test logs in with loginAs, launches a repair
 * activity through AppHost and taps its views. It then polls with AppHost.waitFor until the
 * server's answer has reached the UI, and checks both the screen and the server's items and
 * categories. The row, title and text helpers read rows by adapter position and return null while
 * a row is not laid out, so waitFor conditions can poll them before the data arrives.
 */
package com.angcyo.oaschool;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.angcyo.oaschool.control.DataControl;
import com.angcyo.oaschool.host.AppHost;
import com.angcyo.oaschool.host.AppTestBase;
import com.angcyo.oaschool.mode.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;


import oaserver.OaServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Repair requests sent from the form, listed, processed and deleted through ChuliDialog,
 * the rights checks, the form's checks and the failures, against the stand-in server.
 */
public class BaoxiuTest extends AppTestBase {

    /**
     * BaoxiuFatherActivity's refresh flag is static and outlives a single test, so it is cleared
     * before each test.
     */
    @Before
    public void clearFlag() {
        BaoxiuFatherActivity.isRefreshBaoxiulist = false;
    }

    @Test
    public void requestWithChosenCategoryShowsInListAfterTabSwitch() {
        loginAs("lina");
        BaoxiuFatherActivity father = AppHost.launch(BaoxiuFatherActivity.class, null);
        // The list is already open, so the new request must come from its reload on coming back.
        father.findViewById(R.id.main_baoxiumanager_layout).performClick();
        // The tab's activity is fetched from the LocalActivityManager by its tag, so the test can
        // read its RecyclerView directly.
        BaoxiuListActivity list = (BaoxiuListActivity) father.getLocalActivityManager().getActivity("baoxiumanager");
        assertTrue(AppHost.waitFor(() -> "[网络故障] 教室无线网络连不上".equals(title(list.recycle, 0))));
        father.findViewById(R.id.main_baoxiu_layout).performClick();
        BaoxiuActivity form = (BaoxiuActivity) father.getCurrentActivity();

        assertTrue(AppHost.waitFor(() -> "电教设备".equals(form.act_sendbaoxiu_receiver.getText().toString())));
        click(form.act_sendbaoxiu_receiver);
        PopupWindow popup = latestPopup();
        assertTrue(popup.isShowing());
        ListView categories = popup.getContentView().findViewById(R.id.baoxiuleibie_lv);
        assertEquals(5, categories.getAdapter().getCount());
        // Picks index 3 of the five categories. performItemClick needs a row view, so one is built
        // from the adapter.
        categories.performItemClick(categories.getAdapter().getView(3, null, categories), 3, 3);
        assertFalse(popup.isShowing());
        assertEquals("网络故障", form.act_sendbaoxiu_receiver.getText().toString());

        form.act_sendbaoxiu_content.setText("三楼饮水机不出水");
        click(form.sendfile_bt);
        assertTrue(tipShown("报修成功"));
        // Sending switches back to tab 1, the list tab. The assertions below check that the
        // reloaded list shows the new request and that the static flag is false again.
        assertEquals(1, father.getTabHost().getCurrentTab());
        assertEquals("", form.act_sendbaoxiu_content.getText().toString());
        assertTrue(AppHost.waitFor(() -> "[网络故障] 三楼饮水机不出水".equals(title(list.recycle, 0))));
        assertFalse(BaoxiuFatherActivity.isRefreshBaoxiulist);
        // The last server item is taken to be the request just sent. Its title holds the chosen
        // category, and its sender is the logged-in user.
        OaServer.Item item = server.items.get(server.items.size() - 1);
        assertEquals("网络故障", item.title);
        assertEquals("lina", item.from.login);
    }

    @Test
    public void userWithBothRightsMarksRepairedThenDeletes() {
        loginAs("zhangwei");
        BaoxiuListActivity list = AppHost.launch(BaoxiuListActivity.class, null);
        assertTrue(AppHost.waitFor(() -> "[水电维修] 食堂照明灯闪烁".equals(title(list.recycle, 0))));
        // The id is read before any change, so the server item can still be found after the row's
        // title changes and after it is deleted.
        int id = Integer.parseInt(DataControl.getBaoxius().get(0).getId());

        Dialog dialog = openChuli(list);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.delete_tv).getVisibility());
        dialog.findViewById(R.id.xiuhao_tv).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(tipShown("处理成功"));
        assertTrue(AppHost.waitFor(() -> "[水电维修] 食堂照明灯闪烁（已修好）".equals(title(list.recycle, 0))));
        assertEquals("已修好", server.item(id).result);

        dialog = openChuli(list);
        dialog.findViewById(R.id.delete_tv).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(tipShown("删除成功"));
        // After the delete, the next request takes row 0, and the server no longer has the item.
        assertTrue(AppHost.waitFor(() -> "[电教设备] 打印机卡纸".equals(title(list.recycle, 0))));
        assertNull(server.item(id));
    }

    @Test
    public void processRightGatesDialogAndDeleteRightGatesDelete() {
        loginAs("lina");
        // Built through a controller rather than AppHost.launch, so it can be torn down before the
        // second login.
        ActivityController<BaoxiuListActivity> first = Robolectric.buildActivity(BaoxiuListActivity.class).setup();
        BaoxiuListActivity list = first.get();
        assertTrue(AppHost.waitFor(() -> title(list.recycle, 0) != null));
        click(row(list.recycle, 0));
        assertTrue(tipShown("您没有处理该报修的权限"));
        // A user without the process right gets only the tip and no dialog at all.
        assertNull(ShadowDialog.getLatestDialog());
        // Closed, as the user leaves it, so its answers can't be taken for the next screen's.
        first.pause().stop().destroy();

        loginAs("liuyang");
        BaoxiuListActivity list2 = AppHost.launch(BaoxiuListActivity.class, null);
        assertTrue(AppHost.waitFor(() -> title(list2.recycle, 0) != null));
        Dialog dialog = openChuli(list2);
        // This user may process but not delete, so the dialog hides the delete entry.
        assertEquals(View.GONE, dialog.findViewById(R.id.delete_tv).getVisibility());
        dialog.findViewById(R.id.weixiuing_tv).performClick();
        assertTrue(tipShown("处理成功"));
        assertEquals("维修中", server.item(Integer.parseInt(DataControl.getBaoxius().get(0).getId())).result);
    }

    @Test
    public void emptyContentGivesTipAndSendsNothing() {
        loginAs("lina");
        // The item count taken before the tap proves that nothing reached the server.
        int before = server.items.size();
        BaoxiuActivity form = AppHost.launch(BaoxiuActivity.class, null);
        assertTrue(AppHost.waitFor(() -> form.act_sendbaoxiu_receiver.length() > 0));
        // Content made only of spaces counts as empty.
        form.act_sendbaoxiu_content.setText("   ");
        click(form.sendfile_bt);
        assertTrue(tipShown("请输入报修内容"));
        // The send button must still be enabled after the tip.
        assertTrue(form.sendfile_bt.isEnabled());
        assertEquals(before, server.items.size());
    }

    @Test
    public void failedCategoryLoadReadsDefaultAndNextTapRetries() {
        UserInfo user = loginAs("lina");
        String appid = user.appid;
        // A wrong appid makes the category request fail. The real one is kept so it can be put
        // back below.
        user.appid = "STALE";
        BaoxiuActivity form = AppHost.launch(BaoxiuActivity.class, null);
        assertTrue(tipShown("获取失败"));
        assertEquals("电教设备", form.act_sendbaoxiu_receiver.getText().toString());

        user.appid = appid;
        click(form.act_sendbaoxiu_receiver);
        // The first tap after the failure opens no popup but starts a new load. popupWindow is set
        // when that load arrives, and only the second tap shows the popup.
        assertNull(latestPopup());
        assertTrue(AppHost.waitFor(() -> ReflectionHelpers.getField(form, "popupWindow") != null));
        click(form.act_sendbaoxiu_receiver);
        assertTrue(latestPopup().isShowing());
    }

    @Test
    public void categoryLoadKeepsPassedInCategoryAndEmptyListPreselectsNone() {
        loginAs("lina");
        BaoxiuActivity form = AppHost.launch(BaoxiuActivity.class,
                new Intent().putExtra("rebackname", "网络故障"));
        assertTrue(AppHost.waitFor(() -> ReflectionHelpers.getField(form, "popupWindow") != null));
        assertEquals("网络故障", form.act_sendbaoxiu_receiver.getText().toString());
        // A category passed in the rebackname extra wins over the loaded list, and the field is
        // locked.
        assertFalse(form.act_sendbaoxiu_receiver.isEnabled());

        // With no categories on the server, no category is preselected and the field stays empty.
        server.categories.clear();
        BaoxiuActivity empty = AppHost.launch(BaoxiuActivity.class, null);
        assertTrue(AppHost.waitFor(() -> ReflectionHelpers.getField(empty, "popupWindow") != null));
        assertEquals("", empty.act_sendbaoxiu_receiver.getText().toString());
    }

    @Test
    public void failedListLoadOpensLoginWhichClosesRepairScreen() {
        loginAs("lina").appid = "STALE";
        BaoxiuFatherActivity father = AppHost.launch(BaoxiuFatherActivity.class, null);
        father.findViewById(R.id.main_baoxiumanager_layout).performClick();
        assertTrue(tipShown(father.getString(R.string.happened_error)));
        // The failed load shows the error tip, then opens the login screen, and the repair host
        // finishes.
        assertTrue(AppHost.awaitNext() instanceof LoginActivity);
        assertTrue(AppHost.waitFor(father::isFinishing));
    }

    @Test
    public void listPagesToNoMore() {
        loginAs("zhangwei");
        BaoxiuListActivity list = AppHost.launch(BaoxiuListActivity.class, null);
        RecyclerView recycle = list.recycle;
        // Expected item counts per pass. The first page gives 10 and the second load brings it to
        // 12. The third pass still sees 12, because the last load adds nothing. The footer adds
        // one row to each count.
        for (int count : new int[]{10, 12, 12}) {
            assertTrue(AppHost.waitFor(() -> recycle.getAdapter().getItemCount() == count + 1));
            // Scrolling to position count brings the footer row into view. The idle scroll state
            // is then sent by reflection, which starts the next page load.
            recycle.scrollToPosition(count);
            AppHost.waitFor(() -> row(recycle, count) != null);
            ReflectionHelpers.callInstanceMethod(recycle, "dispatchOnScrollStateChanged",
                    ClassParameter.from(int.class, RecyclerView.SCROLL_STATE_IDLE));
        }
        String noMore = list.getString(R.string.no_more_tip);
        assertTrue(AppHost.waitFor(() -> noMore.equals(text(row(recycle, 12), R.id.load_tip))));
        // Row 11 is the last of the twelve items, and its title carries the result in brackets.
        assertEquals("[电教设备] 三年级二班投影仪不亮（已修好）", title(recycle, 11));
    }

    // ---- helpers ----

    private static void click(View view) {
        view.performClick();
        AppHost.waitFor(() -> true);
    }

    /** Taps the first request and waits for the processing dialog that both rights answers open. */
    private static Dialog openChuli(BaoxiuListActivity list) {
        // The dialog shown before the tap is remembered, so a dialog left from an earlier tap is
        // not mistaken for the new one.
        Dialog before = ShadowDialog.getLatestDialog();
        click(row(list.recycle, 0));
        assertTrue(AppHost.waitFor(() -> ShadowDialog.getLatestDialog() != before
                && ShadowDialog.getLatestDialog().isShowing()));
        return ShadowDialog.getLatestDialog();
    }

    private static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, so
        // row, title and text all return null then instead of throwing.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    private static String title(RecyclerView list, int position) {
        return text(row(list, position), R.id.title);
    }

    private static String text(View row, int id) {
        TextView view = row == null ? null : row.findViewById(id);
        return view == null ? null : view.getText().toString();
    }
}
