/*
 * Static helpers that check, write and read whole files. writeString appends a fixed suffix and
 * hands the bytes to writeBytes, which replaces the file's contents and deletes the file if the
 * write fails. readString loads the whole file into one String. Errors are logged or printed, not
 * thrown, so callers see failure only as a false or null result.
 */
package com.xiaomi.ad.common.io;

import android.text.TextUtils;

import com.xiaomi.ad.common.util.MLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import app.strings.decoder.runtime.internal.StringDecoder;

public final class FileUtils {
    /**
     * Log tag that writeBytes passes to MLog.e when a write fails.
     */
    public static final String TAG = StringDecoder.decode(new byte[]{}, 148);

    public static boolean exists(String path) {
        // Null and empty paths count as not existing, and no File is built for them.
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            return file.exists();
        }
        return false;
    }
    /**
     * 向文件写入字符串
     *
     * @param content 需要写入文件的字符串
     * @param file    写入的文件
     * @return 是否写入成功
     */
    public static boolean writeString(String content, File file) {
        if (content == null) {
            return false;
        }
        // A fixed suffix is always added, so the file holds the content plus that suffix, encoded
        // in the platform default charset by getBytes().
        content = content + StringDecoder.decode(new byte[]{}, 186);
        return writeBytes(content.getBytes(), file);
    }

    /**
     * 读取文件内容为字符串
     *
     * @param file 需要读取的文件
     * @return 文件的内容
     */
    public static String readString(File file) {
        if (file == null) {
            return null;
        }
        // Stays null when opening or reading throws, so a null result means a null file or an I/O
        // error.
        String fileContent = null;
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(file);
            byte[] buffer = new byte[fileInputStream.available()];
            fileInputStream.read(buffer);
            fileContent = new String(buffer);
        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            IoUtils.closeQuietly(fileInputStream);
        }
        return fileContent;
    }

    /**
     * 向文件写入数据
     *
     * @param b    写入文件的数据
     * @param file 写入的文件
     * @return 是否写入成功
     */
    public static boolean writeBytes(byte[] b, File file) {
        if (b == null) {
            return false;
        }
        boolean result = false;
        FileOutputStream fileOutputStream = null;
        try {
            // Opening without append truncates any existing file, so each call overwrites it.
            fileOutputStream = new FileOutputStream(file);
            fileOutputStream.write(b);
            fileOutputStream.flush();
            result = true;
        } catch (Exception ex) {
            MLog.e(TAG, StringDecoder.decode(new byte[]{}, 140), ex);
            // A failed write can leave a truncated file, and deleting it means exists() will not
            // report a half-written file.
            if (file.exists()) {
                file.delete();
            }
        } finally {
            IoUtils.closeQuietly(fileOutputStream);
        }
        return result;
    }
}
