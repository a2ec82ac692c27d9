/*
 * Runs the ksAds module through a fresh ModuleHost on the example widget, and checks the callback
 * order and the RelativeLayout params of each ad form: splash, interstitial, full-screen and
 * reward video, native express, and draw express. Tests go through the idling call helper, advance
 * the clock by Placeholder durations to let timed endings happen, and tap shown texts to click.
 * The expected sizes are worked from the 320x470 display. The draw express test also queues calls
 * with Calls.now, so that several arrive before any posted answer runs.
 */
package com.tools.ksads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.kwad.sdk.api.KsAdSDK;
import com.tools.host.Calls;
import com.tools.host.ModuleHost;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import standin.Placeholder;

@RunWith(RobolectricTestRunner.class)
public class KsAdsTest {

	/**
	 * A folder with only an empty widget config.xml, for the test that needs no appId anywhere.
	 */
	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	private final ModuleHost host = new ModuleHost();
	private Activity activity;

	@Before
	public void open() throws Exception {
		// Every test starts on the example widget; one test reopens the host on its own folder.
		activity = host.open(new File("example/widget"));
	}

	private void call(String method, String args) throws Exception {
		host.call("ksAds", method, new JSONObject(args));
	}

	/**
	 * Every ad view and container checked here has RelativeLayout params, so the cast holds for
	 * them.
	 */
	private RelativeLayout.LayoutParams params(View view) {
		return (RelativeLayout.LayoutParams) view.getLayoutParams();
	}

	@Test
	public void initSdkTakesTheFeatureAppIdAndReportsTheVersion() throws Exception {
		// An empty appId argument falls back to the widget's own id, and init succeeds.
		call("initSdk", "{\"appId\":\"\"}");
		JSONObject init = Calls.last(host, "onInit");
		assertEquals(true, init.getBoolean("status"));
		assertEquals(KsAdSDK.getSDKVersion(), init.getJSONObject("result").getString("version"));
	}

	@Test
	public void initSdkFailsWithNoAppIdAnywhereAndTakesTheArgument() throws Exception {
		Files.writeString(new File(temp.getRoot(), "config.xml").toPath(), "<widget/>");
		// No module has been made yet, so the ksAds instance built on the first call uses this
		// bare widget.
		host.open(temp.getRoot());
		call("initSdk", "{}");
		// The same module instance then succeeds when the appId arrives as an argument.
		call("initSdk", "{\"appId\":\"500000002\"}");
		assertEquals(List.of("onInit", "onInit"), Calls.types(host));
		JSONObject failed = host.callbacks.get(0);
		assertFalse(failed.getBoolean("status"));
		// A failed init still answers with onInit, but with status false and a nonzero code.
		assertNotEquals(0, failed.getInt("code"));
		assertEquals(true, host.callbacks.get(1).getBoolean("status"));
	}

	@Test
	public void splashWithLogoShowsAnswersOnShowingAndClosesByItself() throws Exception {
		call("showSplashAD", "{\"posId\":1,\"logo\":\"widget://image/logo.png\"}");
		// The second call while the splash is up gives onShowing.
		call("showSplashAD", "{\"posId\":1}");
		// display 470 + status bar 24 + navigation bar 48 = 542; the logo strip takes 16%
		ViewGroup container = (ViewGroup) Calls.ad(host, "1").getParent();
		assertEquals(320, params(Calls.ad(host, "1")).width);
		assertEquals(542 - 86, params(Calls.ad(host, "1")).height);
		RelativeLayout.LayoutParams logo = params(container.getChildAt(1));
		// 16% of 542 is 86.72, and the cast drops the fraction, leaving 86.
		assertEquals(86, logo.height);
		assertEquals(542 - 86, logo.topMargin);
		// When the splash time runs out the container is emptied, and the module reports onClosed.
		host.advance(Placeholder.SPLASH_MS);
		assertEquals(0, container.getChildCount());
		call("showSplashAD", "{\"posId\":1}");
		// The splash reports no onLoad: each round starts at onShow.
		assertEquals(List.of("onShow", "onShowing", "onClosed", "onShow"), Calls.types(host));
	}

