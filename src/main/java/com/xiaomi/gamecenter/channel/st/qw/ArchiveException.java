package com.xiaomi.gamecenter.channel.st.qw;

/**
 * Thrown when a file is not a ZIP/APK laid out as the channel and signing-block code expects.
 */
public class ArchiveException extends Exception {
    public ArchiveException(String message) {
        super(message);
    }
}
