// Stand-in for the ad SDK's interstitial ad (com.baidu.mobads.sdk.api): load() reports, on the main
// looper, onNoAd when posId is empty, else onADLoaded; isReady() is true once loaded and not yet
// shown; show() puts a full-window placeholder and reports onADExposed. Tapping the block is
// onAdClick; Close takes the placeholder away and reports onAdClose.
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import standin.Placeholder;

public class ExpressInterstitialAd {

	private final Context context;
	private final String posId;
	private ExpressInterstitialListener listener;
	private boolean loaded;
	private View view;

	public ExpressInterstitialAd(Context context, String posId) {
		this.context = context;
		this.posId = posId;
	}

	public void setLoadListener(ExpressInterstitialListener listener) {
		this.listener = listener;
	}

	public void load() {
		Placeholder.post(() -> {
			if (TextUtils.isEmpty(posId)) {
				listener.onNoAd(1, "posId is empty");
				return;
			}
			loaded = true;
			listener.onADLoaded();
		});
	}

	public boolean isReady() {
		return loaded && view == null;
	}

	public void show() {
		view = Placeholder.showFullWindow((Activity) context, posId, listener::onAdClick, () -> {
			Placeholder.remove(view);
			listener.onAdClose();
		}, null);
		Placeholder.post(listener::onADExposed);
	}
}
