/*
 * Checks AgentApi.openPage. Type 1 starts nothing. For type 3, the fallback address opens while
 * the target app is missing and the path opens once a package with the app's name is installed.
 */
package com.brivobex;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;

import app.main.StartRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AgentApiOpenPageTest {

    @Test
    public void openPageViewsThePathInTheAppWhenInstalledElseTheFallback() throws Exception {
        Activity activity = StartRunner.launch();
        ShadowActivity shadow = shadowOf(activity);

        AgentApi.openPage(1, "path", "fallback");
        // Type 1 does not open a page, so no activity is started.
        assertNull(shadow.getNextStartedActivity());

        // the app's package name and the link prefixes are hidden strings ("" here)
        AgentApi.openPage(3, "path", "fallback");
        Intent intent = shadow.getNextStartedActivity();
        // The target package is not installed yet, so the view intent carries the fallback
        // address.
        assertEquals("fallback", intent.getDataString());

        PackageInfo app = new PackageInfo();
        // The package name "" matches the hidden package name used at run time, so this
        // installation counts as the target app.
        app.packageName = "";
        shadowOf(activity.getPackageManager()).installPackage(app);
        AgentApi.openPage(3, "path", "fallback");
        assertEquals("path", shadow.getNextStartedActivity().getDataString());
    }
}
