/*
 * Stream helpers. readBytes drains an InputStream into a byte array, toHex renders bytes as text,
 * and closeQuietly closes a resource and swallows any exception. readBytes relies on closeQuietly
 * in its finally block.
 */
package com.xiaomi.ad.common.io;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.InputStream;

import app.strings.decoder.runtime.internal.StringDecoder;

public final class IoUtils {

    /**
     * 读取InputStream中的全部字节
     *
     * @param in 需要读取的InputStream
     * @return 读取到的全部字节数组
     */
    public static byte[] readBytes(InputStream in) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Reads in 8 KB chunks, and any read count of zero or less, including -1 at end of stream,
        // ends the loop.
        byte[] buffer = new byte[8 * 1024];
        byte[] readBytes = null;
        try {
            while (true) {
                int readCount = in.read(buffer, 0, buffer.length);
                if (readCount <= 0) {
                    break;
                }
                out.write(buffer, 0, readCount);
            }
            // Stays null if any read throws, and the input stream is closed in every case, so
            // callers must not reuse it.
            readBytes = out.toByteArray();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            closeQuietly(in);
            closeQuietly(out);
        }
        return readBytes;
    }

    /**
     * 转化为十六进制字符串
     *
     * @param data 需要转化的字节数组
     * @return 结果字符串
     */
    public static String toHex(byte[] data) {
        if (data == null) {
            return "";
        }

        StringBuilder r = new StringBuilder();
        for (byte b : data) {
            // Masking with 0xff maps a negative byte such as -1 to 255, giving "ff" rather than a
            // sign-extended value. Shorter results, such as "5" for 0x05, get a decoded prefix
            // until they are at least two characters long.
            String s = Integer.toHexString(b & 0xff);
            while (s.length() < 2) {
                s = StringDecoder.decode(new byte[]{}, 182)
                        + s;
            }
            r.append(s);
        }
        return r.toString();
    }

    /**
     * closeQuietly 不抛出异常的关闭
     *
     * @param closeable 需。要关闭的对象
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) return;
        try {
            closeable.close();
        } catch (Exception ignored) {
        }
    }
}
