package com.brivobex;

import com.m.t.AgentManager;

import java.util.HashMap;

public final class AgentApi {

    public static native void OvlKIc(HashMap<String, String> params);

    public static native void icSsJKKMf(int agent, HashMap<String, String> params);

    public static native void kIiprmhmg(int agent, HashMap<String, String> params);

    public static native void sVYydVgwhks(int agent, HashMap<String, String> params);

    public static native void QmOLFiEZm(int agent, int flag);

    public static native void TfVwOshsctUbq(HashMap<String, String> params);

    public static native void sWuYBkVVNjBxvmsLX(int agent, HashMap<String, String> params);

    public static native void ecQhwyphqtsIwqMxQuY(HashMap<String, String> params);

    public static void invite2(HashMap<String, String> params) {
        AgentManager mgr = AgentManager.getInstance();
        mgr.invite(params);
    }

    public static boolean isInited2(int agent) {
        AgentManager mgr = AgentManager.getInstance();
        return mgr.isInited(agent);
    }

    public static boolean isLogined(int agent) {
        AgentManager mgr = AgentManager.getInstance();
        return mgr.isLogined(agent);
    }

    public static void login(int agent) {
        AgentManager mgr = AgentManager.getInstance();
        mgr.login(agent);
    }

    public static void loginWithType(int agent, int loginType) {
        AgentManager mgr = AgentManager.getInstance();
        mgr.login(agent, loginType);
    }

    public static void logout2(int agent) {
        AgentManager mgr = AgentManager.getInstance();
        mgr.logout(agent);
    }

    public static void openApp(int agent) {
        AgentManager mgr = AgentManager.getInstance();
        mgr.openApplication(agent);
    }

    public static void openPage(int agent, String url, String extra) {
        AgentManager mgr = AgentManager.getInstance();
        mgr.launchPage(agent, url, extra);
    }

    public static void reserved() {
    }

    public static void setUserInfo2(int agent, HashMap<String, String> userInfo) {
        AgentManager mgr = AgentManager.getInstance();
        mgr.setUserInfo(agent, userInfo);
    }

    public static void share2(HashMap<String, String> shareInfo) {
        AgentManager mgr = AgentManager.getInstance();
        mgr.share(shareInfo);
    }

    public static void updateUserInfo(int agent, int level) {
        AgentManager mgr = AgentManager.getInstance();
        mgr.updateUserInfo(agent, level);
    }

    public static boolean inviteEnable(HashMap<String, String> params) {
        AgentManager mgr = AgentManager.getInstance();
        return mgr.inviteEnable(params);
    }

    public static HashMap<String, String> getLoginResult2(int agent) {
        AgentManager mgr = AgentManager.getInstance();
        return mgr.getLoginResult(agent);
    }

    public static void askFriends(int agent, String[] friendIds, String title, String msg, int count) {
        AgentManager mgr = AgentManager.getInstance();
        mgr.askPeopleForSomething(count, friendIds, title, msg, agent);
    }

    public static HashMap<String, String> getUserInfo2(int agent) {
        AgentManager mgr = AgentManager.getInstance();
        return mgr.getUserInfo(agent);
    }

    public static void openMiniProgram(int agent, String appId, String path) {
        AgentManager mgr = AgentManager.getInstance();
        mgr.launchMiniProgram(agent, appId, path);
    }

    public static boolean supportSocialAgent(int agent) {
        AgentManager mgr = AgentManager.getInstance();
        return mgr.isSupportSocialAgent(agent);
    }
}
