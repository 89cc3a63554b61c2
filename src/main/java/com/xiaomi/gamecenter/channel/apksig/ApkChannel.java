/*
 * Stores, reads and removes an encrypted channel string kept in the comment of a ZIP archive's end
 * of central directory (EOCD) record. writeChannel encrypts the string with encryptChannel and
 * appends a trailer of ciphertext, a little-endian length and a six-byte magic to that comment,
 * then patches the comment length. readChannel, computeDigest and both remove methods find the
 * trailer by reading the file's last six bytes, so they work only while the trailer is the file's
 * final bytes. decryptChannel reverses encryptChannel with a 16-byte key parsed by hexToBytes.
 * EocdReader locates the EOCD and OffsetPatcher reads its comment length.
 */
package com.xiaomi.gamecenter.channel.apksig;

import com.xiaomi.gamecenter.channel.st.qw.OffsetPatcher;
import com.xiaomi.gamecenter.channel.st.st.HexEncoder;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import app.strings.decoder.runtime.internal.StringDecoder;
import app.strings.decoder.runtime.internal.StringDecoder2;

public class ApkChannel {
    /**
     * No shown method assigns these public holders; toString prints the first four.
     */
    public ApkSection eocdInfo;
    public ApkSection signingBlockInfo;
    public ApkSection centralDirInfo;
    public ApkSection zipEntryInfo;
    public ApkSection zipEntriesInfo;

    // The channel trailer sits at the end of the file: [encrypted channel][length: short LE][magic: 6 bytes]
    public static String readChannel(File file) throws Exception {
        // Works backwards from the file end: magic, then the length short before it, then that
        // many ciphertext bytes before the short, which are decrypted and turned into a String.
        RandomAccessFile randomAccessFile = null;
        String str;
        try {
            randomAccessFile = new RandomAccessFile(file, StringDecoder.decode(new byte[]{}, 39));
            long fileLength = randomAccessFile.length();
            byte[] bArr2 = new byte[6];
            // Example: in a 1000-byte file the magic is at 994..999 and the short at 992..993; a
            // value of 16 puts the ciphertext at 976..991.
            long length = fileLength - 6;
            randomAccessFile.seek(length);
            randomAccessFile.readFully(bArr2);
            if (isChannelMagic(bArr2)) {
                long j = length - 2;
                randomAccessFile.seek(j);
                short readLittleEndianShort = readLittleEndianShort(randomAccessFile);
                // The short is signed, so a stored length above 32767 reads as negative and is
                // rejected here together with zero.
                if (readLittleEndianShort <= 0) {
                    throw new Exception(StringDecoder.decode(new byte[]{}, 116));
                }
                randomAccessFile.seek(j - readLittleEndianShort);
                byte[] bArr3 = new byte[readLittleEndianShort];
                randomAccessFile.readFully(bArr3);
                str = new String(decryptChannel(bArr3), StringDecoder2.decode(new byte[]{}, 88));
            } else {
                throw new Exception(StringDecoder2.decode(new byte[]{}, 153));
            }
        } catch (Throwable th) {
            if (randomAccessFile != null) {
                randomAccessFile.close();
            }
            throw th;
        }
        randomAccessFile.close();
        return str;
    }

