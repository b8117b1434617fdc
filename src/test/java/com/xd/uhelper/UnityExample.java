/*
 * Runs the whole flow once, the way a Unity script would: WeChat is installed, the game launches,
 * and each UHelper call is made in order and its result logged.
 */
package com.xd.uhelper;

import android.app.Application;

import com.tencent.mm.WeChatApp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start: Android launches the game, its scripts call UHelper, and WeChat answers. */
@RunWith(RobolectricTestRunner.class)
public class UnityExample {

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WeChatApp.install();
        // Launching first fills Config, which the UHelper calls below use.
        Robolectric.buildActivity(UnityPlayerActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();

        UHelper.Init("GameManager");
        Logger.LogInfo("CheckPermission", UHelper.CheckPermission("android.permission.CAMERA"));
        UHelper.WXInit("wxappid");
        Logger.LogInfo("WXIsInstalled", UHelper.WXIsInstalled());
        // WXInit and the installed WeChat let this request go through, so it logs true.
        Logger.LogInfo("WXPayReq", UHelper.WXPayReq("wxappid", "1900", "1700", "nonce", "prepay", "sign"));

        PayResp resp = new PayResp();
        resp.errStr = "ok";
        // Sends the pay result back through the entry activity, which reports it to GameManager.
        WeChatApp.answer(resp);
    }
}
