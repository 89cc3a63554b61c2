package app.model.core.state;

import app.profile.model.Profile;

// Holds the signed-in player's profile, handed on by the sign-in.
public class ProfileHolder {
    private static ProfileHolder instance;
    public volatile Profile current;

    public static synchronized ProfileHolder getInstance() {
        if (instance == null) {
            instance = new ProfileHolder();
        }
        return instance;
    }

    public void setProfile(Profile profile) {
        this.current = profile;
    }
}
