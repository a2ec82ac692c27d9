// Stand-in for the ad SDK's reward video ad (com.qq.e): loadAD reports load and video cached;
// showAD puts a full-window placeholder, reports show and exposure, "plays" Placeholder.VIDEO_MS,
// then reports video complete and the reward with the verification data given; Close removes it
// and reports close. An empty posId fails through onError.
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.qq.e.comm.constants.LoadAdParams;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;

import standin.Placeholder;

public class RewardVideoAD {

	private String posId;
	private RewardVideoADListener listener;
	private ServerSideVerificationOptions options;

	private final Runnable load = () -> {
		if (TextUtils.isEmpty(posId)) {
			listener.onError(AdError.emptyPosId());
			return;
		}
		listener.onADLoad();
		listener.onVideoCached();
	};

	private final Runnable shown = () -> {
		listener.onADShow();
		listener.onADExpose();
	};

	private final Runnable played = () -> {
		listener.onVideoComplete();
		Map<String, Object> data = new HashMap<>();
		if (options != null) {
			data.put("userId", options.userId);
			data.put("customData", options.customData);
		}
		listener.onReward(data);
	};

	public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
		this.posId = posId;
		this.listener = listener;
	}

	public void setServerSideVerificationOptions(ServerSideVerificationOptions options) {
		this.options = options;
	}

	public void setLoadAdParams(LoadAdParams params) {
	}

	public void loadAD() {
		Placeholder.post(load);
	}

	public void showAD(Activity activity) {
		Placeholder.playFullWindow(activity, posId, listener::onADClick, shown, played, listener::onADClose, null);
	}
}
