package app.sdk.core.base.usage.counter;

// A running total of amounts spent.
public class UsageCounter {
    private int total;

    public synchronized void add(int amount) {
        total += amount;
    }

    public synchronized int getTotal() {
        return total;
    }
}
