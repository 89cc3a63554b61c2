package adsdk.core.common.util.tools;

import app.asset.loader.Scheduler;

// Posts (delayed) work to the main thread; the body is Scheduler's.
public class DelayedExecutor extends Scheduler {
}
