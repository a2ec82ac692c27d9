/*
 * Drives the partnerAds module through a ModuleHost on the example widget and checks init's SDK
 * config and privacy controller. For each ad kind it also checks the ordered callback types and
 * the ad views' sizes, margins and parents. call runs a method through the host, while Calls.now
 * lets several calls be made before the SDK answers; host.advance moves the clock, and advance(0)
 * runs what is already due. The assert helpers compare the whole callback list and a view's layout
 * params. Videos can be preloaded by a load method and shown with an empty object.
 */
package com.tools.partnerads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.tools.host.Calls;
import com.tools.host.ModuleHost;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import standin.Placeholder;

// Display 320x470 px; the splash counts the 24 px status and 48 px navigation bars it hides: 542.
// The xhdpi tests have density 2: 640x940 px, 320x470 dp.
@RunWith(RobolectricTestRunner.class)
public class PartnerAdsTest {

	/**
	 * Gives initWithoutAnyAppIdFails a folder of its own to open.
	 */
	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	private final ModuleHost host = new ModuleHost();
	private Activity activity;

	@Before
	public void open() throws Exception {
		activity = host.open(new File("example/widget"));
	}

	private void call(String method, String args) throws Exception {
		host.call("partnerAds", method, new JSONObject(args));
	}

	private void assertTypes(String... types) {
		assertEquals(List.of(types), Calls.types(host));
	}

	private static void assertSize(View view, int width, int height) {
		assertEquals(width, view.getLayoutParams().width);
		assertEquals(height, view.getLayoutParams().height);
	}

	private static void assertMargins(View view, int left, int top) {
		ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
		assertEquals(left, margins.leftMargin);
		assertEquals(top, margins.topMargin);
	}

	@Test
	public void initTakesTheFeatureAppIdAndFillsThePrivacyController() throws Exception {
		// permission turns off only location, yet phone state is expected to be off too; wifi
		// state and external write stay on.
		call("initSdk", "{\"oaId\":\"oa-1\",\"imei\":\"86001\",\"permission\":{\"isCanUseLocation\":false}}");
		assertTypes("onInit");
		assertEquals(TTAdSdk.getAdManager().getSDKVersion(), Calls.last(host, "onInit").getJSONObject("result").get("version"));
		// No appId is passed, so 5000001 does not come from the call's arguments.
		assertEquals("5000001", TTAdSdk.getConfig().getAppId());
		TTCustomController privacy = TTAdSdk.getConfig().getCustomController();
		assertEquals("oa-1", privacy.getDevOaid());
		assertEquals("86001", privacy.getDevImei());
		assertFalse(privacy.isCanUsePhoneState());
		assertFalse(privacy.isCanUseLocation());
		assertTrue(privacy.isCanUseWifiState() && privacy.isCanUseWriteExternal());

		// Each init builds a fresh controller: the earlier oaId is gone, and phone state and
		// location are back on.
		call("initSdk", "{\"appId\":\"42\"}");
		assertEquals("42", TTAdSdk.getConfig().getAppId());
		privacy = TTAdSdk.getConfig().getCustomController();
		assertNull(privacy.getDevOaid());
		assertTrue(privacy.isCanUsePhoneState() && privacy.isCanUseLocation());
	}

	@Test
	public void initWithoutAnyAppIdFails() throws Exception {
		// A config.xml holding only an empty widget element leaves no app id anywhere, so init
		// must report a failing status and a non-zero code.
		Files.writeString(new File(temp.getRoot(), "config.xml").toPath(), "<widget/>");
		activity = host.open(temp.getRoot());
		call("initSdk", "{}");
		JSONObject init = Calls.last(host, "onInit");
		assertFalse(init.getBoolean("status"));
		assertNotEquals(0, init.getInt("code"));
	}

	@Test
	public void splashFillsTheScreenAnswersOnShowingEndsByItselfThenSkips() throws Exception {
		call("showSplashAD", "{\"posId\":\"s1\"}");
		assertTypes("onLoad", "onShow");
		assertFalse(Calls.last(host, "onShow").getJSONObject("result").getString("request_id").isEmpty());
		// The splash size sits on the ad view's parent: full width and 542 px high.
		assertSize((View) Calls.ad(host, "s1").getParent(), 320, 542);
		// The repeat call while the splash is shown answers onShowing, and SPLASH_MS then closes
		// it.
		call("showSplashAD", "{\"posId\":\"s1\"}");
		host.advance(Placeholder.SPLASH_MS);
		assertTypes("onLoad", "onShow", "onShowing", "onClosed");
		assertNull(Calls.ad(host, "s1"));

		// Unlike the msspAds splash, Skip here reports onSkipped before onClosed; subList(4, 8)
		// picks the third call's four entries.
		call("showSplashAD", "{\"posId\":\"s1\"}");
		host.tap("Skip");
		assertEquals(List.of("onLoad", "onShow", "onSkipped", "onClosed"), Calls.types(host).subList(4, 8));
	}

