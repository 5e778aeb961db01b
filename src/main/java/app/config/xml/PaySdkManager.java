/*
 * Coordinates the game's pay and ad plugins as one shared singleton. XML config entries supply
 * plugin class names and a name-to-pay-type table. Application modules (AppModule) are created
 * while the base context is attached, and activity plugins (AdPlugin) are created on the first
 * init. Activity lifecycle calls go to plugins that report ready, and orders (StyleConfig) flow
 * through dispatchOrder to a plugin's requestAd or to finishOrder and sendPayment. loadConfig must
 * run before loadPluginClasses and init, because both read class-name lists it fills; guard flags
 * under the instance lock make each of the three run once.
 */
package app.config.xml;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.bridge.PayBridge;
import com.config.ConfigLoader;
import com.gw.pft.AdPlugin;
import com.h.r.AppModule;
import com.qq.e.base.IInApp;
import com.reyun.tracking.utils.az;
import com.yh.qhdzz.mig.R;

import app.singleton.SingletonBase;
import app.util2.AssetArchiveReader;
import app.util2.DebugLog;
import app.util2.MainThreadPoster;
import app.util2.MainThreadUtils;
import app.util2.MmkvStore;
import app.util2.SpHelper;
import com.talmetec.dispatch.AnalyticsDispatcher;
import app.sdk.config.ConfigManager;
import app.sdk.core.Services;
import app.sdk.report.model.EventInfo;
import app.sdk.report.model.EventRecord;
import app.bootstrap.init.SdkHost;
import app.ui.DensityUtils;
import app.download.task.ExecutorManager;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

public class PaySdkManager extends SingletonBase {
    /**
     * Filled by loadPayTypeConfig with each entry's name text mapped to its pay type, which
     * defaults to 1; parsePayType turns unknown names into 0.
     */
    public final HashMap<String, Integer> payTypeByName = new HashMap<>();
    /**
     * Set by loadConfig from the assets XML through parsePayType, so it stays 0 when the element
     * is missing or its name is not in payTypeByName; getConfigPayType hands it out only if a
     * matching plugin can be used.
     */
    public int configPayType = 0;
    /**
     * Also set by loadConfig; when nonzero, getDefaultPayType returns it in place of any payType
     * below 10, and resolvePayType case 12 tries it first.
     */
    public int marketType = 0;
    public final List<AdPlugin> plugins = new ArrayList();
    public final List<AppModule> applicationPlugins = new ArrayList();
    /**
     * Holds orders that arrive through handleOrder before an OrderHandler exists; setOrderHandler
     * replays them in arrival order and then clears the list.
     */
    public final List<StyleConfig> pendingOrders = new ArrayList();
    public Runnable exitGameFallback = null;
    public Runnable openExitGameCallback = null;
    public Runnable moreGameCallback = null;
    public Runnable certificationHandler = null;
    public Runnable certificationCallback = null;
    public Runnable fallbackExitCallback = null;
    /**
     * Stored by setvivoPrivilegeGame; nothing else in this class reads it.
     */
    public Runnable vivoPrivilegeCallback;
    public Runnable pendingVivoCallback;
    /**
     * The resolved type returned by getDefaultPayType; 0 means not yet resolved, which lets
     * getDefaultPayType resolve it lazily from requestedPayType.
     */
    public int payType = 0;
    /**
     * Starts at -1 so the first setRequestedPayType call always counts as a change;
     * getDefaultPayType only resolves values above 0.
     */
    public int requestedPayType = -1;
    /**
     * Last nonempty app id seen by setRequestedPayType; each new distinct value starts one
     * background download.
     */
    public String lastAppId = "";
    /**
     * Static, so both lists are shared by the class rather than the instance; loadPayTypeConfig
     * clears and refills them, and init and loadPluginClasses read them.
     */
    public static final List<String> listenerClassNames = new ArrayList<>();
    public static final List<String> pluginClassNames = new ArrayList<>();
    /**
     * initialized, configLoaded and pluginsLoaded are each set once under the instance lock, so a
     * repeated call to init, loadConfig or loadPluginClasses does nothing.
     */
    public boolean initialized = false;
    public boolean configLoaded = false;
    public boolean pluginsLoaded = false;
    public PluginEventListener pluginEventListener = null;
    public OrderHandler orderHandler = null;
    /**
     * Once this reaches 2, setPayStatus ignores every later value; isPaying treats any positive
     * value as paying.
     */
    public int payStatus = 0;
    /**
     * Cached copy of the persisted pay type; 0 tells getSavedPayType to read the store again.
     */
    public int savedPayType;
    public String logTag = Base64DecryptUtils.decrypt(new byte[]{}, 147);

    /**
     * Returns the instance that SingletonBase keeps for this class, so every caller shares the
     * same lists, flags and callbacks.
     */
    public static PaySdkManager getSdkManager() {
        return (PaySdkManager) getInstance(PaySdkManager.class);
    }

