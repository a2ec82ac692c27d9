// Stand-in for the ad SDK's draw (full-screen feed video) ad (com.kwad.sdk.api): a
// placeholder view of the scene's size that, once in the window, shows and plays for
// Placeholder.VIDEO_MS; taken out of the window it stops. The SDK has no close callback, so its
// Close does nothing.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import standin.Placeholder;

public class KsDrawAd {

	public interface AdInteractionListener {
		void onAdClicked();

		void onAdShow();

		void onVideoPlayStart();

		void onVideoPlayPause();

		void onVideoPlayResume();

		void onVideoPlayEnd();

		void onVideoPlayError();
	}

	private final KsScene scene;
	private AdInteractionListener listener;

	KsDrawAd(KsScene scene) {
		this.scene = scene;
	}

	public void setAdInteractionListener(AdInteractionListener listener) {
		this.listener = listener;
	}

	public View getDrawView(Context context) {
		Runnable start = () -> {
			listener.onAdShow();
			listener.onVideoPlayStart();
		};
		Runnable end = () -> listener.onVideoPlayEnd();
		View view = Placeholder.view(context, String.valueOf(scene.posId), () -> listener.onAdClicked(), null, null);
		view.setLayoutParams(new ViewGroup.LayoutParams(scene.width, scene.height));
		view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
			@Override
			public void onViewAttachedToWindow(View v) {
				Placeholder.post(start);
				Placeholder.postDelayed(end, Placeholder.VIDEO_MS);
			}

			@Override
			public void onViewDetachedFromWindow(View v) {
				Placeholder.cancel(start);
				Placeholder.cancel(end);
			}
		});
		return view;
	}
}
