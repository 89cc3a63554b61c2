package core.platform.service;

// Told once when an activity is there to work with (see app.model.core.TaskRunner).
public interface ReadyListener {
    void onActivity();
}
