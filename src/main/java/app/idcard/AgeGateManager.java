/*
 * Singleton age check: with no saved ID number it opens the auth activity, adding the new-task
 * flag when the context is not an Activity, as startActivity requires; otherwise it stores
 * IdCardValidator's result for the saved number in lastResult.
 */
package app.idcard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.auth.VivoAuthActivity;

/**
 * 功能：适龄检查：没有已保存的身份证号时打开实名认证提示页，否则把检查结果（IdCardValidator 的说明）记入 lastResult。
 */
public class AgeGateManager {
    private static AgeGateManager instance;

    public String lastResult;

    public static synchronized AgeGateManager getInstance() {
        if (instance == null) {
            instance = new AgeGateManager();
        }
        return instance;
    }

    public void checkAgeGate(Context context) throws InterruptedException {
        String idNumber = PrefsStore.getInstance(context).getSavedText();
        if (TextUtils.isEmpty(idNumber)) {
            Intent intent = new Intent(context, VivoAuthActivity.class);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } else {
            // When the auth screen opens instead, lastResult keeps its previous value.
            lastResult = IdCardValidator.validate(idNumber);
        }
    }
}
