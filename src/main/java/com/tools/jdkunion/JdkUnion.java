/*
 * Exposes an SDK (KeplerApiManager) and a package check to JS pages. Each jsmethod_ method reads
 * its options from the module context and answers through sendMessage with a JSON object of
 * status, code, msg and type. jsmethod_initSdk starts asynchronous SDK setup and reports onInit or
 * onError later. The two page-opening methods share one status mapping: 0 is onOpen, 1 is onLoad,
 * and any other value is an error that carries the SDK status as its code.
 */
package com.tools.jdkunion;

import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.kepler.jd.Listener.AsyncInitListener;
import com.kepler.jd.Listener.IOaidCallBck;
import com.kepler.jd.Listener.OpenAppAction;
import com.kepler.jd.login.KeplerApiManager;
import com.kepler.jd.sdk.bean.KeplerAttachParameter;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import org.json.JSONObject;

public class JdkUnion extends UZModule {

	public JdkUnion(UZWebView webView) {
		super(webView);
	}

	// 发送JS消息
	public void sendMessage(UZModuleContext uzModuleContext, boolean status, int code, String msg, String type, boolean keepCallBack) {
		// A failed JSON put is only printed, and the callback is still invoked. When keepCallBack
		// is true, the JS callback stays registered for further messages.
		JSONObject ret = new JSONObject();
		try {
			ret.put("status", status);
			ret.put("code", code);
			ret.put("msg", msg);
			ret.put("type", type);
		} catch (Exception e) {
			e.printStackTrace();
		}
		uzModuleContext.success(ret, keepCallBack);
	}

	// 初始化
	public void jsmethod_initSdk(final UZModuleContext moduleContext) {
		String appKey = moduleContext.optString("appKey");
		String appSecret = moduleContext.optString("appSecret");
		if(TextUtils.isEmpty(appKey)) {
			// Options passed from JS take precedence. An empty key or secret each falls back
			// separately to the jdkUnion feature config.
			appKey = this.getFeatureValue("jdkUnion", "android_appKey");
		}
		if(TextUtils.isEmpty(appSecret)) {
			appSecret = this.getFeatureValue("jdkUnion", "android_appSecret");
		}
		// The value is final so the anonymous IOaidCallBck can capture it and return it whenever
		// the SDK asks.
		final String oaId = moduleContext.optString("oaId");
		String androidId = moduleContext.optString("androidId");
		// Init takes the Application from the current activity. Both outcomes send msg initSdk
		// with code 0 and keep the callback.
		KeplerApiManager.asyncInitSdk(this.activity().getApplication(), appKey, appSecret, androidId, new IOaidCallBck() {
			@Override
			public String getOaid() {
				return oaId;
			}
		},  new AsyncInitListener(){
			@Override
			public void onSuccess() {
				sendMessage(moduleContext, true, 0, "initSdk", "onInit", true);
			}
			@Override
			public void onFailure() {
				sendMessage(moduleContext, false, 0, "initSdk", "onError", true);
			}
		});
	}

	// 检测app安装
	public void jsmethod_isInstalled(final UZModuleContext moduleContext) {
		String pkgName = moduleContext.optString("packageName");
		if(TextUtils.isEmpty(pkgName)) {
			// A missing or empty packageName falls back to this fixed package.
			pkgName = "com.jingdong.app.mall";
		}
		try {
			// NameNotFoundException means the package is absent and gives status false. Type and
			// msg are the same either way, so JS must read status.
			this.context().getPackageManager().getApplicationInfo(pkgName,
					PackageManager.GET_UNINSTALLED_PACKAGES);
			sendMessage(moduleContext, true, 0, "isInstalled", "isInstalled", true);
		} catch (PackageManager.NameNotFoundException e) {
			sendMessage(moduleContext, false, 0, "isInstalled", "isInstalled", true);
		}
	}

	// 通过Kepler打开京东页面
	public void jsmethod_openJdPage(final UZModuleContext moduleContext) {
		String url = moduleContext.optString("url");
		KeplerAttachParameter keplerAttachParameter = new KeplerAttachParameter();
		KeplerApiManager.getWebViewService().openAppWebViewPage(this.context(), url,keplerAttachParameter, new OpenAppAction() {
			@Override
			public void onStatus(int status,String statusMsg) {
				// For example, status 1 sends onLoad with keepCallBack false, which lets the JS
				// callback be released after this message. Status 2 sends onError with code 2.
				if(status == 0) {
					sendMessage(moduleContext, true, status, "onOpen", "onOpen", true);
				} else if(status == 1) {
					sendMessage(moduleContext, true, status, "onLoad", "onLoad", false);
				} else {
					sendMessage(moduleContext, false, status, "onStatus", "onError", true);
				}
			}
		});

	}

	// 通过Kepler的openAppWebViewPageJX打开页面
	public void jsmethod_openJxPage(final UZModuleContext moduleContext) {
		String url = moduleContext.optString("url");
		KeplerAttachParameter keplerAttachParameter = new KeplerAttachParameter();
		// Uses the same flow and status mapping as jsmethod_openJdPage, but goes through
		// openAppWebViewPageJX.
		KeplerApiManager.getWebViewService().openAppWebViewPageJX(this.context(), url,keplerAttachParameter, new OpenAppAction() {
			@Override
			public void onStatus(int status,String statusMsg) {
				if(status == 0) {
					sendMessage(moduleContext, true, status, "onOpen", "onOpen", true);
				} else if(status == 1) {
					sendMessage(moduleContext, true, status, "onLoad", "onLoad", false);
				} else {
					sendMessage(moduleContext, false, status, "onStatus", "onError", true);
				}
			}
		});
	}

}
