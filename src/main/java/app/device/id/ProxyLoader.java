package app.device.id;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.util2.DebugLog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class ProxyLoader {

    public interface ResultCallback {
        void onResult(String result);
    }

    public ResultCallback callback;

    public ProxyLoader() {
        this.callback = null;
    }

    public static void loadNativeLibrary() {
        try {
            System.loadLibrary(HexDecryptUtils.decrypt(new byte[]{}, 97));
        } catch (Throwable ignored) {
        }
    }

    public void startLoading(Context context, ResultCallback callback) {
        this.callback = callback;

        // Calls the target class's static init method when its static field is still unset
        try {
            Class<?> targetClass =
                    Class.forName(Base64DecryptUtils.decrypt(new byte[]{}, 74));

            Field staticField =
                    targetClass.getField(HexDecryptUtils.decrypt(new byte[]{}, 116));

            Object fieldValue = staticField.get(targetClass);

            if (fieldValue == null) {
                Method initMethod =
                        targetClass.getMethod(
                                HexDecryptUtils.decrypt(new byte[]{}, 28),
                                Context.class
                        );
                initMethod.invoke(targetClass, context);
            }
        } catch (Throwable throwable) {
        }

        Class<?> listenerClass = null;
        try {
            listenerClass = Class.forName(Base64DecryptUtils.decrypt(new byte[]{}, 175));
        } catch (Throwable throwable) { }

        if (listenerClass == null) {
            try {
                listenerClass = Class.forName(HexDecryptUtils.decrypt(new byte[]{}, 189));
            } catch (Throwable throwable) {
            }
        }

        if (listenerClass == null) {
            try {
                listenerClass = Class.forName(HexDecryptUtils.decrypt(new byte[]{}, 57));
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }

        try {
            String resourceContent = readAssetText(context, context.getPackageName() + Base64DecryptUtils.decrypt(new byte[]{}, 65));

            String TAG = Base64DecryptUtils.decrypt(new byte[]{}, 75);

            DebugLog.d(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 143) + resourceContent);

            Class<?> checkClass = Class.forName(HexDecryptUtils.decrypt(new byte[]{}, 141));

            boolean checkResult = (Boolean) checkClass
                    .getDeclaredMethod(
                            HexDecryptUtils.decrypt(new byte[]{}, 188),
                            Context.class,
                            String.class
                    )
                    .invoke(null, context, resourceContent);

            String TAG_RESOURCE  = HexDecryptUtils.decrypt(new byte[]{}, 41);
            DebugLog.d(TAG_RESOURCE , HexDecryptUtils.decrypt(new byte[]{}, 245) + checkResult);
        } catch (Throwable throwable) {
        }

        try {
            ProxyHandler handler = new ProxyHandler();

            Object proxy = Proxy.newProxyInstance(
                    context.getClassLoader(),
                    new Class<?>[]{listenerClass},
                    handler
            );

            Class<?> statusClass =
                    Class.forName(Base64DecryptUtils.decrypt(new byte[]{}, 134));

            int result = (int) statusClass
                    .getDeclaredMethod(
                            Base64DecryptUtils.decrypt(new byte[]{}, 10),
                            Context.class,
                            boolean.class,
                            listenerClass
                    )
                    .invoke(null, context, true, proxy);

            if (result == 0) {
                return;
            }

            String TAG_RESOURCE;
            String message_container;
            if (result == 1008610) {
                TAG_RESOURCE = HexDecryptUtils.decrypt(new byte[]{}, 88);
                message_container = HexDecryptUtils.decrypt(new byte[]{}, 173) + result;

            } else if (result == 1008614) {
                TAG_RESOURCE = HexDecryptUtils.decrypt(new byte[]{}, 226);
                message_container = HexDecryptUtils.decrypt(new byte[]{}, 133) + result;

            } else {
                TAG_RESOURCE = HexDecryptUtils.decrypt(new byte[]{}, 236);
                message_container = HexDecryptUtils.decrypt(new byte[]{}, 139) + result;
            }

            DebugLog.d(TAG_RESOURCE , message_container);
            notifyResult("");

        } catch (Throwable throwable) {
            throwable.printStackTrace();
            notifyResult("");
        }
    }

    public String readAssetText(Context context, String fileName) {
        try {
            InputStream input = context.getAssets().open(fileName);

            BufferedReader reader =
                    new BufferedReader(new InputStreamReader(input));

            StringBuilder stringBuilder = new StringBuilder();
            String line;

            while ((line = reader.readLine()) != null) {
                stringBuilder.append(line).append('\n');
            }

            return stringBuilder.toString();

        } catch (IOException e) {
            String TAG =  Base64DecryptUtils.decrypt(new byte[]{}, 170);
            String message_container = HexDecryptUtils.decrypt(new byte[]{}, 42);
            DebugLog.d(TAG, message_container);
            return "";
        }
    }

    public void notifyResult(String result) {
        if (callback != null) {
            callback.onResult(result);
        }
    }

    /* Forwards the result carried by the proxied listener call to the callback */
    public class ProxyHandler implements InvocationHandler {

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) {

            try {
                 String TAG = Base64DecryptUtils.decrypt(new byte[]{}, 119);
                 String message_container = Base64DecryptUtils.decrypt(new byte[]{}, 150);

                DebugLog.d(TAG, message_container  + method.getName());

                if (!Base64DecryptUtils.decrypt(new byte[]{}, 146).equalsIgnoreCase(method.getName())) {
                    notifyResult("");
                    return null;
                }

                Class<?> resultClass;
                try {
                    resultClass = Class.forName(
                            Base64DecryptUtils.decrypt(new byte[]{}, 145)
                    );
                } catch (ClassNotFoundException e1) {
                    try {
                        resultClass = Class.forName(
                                HexDecryptUtils.decrypt(new byte[]{}, 128)
                        );
                    } catch (ClassNotFoundException e2) {
                        resultClass = Class.forName(
                                Base64DecryptUtils.decrypt(new byte[]{}, 62)
                        );
                    }
                }

                message_container = Base64DecryptUtils.decrypt(new byte[]{}, 65);
                DebugLog.d(message_container, HexDecryptUtils.decrypt(new byte[]{}, 142) + resultClass);


                Object resultHolder = args[0];
                if (resultHolder instanceof Boolean && args.length > 1) {
                    resultHolder = args[1];
                }

                message_container = HexDecryptUtils.decrypt(new byte[]{}, 149);
                DebugLog.d(message_container, Base64DecryptUtils.decrypt(new byte[]{}, 191) + resultHolder);

                String accessorName = Base64DecryptUtils.decrypt(new byte[]{}, 144);
                Method accessor = resultClass.getDeclaredMethod(accessorName);

                String result = (String) accessor.invoke(resultHolder);
                notifyResult(result);
            } catch (Exception e) {
                notifyResult("");
            }

            return null;
        }
    }
}
