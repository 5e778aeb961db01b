/*
 * Stand-in for the ad SDK's IStart (the SDK is not served by any registry): a marker that the game's start activity
 * carries; it has no members of its own. It is a kind of IBase, so app.device.json.ReportManager counts that activity.
 */
package com.qq.e.base;

public interface IStart extends IBase {
}
