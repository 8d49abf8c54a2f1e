/*
 * Robolectric tests for the report records list, a report's details page, the account form and the
 * usage-help entry. reports stores reports through NetManager one at a time, so the records screen
 * has known data to load. That screen loads ten items at first and fetches more when pullUp drags
 * the list past its end. A failed fetch must leave the list and its page counter unchanged, so
 * that a later pull loads the same page again. The account test registers a user through
 * NetManager, then edits and reopens the form.
 */
package com.example.trafficmanager3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.example.trafficmanager3.activity.MainActivity;
import com.example.trafficmanager3.activity.MsgModifyActivity;
import com.example.trafficmanager3.activity.ReportDatilsActivity;
import com.example.trafficmanager3.activity.ReportRecordingActivity;
import com.example.trafficmanager3.activity.UsingHelpActivity;
import com.example.trafficmanager3.dialog.RegisteredDialog;
import com.example.trafficmanager3.net.NetConstants;
import com.example.trafficmanager3.net.NetManager;
import com.example.trafficmanager3.utils.Base64Util;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * Jobs 18 to 21: report records and details, account edit, usage help.
 */
public class RecordsTest extends AppTestBase {

    /** Stores the given number of reports for the logged-in user, as JuBaoActivity sends them. */
    private static void reports(int count) {
        // A single 20x20 bitmap is encoded once and sent as all three photos of each report.
        String photo = Base64Util.bitmapToBase64(Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888));
        int[] done = new int[1];
        // Plates run from "津A0000B" for i=1 to "津A0000M" for i=12, and addresses from "地址1" to
        // "地址12". The details test relies on both patterns.
        for (int i = 1; i <= count; i++) {
            NetManager.getInstance().reportProblemInfo("津A0000" + (char) ('A' + i), "02", 1039, "地址" + i, 117.2, 39.1,
                    photo, photo, photo, "2026-12-17 10:00:00", "2026-12-17 11:00:00", "01210",
                    (code, data, params) -> done[0] += code == NetConstants.NetErrorCode.ERROR_SUCCESS ? 1 : 100);
            int expected = i;
            // Waiting after each call keeps the reports stored in order, one at a time.
            waitFor(() -> done[0] == expected);
        }
    }

    /** Drags the list up past its end and lets go. */
    private static void pullUp(ViewGroup pull) {
        // In the pull layout the header is child 0, the scrolling list child 1 and the footer
        // child 2.
        ScrollView scroll = (ScrollView) pull.getChildAt(1);
        // Scrolling far past the end puts the list at its bottom, so an upward drag pulls out the
        // footer rather than scrolling.
        scroll.scrollTo(0, 100000);
        long now = SystemClock.uptimeMillis();
        // The finger goes down at y=400 and moves up through 370 and 200 to 100, 300 px in all.
        // The larger moves are meant to pass the release distance, so that letting go starts
        // loading the next page.
        float[] ys = {400, 370, 200, 100};
        for (int i = 0; i < ys.length; i++) {
            // The first event is DOWN and the last is UP; the ones in between are MOVE, each 50 ms
            // apart.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == ys.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            pull.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 50, action, 50, ys[i], 0));
        }
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void recordsPageOnPullUpAndTapOpensDetailsWithPhotos() {
        loggedIn();
        reports(12);
        ReportRecordingActivity records = Robolectric.buildActivity(ReportRecordingActivity.class).setup().get();
        RecyclerView list = records.findViewById(R.id.query_recyclerView);
        waitFor(() -> list.getAdapter() != null);
        // Of the 12 stored reports only the first page of 10 is shown.
        assertEquals(10, list.getAdapter().getItemCount());

        ViewGroup pull = records.findViewById(R.id.pullto_refreash);
        pullUp(pull);
        // Child 2 is the footer, which shows the loading label while the next page is fetched.
        assertEquals("正在载入...", ((TextView) pull.getChildAt(2)).getText().toString());
        waitFor(() -> list.getAdapter().getItemCount() == 12);

        ScrollView scroll = (ScrollView) pull.getChildAt(1);
        // Scrolling only makes sense once the rows are laid out and the content is more than twice
        // the view's height.
        waitFor(() -> scroll.getChildAt(0).getHeight() > scroll.getHeight() * 2);
        scroll.fullScroll(View.FOCUS_DOWN);
        // findViewHolderForAdapterPosition gives null for rows that are not laid out, so this
        // waits until the last row exists.
        waitFor(() -> list.findViewHolderForAdapterPosition(11) != null);
        View row = list.findViewHolderForAdapterPosition(11).itemView;
        // Checks that the row is really on screen, not just bound.
        assertTrue(row.getGlobalVisibleRect(new Rect()));
        assertEquals("地址12", ((TextView) row.findViewById(R.id.tv_report_address)).getText().toString());
        row.findViewById(R.id.lin_report_query).performClick();
        Intent details = nextStarted();
        ReportDatilsActivity page = Robolectric.buildActivity(ReportDatilsActivity.class, details).setup().get();
        assertEquals("违法停车", text(page, R.id.report_type));
        // Report 12 has the plate suffix 'A' + 12, which is 'M'.
        assertEquals("举报车牌：津A0000M", text(page, R.id.report_car));
        assertEquals("举报时间：2026-12-17 10:00:00", text(page, R.id.report_time));
        assertEquals("地址12", text(page, R.id.report_address));
        assertEquals("待审核", text(page, R.id.report_state));
        for (int id : new int[]{R.id.iv_01, R.id.iv_02, R.id.iv_03}) {
            // The photos load asynchronously, so each ImageView is waited for separately.
            waitFor(() -> ((ImageView) page.findViewById(id)).getDrawable() != null);
        }
    }

    @Test
    public void failedPageLeavesTheListAsItWas() throws Exception {
        loggedIn();
        reports(11);
        ReportRecordingActivity records = Robolectric.buildActivity(ReportRecordingActivity.class).setup().get();
        RecyclerView list = records.findViewById(R.id.query_recyclerView);
        waitFor(() -> list.getAdapter() != null);
        // Points the API at a dead address so that the next page request fails.
        System.setProperty("traffic.api", deadApi());
        ViewGroup pull = records.findViewById(R.id.pullto_refreash);
        pullUp(pull);
        // After the failure the page counter stays at 1 and the footer is hidden again, so the
        // list keeps its first 10 items.
        waitFor(() -> (int) field(records, "page") == 1 && !pull.getChildAt(2).isShown());
        assertEquals(10, list.getAdapter().getItemCount());
        // With the server back, the same page is requested again and the 11th report appears.
        startServer();
        pullUp(pull);
        waitFor(() -> list.getAdapter().getItemCount() == 11);
    }

    @Test
    public void accountFormLoadsRegisteredDataAndSavesChanges() {
        loggedIn();
        MainActivity main = startMain();
        main.findViewById(R.id.msg_modify).performClick();
        // Before registration, the account button shows the registration dialog instead of opening
        // the form.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof RegisteredDialog);

        boolean[] registered = new boolean[1];
        NetManager.getInstance().regUser("赵六", "120101199001011234", (code, data, params) -> registered[0] = true);
        // Once registration is done, the same button opens the form, which loads the registered
        // name and ID card.
        waitFor(() -> registered[0]);
        main.findViewById(R.id.msg_modify).performClick();
        Intent edit = nextStartedWaiting();
        MsgModifyActivity form = Robolectric.buildActivity(MsgModifyActivity.class, edit).setup().get();
        waitFor(() -> text(form, R.id.et_name).equals("赵六"));
        assertEquals("120101199001011234", text(form, R.id.et_carid));
        ((EditText) form.findViewById(R.id.et_name)).setText("赵七");
        form.findViewById(R.id.btn_commit).performClick();
        waitFor(form::isFinishing);

        // Reopening the form with the same Intent shows the saved name, which proves the change
        // reached the stored data.
        MsgModifyActivity again = Robolectric.buildActivity(MsgModifyActivity.class, edit).setup().get();
        waitFor(() -> text(again, R.id.et_name).equals("赵七"));

        main.findViewById(R.id.using_help).performClick();
        assertEquals(UsingHelpActivity.class.getName(), nextStartedClass());
    }

    private static Intent nextStartedWaiting() {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextStarted()) != null);
        // Like the pay helper, this polls for the started Intent and also checks that it targets
        // the account form.
        assertEquals(MsgModifyActivity.class.getName(), next[0].getComponent().getClassName());
        return next[0];
    }
}
