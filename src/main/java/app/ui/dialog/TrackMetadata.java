package app.ui.dialog;

// A payment request: product, the game's order id, channel and amount (in cents). onResult/onError receive the
// outcome and keep it (status 0: paid; -1: no answer yet; any other code: not paid); a caller that wants to be
// told overrides them.
public class TrackMetadata {
    private final String productCode;
    private final String orderId;
    private final String channel;
    private final int amount;
    private volatile int status = -1;
    private volatile String error;

    public TrackMetadata(String productCode, String orderId, String channel, int amount) {
        this.productCode = productCode;
        this.orderId = orderId;
        this.channel = channel;
        this.amount = amount;
    }

    public String getProductCode() {
        return productCode;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getChannel() {
        return channel;
    }

    public int getAmount() {
        return amount;
    }

    public int getStatus() {
        return status;
    }

    public void onResult(int status) {
        this.status = status;
    }

    public void onError(String message) {
        this.error = message;
    }

    @Override
    public String toString() {
        return "TrackMetadata{product=" + productCode + ", order=" + orderId + ", channel=" + channel
                + ", amount=" + amount + ", status=" + status + "}";
    }
}
