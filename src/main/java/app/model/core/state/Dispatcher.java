package app.model.core.state;

import app.profile.model.Profile;

// Holds the signed-in player's profile, handed on by the sign-in.
public class Dispatcher {
    private static Dispatcher instance;
    public volatile Profile current;

    public static synchronized Dispatcher getInstance() {
        if (instance == null) {
            instance = new Dispatcher();
        }
        return instance;
    }

    public void onEvent(Profile profile) {
        this.current = profile;
    }
}
