/*
 * Stand-in for the application-level module base class of the pay SDK (not served by any registry): PaySdkManager
 * creates the modules named in its config and hands them the application's start. Here it keeps that it was
 * started; no pay channel is behind it.
 */
package com.h.r;

import android.app.Application;
import android.content.Context;

public class AppModule {
    public boolean initialized;
    public int order;

    public AppModule() {
    }

    public void initWithContext(Application application, Context base) {
        initialized = true;
    }

    public void onAppCreate(Application application) {
    }

    public boolean isInitialized() {
        return initialized;
    }

    public int getOrder() {
        return order;
    }
}
