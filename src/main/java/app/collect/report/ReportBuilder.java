package app.collect.report;

import android.content.Context;

/**
 * The report part of an ad request: the request's report value, as the caller gave it.
 */
public class ReportBuilder {
    public static String buildReport(Context context, String value) {
        return value == null ? "" : value;
    }
}
