package com.xiaomi.gamecenter.channel.st.qw;

import com.xiaomi.gamecenter.channel.apksig.ApkSection;
import com.xiaomi.gamecenter.channel.frs.ArchiveBuilder;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Finds the ZIP End of Central Directory record.
 */
public class EocdReader {
    /**
     * Returns the EOCD record with its comment (a little-endian buffer) and the record's offset in the file.
     */
    public static ApkSection readEocd(RandomAccessFile file) throws IOException {
        long commentLength = ArchiveBuilder.readCommentLength(file.getChannel());
        long eocdOffset = file.length() - 22 - commentLength;
        ByteBuffer eocd = ByteBuffer.allocate((int) (22 + commentLength));
        eocd.order(ByteOrder.LITTLE_ENDIAN);
        file.seek(eocdOffset);
        file.readFully(eocd.array(), eocd.arrayOffset(), eocd.capacity());
        return ApkSection.of(eocd, eocdOffset);
    }
}
