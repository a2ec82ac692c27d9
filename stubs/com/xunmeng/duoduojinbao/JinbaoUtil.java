// Replacement for the shopping SDK's entry class (com.xunmeng.duoduojinbao): init keeps the
// application context; openPdd opens the page as an ACTION_VIEW intent, with the back address
// carried as the extra "backUrl". Before init, or with an empty url, nothing opens.
package com.xunmeng.duoduojinbao;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

public class JinbaoUtil {

	public interface IOnInitCallback {
		void onInitEnd(boolean isSuccess);
	}

	private static Context appContext;

	public static void init(Context context, IOnInitCallback callback) {
		appContext = context.getApplicationContext();
		callback.onInitEnd(true);
	}

	public static void openPdd(String url) {
		openPdd(url, null);
	}

	public static void openPdd(String url, String backUrl) {
		if (appContext == null || TextUtils.isEmpty(url)) {
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		if (!TextUtils.isEmpty(backUrl)) {
			intent.putExtra("backUrl", backUrl);
		}
		appContext.startActivity(intent);
	}
}
