/*
 * Stand-in for the marker interface com.qq.e.base.IBase (not served by any registry): the game's own activities
 * carry it; app.device.json.ReportManager counts play time only for them.
 */
package com.qq.e.base;

public interface IBase {
}
