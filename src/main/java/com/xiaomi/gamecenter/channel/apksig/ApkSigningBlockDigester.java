/*
 * Computes a hex digest of an APK file as if one ID-value pair were removed from its APK Signing
 * Block. It first parses and checks the ZIP layout: the EOCD record, the central directory, and
 * the signing block that sits just before the central directory. It then rebuilds the signing
 * block without that pair and streams the file through a MessageDigest. During that pass the
 * rebuilt block replaces the original bytes, and the EOCD central directory offset field is
 * rewritten to match. readBuffer, parseIdValuePairs and buildSigningBlock are the helpers for
 * reading regions, splitting the block into pairs and serializing a new block.
 */
package com.xiaomi.gamecenter.channel.apksig;

import com.xiaomi.gamecenter.channel.st.qw.ApkSigningException;
import com.xiaomi.gamecenter.channel.st.qw.BufferSlicer;
import com.xiaomi.gamecenter.channel.st.qw.EocdReader;
import com.xiaomi.gamecenter.channel.st.qw.OffsetPatcher;
import com.xiaomi.gamecenter.channel.st.st.HexEncoder;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.LinkedHashMap;
import java.util.Map;

import app.strings.decoder.runtime.internal.PopupDialog;
import app.strings.decoder.runtime.internal.StringDecoder2;

/**
 * Computes a digest of an APK as it would be without the ID-value pair 0x4d494859 in its
 * APK Signing Block, with the central directory offset in the EOCD record adjusted to match.
 */
public class ApkSigningBlockDigester {
    private final ByteBuffer prefixBuffer;
    private final long eocdOffset;
    private final long signingBlockOffset;
    private final long centralDirOffset;
    private final ByteBuffer trailerBuffer;

    public ApkSigningBlockDigester(ByteBuffer prefix, long eocd, long signingBlock,
                                   long centralDir, ByteBuffer trailer) {
        this.prefixBuffer = prefix;
        this.signingBlockOffset = signingBlock;
        this.centralDirOffset = centralDir;
        this.eocdOffset = eocd;
        this.trailerBuffer = trailer;
    }

