// Stand-in for the ad SDK's full-screen video ad (com.baidu.mobads.sdk.api): load() reports, on the
// main looper, onAdFailed when posId is empty, else onAdLoaded and onVideoDownloadSuccess; isReady()
// is true once loaded and not yet shown; show() puts a full-window placeholder, reports onAdShow
// and "plays" Placeholder.VIDEO_MS, then reports playCompletion. Tapping the block is onAdClick,
// Skip stops the play (onAdSkip), Close takes the placeholder away (onAdClose), both with the share
// played.
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;

import standin.Placeholder;

public class FullScreenVideoAd {

	public interface FullScreenVideoAdListener {

		void onAdLoaded();

		void onVideoDownloadSuccess();

		void onVideoDownloadFailed();

		void onAdShow();

		void onAdClick();

		void playCompletion();

		void onAdSkip(float playScale);

		void onAdClose(float playScale);

		void onAdFailed(String reason);
	}

	final FullScreenVideoAdListener listener;
	private final Context context;
	private final String posId;
	private boolean loaded;
	private View view;
	private long start;

	public FullScreenVideoAd(Context context, String posId, FullScreenVideoAdListener listener,
			boolean useSurfaceView) {
		this.context = context;
		this.posId = posId;
		this.listener = listener;
	}

	public void load() {
		Placeholder.post(() -> {
			if (TextUtils.isEmpty(posId)) {
				listener.onAdFailed("posId is empty");
				return;
			}
			loaded = true;
			listener.onAdLoaded();
			listener.onVideoDownloadSuccess();
		});
	}

	public boolean isReady() {
		return loaded && view == null;
	}

	public void show() {
		start = SystemClock.uptimeMillis();
		view = Placeholder.playFullWindow((Activity) context, posId, listener::onAdClick, listener::onAdShow,
				this::completed, () -> listener.onAdClose(played()), () -> listener.onAdSkip(played()));
	}

	void completed() {
		listener.playCompletion();
	}

	private float played() {
		return Math.min(1f, (SystemClock.uptimeMillis() - start) / (float) Placeholder.VIDEO_MS);
	}
}
