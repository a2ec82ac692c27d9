// Stand-in for the ad SDK's privacy controller (com.bytedance.sdk.openadsdk): the app extends it
// and hands it to init, and the SDK asks it what it may use.
package com.bytedance.sdk.openadsdk;

public abstract class TTCustomController {

	public abstract boolean isCanUseLocation();

	public abstract TTLocation getTTLocation();

	public abstract boolean isCanUsePhoneState();

	public abstract String getDevImei();

	public abstract boolean isCanUseWifiState();

	public abstract boolean isCanUseWriteExternal();

	public abstract String getDevOaid();
}
