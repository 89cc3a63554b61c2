package app.bitmap.core.loader.task;

// The shared background pool (getInstance().execute), under the name the bitmap loader uses.
public class TaskExecutor extends app.sdk.core.base.task.TaskExecutor {

    private TaskExecutor() {
    }
}
