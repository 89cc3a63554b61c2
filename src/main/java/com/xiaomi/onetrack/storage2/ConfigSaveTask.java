/*
 * Runnable that writes a list of config entries through ConfigManager.writeEntries, logging the
 * whole list first when logging is on.
 */
package com.xiaomi.onetrack.storage2;

import com.xiaomi.onetrack.util.Logger;

import java.util.ArrayList;

import app.strings.decoder.runtime.internal.PopupDialog;

public class ConfigSaveTask implements Runnable {
    public final ConfigManager store;
    public final ArrayList records;

    public ConfigSaveTask(ConfigManager store, ArrayList records) {
        this.store = store;
        this.records = records;
    }

    @Override
    public void run() {
        // The list's string form is built only when logging is enabled.
        if (Logger.enabled) {
            Logger.log(PopupDialog.decode(new byte[] {}, 0),
                    PopupDialog.decode(new byte[] {},231)
                            + records);
        }
        // The raw ArrayList is passed on as given, and no element type is checked here.
        ConfigManager.writeEntries(this.store, this.records);
    }
}
