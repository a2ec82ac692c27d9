// Stand-in for the ad SDK's splash ad (com.kwad.sdk.api): a placeholder view that starts
// its show once in the window and ends it by itself after Placeholder.SPLASH_MS; Close ends it at
// once, Skip skips it.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

import standin.Placeholder;

public class KsSplashScreenAd {

	public interface SplashScreenAdInteractionListener {
		void onAdClicked();

		void onAdShowError(int code, String extra);

		void onAdShowEnd();

		void onAdShowStart();

		void onSkippedAd();

		void onDownloadTipsDialogShow();

		void onDownloadTipsDialogDismiss();

		void onDownloadTipsDialogCancel();
	}

	private final KsScene scene;

	KsSplashScreenAd(KsScene scene) {
		this.scene = scene;
	}

	public View getView(Context context, SplashScreenAdInteractionListener listener) {
		Runnable start = listener::onAdShowStart;
		Runnable end = listener::onAdShowEnd;
		View view = Placeholder.view(context, String.valueOf(scene.posId), listener::onAdClicked, () -> {
			Placeholder.cancel(end);
			end.run();
		}, () -> {
			Placeholder.cancel(end);
			listener.onSkippedAd();
		});
		view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
			@Override
			public void onViewAttachedToWindow(View v) {
				Placeholder.post(start);
				Placeholder.postDelayed(end, Placeholder.SPLASH_MS);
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
