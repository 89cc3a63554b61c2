/*
 * Stores events as lines in per-day files in a folder under the app's files directory and hands
 * them back through CacheUploader. Each event is a two-field JSON object, encrypted by
 * EventCache.encrypt and turned into text by Codec.encode, then written one per line; reading
 * reverses both steps. Two volatile flags gate replay: uploadCachedEvents raises uploading and
 * CacheUploader lowers it, while cacheAvailable is set by writes and non-empty reads and cleared
 * when the folder is missing or emptied. Writes, reads, clears and upload starts are synchronized
 * on the class, so they never touch the files at the same time.
 */
package com.xiaomi.onetrack.cache;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

import com.xiaomi.onetrack.api.UploadCallback;
import com.xiaomi.onetrack.app.AppContext;
import com.xiaomi.onetrack.crypto.Codec;
import com.xiaomi.onetrack.util.Logger;
import com.xiaomi.onetrack.util.StreamUtil;
import com.xiaomi.onetrack.util.TaskExecutor;
import app.strings.decoder.runtime.internal.Stub;
import app.strings.decoder.runtime.internal.StringDecoder;

public class FileEventCache {
    public static final long TYPE_DATABASE = 2;
    public static final long TYPE_FILE = 1;
    public static final long TYPE_NONE = 0;
    private static boolean enabled = false;
    /**
     * Starts true, so an upload may be attempted before this process has written anything.
     */
    private static volatile boolean cacheAvailable = true;
    private static volatile boolean uploading = false;
    /**
     * String.format pattern that receives the formatted current date to build the day's file name.
     */
    private static String fileNameFormat = StringDecoder.decode(new byte[0], 233);
    /**
     * SimpleDateFormat is not thread-safe; it is used only inside the synchronized
     * writeEventToFile and clearCacheFiles.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat(StringDecoder.decode(new byte[0], 122));
    private static final String CACHE_FILE_PREFIX = StringDecoder.decode(new byte[0], 103);
    private static final String CACHE_DIR = StringDecoder.decode(new byte[0], 169);
    public static final String KEY_EVENT = StringDecoder.decode(new byte[0], 175);
    public static final String KEY_DATA = StringDecoder.decode(new byte[0], 182);

    public static boolean getEnabled() {
        return enabled;
    }

    /**
     * Writes on the caller's thread; cacheEventAsync does the same write on the TaskExecutor.
     */
    public static void cacheEvent(String eventName, String data) {
        writeEventToFile(eventName, data);
    }

    private static synchronized void writeEventToFile(String eventName, String data) {
        BufferedWriter bufferedWriter = null;
        FileWriter fileWriter = null;
        String date = dateFormat.format(new Date());
        // The name depends only on today's date, so all events of one day share a file and the
        // next day starts a new one.
        String format = String.format(fileNameFormat, date);
        File file = new File(getCacheDirPath(), format);
        try {
            if (!file.exists()) {
                if (file.getParentFile().exists()) {
                    file.createNewFile();
                } else {
                    // If mkdirs fails, the following createNewFile throws an IOException, which
                    // the catch logs.
                    new File(file.getParentFile().getAbsolutePath()).mkdirs();
                    file.createNewFile();
                }
            }
            JSONObject jSONObject = new JSONObject();
            jSONObject.put(Stub.decode(new byte[0], 116), eventName);
            jSONObject.put(StringDecoder.decode(new byte[0], 115), data);
            byte[] bArr = EventCache.encrypt(jSONObject.toString());
            // Append mode keeps the events already written to today's file.
            fileWriter = new FileWriter(file, true);
            bufferedWriter = new BufferedWriter(fileWriter);
            bufferedWriter.write(Codec.encode(bArr));
            // One record per line is what readCachedEvents relies on when it uses readLine.
            bufferedWriter.newLine();
            // Set only after a successful write, which lets canUpload allow uploads again after a
            // clear emptied the folder.
            cacheAvailable = true;
        } catch (Exception e) {
            Logger.error(StringDecoder.decode(new byte[0], 44), StringDecoder.decode(new byte[0], 203) + e.toString());
            e.printStackTrace();
        } finally {
            // The BufferedWriter is closed first so its buffered text is flushed into the
            // FileWriter.
            StreamUtil.closeQuietly(bufferedWriter);
            StreamUtil.closeQuietly(fileWriter);
        }
    }

    public static boolean setUploading(boolean z) {
        uploading = z;
        return z;
    }

    private static String getCacheDirPath() {
        return AppContext.getContext().getFilesDir().getAbsolutePath() + File.separator + StringDecoder.decode(new byte[0], 74);
    }

    public static void setEnabled(boolean z) {
        enabled = z;
    }

