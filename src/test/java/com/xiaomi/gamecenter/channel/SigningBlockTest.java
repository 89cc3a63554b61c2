/*
 * Builds a small ZIP with one entry and inserts a signing block holding one v2 pair before its
 * central directory, patching the end record's central-directory offset. It then runs
 * ArchiveEntry.writeToFile on the file. The tests check that the entry still reads, that
 * ApkSection.parse splits the file into four sections that rebuild it exactly, that the block
 * gains a MARK_ID pair which a second write replaces, that an end record behind a 40000-character
 * comment is still located, and that isJarReadable rejects an archive without jar entries.
 */
package com.xiaomi.gamecenter.channel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.xiaomi.gamecenter.channel.apksig.ApkChannel;
import com.xiaomi.gamecenter.channel.apksig.ApkSection;
import com.xiaomi.gamecenter.channel.frs.ArchiveEntry;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

// ApkChannel's trailer jobs, the digester and EntryRemover's file write all stop at their first
// hidden RandomAccessFile mode or cipher key, so only the block insertion and the jar check run to the end.
public class SigningBlockTest {
    private static final int V2_ID = 0x7109871a;
    /**
     * The id of the pair that writeToFile adds, as the key-order assertion shows.
     */
    private static final int MARK_ID = 0x4d494859;

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void markPairIsWrittenAndApkStillParses() throws Exception {
        File apk = apk(null);
        byte[] block = signingBlock();
        ArchiveEntry.writeToFile(apk, false);
        // The entry still reads as "hello", so the insert kept the ZIP offsets consistent.
        assertEquals("hello", entryText(apk));

        // the sections parse() gives are the whole file, in EntryRemover's order
        ApkChannel parts = ApkSection.parse(apk);
        ByteArrayOutputStream joined = new ByteArrayOutputStream();
        for (ApkSection part : new ApkSection[]{parts.zipEntriesInfo, parts.signingBlockInfo,
                parts.centralDirInfo, parts.eocdInfo}) {
            joined.write(bytes((ByteBuffer) part.getFirst()));
        }
        // Equality proves the four sections cover the file in this order, with no gap or overlap.
        assertArrayEquals(Files.readAllBytes(apk.toPath()), joined.toByteArray());
        Map pairs = ApkSection.parsePairs((ByteBuffer) parts.signingBlockInfo.getFirst());
        // The existing v2 pair comes first and the added pair last.
        assertEquals(Arrays.asList(V2_ID, MARK_ID), Arrays.asList(pairs.keySet().toArray()));

        // written again, the pair is replaced rather than added
        long length = apk.length();
        ArchiveEntry.writeToFile(apk, false);
        // An unchanged length shows the second write overwrote the pair instead of appending
        // another.
        assertEquals(length, apk.length());

        // EntryRemover's steps before its file write: without the pair the block is the original one
        pairs.remove(MARK_ID);
        assertArrayEquals(block, bytes(ApkSection.buildBlock(pairs)));
    }

    @Test
    public void commentOf32KiBOrMoreIsFound() throws Exception {
        // 40000 characters fit within the ZIP comment limit of 65535 and put the end record more
        // than 32 KiB before the file's end.
        char[] comment = new char[40000];
        Arrays.fill(comment, 'c');
        File apk = apk(new String(comment));
        ArchiveEntry.writeToFile(apk, false);
        assertEquals("hello", entryText(apk));
        // The end record always has 22 fixed bytes, so it starts at the length minus 22 minus the
        // comment length.
        assertEquals(apk.length() - 22 - 40000, ((Long) ApkSection.parse(apk).eocdInfo.getSecond()).longValue());
    }

    @Test
    public void anArchiveWithoutTheJarEntriesIsNotReadable() throws Exception {
        // Only a.txt is present, so the jar entries are missing.
        assertFalse(ApkChannel.isJarReadable(apk(null)));
    }

    // A ZIP with one entry and an APK Signing Block holding one v2 pair before its central directory
    private File apk(String comment) throws Exception {
        ByteArrayOutputStream zipBytes = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(zipBytes);
        zip.putNextEntry(new ZipEntry("a.txt"));
        zip.write("hello".getBytes("UTF-8"));
        zip.closeEntry();
        if (comment != null) {
            zip.setComment(comment);
        }
        zip.close();
        byte[] z = zipBytes.toByteArray();
        // The comment is ASCII, so its char count equals its byte count.
        int eocd = z.length - 22 - (comment == null ? 0 : comment.length());
        ByteBuffer in = ByteBuffer.wrap(z).order(ByteOrder.LITTLE_ENDIAN);
        // Offset 16 in the end record holds the central directory's start, read little-endian.
        int cd = in.getInt(eocd + 16);
        byte[] block = signingBlock();
        // in wraps z itself, so this writes into z: the directory's start moves on by the block's
        // 49 bytes before z is copied.
        in.putInt(eocd + 16, cd + block.length);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Entries first, then the block, then the central directory and the end record with its
        // patched offset.
        out.write(z, 0, cd);
        out.write(block);
        out.write(z, cd, z.length - cd);
        File file = tmp.newFile();
        Files.write(file.toPath(), out.toByteArray());
        return file;
    }

    private static byte[] signingBlock() {
        byte[] value = {1, 2, 3, 4, 5};
        // 8-byte pair length + 4-byte id + 5-byte value + 24 closing bytes (the repeated size and
        // 16 trailing bytes) = 41. The leading size field is not counted, so the buffer is 49.
        long size = 8 + 4 + value.length + 24;
        ByteBuffer b = ByteBuffer.allocate((int) size + 8).order(ByteOrder.LITTLE_ENDIAN);
        // The pair length 9 covers the id and the value.
        b.putLong(size).putLong(4 + value.length).putInt(V2_ID).put(value);
        // The size is repeated, then the two fixed closing longs.
        b.putLong(size).putLong(0x20676953204b5041L).putLong(0x3234206b636f6c42L);
        return b.array();
    }

    private static String entryText(File apk) throws Exception {
        // Both the ZipFile and the entry stream close, even on failure.
        try (ZipFile zip = new ZipFile(apk); InputStream in = zip.getInputStream(zip.getEntry("a.txt"))) {
            return new String(in.readAllBytes(), "UTF-8");
        }
    }

    private static byte[] bytes(ByteBuffer buffer) {
        byte[] out = new byte[buffer.remaining()];
        // duplicate() leaves the caller's buffer position unchanged, so the same buffer can be
        // read again.
        buffer.duplicate().get(out);
        return out;
    }
}
