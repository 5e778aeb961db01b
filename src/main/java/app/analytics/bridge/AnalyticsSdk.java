/*
 * Declares the tracking contract an analytics backend implements. Abstract hooks cover level
 * progress, custom events, sign-in, payments, item use and rewards, plus application and activity
 * lifecycle forwarding. A few optional hooks have empty bodies, such as account id, first launch,
 * page timing and custom parameters. A subclass overrides only the optional hooks its backend
 * supports, and calls to the rest do nothing.
 */
package app.analytics.bridge;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

public abstract class AnalyticsSdk {

    /**
     * Empty by default, so setting an account id does nothing unless a subclass overrides it.
     */
    public void setAccountId(String accountId) {

    }

    /**
     * Has no default body, so every backend must supply one, even an empty one.
     */
    public abstract void setOpenGLContext(GL10 gl10);

    // 打点 - 标记玩家等级
    public abstract void setPlayerLevel(int level);

    // 打点 - 标记玩家开始游戏的关卡
    public abstract void startLevel(String levelId);

    // 打点 - 玩家成功通过关卡
    public abstract void finishLevel(String levelId, String result);

    // 打点 - 玩家未通过关卡
    public abstract void failLevel(String levelId, String cause);

    // 打点 - 事件接口
    public abstract void event(Context context, String eventId);

    // 打点 - 事件接口，带参数
    // label，事件的自定义参数标签
    public abstract void event(Context context, String eventId, String label);

    // 打点 - 事件接口，带参数
    public abstract void event(Context context, String eventId, HashMap<String, String> parameters);

    // 打点 - 事件接口，带参数和数值
    public abstract void eventValue(Context context, String eventId, HashMap<String, String> parameters, int count);

    // 打点 - 账号类接口，登录账号
    public abstract void profileSignIn(String userId);

    // 打点 - 账号类接口，带登录方式的登录
    public abstract void profileSignIn(String loginType, String userId);


    // 打点 - 账号类接口，登出账号
    public abstract void profileSignOff();


    // 打点 - 支付类接口
    public abstract void pay(double cash, double coin, int source);
    /**
     * Overload that adds a currency type and purchased amount to the cash, coin and source figures
     * of the three-argument pay.
     */
    public abstract void pay(double cash, String currencyType, int amount, double coin, int source);

    // 打点 - 支付类接口，玩家购买道具
    public abstract void buy(String item, int amount, double cash);

    // 打点 - 消费类接口，玩家消耗道具
    public abstract void use(String item, int amount, double cash);


    // 打点 - 虚拟币类接口，玩家获得奖励
    public abstract void bonus(double coin, int source);
    public abstract void bonus(String item, int amount, double cash, int source);

    public abstract void applicationAttachBaseContext(Application application);

    public abstract void applicationOnCreate(Application application);

    /**
     * Returns a boolean whose meaning each implementation defines; the base class gives no
     * default.
     */
    public abstract boolean init(Context context);

    public abstract void setDebugMode(boolean debug_mode);

    public abstract void onCreate(Activity activity);

    public abstract void onResume(Activity activity);

    public abstract void onPause(Activity activity);

    public abstract void onDestroy(Activity activity);

    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    /**
     * Like the other non-abstract hooks below, this is a no-op unless overridden.
     */
    public void setFirstLaunchEvent(Context context,List<String> list) {

    }

    public void onPageStart(String pageName) {
    }
    public void onPageEnd(String pageName) {
    }

    public void trackCustomParameter(String parameter) {

    }

    public void trackCommonParameter(Map<String, Object> commonParameter) {

    }
}