    /**
     * True when the marker file under the files directory is absent; markCacheState creates and
     * deletes marker files in that directory.
     */
    public static boolean isCacheEmpty() {
        return !new File(AppContext.getContext().getFilesDir(), StringDecoder.decode(new byte[0], 208)).exists();
    }

    public static boolean canUpload() {
        // An upload may start only when none is running and the cache has not been marked
        // unavailable.
        return (uploading || !cacheAvailable) ? false : true;
    }

    public static void cacheEventAsync(String eventName, String data) {
        TaskExecutor.execute(new CacheWriteTask(eventName, data));
    }

    /**
     * Checking and raising uploading inside this lock means two callers can never both start an
     * uploader. A null callback or an absent marker starts nothing and leaves the flag down.
     */
    public static synchronized void uploadCachedEvents(final UploadCallback uploadCallback) {
        if (!canUpload()) {
            return;
        }
        if (uploadCallback != null && !isCacheEmpty()) {
            uploading = true;
            TaskExecutor.execute(new CacheUploader(uploadCallback));
        }
    }

    /**
     * true creates the first marker and removes the second, and false does the reverse. After a
     * successful call, at most one of the two exists; createNewFile on an existing file just
     * returns false.
     */
    public static void markCacheState(boolean z) {
        File file = new File(AppContext.getContext().getFilesDir(), Stub.decode(new byte[0], 188));
        File file2 = new File(AppContext.getContext().getFilesDir(), StringDecoder.decode(new byte[0], 236));
        try {
            if (z) {
                file.createNewFile();
                if (file2.exists()) {
                    file2.delete();
                }
            } else {
                file2.createNewFile();
                if (file.exists()) {
                    file.delete();
                }
            }
        } catch (IOException e) {
            Logger.error(Stub.decode(new byte[0], 9), StringDecoder.decode(new byte[0], 95) + z + StringDecoder.decode(new byte[0], 45), e);
        }
    }

    /**
     * With all false, the file named for today (compared ignoring case) is kept and older ones go;
     * with all true, every file goes. Subfolders are never deleted.
     */
    public static synchronized void clearCacheFiles(boolean all) {
        try {
            File file = new File(getCacheDirPath());
            if (!file.exists() || !file.isDirectory()) {
                // A missing folder means nothing is cached, so uploads stay blocked until the next
                // successful write.
                cacheAvailable = false;
                return;
            }
            String format = String.format(fileNameFormat, dateFormat.format(new Date()));
            File[] listFiles = file.listFiles();
            for (int i = 0; i < listFiles.length; i++) {
                if (listFiles[i].isFile() && (all || !listFiles[i].getName().equalsIgnoreCase(format))) {
                    listFiles[i].delete();
                }
            }
            // Listed again after deleting, so if any delete failed the folder is not empty and
            // cacheAvailable stays as it was.
            if (file.listFiles().length == 0) {
                cacheAvailable = false;
            }
        } catch (Exception e) {
            Logger.error(Stub.decode(new byte[0], 18), StringDecoder.decode(new byte[0], 25) + e.toString());
            e.printStackTrace();
        }
    }

    // Reads the files of every day, oldest first: the uploader deletes all of them afterwards.
    public static synchronized List<JSONObject> readCachedEvents() {
        File[] files = new File(getCacheDirPath()).listFiles();
        if (files == null) {
            // listFiles gives null when the folder is missing or unreadable; CacheUploader treats
            // null the same as an empty list.
            return null;
        }
        Arrays.sort(files, (f1, f2) -> Long.compare(f1.lastModified(), f2.lastModified()));
        List<JSONObject> list = new ArrayList<>();
        for (File file : files) {
        if (!file.isFile()) {
            continue;
        }
        FileReader fileReader = null;
        BufferedReader bufferedReader = null;
        try {
            fileReader = new FileReader(file);
            bufferedReader = new BufferedReader(fileReader);
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    break;
                }
                // A line that fails to decode or parse ends reading of that file only. Lines
                // already read from it and all other files are kept.
                list.add(new JSONObject(EventCache.decrypt(Codec.decode(readLine))));
            }
        } catch (Exception e) {
            Logger.error(StringDecoder.decode(new byte[0], 161), Stub.decode(new byte[0], 209) + e.toString());
            e.printStackTrace();
        } finally {
            StreamUtil.closeQuietly(bufferedReader);
            StreamUtil.closeQuietly(fileReader);
        }
        }
        // Keep only the newest 100 entries
        if (list.size() > 100) {
            // The result is a subList view; for example, 130 entries leave indices 30 to 129.
            list = list.subList(list.size() - 100, list.size());
        }
        if (list.size() > 0) {
            // An empty read leaves the flag unchanged instead of clearing it.
            cacheAvailable = true;
        }
        return list;
    }
}
