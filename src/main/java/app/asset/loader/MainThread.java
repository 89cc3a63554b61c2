package app.asset.loader;

// Posts to the main thread; the body is Scheduler's.
public class MainThread extends Scheduler {
}
