package com.xiaomi.gamecenter.channel.apksig;

import com.xiaomi.gamecenter.channel.frs.ArchiveBuilder;
import com.xiaomi.gamecenter.channel.st.qw.ArchiveException;
import com.xiaomi.gamecenter.channel.st.qw.EocdReader;
import com.xiaomi.gamecenter.channel.st.qw.OffsetPatcher;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Map;

/**
 * A section of an APK (a little-endian buffer) with its offset in the file, and the helpers that
 * split an APK into its sections and rebuild the APK Signing Block.
 */
public final class ApkSection {
    private final Object first;
    private final Object second;

    private ApkSection(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    public static ApkSection of(ByteBuffer buffer, long offset) {
        return new ApkSection(buffer, offset);
    }

    public Object getFirst() {
        return first;
    }

    public Object getSecond() {
        return second;
    }

    public Object first() {
        return first;
    }

    public Object second() {
        return second;
    }

    /**
     * Splits an APK into the ZIP entries ({@code zipEntriesInfo}), the APK Signing Block, the central
     * directory and the End of Central Directory record with its comment ({@code eocdInfo}).
     */
    public static ApkChannel parse(File apk) throws ArchiveException, IOException {
        RandomAccessFile file = new RandomAccessFile(apk, "r");
        try {
            ApkSection eocd = EocdReader.readEocd(file);
            ByteBuffer eocdBuf = (ByteBuffer) eocd.getFirst();
            long eocdOffset = (Long) eocd.getSecond();
            if (OffsetPatcher.isZip64(file, eocdOffset)) {
                throw new ArchiveException("ZIP64 archive not supported");
            }
            long centralDirOffset = OffsetPatcher.readOffset(eocdBuf);
            long centralDirSize = OffsetPatcher.readSize(eocdBuf);
            if (centralDirOffset + centralDirSize != eocdOffset) {
                throw new ArchiveException("central directory not followed by the EOCD record");
            }
            ApkSection signingBlock = ArchiveBuilder.readSigningBlock(file.getChannel(), centralDirOffset);
            long signingBlockOffset = (Long) signingBlock.getSecond();
            // readSigningBlock leaves the buffer's position at its end
            ((Buffer) signingBlock.getFirst()).rewind();

            ApkChannel apkChannel = new ApkChannel();
            apkChannel.zipEntriesInfo = of(ApkSigningBlockDigester.readBuffer(file, 0, (int) signingBlockOffset), 0L);
            apkChannel.signingBlockInfo = signingBlock;
            apkChannel.centralDirInfo = of(ApkSigningBlockDigester.readBuffer(file, centralDirOffset, (int) centralDirSize), centralDirOffset);
            apkChannel.eocdInfo = eocd;
            return apkChannel;
        } finally {
            file.close();
        }
    }

    /**
     * The ID-value pairs of an APK Signing Block, in file order.
     */
    public static Map parsePairs(ByteBuffer signingBlock) throws ArchiveException {
        return ApkSigningBlockDigester.parseIdValuePairs(signingBlock);
    }

    /**
     * A whole APK Signing Block holding the given ID-value pairs.
     */
    public static ByteBuffer buildBlock(Map pairs) {
        return ApkSigningBlockDigester.buildSigningBlock(pairs);
    }

    @Override
    public String toString() {
        return "(" + first + ", " + second + ")";
    }
}
