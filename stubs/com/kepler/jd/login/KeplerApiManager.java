// Replacement for the shopping SDK's manager (com.kepler.jd): init succeeds, on the main looper,
// when key and secret are both non-empty; the web view service opens a page as an ACTION_VIEW
// intent, reporting status 0 when opening begins and 1 once the intent is started, or
// STATUS_FAILED with a message before init or for an empty url.
package com.kepler.jd.login;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.kepler.jd.Listener.AsyncInitListener;
import com.kepler.jd.Listener.IOaidCallBck;
import com.kepler.jd.Listener.OpenAppAction;
import com.kepler.jd.sdk.bean.KeplerAttachParameter;

public class KeplerApiManager {

	public static final int STATUS_FAILED = 2;

	private static boolean initialised;
	private static String oaid;

	public static void asyncInitSdk(Application application, String appKey, String appSecret, String androidId,
			IOaidCallBck oaidCallBck, AsyncInitListener listener) {
		boolean success = !TextUtils.isEmpty(appKey) && !TextUtils.isEmpty(appSecret);
		if (success) {
			oaid = oaidCallBck.getOaid();
		}
		initialised = success;
		new Handler(Looper.getMainLooper()).post(() -> {
			if (success) {
				listener.onSuccess();
			} else {
				listener.onFailure();
			}
		});
	}

	public static KeplerApiManager getWebViewService() {
		return new KeplerApiManager();
	}

	public void openAppWebViewPage(Context context, String url, KeplerAttachParameter parameter, OpenAppAction action) {
		if (!initialised) {
			action.onStatus(STATUS_FAILED, "sdk not initialised");
		} else if (TextUtils.isEmpty(url)) {
			action.onStatus(STATUS_FAILED, "url is empty");
		} else {
			action.onStatus(0, "opening");
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			action.onStatus(1, "opened");
		}
	}

	public void openAppWebViewPageJX(Context context, String url, KeplerAttachParameter parameter, OpenAppAction action) {
		openAppWebViewPage(context, url, parameter, action);
	}
}
