package com.unity3d.player;

import android.content.Context;

/**
 * Stand-in for the Unity engine, the host: only the members the plug-in calls; each message is
 * printed on a line.
 */
public class UnityPlayer {

    public UnityPlayer(Context context) {
    }

    public static void UnitySendMessage(String gameObject, String method, String message) {
        // Only prints; Unity delivers to the GameObject.
        System.out.println("Unity " + gameObject + "." + method + ": " + message);
    }
}
