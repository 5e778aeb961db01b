/*
 * Stand-in for the MiMo ad SDK's touch-recording RelativeLayout (the SDK is not served by any registry): it keeps
 * the view's size and where the last touch went down and up, as EventRecordFrameLayout does.
 */
package com.miui.zeus.mimo.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import ads.tracking.AdReportCodes;

public class EventRecordRelativeLayout extends RelativeLayout {
    private final AdReportCodes codes = new AdReportCodes();

    public EventRecordRelativeLayout(Context context) {
        super(context);
    }

    public EventRecordRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EventRecordRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    static void record(AdReportCodes codes, View view, MotionEvent event) {
        codes.widthCode = view.getWidth();
        codes.heightCode = view.getHeight();
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            codes.sizeCode = (int) event.getX();
            codes.typeCode = (int) event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            codes.clickCode = (int) event.getX();
            codes.viewCode = (int) event.getY();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        record(codes, this, event);
        return super.dispatchTouchEvent(event);
    }

    public AdReportCodes getViewEventInfo() {
        return codes;
    }
}
