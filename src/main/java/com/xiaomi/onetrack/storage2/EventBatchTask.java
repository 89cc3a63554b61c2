package com.xiaomi.onetrack.storage2;

import com.xiaomi.onetrack.util.Logger;

import java.util.ArrayList;

import app.strings.decoder.runtime.internal.PopupDialog;

public class EventBatchTask implements Runnable {
    public final ConfigManager store;
    public final ArrayList events;

    public EventBatchTask(ConfigManager store, ArrayList events) {
        this.store = store;
        this.events = events;
    }

    @Override
    public void run() {
        if (Logger.enabled) {
            Logger.log(PopupDialog.decode(new byte[] {}, 0),
                    PopupDialog.decode(new byte[] {},231)
                            + events);
        }
        ConfigManager.writeEntries(this.store, this.events);
    }
}
