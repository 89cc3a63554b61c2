/*
 * Reads and writes a length-prefixed block of tagged binary records stored in a ZIP file just
 * before its central directory. The ZIP end-of-central-directory record is found from the end of
 * the file, and the central directory offset is read from it. The block is then read backwards
 * from that offset and checked. Its records are split into an id-to-buffer map, and a block of the
 * same layout can be written from added entries. The reading helpers are static and take a channel
 * or buffer, while writing uses the instance's entry list.
 */
package com.xiaomi.gamecenter.channel.frs;

import java.io.DataOutput;
import java.io.IOException;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.strings.decoder.runtime.internal.StringDecoder;
import app.strings.decoder.runtime.internal.StringDecoder2;

public class ArchiveBuilder {
	/**
	 * Holds entries in the order they were added, and writeTo emits them in that order; tags are
	 * not checked for duplicates.
	 */
	private final List entries = new ArrayList();

	public static long readCommentLength(FileChannel fc) throws IOException {
		long fileSize = fc.size();
		if (fileSize < 22) {
			throw new IOException(StringDecoder2.decode(new byte[]{}, 197));
		}

		long maxCommentLength = Math.min(fileSize - 22, 65535);

		// Tries every comment length from 0 up, placing the 22-byte end record at fileSize - 22 -
		// i. For a 1000-byte file with a 10-byte comment, i = 10 gives temp = 968, and the 2-byte
		// length field at 988 reads 10.
		for (int i = 0; i <= maxCommentLength; i++) {  // 多从原文件结尾往前多找备注长度最长的时间
			long temp = fileSize - 22 - i;
			ByteBuffer byteBuffer = ByteBuffer.allocate(4);
			fc.position(temp);
			fc.read(byteBuffer);
			byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
			// 0x06054b50 is the standard ZIP end-of-central-directory signature, read
			// little-endian.
			if (byteBuffer.getInt(0) == 0x06054b50) { //0x06054b50 end document
				ByteBuffer lenBuffer = ByteBuffer.allocate(2);
				fc.position(temp + 20);
				fc.read(lenBuffer);
				lenBuffer.order(ByteOrder.LITTLE_ENDIAN);
				// Masked to read the 16-bit field as unsigned. Requiring it to equal i rejects
				// matching bytes that happen to sit inside a comment.
				int currentCommentLength = lenBuffer.getShort(0) & 0xFFFF;
				// 验证需要偏移的长度等于文档末尾
				if (currentCommentLength == i) {
					return currentCommentLength;
				}
			}
		}
		throw new IOException(StringDecoder2.decode(new byte[]{}, 103));
	}

	// 给出fc 从该文件后面返回i 字节的位置开始
	public static long readCentralDirOffset(FileChannel fc, long commentLength) throws IOException {
		ByteBuffer byteBuffer = ByteBuffer.allocate(4);
		byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
		// The 4-byte central directory offset sits 6 bytes before the comment, followed by the
		// 2-byte comment length. With a 10-byte comment in a 1000-byte file it is read at 984.
		fc.position(fc.size() - commentLength - 6);
		// read it as an int
		fc.read(byteBuffer);
		// Signed int read, so an offset of 2^31 or more comes back negative.
		return byteBuffer.getInt(0);
	}

