package app.ads.sdk.base.util;

import app.asset.loader.Scheduler;

// Posts to the main thread; the body is Scheduler's.
public class MainHandler extends Scheduler {
}