    /**
     * Hashes the file with the named MessageDigest algorithm and returns the hex text from
     * HexEncoder. It returns null when the file has no magic or the stored length is not positive.
     */
    public static String computeDigest(String str, String str2) throws IOException, NoSuchAlgorithmException {
        RandomAccessFile randomAccessFile = new RandomAccessFile(str, StringDecoder.decode(new byte[]{}, 136));
        long fileLength = randomAccessFile.length();
        byte[] bArr2 = new byte[6];
        long length = fileLength - 6;
        randomAccessFile.seek(length);
        randomAccessFile.readFully(bArr2);
        if (isChannelMagic(bArr2)) {
            randomAccessFile.seek(length - 2);
            short readLittleEndianShort = readLittleEndianShort(randomAccessFile);
            if (readLittleEndianShort > 0) {
                long j = 0;
                randomAccessFile.seek(0L);
                MessageDigest messageDigest = MessageDigest.getInstance(str2);
                byte[] bArr3 = new byte[8192];
                long length2 = randomAccessFile.length();
                // Hash everything up to the comment length field, leaving out the channel trailer
                long j2 = length2 - (readLittleEndianShort + 6 + 4);
                // Reads at most 8192 bytes per pass and stops early on end of file, so a short
                // read only shortens the hashed range.
                while (j < j2) {
                    long j3 = j2 - j;
                    if (j3 > 8192) {
                        j3 = 8192;
                    }
                    int read = randomAccessFile.read(bArr3, 0, (int) j3);
                    if (read == -1) {
                        break;
                    }
                    j += read;
                    messageDigest.update(bArr3, 0, read);
                }
                // The two zero bytes take the position of the skipped comment length field. The
                // digest therefore equals that of the same archive with an empty comment, as long
                // as the trailer was the whole comment.
                messageDigest.update((byte) 0);
                messageDigest.update((byte) 0);
                randomAccessFile.close();
                return HexEncoder.encode(messageDigest.digest());
            }
        }
        randomAccessFile.close();
        return null;
    }

    /**
     * Returns a signed short, so callers see values from -32768 to 32767.
     */
    private static short readLittleEndianShort(DataInput dataInput) throws IOException {
        byte[] bArr = new byte[2];
        dataInput.readFully(bArr);
        return ByteBuffer.wrap(bArr).order(ByteOrder.LITTLE_ENDIAN).getShort(0);
    }

    /**
     * Only the low 16 bits of i are written. A comment length above 65535 would wrap.
     */
    private static void writeLittleEndianShort(int i, DataOutput dataOutput) throws IOException {
        ByteBuffer order = ByteBuffer.allocate(2).order(ByteOrder.LITTLE_ENDIAN);
        order.putShort((short) i);
        dataOutput.write(order.array());
    }

    public static void writeChannel(File file, String str) throws Exception {
        // Rejects a missing file or a null or empty channel before anything is encrypted or
        // opened.
        if (file == null || !file.exists() || !file.isFile() || str == null || str.isEmpty()) {
            throw new Exception(StringDecoder.decode(new byte[]{}, 151) + file + StringDecoder2.decode(new byte[]{}, 85) + str);
        }
        byte[] encryptChannel = encryptChannel(str);
        ApkSection eocdSection = null;
        if (file != null && file.exists() && file.isFile()) {
            RandomAccessFile randomAccessFile = new RandomAccessFile(file, StringDecoder.decode(new byte[]{}, 239));
            try {
                ApkSection locate = com.xiaomi.gamecenter.channel.st.qw.EocdReader.readEocd(randomAccessFile);
                // Zip64 archives are refused before any write. The finally block closes the file
                // whether or not the check throws.
                if (OffsetPatcher.isZip64(randomAccessFile, ((Long) locate.second()).longValue())) {
                    throw new com.xiaomi.gamecenter.channel.st.qw.ArchiveException(StringDecoder2.decode(new byte[]{}, 97));
                }
                eocdSection = locate;
            } finally {
                randomAccessFile.close();
            }
        }
        // An end of central directory record without a comment is exactly 22 bytes
        if (((ByteBuffer) eocdSection.first()).remaining() == 22) {
            RandomAccessFile randomAccessFile2 = new RandomAccessFile(file, StringDecoder2.decode(new byte[]{}, 204));
            // With no comment, the EOCD ends the file, so its last two bytes are the comment
            // length field. Example: a 16-byte ciphertext writes length 24, and the file grows by
            // 24 bytes.
            randomAccessFile2.seek(file.length() - 2);
            byte[] bArr = ChannelMagic.MAGIC;
            writeLittleEndianShort(encryptChannel.length + 2 + 6, randomAccessFile2);
            randomAccessFile2.write(encryptChannel);
            writeLittleEndianShort(encryptChannel.length, randomAccessFile2);
            randomAccessFile2.write(bArr);
            randomAccessFile2.close();
            return;
        }
        // A file that already ends with the magic is left unchanged, so an existing channel is
        // never replaced by this method.
        if (endsWithChannelMagic(file)) {
            return;
        }
        // Append the trailer after the existing comment and grow the comment length accordingly
        int readCommentLength = OffsetPatcher.readCommentLength((ByteBuffer) eocdSection.first(), 20);
        byte[] bArr2 = ChannelMagic.MAGIC;
        RandomAccessFile randomAccessFile3 = new RandomAccessFile(file, StringDecoder2.decode(new byte[]{}, 215));
        // The EOCD record's fixed part is 22 bytes, and its comment length sits in the last two of
        // them, at offset 20 from the record start.
        randomAccessFile3.seek((((Long) eocdSection.second()).longValue() + 22) - 2);
        writeLittleEndianShort(encryptChannel.length + readCommentLength + 2 + 6, randomAccessFile3);
        // Moves to the end of the existing comment. Example: EOCD at 5000 with a 10-byte comment
        // and a 16-byte ciphertext gives a new length of 34 and a trailer starting at 5032.
        randomAccessFile3.seek(22 + ((Long) eocdSection.second()).longValue() + readCommentLength);
        randomAccessFile3.write(encryptChannel);
        writeLittleEndianShort(encryptChannel.length, randomAccessFile3);
        randomAccessFile3.write(bArr2);
        randomAccessFile3.close();
    }

