package app.download.worker;

/**
 * A download's state as posted on the EventBus by DownloadWorker: status 0 started, 1 progress, 2 done, 3 error.
 */
public class ProgressEvent {
    public final long id;
    public final int status;
    public int progress;
    public int max;
    public long written;
    public String message;
    public String path;

    // started
    public ProgressEvent(long id, int status, int progress, int max) {
        this.id = id;
        this.status = status;
        this.progress = progress;
        this.max = max;
    }

    // progress, with the bytes written so far
    public ProgressEvent(long id, int status, int progress, long written) {
        this.id = id;
        this.status = status;
        this.progress = progress;
        this.written = written;
    }

    // error, with its message
    public ProgressEvent(long id, int status, int progress, String message) {
        this.id = id;
        this.status = status;
        this.progress = progress;
        this.message = message;
    }

    // done, with the file's path
    public ProgressEvent(long id, int status, String path) {
        this.id = id;
        this.status = status;
        this.progress = 100;
        this.path = path;
    }
}
