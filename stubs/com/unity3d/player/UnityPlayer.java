// Stand-in for Unity's player (the host program, not rebuilt): holds the game's activity, and prints and keeps
// each message that the plug-in sends to the game.
package com.unity3d.player;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer {
    public static Activity currentActivity;
    public static final List<String> messages = new ArrayList<>();

    /**
     * Unity delivers this to a GameObject; the stub only prints and stores it.
     */
    public static void UnitySendMessage(String gameObject, String method, String param) {
        String message = gameObject + "." + method + "(" + param + ")";
        System.out.println(message);
        messages.add(message);
    }
}