    /**
     * Parses the hex key, requires exactly 16 bytes, and encrypts the UTF bytes of str in Cipher
     * mode 1 (ENCRYPT_MODE). Any failure, including the key checks thrown inside the try, is
     * printed and rethrown wrapped as the cause of a new Exception.
     */
    public static byte[] encryptChannel(String str) throws Exception {
        try {
            byte[] hexToBytes = hexToBytes(StringDecoder2.decode(new byte[]{}, 73));
            if (hexToBytes == null) {
                System.out.print(StringDecoder.decode(new byte[]{}, 17));
                throw new Exception(StringDecoder.decode(new byte[]{}, 71));
            } else if (hexToBytes.length != 16) {
                throw new Exception(StringDecoder.decode(new byte[]{}, 84));
            } else {
                SecretKeySpec secretKeySpec = new SecretKeySpec(hexToBytes, StringDecoder2.decode(new byte[]{}, 154));
                Cipher cipher = Cipher.getInstance(StringDecoder.decode(new byte[]{}, 189));
                cipher.init(1, secretKeySpec);
                return cipher.doFinal(str.getBytes(StringDecoder2.decode(new byte[]{}, 51)));
            }
        } catch (Exception e) {
            System.out.println(StringDecoder.decode(new byte[]{}, 212));
            throw new Exception(StringDecoder2.decode(new byte[]{}, 3), e);
        }
    }

    /**
     * Mirrors encryptChannel with the same key checks, but uses Cipher mode 2 (DECRYPT_MODE).
     * readChannel relies on it to recover the channel bytes, and a wrong key or padding fails
     * here.
     */
    public static byte[] decryptChannel(byte[] bArr) throws Exception {
        try {
            byte[] hexToBytes = hexToBytes(StringDecoder2.decode(new byte[]{}, 242));
            if (hexToBytes == null) {
                System.out.print(StringDecoder2.decode(new byte[]{}, 105));
                throw new Exception(StringDecoder2.decode(new byte[]{}, 59));
            } else if (hexToBytes.length != 16) {
                throw new Exception(StringDecoder.decode(new byte[]{}, 239));
            } else {
                SecretKeySpec secretKeySpec = new SecretKeySpec(hexToBytes, StringDecoder.decode(new byte[]{}, 28));
                Cipher cipher = Cipher.getInstance(StringDecoder2.decode(new byte[]{}, 30));
                cipher.init(2, secretKeySpec);
                return cipher.doFinal(bArr);
            }
        } catch (Exception e) {
            System.out.println(StringDecoder2.decode(new byte[]{}, 14));
            throw new Exception(StringDecoder.decode(new byte[]{}, 244), e);
        }
    }

