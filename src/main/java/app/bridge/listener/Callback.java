package app.bridge.listener;

// Receives one string value (such as an app id) once it is known.
public interface Callback {

    void onResult(String value);
}
