// Stand-in for the ad SDK's full-screen video ad (com.kwad.sdk.api): enabled until shown;
// shown as a full-window placeholder whose video plays for Placeholder.VIDEO_MS; Skip skips the
// video, Close dismisses the page.
package com.kwad.sdk.api;

import android.app.Activity;
import android.view.View;

import standin.Placeholder;

public class KsFullScreenVideoAd {

	public interface FullScreenVideoAdInteractionListener {
		void onAdClicked();

		void onPageDismiss();

		void onVideoPlayError(int code, int extra);

		void onVideoPlayEnd();

		void onVideoPlayStart();

		void onSkippedVideo();
	}

	private final KsScene scene;
	private FullScreenVideoAdInteractionListener listener;
	private View page;
	private final Runnable start = () -> listener.onVideoPlayStart();
	private final Runnable end = () -> listener.onVideoPlayEnd();

	KsFullScreenVideoAd(KsScene scene) {
		this.scene = scene;
	}

	public boolean isAdEnable() {
		return page == null;
	}

	public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
		this.listener = listener;
	}

	public void showFullScreenVideoAd(Activity activity, KsVideoPlayConfig config) {
		page = Placeholder.playFullWindow(activity, String.valueOf(scene.posId), () -> listener.onAdClicked(), start, end,
				() -> listener.onPageDismiss(), () -> listener.onSkippedVideo());
	}
}
