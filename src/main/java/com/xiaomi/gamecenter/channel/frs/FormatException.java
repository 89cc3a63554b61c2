package com.xiaomi.gamecenter.channel.frs;

import com.xiaomi.gamecenter.channel.st.qw.ArchiveException;

/**
 * Thrown when the APK Signing Block read by {@link ArchiveBuilder} is malformed.
 */
public class FormatException extends ArchiveException {
	public FormatException(String message) {
		super(message);
	}
}
