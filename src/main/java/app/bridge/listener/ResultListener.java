package app.bridge.listener;

// Receives an agent's answer; the reply is null when no agent could take the request.
public interface ResultListener {

    void onResult(Reply reply);
}
