package app.asset.loader;

/**
 * The launch counter under the name PrefsStore uses: see app.sdk.core.base.util.CounterStore.
 */
public class CounterStore extends app.sdk.core.base.util.CounterStore {
}
