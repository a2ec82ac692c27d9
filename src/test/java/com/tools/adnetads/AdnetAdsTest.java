/*
 * Drives the adnetAds module through a ModuleHost opened on the example widget, and checks its
 * callbacks and the size and place of the views it adds. Each test gets a fresh host from the
 * @Before method. The private call helper goes through host.call, which runs what the call posts
 * before returning, so assertions see the settled view tree. Calls.now is used where several calls
 * must arrive before any posted answer runs. Expected sizes are worked from the 320x470 display,
 * and most tests end by checking the whole callback order from Calls.types.
 */
package com.tools.adnetads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.status.SDKStatus;
import com.tools.host.Calls;
import com.tools.host.ModuleHost;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemProperties;

import java.io.File;
import java.util.List;

import standin.Placeholder;

// Robolectric's display is 320x470 px at density 1; the module reads it once when it is created.
@RunWith(RobolectricTestRunner.class)
public class AdnetAdsTest {

	/**
	 * JUnit makes a new test object for each test, so callbacks and module instances never carry
	 * over from one test to the next.
	 */
	private final ModuleHost host = new ModuleHost();
	/**
	 * The host's activity, kept to reach its window, its decor view and its framework resources.
	 */
	private Activity activity;

	@Before
	public void open() throws Exception {
		// The path is relative, so it resolves against the working directory; the tests expect to
		// be run from the folder that holds example/widget.
		activity = host.open(new File("example/widget"));
	}

	@Test
	public void initSdkReportsTheVersionAndTakesTheFeatureAppIdOnlyWhenEmpty() throws Exception {
		// With no appId argument, the id set on the SDK is one the module found without the
		// arguments.
		call("initSdk", "{}");
		assertEquals("1110000001", GDTAdSdk.getAppId());
		// A non-empty appId argument replaces it.
		call("initSdk", "{\"appId\":\"42\"}");
		assertEquals("42", GDTAdSdk.getAppId());
		// Each initSdk answers with exactly one onInit, wherever the id came from.
		assertEquals(List.of("onInit", "onInit"), Calls.types(host));
		// The version reported is the SDK's own integration version, read back here from onInit's
		// result.
		assertEquals(SDKStatus.getIntegrationSDKVersion(),
				Calls.last(host, "onInit").getJSONObject("result").getString("version"));
	}

	@Test
	public void splashFillsTheScreenAnswersOnShowingAndClosesByItself() throws Exception {
		call("showSplashAD", "{\"posId\":\"1\"}");
		// area climbs from the text block to the view the module sized, which takes the full 320
		// px display width.
		View area = area("AD 1");
		assertEquals(320, area.getLayoutParams().width);
		assertEquals(fullHeight(), area.getLayoutParams().height);
		View decor = activity.getWindow().getDecorView();
		// Showing the splash hides the status bar by setting the fullscreen flag on the decor
		// view.
		assertTrue((decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN) != 0);
		// A second call while the splash is up adds only onShowing to the list below, not another
		// onLoad.
		call("showSplashAD", "{\"posId\":\"1\"}");
		// When the splash's time runs out it closes by itself: its view is gone and the decor's
		// flags are back to visible.
		host.advance(Placeholder.SPLASH_MS);
		assertNull(host.find("AD 1"));
		assertEquals(View.SYSTEM_UI_FLAG_VISIBLE, decor.getSystemUiVisibility());
		// After the close, a new call loads again, giving a fresh onLoad and onShow.
		call("showSplashAD", "{\"posId\":\"1\"}");
		assertEquals(List.of("onLoad", "onShow", "onShowing", "onClosed", "onLoad", "onShow"), Calls.types(host));
	}

