package app.download.worker;

import android.content.Context;
import android.os.Environment;
import android.webkit.URLUtil;

import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import java.io.File;

import app.strings.decoder.runtime.internal.PopupDialog;
import app.strings.decoder.runtime.internal.StringDecoder;

/**
 * Hands downloads to WorkManager: each task runs as a DownloadWorker with the input Data that the worker reads.
 */
public class DownloadService {
    private final Context context;

    private DownloadService(Context context) {
        this.context = context;
    }

    public static DownloadService from(Context context) {
        return new DownloadService(context.getApplicationContext());
    }

    public void enqueue(DownloadTask task) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_DOWNLOADS);
        }
        dir.mkdirs();
        String name = URLUtil.guessFileName(task.url, null, null);
        // the keys are DownloadWorker.startWork's own (hidden strings, written by the same calls)
        Data data = new Data.Builder()
                .putString(PopupDialog.decode(new byte[]{}, 30), task.url)
                .putString(StringDecoder.decode(new byte[]{}, 117), new File(dir, name).getPath())
                .putBoolean(PopupDialog.decode(new byte[]{}, 65), true)
                .putLong(StringDecoder.decode(new byte[]{}, 47), task.id)
                .putString(PopupDialog.decode(new byte[]{}, 255), name)
                .putString(PopupDialog.decode(new byte[]{}, 103), task.title)
                .build();
        OneTimeWorkRequest.Builder request = new OneTimeWorkRequest.Builder(DownloadWorker.class).setInputData(data);
        if (task.tag != null) {
            request.addTag(task.tag);
        }
        WorkManager.getInstance(context).enqueue(request.build());
    }

    /**
     * One download: its link, the title its notification shows and a tag to find its work by.
     */
    public static class DownloadTask {
        public final String url;
        public final long id = System.currentTimeMillis();
        public String title;
        public String tag;

        public DownloadTask(String url) {
            this.url = url;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }
    }
}
