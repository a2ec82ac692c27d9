// Stand-in for the ad SDK's settings class (com.baidu.mobads.sdk.api): tells the SDK's version.
package com.baidu.mobads.sdk.api;

public class AdSettings {

	public static String getSDKVersion() {
		return "1.0-standin";
	}
}
