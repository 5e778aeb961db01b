package app.ui.base;

import android.app.Activity;

/**
 * 功能：实名认证提示等弹窗式界面的基类 Activity。
 */
public class BaseDialogActivity extends Activity {
}
