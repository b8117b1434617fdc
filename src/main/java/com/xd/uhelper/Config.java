/*
 * Static state shared across the helpers: Unity receiver name, activity, player.
 */
package com.xd.uhelper;

import com.unity3d.player.UnityPlayer;

public class Config {
    public static String gameobjectName = "";

    public static UnityPlayerActivity activity;
    public static UnityPlayer unityPlayer;
}
