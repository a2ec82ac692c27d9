/*
 * Drives the msspAds module through a ModuleHost opened on the example widget. For each ad kind it
 * checks the ordered callback types the host records, the sizes and parents of the ad views, and
 * the window's system UI flags. open gives each test a fresh activity; call passes JSON arguments,
 * and Calls lists the recorded types and finds an ad's view by posId. A repeated show while an ad
 * is up is expected to answer onShowing, and a show after close starts again with onLoad.
 */
package com.tools.msspads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.baidu.mobads.sdk.api.AdSettings;
import com.baidu.mobads.sdk.api.BDAdConfig;
import com.baidu.mobads.sdk.api.MobadsPermissionSettings;
import com.tools.host.Calls;
import com.tools.host.ModuleHost;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;

import standin.Placeholder;

@RunWith(RobolectricTestRunner.class)
public class MsspAdsTest {

	// Display 320x470 plus the 24 px status bar and 48 px navigation bar the splash adds back.
	private static final int SPLASH_H = 470 + 24 + 48;
	/**
	 * 0.16 of 542 is 86.72, cast down to 86, so the ad keeps 542 - 86 = 456 px.
	 */
	private static final int LOGO_H = (int) (SPLASH_H * 0.16);

	private final ModuleHost host = new ModuleHost();
	private Activity activity;

	@Before
	public void open() throws Exception {
		activity = host.open(new File("example/widget"));
	}

	private void call(String method, String args) throws Exception {
		host.call("msspAds", method, new JSONObject(args));
	}

	private List<String> types() {
		return Calls.types(host);
	}

	/**
	 * SYSTEM_UI_FLAG_VISIBLE is 0, so comparing against it checks that every flag is cleared
	 * again.
	 */
	private int uiFlags() {
		return activity.getWindow().getDecorView().getSystemUiVisibility();
	}

	@Test
	public void initSdkReportsVersionAndHandsAppIdAndPermissionsToTheSdk() throws Exception {
		// An empty permission object leaves device id, app list and storage on but location off;
		// no appId is passed, so the expected appsid does not come from the call.
		call("initSdk", "{\"permission\":{}}");
		assertEquals(List.of("onInit"), types());
		assertEquals(AdSettings.getSDKVersion(), Calls.last(host, "onInit").getJSONObject("result").getString("version"));
		assertEquals("a0000001", BDAdConfig.current.appsid);
		assertTrue(MobadsPermissionSettings.readDeviceID && MobadsPermissionSettings.appList
				&& MobadsPermissionSettings.storage);
		assertFalse(MobadsPermissionSettings.location);

		call("initSdk", "{\"appId\":\"own\",\"appName\":\"App\",\"permission\":{\"readDeviceID\":false,\"location\":true}}");
		assertEquals("own", BDAdConfig.current.appsid);
		assertEquals("App", BDAdConfig.current.appName);
		assertFalse(MobadsPermissionSettings.readDeviceID);
		assertTrue(MobadsPermissionSettings.location && MobadsPermissionSettings.appList);

		// A call without permission leaves the switches as the previous call set them:
		// readDeviceID false, location true.
		call("initSdk", "{\"appId\":\"own\"}");
		assertFalse(MobadsPermissionSettings.readDeviceID);
		assertTrue(MobadsPermissionSettings.location);
	}

