// Stand-in for the ad SDK's feed ad (com.kwad.sdk.api): a placeholder view of the scene's
// width that reports its show once in the window; tapping it clicks, Close is the dislike.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import standin.Placeholder;

public class KsFeedAd {

	public interface AdInteractionListener {
		void onAdClicked();

		void onAdShow();

		void onDislikeClicked();

		void onDownloadTipsDialogShow();

		void onDownloadTipsDialogDismiss();
	}

	private final KsScene scene;
	private AdInteractionListener listener;

	KsFeedAd(KsScene scene) {
		this.scene = scene;
	}

	public void setAdInteractionListener(AdInteractionListener listener) {
		this.listener = listener;
	}

	public View getFeedView(Context context) {
		Runnable show = () -> listener.onAdShow();
		View view = Placeholder.view(context, String.valueOf(scene.posId), () -> listener.onAdClicked(),
				() -> listener.onDislikeClicked(), null);
		view.setLayoutParams(new ViewGroup.LayoutParams(scene.width, ViewGroup.LayoutParams.MATCH_PARENT));
		view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
			@Override
			public void onViewAttachedToWindow(View v) {
				Placeholder.post(show);
			}

			@Override
			public void onViewDetachedFromWindow(View v) {
				Placeholder.cancel(show);
			}
		});
		return view;
	}
}