	@Test
	public void splashLogoTakesAFifthAndATapClicksAndCloses() throws Exception {
		call("showSplashAD", "{\"posId\":\"s1\",\"logo\":\"widget://image/logo.png\"}");
		ViewGroup splash = (ViewGroup) Calls.ad(host, "s1").getParent().getParent();
		// 542 / 5 = 108.4 gives a 108 px logo strip, leaving 542 - 108 = 434 for the ad; the strip
		// starts at top margin 434.
		assertSize(splash.getChildAt(0), 320, 434);
		assertSize(splash.getChildAt(1), 320, 108);
		assertMargins(splash.getChildAt(1), 0, 434);
		// The tap reports onClicked, and the close has come by the time SPLASH_MS has passed.
		host.tap("AD s1");
		host.advance(Placeholder.SPLASH_MS);
		assertTypes("onLoad", "onShow", "onClicked", "onClosed");
	}

	@Test
	public void bannerInARectRefreshesAndClosesOnDislike() throws Exception {
		// refresh counts in seconds: 10 brings a new onShow at 10000 ms.
		call("showBannerAD", "{\"posId\":\"b1\",\"refresh\":10,\"rect\":{\"x\":10,\"y\":20,\"w\":300,\"h\":50}}");
		assertTypes("onLoad", "onShow");
		// Here the rect size is on the ad view itself and the margins on its parent.
		assertSize(Calls.ad(host, "b1"), 300, 50);
		assertMargins((View) Calls.ad(host, "b1").getParent(), 10, 20);
		// At 9999 ms nothing is new; one more ms brings the refresh, an onShow with no onLoad.
		host.advance(9999);
		assertTypes("onLoad", "onShow");
		host.advance(1);
		host.tap("Close");
		assertTypes("onLoad", "onShow", "onShow", "onClosed");
		assertNull(Calls.ad(host, "b1"));
	}

	@Test
	@Config(qualifiers = "xhdpi")
	public void bannerDefaultsToASixthHighInAFrameIsReplacedAndCloses() throws Exception {
		call("showBannerAD", "{\"posId\":\"b1\",\"frameName\":\"main\"}");
		// At density 2 the display is 640 px wide, and the default height is 640 / 6 = 106 in
		// integer division.
		assertSize(Calls.ad(host, "b1"), 640, 106);
		View window = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(window, Calls.ad(host, "b1").getParent().getParent().getParent()); // in frame "main" in the window
		// Showing b2 removes b1, and closeBannerAD removes b2 without a callback.
		call("showBannerAD", "{\"posId\":\"b2\"}");
		assertNull(Calls.ad(host, "b1"));
		call("closeBannerAD", "{}");
		assertNull(Calls.ad(host, "b2"));
		assertTypes("onLoad", "onShow", "onLoad", "onShow");

		// closed, or closed and shown anew, before the SDK answers: only the last call's banner shows
		Calls.now(host, "partnerAds", "showBannerAD", "{\"posId\":\"b3\"}");
		Calls.now(host, "partnerAds", "closeBannerAD", "{}");
		// advance(0) runs what is already due, so the SDK's answer for b3 arrives after the close
		// and must not attach.
		host.advance(0);
		assertNull(Calls.ad(host, "b3"));
		Calls.now(host, "partnerAds", "showBannerAD", "{\"posId\":\"b4\"}");
		Calls.now(host, "partnerAds", "closeBannerAD", "{}");
		Calls.now(host, "partnerAds", "showBannerAD", "{\"posId\":\"b5\"}");
		host.advance(0);
		assertNull(Calls.ad(host, "b4"));
		assertNotNull(Calls.ad(host, "b5"));
	}

	@Test
	public void interstitialShowsOverTheWindowUntilClosed() throws Exception {
		call("showInterstitialAD", "{\"posId\":\"i1\"}");
		// The interstitial is put straight into the content view.
		assertEquals(activity.findViewById(android.R.id.content), Calls.ad(host, "i1").getParent());
		// The second call answers onShowing; after Close, the third call loads again.
		call("showInterstitialAD", "{\"posId\":\"i1\"}");
		host.tap("Close");
		assertNull(Calls.ad(host, "i1"));
		call("showInterstitialAD", "{\"posId\":\"i1\"}");
		assertTypes("onLoad", "onShow", "onShowing", "onClosed", "onLoad", "onShow");
	}

