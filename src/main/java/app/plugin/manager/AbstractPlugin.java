/*
 * Defines the plugin contract: subclasses implement initialize and execute, both given an Android
 * Context.
 */
package app.plugin.manager;

import android.content.Context;

public abstract class AbstractPlugin {
    public boolean timer = false;
    public boolean running = false;

    public abstract void execute(Context context);

    public abstract void initialize(Context context);
}