    public void handleOrder(StyleConfig order) {
        DebugLog.i(HexDecryptUtils.decrypt(new byte[]{}, 217), Base64DecryptUtils.decrypt(new byte[]{}, 168));
        // Reports the payment after a 4000 ms delay; sendPayment only reports orders whose status
        // code is 0, and this task is not tied to the UI task below.
        MainThreadPoster.postDelayed2(new Runnable() {
            @Override
            public void run() {
                PaySdkManager.this.sendPayment(order);
            }
        }, 4000);
        // On the UI thread the order goes to the handler if one is set, or waits in pendingOrders;
        // PayBridge gets the order as a map in both cases.
        MainThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (PaySdkManager.this.orderHandler != null) {
                    PaySdkManager.this.orderHandler.handleOrder(order);
                } else {
                    PaySdkManager.this.pendingOrders.add(order);
                }
                PayBridge.reportOrder(StyleConfig.toMap(order));
            }
        });
    }

    // Reads the plugin class names and the pay type table from the configured entries.
    public final void loadPayTypeConfig(Context context) {
        // Clearing first makes a second call replace the lists and table instead of appending to
        // them; the two static lists are emptied for the whole class.
        listenerClassNames.clear();
        pluginClassNames.clear();
        this.payTypeByName.clear();
        try {
            // Each string in the returned list is a separate XML document; the archive location
            // comes from a ConfigManager value.
            List<String> configContents = AssetArchiveReader.readConfigEntries(context, ConfigManager.sharedInstance().getValue(Base64DecryptUtils.decrypt(new byte[]{}, 164)));
            // A null or empty list leaves all three collections empty, so parsePayType then gives
            // 0 for every name and init creates no plugins.
            if (configContents != null && configContents.size() != 0) {
                DebugLog.w(this.logTag, Base64DecryptUtils.decrypt(new byte[]{}, 109) + configContents.size());
                for (String content : configContents) {
                    DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
                    Document document = builder.parse(new ByteArrayInputStream(content.getBytes()));
                    Element root = document.getDocumentElement();
                    if (root != null) {
                        Element className = (Element) root.getElementsByTagName(HexDecryptUtils.decrypt(new byte[]{}, 215)).item(0);
                        // The contains check drops repeated class names, so init creates each
                        // plugin class once even when several entries name it.
                        if (className != null && !pluginClassNames.contains(className.getTextContent())) {
                            pluginClassNames.add(className.getTextContent());
                        }
                        Element listenerName = (Element) root.getElementsByTagName(HexDecryptUtils.decrypt(new byte[]{}, 234)).item(0);
                        if (listenerName != null && !listenerClassNames.contains(listenerName.getTextContent())) {
                            listenerClassNames.add(listenerName.getTextContent());
                        }
                        String payName = "";
                        Element code = (Element) root.getElementsByTagName(HexDecryptUtils.decrypt(new byte[]{}, 17)).item(0);
                        if (code != null) {
                            payName = code.getTextContent();
                        }
                        Element payTypeElement = (Element) root.getElementsByTagName(Base64DecryptUtils.decrypt(new byte[]{}, 220)).item(0);
                        // The type defaults to 1 when the element is missing or empty; non-numeric
                        // text makes parseInt throw NumberFormatException, which none of the catch
                        // blocks below handle, so it leaves this method.
                        int payType = 1;
                        if (payTypeElement != null && payTypeElement.getTextContent() != null && payTypeElement.getTextContent().length() > 0) {
                            payType = Integer.parseInt(payTypeElement.getTextContent());
                        }
                        // An entry with no name still adds its class names but no pay type; when
                        // two entries share a name, the later entry's type overwrites the earlier
                        // one.
                        if (payName.length() > 0) {
                            this.payTypeByName.put(payName, payType);
                        }
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ParserConfigurationException e2) {
            e2.printStackTrace();
        } catch (SAXException e3) {
            e3.printStackTrace();
        }
    }

    public void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Only plugins whose isReady is true get lifecycle calls; plugins that are not ready miss
        // the event and get no replay later.
        for (AdPlugin plugin : this.plugins) {
            if (plugin.isReady()) {
                plugin.onActivityResult(activity, requestCode, resultCode, data);
            }
        }
    }

    public void activityOnCreate(Activity activity) {
        // initialized is false on the first activity, so that pass skips this and runs init; a
        // later IInApp activity passes its launch intent to the plugins as a new intent.
        if (this.initialized && activity.getIntent() != null && (activity instanceof IInApp)) {
            activityOnNewIntent(activity.getIntent());
        }
        // init does nothing after its first run, so every later activity creation calls it at no
        // cost.
        init(activity);
    }

    public void activityOnDestroy(Activity activity) {
        for (AdPlugin plugin : this.plugins) {
            if (plugin.isReady()) {
                plugin.onActivityDestroy(activity);
            }
        }
    }

    public void activityOnNewIntent(Intent intent) {
        for (AdPlugin plugin : this.plugins) {
            if (plugin.isReady()) {
                plugin.onNewIntent(intent);
            }
        }
    }

    public void activityOnPause(Activity activity) {
        // Pause is sent to plugins as onActivityStop; PayCore is told after all ready plugins.
        for (AdPlugin plugin : this.plugins) {
            if (plugin.isReady()) {
                plugin.onActivityStop(activity);
            }
        }
        PayCore.getInstance().onPause();
    }

    public void activityOnResume(Activity activity) {
        for (AdPlugin plugin : this.plugins) {
            if (plugin.isReady()) {
                plugin.onActivityResume(activity);
            }
        }
        PayCore.getInstance().onResume();
    }

    public void activityOnStart(Activity activity) {
        // Start is sent to plugins as onActivityCreate, not as a separate start call.
        for (AdPlugin plugin : this.plugins) {
            if (plugin.isReady()) {
                plugin.onActivityCreate(activity);
            }
        }
    }

    public void applicationAttachBaseContext(Application app, Context base) {
        // loadConfig fills listenerClassNames through loadPayTypeConfig, so it must run before
        // loadPluginClasses or no application modules would be created.
        loadConfig(app);
        loadPluginClasses();
        for (AppModule plugin : this.applicationPlugins) {
            plugin.initWithContext(app, base);
        }
    }

    public void applicationOnCreate(Application app) {
        // Only modules created earlier in applicationAttachBaseContext get this call.
        for (AppModule plugin : this.applicationPlugins) {
            plugin.onAppCreate(app);
        }
    }

    public Application getApplication() {
        return SdkHost.instance().getApplication();
    }

    public int getDefaultPayType() {
        // Resolves lazily: with payType 0 and requestedPayType 3, it stores resolvePayType(3),
        // which is 3 when plugin source 3 is usable and 0 otherwise, so the next call tries again.
        if (this.payType == 0) {
            int i = this.requestedPayType;
            if (i > 0) {
                setPayType(resolvePayType(i));
            }
        }
        // Market type wins for ordinary types: with marketType 5, a payType of 3 returns 5, while
        // a payType of 10 returns 10.
        if (getMarketType() != 0 && this.payType < 10) {
            return getMarketType();
        }
        return this.payType;
    }

    public int getMarketType() {
        return this.marketType;
    }

    public AdPlugin findPlugin(int payType) {
        // Returns the first plugin whose source matches, in creation order, or null when none
        // does.
        for (AdPlugin plugin : this.plugins) {
            if (plugin.getAdSource() == payType) {
                return plugin;
            }
        }
        return null;
    }

    public int parsePayType(String key) {
        HashMap<String, Integer> map = this.payTypeByName;
        // Returns 0 when the table is empty or the key is missing, so callers treat 0 as no type.
        if (map == null || map.size() <= 0 || this.payTypeByName.get(key) == null) {
            return 0;
        }
        return this.payTypeByName.get(key).intValue();
    }

    public void showExitDialog() {
        // Builds the built-in exit dialog that openExitGame shows when no exit callback is set;
        // views come from the inflated layout by id.
        LinearLayout view = (LinearLayout) LayoutInflater.from(SdkHost.instance().getActiveContext()).inflate(R.layout.w5x, null);
        ImageView appIcon = (ImageView) view.findViewById(R.id.mab);
        final TextView title = (TextView) view.findViewById(R.id.tv_tittle);
        final TextView desc = (TextView) view.findViewById(R.id.tv_desc);
        final TextView tvCancel = (TextView) view.findViewById(R.id.tv_left_btn);
        final TextView tvConfirm = (TextView) view.findViewById(R.id.tv_right_btn);
        final Dialog pd2 = new Dialog(SdkHost.instance().getActiveContext());
        // Feature 1 is Window.FEATURE_NO_TITLE; setCancelable(false) means only the buttons close
        // or act on the dialog.
        pd2.requestWindowFeature(1);
        pd2.setCancelable(false);
        WindowManager.LayoutParams params = pd2.getWindow().getAttributes();
        // 4098 combines SYSTEM_UI_FLAG_HIDE_NAVIGATION (2) and SYSTEM_UI_FLAG_IMMERSIVE (4096),
        // keeping the navigation bar hidden while the dialog shows.
        params.systemUiVisibility = 4098;
        pd2.getWindow().setAttributes(params);
        int pdWidth = DensityUtils.dp2px(SdkHost.instance().getActiveContext(), 300.0f);
        if (pd2.getWindow() != null) {
            DisplayMetrics dm = new DisplayMetrics();
            pd2.getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
            int screenWidth = dm.widthPixels;
            // Keeps the dialog inside narrow screens: with 300 dp equal to 900 px on a 720 px wide
            // display, the width becomes 720 * 9 / 10 = 648 px.
            if (pdWidth > screenWidth) {
                pdWidth = (screenWidth * 9) / 10;
            }
        }
        // Height -2 is WRAP_CONTENT and gravity 17 is Gravity.CENTER.
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(pdWidth, -2);
        params2.gravity = 17;
        pd2.setContentView(view, params2);
        Drawable icon = getApplication().getPackageManager().getApplicationIcon(getApplication().getApplicationInfo());
        appIcon.setImageDrawable(icon);
        title.setText(HexDecryptUtils.decrypt(new byte[]{}, 185));
        desc.setText(HexDecryptUtils.decrypt(new byte[]{}, 217));
        tvCancel.setText(HexDecryptUtils.decrypt(new byte[]{}, 238));
        tvConfirm.setText(Base64DecryptUtils.decrypt(new byte[]{}, 113));
        // Default texts are set first, and all four are replaced when the default locale's
        // language is Chinese.
        if (Locale.getDefault().getLanguage().equals(Locale.CHINESE.getLanguage())) {
            title.setText(Base64DecryptUtils.decrypt(new byte[]{}, 213));
            desc.setText(Base64DecryptUtils.decrypt(new byte[]{}, 19));
            tvCancel.setText(Base64DecryptUtils.decrypt(new byte[]{}, 200));
            tvConfirm.setText(HexDecryptUtils.decrypt(new byte[]{}, 124));
        }
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cancel button runs fallbackExitCallback first, else certificationCallback,
                // else nothing; the dialog stays open in every case.
                Runnable callback = null;
                if (PaySdkManager.this.fallbackExitCallback != null) {
                    callback = PaySdkManager.this.fallbackExitCallback;
                } else if (PaySdkManager.this.certificationCallback == null) {
                    return;
                } else {
                    callback = PaySdkManager.this.certificationCallback;
                }
                callback.run();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pd2.dismiss();
            }
        });
        String androidName = az.ohHwMdlteYr();
        // The logout button, made visible with 0 (View.VISIBLE), appears only when the az value
        // contains the given text; a tap starts a new session through SdkHost.
        if (androidName.contains(HexDecryptUtils.decrypt(new byte[]{}, 23))) {
            TextView tvLogout = (TextView) view.findViewById(R.id.tv_logout);
            tvLogout.setVisibility(0);
            tvLogout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SdkHost.instance().startSession();
                }
            });
        }
        pd2.show();
    }

    // Downloads the file at the given address into the directory; the name may be taken from a response header.
    public void downloadFile(String filePath, String downloadUrl) {
        try {
            System.currentTimeMillis();
            URL url = new URL(downloadUrl);
            URLConnection conn = url.openConnection();
            conn.connect();
            conn.setConnectTimeout(15000);
            // The default file name is the part of the address after the last match of the
            // separator string; a header value matched by the pattern replaces it with capture
            // group 1.
            String filename = downloadUrl.substring(downloadUrl.lastIndexOf(Base64DecryptUtils.decrypt(new byte[]{}, 195)) + 1);
            String filename2 = conn.getHeaderField(Base64DecryptUtils.decrypt(new byte[]{}, 5));
            if (filename2 != null) {
                Pattern regex = Pattern.compile(HexDecryptUtils.decrypt(new byte[]{}, 191));
                Matcher regexMatcher = regex.matcher(filename2);
                if (regexMatcher.find()) {
                    filename = regexMatcher.group(1);
                }
            }
            InputStream is = conn.getInputStream();
            // The download goes on whenever the stream is non-null, even if the server sends no
            // length.
            if (conn.getContentLength() > 0 || is != null) {
                File fileParent = new File(filePath);
                if (!fileParent.exists()) {
                    fileParent.mkdirs();
                }
                File target = new File(filePath + Base64DecryptUtils.decrypt(new byte[]{}, 131) + filename);
                // Canonical paths catch names such as ../x that point outside the directory; in
                // that case the stream is closed and nothing is written.
                if (!isInsideDirectory(fileParent, target)) {
                    is.close();
                    return;
                }
                FileOutputStream fos = new FileOutputStream(target);
                byte[] buffer = new byte[1024];
                // Copies 1024-byte chunks until read returns -1, then closes the input stream and
                // returns.
                while (true) {
                    int len = is.read(buffer);
                    if (len != -1) {
                        fos.write(buffer, 0, len);
                    } else {
                        is.close();
                        return;
                    }
                }
            } else {
                throw new RuntimeException(HexDecryptUtils.decrypt(new byte[]{}, 40));
            }
        } catch (Exception e) {
        }
    }

    private static boolean isInsideDirectory(File dir, File file) throws IOException {
        String base = dir.getCanonicalPath();
        // The trailing separator stops a sibling with a longer name from matching: with base
        // /data/files, the path /data/files2/a does not start with /data/files/ and is rejected.
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        return file.getCanonicalPath().startsWith(prefix);
    }

    // Maps a requested pay type to the plugin source that is available for it.
    public int resolvePayType(int payType) {
        // Requested types map to plugin sources: 2 gives 1, 3 gives 3, 4 gives 5, 5 gives 6, 6
        // gives 7, 8 gives 2, 10 gives 10 and 11 gives 11, each only when payWithPlugin agrees;
        // otherwise the result is 0.
        if (payType != 0) {
            // 0 and 1 both use the configured type, which is itself checked against the plugins.
            if (1 == payType) {
                return getConfigPayType();
            }
            if (2 == payType) {
                if (payWithPlugin(1)) {
                    return 1;
                }
            } else if (3 == payType) {
                if (payWithPlugin(3)) {
                    return 3;
                }
            } else if (4 == payType) {
                if (payWithPlugin(5)) {
                    return 5;
                }
            } else if (5 == payType) {
                if (payWithPlugin(6)) {
                    return 6;
                }
            } else if (6 == payType) {
                if (payWithPlugin(7)) {
                    return 7;
                }
            } else if (8 == payType) {
                if (payWithPlugin(2)) {
                    return 2;
                }
            } else if (10 == payType) {
                if (payWithPlugin(10)) {
                    return 10;
                }
                return 0;
            } else if (11 == payType) {
                if (payWithPlugin(11)) {
                    return 11;
                }
                return 0;
            } else if (12 == payType) {
                // Type 12 tries the market type and falls back to the configured type; type 13
                // does the same with source 13.
                if (payWithPlugin(this.marketType)) {
                    return this.marketType;
                }
                return getConfigPayType();
            } else if (13 == payType) {
                if (payWithPlugin(13)) {
                    return 13;
                }
                return getConfigPayType();
            } else if (14 == payType) {
                // Type 14 returns 10 without checking any plugin; 7, 9 and unlisted types give 0.
                return 10;
            } else {
                return 0;
            }
            return 0;
        }
        return getConfigPayType();
    }

    public void dispatchOrder(final StyleConfig order) {
        MainThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The value read by getIndent is tested here and is what sendPayment divides by
                // 100 as the amount, while getAlignment names the plugin source and is persisted
                // first.
                int payType = order.getIndent();
                int type2 = order.getAlignment();
                PaySdkManager.this.savePayType(type2);
                String msg = HexDecryptUtils.decrypt(new byte[]{}, 246) + PaySdkManager.this.orderQueue + Base64DecryptUtils.decrypt(new byte[]{}, 238) + payType;
                DebugLog.d(Base64DecryptUtils.decrypt(new byte[]{}, 33), msg);
                // Checks run in order: the orderQueue limit, then a non-positive indent value,
                // then the plugin lookup; each failure sets status 1 with a message and goes
                // through finishOrder.
                if (PaySdkManager.this.orderQueue != null && PaySdkManager.this.orderQueue.checkLimit(payType)) {
                    order.setStatusCode(1);
                    order.setMessage(HexDecryptUtils.decrypt(new byte[]{}, 104));
                    PaySdkManager.this.finishOrder(order);
                } else if (payType <= 0) {
                    order.setStatusCode(1);
                    order.setMessage(HexDecryptUtils.decrypt(new byte[]{}, 54));
                    PaySdkManager.this.finishOrder(order);
                } else {
                    AdPlugin provider = PaySdkManager.this.findPlugin(type2);
                    // A missing plugin and a plugin reporting source 0 are both treated as
                    // unavailable.
                    if (provider == null || provider.getAdSource() == 0) {
                        order.setStatusCode(1);
                        order.setMessage(Base64DecryptUtils.decrypt(new byte[]{}, 141));
                        PaySdkManager.this.finishOrder(order);
                        return;
                    }
                    // The order takes values from the plugin before the request, so later handling
                    // sees that plugin's data.
                    order.copyFrom(provider);
                    if (provider.isReady()) {
                        provider.requestAd(SdkHost.instance().currentContext(), order);
                        return;
                    }
                    // A plugin that is not ready is asked to load so a later order may find it
                    // ready; this order still fails with status 1.
                    provider.canLoad(SdkHost.instance().getActiveContext());
                    order.setStatusCode(1);
                    order.setMessage(Base64DecryptUtils.decrypt(new byte[]{}, 139));
                    PaySdkManager.this.finishOrder(order);
                }
            }
        });
    }

    public void finishOrder(final StyleConfig order) {
        DebugLog.i(HexDecryptUtils.decrypt(new byte[]{}, 233), HexDecryptUtils.decrypt(new byte[]{}, 176));
        // sendPayment runs first and only reports orders with status 0.
        sendPayment(order);
        // Version 1 orders notify the listener and, while paying, send failed orders whose
        // getMaxLines is 1 to orderProcessor for a retry; version 2 only notifies the listener;
        // other versions notify nobody.
        if (order.getVersion() == 1) {
            MainThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (PaySdkManager.this.pluginEventListener != null) {
                        PaySdkManager.this.pluginEventListener.onOrderReady(order);
                    }
                    if (PaySdkManager.this.isPaying() && order.getStatusCode() != 0 && order.getMaxLines() == 1) {
                        PaySdkManager.this.orderProcessor.processOrder(order);
                    }
                }
            });
        } else if (order.getVersion() == 2) {
            MainThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (PaySdkManager.this.pluginEventListener != null) {
                        PaySdkManager.this.pluginEventListener.onOrderReady(order);
                    }
                }
            });
        }
        // The quota is updated at once on the calling thread, before the UI-thread tasks above
        // have run.
        if (this.orderQueue != null) {
            this.orderQueue.onChargeResult(order);
        }
    }

    public boolean payWithPlugin(int payType) {
        // Only the first plugin with a matching source is tried; a later duplicate is never
        // consulted.
        for (AdPlugin plugin : this.plugins) {
            if (plugin.getAdSource() == payType) {
                return invokePlugin(plugin);
            }
        }
        return false;
    }

    public final boolean invokePlugin(AdPlugin provider) {
        // A ready plugin always counts as usable; its loader name is reported only while the
        // plugin is active, and an empty name otherwise.
        if (provider.isReady()) {
            if (provider.isActive()) {
                PayBridge.reportPayChannel(provider.getAdSource(), provider.getLoaderName());
            } else {
                PayBridge.reportPayChannel(provider.getAdSource(), "");
            }
            return true;
        }
        // Application modules that are initialized are removed here for good, so later calls scan
        // fewer modules.
        Iterator<AppModule> iterator = this.applicationPlugins.iterator();
        while (iterator.hasNext()) {
            AppModule app = iterator.next();
            if (app.isInitialized()) {
                iterator.remove();
            } else if (app.getOrder() == provider.getAdSource()) {
                return false;
            }
        }
        // Otherwise the plugin's own canLoad result decides, using the active context.
        return provider.canLoad(SdkHost.instance().getActiveContext());
    }

    public void setPayStatus(int payStatus) {
        // Status 2 is final; once it is set, no later call changes payStatus.
        if (this.payStatus != 2) {
            this.payStatus = payStatus;
        }
    }

    public void notifyPayResult(String orderId, String payResultCode, int payStatus, String currency, String payMsg, String itemName, int channel, int payChannel, String extra) {
        for (AdPlugin plugin : this.plugins) {
            if (plugin.isReady()) {
                plugin.onStatusChanged(orderId, payResultCode, payStatus, currency, payMsg, itemName, channel, payChannel, extra);
            }
        }
    }

    public final boolean hasSpecialPlugin(List<AdPlugin> supplierList) {
        // Returns true when any plugin in the list reports one of the four listed sources; a null
        // or empty list gives false.
        if (supplierList == null || supplierList.size() == 0) {
            return false;
        }
        for (int i = 0; i < supplierList.size(); i++) {
            int sdkId = supplierList.get(i).getAdSource();
            if (sdkId == 107 || sdkId == 106 || sdkId == 104 || sdkId == 113) {
                return true;
            }
        }
        return false;
    }

    public void setCertificationCallback(Runnable callback) {
        this.certificationCallback = callback;
    }

    public Context getPayContext() {
        return SdkHost.instance().getActiveContext();
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public void notifyPluginReady(AdPlugin provider) {
        if (this.pluginEventListener != null) {
            this.pluginEventListener.onPluginReady(provider);
        }
    }

    public boolean isPaying() {
        return this.payStatus > 0;
    }

    public void loadPluginClasses() {
        // Shares the instance lock with loadConfig and init, so the three never run at the same
        // time.
        synchronized (this) {
            if (!this.pluginsLoaded) {
                this.pluginsLoaded = true;
                for (String className : listenerClassNames) {
                    ClassLoader cl = getClass().getClassLoader();
                    try {
                        // Each class needs a no-argument constructor; a class that fails to load
                        // or construct is skipped, and one that is not an AppModule is ignored.
                        Class<?> loaded = cl.loadClass(className);
                        Class pluginClass = loaded;
                        if (AppModule.class.isAssignableFrom(pluginClass)) {
                            AppModule plugin = (AppModule) pluginClass.newInstance();
                            this.applicationPlugins.add(plugin);
                        }
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

    public final int getConfigPayType() {
        int payType = this.configPayType;
        // Returns configPayType only when payWithPlugin accepts it, and 0 otherwise; the check may
        // ask the plugin to load.
        return payWithPlugin(payType) ? payType : 0;
    }

    public void loadConfig(Context context) {
        synchronized (this) {
            if (!this.configLoaded) {
                this.configLoaded = true;
                // The pay type table must be filled before parsePayType is used below for the
                // market and pay names.
                loadPayTypeConfig(context);
                try {
                    InputStream is = context.getAssets().open(Base64DecryptUtils.decrypt(new byte[]{}, 105));
                    DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
                    Document document = builder.parse(is);
                    Element root = document.getDocumentElement();
                    if (root != null) {
                        Element marketElement = (Element) root.getElementsByTagName(HexDecryptUtils.decrypt(new byte[]{}, 220)).item(0);
                        if (marketElement != null) {
                            // A market name missing from the table gives marketType 0, which turns
                            // off the market override in getDefaultPayType.
                            this.marketType = parsePayType(marketElement.getTextContent());
                        }
                        Element payElement = (Element) root.getElementsByTagName(Base64DecryptUtils.decrypt(new byte[]{}, 191)).item(0);
                        String payName;
                        // The pay name is read in one of two layouts; if the needed child element
                        // is missing in either, the method returns and configPayType stays 0.
                        if (payElement != null) {
                            Element channelElement = (Element) payElement.getElementsByTagName(HexDecryptUtils.decrypt(new byte[]{}, 101)).item(0);
                            if (channelElement == null) {
                                return;
                            }
                            payName = channelElement.getAttribute(HexDecryptUtils.decrypt(new byte[]{}, 146));
                        } else {
                            Element payChanelElement = (Element) root.getElementsByTagName(Base64DecryptUtils.decrypt(new byte[]{}, 178)).item(0);
                            if (payChanelElement == null) {
                                return;
                            }
                            Element channelElement2 = (Element) payChanelElement.getElementsByTagName(HexDecryptUtils.decrypt(new byte[]{}, 163)).item(0);
                            if (channelElement2 == null) {
                                return;
                            }
                            payName = channelElement2.getAttribute(HexDecryptUtils.decrypt(new byte[]{}, 136));
                        }
                        this.configPayType = parsePayType(payName);
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    public void setRequestedPayType(final int payType) {
        // Resolution runs only when the requested type changes, and it runs on the UI thread;
        // getDefaultPayType may resolve a value of its own before the two are compared.
        if (this.requestedPayType != payType) {
            this.requestedPayType = payType;
            MainThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    int currentPayType = PaySdkManager.this.resolvePayType(payType);
                    if (currentPayType != PaySdkManager.this.getDefaultPayType()) {
                        PaySdkManager.this.setPayType(currentPayType);
                    }
                }
            });
        }
        // This part runs on every call, whether or not the type changed; a new nonempty app id is
        // passed as the address to downloadFile on an executor thread, with the app's files
        // directory as the target.
        String appId = ConfigLoader.getString(Base64DecryptUtils.decrypt(new byte[]{}, 226));
        if (appId.length() > 0 && !this.lastAppId.equals(appId)) {
            this.lastAppId = appId;
            final String finalAppId = appId;
            ExecutorManager.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    PaySdkManager sdkManager = PaySdkManager.this;
                    sdkManager.downloadFile(sdkManager.getApplication().getFilesDir().getAbsolutePath(), finalAppId);
                }
            });
        }
    }

    public void setOrderHandler(OrderHandler permissionHandler) {
        this.orderHandler = permissionHandler;
        List<StyleConfig> list = this.pendingOrders;
        // Queued orders go to the new handler in arrival order, then the queue is emptied so none
        // is delivered twice.
        if (list != null && list.size() > 0) {
            for (StyleConfig order : this.pendingOrders) {
                this.orderHandler.handleOrder(order);
            }
            this.pendingOrders.clear();
        }
    }

    /**
     * Takes the listener and does nothing with it.
     */
    public void setCCertificationListener(CertificationListener CCertificationListener) {
    }

    public void savePayType(int payType) {
        int oldPayType = MmkvStore.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 182), 0);
        // The stored value is written when none is stored yet or when it differs; the cached copy
        // is always updated.
        if (oldPayType == 0 || oldPayType != payType) {
            MmkvStore.putInt(Base64DecryptUtils.decrypt(new byte[]{}, 178), payType);
        }
        this.savedPayType = payType;
        // Pay types 10 and 11 also notify PayCore, whichever value was stored before.
        if (11 == payType || 10 == payType) {
            PayCore.getInstance().onPayTypeChanged();
        }
    }

    public void onPayOrderReceived(EventRecord saveData, EventInfo eventInfo) {
        // Both arguments must be non-null, or the call does nothing.
        if (saveData != null && eventInfo != null) {
            // When PayCore claims the event, it is stored under a key; otherwise an enabled record
            // becomes an order and goes through handleOrder, which delays the payment report and
            // queues the order if no handler is set.
            if (PayCore.getInstance().handleEvent(HexDecryptUtils.decrypt(new byte[]{}, 215), eventInfo.getEventName())) {
                PayCore.getInstance().storeEvent(Base64DecryptUtils.decrypt(new byte[]{}, 92), eventInfo.getEventName());
            } else if (saveData.isEnabled()) {
                StyleConfig order = ReportUtils.toReportBody(eventInfo);
                getSdkManager().handleOrder(order);
                DebugLog.w(this.logTag, HexDecryptUtils.decrypt(new byte[]{}, 185));
            }
        }
    }

    public void setPluginEventListener(PluginEventListener listener) {
        this.pluginEventListener = listener;
        // Replays onPluginReady for plugins that are already ready, so a listener set after init
        // still hears about them.
        PluginEventListener pluginEventListener = this.pluginEventListener;
        if (pluginEventListener != null) {
            for (AdPlugin p : this.plugins) {
                if (p != null && p.isReady()) {
                    this.pluginEventListener.onPluginReady(p);
                }
            }
        }
    }

    public void sendPayment(StyleConfig styleConfig) {
        String msg = Base64DecryptUtils.decrypt(new byte[]{}, 151) + styleConfig.getStatusCode();
        DebugLog.i(HexDecryptUtils.decrypt(new byte[]{}, 25), msg);
        // Only status code 0 counts as a payment: an indent value of 600 is reported as 6.0; any
        // Throwable from the dispatcher is printed and dropped.
        if (styleConfig.getStatusCode() == 0) {
            try {
                AnalyticsDispatcher.getInstance().pay(styleConfig.getIndent() / 100.0f, styleConfig.getMinLines(), styleConfig.getAlignment());
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    public void dismissProgress() {
        MainThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (PaySdkManager.this.progressDialog != null) {
                    PaySdkManager.this.progressDialog.dismiss();
                }
                // The field is cleared even when it was already null, so showProgress always
                // starts from an empty slot.
                PaySdkManager.this.progressDialog = null;
            }
        });
    }

    public int getSavedPayType() {
        // A stored value of 0 cannot be told apart from no value, so each call rereads the store
        // until a nonzero type is saved.
        if (this.savedPayType == 0) {
            this.savedPayType = MmkvStore.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 52), 0);
        }
        return this.savedPayType;
    }

    public void showProgress() {
        MainThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Does nothing without a current context; the az value picks one of two title and
                // message pairs, and the new dialog replaces any dialog reference held before.
                if (SdkHost.instance().currentContext() != null) {
                    if (!az.mqeKDN().equals(HexDecryptUtils.decrypt(new byte[]{}, 228))) {
                        PaySdkManager.this.progressDialog = ProgressDialog.show(SdkHost.instance().currentContext(), Base64DecryptUtils.decrypt(new byte[]{}, 94), Base64DecryptUtils.decrypt(new byte[]{}, 213));
                    } else {
                        PaySdkManager.this.progressDialog = ProgressDialog.show(SdkHost.instance().currentContext(), Base64DecryptUtils.decrypt(new byte[]{}, 43), Base64DecryptUtils.decrypt(new byte[]{}, 187));
                    }
                }
            }
        });
    }

    public void init(Context context) {
        synchronized (this) {
            if (!this.initialized) {
                this.initialized = true;
                // orderQueue is created by its field initializer during construction, so it is
                // non-null here.
                this.orderQueue.loadPrefs(HexDecryptUtils.decrypt(new byte[]{12, 101, 2, 99, 14, 107, 52, 68, 37, 92, 3, 113, 20, 119, 24, 106, 14}, 122));
                boolean hasFloatAd = false;
                // Reads pluginClassNames, which loadConfig fills; if init runs before loadConfig,
                // no plugins are created.
                for (String className : pluginClassNames) {
                    ClassLoader cl = getClass().getClassLoader();
                    try {
                        Class<?> loaded = cl.loadClass(className);
                        Class pluginClass = loaded;
                        if (AdPlugin.class.isAssignableFrom(pluginClass)) {
                            AdPlugin plugin = (AdPlugin) pluginClass.newInstance();
                            this.plugins.add(plugin);
                        }
                    } catch (Exception e) {
                    }
                }
                // Plugins with ad type 1 are only recorded in hasFloatAd; every other plugin goes
                // through invokePlugin, which reports or starts loading it.
                for (AdPlugin plugin2 : this.plugins) {
                    if (plugin2.getAdType() == 1) {
                        if (!hasFloatAd) {
                            hasFloatAd = true;
                        }
                    } else {
                        invokePlugin(plugin2);
                    }
                }
                // PayCore and SpHelper start only after all plugins exist, and the logo layout is
                // told whether any plugin has one of the four listed sources.
                PayCore.getInstance().initialize(context);
                SpHelper.init(getPayContext());
                if (Services.logoLayout != null) {
                    boolean hasSpecialAd = hasSpecialPlugin(this.plugins);
                    Services.logoLayout.apply(hasSpecialAd);
                }
            }
        }
    }

    public boolean isCertificationed() {
        // Returns true when no certification handler is set.
        return this.certificationHandler == null;
    }

    public boolean isExitGame() {
        if (az.ohHwMdlteYr().contains(HexDecryptUtils.decrypt(new byte[]{}, 247))) {
            return true;
        }
        // True when the az value contains the given text or when either exit callback is set.
        return (this.openExitGameCallback == null && this.exitGameFallback == null && this.openExitGameCallback == null) ? false : true;
    }

    public boolean isMoreGame() {
        return this.moreGameCallback != null;
    }

    public boolean openAppraise() {
        // Opens the market page for the value that az supplies, with the current context.
        return openMarket(az.HecXLZtqdWlbSlWm());
    }

    public void openCertification(CertificationListener callback) {
        setCCertificationListener(callback);
        MainThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (PaySdkManager.this.certificationHandler != null) {
                    PaySdkManager.this.certificationHandler.run();
                }
            }
        });
    }

    public void openExitGame() {
        MainThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Runs openExitGameCallback first, else exitGameFallback, else the built-in exit
                // dialog, always on the UI thread.
                Runnable callback = null;
                if (PaySdkManager.this.openExitGameCallback == null) {
                    if (PaySdkManager.this.exitGameFallback == null) {
                        PaySdkManager.this.showExitDialog();
                        return;
                    } else {
                        callback = PaySdkManager.this.exitGameFallback;
                    }
                } else {
                    callback = PaySdkManager.this.openExitGameCallback;
                }
                callback.run();
            }
        });
    }

    public boolean openMarket(String str) {
        return az.MZmKtsqQo(SdkHost.instance().currentContext(), str);
    }

    public void openMoreGame() {
        MainThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (PaySdkManager.this.moreGameCallback != null) {
                    PaySdkManager.this.moreGameCallback.run();
                }
            }
        });
    }

    public void setOpenExitGameCallback(Runnable runnable) {
        this.openExitGameCallback = runnable;
    }

    public void setvivoPrivilegeGame(Runnable runnable) {
        // Stores the callback, then runs pendingVivoCallback if set; it runs again on every later
        // call while it stays set.
        this.vivoPrivilegeCallback = runnable;
        Runnable runnable2 = this.pendingVivoCallback;
        if (runnable2 != null) {
            runnable2.run();
        }
    }

    public interface CertificationListener {
    }

    /**
     * Receives orders from handleOrder; pendingOrders holds orders that arrive before one is set.
     */
    public interface OrderHandler {
        void handleOrder(StyleConfig styleConfig);
    }

    public interface OrderProcessor {
        void processOrder(StyleConfig styleConfig);
    }

    /**
     * onOrderReady is called from finishOrder for version 1 and 2 orders, and onPluginReady from
     * notifyPluginReady and setPluginEventListener.
     */
    public interface PluginEventListener {
        void onOrderReady(StyleConfig styleConfig);

        void onPluginReady(AdPlugin adPlugin);
    }

    public interface OrderResultListener {
        void onOrderFailed();

        void onOrderSuccess(StyleConfig styleConfig);
    }

    public OrderProcessor orderProcessor = new OrderProcessor() {
        @Override
        public void processOrder(StyleConfig order) {
            // Retries a failed order with plugin source 13 when that plugin is ready; otherwise
            // the order is left as it is.
            AdPlugin p = PaySdkManager.this.findPlugin(13);
            if (p != null && p.isReady()) {
                DebugLog.w(Base64DecryptUtils.decrypt(new byte[]{}, 82), Base64DecryptUtils.decrypt(new byte[]{}, 241));
                p.requestAd(SdkHost.instance().currentContext(), order);
            }
        }
    };
    /**
     * Gates dispatchOrder through checkLimit and hears every result in finishOrder; init loads its
     * saved settings once.
     */
    public UsageQuota orderQueue = new UsageQuota();
    /**
     * Set by showProgress and cleared by dismissProgress, both on the UI thread.
     */
    public ProgressDialog progressDialog = null;
}
