/*
 * Deletes one id's record from an APK's signing block and writes the rebuilt file to output. The
 * input is split into entries, block, central directory and end record. The block's pairs are
 * parsed, and the fixed id 1896449818 must be present while the requested id must differ from it
 * and exist. After removal the block is rebuilt, and the end record's central directory offset is
 * lowered by how much the block shrank. The four parts are then written back to back.
 */
package com.xiaomi.gamecenter.channel.frs;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.util.Map;

import app.strings.decoder.runtime.internal.StringDecoder;
import app.strings.decoder.runtime.internal.StringDecoder2;

public final class EntryRemover {
	/**
	 * 运行删除<code>id<code>值的条目。
	 */
	public static void removeEntry(File apk, File output, final int id)
			throws com.xiaomi.gamecenter.channel.st.qw.ArchiveException, IOException {
		com.xiaomi.gamecenter.channel.apksig.ApkChannel sections = com.xiaomi.gamecenter.channel.apksig.ApkSection.parse(apk);

		// Asking to remove the fixed id fails before any pairs are parsed.
		if (id == 1896449818) {
			throw new RuntimeException(StringDecoder.decode(new byte[]{}, 226));
		}

		Map pairs = com.xiaomi.gamecenter.channel.apksig.ApkSection.parsePairs(
				(ByteBuffer) sections.signingBlockInfo.getFirst());

		// 确保条目仍然     存在
		if (!pairs.containsKey(1896449818)) {
			throw new com.xiaomi.gamecenter.channel.st.qw.ArchiveException(StringDecoder2.decode(new byte[]{}, 43));
		}

		if (!pairs.containsKey(id)) {
			throw new com.xiaomi.gamecenter.channel.st.qw.ArchiveException(StringDecoder.decode(new byte[]{}, 45) + id
					+ StringDecoder2.decode(new byte[]{}, 111));
		}

		pairs.remove(id);

		// If the old block was 300 bytes and the rebuilt one 260, a central directory at 5000 is
		// patched to 4960.
		ByteBuffer sig = com.xiaomi.gamecenter.channel.apksig.ApkSection.buildBlock(pairs);
		ByteBuffer zipEntries = (ByteBuffer) sections.zipEntriesInfo.getFirst();
		ByteBuffer centralDir = (ByteBuffer) sections.centralDirInfo.getFirst();
		ByteBuffer eocd = (ByteBuffer) sections.eocdInfo.getFirst();

		// shift the central directory offset by the change in signing block size
		com.xiaomi.gamecenter.channel.st.qw.OffsetPatcher.setCentralDirOffset(eocd,
				((Long) sections.centralDirInfo.getSecond()).longValue()
						- (((ByteBuffer) sections.signingBlockInfo.getFirst()).remaining() - sig.remaining()));

		RandomAccessFile file = new RandomAccessFile(output,
				StringDecoder.decode(new byte[]{}, 171));
		try {
			long size = zipEntries.remaining() + sig.remaining() + centralDir.remaining() + eocd.remaining();
			file.seek(0);
			file.write(zipEntries.array(), zipEntries.arrayOffset() + zipEntries.position(), zipEntries.remaining());
			file.write(sig.array(), sig.arrayOffset() + sig.position(), sig.remaining());
			file.write(centralDir.array(), centralDir.arrayOffset() + centralDir.position(),
					centralDir.remaining());
			file.write(eocd.array(), eocd.arrayOffset() + eocd.position(),
					eocd.remaining());
			// Truncates output in case a longer file already existed there.
			file.setLength(size);
		} finally {
			file.close();
		}
	}
}
