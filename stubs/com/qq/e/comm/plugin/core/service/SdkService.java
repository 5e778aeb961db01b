/*
 * Stand-in for one of the ad SDK's services (the SDK is not served by any registry): it keeps the values
 * recorded with it.
 */
package com.qq.e.comm.plugin.core.service;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SdkService {
    public final List<Integer> records = new CopyOnWriteArrayList<>();

    public void record(int value) {
        records.add(value);
    }
}