    /**
     * Undoes writeChannel when the file ends with the magic. It shrinks the EOCD comment length by
     * the trailer size and truncates the file by the same amount. It throws if the magic is
     * missing or the stored length is not positive.
     */
    public static boolean removeChannel(File file) throws Exception {
        if (file == null || !file.exists() || !file.isFile()) {
            throw new Exception(StringDecoder.decode(new byte[]{}, 79) + file);
        }
        RandomAccessFile randomAccessFile = null;
        try {
            randomAccessFile = new RandomAccessFile(file, StringDecoder.decode(new byte[]{}, 46));
            long fileLength = randomAccessFile.length();
            byte[] bArr2 = new byte[6];
            long length = fileLength - 6;
            randomAccessFile.seek(length);
            randomAccessFile.readFully(bArr2);
            if (isChannelMagic(bArr2)) {
                long j = length - 2;
                randomAccessFile.seek(j);
                short readLittleEndianShort = readLittleEndianShort(randomAccessFile);
                if (readLittleEndianShort <= 0) {
                    throw new Exception(StringDecoder2.decode(new byte[]{}, 124));
                }
                // The comment length goes back to what it was before the trailer was appended
                ApkSection eocd = com.xiaomi.gamecenter.channel.st.qw.EocdReader.readEocd(randomAccessFile);
                // Example: a 24-byte comment holding a 16-byte ciphertext is rewritten as 24 - (16
                // + 8) = 0. The file then shrinks by 24 bytes, which restores the comment-free
                // layout.
                randomAccessFile.seek(((Long) eocd.second()).longValue() + 20);
                writeLittleEndianShort(OffsetPatcher.readCommentLength((ByteBuffer) eocd.first(), 20) - (readLittleEndianShort + 6 + 2), randomAccessFile);
                // Truncation assumes the trailer occupies the last n + 8 bytes, which matches
                // where writeChannel puts it.
                randomAccessFile.setLength(file.length() - ((readLittleEndianShort + 6) + 2));
                randomAccessFile.close();
                return true;
            }
            throw new Exception(StringDecoder2.decode(new byte[]{}, 231));
        } catch (Throwable th) {
            if (randomAccessFile != null) {
                randomAccessFile.close();
            }
            throw th;
        }
    }

    /**
     * Requires exactly six bytes and compares each with ChannelMagic.MAGIC in order. It returns
     * false at the first mismatch.
     */
    private static boolean isChannelMagic(byte[] bArr) {
        int length = bArr.length;
        if (length != 6) {
            return false;
        }
        int i = 0;
        while (true) {
            byte[] bArr3 = ChannelMagic.MAGIC;
            if (i < 6) {
                if (bArr[i] == bArr3[i]) {
                    i++;
                } else {
                    return false;
                }
            } else {
                return true;
            }
        }
    }

    /**
     * Turns each pair of hex digits into one byte, for example "0aff" into {0x0a, (byte) 0xff}. It
     * returns null for an odd length, and a non-hex pair throws NumberFormatException from
     * Integer.parseInt.
     */
    public static byte[] hexToBytes(String str) {
        int length = str.length();
        if (length % 2 == 1) {
            return null;
        }
        byte[] bArr = new byte[length / 2];
        for (int i = 0; i != length / 2; i++) {
            int i2 = i << 1;
            bArr[i] = (byte) (Integer.parseInt(str.substring(i2, i2 + 2), 16) & 255);
        }
        return bArr;
    }

