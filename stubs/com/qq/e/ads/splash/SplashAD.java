// Stand-in for the ad SDK's splash ad (com.qq.e): fetchAndShowIn fills the container with a
// placeholder, reports loaded, present and exposure, ticks each second and is dismissed by itself
// after Placeholder.SPLASH_MS, or at once on Close or Skip. An empty posId fails through onNoAD.
package com.qq.e.ads.splash;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.constants.LoadAdParams;
import com.qq.e.comm.util.AdError;

import standin.Placeholder;

public class SplashAD {

	private final Context context;
	private final String posId;
	private final SplashADListener listener;
	private View view;
	private long left = Placeholder.SPLASH_MS;

	private final Runnable tick = new Runnable() {
		@Override
		public void run() {
			if (left <= 0) {
				dismiss();
				return;
			}
			listener.onADTick(left);
			left -= 1000;
			Placeholder.postDelayed(this, 1000);
		}
	};

	public SplashAD(Context context, String posId, SplashADListener listener, int fetchDelay) {
		this.context = context;
		this.posId = posId;
		this.listener = listener;
	}

	public void setLoadAdParams(LoadAdParams params) {
	}

	public void fetchAndShowIn(ViewGroup container) {
		Placeholder.post(() -> {
			if (TextUtils.isEmpty(posId)) {
				listener.onNoAD(AdError.emptyPosId());
				return;
			}
			view = Placeholder.view(context, posId, listener::onADClicked, this::dismiss, this::dismiss);
			container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			listener.onADLoaded(System.currentTimeMillis() + Placeholder.SPLASH_MS);
			listener.onADPresent();
			listener.onADExposure();
			tick.run();
		});
	}

	private void dismiss() {
		Placeholder.cancel(tick);
		Placeholder.remove(view);
		listener.onADDismissed();
	}
}
