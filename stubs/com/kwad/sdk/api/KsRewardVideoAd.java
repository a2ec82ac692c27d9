// Stand-in for the ad SDK's reward video ad (com.kwad.sdk.api): enabled until shown;
// shown as a full-window placeholder whose video plays for Placeholder.VIDEO_MS and then earns the
// reward (the scene's pass-through data would go with it to the app's server); Skip jumps to the
// end without it, Close dismisses the page.
package com.kwad.sdk.api;

import android.app.Activity;
import android.os.SystemClock;
import android.view.View;

import standin.Placeholder;

public class KsRewardVideoAd {

	public interface RewardAdInteractionListener {
		void onAdClicked();

		void onPageDismiss();

		void onVideoPlayError(int code, int extra);

		void onVideoPlayEnd();

		void onVideoSkipToEnd(long playDuration);

		void onVideoPlayStart();

		void onRewardVerify();

		void onRewardStepVerify(int taskType, int currentTaskStatus);
	}

	private final KsScene scene;
	private RewardAdInteractionListener listener;
	private View page;
	private long startedAt;
	private final Runnable start = () -> listener.onVideoPlayStart();
	private final Runnable end = () -> {
		listener.onVideoPlayEnd();
		listener.onRewardVerify();
	};

	KsRewardVideoAd(KsScene scene) {
		this.scene = scene;
	}

	public boolean isAdEnable() {
		return page == null;
	}

	public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
		this.listener = listener;
	}

	public void showRewardVideoAd(Activity activity, KsVideoPlayConfig config) {
		startedAt = SystemClock.uptimeMillis();
		page = Placeholder.playFullWindow(activity, String.valueOf(scene.posId), () -> listener.onAdClicked(), start, end,
				() -> listener.onPageDismiss(), () -> listener.onVideoSkipToEnd(SystemClock.uptimeMillis() - startedAt));
	}
}
