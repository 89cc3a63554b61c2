package com.xiaomi.gamecenter.channel.frs;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

import app.strings.decoder.runtime.internal.StringDecoder2;

public class ArchiveEntry {
	private final int tag;
	private final int size;
	private final ByteBuffer data;

	/**
	 * Constructs a new {@code ArchiveEntry} with the given tag and data payload. When
	 * written, the entry will have a length field containing the size of the tag field added to the
	 * length of the data payload: the 4-byte tag will be added to the payload length.
	 * The buffer must be little-endian.
	 */
	public ArchiveEntry(int tag, ByteBuffer data) {
		this.tag = tag;
		if (data.order() != ByteOrder.LITTLE_ENDIAN) {
			throw new IllegalArgumentException(StringDecoder2.decode(new byte[]{}, 99));
		}

		this.data = data;
		this.size = 12 + data.remaining();
	}

	/**
	 * Passes the file to {@link RecordWriter} with a fixed id; {@code isAppendData} is not used.
	 */
	public static void writeToFile(File file, boolean isAppendData)
			throws FormatException, IOException {
		RecordWriter.write(file, 1296648281, false);
	}

	/**
	 * Returns the tag for this entry.
	 */
	public int getTag() {
		return tag;
	}

	/**
	 * Returns a copy of the data for this entry.
	 */
	public byte[] getBytes() {
		byte[] backingArray = data.array();
		int arrayOffset = data.arrayOffset();
		// return the data within that array via the buffer.
		int position = data.position();
		int start = arrayOffset + position;
		int end = arrayOffset + data.limit();
		// as position and limit are being mapped to the array, we have to shift the values via arrayOffset.
		return Arrays.copyOfRange(backingArray, start, end);
	}

	/**
	 * Returns the total size of this entry, including the length field and the tag and data fields.
	 */
	public int getSize() {
		return size;
	}
}
