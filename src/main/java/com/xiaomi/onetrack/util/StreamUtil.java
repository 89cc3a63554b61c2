package com.xiaomi.onetrack.util;

/**
 * The stream helpers under the name the file cache uses: see {@link IoUtil}.
 */
public class StreamUtil extends IoUtil {
}
