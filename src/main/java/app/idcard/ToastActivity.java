/*
 * Shows short centred toasts from an activity, always posting them through a Handler that onCreate
 * creates. Three ready-made Runnables supply the text, either from pendingText or from a decoded
 * message, and each hands it to showToast.
 */
package app.idcard;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.widget.Toast;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class ToastActivity extends Activity {

    public static MessageCallback callback;
    public Handler handler;
    public ProgressDialog progressDialog;

    /**
     * This is read when pendingTextTask runs, not when the task is created, so set it before
     * posting the task.
     */
    public String pendingText = "";

    public Runnable pendingTextTask = new Runnable() {
        @Override
        public void run() {
            showToast(pendingText);
        }
    };


    public Runnable hexMessageTask = new Runnable() {
        @Override
        public void run() {
            byte[] key = new byte[] {};
            String str =HexDecryptUtils.decrypt(key,59);
            showToast(str);
        }
    };
    public Runnable base64MessageTask = new Runnable() {
        @Override
        public void run() {
            byte[] key = new byte[] {};
            String str =Base64DecryptUtils.decrypt(key,244);
            showToast(str);
        }
    };

    /**
     * handler stays null until onCreate runs, so a call made before that throws a
     * NullPointerException.
     */
    public void showToast(final String text) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                Toast toast = Toast.makeText(ToastActivity.this, text, Toast.LENGTH_SHORT);
                // Places the toast at the centre of the screen with no x or y offset.
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        });
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new Handler();
    }


    /**
     * A callback type for passing on a message string; the static callback field holds one
     * instance that every ToastActivity shares.
     */
    public interface MessageCallback {
        void onMessage(String message);
    }
}