	@Test
	public void fullScreenVideoShowsThePreloadedAdOnceThenLoadsByItself() throws Exception {
		call("loadFullScreenVideoAD", "{\"posId\":\"f1\"}");
		// The preload alone reports onLoad and onVideoCached, and the show with {} uses it.
		assertTypes("onLoad", "onVideoCached");
		String requestId = Calls.last(host, "onLoad").getJSONObject("result").getString("request_id");
		call("showFullScreenVideoAD", "{}");
		host.advance(Placeholder.VIDEO_MS);
		host.tap("Close");
		assertTypes("onLoad", "onVideoCached", "onShow", "onCompleted", "onClosed");
		// onClosed carries the same request_id as the preload's onLoad, so the preloaded ad is the
		// one that was shown.
		assertEquals(requestId, Calls.last(host, "onClosed").getJSONObject("result").getString("request_id"));

		host.callbacks.clear();
		// The preload has been used up, so this show loads its own: onLoad, onVideoCached and
		// onShow, then onShowing for the repeat.
		call("showFullScreenVideoAD", "{\"posId\":\"f1\"}");
		call("showFullScreenVideoAD", "{\"posId\":\"f1\"}");
		host.tap("Close");
		// After Close, a further show loads anew again.
		call("showFullScreenVideoAD", "{\"posId\":\"f1\"}");
		assertTypes("onLoad", "onVideoCached", "onShow", "onShowing", "onClosed", "onLoad", "onVideoCached", "onShow");

		// shown before the preload has answered: the show loads its own
		host.tap("Close");
		Calls.now(host, "partnerAds", "loadFullScreenVideoAD", "{\"posId\":\"f2\"}");
		Calls.now(host, "partnerAds", "showFullScreenVideoAD", "{\"posId\":\"f2\"}");
		// advance(0) lets both SDK answers run, and the view for f2 must still appear.
		host.advance(0);
		assertNotNull(Calls.ad(host, "f2"));
	}

	@Test
	public void rewardVideoRewardsAfterTheVideoButNotWhenSkipped() throws Exception {
		// userId and mediaExtra go with the preload call.
		call("loadRewardVideoAD", "{\"posId\":\"r1\",\"userId\":\"u1\",\"mediaExtra\":\"x\"}");
		call("showRewardVideoAD", "{}");
		host.advance(Placeholder.VIDEO_MS);
		host.tap("Close");
		// onReward follows onCompleted once VIDEO_MS has played.
		assertTypes("onLoad", "onVideoCached", "onShow", "onCompleted", "onReward", "onClosed");

		host.callbacks.clear();
		call("showRewardVideoAD", "{\"posId\":\"r1\"}");
		call("showRewardVideoAD", "{\"posId\":\"r1\"}");
		// Skip stops the play: even after VIDEO_MS, neither onCompleted nor onReward appears.
		host.tap("Skip");
		host.advance(Placeholder.VIDEO_MS);
		host.tap("Close");
		assertTypes("onLoad", "onVideoCached", "onShow", "onShowing", "onSkipped", "onClosed");

		// shown before the preload has answered: the show loads its own
		Calls.now(host, "partnerAds", "loadRewardVideoAD", "{\"posId\":\"r2\"}");
		Calls.now(host, "partnerAds", "showRewardVideoAD", "{\"posId\":\"r2\"}");
		host.advance(0);
		assertNotNull(Calls.ad(host, "r2"));
	}

