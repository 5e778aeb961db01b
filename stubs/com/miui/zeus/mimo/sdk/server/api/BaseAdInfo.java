// Stand-in for the MiMo ad SDK's ad data (the SDK is not served by any registry): the monitor URLs of each ad event
// and the pass-back value, as the ad server gave them; adInfoMap holds the fields of the ad last reported.
package com.miui.zeus.mimo.sdk.server.api;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BaseAdInfo {
    public static HashMap adInfoMap = new HashMap();

    public List<String> clickMonitorUrls = new ArrayList<>();
    public List<String> viewMonitorUrls = new ArrayList<>();
    public List<String> playMonitorUrls = new ArrayList<>();
    public List<String> stopMonitorUrls = new ArrayList<>();
    public List<String> finishMonitorUrls = new ArrayList<>();
    public String adPassBack;

    public List<String> getClickMonitorUrls() {
        return clickMonitorUrls;
    }

    public List<String> getViewMonitorUrls() {
        return viewMonitorUrls;
    }

    public List<String> getPlayMonitorUrls() {
        return playMonitorUrls;
    }

    public List<String> getStopMonitorUrls() {
        return stopMonitorUrls;
    }

    public List<String> getFinishMonitorUrls() {
        return finishMonitorUrls;
    }

    public String getAdPassBack() {
        return adPassBack;
    }
}
