// Stand-in for the ad SDK's entry point (com.kwad.sdk.api): init keeps the config and
// answers its callback on the main looper, failing for an empty app id; one load manager serves
// every request.
package com.kwad.sdk.api;

import android.content.Context;
import android.text.TextUtils;

import standin.Placeholder;

public class KsAdSDK {

	private static final KsLoadManager LOAD_MANAGER = new KsLoadManager();
	private static SdkConfig config;

	public static void init(Context context, SdkConfig sdkConfig) {
		config = sdkConfig;
		Placeholder.post(() -> {
			if (TextUtils.isEmpty(sdkConfig.appId)) {
				sdkConfig.initCallback.onFail(40001, "appId is empty");
			} else {
				sdkConfig.initCallback.onSuccess();
			}
		});
	}

	public static KsLoadManager getLoadManager() {
		return LOAD_MANAGER;
	}

	public static String getSDKVersion() {
		return "standin-1.0";
	}
}
