/*
 * Wraps the WeChat SDK API in static state for payment requests and also serves as the activity
 * that receives the SDK's results. Init creates and registers the API once; install checks and
 * PayReq return false until then. onCreate routes the incoming intent to onResp, which forwards
 * pay results to Unity as a text summary and then the numeric code.
 */
package com.xd.uhelper.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.xd.uhelper.Logger;
import com.xd.uhelper.SendMessage;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    public static IWXAPI Api;
    public static String Appid = "";

    public static void Init(Activity context, String appid) {
        // Later calls are only logged, so the first appid stays in use.
        if (Api == null) {
            Appid = appid;

            Api = WXAPIFactory.createWXAPI(context, appid);
            Api.registerApp(appid);
        } else {
            Logger.LogError("WXInit already init");
        }
    }

    public static boolean IsWXAppInstalled() {
        if (Api == null) {
            Logger.LogError("Api is not init");
            return false;
        }
        return Api.isWXAppInstalled();
    }

    public static boolean PayReq(String appId, String partnerId, String timeStamp, String nonceStr, String prepayId, String sign) {
        if (Api == null) {
            Logger.LogError("Api is not init");
            return false;
        }

        PayReq req = new PayReq();

        req.appId = appId;
        req.partnerId = partnerId;
        req.prepayId = prepayId;
        req.nonceStr = nonceStr;
        req.timeStamp = timeStamp;
        // Constant package value; every other field is passed through unchanged.
        req.packageValue = "Sign=WXPay";
        req.sign = sign;

        return Api.sendReq(req);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Api is read without a null check, so Init must have run first.
        Api.handleIntent(getIntent(), this);
        // Closes right after handling, so this activity shows nothing itself.
        finish();
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        Logger.LogInfo("微信支付", "onResp " + baseResp.getType());
        // Responses of other types are only logged.
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            int code = baseResp.errCode;
            String msg = baseResp.errStr;
            Logger.LogInfo("微信支付", "返回 " + code + " " + msg);

            SendMessage.CallString("微信支付，错误码 " + code + " " + msg);
            // Unity receives the text summary first, then the bare error code.
            SendMessage.CallInt(code);
        }
    }
}
