/*
 * Records whether the user accepted an agreement, as a boolean in private SharedPreferences, and
 * starts AgreementActivity while it is not yet accepted. One lazily created instance holds a weak
 * reference to the application context and the ResultCallback from the latest launch.
 */
package app.consent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.mirorel.AgreementActivity;

import java.lang.ref.WeakReference;

public class ConsentManager {

    public static ConsentManager instance;
    public WeakReference<Context> contextRef;
    public ResultCallback callback;

    public ConsentManager(Context c){
        // Keeps only a weak reference to the application context, so a passed-in Activity is not
        // retained. If the context is collected, accept and revoke do nothing and isAccepted
        // returns false.
        contextRef = new WeakReference<>(c.getApplicationContext());
    }

    /**
     * The first caller's context is used; any context passed on later calls is ignored.
     */
    public static ConsentManager getInstance(Context c){
        if(instance == null){
            instance = new ConsentManager(c);
        }

        return instance;
    }

    /**
     * If consent was already accepted, onAccepted runs at once and nothing is stored. Otherwise
     * the callback is kept for later and the activity is started with b as an int extra.
     */
    public static void launchConsentActivity(Activity a, int b, ResultCallback c){
        if(!getInstance(a).isAccepted()) {
            getInstance(a).callback = c;

            Intent ii = new Intent(a, AgreementActivity.class);
            ii.putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 156), b);
            a.startActivity(ii);
        }
        else {
            c.onAccepted();
        }
    }

    public static int dpToPx(Context c, float b){
        DisplayMetrics d = c.getResources().getDisplayMetrics();
        // Adding 0.5 before the int cast rounds to the nearest pixel. For example, 10 dp at
        // density 2.75 gives 27.5 + 0.5, which becomes 28 px.
        return (int) (b * d.density + 0.5f);
    }

    public void accept(){
        if(contextRef.get() != null) {
            SharedPreferences.Editor ff = contextRef.get().getSharedPreferences(HexDecryptUtils.decrypt(new byte[]{}, 246), Context.MODE_PRIVATE).edit();
            ff.putBoolean(Base64DecryptUtils.decrypt(new byte[]{}, 230), true);
            // commit writes synchronously before returning.
            ff.commit();
        }
    }

    public boolean isAccepted(){
        if(contextRef.get() != null) {
            return contextRef.get().getSharedPreferences(Base64DecryptUtils.decrypt(new byte[]{}, 81), Context.MODE_PRIVATE).getBoolean(Base64DecryptUtils.decrypt(new byte[]{}, 81), false);
        }

        return false;
    }

    public void revoke(){
        if(contextRef.get() != null) {
            SharedPreferences.Editor ff = contextRef.get().getSharedPreferences(Base64DecryptUtils.decrypt(new byte[]{}, 60), Context.MODE_PRIVATE).edit();
            ff.putBoolean(Base64DecryptUtils.decrypt(new byte[]{}, 219), false);
            ff.commit();
        }
    }
}
