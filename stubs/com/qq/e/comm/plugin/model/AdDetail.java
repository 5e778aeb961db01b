/*
 * Stand-in for the ad SDK's app detail (the SDK is not served by any registry): name, version, size, developer
 * and the privacy and permission links of the advertised app, kept in plain fields.
 */
package com.qq.e.comm.plugin.model;

public class AdDetail {
    public String name;
    public String version;
    public long size;
    public String developer;
    public String privacyLink;
    public String permissionLink;

    public void setName(String name) {
        this.name = name;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setDeveloper(String developer) {
        this.developer = developer;
    }

    public void setPrivacyLink(String privacyLink) {
        this.privacyLink = privacyLink;
    }

    public void setPermissionLink(String permissionLink) {
        this.permissionLink = permissionLink;
    }
}