	@Test
	public void splashWithoutLogoSkipsThenLoadsAgain() throws Exception {
		call("showSplashAD", "{\"posId\":2}");
		// Without a logo, the ad takes the full 542 px.
		assertEquals(542, params(Calls.ad(host, "2")).height);
		// Skip reports onSkipped and then onClosed, after which a new call shows again.
		host.tap("Skip");
		call("showSplashAD", "{\"posId\":2}");
		assertEquals(List.of("onShow", "onSkipped", "onClosed", "onShow"), Calls.types(host));
	}

	@Test
	public void interstitialShowsSkipsAndCloses() throws Exception {
		call("showInterstitialAD", "{\"posId\":3}");
		call("showInterstitialAD", "{\"posId\":3}");
		// Skip reports onSkipped but leaves the ad up; only Close removes it.
		host.tap("Skip");
		host.tap("Close");
		assertNull(host.find("AD 3"));
		call("showInterstitialAD", "{\"posId\":3}");
		assertEquals(List.of("onLoad", "onShow", "onShowing", "onSkipped", "onClosed", "onLoad", "onShow"),
				Calls.types(host));
	}

	@Test
	public void fullScreenVideoCompletesAndCloses() throws Exception {
		call("showFullScreenVideoAD", "{\"posId\":4}");
		call("showFullScreenVideoAD", "{\"posId\":4}");
		// Running the video to its end brings onCompleted before Close.
		host.advance(Placeholder.VIDEO_MS);
		host.tap("Close");
		assertNull(host.find("AD 4"));
		call("showFullScreenVideoAD", "{\"posId\":4}");
		assertEquals(List.of("onLoad", "onShow", "onShowing", "onCompleted", "onClosed", "onLoad", "onShow"),
				Calls.types(host));
	}

	@Test
	public void rewardVideoCompletesRewardsAndCloses() throws Exception {
		// The userId and extraData are passed straight in the show call.
		call("showRewardVideoAD", "{\"posId\":5,\"userId\":\"u1\",\"extraData\":\"level=3\"}");
		call("showRewardVideoAD", "{\"posId\":5}");
		// The finished video reports onCompleted and then onReward, ahead of Close's onClosed.
		host.advance(Placeholder.VIDEO_MS);
		host.tap("Close");
		assertNull(host.find("AD 5"));
		call("showRewardVideoAD", "{\"posId\":5}");
		assertEquals(List.of("onLoad", "onShow", "onShowing", "onCompleted", "onReward", "onClosed", "onLoad",
				"onShow"), Calls.types(host));
	}

	@Test
	public void nativeExpressInAFrameClicksDislikesAndCloses() throws Exception {
		call("showNativeExpressAD", "{\"posId\":6,\"rect\":{\"x\":10,\"y\":20,\"w\":300,\"h\":120},\"frameName\":\"f\"}");
		call("showNativeExpressAD", "{\"posId\":6}");
		View container = (View) Calls.ad(host, "6").getParent();
		ViewGroup window = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		// With frameName the container is two levels under window().
		assertSame(window, container.getParent().getParent());
		RelativeLayout.LayoutParams rect = params(container);
		// The rect's x, y, w and h are copied unchanged into the container's margins and size.
		assertEquals(List.of(10, 20, 300, 120), List.of(rect.leftMargin, rect.topMargin, rect.width, rect.height));
		host.tap("AD 6");
		host.tap("Close");
		// Close hides the container with GONE rather than removing it.
		assertEquals(View.GONE, container.getVisibility());
		// without rect: the display's width, height 0
		call("showNativeExpressAD", "{\"posId\":6}");
		View second = (View) Calls.ad(host, "6").getParent();
		// Without a rect, the width is the display's 320 px and the height is 0.
		assertEquals(List.of(320, 0), List.of(params(second).width, params(second).height));
		call("closeNativeExpressAD", "{}");
		// closeNativeExpressAD also hides with GONE, and it adds no callback.
		assertEquals(View.GONE, second.getVisibility());
		assertEquals(List.of("onLoad", "onShow", "onShowing", "onClicked", "onClosed", "onLoad", "onShow"),
				Calls.types(host));
	}

