package com.misara;

import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class NativeTracker {
    private static Listener listener;

    public interface Listener {
        public void onEvent(int action, String key, String val);
    }

    public static native void KLehVc();

    public static native void AdsKCMYqqwnJ(String key, float value);

    public static native void zOLAEIPEBcyyqIRsL(String key, int count, float value);

    public static native void lFhcKk(String key, String extra, float value);

    public static native void MZlCOBj(String key, String value);

    public static native void IMBGysHEf();

    public static native void bmSeqYb();

    public static native void lmKXWqq();

    public static native void VzoyimS();

    public static native void oXEtgV(String key);

    public static native void nAVhnZoseNczWi();

    public static native void pEXzvd(String key, String extra, float value);

    public static native void ubVq(String key, int count, float value);

    public static native void eSxTdETKf(String key);

    public static native void wJsHWLKlfSSGjsT(String first, String second, String third, String fourth);

    public static native void dFULRSBJmbPMHvtJ(String key, int count, float value);

    public static native void qKyDJM(String first, String second, String third, String fourth);

    public static native void HXpOMTFOSBE(int code, String key, int value);

    public static native void RGLTOG(int code);

    public static void setListener(Listener newListener) {
        listener = newListener;
    }

    public static void sendEvent(int action, String key, String val) {
        Listener current = listener;
        if (current != null) {
            current.onEvent(action, key, val);
        } else {
            Log.e(HexDecryptUtils.decrypt(new byte[]{}, 245), Base64DecryptUtils.decrypt(new byte[]{}, 210));
        }

    }
}
