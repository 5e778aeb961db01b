/*
 * Checks the ID-card flow through Services.idCardService. Init on the launched activity starts the
 * auth screen, which ignores Back and finishes on confirm. Once PrefsStore holds a saved ID,
 * AgeGateManager's check starts no screen and records a result, and status updates reach the
 * registered StringCallback as text. A second test shows that ToastActivity displays its message
 * as a toast.
 */
package app.idcard;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.auth.VivoAuthActivity;
import com.yh.qhdzz.mig.R;

import app.main.StartRunner;
import app.sdk.core.Services;
import app.sdk.core.event.listener.StringCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AgeGateTest {
    @Test
    public void ageGateModuleAsksForVerificationUntilAnIdIsSavedAndReportsItsStatus() throws Exception {
        Activity main = StartRunner.launch();
        assertTrue(Services.idCardService instanceof IdCardServiceImpl);

        Services.idCardService.init(main);
        Intent auth = shadowOf(main).getNextStartedActivity();
        assertEquals(VivoAuthActivity.class.getName(), auth.getComponent().getClassName());
        VivoAuthActivity screen = Robolectric.buildActivity(VivoAuthActivity.class, auth).setup().get();
        // Back is swallowed, so the screen can only be left through the confirm button.
        screen.onBackPressed();
        assertFalse(screen.isFinishing());
        screen.findViewById(R.id.vivo_auth_confirm).performClick();
        assertTrue(screen.isFinishing());

        // With an ID number saved, the next age-gate check skips the auth screen and fills
        // lastResult instead.
        PrefsStore.getInstance(main).setSavedText("110101199003070000");
        AgeGateManager.getInstance().checkAgeGate(main);
        assertNull(shadowOf(main).getNextStartedActivity());
        assertNotNull(AgeGateManager.getInstance().lastResult);

        final StringBuilder seen = new StringBuilder();
        Services.idCardService.setCallback(new StringCallback() {
            @Override
            public void onResult(String result) {
                seen.append(result);
            }
        });
        // updateStatus both stores the number, read back by getStatus, and reports it to the
        // callback as its decimal text, here "3".
        Services.idCardService.updateStatus(3);
        assertEquals(3, Services.idCardService.getStatus());
        assertEquals("3", seen.toString());
    }

    @Test
    public void toastScreenShowsItsMessage() {
        ToastActivity toast = Robolectric.buildActivity(ToastActivity.class).setup().get();
        toast.showToast("Play time is over for today");
        // The looper is drained so a toast posted from showToast is recorded before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Play time is over for today", ShadowToast.getTextOfLatestToast());
    }
}
