// Stand-in for the ad SDK's splash listener (com.baidu.mobads.sdk.api).
package com.baidu.mobads.sdk.api;

public interface SplashInteractionListener {

	void onADLoaded();

	void onAdPresent();

	void onAdClick();

	void onAdDismissed();

	void onAdFailed(String reason);

	void onAdCacheSuccess();

	void onAdCacheFailed();

	void onLpClosed();
}
