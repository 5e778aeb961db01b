/*
 * Turns a URL string into an activity launch through the stored application context. openUrl picks
 * one of three routes. URLs with one pair of fixed prefixes open WebViewActivity, and web URLs go
 * to a fixed package in a separate task. Anything else is parsed as an intent, stripped of its
 * target and URI-grant flags, and handed to startActivitySafely. That method tries to pin a
 * handling package and falls back to the intent as given. Results are true only when a
 * startActivity call returned without throwing, and failures are logged through AppLog.
 */
package app.landing.intent;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.landingpage.sdk.activity.WebViewActivity;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class IntentLauncher {
    public static boolean startActivitySafely(Intent intent) {
        // getAppContext throws IllegalStateException when no context is stored; when called from
        // openUrl, its outer catch logs that.
        Context baseContext = AppState.getAppContext();
        boolean intentStartSuccess = false;
        boolean webViewStartSuccess = false;

        if (baseContext == null || intent == null) {
            AppLog.errorMessage(HexDecryptUtils.decrypt(new byte[]{}, 140), Base64DecryptUtils.decrypt(new byte[]{}, 255));
            return webViewStartSuccess;
        }

        // 尝试设置 package 名称（如果未指定）
        if (TextUtils.isEmpty(intent.getPackage())) {
            // Works on a copy so the original intent stays unchanged for the plain fallback
            // launch.
            Intent resolvedIntent = new Intent(intent);
            // Only intents with a URI scheme are resolved; without one the copy is launched as is.
            boolean tryStart = resolvedIntent.getScheme() != null;

            if (tryStart) {
                PackageManager pm = baseContext.getPackageManager();
                // GET_RESOLVED_FILTER fills candidate.filter, which the host match below reads.
                List<ResolveInfo> activities = pm.queryIntentActivities(resolvedIntent, PackageManager.GET_RESOLVED_FILTER);
                ResolveInfo resolveInfo = null;

                if (null != activities && !activities.isEmpty()) {
                    if (activities.size() == 1) {
                        resolveInfo = activities.get(0);
                    } else {
                        // Sorting by display label makes activities.get(0), the last fallback, the
                        // candidate whose label sorts first.
                        Collections.sort(activities, new ResolveInfo.DisplayNameComparator(pm));
                        ResolveInfo resolveInfo2 = null;
                        ResolveInfo resolveInfo3 = null;
                        // Keeps the last candidate from each of two fixed package names; neither
                        // is chosen yet.
                        for (ResolveInfo candidate : activities) {
                            if (TextUtils.equals(candidate.activityInfo.packageName, Base64DecryptUtils.decrypt(new byte[]{}, 181))) {
                                resolveInfo2 = candidate;
                            } else if (TextUtils.equals(candidate.activityInfo.packageName, Base64DecryptUtils.decrypt(new byte[]{}, 171))) {
                                resolveInfo3 = candidate;
                            }
                        }
                        // Choice order: the candidate in resolveInfo3, then the first candidate
                        // whose filter host equals the data host, then resolveInfo2, then the
                        // first sorted candidate.
                        if (resolveInfo3 != null) {
                            resolveInfo = resolveInfo3;
                        } else {
                            // 尝试根据入参匹配
                            for (ResolveInfo candidate : activities) {
                                boolean isMatch = false;
                                Uri data = resolvedIntent.getData();
                                if (data != null && candidate.filter.hasDataAuthority(data)) {
                                    Iterator<IntentFilter.AuthorityEntry> it = candidate.filter.authoritiesIterator();
                                    if (it != null) {
                                        while (it.hasNext()) {
                                            if (TextUtils.equals(it.next().getHost(), data.getHost())) {
                                                isMatch = true;
                                                break;
                                            }
                                        }
                                    }
                                }
                                if (isMatch) {
                                    resolveInfo = candidate;
                                    break;
                                }
                            }
                            if (resolveInfo == null) {
                                if (resolveInfo2 != null) {
                                    resolveInfo = resolveInfo2;
                                } else {
                                    resolveInfo = activities.get(0);
                                }
                            }
                        }
                    }
                }
                // With no matching activity the package stays unset and the copy is launched
                // without one.
                if (resolveInfo != null) {
                    resolvedIntent.setPackage(resolveInfo.activityInfo.packageName);
                }
            }
            Intent delayedIntent = resolvedIntent;

            // 尝试启动解析后的 Intent
            try {
                // Launching from the application context needs FLAG_ACTIVITY_NEW_TASK, which
                // openUrl adds before calling in.
                baseContext.startActivity(delayedIntent);
                intentStartSuccess = true;
            } catch (Exception launchException) {
                AppLog.error(Base64DecryptUtils.decrypt(new byte[]{}, 8), HexDecryptUtils.decrypt(new byte[]{}, 93), launchException);
            }
        }

        // Reached when the pinned launch threw or was skipped; the original intent is started
        // instead.
        if (!intentStartSuccess) {
            try {
                baseContext.startActivity(intent);
                webViewStartSuccess = true;
            } catch (Exception webViewException) {
                AppLog.error(HexDecryptUtils.decrypt(new byte[]{}, 131), Base64DecryptUtils.decrypt(new byte[]{}, 123), webViewException);
            }
        } else {
            // Carries the first launch's result into the returned flag, so true means either
            // attempt succeeded.
            webViewStartSuccess = intentStartSuccess;
        }

        return webViewStartSuccess;
    }

    /**
     * True only when the URL parses, its scheme equals one fixed string and its non-empty host
     * ends with one of three fixed suffixes; parsing errors are logged and give false.
     */
    public static boolean isTrustedUrl(String url) {
        boolean trusted = false;
        try {
            Uri uri = Uri.parse(url);
            if (TextUtils.equals(uri.getScheme(), Base64DecryptUtils.decrypt(new byte[]{}, 195))) {
                String host = uri.getHost();
                if (!TextUtils.isEmpty(host) && (host.endsWith(HexDecryptUtils.decrypt(new byte[]{}, 230)) || host.endsWith(Base64DecryptUtils.decrypt(new byte[]{}, 241)) || host.endsWith(Base64DecryptUtils.decrypt(new byte[]{}, 248)))) {
                    trusted = true;
                }
            }
        } catch (Exception e) {
            AppLog.error(HexDecryptUtils.decrypt(new byte[]{}, 104), HexDecryptUtils.decrypt(new byte[]{}, 114), e);
        }
        return trusted;
    }

    public static boolean openUrl(String url, boolean isSingleTask, int flags) {
        boolean orpenSuccess = false;
        // Reads the field directly instead of calling getAppContext, so a missing context is
        // logged and returns false rather than throwing.
        if (AppState.appContext == null) {
            AppLog.errorMessage(HexDecryptUtils.decrypt(new byte[]{}, 128), Base64DecryptUtils.decrypt(new byte[]{}, 157));
            return orpenSuccess;
        }
        if (TextUtils.isEmpty(url)) {
            AppLog.errorMessage(Base64DecryptUtils.decrypt(new byte[]{}, 93), HexDecryptUtils.decrypt(new byte[]{}, 133));
        } else {
            String tag = Base64DecryptUtils.decrypt(new byte[]{}, 210);
            try {
                AppLog.debugAll(tag, Base64DecryptUtils.decrypt(new byte[]{}, 59), url, HexDecryptUtils.decrypt(new byte[]{}, 56), String.valueOf(isSingleTask) + HexDecryptUtils.decrypt(new byte[]{}, 158) + String.valueOf(flags));
                // Tested before isWebUrl, so a URL matching both prefix sets always takes this
                // route.
                if ((!TextUtils.isEmpty(url) && (url.startsWith(Base64DecryptUtils.decrypt(new byte[]{}, 235)) || url.startsWith(Base64DecryptUtils.decrypt(new byte[]{}, 148))))) {
                    AppLog.debug(HexDecryptUtils.decrypt(new byte[]{}, 115), HexDecryptUtils.decrypt(new byte[]{}, 66));
                    try {
                        Context baseContext = AppState.getAppContext();
                        Intent intent = new Intent(baseContext, WebViewActivity.class);
                        // setFlags replaces all flags with FLAG_ACTIVITY_NEW_TASK; the flags
                        // argument is not applied to the intent but passed to WebViewActivity as
                        // an extra with the URL and isSingleTask.
                        intent.setFlags(0x10000000);
                        Bundle bundle = new Bundle();
                        bundle.putString(HexDecryptUtils.decrypt(new byte[]{}, 44), url);
                        bundle.putBoolean(Base64DecryptUtils.decrypt(new byte[]{}, 206), isSingleTask);
                        bundle.putInt(Base64DecryptUtils.decrypt(new byte[]{}, 138), flags);
                        intent.putExtras(bundle);
                        baseContext.startActivity(intent);
                        orpenSuccess = true;
                    } catch (Exception launchWebviewException) {
                        AppLog.error(Base64DecryptUtils.decrypt(new byte[]{}, 35), Base64DecryptUtils.decrypt(new byte[]{}, 92), launchWebviewException);
                    }
                } else if (isWebUrl(url)) {
                    AppLog.debug(Base64DecryptUtils.decrypt(new byte[]{}, 158), Base64DecryptUtils.decrypt(new byte[]{}, 63));
                    Context baseContext = AppState.getAppContext();
                    if (!TextUtils.isEmpty(url) && isWebUrl(url)) {
                        try {
                            Intent intent = new Intent();
                            intent.setData(Uri.parse(url));
                            // Pins the launch to one fixed package; if nothing there handles the
                            // URL, startActivity throws and the catch below leaves the result
                            // false.
                            intent.setPackage(Base64DecryptUtils.decrypt(new byte[]{}, 15));
                            // The three flags are FLAG_ACTIVITY_NEW_TASK,
                            // FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS and FLAG_ACTIVITY_MULTIPLE_TASK,
                            // so the page opens in its own task that is kept out of the recents
                            // list.
                            intent.addFlags(0x10000000);
                            intent.addFlags(0x00800000);
                            intent.addFlags(0x08000000);
                            baseContext.startActivity(intent);
                            orpenSuccess = true;
                        } catch (Exception startWebException) {
                            AppLog.error(Base64DecryptUtils.decrypt(new byte[]{}, 128), HexDecryptUtils.decrypt(new byte[]{}, 110), startWebException);
                        }
                    }
                } else {
                    AppLog.debug(Base64DecryptUtils.decrypt(new byte[]{}, 244), Base64DecryptUtils.decrypt(new byte[]{}, 89));
                    Intent intent = null;
                    if (!TextUtils.isEmpty(url)) {
                        try {
                            // A parse failure is logged and leaves intent null, so nothing is
                            // launched and false is returned.
                            intent = Intent.parseUri(url, 0);
                        } catch (Exception parseUrlException) {
                            AppLog.error(Base64DecryptUtils.decrypt(new byte[]{}, 236), HexDecryptUtils.decrypt(new byte[]{}, 57), parseUrlException);
                        }
                    }
                    if (null != intent) {
                        // CATEGORY_BROWSABLE limits resolution to filters that declare it, and
                        // clearing component and selector stops the URL from naming an exact
                        // target.
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        intent.setSelector(null);
                        // Removes every URI-grant flag the parsed URI may carry, so the started
                        // activity gets no read, write, persistable or prefix URI permission
                        // through this intent.
                        intent.setFlags(intent.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                                | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                                | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
                        intent.addFlags(0x10000000);
                        // Package resolution and the plain-launch fallback happen inside
                        // startActivitySafely, whose result becomes this method's result.
                        orpenSuccess = startActivitySafely(intent);
                    }
                }
            } catch (Exception e) {
                // Catches anything the branches did not, such as an exception from getAppContext,
                // logging it and returning false.
                AppLog.error(HexDecryptUtils.decrypt(new byte[]{}, 118), HexDecryptUtils.decrypt(new byte[]{}, 9), e);
            }
        }
        return orpenSuccess;
    }

    /**
     * Case-sensitive prefix test against two fixed strings; url must be non-null, which openUrl
     * checks before calling.
     */
    public static boolean isWebUrl(String url) {
        return url.startsWith(Base64DecryptUtils.decrypt(new byte[]{}, 213)) || url.startsWith(Base64DecryptUtils.decrypt(new byte[]{}, 115));
    }
}
