/*
 * Shows a notice text, taken from the launching intent, in a non-modal window pinned to the top of
 * the screen. The window sits below the status bar unless the configured orientation is landscape.
 * The window flags set in onCreate let outside touches pass through while still reporting them, so
 * onTouchEvent can close the notice; the close button also finishes it. In landscape the text is
 * smaller, left-aligned and given narrow margins. Each creation stores a true flag through
 * SpHelper.
 */
package com.selnedor;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.yh.qhdzz.mig.R;

import app.config.remote.SplashConfig;
import app.ui.DensityUtils;
import app.util2.SpHelper;
import app.util2.DebugLog;

public class NoticeActivity extends Activity {

    /**
     * 通知弹窗 文稿
     */
    public String title;

    public TextView messageView;

    /**
     * Looks the dimension up by name. It returns 0 when the identifier is not found and falls back
     * to 30dp only when the lookup throws.
     */
    public int getStatusBarHeight() {
        int statusBarHeight = 0;
        try{
            int resourceId = getResources().getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 239), Base64DecryptUtils.decrypt(new byte[]{}, 111), Base64DecryptUtils.decrypt(new byte[]{}, 247));
            if (resourceId > 0) {
                // 根据资源ID获取响应的尺寸值
                statusBarHeight = getResources().getDimensionPixelSize(resourceId);
            }
        } catch (Exception ex){
            statusBarHeight = DensityUtils.dp2px(NoticeActivity.this, 30);
        }

        return statusBarHeight;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ApplicationInfo applicationInfo = getApplicationInfo();

        int targetSdkVersion = applicationInfo.targetSdkVersion;
        // The orientation is read once and drives both the orientation request and the landscape
        // layout below, even when the request is skipped.
        int screenOrientation = SplashConfig.getInstance().getScreenOrientation();
        // Android 8.0/8.1 且 targetSdk >= 28 时只记录日志，不设置方向
        if (targetSdkVersion >= 28 && Build.VERSION.SDK_INT >= 26 && Build.VERSION.SDK_INT < 28) {
            DebugLog.d(Base64DecryptUtils.decrypt(new byte[]{}, 57), HexDecryptUtils.decrypt(new byte[]{}, 176));
        } else {
            setRequestedOrientation(screenOrientation);
        }

        // NOT_TOUCH_MODAL passes touches outside the window to the windows behind it, while
        // WATCH_OUTSIDE_TOUCH still tells this activity about them.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH, WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);

        Window win = getWindow();
        win.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = win.getAttributes();
        // With TOP gravity, lp.y acts as a downward offset from the top of the screen.
        lp.gravity = Gravity.TOP;

        lp.horizontalMargin = 0;
        int offsetY = 0;
        if(screenOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.verticalMargin = 0;
        } else {
            // 非横屏时下移到状态栏下方
            offsetY = getStatusBarHeight();
        }
        lp.y = offsetY;
        win.setAttributes(lp);

        // The window attributes are applied before super.onCreate and before the content view is
        // set.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qtl);
        findViewById(R.id.hqx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Intent intent = getIntent();
        title = intent.getStringExtra(Base64DecryptUtils.decrypt(new byte[]{}, 189));

        messageView = (TextView) findViewById(R.id.g7k);
        if(screenOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            DebugLog.i(HexDecryptUtils.decrypt(new byte[]{}, 9), HexDecryptUtils.decrypt(new byte[]{}, 60));
            messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            messageView.setGravity(Gravity.LEFT);
            // These params replace the ones from the layout file entirely.
            RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp2.leftMargin = DensityUtils.dp2px(NoticeActivity.this, 10);
            lp2.rightMargin = DensityUtils.dp2px(NoticeActivity.this, 10);
            lp2.topMargin = DensityUtils.dp2px(NoticeActivity.this, 2);
            messageView.setLayoutParams(lp2);
        }
        messageView.setText(title);

        // The flag is written on every creation, not only the first.
        SpHelper.putBoolean2(Base64DecryptUtils.decrypt(new byte[]{}, 160), Base64DecryptUtils.decrypt(new byte[]{}, 43), true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 点击弹窗外部时关闭
        if(4 == event.getAction()) {
            finish();
            return true;
        }
        // Action 4 is MotionEvent.ACTION_OUTSIDE, which this activity receives because of
        // FLAG_WATCH_OUTSIDE_TOUCH; every other touch goes to the default handling.
        return super.onTouchEvent(event);
    }

}
