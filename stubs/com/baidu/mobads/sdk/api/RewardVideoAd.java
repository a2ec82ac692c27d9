// Stand-in for the ad SDK's reward video ad (com.baidu.mobads.sdk.api): the full-screen video's
// behaviour (see FullScreenVideoAd), with onRewardVerify(true) after playCompletion. The placeholder
// has no skip dialog, no countdown and no server to verify with, so those settings and the user id
// are taken and not kept.
package com.baidu.mobads.sdk.api;

import android.content.Context;

public class RewardVideoAd extends FullScreenVideoAd {

	public interface RewardVideoAdListener extends FullScreenVideoAdListener {

		void onRewardVerify(boolean rewardVerify);
	}

	public RewardVideoAd(Context context, String posId, RewardVideoAdListener listener, boolean useSurfaceView) {
		super(context, posId, listener, useSurfaceView);
	}

	public void setShowDialogOnSkip(boolean show) {
	}

	public void setUseRewardCountdown(boolean use) {
	}

	public void setUserId(String userId) {
	}

	@Override
	void completed() {
		super.completed();
		((RewardVideoAdListener) listener).onRewardVerify(true);
	}
}
