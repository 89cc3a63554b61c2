package app.bitmap.core.loader.task;

// A unit of background work: TaskExecutor runs it and it calls doInBackground().
public abstract class BackgroundTask implements Runnable {

    public abstract void doInBackground();

    @Override
    public void run() {
        doInBackground();
    }
}
