/*
 * Stand-in for the ad SDK's FileProvider: the androidx FileProvider does the work (getUriForFile).
 */
package com.miui.zeus.mimo.sdk;

public class FileProvider extends androidx.core.content.FileProvider {
}