    /**
     * Returns null when the file does not exist or the block lacks the 0x4d494859 pair, so null
     * means "nothing to strip" rather than an error. It opens two file handles: the first for
     * layout parsing, the second for the hashing pass. Both are closed in the finally block.
     */
    public static String computeDigest(String apkPath, String algorithm)
            throws ApkSigningException, IOException, NoSuchAlgorithmException {
        File apkFile = new File(apkPath);
        if (!apkFile.exists()) {
            return null;
        }
        RandomAccessFile apk = new RandomAccessFile(apkFile, PopupDialog.decode(new byte[]{}, 241));
        RandomAccessFile apkFile2 = null;
        try {
            ApkSection eocd = EocdReader.readEocd(apk);
            ByteBuffer eocdBuf = (ByteBuffer) eocd.getFirst();
            long eocdOffset = (Long) eocd.getSecond();
            // Only the classic 32-bit EOCD layout is handled; Zip64 archives are rejected.
            if (OffsetPatcher.isZip64(apk, eocdOffset)) {
                throw new ApkSigningException(StringDecoder2.decode(new byte[]{}, 246));
            }
            long centralDirOffset = OffsetPatcher.readOffset(eocdBuf);
            if (centralDirOffset > eocdOffset) {
                throw new ApkSigningException(StringDecoder2.decode(new byte[]{}, 18) + centralDirOffset
                        + PopupDialog.decode(new byte[]{}, 95) + eocdOffset);
            }
            long centralDirSize = OffsetPatcher.readSize(eocdBuf);
            // The central directory must end exactly where the EOCD begins, so no unknown bytes
            // can sit between them.
            if (centralDirOffset + centralDirSize != eocdOffset) {
                throw new ApkSigningException(StringDecoder2.decode(new byte[]{}, 165));
            }
            // The smallest possible signing block is 32 bytes: an 8-byte leading size plus a
            // 24-byte footer of size and magic. So the central directory cannot start earlier than
            // that.
            if (centralDirOffset < 32) {
                throw new ApkSigningException(PopupDialog.decode(new byte[]{}, 37) + centralDirOffset);
            }
            // The 24 bytes before the central directory are the signing block footer: an 8-byte
            // size followed by the two 8-byte magic words checked below.
            ByteBuffer footer = ByteBuffer.allocate(24);
            footer.order(ByteOrder.LITTLE_ENDIAN);
            apk.seek(centralDirOffset - footer.capacity());
            apk.readFully(footer.array(), footer.arrayOffset(), footer.capacity());
            if ((footer.getLong(8) != 0x20676953204b5041L) || (footer.getLong(16) != 0x3234206b636f6c42L)) {
                throw new ApkSigningException(StringDecoder2.decode(new byte[]{}, 58));
            }
            long sb_size_bytes_2nd = footer.getLong(0);
            // The stored size excludes the leading 8-byte size field, so it must cover at least
            // the footer. The upper limit keeps size + 8 within an int for the buffer allocation.
            if (sb_size_bytes_2nd < footer.capacity() || sb_size_bytes_2nd > Integer.MAX_VALUE - 8) {
                throw new ApkSigningException(StringDecoder2.decode(new byte[]{}, 113) + sb_size_bytes_2nd);
            }
            int total_size_2nd = (int) (sb_size_bytes_2nd + 8);
            // Example: a footer size of 4088 gives a total of 4096, so a central directory at
            // offset 10000 puts the block at 5904.
            long signingBlockOffset = centralDirOffset - total_size_2nd;
            if (signingBlockOffset < 0) {
                throw new ApkSigningException(PopupDialog.decode(new byte[]{}, 233) + signingBlockOffset);
            }
            ByteBuffer sb = ByteBuffer.allocate(total_size_2nd);
            sb.order(ByteOrder.LITTLE_ENDIAN);
            apk.seek(signingBlockOffset);
            apk.readFully(sb.array(), sb.arrayOffset(), sb.capacity());
            long sb_size_bytes_1st = sb.getLong(0);
            // The block's size is recorded at both its start and its end, and the two copies must
            // agree.
            if (sb_size_bytes_1st != sb_size_bytes_2nd) {
                throw new ApkSigningException(PopupDialog.decode(new byte[]{}, 191) + sb_size_bytes_1st
                        + PopupDialog.decode(new byte[]{}, 77) + sb_size_bytes_2nd);
            }
            ApkSection sbInfo = ApkSection.of(sb, signingBlockOffset);
            ApkSection centralDirInfo = ApkSection.of(readBuffer(apk, centralDirOffset, (int) centralDirSize), centralDirOffset);
            // Everything before the signing block is read into memory. Only its length is used
            // later, as the point where the hashing pass stops copying and substitutes the rebuilt
            // block.
            ApkSection zipEntriesInfo = ApkSection.of(readBuffer(apk, 0, (int) signingBlockOffset), 0L);
            ApkChannel apkChannel = new ApkChannel();
            apkChannel.zipEntriesInfo = zipEntriesInfo;
            apkChannel.signingBlockInfo = sbInfo;
            apkChannel.centralDirInfo = centralDirInfo;
            apkChannel.eocdInfo = eocd;
            Map<Integer, ByteBuffer> pairs = parseIdValuePairs((ByteBuffer) sbInfo.getFirst());
            // The block must contain at least one of these two IDs, or it is rejected as not
            // carrying a signature.
            if (!pairs.containsKey(0x7109871a) && !pairs.containsKey(0xf05368c0)) {
                throw new ApkSigningException(PopupDialog.decode(new byte[]{}, 193));
            }
            if (!pairs.containsKey(0x4d494859)) {
                return null;
            }
            pairs.remove(0x4d494859);
            // LinkedHashMap keeps the remaining pairs in their original file order, so the rebuilt
            // block differs from the original only by the removed pair.
            ByteBuffer newSb = buildSigningBlock(pairs);
            byte[] blockBufferBytes = newSb.array();
            int zipEntriesSize = ((ByteBuffer) apkChannel.zipEntriesInfo.getFirst()).remaining();
            long signingBlockSize = ((ByteBuffer) apkChannel.signingBlockInfo.getFirst()).remaining();
            long centralDirStart = (Long) apkChannel.centralDirInfo.getSecond();
            // In the ZIP EOCD record, the 4-byte central directory offset sits 16 bytes after the
            // record's start; this is its absolute position in the original file.
            int centralDirOffsetField = (int) ((Long) apkChannel.eocdInfo.getSecond()).longValue() + 16;

            //计算摘要
            apkFile2 = new RandomAccessFile(apkPath, PopupDialog.decode(new byte[]{}, 194));
            byte[] buf = new byte[8192];
            // totalLen counts bytes of the original file consumed, including skipped ones, not
            // bytes fed to the digest. The loop ends when it reaches the original length.
            long fileSize = apkFile2.length();
            MessageDigest messageDigest = MessageDigest.getInstance(algorithm);
            boolean atSigningBlock = false;
            boolean atCentralDirOffset = false;
            boolean signingBlockReplaced = false;
            boolean centralDirOffsetReplaced = false;
            int totalLen = 0;
            while (totalLen < fileSize) {
                // On the iteration after reads stop at the block start, the rebuilt block is
                // hashed instead. The file pointer then jumps to the central directory, past the
                // original block.
                if (atSigningBlock && !signingBlockReplaced) {
                    messageDigest.update(blockBufferBytes);
                    apkFile2.seek(centralDirStart);
                    totalLen += signingBlockSize;
                    signingBlockReplaced = true;
                }
                if (atCentralDirOffset && !centralDirOffsetReplaced) {
                    // central directory offset shifted by the size change of the signing block
                    int newCentralDirOffset = (int) ((Long) apkChannel.centralDirInfo.getSecond() - (signingBlockSize - newSb.remaining()));
                    // The offset is written little-endian, as ZIP requires, replacing the 4
                    // original bytes that are skipped next.
                    byte[] newCentralDirOffsetBytes = {(byte) (newCentralDirOffset), (byte) (newCentralDirOffset >> 8), (byte) (newCentralDirOffset >> 16), (byte) (newCentralDirOffset >>> 24)};
                    messageDigest.update(newCentralDirOffsetBytes);
                    apkFile2.skipBytes(4);
                    totalLen += 4;
                    centralDirOffsetReplaced = true;
                }
                int requestByte = buf.length;
                // The first cap shortens a read so it ends exactly at the signing block start. The
                // second, which can only apply once the first has fired, ends a read exactly at
                // the EOCD offset field. The flag set here triggers the substitution at the top of
                // the next iteration.
                if (!atSigningBlock && totalLen + requestByte > zipEntriesSize) {
                    requestByte = (int) (zipEntriesSize - totalLen);
                    atSigningBlock = true;
                } else if (!atCentralDirOffset && totalLen + requestByte > centralDirOffsetField) {
                    requestByte = (int) (centralDirOffsetField - totalLen);
                    atCentralDirOffset = true;
                } else {
                    long remain = fileSize - totalLen;
                    if (remain > requestByte) {
                        remain = requestByte;
                    }
                    requestByte = (int) remain;
                }
                // read may return fewer bytes than requested. totalLen advances by the actual
                // count, and the boundary checks use that position.
                int readRes = apkFile2.read(buf, 0, requestByte);
                if (readRes == -1) {
                    break;
                }
                totalLen += readRes;
                messageDigest.update(buf, 0, readRes);
            }
            apkFile2.close();
            byte[] digestBytes = messageDigest.digest();
            return HexEncoder.encode(digestBytes);
        } finally {
            apk.close();
            if (apkFile2 != null) {
                apkFile2.close();
            }
        }
    }

