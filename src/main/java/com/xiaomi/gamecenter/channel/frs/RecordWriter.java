package com.xiaomi.gamecenter.channel.frs;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;
import java.util.Iterator;
import java.util.Map;

/**
 * Puts an ID-value pair into the APK Signing Block of an APK, in place, and moves the central
 * directory and the EOCD record after the rebuilt block.
 */
public final class RecordWriter {
	private RecordWriter() {
	}

	/**
	 * Inserts the pair {@code id}, or replaces the one already there. The caller hands over no
	 * payload, so the pair is a marker with an empty value; {@code isAppendData} is not used.
	 */
	public static void write(File file, int id, boolean isAppendData) throws FormatException, IOException {
		RandomAccessFile raf = new RandomAccessFile(file, "rw");
		try {
			FileChannel fc = raf.getChannel();
			long commentLength = ArchiveBuilder.readCommentLength(fc);
			long centralDirOffset = ArchiveBuilder.readCentralDirOffset(fc, commentLength);
			com.xiaomi.gamecenter.channel.apksig.ApkSection block = ArchiveBuilder.readSigningBlock(fc, centralDirOffset);
			long blockOffset = ((Long) block.getSecond()).longValue();

			Map records = ArchiveBuilder.parseRecords((ByteBuffer) block.getFirst());
			records.put(id, ByteBuffer.allocate(0).order(ByteOrder.LITTLE_ENDIAN));
			ArchiveBuilder builder = new ArchiveBuilder();
			for (Iterator it = records.entrySet().iterator(); it.hasNext(); ) {
				Map.Entry record = (Map.Entry) it.next();
				builder.addEntry(new ArchiveEntry((Integer) record.getKey(), (ByteBuffer) record.getValue()));
			}

			// the central directory and the EOCD record follow the rebuilt block
			byte[] tail = new byte[(int) (fc.size() - centralDirOffset)];
			raf.seek(centralDirOffset);
			raf.readFully(tail);
			raf.seek(blockOffset);
			long newCentralDirOffset = blockOffset + 8 + builder.writeTo(raf);
			ByteBuffer eocd = ByteBuffer.wrap(tail, tail.length - (int) commentLength - 22, 22).order(ByteOrder.LITTLE_ENDIAN);
			com.xiaomi.gamecenter.channel.st.qw.OffsetPatcher.setCentralDirOffset(eocd, newCentralDirOffset);
			raf.write(tail);
			raf.setLength(raf.getFilePointer());
		} finally {
			raf.close();
		}
	}
}