	@Test
	public void nativeExpressAttachesInItsRectCompletesAndCloses() throws Exception {
		call("showNativeExpressAD", "{\"posId\":\"n1\",\"rect\":{\"x\":0,\"y\":100,\"w\":320,\"h\":200}}");
		// Size on the ad, margins on its parent, as for the banner.
		assertSize(Calls.ad(host, "n1"), 320, 200);
		assertMargins((View) Calls.ad(host, "n1").getParent(), 0, 100);
		call("showNativeExpressAD", "{\"posId\":\"n1\"}");
		// The repeat call answers onShowing, and VIDEO_MS of play gives onCompleted before Close.
		host.advance(Placeholder.VIDEO_MS);
		host.tap("Close");
		assertNull(Calls.ad(host, "n1"));
		assertTypes("onLoad", "onShow", "onShowing", "onCompleted", "onClosed");

		host.callbacks.clear();
		call("showNativeExpressAD", "{\"posId\":\"n1\"}");
		// Closing right after the show stops it, so advancing VIDEO_MS adds no onCompleted.
		call("closeNativeExpressAD", "{}");
		host.advance(Placeholder.VIDEO_MS);
		assertNull(Calls.ad(host, "n1"));
		assertTypes("onLoad", "onShow");

		// closed before the SDK answers, or while the ad renders: it stays out
		host.callbacks.clear();
		Calls.now(host, "partnerAds", "showNativeExpressAD", "{\"posId\":\"n2\"}");
		Calls.now(host, "partnerAds", "closeNativeExpressAD", "{}");
		host.advance(0);
		Calls.now(host, "partnerAds", "showNativeExpressAD", "{\"posId\":\"n3\"}");
		// runOneTask runs a single main-looper task, moving n3 part way, so the close lands while
		// it renders.
		shadowOf(Looper.getMainLooper()).runOneTask();
		Calls.now(host, "partnerAds", "closeNativeExpressAD", "{}");
		host.advance(0);
		assertNull(Calls.ad(host, "n2"));
		assertNull(Calls.ad(host, "n3"));
		// Across all three attempts only one onLoad is recorded, and neither ad attaches.
		assertTypes("onLoad");
	}

	@Test
	@Config(qualifiers = "xhdpi")
	public void drawExpressTogglesAndCloses() throws Exception {
		// toggled or closed before the SDK answers, or while the ad renders: it stays out
		Calls.now(host, "partnerAds", "showDrawExpressAD", "{\"posId\":\"d2\"}");
		// Two shows of the same posId toggle it off before any answer.
		Calls.now(host, "partnerAds", "showDrawExpressAD", "{\"posId\":\"d2\"}");
		host.advance(0);
		Calls.now(host, "partnerAds", "showDrawExpressAD", "{\"posId\":\"d3\"}");
		Calls.now(host, "partnerAds", "closeDrawExpressAD", "{}");
		host.advance(0);
		Calls.now(host, "partnerAds", "showDrawExpressAD", "{\"posId\":\"d4\"}");
		shadowOf(Looper.getMainLooper()).runOneTask();
		Calls.now(host, "partnerAds", "showDrawExpressAD", "{\"posId\":\"d4\"}");
		host.advance(0);
		assertNull(Calls.ad(host, "d2"));
		assertNull(Calls.ad(host, "d3"));
		assertNull(Calls.ad(host, "d4"));
		// Of all these attempts only a single onLoad is recorded.
		assertTypes("onLoad");

		host.callbacks.clear();
		// A rect without w and h gives the full display, 640x940 px at density 2, placed at
		// margins 5, 6.
		call("showDrawExpressAD", "{\"posId\":\"d1\",\"rect\":{\"x\":5,\"y\":6}}");
		assertSize(Calls.ad(host, "d1"), 640, 940);
		assertMargins((View) Calls.ad(host, "d1").getParent(), 5, 6);
		// A second show of a draw ad that is up removes it rather than answering onShowing.
		call("showDrawExpressAD", "{\"posId\":\"d1\"}");
		assertNull(Calls.ad(host, "d1"));
		call("showDrawExpressAD", "{\"posId\":\"d1\"}");
		// closeDrawExpressAD right after a show keeps the ad out, and advancing VIDEO_MS adds
		// nothing.
		call("closeDrawExpressAD", "{}");
		host.advance(Placeholder.VIDEO_MS);
		assertNull(Calls.ad(host, "d1"));
		assertTypes("onLoad", "onShow", "onLoad", "onShow");
	}

	@Test
	public void anEmptyCodeIdFailsAndClearsTheFlag() throws Exception {
		// Each row lists the calls that must fail on an empty posId; for the videos, the preload
		// comes before its show.
		String[][] rows = { { "showSplashAD" }, { "showBannerAD" }, { "showInterstitialAD" }, { "showNativeExpressAD" },
				{ "showDrawExpressAD" }, { "loadFullScreenVideoAD", "showFullScreenVideoAD" },
				{ "loadRewardVideoAD", "showRewardVideoAD" } };
		for (String[] methods : rows) {
			host.callbacks.clear();
			for (String method : methods) {
				call(method, "{\"posId\":\"\"}");
				JSONObject error = Calls.last(host, "onError");
				assertFalse(error.getBoolean("status"));
				assertNotEquals(0, error.getInt("code"));
				assertFalse(error.getString("msg").isEmpty());
			}
			// The row's last method, called with a posId, must then load: its onLoad follows the
			// errors, at index 1 for single rows and 2 for pairs.
			call(methods[methods.length - 1], "{\"posId\":\"p1\"}");
			assertEquals(methods[0], "onLoad", Calls.types(host).get(methods.length));
		}
	}
}
