/*
 * Fetches a named value from a bound remote signature service, identifying the caller by package
 * name and a hex digest of its first signing certificate. getValue binds on first use and blocks
 * on a shared lock until the connection callback stores the service and notifies; queryService
 * caches package name and digest, then makes the remote call. Calls must come off the main thread,
 * and the one shared instance is reached through SingletonHolder. isInstalled separately checks a
 * fixed package for a version code of at least one.
 */
package app.service.signature;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.repackage.remote.service.signature.SignatureService;

/**
 * 签名服务 Client
 *
 */
public class ServiceClient {
    /**
     * Set by onServiceConnected and cleared on disconnect; null means getValue must bind before
     * querying.
     */
    public SignatureService service = null;
    public String packageName = null;
    /**
     * Cached after the first successful computation; if the digest could not be computed it stays
     * empty and queryService retries on the next call.
     */
    public String signatureHash = null;

    private ServiceClient() {
    }

    public static class SingletonHolder {
        /**
         * Built when SingletonHolder is first loaded, giving one lazily created instance shared by
         * all callers.
         */
        public static final ServiceClient instance = new ServiceClient();
    }

    public boolean isInstalled(Context context) {
        boolean installed = true;
        try {
            android.content.pm.PackageManager manager = context.getPackageManager();
            String targetPkg = Base64DecryptUtils.decrypt(new byte[] {}, 41);
            android.content.pm.PackageInfo info = manager.getPackageInfo(targetPkg, 0);
            // API 28 and later read getLongVersionCode because versionCode is deprecated there;
            // both branches treat a version below 1 as not installed.
            if (Build.VERSION.SDK_INT >= 28) {
                installed = info != null && info.getLongVersionCode() >= 1;
            } else {
                installed = info != null && info.versionCode >= 1;
            }
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            installed = false;
        }
        return installed;
    }

    //服务不可用、调用失败或返回空值时返回""
    public synchronized String getValue(Context context, String keyName) {
        String result = "";

        // The wait below is ended by onServiceConnected, which the framework delivers on the main
        // thread, so waiting there could not be woken before the timeout.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException(Base64DecryptUtils.decrypt(new byte[] {}, 74));
        }

        if (service == null) {
            Intent bindIntent = new Intent();
            bindIntent.setComponent(new ComponentName(HexDecryptUtils.decrypt(new byte[] {}, 158), Base64DecryptUtils.decrypt(new byte[] {}, 55)));
            bindIntent.setAction(HexDecryptUtils.decrypt(new byte[] {}, 227));
            if (context.bindService(bindIntent, connection, Context.BIND_AUTO_CREATE)) {
                synchronized (lock){
                    try {
                        // Waits at most 3000 ms; after a timeout service is still null and the
                        // empty result is returned.
                        lock.wait(3000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }

            if (service != null) {
                try {
                    result = queryService(context, keyName);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        } else {
            try {
                result = queryService(context, keyName);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
    }

        return result;
    }

    public ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The service is stored before notify so a thread woken from the wait sees it set.
            ServiceClient.this.service = SignatureService.Stub.asInterface(service);
            synchronized (lock) {
                lock.notify();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Clearing the reference makes the next getValue bind again.
            ServiceClient.this.service = null;
        }
    };

    public final Object lock = new Object();

    public final String queryService(Context context, String keyName) throws RemoteException {
        if (TextUtils.isEmpty(packageName)) {
            packageName = context.getPackageName();
        }

        if (TextUtils.isEmpty(signatureHash)) {
            //初始化签名摘要
            String hash = null;
            Signature[] signatures = null;
            try {
                signatures = context.getPackageManager()
                        .getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            if (signatures != null && signatures.length > 0) {
                Signature signature = signatures[0];

                final String algorithm = Base64DecryptUtils.decrypt(new byte[] {}, 71);
                MessageDigest md = null;
                byte[] result = signature.toByteArray();
                try {
                    md = MessageDigest.getInstance(algorithm);
                    if (md != null) {
                        byte[] digest = md.digest(result);
                        StringBuilder builder = new StringBuilder();
                        for (byte b : digest) {
                            // Each byte is masked to 0-255 and ORed with 0x100 so toHexString
                            // always yields three digits, and substring keeps the last two; byte
                            // 0x0A gives "10a", then "0a".
                            builder.append(Integer.toHexString(0xFF & b | 0x100).substring(1, 3));
                        }
                        hash = builder.toString();
                    }
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                }
            }
            signatureHash = hash;
        }
        String value = ((SignatureService.Stub.Proxy) service).query(packageName, signatureHash, keyName);
        // Null or empty replies are turned into "" so callers never receive null.
        return TextUtils.isEmpty(value)? "" : value;
}
}
