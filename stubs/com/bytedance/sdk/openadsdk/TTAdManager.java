// Stand-in for the ad SDK's manager (com.bytedance.sdk.openadsdk): makes loaders, tells its version.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {

	public TTAdNative createAdNative(Context context) {
		return new TTAdNative(context);
	}

	public String getSDKVersion() {
		return "1.0.0-standin";
	}
}
