/*
 * poll forwards straight to a single static library call and keeps no state.
 */
package app.report;

import com.reyun.tracking.utils.az;

/** 功能：归因 SDK 启动后开始它自己的上报（只需一次）。 */
public final class ReportPoller {
    public void poll() {
        az.qFrwW();
    }
}
