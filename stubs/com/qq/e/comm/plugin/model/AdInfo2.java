/*
 * Stand-in for the ad SDK's advertiser info (the SDK is not served by any registry): the fields that
 * ConfigUtil.parseInfo fills.
 */
package com.qq.e.comm.plugin.model;

import java.util.Arrays;

public class AdInfo2 {
    public String no;
    public String id;
    public String name;
    public String desc;
    public String icon;
    public String[] logos;

    @Override
    public String toString() {
        return "AdInfo2{no=" + no + ", id=" + id + ", name=" + name + ", desc=" + desc + ", icon=" + icon
                + ", logos=" + Arrays.toString(logos) + "}";
    }
}
