package com.unity3d.player;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the game engine's player (Unity's com.unity3d.player.UnityPlayer): the view the game draws into,
 * the activity it runs in, and the messages Java sends to the game's scripts, which are recorded here.
 */
public class UnityPlayer extends FrameLayout {
    public static Activity currentActivity;
    /** Each message sent to the game: {gameObject, method, message}. */
    public static final List<String[]> sentMessages = new ArrayList<>();

    public UnityPlayer(Context context) {
        super(context);
        if (context instanceof Activity) {
            currentActivity = (Activity) context;
        }
    }

    public static void UnitySendMessage(String gameObject, String method, String message) {
        sentMessages.add(new String[]{gameObject, method, message});
    }
}
