package ad.manager;

import app.main.MainActivity;

import com.iivmzt.csvslr;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class ResumeAdTest {

    /** Back from the background once the session is 15 s old, the resume ad is asked for and the session reset. */
    @Test
    public void resumeAdOnlyAfterTheSessionTime() {
        ActivityController<MainActivity> game = Robolectric.buildActivity(MainActivity.class).setup();
        csvslr.hmTr("{\"resume\":true,\"ads\":{\"\":\"{}\"}}");

        game.pause().stop();
        assertTrue(AdManager3.getInstance4().isShowPending);
        game.restart().resume();
        assertFalse(AdManager3.getInstance4().isShowPending);
        assertNull(csvslr.counts.get("reset"));

        game.pause().stop();
        AdManager3.getInstance4().sessionStartTime -= 16_000; // the session has run for 16 s (the wall clock)
        game.restart().resume();
        assertEquals(Integer.valueOf(1), csvslr.counts.get("reset"));
        assertEquals(Integer.valueOf(1), csvslr.counts.get("special"));
    }
}
