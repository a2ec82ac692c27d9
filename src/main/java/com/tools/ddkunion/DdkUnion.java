/*
 * Bridges JS pages to an SDK and to Android system calls. Each jsmethod_ method reads its options
 * from the module context, calls JinbaoUtil, the package manager or an activity start, and answers
 * through sendMessage. Every reply is a JSON object with status, code, msg and type. Every reply
 * also keeps the callback, so one JS callback can receive several events.
 */
package com.tools.ddkunion;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;
import com.xunmeng.duoduojinbao.JinbaoUtil;

import org.json.JSONObject;

public class DdkUnion extends UZModule {

	public DdkUnion(UZWebView webView) {
		super(webView);
	}

	// 发送JS消息
	public void sendMessage(UZModuleContext uzModuleContext, boolean status, int code, String msg, String type, boolean keepCallBack) {
		// A failed JSON put is only printed, and the callback still fires with whatever fields
		// were set. keepCallBack decides whether the JS side keeps the callback for later
		// messages.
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
		// The result arrives asynchronously. Success and failure both send msg onInitEnd and code
		// 0, and differ only in status and in type, onInit or onError.
		JinbaoUtil.init(context(), new JinbaoUtil.IOnInitCallback() {
			@Override
			public void onInitEnd(boolean isSuccess) {
				if (isSuccess) {
					sendMessage(moduleContext, isSuccess, 0, "onInitEnd", "onInit", true);
				} else {
					sendMessage(moduleContext, isSuccess, 0, "onInitEnd", "onError", true);
				}
			}
		});
	}

	// 检测app安装
	public void jsmethod_isInstalled(final UZModuleContext moduleContext) {
		String pkgName = moduleContext.optString("packageName");
		if(TextUtils.isEmpty(pkgName)) {
			// A missing or empty packageName falls back to this fixed package.
			pkgName = "com.xunmeng.pinduoduo";
		}
		try {
			// getApplicationInfo throws NameNotFoundException when the package is absent, which
			// becomes status false. With GET_UNINSTALLED_PACKAGES it also matches apps that were
			// removed but whose data was kept.
			context().getPackageManager().getApplicationInfo(pkgName,
					PackageManager.GET_UNINSTALLED_PACKAGES);
			sendMessage(moduleContext, true, 0, "isInstalled", "isInstalled", true);
		} catch (PackageManager.NameNotFoundException e) {
			sendMessage(moduleContext, false, 0, "isInstalled", "isInstalled", true);
		}
	}

	// 通过JinbaoUtil打开拼多多页面，可带返回地址
	public void jsmethod_openPddPage(final UZModuleContext moduleContext) {
		String url = moduleContext.optString("url");
		String backUrl = moduleContext.optString("backUrl");
		if(TextUtils.isEmpty(backUrl)) {
			// Without a backUrl option, the urlScheme value of the ddkUnion feature config is
			// used. If that is empty too, the page opens with no return address.
			backUrl = this.getFeatureValue("ddkUnion", "urlScheme");
		}
		if(TextUtils.isEmpty(backUrl)) {
			JinbaoUtil.openPdd(url);
		} else {
			JinbaoUtil.openPdd(url, backUrl);
		}
		// This is sent as soon as openPdd returns, so it does not confirm that the page actually
		// opened.
		sendMessage(moduleContext, true, 0, "openPddPage", "onOpen", true);
	}

	// 通过系统Intent打开链接
	public void jsmethod_openPddSPage(final UZModuleContext moduleContext) {
		String url = moduleContext.optString("url");
		Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(url));
		try {
			// If no app can handle the URL, the error is sent and the method returns before the
			// onOpen reply.
			startActivity(intent);
		} catch (ActivityNotFoundException e) {
			sendMessage(moduleContext, false, 0, "openPddSPage", "onError", true);
			return;
		}
		sendMessage(moduleContext, true, 0, "openPddSPage", "onOpen", true);
	}

}
