// Stand-in for the ad SDK's reward video ad (com.bytedance.sdk.openadsdk): show puts a full-window
// placeholder up and reports show; the video "plays" VIDEO_MS, then completes and verifies the
// reward. Tap is the bar click, Skip skips the video (no reward), Close removes it and reports
// close.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Bundle;

import java.util.Map;
import java.util.UUID;

import standin.Placeholder;

public class TTRewardVideoAd {

	private final Map<String, Object> extra = Map.of("request_id", UUID.randomUUID().toString());
	private final String codeId;
	private RewardAdInteractionListener listener;
	private final Runnable complete = () -> {
		listener.onVideoComplete();
		listener.onRewardVerify(true, 1, "", 0, "");
	};

	public interface RewardAdInteractionListener {
		void onAdShow();

		void onAdVideoBarClick();

		void onAdClose();

		void onVideoComplete();

		void onVideoError();

		void onRewardVerify(boolean verify, int amount, String name, int code, String message);

		void onSkippedVideo();

		void onRewardArrived(boolean arrived, int type, Bundle info);
	}

	TTRewardVideoAd(AdSlot slot) {
		codeId = slot.codeId;
	}

	public Map<String, Object> getMediaExtraInfo() {
		return extra;
	}

	public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
		this.listener = listener;
	}

	public void showRewardVideoAd(Activity activity, TTAdConstant.RitScenes scene, String sceneName) {
		Placeholder.playFullWindow(activity, codeId, () -> listener.onAdVideoBarClick(), () -> listener.onAdShow(),
				complete, () -> listener.onAdClose(), () -> listener.onSkippedVideo());
	}
}
