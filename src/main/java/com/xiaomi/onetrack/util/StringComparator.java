/*
 * Compares strings with compareTo, putting null before any string and treating two nulls as equal,
 * so lists holding nulls sort without throwing.
 */
package com.xiaomi.onetrack.util;

import java.util.Comparator;

/**
 * Orders strings naturally, nulls first.
 */
public class StringComparator implements Comparator<String> {

    @Override
    public int compare(String a, String b) {
        if (a == null) {
            return b == null ? 0 : -1;
        }
        return b == null ? 1 : a.compareTo(b);
    }
}
