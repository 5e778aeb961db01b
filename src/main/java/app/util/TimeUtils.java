/*
 * Millisecond constants and a check for whether a timestamp lies more than a given span from now.
 */
package app.util;

public final class TimeUtils {
    public static int ONE_HOUR_MS = 60 * 60 * 1000;
    /**
     * 86,400,000 fits in an int; multiplying it again by a large day count in int arithmetic would
     * not.
     */
    public static int ONE_DAY_MS = 24 * ONE_HOUR_MS;
    public static int ONE_MINUTE_MS = 1000 * 60;
    public static int ONE_SECOND_MS = 1000;

    public static boolean isExpired(long value, long ttl) {
        long now = System.currentTimeMillis();
        // Because of abs, a timestamp more than ttl in the future also counts as expired; a gap
        // exactly equal to ttl does not.
        long delta = Math.abs(now - value);
        return delta > ttl;
    }
}
