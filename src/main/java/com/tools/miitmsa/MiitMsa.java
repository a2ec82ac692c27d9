/*
 * Exposes one script-callable method, jsmethod_getDeviceId, that reports a device identifier to
 * the calling module context as JSON. On Android 10 (Q) and later it starts the MSA identifier SDK
 * and answers from its asynchronous OnSupport callback with OAID, AAID and VAID. On older versions
 * it reads the IMEI from TelephonyManager. Both paths report through the two sendMessage
 * overloads, which build an object with status, code, msg and type keys.
 */
package com.tools.miitmsa;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import org.json.JSONObject;

public class MiitMsa extends UZModule {

    public MiitMsa(UZWebView mWebView) {
        super(mWebView);
    }

    private String deviceId= "";

    private String deviceType= "imei";

    /**
     * A failed put is only printed, so the partly built object is still sent.
     */
    public void sendMessage(UZModuleContext moduleContext, boolean status, int code, String msg,  String type, boolean isKeepCallback){
        JSONObject ret = new JSONObject();
        try {
            ret.put("status", status);
            ret.put("code", code);
            ret.put("msg", msg);
            ret.put("type", type);
        } catch (Exception e) {
            e.printStackTrace();
        }

        moduleContext.success(ret, isKeepCallback);
    }

    /**
     * Same envelope as the shorter overload, with the identifier object nested under "result".
     */
    public void sendMessage(UZModuleContext moduleContext, boolean status, int code, String msg, String type, JSONObject result, boolean isKeepCallback){
        JSONObject ret = new JSONObject();
        try {
            ret.put("status", status);
            ret.put("code", code);
            ret.put("msg", msg);
            ret.put("type", type);
            ret.put("result", result);
        } catch (Exception e) {
            e.printStackTrace();
        }

        moduleContext.success(ret, isKeepCallback);
    }

    public void jsmethod_getDeviceId(final UZModuleContext moduleContext) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // InitSdk returns a code right away, while OnSupport may run later, so one call can
            // send two messages to the same context: the init outcome first, then the identifiers
            // or an error.
            int errCode = MdidSdkHelper.InitSdk(context(), true, new IIdentifierListener() {
                @Override
                public void OnSupport(boolean idSupported, IdSupplier _supplier) {
                    if (_supplier == null) {
                        sendMessage(moduleContext, false,0, "Init Sdk error", "onError", true);
                        return;
                    }
                    // A non-null supplier can still report that the device lacks identifier
                    // support.
                    if (!_supplier.isSupported()) {
                        sendMessage(moduleContext, false,0, "Not Supported device", "onError", true);
                        return;
                    }
                    final String oaId = _supplier.getOAID();//获得OAID
                    final String aaId = _supplier.getAAID();//获得AAID
                    final String vaId = _supplier.getVAID();//获得VAID
                    JSONObject jsonData = new JSONObject();
                    try {
                        jsonData.put("deviceType", "oaid");
                        jsonData.put("deviceId", oaId);
                        jsonData.put("oaId", oaId);
                        jsonData.put("aaId", aaId);
                        jsonData.put("vaId", vaId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    sendMessage(moduleContext, true,0, "onSuccess", "onSuccess", jsonData, true);
                }
            });
            //1008614: 初始化中，结果由 OnSupport 回调返回
            if (errCode == 1008614) {
                // Only this code is reported as a successful start, and it is the one message sent
                // with keepCallback false.
                sendMessage(moduleContext, true, errCode, "onInitSdk", "onInit", false);
            } else {
                // Any other code is reported as an error, and the code is passed through
                // unchanged.
                sendMessage(moduleContext, false,errCode, "onInitSdk", "onError", true);
            }
        } else {
            TelephonyManager tm = (TelephonyManager) context().getSystemService(Context.TELEPHONY_SERVICE);
            String IMEI;
            try {
                // Without phone-state permission this throws SecurityException, which is reported
                // as an error before any JSON is built.
                IMEI = tm.getDeviceId();
            } catch (SecurityException e) {
                sendMessage(moduleContext, false, 0, "No phone state permission", "onError", true);
                return;
            }
            JSONObject jsonData = new JSONObject();
            try {
                jsonData.put("deviceType", deviceType);
                jsonData.put("deviceId", IMEI);
                jsonData.put("imei", IMEI);
            } catch (Exception e) {
                e.printStackTrace();
            }
            sendMessage(moduleContext, true, 0, "onSuccess", "onSuccess", jsonData, true);
        }
    }
}