	@Test
	public void splashLogoTakesTheBottomSixteenPercent() throws Exception {
		call("showSplashAD", "{\"posId\":\"1\",\"logo\":\"widget://image/logo.png\"}");
		int full = fullHeight();
		// The cast truncates, so any fraction of the 16% strip stays with the ad area; for example
		// 79.04 px becomes 79.
		int logo = (int) (full * 0.16);
		View area = area("AD 1");
		assertEquals(full - logo, area.getLayoutParams().height);
		// The logo strip is the ad area's sibling, at index 1 of their shared parent.
		ImageView strip = (ImageView) ((ViewGroup) area.getParent()).getChildAt(1);
		ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) strip.getLayoutParams();
		assertEquals(320, params.width);
		assertEquals(logo, params.height);
		// A top margin equal to the ad's height puts the strip directly under the ad.
		assertEquals(full - logo, params.topMargin);
		// The image from the logo argument was loaded into the strip.
		assertNotNull(strip.getDrawable());
		// One call, then Close: the list has onClosed but no onShowing.
		host.tap("Close");
		assertEquals(List.of("onLoad", "onShow", "onClosed"), Calls.types(host));
	}

	@Test
	public void bannerSizesFromTheDisplayOrRectReplacesAndCloses() throws Exception {
		call("showBannerAD", "{\"posId\":\"1\"}");
		View banner = area("AD 1");
		assertEquals(320, banner.getLayoutParams().width);
		// Integer division: 320 / 6 gives 53, so the default banner height follows from the
		// display width.
		assertEquals(320 / 6, banner.getLayoutParams().height);
		// Without frameName, the banner's wrapper sits directly under window().
		assertEquals(window(), banner.getParent().getParent());
		// A tap on the ad reports onClicked, and Close then removes the banner.
		host.tap("AD 1");
		host.tap("Close");
		assertNull(host.find("AD 1"));

		call("showBannerAD", "{\"posId\":\"2\",\"rect\":{\"x\":10,\"y\":100,\"w\":300,\"h\":50},\"frameName\":\"f\"}");
		banner = area("AD 2");
		assertEquals(300, banner.getLayoutParams().width);
		assertEquals(50, banner.getLayoutParams().height);
		// The rect's x and y land as margins on the banner's parent, and its w and h as the
		// banner's own size.
		ViewGroup.MarginLayoutParams at = margins((View) banner.getParent());
		assertEquals(10, at.leftMargin);
		assertEquals(100, at.topMargin);
		// With frameName there is one more level between the banner and window().
		assertEquals(window(), banner.getParent().getParent().getParent());

		// A new show replaces the banner already up rather than adding a second one.
		call("showBannerAD", "{\"posId\":\"3\"}");
		assertNull(host.find("AD 2"));
		assertNotNull(host.find("AD 3"));
		// closeBannerAD removes the banner without an onClosed, as the list below shows.
		call("closeBannerAD", "{}");
		assertNull(host.find("AD 3"));
		assertEquals(List.of("onLoad", "onShow", "onClicked", "onClosed", "onLoad", "onShow", "onLoad", "onShow"),
				Calls.types(host));
	}

	@Test
	public void interstitialShowsOnRenderAndLoadsAgainAfterClose() throws Exception {
		call("showInterstitialAD", "{\"posId\":\"1\"}");
		assertNotNull(host.find("AD 1"));
		// The second call while the ad is up gives onShowing; after Close, a third call loads
		// afresh.
		call("showInterstitialAD", "{\"posId\":\"1\"}");
		host.tap("Close");
		assertNull(host.find("AD 1"));
		call("showInterstitialAD", "{\"posId\":\"1\"}");
		assertEquals(List.of("onLoad", "onShow", "onShowing", "onClosed", "onLoad", "onShow"), Calls.types(host));
	}

	@Test
	public void fullScreenVideoShowsOnceCachedAndCloses() throws Exception {
		call("showFullScreenVideoAD", "{\"posId\":\"1\"}");
		assertNotNull(host.find("AD 1"));
		// Same sequence as the interstitial: a repeat call gives onShowing, and the call after
		// Close loads again.
		call("showFullScreenVideoAD", "{\"posId\":\"1\"}");
		host.tap("Close");
		assertNull(host.find("AD 1"));
		call("showFullScreenVideoAD", "{\"posId\":\"1\"}");
		assertEquals(List.of("onLoad", "onShow", "onShowing", "onClosed", "onLoad", "onShow"), Calls.types(host));
	}

	@Test
	public void rewardVideoCompletesRewardsAndCloses() throws Exception {
		// The userId given to initSdk and the customData given to the show call go with the reward
		// ad.
		call("initSdk", "{\"userId\":\"u1\"}");
		call("showRewardVideoAD", "{\"posId\":\"1\",\"customData\":\"c1\"}");
		call("showRewardVideoAD", "{\"posId\":\"1\"}");
		// Letting the video run to its end brings onCompleted, then onReward, both before Close.
		host.advance(Placeholder.VIDEO_MS);
		host.tap("Close");
		assertNull(host.find("AD 1"));
		call("showRewardVideoAD", "{\"posId\":\"1\"}");
		assertEquals(List.of("onInit", "onLoad", "onShow", "onShowing", "onCompleted", "onReward", "onClosed",
				"onLoad", "onShow"), Calls.types(host));
	}

	@Test
	public void nativeExpressLoadsTwiceForItsVideoAndClosesOrIsEmptied() throws Exception {
		call("showNativeExpressAD", "{\"posId\":\"1\",\"rect\":{\"x\":5,\"y\":200,\"w\":300,\"h\":150},\"frameName\":\"f\"}");
		// The ad view is the parent of its text block; its size comes from the rect's w and h.
		View ad = (View) host.find("AD 1").getParent();
		assertEquals(300, ad.getLayoutParams().width);
		assertEquals(150, ad.getLayoutParams().height);
		// The rect's x and y sit on the container two levels above the ad, and that container is
		// under window() by two more levels.
		View container = (View) ad.getParent().getParent();
		assertEquals(5, margins(container).leftMargin);
		assertEquals(200, margins(container).topMargin);
		assertEquals(window(), container.getParent().getParent());
		call("showNativeExpressAD", "{\"posId\":\"1\"}");
		// The list below has a second onLoad before onShowing, which is the module reporting a
		// load twice for this ad.
		host.advance(Placeholder.VIDEO_MS);
		host.tap("Close");
		// Close hides the container with GONE rather than removing it.
		assertEquals(View.GONE, container.getVisibility());
		assertEquals(List.of("onLoad", "onShow", "onLoad", "onShowing", "onCompleted", "onClosed"),
				Calls.types(host));

		// Cleared so that the next list holds only the calls from here on.
		host.callbacks.clear();
		call("showNativeExpressAD", "{\"posId\":\"2\"}");
		container = (View) host.find("AD 2").getParent().getParent().getParent();
		// Without a rect the container is found one level further up, and its top margin is 0.
		assertEquals(0, margins(container).topMargin);
		call("closeNativeExpressAD", "{}");
		// closeNativeExpressAD empties the container and sends no callback.
		assertEquals(0, ((ViewGroup) container).getChildCount());
		// Running out the video time after the close adds nothing to the list.
		host.advance(Placeholder.VIDEO_MS);
		call("showNativeExpressAD", "{\"posId\":\"2\"}");
		assertEquals(List.of("onLoad", "onShow", "onLoad", "onLoad", "onShow", "onLoad"), Calls.types(host));

		// closed, or closed and shown anew, before the SDK answers: only the last call's ad shows
		call("closeNativeExpressAD", "{}");
		// Calls.now leaves the show's posted answer pending, so the close arrives first; once the
		// looper runs, the closed request must not show.
		Calls.now(host, "adnetAds", "showNativeExpressAD", "{\"posId\":\"3\"}");
		Calls.now(host, "adnetAds", "closeNativeExpressAD", "{}");
		host.advance(0);
		assertNull(host.find("AD 3"));
		// Show, close, show, all before the looper runs: only the last request, posId 5, ends up
		// on screen.
		Calls.now(host, "adnetAds", "showNativeExpressAD", "{\"posId\":\"4\"}");
		Calls.now(host, "adnetAds", "closeNativeExpressAD", "{}");
		Calls.now(host, "adnetAds", "showNativeExpressAD", "{\"posId\":\"5\"}");
		host.advance(0);
		assertNull(host.find("AD 4"));
		assertNotNull(host.find("AD 5"));
	}

	@Test
	public void navigationBarHelpersGiveTheFrameworkValuesAndHonourTheOverride() {
		Resources res = activity.getResources();
		// The framework's own setting is read so the expectations hold on whatever configuration
		// Robolectric runs.
		boolean bar = res.getBoolean(res.getIdentifier("config_showNavigationBar", "bool", "android"));
		assertEquals(bar, AdnetAds.hasNavBar(activity));
		assertEquals(bar ? dimen("navigation_bar_height") : 0, AdnetAds.getNavigationBarHeight(activity));
		// The qemu.hw.mainkeys property overrides that setting: "1" gives no bar and height 0, and
		// "0" gives a bar with the framework's navigation_bar_height.
		ShadowSystemProperties.override("qemu.hw.mainkeys", "1");
		assertFalse(AdnetAds.hasNavBar(activity));
		assertEquals(0, AdnetAds.getNavigationBarHeight(activity));
		ShadowSystemProperties.override("qemu.hw.mainkeys", "0");
		assertTrue(AdnetAds.hasNavBar(activity));
		assertEquals(dimen("navigation_bar_height"), AdnetAds.getNavigationBarHeight(activity));
	}

	@Test
	public void emptyPosIdReportsTheErrorAndTheNextCallLoads() throws Exception {
		for (String method : List.of("showSplashAD", "showBannerAD", "showInterstitialAD", "showFullScreenVideoAD",
				"showRewardVideoAD", "showNativeExpressAD")) {
			// Cleared on each pass, so subList(0, 2) looks only at this method's callbacks.
			host.callbacks.clear();
			call(method, "{}");
			JSONObject error = Calls.last(host, "onError");
			assertFalse(error.getBoolean("status"));
			// Every show method reports a missing posId the same way: status false, code 4001, and
			// that message.
			assertEquals(4001, error.getInt("code"));
			assertEquals("posId is empty", error.getString("msg"));
			// A call with a posId right after the error loads normally, so the error left nothing
			// blocking the next call.
			call(method, "{\"posId\":\"1\"}");
			assertEquals(method, List.of("onError", "onLoad"), Calls.types(host).subList(0, 2));
		}
	}

	/**
	 * Calls adnetAds and lets everything the call posts run before returning.
	 */
	private void call(String method, String args) throws Exception {
		host.call("adnetAds", method, new JSONObject(args));
	}

	// The view the module sized: the one holding the stand-in's placeholder.
	private View area(String text) {
		// Two levels above the shown text, and a NullPointerException if no view shows that text.
		return (View) host.find(text).getParent().getParent();
	}

	private ViewGroup window() {
		// The first child of android.R.id.content; the tests expect banners and express ads to
		// hang under it.
		return (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	/**
	 * The cast throws ClassCastException if the view's layout params carry no margins.
	 */
	private static ViewGroup.MarginLayoutParams margins(View view) {
		return (ViewGroup.MarginLayoutParams) view.getLayoutParams();
	}

	// The display height with the status bar added back, as the splash takes it on this display,
	// which has no navigation bar (config_showNavigationBar is false).
	private int fullHeight() {
		return 470 + dimen("status_bar_height");
	}

	private int dimen(String name) {
		Resources res = activity.getResources();
		// Looks up a framework dimen by name and returns it in whole pixels; an unknown name gives
		// identifier 0, and the lookup then throws.
		return res.getDimensionPixelSize(res.getIdentifier(name, "dimen", "android"));
	}
}
