/*
 * Shows one web page in a WebView, started by an Intent that carries a URL, an optional flag and
 * an optional type string. onCreate sets zoom, text size and layout from those extras, loads the
 * page, and attaches a page client, a chrome client, a download listener and a JavaScript bridge.
 * PageClient switches the loading and error views through the shared errorState field and keeps
 * pageHost current. The bridge compares pageHost with homeHost before setting an activity result
 * for the caller. Uploads flow from onShowFileChooser through openFileChooser to onActivityResult,
 * and downloads go through a confirm dialog into Downloader.
 */
package com.alnemex;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.yh.qhdzz.mig.R;

import app.push.model.PushMessage;
import app.download.worker.Downloader;
import app.util2.DebugLog;

import java.math.BigDecimal;

public class WebViewActivity2 extends Activity {
    public WebView webView;//               WebView实例
    /**
     * Latest load percentage, 0 to 100, written by ChromeClient.onProgressChanged.
     */
    public int progress = 0;//       加载进度
    /**
     * Pending upload callback, set by onShowFileChooser and cleared in onActivityResult once
     * answered; null when no chooser is open.
     */
    public ValueCallback<Uri[]> fileCallback;//上传文件回调
    /**
     * Passed to startActivityForResult and matched in onActivityResult to recognise the chooser's
     * reply.
     */
    private static final int REQUEST_CODE_FILE_CHOOSER = 36865;//文件选择器请求码
    public RelativeLayout errorLayout;//     错误提示显示区域
    /**
     * May be null if the layout lacks the view, so every use checks for null first.
     */
    public View loadingView = null;//用来打开加载动画
    /**
     * Set to 1 by main-frame load errors and reset to 0 only by the title-click reload;
     * onPageFinished reads it to keep the error area visible.
     */
    public int errorState = 0;//0为正常，1为出错
    public TextView titleView;//标题栏
    /**
     * Set once in onCreate from the starting URL; the bridge methods compare against it.
     */
    public String homeHost;//打开的页面所在的主机，只有它的页面能用 JS 接口
    /**
     * Written on the UI thread by onPageStarted but read by JsBridge methods, which WebView calls
     * on its own thread, so volatile makes the latest host visible there.
     */
    public volatile String pageHost;//当前页面所在的主机