	@Test
	public void drawExpressCompletesTogglesAndCloses() throws Exception {
		call("showDrawExpressAD", "{\"posId\":7,\"rect\":{\"x\":0,\"y\":10,\"w\":200,\"h\":300}}");
		ViewGroup container = (ViewGroup) Calls.ad(host, "7").getParent();
		// The rect sets the container's size; no frameName is given here.
		assertEquals(List.of(200, 300), List.of(params(container).width, params(container).height));
		host.advance(Placeholder.VIDEO_MS);
		// A show call while an ad is up toggles it off: the container is emptied and no callback
		// arrives.
		call("showDrawExpressAD", "{\"posId\":7}");
		assertEquals(0, container.getChildCount());
		// without rect: the display's size
		call("showDrawExpressAD", "{\"posId\":7}");
		ViewGroup second = (ViewGroup) Calls.ad(host, "7").getParent();
		// Without a rect, the container gets the display's 320x470, with no bars added.
		assertEquals(List.of(320, 470), List.of(params(second).width, params(second).height));
		call("closeDrawExpressAD", "{}");
		// closeDrawExpressAD empties the container and adds no callback.
		assertEquals(0, second.getChildCount());
		assertEquals(List.of("onLoad", "onShow", "onCompleted", "onLoad", "onShow"), Calls.types(host));

		// closed, or toggled and shown anew, before the SDK answers: only the last call's ad shows
		host.callbacks.clear();
		// Calls.now leaves the posted answer pending, so the close arrives first and the ad never
		// shows.
		Calls.now(host, "ksAds", "showDrawExpressAD", "{\"posId\":11}");
		Calls.now(host, "ksAds", "closeDrawExpressAD", "{}");
		host.advance(0);
		assertNull(Calls.ad(host, "11"));
		// Show, toggle and show again before the looper runs: posId 12 is off and only 13 is up,
		// with a single onLoad and onShow in the list below.
		Calls.now(host, "ksAds", "showDrawExpressAD", "{\"posId\":12}");
		Calls.now(host, "ksAds", "showDrawExpressAD", "{\"posId\":12}");
		Calls.now(host, "ksAds", "showDrawExpressAD", "{\"posId\":13}");
		host.advance(0);
		assertNull(Calls.ad(host, "12"));
		assertNotNull(Calls.ad(host, "13"));
		assertEquals(List.of("onLoad", "onShow"), Calls.types(host));
	}

	@Test
	public void missingPosIdFailsWithTheSdkErrorAndClearsTheFlag() throws Exception {
		// Each of these six show methods must fail alike without a posId.
		for (String method : List.of("showSplashAD", "showInterstitialAD", "showFullScreenVideoAD",
				"showRewardVideoAD", "showNativeExpressAD", "showDrawExpressAD")) {
			call(method, "{}");
			JSONObject error = Calls.last(host, "onError");
			assertFalse(error.getBoolean("status"));
			// The error carries the SDK's own nonzero code and a non-empty message.
			assertNotEquals(0, error.getInt("code"));
			assertFalse(error.getString("msg").isEmpty());
		}
		// Native and draw express still load after their errors, so a failed call leaves no flag
		// set that blocks the next one.
		call("showNativeExpressAD", "{\"posId\":8}");
		call("showDrawExpressAD", "{\"posId\":8}");
		assertEquals(List.of("onError", "onError", "onError", "onError", "onError", "onError", "onLoad", "onShow",
				"onLoad", "onShow"), Calls.types(host));
	}
}
