// Stand-in for the ad SDK's banner view (com.qq.e): loadAD fills the view with a placeholder and
// reports receive and exposure; the view keeps the size its parent gives it. An empty posId fails
// through onNoAD. The refresh interval is taken and not used.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.qq.e.comm.constants.LoadAdParams;
import com.qq.e.comm.util.AdError;

import standin.Placeholder;

public class UnifiedBannerView extends FrameLayout {

	private final Runnable load;

	public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
		super(activity);
		load = () -> {
			if (TextUtils.isEmpty(posId)) {
				listener.onNoAD(AdError.emptyPosId());
				return;
			}
			addView(Placeholder.view(activity, posId, listener::onADClicked, listener::onADClosed, null));
			listener.onADReceive();
			listener.onADExposure();
		};
	}

	public void setRefresh(int seconds) {
	}

	public void setLoadAdParams(LoadAdParams params) {
	}

	public void loadAD() {
		Placeholder.post(load);
	}

	public void destroy() {
		Placeholder.cancel(load);
		removeAllViews();
	}
}