	public static ByteBuffer sliceBuffer(ByteBuffer buffer, int sliceSize) {
		if (sliceSize < 0) {
			throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, 11) + sliceSize);
		} else {
			final int oldLimit = buffer.limit();
			final int oldPos = buffer.position();
			final int newPosition = oldPos + sliceSize;
			// oldPos + sliceSize wrapping below oldPos catches int overflow; a size past the limit
			// fails the same way.
			if ((newPosition < oldPos) || (newPosition > oldLimit)) {
				throw new BufferUnderflowException();
			} else {
				try {
					buffer.limit(newPosition);
					// The slice shares content with buffer. After the call, buffer's position is
					// advanced past the sliced bytes, and the finally block restores its limit.
					final ByteBuffer slice = buffer.slice();
					slice.order(buffer.order());
					buffer.position(newPosition);
					return slice;
				} finally {
					buffer.limit(oldLimit);
				}
			}
		}
	}

	/**
	 * Returns a slice of the buffer from offset {@code 8} up to {@code end}, treating the first
	 * {@code 8} bytes as a header, which is ignored. The buffer's position and limit are restored;
	 * {@code start} is not used.
	 */
	public static ByteBuffer sliceHeaderRange(ByteBuffer sb, final int start, final int end) {
		if (end < 8) {
			throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, 11)
					+ end + StringDecoder.decode(new byte[]{}, 41));
		}
		final int cap = sb.capacity();
		if (end > sb.capacity()) {
			throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, 176)
					+ end + StringDecoder2.decode(new byte[]{}, 110) + cap);
		} else {
			final ByteBuffer slice;
			final int oldLimit = sb.limit();
			final int oldPosition = sb.position();
			try {
				// first set the limit to the end of the range, then set the offset to start of header
				sb.position(0);
				sb.limit(end);
				// Position 8 skips the leading size field. The slice spans from there to end.
				sb.position(8);
				// then retrieve a slice, which gets the range and treats the current start position as zero.
				slice = sb.slice();
				slice.order(sb.order());
			} finally {
				sb.position(0);
				sb.limit(oldLimit);
				sb.position(oldPosition);
			}
			return slice;
		}
	}

	public static Map parseRecords(ByteBuffer sb) throws FormatException {
		if (sb.order() != ByteOrder.LITTLE_ENDIAN) {
			throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, 62));
		}

		// Cuts off the leading 8-byte size and the trailing 24 bytes (8-byte size plus 16-byte
		// magic) that writeTo places around the records.
		ByteBuffer records = sliceHeaderRange(sb, 8, sb.capacity() - 24);

		// LinkedHashMap keeps file order. A repeated id replaces the earlier value but keeps its
		// first position.
		Map records2 = new LinkedHashMap();
		int recordNumber = 0;

		while (records.hasRemaining()) {
			recordNumber++;
			if (records.remaining() < 8) {
				throw new FormatException(StringDecoder2.decode(new byte[]{}, 145) + recordNumber);
			}
			long keyValPairSize = records.getLong();

			// 内部版本大小应该包括整数标识大小和值大小，但不包括长度前缀。
			if (keyValPairSize < 4 || keyValPairSize > Integer.MAX_VALUE) {
				throw new FormatException(StringDecoder.decode(new byte[]{}, 185) + recordNumber
						+ StringDecoder.decode(new byte[]{}, 139) + keyValPairSize);
			}
			int valueSize = (int) keyValPairSize;
			// Taken right after the length is read. With length 10, the id and a 6-byte payload
			// follow, and the next record starts 10 bytes later.
			int recordEndPosition = records.position() + valueSize;
			if (valueSize > records.remaining()) {
				throw new FormatException(StringDecoder.decode(new byte[]{}, 112) + recordNumber
						+ StringDecoder.decode(new byte[]{}, 136) + valueSize
						+ StringDecoder2.decode(new byte[]{}, 180) + records.remaining());
			}
			Integer id = records.getInt();
			valueSize -= 4;
			records2.put(id, sliceBuffer(records, valueSize));
			records.position(recordEndPosition);
		}

		return records2;
	}

	public static com.xiaomi.gamecenter.channel.apksig.ApkSection readSigningBlock(FileChannel channel, long centralDirOffset) throws FormatException, IOException {
		if (centralDirOffset < 32) {
			throw new FormatException(StringDecoder2.decode(new byte[]{}, 187) + centralDirOffset);
		} else {
			// The 24 bytes just before the central directory must be the block's trailing size and
			// two magic longs. Requiring an offset of at least 32 leaves room for these plus the
			// leading size.
			channel.position(centralDirOffset - 24);
			ByteBuffer byteb1 = ByteBuffer.allocate(24);
			channel.read(byteb1);
			byteb1.order(ByteOrder.LITTLE_ENDIAN);
			final long magicLo = byteb1.getLong(8);
			final long APK_SIG_BLOCK_MAGIC_LO = 2334950737559900225L;
			final long APK_SIG_BLOCK_MAGIC_HI = 3617552046287187010L;
			if (magicLo != APK_SIG_BLOCK_MAGIC_LO || byteb1.getLong(16) != APK_SIG_BLOCK_MAGIC_HI) {
				throw new FormatException(StringDecoder2.decode(new byte[]{}, 88));
			}

			final long dataSize0 = byteb1.getLong(0);
			// The trailing size counts itself and the magic, so it must be at least 24. The upper
			// bound keeps 8 + size within an int allocation.
			if (dataSize0 >= byteb1.capacity() && dataSize0 <= 2147483639) {
				int tmpval0 = (int) (8 + dataSize0);
				// The whole block is the 8-byte leading size plus dataSize0 bytes. A size of 100
				// means 108 bytes read from centralDirOffset - 108.
				long startPos = centralDirOffset - tmpval0;
				if (startPos < 0) {
					throw new FormatException(StringDecoder.decode(new byte[]{}, 98) + startPos);
				} else {
					channel.position(startPos);
					ByteBuffer byteBuffer2 = ByteBuffer.allocate(tmpval0);
					channel.read(byteBuffer2);
					byteBuffer2.order(ByteOrder.LITTLE_ENDIAN);
					long tmpval = byteBuffer2.getLong(0);
					// The leading and trailing size copies must agree, or the block is rejected.
					if (tmpval != dataSize0) {
						throw new FormatException(StringDecoder.decode(new byte[]{}, 247)
								+ tmpval + StringDecoder2.decode(new byte[]{}, 207) + dataSize0);
					} else {
						return com.xiaomi.gamecenter.channel.apksig.ApkSection.of(byteBuffer2, startPos);
					}
				}
			} else {
				throw new FormatException(StringDecoder.decode(new byte[]{}, 171) + dataSize0);
			}
		}
	}

	/**
	 * Writes all entries in this builder to the given stream.
	 */
	public long writeTo(DataOutput output) throws IOException {
		// totalsize excludes the leading 8-byte size itself, matching readSigningBlock, which
		// reads 8 + size bytes. One 5-byte entry gives 24 + 17 = 41, and 49 bytes are written in
		// all.
		long totalsize = 24; // length at end (8) + magic number (16)
		for (int i = 0; i < entries.size(); i++) {
			final ArchiveEntry entry = (ArchiveEntry) entries.get(i);
			totalsize += entry.getBytes().length + 12; // 8 byte data size + 4 byte tag
		}

		ByteBuffer byteBuffer = ByteBuffer.allocate(8);
		byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
		byteBuffer.putLong(totalsize);
		byteBuffer.flip();
		output.write(byteBuffer.array());

		for (int i = 0; i < entries.size(); i++) {
			final ArchiveEntry entry = (ArchiveEntry) entries.get(i);
			byte[] entBuffer = entry.getBytes();
			ByteBuffer byteBuffer2 = ByteBuffer.allocate(8);
			byteBuffer2.order(ByteOrder.LITTLE_ENDIAN);
			// The record length excludes its own 8-byte prefix, so a 5-byte payload is stored as
			// 9. This matches the rule in parseRecords that the length be at least 4.
			byteBuffer2.putLong(4 + entBuffer.length);
			byteBuffer2.flip();
			output.write(byteBuffer2.array());

			byteBuffer2 = ByteBuffer.allocate(4);
			byteBuffer2.order(ByteOrder.LITTLE_ENDIAN);
			byteBuffer2.putInt(entry.getTag());// put tag
			byteBuffer2.flip();
			output.write(byteBuffer2.array());
			output.write(entBuffer); // data
		}

		// writing totalsize to the stream again, so it ends with a summary of how much stuff has been
		// written.
		ByteBuffer byteBuffer2 = ByteBuffer.allocate(8);
		byteBuffer2.order(ByteOrder.LITTLE_ENDIAN);
		byteBuffer2.putLong(totalsize);// put length 2
		byteBuffer2.flip();
		output.write(byteBuffer2.array());

		byteBuffer2 = ByteBuffer.allocate(8);
		byteBuffer2.order(ByteOrder.LITTLE_ENDIAN);
		final long APK_SIG_BLOCK_MAGIC_LO = 2334950737559900225L;
		byteBuffer2.putLong(APK_SIG_BLOCK_MAGIC_LO);// put magic number 1
		byteBuffer2.flip();
		output.write(byteBuffer2.array());

		byteBuffer2 = ByteBuffer.allocate(8);
		byteBuffer2.order(ByteOrder.LITTLE_ENDIAN);
		final long APK_SIG_BLOCK_MAGIC_HI = 3617552046287187010L;
		byteBuffer2.putLong(APK_SIG_BLOCK_MAGIC_HI);// put magic number 2
		byteBuffer2.flip();
		output.write(byteBuffer2.array());

		return totalsize;
	}

	public List getEntries() {
		// Returns the live list, so changes through it alter what writeTo emits.
		return entries;
	}

	/**
	 * Adds the additional entry.
	 */
	public void addEntry(ArchiveEntry entry) {
		entries.add(entry);
	}

}
