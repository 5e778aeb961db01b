/*
 * Decides whether and how to show an update prompt. A run with delayed false only posts a
 * DelayedShowTask for two seconds later. A run with delayed true reads the update info's type: 0
 * just marks the splash config as shown, and a named resource found in the app hands off to
 * UpdateDialog.showDownloadDialog. Otherwise it builds a non-cancelable dialog whose buttons get
 * one of two listener pairs, all sharing this task's activity, config and dialog owner.
 */
package app.download.config;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.stats.StatReporter;
import com.yh.qhdzz.mig.R;

import app.config.remote.SplashConfig;
import app.ui.DensityUtils;
import app.util2.MainThreadPoster;
import app.util2.SpHelper;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class UpdatePromptTask implements Runnable {
    public final Activity activity;
    public final DownloadConfig config;
    /**
     * When false, run only schedules DelayedShowTask; when true, run shows the prompt.
     */
    public final boolean delayed;
    public final UpdateDialog updateDialog;

    public UpdatePromptTask(UpdateDialog updateDialog, boolean z, Activity activity, DownloadConfig downloadConfig) {
        this.updateDialog = updateDialog;
        this.delayed = z;
        this.activity = activity;
        this.config = downloadConfig;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (!this.delayed) {
            // The return stops this run from building anything now.
            MainThreadPoster.postDelayed2(new DelayedShowTask(this), 2000L);
            return;
        }

        // Missing info or a missing type ends the run with nothing shown and the splash flag left
        // unchanged.
        if (UpdateDialog.getInfo(updateDialog) != null && UpdateDialog.getInfo(updateDialog).getType() != null) {
                // parseInt throws NumberFormatException for a non-numeric type, and nothing here
                // catches it.
                final int type = Integer.parseInt(UpdateDialog.getInfo(updateDialog).getType());
                if (type == 0) {
                    SplashConfig.getInstance().setShown(true);
                } else {
                    Resources resources = activity.getResources();
                    String packageName = activity.getPackageName();
                    // getIdentifier returns 0 when no such resource exists in the package, so only
                    // a found resource takes the showDownloadDialog path.
                    int identifier = resources.getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 181), Base64DecryptUtils.decrypt(new byte[]{}, 44), packageName);
                    if (identifier > 0) {
                        UpdateDialog.showDownloadDialog(updateDialog, activity, identifier, this.config, type);
                    } else {
                        LinearLayout inflate = (LinearLayout) LayoutInflater.from(this.activity).inflate(R.layout.p3f, (ViewGroup) null);
                        ImageView imageView = (ImageView) inflate.findViewById(R.id.mab);
                        TextView textView = (TextView) inflate.findViewById(R.id.tv_tittle);
                        TextView textView2 = (TextView) inflate.findViewById(R.id.tv_desc);
                        final TextView textView3 = (TextView) inflate.findViewById(R.id.tv_left_btn);
                        final TextView textView4 = (TextView) inflate.findViewById(R.id.tv_right_btn);
                        final ProgressBar progressBar = (ProgressBar) inflate.findViewById(R.id.tv_bar);
                        final Dialog dialog = new Dialog(this.activity, R.style.m19);
                        // Feature 1 is Window.FEATURE_NO_TITLE. setCancelable(false) stops the
                        // back key from closing the dialog, so only button code dismisses it.
                        dialog.requestWindowFeature(1);
                        dialog.setCancelable(false);
                        // Example: if dpToPx yields 900 px on a 720 px-wide screen, the width
                        // becomes 720*9/10 = 648 px. Without a window the unclamped value is kept.
                        int dpToPx2 = DensityUtils.dpToPx(this.activity, 300.0f);
                        if (dialog.getWindow() != null) {
                            DisplayMetrics displayMetrics = new DisplayMetrics();
                            dialog.getWindow().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                            // Shrink to 90% of the screen width when the dialog would be wider than the screen
                            dpToPx2 = dpToPx2 > displayMetrics.widthPixels ? (displayMetrics.widthPixels * 9) / 10 : dpToPx2;
                        }
                        // -2 is WRAP_CONTENT for the height, and gravity 17 is Gravity.CENTER.
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dpToPx2, -2);
                        layoutParams.gravity = 17;
                        dialog.setContentView(inflate, layoutParams);
                        imageView.setImageDrawable(this.activity.getPackageManager().getApplicationIcon(this.activity.getApplicationInfo()));
                        textView.setText(Base64DecryptUtils.decrypt(new byte[]{}, 215));
                        textView2.setMovementMethod(ScrollingMovementMethod.getInstance());
                        textView2.setText(UpdateDialog.getInfo(updateDialog).getMessage());
                        // Type 2 wires DismissActionClickListener and DismissClickListener, and
                        // type 1 wires ActionClickListener and ExitClickListener. Any other type
                        // returns here, before the stat event and show().
                        if (type != 1) {
                            if (type != 2) {
                                return;
                            }
                            String fileName = this.config.getFileName();
                            String string = SpHelper.getString(HexDecryptUtils.decrypt(new byte[]{}, 98), fileName, "");
                            // A stored path counts only if it is non-empty and its file still
                            // exists. For example, a saved path whose file was deleted falls back
                            // to the not-downloaded labels with the cancelled flag cleared.
                            if (TextUtils.isEmpty(string) || !new File(string).exists()) {
                                if (this.config.isResumable()) {
                                    textView3.setText(Base64DecryptUtils.decrypt(new byte[]{}, 174));
                                    this.config.setCancelled(false);
                                } else {
                                    textView3.setText(HexDecryptUtils.decrypt(new byte[]{}, 10));
                                    this.config.setCancelled(false);
                                }
                            } else {
                                // With the file present, the bar is shown full, the cancelled flag
                                // is set and the path is kept as the left button's tag.
                                progressBar.setProgress(100);
                                textView3.setText(HexDecryptUtils.decrypt(new byte[]{}, 49));
                                this.config.setCancelled(true);
                                textView3.setTag(string);
                            }
                            // The left button itself fills the listener's view argument, so
                            // updateProgressState receives that button and the bar.
                            textView3.setOnClickListener(new DismissActionClickListener(this, dialog, textView3, progressBar, type));
                            textView4.setText(HexDecryptUtils.decrypt(new byte[]{}, 49));
                            textView4.setOnClickListener(new DismissClickListener(this, type, dialog));
                        } else {
                            String fileName2 = this.config.getFileName();
                            String string2 = SpHelper.getString(HexDecryptUtils.decrypt(new byte[]{}, 48), fileName2, "");
                            // This is the same existence test as the type-2 branch. Here, though,
                            // the left button keeps the dialog open and the right button exits the
                            // app.
                            if (TextUtils.isEmpty(string2) || !new File(string2).exists()) {
                                if (this.config.isResumable()) {
                                    this.config.setCancelled(false);
                                    textView3.setText(Base64DecryptUtils.decrypt(new byte[]{}, 121));
                                } else {
                                    this.config.setCancelled(false);
                                    textView3.setText(HexDecryptUtils.decrypt(new byte[]{}, 189));
                                }
                            } else {
                                this.config.setCancelled(true);
                                textView3.setText(Base64DecryptUtils.decrypt(new byte[]{}, 34));
                                textView3.setTag(string2);
                                progressBar.setProgress(100);
                            }
                            // The title view is passed here alongside the left button, matching
                            // ActionClickListener's separate leftButton and titleView fields.
                            textView3.setOnClickListener(new ActionClickListener(this, textView3, textView, progressBar, type));
                            textView4.setText(Base64DecryptUtils.decrypt(new byte[]{}, 115));
                            textView4.setOnClickListener(new ExitClickListener(this, type));
                        }
                        Map<String, Object> hashMap = new HashMap<>();
                        // Only types 1 and 2 reach this event, which carries the type under one
                        // key.
                        hashMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 135), Integer.valueOf(type));
                        StatReporter.reportEventWithObjects(Base64DecryptUtils.decrypt(new byte[]{}, 77), hashMap);
                        dialog.show();
                        // The listener is added after show() and runs on a later dismiss, such as
                        // from the type-2 buttons, marking the splash config as shown.
                        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialogInterface) {
                                SplashConfig.getInstance().setShown(true);
                            }
                        });
                    }
                }
            }
    }
}