    /**
     * Read from the specified file from the specified offset.
     */
    static ByteBuffer readBuffer(RandomAccessFile file, long fpos, int len)
            throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(len);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        file.seek(fpos);
        file.readFully(buffer.array(), buffer.arrayOffset(), buffer.capacity());
        return buffer;
    }

    /**
     * Serializes pairs in map order as an APK Signing Block: a leading size, then each pair as an
     * 8-byte length, 4-byte ID and value, then a trailing size and the two magic words. A null or
     * empty map is rejected.
     */
    static ByteBuffer buildSigningBlock(Map<Integer, ByteBuffer> parameters) {
        if (parameters == null || parameters.isEmpty()) {
            throw new RuntimeException(PopupDialog.decode(new byte[]{}, 131));
        }
        // The 24 bytes are the trailing size plus the two magic words, and each pair adds 12 bytes
        // of header. Example: one 100-byte value gives dataSize 136 and a 144-byte block.
        long dataSize = 8 * 2 + 8;
        for (Map.Entry<Integer, ByteBuffer> parameter : parameters.entrySet()) {
            dataSize += 12 + parameter.getValue().remaining();
        }
        int apkSigningBlockSize = (int) (8 + dataSize);
        ByteBuffer apkSigningBlock = ByteBuffer.allocate(apkSigningBlockSize);
        apkSigningBlock.order(ByteOrder.LITTLE_ENDIAN);
        apkSigningBlock.putLong(dataSize);
        for (Map.Entry<Integer, ByteBuffer> parameter : parameters.entrySet()) {
            ByteBuffer value = parameter.getValue();
            // The pair length covers the 4-byte ID plus the value, but not the 8-byte length field
            // itself.
            int paramSize = 4 + value.remaining();
            apkSigningBlock.putLong(paramSize);
            apkSigningBlock.putInt(parameter.getKey());
            // Copies straight from the value's backing array, so the value buffer's position is
            // left unchanged.
            apkSigningBlock.put(value.array(), value.arrayOffset() + value.position(), value.remaining());
        }
        apkSigningBlock.putLong(dataSize);
        apkSigningBlock.putLong(0x20676953204b5041L);
        apkSigningBlock.putLong(0x3234206b636f6c42L);
        // A leftover byte would mean the size computed above does not match what was written.
        if (apkSigningBlock.remaining() > 0) {
            throw new RuntimeException(StringDecoder2.decode(new byte[]{}, 107));
        }
        ((Buffer) apkSigningBlock).flip();
        return apkSigningBlock;
    }

    /**
     * Splits a whole signing block, as read by computeDigest, into an ID-to-value map. Each value
     * is a slice of the input. A later duplicate ID replaces an earlier one, and a block with no
     * pairs is rejected.
     */
    static Map<Integer, ByteBuffer> parseIdValuePairs(ByteBuffer apkSigningBlock)
            throws ApkSigningException {

        if (apkSigningBlock.order() != ByteOrder.LITTLE_ENDIAN) {
            throw new IllegalArgumentException(StringDecoder2.decode(new byte[]{}, 178));
        }

        final int offset = 8;
        // Skips the 8-byte leading size and excludes the 24-byte footer. This is based on
        // capacity, so the buffer must hold exactly one whole block.
        final int size = apkSigningBlock.capacity() - 8 * 3;
        ByteBuffer pairs = BufferSlicer.slice(apkSigningBlock, offset, size);
        Map<Integer, ByteBuffer> result = new LinkedHashMap<Integer, ByteBuffer>();
        int pairNumber = 0;
        while (pairs.hasRemaining()) {
            pairNumber++;
            if (pairs.remaining() < 8) {
                throw new ApkSigningException(PopupDialog.decode(new byte[]{}, 4) + pairNumber);
            }
            long len = pairs.getLong();
            // A length below 4 cannot even hold the ID, and one above Integer.MAX_VALUE cannot be
            // indexed.
            if (len < 4 || len > Integer.MAX_VALUE) {
                throw new ApkSigningException(StringDecoder2.decode(new byte[]{}, 209) + pairNumber
                        + StringDecoder2.decode(new byte[]{}, 215) + len);
            }
            int len2 = (int) len;
            // The next position is computed before slicing and set explicitly afterwards. This way
            // the next pair starts right after this value, wherever slicing left the position.
            int nextEntryPos = pairs.position() + len2;
            if (len2 > pairs.remaining()) {
                throw new ApkSigningException(
                        PopupDialog.decode(new byte[]{}, 192) + pairNumber
                                + PopupDialog.decode(new byte[]{}, 25)
                                + len2 + PopupDialog.decode(new byte[]{}, 139)
                                + pairs.remaining());
            }
            int id = pairs.getInt();
            int valueLen = len2 - 4;
            ByteBuffer value = BufferSlicer.slice(pairs, valueLen);
            result.put(id, value);
            ((Buffer) pairs).position(nextEntryPos);
        }
        if (result.isEmpty()) {
            throw new ApkSigningException(StringDecoder2.decode(new byte[]{}, 171) + pairNumber);
        }
        return result;
    }
}