	@Test
	public void splashFillsTheScreenHidesTheBarsAndClosesByItself() throws Exception {
		call("showSplashAD", "{\"posId\":\"1\"}");
		assertEquals(List.of("onLoad", "onShow"), types());
		// Calls.ad gives the posId's view; the splash sizes it to the full display width and to
		// the height with both bars added, 542.
		ViewGroup.LayoutParams size = Calls.ad(host, "1").getLayoutParams();
		assertEquals(320, size.width);
		assertEquals(SPLASH_H, size.height);
		// While the splash shows, the decor view must carry the fullscreen flag.
		assertNotEquals(0, uiFlags() & View.SYSTEM_UI_FLAG_FULLSCREEN);

		// A second call while the ad is up only adds onShowing; advancing SPLASH_MS then ends the
		// splash by itself with onClosed.
		call("showSplashAD", "{\"posId\":\"1\"}");
		host.advance(Placeholder.SPLASH_MS);
		assertEquals(List.of("onLoad", "onShow", "onShowing", "onClosed"), types());
		assertNull(Calls.ad(host, "1"));
		assertEquals(View.SYSTEM_UI_FLAG_VISIBLE, uiFlags());

		// After the close the list holds four entries, so the new call's onLoad lands at index 4
		// and its onShow at 5.
		call("showSplashAD", "{\"posId\":\"1\"}");
		assertEquals("onShow", types().get(5));
	}

	@Test
	public void splashLogoTakesAStripBelowTheAd() throws Exception {
		call("showSplashAD", "{\"posId\":\"2\",\"logo\":\"widget://image/logo.png\"}");
		View ad = Calls.ad(host, "2");
		assertEquals(SPLASH_H - LOGO_H, ad.getLayoutParams().height);
		ViewGroup container = (ViewGroup) ((View) ad.getParent()).getParent();
		ImageView logo = (ImageView) container.getChildAt(1);
		// The strip takes the 86 px under the ad: full width, top margin 456.
		ViewGroup.MarginLayoutParams strip = (ViewGroup.MarginLayoutParams) logo.getLayoutParams();
		assertEquals(320, strip.width);
		assertEquals(LOGO_H, strip.height);
		assertEquals(SPLASH_H - LOGO_H, strip.topMargin);

		// Skip closes at once with onClosed and no skip event, empties the container and restores
		// the bars.
		host.tap("Skip");
		assertEquals(List.of("onLoad", "onShow", "onClosed"), types());
		assertEquals(0, container.getChildCount());
		assertEquals(View.SYSTEM_UI_FLAG_VISIBLE, uiFlags());
	}

	@Test
	public void bannerTakesRectAndFrameAndReportsClickAndClose() throws Exception {
		call("showBannerAD", "{\"posId\":\"3\",\"frameName\":\"f\",\"rect\":{\"x\":10,\"y\":20,\"w\":300,\"h\":45}}");
		assertEquals(List.of("onLoad", "onShow"), types());
		// The posId's view fills the AdView at match-parent size, so the size from rect is on its
		// parent.
		View adView = (View) Calls.ad(host, "3").getParent();
		assertEquals(300, adView.getLayoutParams().width);
		assertEquals(45, adView.getLayoutParams().height);
		View container = (View) adView.getParent();
		ViewGroup.MarginLayoutParams at = (ViewGroup.MarginLayoutParams) container.getLayoutParams();
		assertEquals(10, at.leftMargin);
		assertEquals(20, at.topMargin);
		View window = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		assertSame(window, ((View) container.getParent()).getParent());

		// Tapping the ad text reports onClicked without closing; Close then reports onClosed and
		// removes the view.
		host.tap("AD 3");
		host.tap("Close");
		assertEquals(List.of("onLoad", "onShow", "onClicked", "onClosed"), types());
		assertNull(Calls.ad(host, "3"));
	}

	@Test
	public void bannerDefaultsToTheDisplayIsReplacedAndClosedByCloseBannerAD() throws Exception {
		call("showBannerAD", "{\"posId\":\"4\"}");
		View adView = (View) Calls.ad(host, "4").getParent();
		// With no rect, the width is 320 / 6 = 53 and the height is 53 / 6 = 8 in integer
		// division.
		assertEquals(320 / 6, adView.getLayoutParams().width);
		assertEquals(320 / 6 / 6, adView.getLayoutParams().height);
		assertSame(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0),
				adView.getParent().getParent());

