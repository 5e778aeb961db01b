/*
 * Stand-in for the ad SDK's app-ad facts (the SDK is not served by any registry): what the plugin parses about
 * the advertised app, kept in plain fields.
 */
package com.qq.e.comm.plugin.model;

public class AdInfo {
    public AdDetail adDetail;
    public String packageName;
    public int rating;
    public long apkSize;
    public double score;
    public String appName;
    public String apkChecksum;
    public String description;
    public long downloadCount;
    public int apkOperation;

    public void setAdDetail(AdDetail adDetail) {
        this.adDetail = adDetail;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    public void setApkSize(long apkSize) {
        this.apkSize = apkSize;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setApkChecksum(String apkChecksum) {
        this.apkChecksum = apkChecksum;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDownloadCount(long downloadCount) {
        this.downloadCount = downloadCount;
    }

    public void setApkOperation(int apkOperation) {
        this.apkOperation = apkOperation;
    }
}
