// Stand-in for the ad SDK's splash ad (com.bytedance.sdk.openadsdk): a placeholder of the image
// size asked for; once it is in a window it reports show and ends by itself after SPLASH_MS. Tap
// is a click and Skip a skip, each ending it; the SDK has no close, so Close does nothing.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.Map;
import java.util.UUID;

import standin.Placeholder;

public class TTSplashAd {

	private final Map<String, Object> extra = Map.of("request_id", UUID.randomUUID().toString());
	private final View view;
	private AdInteractionListener listener;
	private final Runnable timeOver = () -> listener.onAdTimeOver();

	public interface AdInteractionListener {
		void onAdClicked(View view, int type);

		void onAdShow(View view, int type);

		void onAdSkip();

		void onAdTimeOver();
	}

	TTSplashAd(Context context, AdSlot slot) {
		view = Placeholder.view(context, slot.codeId, this::click, null, this::skip);
		view.setLayoutParams(new ViewGroup.LayoutParams(slot.imageWidth, slot.imageHeight));
		Placeholder.post(() -> {
			if (view.isAttachedToWindow()) {
				listener.onAdShow(view, 0);
				Placeholder.postDelayed(timeOver, Placeholder.SPLASH_MS);
			}
		});
	}

	public View getSplashView() {
		return view;
	}

	public Map<String, Object> getMediaExtraInfo() {
		return extra;
	}

	public void setSplashInteractionListener(AdInteractionListener listener) {
		this.listener = listener;
	}

	private void click() {
		Placeholder.cancel(timeOver);
		listener.onAdClicked(view, 0);
	}

	private void skip() {
		Placeholder.cancel(timeOver);
		listener.onAdSkip();
	}
}
