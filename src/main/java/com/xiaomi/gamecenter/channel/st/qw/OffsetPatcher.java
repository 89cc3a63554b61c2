package com.xiaomi.gamecenter.channel.st.qw;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;

/**
 * Reads and patches the fields of a little-endian ZIP End of Central Directory record.
 */
public final class OffsetPatcher {
    private OffsetPatcher() {
    }

    /**
     * Offset of the central directory (unsigned 32 bits at 16).
     */
    public static long readOffset(ByteBuffer eocd) {
        return eocd.getInt(eocd.position() + 16) & 0xFFFFFFFFL;
    }

    /**
     * Size of the central directory (unsigned 32 bits at 12).
     */
    public static long readSize(ByteBuffer eocd) {
        return eocd.getInt(eocd.position() + 12) & 0xFFFFFFFFL;
    }

    /**
     * The unsigned 16-bit field at {@code offset}; 20 is the comment length.
     */
    public static int readCommentLength(ByteBuffer eocd, int offset) {
        return eocd.getShort(eocd.position() + offset) & 0xFFFF;
    }

    public static void setCentralDirOffset(ByteBuffer eocd, long offset) {
        eocd.putInt(eocd.position() + 16, (int) offset);
    }

    /**
     * True when a ZIP64 End of Central Directory locator stands just before the EOCD record:
     * the 32-bit offsets read above do not then describe the archive.
     */
    public static boolean isZip64(RandomAccessFile file, long eocdOffset) throws IOException {
        long locatorOffset = eocdOffset - 20;
        if (locatorOffset < 0) {
            return false;
        }
        file.seek(locatorOffset);
        // 0x07064b50 read big-endian
        return file.readInt() == 0x504b0607;
    }
}
