// Stand-in for the ad SDK's entry point (com.qq.e): init keeps the context and the app id it was
// given; the tests read the app id back.
package com.qq.e.comm.managers;

import android.content.Context;

public class GDTAdSdk {

	private static Context context;
	private static String appId;

	public static void init(Context context, String appId) {
		GDTAdSdk.context = context.getApplicationContext();
		GDTAdSdk.appId = appId;
	}

	public static String getAppId() {
		return appId;
	}
}
