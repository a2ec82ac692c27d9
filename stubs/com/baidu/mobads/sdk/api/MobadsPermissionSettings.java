// Stand-in for the ad SDK's permission switches (com.baidu.mobads.sdk.api): each setter keeps its
// switch where the SDK (and a test) reads it. All are on until set.
package com.baidu.mobads.sdk.api;

public class MobadsPermissionSettings {

	public static boolean readDeviceID = true;
	public static boolean appList = true;
	public static boolean location = true;
	public static boolean storage = true;

	public static void setPermissionReadDeviceID(boolean allowed) {
		readDeviceID = allowed;
	}

	public static void setPermissionAppList(boolean allowed) {
		appList = allowed;
	}

	public static void setPermissionLocation(boolean allowed) {
		location = allowed;
	}

	public static void setPermissionStorage(boolean allowed) {
		storage = allowed;
	}
}
