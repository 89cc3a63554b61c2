package com.xiaomi.onetrack.util;

/**
 * Supplies the extra data put into every event.
 */
public interface ExtraProvider {
    Object getExtraData();
}
