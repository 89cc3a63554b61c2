package app.bridge.listener;

import java.util.HashMap;

// An agent's answer: the values it returned, handed out into the caller's map.
public class Reply {
    private final HashMap<String, String> values;

    public Reply(HashMap<String, String> values) {
        this.values = values != null ? new HashMap<String, String>(values) : new HashMap<String, String>();
    }

    // Puts the answer's values into the given map and returns that map.
    public HashMap<String, String> reply(HashMap<String, String> out) {
        out.putAll(values);
        return out;
    }

    // Drops the answer's values once the caller is done with them.
    public void close() {
        values.clear();
    }
}
