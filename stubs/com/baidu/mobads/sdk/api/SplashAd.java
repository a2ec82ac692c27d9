// Stand-in for the ad SDK's splash ad (com.baidu.mobads.sdk.api): loadAndShow, on the main looper,
// fails through onAdFailed when posId is empty; otherwise it reports onADLoaded, fills the container
// with a placeholder of the requested size, reports onAdPresent and, after Placeholder.SPLASH_MS or
// on Close or Skip, onAdDismissed. Tapping the block is onAdClick. destroy() takes the placeholder
// away and cancels the timer.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import standin.Placeholder;

public class SplashAd {

	private final Context context;
	private final String posId;
	private final RequestParameters params;
	private final SplashInteractionListener listener;
	private final Runnable end = this::dismiss;
	private View view;

	public SplashAd(Context context, String posId, RequestParameters params, SplashInteractionListener listener) {
		this.context = context;
		this.posId = posId;
		this.params = params;
		this.listener = listener;
	}

	public void loadAndShow(ViewGroup container) {
		Placeholder.post(() -> {
			if (TextUtils.isEmpty(posId)) {
				listener.onAdFailed("posId is empty");
				return;
			}
			listener.onADLoaded();
			view = Placeholder.view(context, posId, listener::onAdClick, this::dismiss, this::dismiss);
			container.addView(view, new ViewGroup.LayoutParams(params.width, params.height));
			listener.onAdPresent();
			Placeholder.postDelayed(end, Placeholder.SPLASH_MS);
		});
	}

	public void destroy() {
		Placeholder.cancel(end);
		Placeholder.remove(view);
	}

	private void dismiss() {
		Placeholder.cancel(end);
		listener.onAdDismissed();
	}
}
