// Stand-in for the ad SDK's load manager (com.kwad.sdk.api): each load answers on the main
// looper, with an error for position id 0, else with the scene's adNum placeholder ads (one splash).
package com.kwad.sdk.api;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Function;

import standin.Placeholder;

/**
 * Every load here posts once to the main looper and builds placeholder ads from the scene alone,
 * with no network request as the SDK makes. A position id of 0 gets error 40003; otherwise the
 * listener receives adNum ads, or exactly one for a splash.
 */
public class KsLoadManager {

	public interface SplashScreenAdListener {
		void onError(int code, String msg);

		void onRequestResult(int adNumber);

		void onSplashScreenAdLoad(KsSplashScreenAd ad);
	}

	public interface InterstitialAdListener {
		void onError(int code, String msg);

		void onRequestResult(int adNumber);

		void onInterstitialAdLoad(List<KsInterstitialAd> ads);
	}

	public interface FullScreenVideoAdListener {
		void onError(int code, String msg);

		void onFullScreenVideoResult(List<KsFullScreenVideoAd> ads);

		void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> ads);
	}

	public interface RewardVideoAdListener {
		void onError(int code, String msg);

		void onRewardVideoResult(List<KsRewardVideoAd> ads);

		void onRewardVideoAdLoad(List<KsRewardVideoAd> ads);
	}

	public interface FeedAdListener {
		void onError(int code, String msg);

		void onFeedAdLoad(List<KsFeedAd> ads);
	}

	public interface DrawAdListener {
		void onError(int code, String msg);

		void onDrawAdLoad(List<KsDrawAd> ads);
	}

	KsLoadManager() {
	}

	public void loadSplashScreenAd(KsScene scene, SplashScreenAdListener listener) {
		request(scene, listener::onError, () -> {
			listener.onRequestResult(1);
			listener.onSplashScreenAdLoad(new KsSplashScreenAd(scene));
		});
	}

	public void loadInterstitialAd(KsScene scene, InterstitialAdListener listener) {
		request(scene, listener::onError, () -> {
			List<KsInterstitialAd> ads = ads(scene, KsInterstitialAd::new);
			listener.onRequestResult(ads.size());
			listener.onInterstitialAdLoad(ads);
		});
	}

	public void loadFullScreenVideoAd(KsScene scene, FullScreenVideoAdListener listener) {
		request(scene, listener::onError, () -> {
			List<KsFullScreenVideoAd> ads = ads(scene, KsFullScreenVideoAd::new);
			listener.onFullScreenVideoResult(ads);
			listener.onFullScreenVideoAdLoad(ads);
		});
	}

	public void loadRewardVideoAd(KsScene scene, RewardVideoAdListener listener) {
		request(scene, listener::onError, () -> {
			List<KsRewardVideoAd> ads = ads(scene, KsRewardVideoAd::new);
			listener.onRewardVideoResult(ads);
			listener.onRewardVideoAdLoad(ads);
		});
	}

	public void loadConfigFeedAd(KsScene scene, FeedAdListener listener) {
		request(scene, listener::onError, () -> listener.onFeedAdLoad(ads(scene, KsFeedAd::new)));
	}

	public void loadDrawAd(KsScene scene, DrawAdListener listener) {
		request(scene, listener::onError, () -> listener.onDrawAdLoad(ads(scene, KsDrawAd::new)));
	}

	private static void request(KsScene scene, BiConsumer<Integer, String> error, Runnable load) {
		Placeholder.post(() -> {
			if (scene.posId == 0) {
				error.accept(40003, "posId 0 is no ad position");
			} else {
				load.run();
			}
		});
	}

	private static <T> List<T> ads(KsScene scene, Function<KsScene, T> make) {
		List<T> ads = new ArrayList<>();
		for (int i = 0; i < scene.adNum; i++) {
			ads.add(make.apply(scene));
		}
		return ads;
	}
}