		call("showBannerAD", "{\"posId\":\"5\"}");
		assertNull(Calls.ad(host, "4"));
		assertEquals(List.of("onLoad", "onShow", "onLoad", "onShow"), types());

		// closeBannerAD removes the banner without adding a callback, so the count stays 4.
		call("closeBannerAD", "{}");
		assertNull(Calls.ad(host, "5"));
		assertEquals(4, types().size());
	}

	@Test
	public void interstitialShowsOverTheWindowOnceReadyAndCloses() throws Exception {
		call("showInterstitialAD", "{\"posId\":\"6\"}");
		// The second call finds the ad already shown and only reports onShowing.
		call("showInterstitialAD", "{\"posId\":\"6\"}");
		assertEquals(List.of("onLoad", "onShow", "onShowing"), types());
		assertSame(activity.findViewById(android.R.id.content), Calls.ad(host, "6").getParent());

		host.tap("Close");
		assertNull(Calls.ad(host, "6"));
		// Once closed, the next call loads anew, giving onLoad and onShow at indexes 4 and 5.
		call("showInterstitialAD", "{\"posId\":\"6\"}");
		assertEquals(List.of("onLoad", "onShow", "onShowing", "onClosed", "onLoad", "onShow"), types());
	}

	@Test
	public void fullScreenVideoPlaysToTheEndOrIsSkippedAndCloses() throws Exception {
		call("showFullScreenVideoAD", "{\"posId\":\"7\"}");
		call("showFullScreenVideoAD", "{\"posId\":\"7\"}");
		host.advance(Placeholder.VIDEO_MS);
		host.tap("Close");
		assertEquals(List.of("onLoad", "onVideoCached", "onShow", "onShowing", "onCompleted", "onClosed"), types());
		assertNull(Calls.ad(host, "7"));

		host.callbacks.clear();
		call("showFullScreenVideoAD", "{\"posId\":\"7\"}");
		// Skip stops the play, so advancing VIDEO_MS afterwards adds no onCompleted; only
		// onSkipped comes before onClosed.
		host.tap("Skip");
		host.advance(Placeholder.VIDEO_MS);
		host.tap("Close");
		assertEquals(List.of("onLoad", "onVideoCached", "onShow", "onSkipped", "onClosed"), types());
	}

	@Test
	public void rewardVideoRewardsAfterPlayingAndCloses() throws Exception {
		call("showRewardVideoAD", "{\"posId\":\"8\",\"userId\":\"u1\"}");
		call("showRewardVideoAD", "{\"posId\":\"8\",\"userId\":\"u1\"}");
		host.advance(Placeholder.VIDEO_MS);
		host.tap("Close");
		assertEquals(List.of("onLoad", "onVideoCached", "onShow", "onShowing", "onCompleted", "onReward", "onClosed"),
				types());
		assertNull(Calls.ad(host, "8"));

		// Seven entries come first, so the new call's onLoad, onVideoCached and onShow sit at 7, 8
		// and 9.
		call("showRewardVideoAD", "{\"posId\":\"8\",\"userId\":\"u1\"}");
		assertEquals("onShow", types().get(9));
	}

	@Test
	public void emptyPosIdErrorsAndTheNextCallLoads() throws Exception {
		for (String method : List.of("showSplashAD", "showBannerAD", "showInterstitialAD", "showFullScreenVideoAD",
				"showRewardVideoAD")) {
			host.callbacks.clear();
			// An empty posId must answer with onError first: status false and a non-empty msg.
			call(method, "{\"posId\":\"\"}");
			JSONObject error = host.callbacks.get(0);
			assertEquals(method, "onError", error.getString("type"));
			assertFalse(error.getBoolean("status"));
			assertFalse(error.getString("msg").isEmpty());
			// The failed call must leave nothing that blocks the next show, whose onLoad comes
			// right after the error, at index 1.
			call(method, "{\"posId\":\"9\"}");
			assertEquals(method, "onLoad", host.callbacks.get(1).getString("type"));
		}
	}
}
