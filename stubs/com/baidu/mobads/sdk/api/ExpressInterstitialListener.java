// Stand-in for the ad SDK's interstitial listener (com.baidu.mobads.sdk.api).
package com.baidu.mobads.sdk.api;

public interface ExpressInterstitialListener {

	void onADLoaded();

	void onNoAd(int code, String msg);

	void onAdFailed(int code, String msg);

	void onADExposed();

	void onADExposureFailed();

	void onAdClick();

	void onAdClose();

	void onAdCacheSuccess();

	void onAdCacheFailed();

	void onVideoDownloadSuccess();

	void onVideoDownloadFailed();

	void onLpClosed();
}
