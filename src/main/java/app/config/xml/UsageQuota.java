/*
 * Keeps a saved running total of paid amounts in cents against an optional cap; call loadPrefs
 * first to restore the total, test amounts with checkLimit, then report orders through
 * onChargeResult.
 */
package app.config.xml;

import android.content.SharedPreferences;

import app.util.AppState;

/**
 * 功能：支付额度：累计已支付金额（分）保存在 loadPrefs 指定的 SharedPreferences 中；设置了上限（limit &gt; 0）时，
 * 超出上限的订单被拒绝。
 */
public class UsageQuota {
    public SharedPreferences prefs;
    public long spent;
    public long limit;

    public void loadPrefs(String name) {
        prefs = AppState.getContext().getSharedPreferences(name, 0);
        spent = prefs.getLong("spent", 0L);
    }

    /** 功能：这笔金额会超出上限时返回 true。 */
    public boolean checkLimit(int amount) {
        // With limit 1000 and spent 900, an amount of 100 passes and 101 is refused; a limit of
        // zero or less never refuses.
        return limit > 0 && spent + amount > limit;
    }

    public void onChargeResult(StyleConfig order) {
        // Only status code 0 counts as paid, and the new total is saved only once loadPrefs has
        // set prefs.
        if (order.getStatusCode() == 0) {
            spent += order.getIndent();
            if (prefs != null) {
                prefs.edit().putLong("spent", spent).apply();
            }
        }
    }
}
