package app.startup.dispatch.events.sessions.tracking;

/**
 * Component type registered in com.welnofen.ComponentRegistry.
 */
public interface Tracker {
}
