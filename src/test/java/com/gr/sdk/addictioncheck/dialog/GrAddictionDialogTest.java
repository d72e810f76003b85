/*
 * Robolectric tests of GrAddictionDialog, opened through getInstance with a type and two Recorder
 * handlers. The tests check that type 1 hides cancel and refuses to close, while type 0 can be
 * cancelled. They also check the input validation toasts. Finally, they check that an accepted
 * reply closes the dialog, updates GrHomeDialog's text and reaches a recorder;
 * submitIsVerifiedByTheServer waits up to 10 s for a server's answer.
 */
package com.gr.sdk.addictioncheck.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

import android.app.Activity;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.gaore.gamesdk.base.WeakHandler;
import com.gaore.mobile.widget.view.GrHomeDialog;
import com.gr.sdk.addictioncheck.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** Needs the SDK server stand-in running: java stubs/SdkServer.java */
@RunWith(RobolectricTestRunner.class)
public class GrAddictionDialogTest {

    /**
     * Keeps the last message's arg1 when its what is 100202, and -2 for any other message. A value
     * of -1 means no message has arrived.
     */
    static class Recorder extends WeakHandler {
        int status = -1;

        @Override
        public void handleMessage(Message msg) {
            status = msg.what == 100202 ? msg.arg1 : -2;
        }
    }

    /**
     * JUnit creates a new test instance for each test method, so every test gets a fresh activity
     * and fresh recorders.
     */
    private final Activity activity = Robolectric.setupActivity(Activity.class);
    private final Recorder handler = new Recorder(), dHandler = new Recorder();
    private GrAddictionDialog dialog;

    @Before
    public void forgetLastTestsDialog() {
        // Sets the dialog class's static instance field to null, so every test starts with that
        // field empty.
        ReflectionHelpers.setStaticField(GrAddictionDialog.class, "instance", null);
    }

    private void open(int type) {
        dialog = GrAddictionDialog.getInstance(activity, type, handler, dHandler);
        dialog.show();
        // Runs the tasks queued on Robolectric's paused main looper before the asserts read the
        // views.
        idleMainLooper();
    }

    private TextView view(int id) {
        return dialog.findViewById(id);
    }

    private void submit(String realName, String idCard) {
        view(R.id.gr_addiction_check_realname_edit).setText(realName);
        view(R.id.gr_addiction_check_id_card).setText(idCard);
        view(R.id.gr_addiction_check_confirm_btn).performClick();
    }

    private void assertToast(int resId) {
        assertEquals(activity.getString(resId), getTextOfLatestToast());
    }

    private void assertVerified(int fcmWord) {
        assertFalse(dialog.isShowing());
        // GrHomeDialog.getInstance returns the one shared dialog, so this reads the text set by
        // its last setFcmStuta call.
        assertEquals(activity.getString(fcmWord), ((TextView) GrHomeDialog.getInstance(activity).findViewById(android.R.id.text1)).getText());
    }

    @Test
    public void opensWithCancelByType() {
        open(1);
        assertEquals(activity.getString(R.string.gr_addiction_check_title), view(R.id.gr_title_bar_title).getText());
        assertEquals(activity.getString(R.string.gr_addiction_check_tips_text, "", ""), view(R.id.gr_addiction_check_tips).getText().toString());
        assertEquals(View.GONE, view(R.id.gr_addiction_check_cancel_btn).getVisibility());
        dialog.dismiss();
        open(0);
        assertEquals(View.VISIBLE, view(R.id.gr_addiction_check_cancel_btn).getVisibility());
    }

    @Test
    public void submitIsVerifiedByTheServer() throws Exception {
        open(0);
        submit("张三", "110101199001011234");
        // Polls at most 200 times at 50 ms, 10 s in all. It runs main-looper tasks each round so
        // that a reply posted there from another thread gets handled.
        for (int i = 0; i < 200 && dialog.isShowing(); i++) {
            Thread.sleep(50);
            idleMainLooper();
        }
        assertVerified(R.string.gr_fcm_adult);
        assertEquals(2, dHandler.status);
        assertEquals("实名认证成功", getTextOfLatestToast());
    }

    @Test
    public void replyHandedInGoesToHandler() {
        // Asks first with an already destroyed activity and null handlers. The assertions below
        // expect the reply to reach the handler passed by the later open(0).
        GrAddictionDialog.getInstance(Robolectric.buildActivity(Activity.class).setup().destroy().get(), 0, null, null);
        open(0);
        // The reply is handed in directly, so no network is involved.
        dialog.onGrRequestFinished("fcm", "{\"ret\":1,\"status\":1,\"msg\":\"ok\"}");
        idleMainLooper();
        assertVerified(R.string.gr_fcm_minor);
        assertEquals(1, handler.status);
    }

    @Test
    public void closesByType() {
        open(1);
        // (-50, -50) lies outside the window, whose own rectangle starts at (0, 0). A type 1
        // dialog is expected to stay open and show a toast instead.
        dialog.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, -50, -50, 0));
        assertTrue(dialog.isShowing());
        assertToast(R.string.gr_please_certification_now);
        open(0);
        // Text is typed first, so the last check shows that closing clears it.
        view(R.id.gr_addiction_check_realname_edit).setText("张三");
        dialog.onBackPressed();
        assertFalse(dialog.isShowing());
        assertEquals(0, view(R.id.gr_addiction_check_realname_edit).length());
    }

    @Test
    public void badInputOrRefusalKeepsDialogOpen() {
        open(0);
        // Each call breaks one rule in turn: an empty name, a name in Latin letters, an empty ID,
        // and a 10-character ID that is shorter than 18.
        submit("", "110101199001011234");
        assertToast(R.string.gr_real_name_not_null);
        submit("Zhang", "110101199001011234");
        assertToast(R.string.gr_real_name_limt);
        submit("张三", "");
        assertToast(R.string.gr_idcard_not_null);
        submit("张三", "1101011990");
        assertToast(R.string.gr_please_input_eighteen_idcard);
        dialog.onGRRequestFinished("fcm", "{\"ret\":0,\"msg\":\"bad\"}");
        assertTrue(dialog.isShowing());
        assertEquals("bad", getTextOfLatestToast());
    }
}
