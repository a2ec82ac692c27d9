// Stand-in for the ad SDK's entry point (com.bytedance.sdk.openadsdk): init keeps its config and
// answers on the main looper, through fail for an empty app id; getConfig (no real member) lets a
// test read the privacy controller that init was given.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.text.TextUtils;

import standin.Placeholder;

public class TTAdSdk {

	private static TTAdConfig config;

	public interface InitCallback {
		void success();

		void fail(int code, String message);
	}

	public static void init(Context context, TTAdConfig config, InitCallback callback) {
		TTAdSdk.config = config;
		Placeholder.post(() -> {
			if (TextUtils.isEmpty(config.getAppId())) {
				callback.fail(4000, "app id is empty");
			} else {
				callback.success();
			}
		});
	}

	public static TTAdManager getAdManager() {
		return new TTAdManager();
	}

	public static TTAdConfig getConfig() {
		return config;
	}
}
