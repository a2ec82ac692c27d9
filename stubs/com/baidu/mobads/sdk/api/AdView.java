// Stand-in for the ad SDK's banner view (com.baidu.mobads.sdk.api): once attached to the window it
// loads, on the main looper: an empty posId fails through onAdFailed; otherwise a placeholder fills
// the view and onAdReady, onAdShow follow. Tapping the block is onAdClick, Close is onAdClose (the
// owner takes the view away). destroy() empties the view and cancels a pending load.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.text.TextUtils;
import android.widget.FrameLayout;

import org.json.JSONObject;

import standin.Placeholder;

public class AdView extends FrameLayout {

	private final String posId;
	private final Runnable load = this::load;
	private AdViewListener listener;
	private boolean requested;

	public AdView(Context context, String posId) {
		super(context);
		this.posId = posId;
	}

	public void setListener(AdViewListener listener) {
		this.listener = listener;
	}

	public void destroy() {
		Placeholder.cancel(load);
		removeAllViews();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (!requested) {
			requested = true;
			Placeholder.post(load);
		}
	}

	private void load() {
		if (TextUtils.isEmpty(posId)) {
			listener.onAdFailed("posId is empty");
			return;
		}
		addView(Placeholder.view(getContext(), posId, () -> listener.onAdClick(new JSONObject()),
				() -> listener.onAdClose(new JSONObject()), null), LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		listener.onAdReady(this);
		listener.onAdShow(new JSONObject());
	}
}
