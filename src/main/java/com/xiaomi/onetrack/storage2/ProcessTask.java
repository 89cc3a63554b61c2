package com.xiaomi.onetrack.storage2;

/**
 * Requests the config of an event the server told about, then lets the event be queued again.
 */
public class ProcessTask implements Runnable {
    public final CloudConfig.ConfigHandler handler;
    public final String name;

    public ProcessTask(CloudConfig.ConfigHandler handler, String name) {
        this.handler = handler;
        this.name = name;
    }

    @Override
    public void run() {
        try {
            CloudConfig.requestConfig(name);
        } finally {
            CloudConfig.getStatusMap().remove(name);
        }
    }
}
