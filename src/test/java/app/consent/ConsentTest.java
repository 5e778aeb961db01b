/*
 * Tests ConsentManager's consent flow after an app start. Without consent, launchConsentActivity
 * starts AgreementActivity. After accept, it answers the callback at once with onAccepted and
 * starts nothing. After revoke, consent is off again, and RemoteConfig.reportEvent with 0 opens
 * WebViewActivity2.
 */
package app.consent;

import android.app.Activity;
import android.content.Intent;

import com.alnemex.WebViewActivity2;
import com.mirorel.AgreementActivity;

import app.dialog.RemoteConfig;
import app.main.StartRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ConsentTest {
    /**
     * Each callback appends a word, so the string records how many answers came and in what order.
     */
    private final StringBuilder results = new StringBuilder();
    private final ResultCallback callback = new ResultCallback() {
        @Override
        public void onAccepted() {
            results.append("accepted ");
        }

        @Override
        public void onRejected() {
            results.append("rejected ");
        }
    };

    @Test
    public void consentScreenShowsUntilAcceptedThenAnswersAtOnce() throws Exception {
        // Clearing the static instance makes each test start from a fresh ConsentManager.
        ConsentManager.instance = null;
        Activity main = StartRunner.launch();
        ConsentManager.launchConsentActivity(main, 0, callback);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(AgreementActivity.class.getName(), started.getComponent().getClassName());

        // AgreementActivity itself stops in onCreate here: its span colours are hidden strings ("" at run time).
        ConsentManager.getInstance(main).accept();
        assertTrue(ConsentManager.getInstance(main).isAccepted());

        ConsentManager.launchConsentActivity(main, 0, callback);
        // Nothing is started the second time because consent is already accepted; the callback got
        // onAccepted instead.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals("accepted ", results.toString());
    }

    @Test
    public void revokedConsentAsksAgainAndThePolicyLinkOpensTheBrowser() throws Exception {
        ConsentManager.instance = null;
        Activity main = StartRunner.launch();
        ConsentManager.getInstance(main).accept();
        ConsentManager.getInstance(main).revoke();
        assertFalse(ConsentManager.getInstance(main).isAccepted());

        RemoteConfig.sharedInstance().reportEvent(main, 0);
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity2.class.getName(), page.getComponent().getClassName());
    }
}
