/*
 * Sends typed payloads to the OnSDKMessage handler of the Unity object named in Config, prefixing
 * each with its kind.
 */
package com.xd.uhelper;

import com.unity3d.player.UnityPlayer;

public class SendMessage {

    public static void CallString(String message) {
        UnityPlayer.UnitySendMessage(Config.gameobjectName, "OnSDKMessage", "STRING " + message);
    }

    public static void CallInt(int code) {
        UnityPlayer.UnitySendMessage(Config.gameobjectName, "OnSDKMessage", "INT " + code);
    }

    public static void CallMethod(String method, String json) {
        // Method name and JSON are joined by one space, e.g. "METHOD pay {}".
        UnityPlayer.UnitySendMessage(Config.gameobjectName, "OnSDKMessage", "METHOD " + method + " " + json);
    }
}
