/*
 * Marks an empty implementation of Service with the ServiceImpl annotation; it adds no behavior of
 * its own.
 */
package app.event.core.impl;

import com.razerdp.annotations.modules.ServiceImpl;

import app.event.base.trackers.model.core.Service;

@ServiceImpl
public class EventServiceImpl implements Service {
}
