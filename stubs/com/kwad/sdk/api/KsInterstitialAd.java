// Stand-in for the ad SDK's interstitial ad (com.kwad.sdk.api): shown as a full-window
// placeholder whose video plays for Placeholder.VIDEO_MS; Skip skips the video, Close dismisses it.
package com.kwad.sdk.api;

import android.app.Activity;

import standin.Placeholder;

public class KsInterstitialAd {

	public interface AdInteractionListener {
		void onAdClicked();

		void onAdShow();

		void onAdClosed();

		void onPageDismiss();

		void onSkippedAd();

		void onVideoPlayStart();

		void onVideoPlayEnd();

		void onVideoPlayError(int code, int extra);
	}

	private final KsScene scene;
	private AdInteractionListener listener;
	private final Runnable start = () -> {
		listener.onAdShow();
		listener.onVideoPlayStart();
	};
	private final Runnable end = () -> listener.onVideoPlayEnd();

	KsInterstitialAd(KsScene scene) {
		this.scene = scene;
	}

	public void setAdInteractionListener(AdInteractionListener listener) {
		this.listener = listener;
	}

	public void showInterstitialAd(Activity activity, KsVideoPlayConfig config) {
		Placeholder.playFullWindow(activity, String.valueOf(scene.posId), () -> listener.onAdClicked(), start, end, () -> {
			listener.onAdClosed();
			listener.onPageDismiss();
		}, () -> listener.onSkippedAd());
	}
}
