/*
 * Robolectric tests drive UHelper, SendMessage and Logger through a launched UnityPlayerActivity,
 * reading Unity messages and log lines from captured stdout and stderr. Before each test, start()
 * clears the static WeChat API and resets the target name, launches the activity to fill Config,
 * then redirects output. WeChat counts as absent until WeChatApp.install() registers it.
 */
package com.xd.uhelper;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.tencent.mm.WeChatApp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.xd.uhelper.wxapi.WXEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

@RunWith(RobolectricTestRunner.class)
public class UHelperTest {

    /**
     * Unity messages and info logs land in out; error logs land in err.
     */
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private final ByteArrayOutputStream err = new ByteArrayOutputStream();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void start() {
        // Static state outlives each test, so Api is cleared to let WXInit register again, and the
        // target name falls back to Game.
        WXEntryActivity.Api = null;
        Config.gameobjectName = "Game";
        Robolectric.buildActivity(UnityPlayerActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        // Output is redirected only after launch, so nothing printed during setup ends up in the
        // captured text.
        System.setOut(new PrintStream(out, true, UTF_8));
        System.setErr(new PrintStream(err, true, UTF_8));
    }

    @Test
    public void launcherStartsTheGame() {
        assertEquals(UnityPlayerActivity.class.getName(), Config.activity.getIntent().getComponent().getClassName());
        assertNotNull(Config.unityPlayer);
    }

    @Test
    public void initNamesTheTarget() {
        UHelper.Init("Hero");
        assertTrue(out.toString(UTF_8).endsWith("Unity Hero.OnSDKMessage: STRING UHelper is inited\n"));
    }

    @Test
    public void messagesReachTheTarget() {
        SendMessage.CallString("hi");
        SendMessage.CallInt(7);
        SendMessage.CallMethod("Pay", "{}");
        assertEquals("Unity Game.OnSDKMessage: STRING hi\nUnity Game.OnSDKMessage: INT 7\n"
                + "Unity Game.OnSDKMessage: METHOD Pay {}\n", out.toString(UTF_8));
    }

    @Test
    public void logJoinsArgumentsOneLineAnEntry() {
        Logger.LogInfo("a", 1, null);
        Logger.LogInfo();
        Logger.LogError("b", 2);
        // A null argument prints as null, and a call with no arguments still writes the INF prefix
        // and its trailing space.
        assertEquals("INF a 1 null\nINF \n", out.toString(UTF_8));
        assertEquals("ERR b 2\n", err.toString(UTF_8));
    }

    @Test
    public void checkPermissionIsTrueWhenDenied() {
        // The camera permission is not granted by default, so the call gives true; once it is
        // granted, the call gives false.
        assertTrue(UHelper.CheckPermission("android.permission.CAMERA"));
        shadowOf(app).grantPermissions("android.permission.CAMERA");
        assertFalse(UHelper.CheckPermission("android.permission.CAMERA"));
    }

    @Test
    public void wxInitRegistersOnce() {
        UHelper.WXInit("wx1");
        UHelper.WXInit("wx2");
        assertEquals("wx1", WXEntryActivity.Appid);
        // The second call leaves Appid at wx1 and writes only this error line.
        assertEquals("ERR WXInit already init\n", err.toString(UTF_8));
    }

    @Test
    public void wxIsInstalledNeedsInitAndWeChat() throws Exception {
        // The call gives false before WXInit and stays false until a WeChat package is installed,
        // so both are needed.
        assertFalse(UHelper.WXIsInstalled());
        UHelper.WXInit("wx1");
        assertFalse(UHelper.WXIsInstalled());
        WeChatApp.install();
        assertTrue(UHelper.WXIsInstalled());
    }

    @Test
    public void payIsHandedToWeChat() throws Exception {
        WeChatApp.install();
        assertFalse(UHelper.WXPayReq("wx1", "p", "1", "n", "prepay", "s"));
        UHelper.WXInit("wx1");
        // An empty nonce makes the request fail even after init.
        assertFalse(UHelper.WXPayReq("wx1", "p", "1", "", "prepay", "s"));
        assertTrue(UHelper.WXPayReq("wx1", "p", "1", "n", "prepay", "s"));
        // A successful request starts an activity in the WeChat package that carries the prepay
        // id.
        Intent sent = shadowOf(app).getNextStartedActivity();
        assertEquals("com.tencent.mm", sent.getComponent().getPackageName());
        assertEquals("prepay", sent.getStringExtra("_wxapi_payreq_prepayid"));
    }

    @Test
    public void payResultReachesTheGame() throws Exception {
        WeChatApp.install();
        UHelper.WXInit("wx1");
        PayResp resp = new PayResp();
        resp.errCode = PayResp.ErrCode.ERR_USER_CANCEL;
        resp.errStr = "cancel";
        // The pay answer finishes the entry activity and sends the game a text with the code and
        // errStr, then the code alone. The auth answer is only logged, with its type 1.
        assertTrue(WeChatApp.answer(resp).isFinishing());
        WeChatApp.answer(new SendAuth.Resp());
        assertTrue(out.toString(UTF_8).endsWith("Unity Game.OnSDKMessage: STRING 微信支付，错误码 -2 cancel\n"
                + "Unity Game.OnSDKMessage: INT -2\nINF 微信支付 onResp 1\n"));
    }
}
