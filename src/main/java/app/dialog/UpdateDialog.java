/*
 * Two chained dark-themed alert dialogs: the positive button of showNoticeDialog opens
 * showExitDialog, and each negative button only dismisses. The exit dialog builds an HTML message
 * from a resource format and the server URL from RemoteConfig. Its window is sized to full width
 * and a height derived from the screen. On confirm it clears files through FileUtils, runs a
 * command ending with the package name, finishes the activity and stops the process.
 */
package app.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.ViewGroup;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.yh.qhdzz.mig.R;

import app.util2.FileUtils;

import java.io.IOException;

public class UpdateDialog {

    public static void showNoticeDialog(final Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, AlertDialog.THEME_DEVICE_DEFAULT_DARK);
        builder.setTitle(activity.getResources().getString(R.string.ct4));
        builder.setMessage(activity.getResources().getString(R.string.lmp));

        DialogInterface.OnClickListener yesListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                showExitDialog(activity);
            }
        };

        byte[] data = new byte[] {};
        builder.setPositiveButton(HexDecryptUtils.decrypt(data, 147), yesListener);

        DialogInterface.OnClickListener noListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                arg0.dismiss();
            }
        };
        byte[] data2 = new byte[] {};
        builder.setNegativeButton(Base64DecryptUtils.decrypt(data2, 73), noListener);

        AlertDialog d = builder.create();
        d.show();
    }

    /**
     * Converts dp to pixels with the display density, rounding to the nearest pixel: 10 dp at
     * density 2.75 gives 27.5 + 0.5, which truncates to 28 px.
     */
    public static int dpToPx(Context c, float dp) {
        float scale = c.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    public static void showExitDialog(final Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, AlertDialog.THEME_DEVICE_DEFAULT_DARK);
        builder.setTitle(activity.getResources().getString(R.string.lyt));
        String exitTipFormat = activity.getResources().getString(R.string.j4h);
        String urlBase = RemoteConfig.sharedInstance().getServerUrl();
        // The first placeholder in the format receives the server URL wrapped between two fixed
        // strings, and Html.fromHtml below renders the result.
        String tip = String.format(exitTipFormat, HexDecryptUtils.decrypt(new byte[] {}, 184) + urlBase + HexDecryptUtils.decrypt(new byte[] {}, 90));

        builder.setMessage(Html.fromHtml(tip));
        DisplayMetrics screen = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(screen);
        // A quarter of this pixel height goes through dpToPx for the window height: 1920 px at
        // density 3 gives 480 × 3 = 1440 px.
        int height = screen.heightPixels;

        DialogInterface.OnClickListener yesListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                arg0.dismiss();
                FileUtils.clearAll(activity.getApplicationContext());
                try {
                    // An IOException from starting the command is only printed, and the activity
                    // still finishes and the process still exits.
                    Runtime.getRuntime().exec(HexDecryptUtils.decrypt(new byte[] {}, 50) + activity.getPackageName());
                } catch (IOException e) {
                    e.printStackTrace();
                }
                activity.finish();
                // System.exit(0) ends the whole process right after finish, so no later lifecycle
                // callbacks can be counted on.
                System.exit(0);
            }
        };
        byte[] data3 = new byte[] {};
        builder.setPositiveButton(HexDecryptUtils.decrypt(data3, 5), yesListener);

        DialogInterface.OnClickListener noListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                arg0.dismiss();
            }
        };
        byte[] data4 = new byte[] {};
        builder.setNegativeButton(Base64DecryptUtils.decrypt(data4, 251), noListener);

        AlertDialog d = builder.create();
        d.show();
        // Called after show() so that the window already exists with its default layout, which
        // this call then overrides.
        d.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(activity, height / 4f));
    }
}