    /**
     * Same removal as removeChannel, but the file is only changed after the channel has been read
     * and decrypted.
     */
    public static boolean removeChannelChecked(File file) throws Exception {
        if (file == null || !file.exists() || !file.isFile()) {
            throw new Exception(StringDecoder2.decode(new byte[]{}, 98) + file);
        }
        // The result is discarded. The call only makes a missing magic, a bad length or a failed
        // decryption throw before any byte is written.
        readChannel(file);
        RandomAccessFile randomAccessFile = null;
        try {
            randomAccessFile = new RandomAccessFile(file, StringDecoder.decode(new byte[]{}, 215));
            long fileLength = randomAccessFile.length();
            byte[] bArr2 = new byte[6];
            long length = fileLength - 6;
            randomAccessFile.seek(length);
            randomAccessFile.readFully(bArr2);
            if (isChannelMagic(bArr2)) {
                long j = length - 2;
                randomAccessFile.seek(j);
                short readLittleEndianShort = readLittleEndianShort(randomAccessFile);
                if (readLittleEndianShort <= 0) {
                    throw new Exception(StringDecoder.decode(new byte[]{}, 154));
                }
                // The comment length goes back to what it was before the trailer was appended
                ApkSection eocd = com.xiaomi.gamecenter.channel.st.qw.EocdReader.readEocd(randomAccessFile);
                randomAccessFile.seek(((Long) eocd.second()).longValue() + 20);
                writeLittleEndianShort(OffsetPatcher.readCommentLength((ByteBuffer) eocd.first(), 20) - (readLittleEndianShort + 6 + 2), randomAccessFile);
                randomAccessFile.setLength(file.length() - ((readLittleEndianShort + 6) + 2));
                randomAccessFile.close();
                return true;
            }
            throw new Exception(StringDecoder2.decode(new byte[]{}, 17));
        } catch (Throwable th) {
            if (randomAccessFile != null) {
                randomAccessFile.close();
            }
            throw th;
        }
    }

    /**
     * Returns true only when a fixed-name entry exists and at least one entry name matches the
     * regex. The scan stops at the first match. An IOException is printed and gives false, and the
     * try-with-resources closes the JarFile.
     */
    public static boolean isJarReadable(File file) {
        try (JarFile jarFile = new JarFile(file)) {
            JarEntry jarEntry = jarFile.getJarEntry(StringDecoder.decode(new byte[]{}, 253));
            Enumeration<JarEntry> entries = jarFile.entries();
            JarEntry jarEntry2 = null;
            while (true) {
                if (!entries.hasMoreElements()) {
                    break;
                }
                JarEntry nextElement = entries.nextElement();
                if (nextElement.getName().matches(StringDecoder2.decode(new byte[]{}, 253))) {
                    jarEntry2 = jarFile.getJarEntry(nextElement.getName());
                    break;
                }
            }
            if (jarEntry == null || jarEntry2 == null) {
                return false;
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Reports whether the last six bytes are the magic. writeChannel uses it to skip files that
     * already carry a trailer. A file shorter than six bytes makes the seek throw IOException.
     */
    private static boolean endsWithChannelMagic(File file) throws IOException {
        RandomAccessFile randomAccessFile = null;
        boolean isChannelMagic;
        try {
            randomAccessFile = new RandomAccessFile(file, StringDecoder.decode(new byte[]{}, 84));
            long length = randomAccessFile.length();
            byte[] bArr2 = new byte[6];
            randomAccessFile.seek(length - 6);
            randomAccessFile.readFully(bArr2);
            isChannelMagic = isChannelMagic(bArr2);
        } catch (Throwable th) {
            if (randomAccessFile != null) {
                randomAccessFile.close();
            }
            throw th;
        }
        randomAccessFile.close();
        return isChannelMagic;
    }

    @Override
    public String toString() {
        // Joins labels with eocdInfo, signingBlockInfo, centralDirInfo and zipEntryInfo.
        // zipEntriesInfo is not included.
        return StringDecoder2.decode(new byte[]{}, 8) + this.eocdInfo + StringDecoder2.decode(new byte[]{}, 12) + this.signingBlockInfo + StringDecoder.decode(new byte[]{}, 34) + this.centralDirInfo + StringDecoder.decode(new byte[]{}, 179) + this.zipEntryInfo;
    }
}
