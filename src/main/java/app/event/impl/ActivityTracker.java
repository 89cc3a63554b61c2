/*
 * Declares a single abstract hook that subclasses implement to set up tracking with the
 * Application, returning a boolean result.
 */
package app.event.impl;

import android.app.Application;

public abstract class ActivityTracker {


    public abstract boolean initialize(Application application);


}
