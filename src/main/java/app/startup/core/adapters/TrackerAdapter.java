package app.startup.core.adapters;

import app.startup.dispatch.events.sessions.tracking.Tracker;

/**
 * The entry com.welnofen.ComponentRegistry registers for Tracker.
 */
public class TrackerAdapter implements Tracker {
}
