// Stand-in for the ad SDK's native express ad view (com.qq.e): a video ad (pattern type 2) holding
// a placeholder of the ad's size. render() reports render success, and exposure the first time,
// then caches the video; once cached (only once: preloadVideo on a cached ad does nothing) the
// video "plays" Placeholder.VIDEO_MS and completes. Close reports closed; closing or destroy()
// cancels what is pending.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

import standin.Placeholder;

public class NativeExpressADView extends FrameLayout {

	public interface AdData {
		int getAdPatternType();
	}

	private NativeExpressAD.NativeExpressADListener listener;
	private NativeExpressMediaListener media;
	private boolean exposed;
	private boolean cached;

	private final Runnable rendered = () -> {
		listener.onRenderSuccess(this);
		if (!exposed) {
			exposed = true;
			listener.onADExposure(this);
		}
		preloadVideo();
	};

	private final Runnable played = () -> media.onVideoComplete(this);

	private final Runnable cache = () -> {
		media.onVideoCached(this);
		media.onVideoStart(this);
		Placeholder.postDelayed(played, Placeholder.VIDEO_MS);
	};

	NativeExpressADView(Context context, String posId, ADSize size, NativeExpressAD.NativeExpressADListener listener) {
		super(context);
		this.listener = listener;
		addView(Placeholder.view(context, posId, () -> listener.onADClicked(this), () -> {
			destroy();
			listener.onADClosed(this);
		}, null), new LayoutParams(size.width, size.height));
	}

	public AdData getBoundData() {
		return () -> 2;
	}

	public void setMediaListener(NativeExpressMediaListener media) {
		this.media = media;
	}

	public void render() {
		Placeholder.post(rendered);
	}

	public void preloadVideo() {
		if (!cached && media != null) {
			cached = true;
			Placeholder.post(cache);
		}
	}

	public void destroy() {
		Placeholder.cancel(rendered);
		Placeholder.cancel(cache);
		Placeholder.cancel(played);
	}
}
