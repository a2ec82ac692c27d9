// Stand-in for the ad SDK's full-screen video ad (com.bytedance.sdk.openadsdk): show puts a
// full-window placeholder up and reports show; the video "plays" VIDEO_MS, then completes. Tap is
// the bar click, Skip skips the video, Close removes it and reports close.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

import java.util.Map;
import java.util.UUID;

import standin.Placeholder;

public class TTFullScreenVideoAd {

	private final Map<String, Object> extra = Map.of("request_id", UUID.randomUUID().toString());
	private final String codeId;
	private FullScreenVideoAdInteractionListener listener;
	private final Runnable complete = () -> {
		listener.onVideoComplete();
	};

	public interface FullScreenVideoAdInteractionListener {
		void onAdShow();

		void onAdVideoBarClick();

		void onAdClose();

		void onVideoComplete();

		void onSkippedVideo();
	}

	TTFullScreenVideoAd(AdSlot slot) {
		codeId = slot.codeId;
	}

	public Map<String, Object> getMediaExtraInfo() {
		return extra;
	}

	public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
		this.listener = listener;
	}

	public void showFullScreenVideoAd(Activity activity, TTAdConstant.RitScenes scene, String sceneName) {
		Placeholder.playFullWindow(activity, codeId, () -> listener.onAdVideoBarClick(), () -> listener.onAdShow(),
				complete, () -> listener.onAdClose(), () -> listener.onSkippedVideo());
	}
}
