/*
 * Queues tracker events until start(), then forwards each one to EventAgent.onEvent in the order
 * it was reported; after start(), each report is sent at once. The two lists, categories and data,
 * grow and shrink together. Both report() and start() hold the instance lock while they add to the
 * lists or drain them.
 */
package app.event.impl.report;

import com.tracker.EventAgent;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Sends the tracker events to the event agent; events reported before start() wait until then.
 */
public class ReportTask {

    public static ReportTask instance;
    private final ArrayList<String> categories = new ArrayList<>();
    private final ArrayList<HashMap<String, String>> data = new ArrayList<>();
    private boolean started;

    public static synchronized ReportTask getInstance() {
        if (instance == null) {
            instance = new ReportTask();
        }
        return instance;
    }

    public synchronized void report(String category, HashMap<String, String> logData) {
        categories.add(category);
        data.add(logData);
        if (started) {
            send();
        }
    }

    public synchronized void start() {
        started = true;
        send();
    }

    /**
     * Drains both lists from the front, so events go out oldest first. A null data map is sent as
     * an empty parameter map.
     */
    private void send() {
        while (!categories.isEmpty()) {
            HashMap<String, Object> params = new HashMap<>();
            if (data.get(0) != null) {
                params.putAll(data.get(0));
            }
            EventAgent.onEvent(categories.remove(0), params);
            data.remove(0);
        }
    }
}
