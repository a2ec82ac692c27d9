// Stand-in for the ad SDK's loader (com.bytedance.sdk.openadsdk): each load answers on the main
// looper, with an error for an empty (or 0) code id, else with the ad(s) asked for.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;

import standin.Placeholder;

public class TTAdNative {

	private final Context context;

	TTAdNative(Context context) {
		this.context = context;
	}

	public interface SplashAdListener {
		void onError(int code, String message);

		void onTimeout();

		void onSplashAdLoad(TTSplashAd ad);
	}

	public interface NativeExpressAdListener {
		void onError(int code, String message);

		void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
	}

	public interface FullScreenVideoAdListener {
		void onError(int code, String message);

		void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

		void onFullScreenVideoCached();

		void onFullScreenVideoCached(TTFullScreenVideoAd ad);
	}

	public interface RewardVideoAdListener {
		void onError(int code, String message);

		void onRewardVideoAdLoad(TTRewardVideoAd ad);

		void onRewardVideoCached();

		void onRewardVideoCached(TTRewardVideoAd ad);
	}

	/**
	 * The stub ignores timeoutMs and never calls onTimeout: it always answers on a later
	 * main-looper turn with onError or onSplashAdLoad. The real SDK reports onTimeout when loading
	 * takes longer than the timeout it is given.
	 */
	public void loadSplashAd(AdSlot slot, SplashAdListener listener, int timeoutMs) {
		load(slot, listener::onError, () -> listener.onSplashAdLoad(new TTSplashAd(context, slot)));
	}

	public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
		loadExpress(slot, listener);
	}

	public void loadInteractionExpressAd(AdSlot slot, NativeExpressAdListener listener) {
		loadExpress(slot, listener);
	}

	public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener) {
		loadExpress(slot, listener);
	}

	public void loadExpressDrawFeedAd(AdSlot slot, NativeExpressAdListener listener) {
		loadExpress(slot, listener);
	}

	public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
		load(slot, listener::onError, () -> {
			TTFullScreenVideoAd ad = new TTFullScreenVideoAd(slot);
			listener.onFullScreenVideoAdLoad(ad);
			Placeholder.post(() -> listener.onFullScreenVideoCached(ad));
		});
	}

	public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
		load(slot, listener::onError, () -> {
			TTRewardVideoAd ad = new TTRewardVideoAd(slot);
			listener.onRewardVideoAdLoad(ad);
			Placeholder.post(() -> listener.onRewardVideoCached(ad));
		});
	}

	private void loadExpress(AdSlot slot, NativeExpressAdListener listener) {
		load(slot, listener::onError, () -> {
			List<TTNativeExpressAd> ads = new ArrayList<>();
			for (int i = 0; i < slot.adCount; i++) {
				ads.add(new TTNativeExpressAd(context, slot));
			}
			listener.onNativeExpressAdLoad(ads);
		});
	}

	private static void load(AdSlot slot, BiConsumer<Integer, String> error, Runnable deliver) {
		Placeholder.post(() -> {
			if (TextUtils.isEmpty(slot.codeId) || "0".equals(slot.codeId)) {
				error.accept(40006, "code id is empty");
			} else {
				deliver.run();
			}
		});
	}
}
