package com.xiaomi.gamecenter.channel.st.qw;

/**
 * Thrown when the APK Signing Block or the records around it are malformed.
 */
public class ApkSigningException extends ArchiveException {
    public ApkSigningException(String message) {
        super(message);
    }
}
