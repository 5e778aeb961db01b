/*
 * A WorkManager job that, when run, posts to the main thread to show a dialog over the current
 * activity. doWork only logs and posts, so it reports success before the dialog appears. Back
 * presses and outside touches do not close the dialog, and its one button ends the process.
 */
package app.toast.worker;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.yh.qhdzz.mig.R;

import app.bootstrap.init.SdkHost;
import app.util2.DebugLog;
import app.util2.MainThreadPoster;

public class ExitDialogWorker extends Worker {
    public ExitDialogWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
        byte[] key = new byte[] {};
        String TAG = Base64DecryptUtils.decrypt(key, 188);
    }
    
    @Override
    public Result doWork() {
        byte[] key = new byte[] {};
        DebugLog.d(Base64DecryptUtils.decrypt(key, 88), Base64DecryptUtils.decrypt(key, 118));
        MainThreadPoster.postToMain(new Runnable() {
            @Override
            public void run() {
                // The view is inflated with SdkHost's current context while the dialog is built on
                // the current activity, so these two objects can differ.
                ExitDialogWorker.this.showExitDialog(SdkHost.instance().currentContext());
            }
        });
        return Result.success();
    }
    
    public final void showExitDialog(Context context) {
        Activity activity = SdkHost.instance().getCurrentActivity();
        // Does nothing when there is no live activity, since a dialog cannot be attached to a
        // finishing or destroyed one.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        final Dialog dialog = new Dialog(activity, R.style.rl5);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.oej, null);
        ((TextView) dialogView.findViewById(R.id.mlb)).setText(context.getString(R.string.jgn));
        View cancelBtn = dialogView.findViewById(R.id.gg8);
        cancelBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                ObjectAnimator.ofFloat(view, View.ALPHA, new float[]{0.0f, 1.0f, 300.0f}).start();
                // System.exit follows at once, ending the process without waiting for the fade to
                // finish.
                System.exit(0);
            }
        });
        dialog.setContentView(dialogView);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // The window is read after show, so the size set here replaces the window's default
        // layout.
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The width is 80% of the screen width, for example 864 px on a 1080 px display. A height
        // of -2 is WRAP_CONTENT, so the dialog grows to fit its content.
        lp.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8);
        lp.height = -2;
        window.setAttributes(lp);
    }
}
