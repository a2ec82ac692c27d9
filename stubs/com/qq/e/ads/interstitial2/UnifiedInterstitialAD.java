// Stand-in for the ad SDK's interstitial and full-screen video ad (com.qq.e): loadAD and
// loadFullScreenAD report receive, video cached and render success; show and showFullScreenAD put
// a full-window placeholder and report opened and exposure; Close removes it and reports closed.
// An empty posId fails through onNoAD. Video options and durations are taken and not used.
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.util.AdError;

import standin.Placeholder;

public class UnifiedInterstitialAD {

	private final Activity activity;
	private String posId;
	private UnifiedInterstitialADListener listener;
	private View view;

	private final Runnable load = () -> {
		if (TextUtils.isEmpty(posId)) {
			listener.onNoAD(AdError.emptyPosId());
			return;
		}
		listener.onADReceive();
		listener.onVideoCached();
		listener.onRenderSuccess();
	};

	private final Runnable shown = () -> {
		listener.onADOpened();
		listener.onADExposure();
	};

	public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
		this.activity = activity;
		this.posId = posId;
		this.listener = listener;
	}

	public void setVideoOption(VideoOption option) {
	}

	public void setMinVideoDuration(int seconds) {
	}

	public void setMaxVideoDuration(int seconds) {
	}

	public void loadAD() {
		Placeholder.post(load);
	}

	public void loadFullScreenAD() {
		Placeholder.post(load);
	}

	public void show() {
		showFullScreenAD(activity);
	}

	public void showFullScreenAD(Activity activity) {
		view = Placeholder.showFullWindow(activity, posId, listener::onADClicked, () -> {
			destroy();
			listener.onADClosed();
		}, null);
		Placeholder.post(shown);
	}

	public void destroy() {
		Placeholder.cancel(load);
		Placeholder.cancel(shown);
		Placeholder.remove(view);
	}
}
