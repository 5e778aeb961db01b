/*
 * Stand-in for the OneTrack SDK's id ordering (not served by any registry): ids in natural order, nulls first.
 */
package com.xiaomi.onetrack.util;

import java.util.Comparator;

public class ValueComparator implements Comparator<String> {
    @Override
    public int compare(String a, String b) {
        if (a == null) {
            return b == null ? 0 : -1;
        }
        return b == null ? 1 : a.compareTo(b);
    }
}
