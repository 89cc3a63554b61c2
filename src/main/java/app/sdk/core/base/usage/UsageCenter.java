package app.sdk.core.base.usage;

import app.sdk.core.base.usage.counter.UsageCounter;

// The spending counter shared with QuotaManager when one is installed; none is by default.
public class UsageCenter {
    public static UsageCounter counter;
}
