/*
 * Covers two ways a notice reaches the player. NoticeActivity shows the text passed in its intent
 * and finishes on a touch outside its window. NoticeManager.showDialog builds a dialog from an
 * ItemInfo, whose name, path and size give the title, the body and the button label. Both tests
 * launch the app through StartRunner first, so its start-up state exists.
 */
package app.activity.bridge.model;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.TextView;

import com.selnedor.NoticeActivity;
import com.yh.qhdzz.mig.R;

import app.bootstrap.init.SdkHost;
import app.main.StartRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class NoticeTest {
    @Test
    public void topNoticeShowsItsTextAndClosesOnAnOutsideTouch() throws Exception {
        StartRunner.launch();
        // The extra name is a hidden string, "" at run time.
        Intent intent = new Intent().putExtra("", "Server maintenance at 02:00");
        NoticeActivity notice = Robolectric.buildActivity(NoticeActivity.class, intent).setup().get();
        assertEquals("Server maintenance at 02:00", ((TextView) notice.findViewById(R.id.g7k)).getText().toString());

        // ACTION_OUTSIDE reports a touch beyond the activity's window; the assertion checks that
        // onTouchEvent finishes the activity for it.
        notice.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, 0, 0, 0));
        assertTrue(notice.isFinishing());
    }

    @Test
    public void noticeDialogShowsTheItemAndItsButtonMovesOn() throws Exception {
        Activity main = StartRunner.launch();
        // The start flags are static: this JVM ran the start once, so the current screen is set here.
        SdkHost.getInstance().setCurrentActivity(main);
        ItemInfo next = new ItemInfo();
        next.setName("Update tonight");
        next.setPath("The game updates at midnight.");
        // Size 2 gives a button labelled with R.string.lmy whose click dismisses the dialog; size
        // 1 below gives the R.string.ub1 label instead.
        next.setSize(2);
        NoticeManager.getInstance().showDialog(next, "");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Update tonight", ((TextView) dialog.findViewById(R.id.b2z)).getText().toString());
        assertEquals("The game updates at midnight.", ((TextView) dialog.findViewById(R.id.idc)).getText().toString());
        Button button = dialog.findViewById(R.id.lzm);
        assertEquals(main.getString(R.string.lmy), button.getText().toString());
        button.performClick();
        assertFalse(dialog.isShowing());

        ItemInfo forced = new ItemInfo();
        forced.setSize(1);
        // The second item has no name or path set; only its size matters for the button label
        // checked next.
        NoticeManager.getInstance().showDialog(forced, "");
        Button exit = ShadowDialog.getLatestDialog().findViewById(R.id.lzm);
        assertEquals(main.getString(R.string.ub1), exit.getText().toString());
    }
}
