// Stand-in for the ad SDK's interstitial listener (com.qq.e), also used for its full-screen video.
package com.qq.e.ads.interstitial2;

import com.qq.e.comm.util.AdError;

public interface UnifiedInterstitialADListener {

	void onADReceive();

	void onVideoCached();

	void onRenderSuccess();

	void onRenderFail();

	void onADExposure();

	void onADClicked();

	void onADClosed();

	void onADLeftApplication();

	void onADOpened();

	void onNoAD(AdError adError);
}
