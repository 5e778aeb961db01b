/*
 * Stand-in for the MiMo ad SDK's touch-recording FrameLayout (the SDK is not served by any registry): it keeps the
 * view's size and where the last touch went down and up, in pixels, as the ad's click report
 * (getViewEventInfo): widthCode/heightCode the size, sizeCode/typeCode the down point, clickCode/viewCode the up point.
 */
package com.miui.zeus.mimo.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import ads.tracking.AdReportCodes;

public class EventRecordFrameLayout extends FrameLayout {
    private final AdReportCodes codes = new AdReportCodes();

    public EventRecordFrameLayout(Context context) {
        super(context);
    }

    public EventRecordFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EventRecordFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        EventRecordRelativeLayout.record(codes, this, event);
        return super.dispatchTouchEvent(event);
    }

    public AdReportCodes getViewEventInfo() {
        return codes;
    }
}
