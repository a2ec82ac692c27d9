// Stand-in for the ad SDK's express ad (com.bytedance.sdk.openadsdk), used for banner,
// interstitial, feed and draw ads: render() reports render success with a placeholder of the
// express size asked for (in dp; 0 = wrap); once that view is in a window it reports show, shows
// again every slide interval while it stays there, and, when a video listener is set, completes
// the video after VIDEO_MS. Close is the dislike. showInteractionExpressAd shows it over the window,
// where Close dismisses it.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.Map;
import java.util.UUID;

import standin.Placeholder;

public class TTNativeExpressAd {

	private final Map<String, Object> extra = Map.of("request_id", UUID.randomUUID().toString());
	private final AdSlot slot;
	private final View view;
	private View window;
	private ExpressAdInteractionListener listener;
	private ExpressVideoAdListener videoListener;
	private TTAdDislike.DislikeInteractionCallback dislike;
	private int slideMs;
	private final Runnable complete = () -> videoListener.onVideoAdComplete();
	private final Runnable slide = this::slide;

	public interface ExpressAdInteractionListener {
		void onAdClicked(View view, int type);

		void onAdShow(View view, int type);

		void onRenderFail(View view, String message, int code);

		void onRenderSuccess(View view, float width, float height);
	}

	public interface AdInteractionListener extends ExpressAdInteractionListener {
		void onAdDismiss();
	}

	public interface ExpressVideoAdListener {
		void onVideoLoad();

		void onVideoError(int errorCode, int extraCode);

		void onVideoAdStartPlay();

		void onVideoAdPaused();

		void onVideoAdContinuePlay();

		void onProgressUpdate(long current, long duration);

		void onVideoAdComplete();

		void onClickRetry();
	}

	TTNativeExpressAd(Context context, AdSlot slot) {
		this.slot = slot;
		view = Placeholder.view(context, slot.codeId, this::click, this::dislike, null);
		float density = context.getResources().getDisplayMetrics().density;
		view.setLayoutParams(new ViewGroup.LayoutParams(size(slot.expressWidth * density),
				size(slot.expressHeight * density)));
	}

	public Map<String, Object> getMediaExtraInfo() {
		return extra;
	}

	public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
		this.listener = listener;
	}

	public void setVideoAdListener(ExpressVideoAdListener listener) {
		videoListener = listener;
	}

	public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
		dislike = callback;
	}

	public void setSlideIntervalTime(int ms) {
		slideMs = ms;
	}

	public void setCanInterruptVideoPlay(boolean can) {
	}

	public void render() {
		Placeholder.post(() -> {
			listener.onRenderSuccess(view, slot.expressWidth, slot.expressHeight);
			Placeholder.post(() -> {
				if (view.isAttachedToWindow()) {
					listener.onAdShow(view, 0);
					if (videoListener != null) {
						Placeholder.postDelayed(complete, Placeholder.VIDEO_MS);
					}
					if (slideMs > 0) {
						Placeholder.postDelayed(slide, slideMs);
					}
				}
			});
		});
	}

	public void showInteractionExpressAd(Activity activity) {
		window = Placeholder.showFullWindow(activity, slot.codeId, this::click, () -> {
			Placeholder.remove(window);
			((AdInteractionListener) listener).onAdDismiss();
		}, null);
		Placeholder.post(() -> listener.onAdShow(window, 0));
	}

	public void destroy() {
		Placeholder.cancel(complete);
		Placeholder.cancel(slide);
	}

	private void click() {
		listener.onAdClicked(view, 0);
	}

	private void dislike() {
		if (dislike != null) {
			destroy();
			dislike.onSelected(0, "Close", false);
		}
	}

	private void slide() {
		if (view.isAttachedToWindow()) {
			listener.onAdShow(view, 0);
			Placeholder.postDelayed(slide, slideMs);
		}
	}

	private static int size(float value) {
		return value > 0 ? (int) value : ViewGroup.LayoutParams.WRAP_CONTENT;
	}
}
