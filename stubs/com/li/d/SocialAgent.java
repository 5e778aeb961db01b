/*
 * Stand-in for the sign-in / share agent plugin type that com.m.t.AgentManager loads by the class names in its config
 * (a sign-in service, not served by any registry). It is the default agent (type 1) on a device where no one is signed
 * in and the sign-in app is not installed: login, user-info update, share, invite, ask-friends and customer service
 * answer failure through the callback they are given; logout succeeds; the user info is what the game set (empty until
 * then). It keeps the activity it would show its pages over (from onCreate/onResume until onDestroy).
 */
package com.li.d;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import app.sdk.api.ReportCallback;
import app.sdk.api.SdkInfoProvider;

import java.util.HashMap;

public class SocialAgent {
    private static final String TAG = "SocialAgent";
    private static final String NOT_SIGNED_IN = "not signed in";

    private boolean inited;
    private final HashMap<String, String> userInfo = new HashMap<>();
    public Activity activity;

    /** A result: a code (0 ok, -1 failed), its message, and the values it carries. */
    private static SdkInfoProvider result(final int code, final String msg, final HashMap<String, String> values) {
        return new SdkInfoProvider() {
            public void uploadParams(HashMap<String, String> params) {
                params.putAll(values);
                params.put("code", String.valueOf(code));
                params.put("msg", msg);
            }

            public String getDeviceId() {
                return "";
            }
        };
    }

    private static void fail(ReportCallback callback) {
        callback.onReport(result(-1, NOT_SIGNED_IN, new HashMap<String, String>()));
    }

    public void init(Context context, Runnable done) {
        inited = true;
        done.run();
    }

    public int getAgentType() {
        return 1;
    }

    public void login(ReportCallback callback) {
        fail(callback);
    }

    public void loginWithType(int loginType, ReportCallback callback) {
        fail(callback);
    }

    public void logout() {
        Log.i(TAG, "logout");
    }

    public void updateUserInfo(ReportCallback callback) {
        fail(callback);
    }

    public void updateUserInfoWithType(ReportCallback callback, int type) {
        fail(callback);
    }

    public SdkInfoProvider getLoginResult() {
        return result(-1, NOT_SIGNED_IN, new HashMap<String, String>());
    }

    public SdkInfoProvider getUserInfo() {
        return result(0, "", userInfo);
    }

    public void setUserInfo(HashMap<String, String> info) {
        userInfo.putAll(info);
    }

    public void share(HashMap<String, String> params, ReportCallback callback) {
        fail(callback);
    }

    public void invite(HashMap<String, String> params, ReportCallback callback) {
        fail(callback);
    }

    public Boolean inviteEnable() {
        return Boolean.FALSE;
    }

    public boolean isInited() {
        return inited;
    }

    public boolean isLogined() {
        return false;
    }

    public boolean isSupportSocialAgent() {
        return false;
    }

    public void askPeopleForSomething(int requestCode, String[] items, String title, String content, ReportCallback callback) {
        fail(callback);
    }

    public void launchMiniProgram(String programId, String path) {
        Log.i(TAG, "no app to open mini program " + programId);
    }

    public void openApplication() {
        Log.i(TAG, "no app to open");
    }

    public void openWxCustomer(String corpId, String url, ReportCallback callback) {
        fail(callback);
    }

    public void onCreate(Activity activity) {
        this.activity = activity;
    }

    public void onStart(Activity activity) {
    }

    public void onRestart(Activity activity) {
    }

    public void onResume(Activity activity) {
        this.activity = activity;
    }

    public void onPause(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onDestroy(Activity activity) {
        if (this.activity == activity) {
            this.activity = null;
        }
    }

    public void onNewIntent(Activity activity, Intent intent) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void onConfigurationChanged(Activity activity, Configuration configuration) {
    }

    public void onSaveInstanceState(Activity activity, Bundle outState) {
    }
}
