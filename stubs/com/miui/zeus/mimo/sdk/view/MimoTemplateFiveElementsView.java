/*
 * Stand-in for the MiMo ad SDK's view of the app's five elements (the SDK is not served by any registry): a plain
 * LinearLayout of texts, the app's name, developer and version, and "Privacy" and "Permissions" links whose taps go
 * to the item-click listener (a: privacy, b: permissions) with their URLs.
 */
package com.miui.zeus.mimo.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MimoTemplateFiveElementsView extends LinearLayout {
    private final TextView name;
    private final TextView developer;
    private final TextView version;
    private final TextView privacy;
    private final TextView permission;
    private String privacyUrl;
    private String permissionUrl;
    private g listener;

    public MimoTemplateFiveElementsView(Context context) {
        this(context, null);
    }

    public MimoTemplateFiveElementsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        name = add(context);
        developer = add(context);
        version = add(context);
        privacy = add(context);
        permission = add(context);
        privacy.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.a(v, privacyUrl);
            }
        });
        permission.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.b(v, permissionUrl);
            }
        });
    }

    private TextView add(Context context) {
        TextView view = new TextView(context);
        addView(view);
        return view;
    }

    public void setTextColor(int color) {
        for (TextView view : new TextView[]{name, developer, version, privacy, permission}) {
            view.setTextColor(color);
        }
    }

    public void a(String appName, String appDeveloper, String appVersion, String appPrivacy, String appPermission,
                  boolean showPrivacy, boolean showPermission) {
        name.setText(appName);
        developer.setText(appDeveloper);
        version.setText(appVersion);
        privacyUrl = appPrivacy;
        permissionUrl = appPermission;
        privacy.setText("Privacy");
        privacy.setVisibility(showPrivacy ? VISIBLE : GONE);
        permission.setText("Permissions");
        permission.setVisibility(showPermission ? VISIBLE : GONE);
    }

    public void setOnItemClickListener(g listener) {
        this.listener = listener;
    }

    public interface g {
        void a(View view, String url);

        void b(View view, String url);
    }
}
