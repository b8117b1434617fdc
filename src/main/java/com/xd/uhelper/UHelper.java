/*
 * Static facade over the helpers: Init must run first so SendMessage has a receiver name, and
 * WeChat calls delegate to WXEntryActivity, which needs WXInit before install checks or payments
 * succeed.
 */
package com.xd.uhelper;

import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.xd.uhelper.wxapi.WXEntryActivity;

public class UHelper {

    public static void Init(String gameobject) {
        Logger.LogInfo("UHelper Start Init");

        // Set before sending so the confirmation reaches this object.
        Config.gameobjectName = gameobject;

        SendMessage.CallString("UHelper is inited");
    }

    public static void WXInit(String appid) {
        // Config.activity must already be set; a second call keeps the first appid.
        WXEntryActivity.Init(Config.activity, appid);
    }

    public static boolean WXIsInstalled() {
        return WXEntryActivity.IsWXAppInstalled();
    }

    public static boolean WXPayReq(String appId, String partnerId, String timeStamp, String nonceStr, String prepayId, String sign) {
        return WXEntryActivity.PayReq(appId, partnerId, timeStamp, nonceStr, prepayId, sign);
    }

    // Returns true when the permission is denied
    public static boolean CheckPermission(String permission) {
        if (ContextCompat.checkSelfPermission(Config.activity, permission) == PackageManager.PERMISSION_DENIED) {
            return true;
        }
        return false;
    }
}