    @Override
    public void onBackPressed() {
        // Finishes right away instead of walking back through WebView history, so any result set
        // earlier by the bridge is what the caller receives.
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here and routed to onBackPressed, so the default key handling
        // never runs for it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getPackageName();
        // Must come before the findViewById calls below, which return null without an inflated
        // layout.
        setContentView(R.layout.bf_);
        loadingView = findViewById(R.id.s3n);
        errorLayout = findViewById(R.id.b9k);
        titleView = findViewById(R.id.mlz);
        // Hidden until an error callback makes it visible.
        errorLayout.setVisibility(View.GONE);
        //找到加载的标题字体视图
        TextView developTextView = (TextView)findViewById(R.id.hmf);
        Configuration sysConf = getResources().getConfiguration();
        String language = sysConf.locale.getLanguage();
        // The text is replaced only when the view exists and the locale language differs from the
        // helper-supplied language code; for a matching language the layout text stays.
        if (developTextView != null && !language.equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{}, 98))) {
            developTextView.setText(HexDecryptUtils.decrypt(new byte[]{}, 155));
        }
        // 初始化变量
        this.webView = (WebView) findViewById(R.id.p1z);
        // 初始化 WebView 设置

        WebSettings settings = this.webView.getSettings();

        //设置webView的js
        settings.setJavaScriptEnabled(true);//启用 JavaScript

        settings.setDomStorageEnabled(true); // 启用 DOM 存储
        settings.setAllowContentAccess(true);  // 启用内容访问
        //设置自适应屏幕，两者合用
        settings.setUseWideViewPort(true);  // 支持 viewport
        settings.setLoadWithOverviewMode(true);  // 缩小内容以适应屏幕
        // setMixedContentMode exists only from API 21; compatibility mode lets a secure page load
        // some insecure content.
        if (Build.VERSION.SDK_INT >= 21) {//android 5.0混合模式
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // 设置布局样式
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Lets page scripts open windows without a user gesture.
        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        // 设置文件访问支持
        settings.setAllowFileAccess(true);  // 允许访问文件
        // File access stays on, but scripts loaded from file URLs can reach neither other files
        // nor other origins.
        settings.setAllowFileAccessFromFileURLs(false);  // 不允许 file URL 中的 JS 访问其他文件
        settings.setAllowUniversalAccessFromFileURLs(false);

        // 设置 WebView 的缩放支持
        settings.setDisplayZoomControls(false);//设置缩放按钮是否显示

        // setSafeBrowsingEnabled is only available from API 26.
        if (Build.VERSION.SDK_INT >= 26) {//开启safebrowsing
            settings.setSafeBrowsingEnabled(true);//safeBrowsing开启
        }

        //获取intent
        Intent intent = getIntent();
        // The URL is required; flag and type are optional and may be null.
        String url = intent.getStringExtra(Base64DecryptUtils.decrypt(new byte[]{}, 80));
        String flag = intent.getStringExtra(Base64DecryptUtils.decrypt(new byte[]{}, 248));
        String type = intent.getStringExtra(HexDecryptUtils.decrypt(new byte[]{}, 72));
        // Built-in zoom is enabled only for two specific type values; a null or empty type
        // disables it.
        if (!TextUtils.isEmpty(type)
                && (type.equals(HexDecryptUtils.decrypt(new byte[]{}, 231)) || type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 219)))) {
            settings.setBuiltInZoomControls(true);//显示缩放控件
        } else {
            settings.setBuiltInZoomControls(false);
        }
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //横屏
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            //竖屏
            if (!TextUtils.isEmpty(type)
                    && type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 42))) {
                // Example: a 1080 px wide screen gives 1080 / 860 = 1.2558, rounded half-up to
                // 1.26, so text zoom becomes (int)(1.26 * 250) = 315 percent.
                int screenWidth = getResources().getDisplayMetrics().widthPixels;
                double aaa = new BigDecimal((float) screenWidth / 860.0F)
                        .setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                settings.setTextZoom((int) (aaa * 250.0));
            }
        }
        if (url != null) {
            // Both hosts start equal, so the bridge accepts calls from the first page; later
            // navigations only change pageHost.
            homeHost = pageHost = Uri.parse(url).getHost();
            this.webView.loadUrl(url);
        } else {
            // Without a URL a localized toast is shown and the activity finishes; finish() does
            // not return, so the setup below still runs.
            Configuration loginConf = getResources().getConfiguration();
            String curLanguage = loginConf.locale.getLanguage();
            Toast.makeText(this, curLanguage.equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 72)) ? HexDecryptUtils.decrypt(new byte[]{}, 24) : HexDecryptUtils.decrypt(new byte[]{}, 222), Toast.LENGTH_SHORT).show();
            finish();
        }
        String Webinfo = url;
        DebugLog.d(Base64DecryptUtils.decrypt(new byte[]{}, 44), HexDecryptUtils.decrypt(new byte[]{}, 54) + Webinfo);

        // Tapping the title acts as a retry: it hides the error area, shows the loading view,
        // clears errorState and reloads the original URL captured from onCreate.
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fades the tapped title from fully transparent to opaque over 300 ms as touch
                // feedback.
                ObjectAnimator.ofFloat(v, View.ALPHA, 0.0F, 1.0F).setDuration(300L).start();//淡入
                //重新加载页面
                if (webView != null) {
                    errorLayout.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(url)) {
                        if (loadingView != null) {
                            loadingView.setVisibility(View.VISIBLE);
                        }
                        errorState = 0;
                        webView.loadUrl(url);
                    }
                }



            }
        });



        // 设置 WebViewClient 和 WebChromeClient 回调
        webView.setWebViewClient(new PageClient());
        // ChromeClient updates the title, progress and upload callback and answers alert() calls.
        webView.setWebChromeClient(new ChromeClient());
        // Downloads are not started directly; DownloadHandler first asks for confirmation.
        webView.setDownloadListener(new DownloadHandler());

        // 设置 JavaScript 接口
        webView.addJavascriptInterface(new JsBridge(), Base64DecryptUtils.decrypt(new byte[]{}, 40));


        // The type string doubles as the initial title; onReceivedTitle may later replace it with
        // the page title.
        if (type != null) {
            TextView titleText = (TextView) findViewById(R.id.qkn);
            titleText.setText(type);
        }
        // When a flag is passed, the close button is removed and the WebView gets full-size params
        // below another view; if the button is not found the layout stays unchanged.
        if (flag != null) {
            ImageButton close_button_for_other = (ImageButton) findViewById(R.id.bvz);
            if (close_button_for_other != null) {
                ViewGroup parent = (ViewGroup) close_button_for_other.getParent();
                if (parent != null) {
                    parent.removeView(close_button_for_other);
                }

                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                layoutParams.addRule(RelativeLayout.BELOW, R.id.e6w);
                layoutParams.setMargins(0, 0, 0, 0);
                webView.setLayoutParams(layoutParams);
            }
        }


    }

    /**
     * 上传本地文件回调补充处理
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Logs the request code of every result before filtering.
        String webinfo = HexDecryptUtils.decrypt(new byte[]{}, 232) + requestCode + Base64DecryptUtils.decrypt(new byte[]{}, 251);
        Log.d(Base64DecryptUtils.decrypt(new byte[]{}, 139), webinfo);

        // On RESULT_OK only the chooser's request code is handled; a null Intent still delivers a
        // one-element array holding null.
        if (resultCode == RESULT_OK) {
            if (requestCode != REQUEST_CODE_FILE_CHOOSER || fileCallback == null) {
                return;
            }
            Uri result = (intent == null ? null : intent.getData());
            fileCallback.onReceiveValue(new Uri[]{result});
        } else if (resultCode == RESULT_CANCELED) {
            // On cancel the callback receives null regardless of request code, which tells WebView
            // no file was picked.
            if (fileCallback == null) {
                return;
            }
            fileCallback.onReceiveValue(null);
        } else {
            // Other result codes leave fileCallback pending.
            return;
        }

        // Cleared after answering so the same callback is not invoked twice by a later result.
        fileCallback = null;
    }

    /**
     * Same effect as the back key: finishes with whatever result is already set.
     */
    public void onCloseButtonClick(View view){
        onBackPressed();
    }
    public void onFreegetButtonClick(View view){
        // Result code 2 with no data; giveReward also uses code 2 but attaches the reward string.
        setResult(2);
        finish();
    }


    /**
     * Exposed to page scripts; jumpTo and giveReward act only while the current page's host
     * matches the starting host, and a later call replaces the earlier result.
     */
    public final class JsBridge {
        @JavascriptInterface
        public void jumpTo(String url) {
            if (!TextUtils.equals(pageHost, homeHost)) {
                return;
            }
            // Only sets result code 3 with the URL; the caller sees it once the activity finishes
            // by another path.
            Intent intent = new Intent();
            intent.putExtra(HexDecryptUtils.decrypt(new byte[]{}, 234), url);
            WebViewActivity2.this.setResult(3, intent);
        }

        @JavascriptInterface
        public void giveReward(String reward) {
            if (!TextUtils.equals(pageHost, homeHost)) {
                return;
            }
            // Stores the reward under code 2 without finishing.
            Intent intent = new Intent();
            intent.putExtra(HexDecryptUtils.decrypt(new byte[]{}, 8), reward);
            WebViewActivity2.this.setResult(2, intent);
        }

        @JavascriptInterface
        public void goback() {
            // Unlike the other two methods, this has no host check and closes the activity from
            // any page.
            WebViewActivity2.this.onBackPressed();
        }
    }


    /**
     * 页面加载回调
     * 旧版 onReceivedError 自 SDK 6.0 起被废弃，同时重写新版方法
     */
    public class PageClient extends WebViewClient {

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Legacy error callback used on older API levels; it treats every error as a page
            // failure.
            String webs = Base64DecryptUtils.decrypt(new byte[]{}, 138) + description;
            Log.d(HexDecryptUtils.decrypt(new byte[]{}, 47), webs);
            errorState = 1;
            if (loadingView != null) {
                loadingView.setVisibility(View.GONE);
            }
            if (view != null) {
                // view is the WebView that reported the error, which here is always webView since
                // this client is attached only to it; both loads go to the same instance.
                view.loadUrl(HexDecryptUtils.decrypt(new byte[]{}, 139));
                webView.loadUrl(HexDecryptUtils.decrypt(new byte[]{}, 250) + Base64DecryptUtils.decrypt(new byte[]{}, 153));
            }
            if (errorLayout != null) {
                errorLayout.setVisibility(View.VISIBLE);
            }
        }


        @TargetApi(android.os.Build.VERSION_CODES.M)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            String webs = Base64DecryptUtils.decrypt(new byte[]{}, 177) + error;
            Log.d(Base64DecryptUtils.decrypt(new byte[]{}, 142), webs);
            // Errors from subresources such as images are ignored so a single failed asset does
            // not show the error area.
            if (!request.isForMainFrame()) {
                return;
            }
            errorState = 1;
            if (loadingView != null) {
                loadingView.setVisibility(View.GONE);
            }
            if (view != null) {
                view.loadUrl(Base64DecryptUtils.decrypt(new byte[]{}, 221));
                webView.loadUrl(HexDecryptUtils.decrypt(new byte[]{}, 30) + HexDecryptUtils.decrypt(new byte[]{}, 55));
            }

            if (errorLayout != null) {
                errorLayout.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            String webs = Base64DecryptUtils.decrypt(new byte[]{}, 123);
            Log.d(Base64DecryptUtils.decrypt(new byte[]{}, 100), webs);
            // Any navigation hides a previously shown error area.
            errorLayout.setVisibility(View.GONE);
            // URLs with either of the two prefixes stay in the WebView by returning false.
            if (url.startsWith(Base64DecryptUtils.decrypt(new byte[]{}, 37)) || url.startsWith(Base64DecryptUtils.decrypt(new byte[]{}, 210))) {
                return false;
            }
            // Otherwise hand the link to another app
            try {
                Uri uri = Uri.parse(url);
                // Other URLs go to an external app; if startActivity throws, for example because
                // no app handles the URL, the WebView loads it itself.
                Intent intent = new Intent(HexDecryptUtils.decrypt(new byte[]{}, 156), uri);
                startActivity(intent);
            } catch (Exception ex) {
                return false;
            }
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Updated at each page start so the bridge's host check follows the page being loaded.
            pageHost = Uri.parse(url).getHost();
            String webs = Base64DecryptUtils.decrypt(new byte[]{}, 10);
            Log.d(HexDecryptUtils.decrypt(new byte[]{}, 173), webs);

            errorLayout.setVisibility(View.GONE);

            if (loadingView != null) {
                loadingView.setVisibility(View.VISIBLE);
            }
        }


        @Override
        public void onPageFinished(WebView view, String url) {

            String webs = HexDecryptUtils.decrypt(new byte[]{}, 76);
            Log.d(Base64DecryptUtils.decrypt(new byte[]{}, 107), webs);
            if (loadingView != null) {
                loadingView.setVisibility(View.GONE);
            }
            // The error page also finishes loading, so errorState keeps the error area visible
            // afterwards.
            if (errorState == 1) {
                if (errorLayout != null) {
                    errorLayout.setVisibility(View.VISIBLE);
                }
            }
        }

    }

    public class ChromeClient extends WebChromeClient {

        /**
         * 用网页 title 设置标题栏
         */
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            String webs = Base64DecryptUtils.decrypt(new byte[]{}, 255) + title;
            Log.d(Base64DecryptUtils.decrypt(new byte[]{}, 155), webs);
            // The page title is used only when the Intent carries no non-empty title extra.
            String title_exist = getIntent().getStringExtra(Base64DecryptUtils.decrypt(new byte[]{}, 131));
            TextView titleText = (TextView) findViewById(R.id.qkn);
            if (title_exist != null && title_exist.length() != 0) {//如果传递过来就用传递过来的
            } else {//否则用抓取到的
                titleText.setText(title);
            }

        }

        /**
         * 记录加载进度
         */
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            String webs = Base64DecryptUtils.decrypt(new byte[]{}, 123) + newProgress;
            Log.d(HexDecryptUtils.decrypt(new byte[]{}, 33), webs);
            progress = newProgress;
        }

        /**
         * 上传本地文件
         * 打开文件选择器
         */
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            String webs = Base64DecryptUtils.decrypt(new byte[]{}, 88);
            Log.d(HexDecryptUtils.decrypt(new byte[]{}, 223), webs);
            // Stored before launching the chooser so onActivityResult can answer it; returning
            // true tells WebView the app will do so.
            fileCallback = filePathCallback;
            WebViewActivity2.this.openFileChooser();
            return true;
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            String webs = HexDecryptUtils.decrypt(new byte[]{}, 74) + message;
            Log.d(Base64DecryptUtils.decrypt(new byte[]{}, 193), webs);
            AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
            String confirm = Base64DecryptUtils.decrypt(new byte[]{}, 127);
            String ok = Base64DecryptUtils.decrypt(new byte[]{}, 65);
            // Title and button text switch to the alternate strings when the locale language
            // differs from the given code.
            if (!getResources().getConfiguration().locale.getLanguage().equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{}, 218))) {
                confirm = Base64DecryptUtils.decrypt(new byte[]{}, 159);
                ok = Base64DecryptUtils.decrypt(new byte[]{}, 173);
            }
            builder.setTitle(confirm)
                    .setMessage(message)
                    .setPositiveButton(ok, null);
            // Swallows every key, including back, and setCancelable(false) is set too, so only the
            // button closes the dialog.
            builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int which, KeyEvent event) {
                    Log.v(Base64DecryptUtils.decrypt(new byte[]{}, 227), HexDecryptUtils.decrypt(new byte[]{}, 230) + which + HexDecryptUtils.decrypt(new byte[]{}, 217) + event);
                    return true;
                }
            });
            builder.setCancelable(false);
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
            // The alert is confirmed right after the dialog is shown, so the page script continues
            // without waiting for the button.
            result.confirm();
            return true;
        }
    }

    /**
     * 打开文件选择器
     */
    public final void openFileChooser() {
        // Action, category and MIME type come from the helpers; the chooser's reply arrives in
        // onActivityResult under REQUEST_CODE_FILE_CHOOSER.
        Intent i = new Intent(HexDecryptUtils.decrypt(new byte[]{}, 97));
        i.addCategory(HexDecryptUtils.decrypt(new byte[]{}, 57));
        i.setType(Base64DecryptUtils.decrypt(new byte[]{}, 77));
        startActivityForResult(Intent.createChooser(i, Base64DecryptUtils.decrypt(new byte[]{}, 179)), REQUEST_CODE_FILE_CHOOSER);
    }


    /**
     * 下载内容回调
     * 确认后使用自定义的下载类进行下载
     */
    public class DownloadHandler implements DownloadListener {
        /**
         * Read when the positive button is pressed, so a second request while the dialog is open
         * replaces the URL without opening another dialog.
         */
        public String downurl;
        /**
         * Non-null while a confirm dialog is open; each button and cancel reset it so the next
         * download can show a new one.
         */
        public Dialog downloadDialog = null;

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            // Only the URL is used; user agent, content disposition, MIME type and length are
            // ignored.
            showDownloadDialog(url);

        }


        /**
         * 加入下载队列
         */
        public final void startDownload(String url) {
            // Only subtitle and url of this message feed the download request; the other fields
            // are set but not read here.
            PushMessage pushMessage = new PushMessage();
            pushMessage.displayMode = 0;
            pushMessage.pushType = 0;
            pushMessage.sound = 1;
            Configuration loginConf = getResources().getConfiguration();
            String osLanguage = loginConf.locale.getLanguage();
            String messageboby = HexDecryptUtils.decrypt(new byte[]{}, 8);
            // The subtitle switches to the alternate string when the locale language matches the
            // given code.
            if (osLanguage.equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{}, 107))) {
                messageboby = Base64DecryptUtils.decrypt(new byte[]{}, 148);
            }
            pushMessage.subtitle = messageboby;
            pushMessage.url = url;
            pushMessage.count = 0;

            Downloader mDownloader;
            mDownloader = Downloader.getInstance(WebViewActivity2.this);
            Downloader.DownloadRequest request = new Downloader.DownloadRequest(pushMessage.url);

            request.setTitle(pushMessage.subtitle);
            // A fixed prefix plus the current time in milliseconds, so downloads started in
            // different milliseconds get different file names.
            request.setFileName(Base64DecryptUtils.decrypt(new byte[]{}, 90) + System.currentTimeMillis());
            mDownloader.enqueue(request);

        }

        public final void showDownloadDialog(String url) {
            downurl = url;
            if (downloadDialog == null) {
                String confirm = Base64DecryptUtils.decrypt(new byte[]{}, 90);
                String okdownload = HexDecryptUtils.decrypt(new byte[]{}, 46);
                String okbody = HexDecryptUtils.decrypt(new byte[]{}, 107);
                String nobody = Base64DecryptUtils.decrypt(new byte[]{}, 81);
                Configuration loginConf = getResources().getConfiguration();
                String osLanguage = loginConf.locale.getLanguage();
                // For a language other than the given code, all four dialog strings are replaced.
                if (!osLanguage.equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{}, 121))) {
                    confirm = Base64DecryptUtils.decrypt(new byte[]{}, 151);
                    okdownload = HexDecryptUtils.decrypt(new byte[]{}, 48);
                    okbody = HexDecryptUtils.decrypt(new byte[]{}, 19);
                    nobody = Base64DecryptUtils.decrypt(new byte[]{}, 167);
                }
                downloadDialog = new AlertDialog.Builder(WebViewActivity2.this)
                        .setTitle(confirm)
                        .setMessage(okdownload)
                        .setPositiveButton(okbody, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                DownloadHandler.this.startDownload(downurl);
                                downloadDialog = null;
                            }
                        })
                        .setNegativeButton(nobody, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int whichButton) {
                                downloadDialog = null;
                            }
                        })
                        .setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                downloadDialog = null;
                            }
                        }).show();
                // Touches outside do not close the dialog, but the back key still cancels it and
                // triggers onCancel.
                downloadDialog.setCanceledOnTouchOutside(false);
            }
        }


    }


}
