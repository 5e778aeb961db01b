package app.ads;

import android.app.Activity;

/**
 * 功能：隐私协议等弹窗式界面的基类 Activity。
 */
public class BaseDialogActivity extends Activity {
}
