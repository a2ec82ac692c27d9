// Stand-in for the ad SDK's status class (com.qq.e): the version of the SDK built in, here the
// stand-in's own.
package com.qq.e.comm.managers.status;

public class SDKStatus {

	public static String getIntegrationSDKVersion() {
		return "standin-1.0";
	}
}
