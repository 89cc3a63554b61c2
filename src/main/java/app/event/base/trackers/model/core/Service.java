package app.event.base.trackers.model.core;

/**
 * Marker type of a module service (app.event.core.impl.EventServiceImpl).
 */
public interface Service {
}
