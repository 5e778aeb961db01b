package ad.manager;

import android.app.Activity;

import com.qq.e.base.IInApp;

/** The game's host screen as the ad code sees it: an in-app activity, whose overlay containers AdManager4 creates. */
public class HostActivity extends Activity implements IInApp {
}
