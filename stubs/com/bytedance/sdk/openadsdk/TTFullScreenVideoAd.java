// Stand-in for the ad SDK's full-screen video ad (com.bytedance.sdk.openadsdk): show puts a
// full-window placeholder up and reports show; the video "plays" VIDEO_MS, then completes. Tap is
// the bar click, Skip skips the video, Close removes it and reports close.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.view.View;

import java.util.Map;
import java.util.UUID;

import standin.Placeholder;

public class TTFullScreenVideoAd {

	private final Map<String, Object> extra = Map.of("request_id", UUID.randomUUID().toString());
	private final String codeId;
	private FullScreenVideoAdInteractionListener listener;
	private View window;
	private boolean playing;
	private final Runnable complete = () -> {
		playing = false;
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
		window = Placeholder.showFullWindow(activity, codeId, () -> listener.onAdVideoBarClick(), this::close,
				this::skip);
		playing = true;
		Placeholder.post(() -> listener.onAdShow());
		Placeholder.postDelayed(complete, Placeholder.VIDEO_MS);
	}

	private void skip() {
		if (playing) {
			playing = false;
			Placeholder.cancel(complete);
			listener.onSkippedVideo();
		}
	}

	private void close() {
		playing = false;
		Placeholder.cancel(complete);
		Placeholder.remove(window);
		listener.onAdClose();
	}
}
