/*
 * Bridges script calls from a web view to the Baidu mobile ads SDK, covering SDK setup and splash,
 * banner, interstitial, full-screen video and reward video ads. Each jsmethod_ entry point reads
 * its options from a UZModuleContext, builds views sized from the screen metrics captured in the
 * constructor, and creates and loads the SDK ad object. SDK listener callbacks report back through
 * that same context via sendMessage as JSON events. Each format keeps a boolean showing flag that
 * the entry point sets and the close or failure callbacks clear. For every format except banners,
 * a call that arrives while the flag is set only gets an "onShowing" reply.
 */
package com.tools.msspads;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baidu.mobads.sdk.api.AdSettings;
import com.baidu.mobads.sdk.api.AdView;
import com.baidu.mobads.sdk.api.AdViewListener;
import com.baidu.mobads.sdk.api.BDAdConfig;
import com.baidu.mobads.sdk.api.BDDialogParams;
import com.baidu.mobads.sdk.api.CpuAdView;
import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.ExpressInterstitialListener;
import com.baidu.mobads.sdk.api.FullScreenVideoAd;
import com.baidu.mobads.sdk.api.MobadsPermissionSettings;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.baidu.mobads.sdk.api.SplashAd;
import com.baidu.mobads.sdk.api.SplashInteractionListener;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;
import com.uzmap.pkg.uzkit.UZUtility;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONObject;

public class MsspAds extends UZModule {

	/**
	 * True from the start of a splash request until dismiss, failure or onLpClosed; while it is
	 * true, showSplashAD only replies "onShowing".
	 */
	private boolean splashADShowing;
	/**
	 * Kept between calls so the next showSplashAD can detach it from its parent before building a
	 * new one; it holds the ad layout and, once the ad presents, the logo strip.
	 */
	private RelativeLayout splashADContainer;
	private SplashAd splashAD;
	
	/**
	 * True from showBannerAD until the banner closes, fails or closeBannerAD runs;
	 * bannerADContainer is non-null only while this is true.
	 */
	private boolean bannerADShowing;
	private RelativeLayout bannerADContainer; 
	private AdView bannerAD;
	
	private boolean interstitialADFailed;
	private boolean interstitialADShowing;
	/**
	 * Full-window host created for each interstitial request; the close and failure callbacks
	 * clear only its children.
	 */
	private FrameLayout interstitialADContainer; 
	private ExpressInterstitialAd interstitialAD;
	
	/**
	 * Set when a full-screen video request starts and cleared by close, failure, download failure
	 * or a not-ready ad.
	 */
	private boolean fullScreenVideoADShowing;
	private FullScreenVideoAd fullScreenVideoAd;
	
	/**
	 * Same lifecycle as the full-screen video flag, but for reward video requests.
	 */
	private boolean rewardVideoADShowing;
	private RewardVideoAd rewardVideoAD;
	
	private WindowManager mWindowManager;

	private float density;

	/**
	 * Screen size in pixels, read once when the module is built; the default banner and
	 * interstitial sizes and the splash layout derive from these values.
	 */
	private int width;
	private int height;
	private CpuAdView cpuAD;
	private RelativeLayout cpuADContainer;
	public MsspAds(UZWebView webView) {
		super(webView);
		// All flags start false, so the first request of each format always proceeds.
		splashADShowing = false;
		bannerADShowing = false;
		interstitialADFailed = false;
		interstitialADShowing = false;
		fullScreenVideoADShowing = false;
		rewardVideoADShowing = false;
		mWindowManager = (WindowManager)context().getSystemService(Context.WINDOW_SERVICE);
		
		
		// 获取当前屏幕的分辨率
        DisplayMetrics dm = new DisplayMetrics();
   		density = dm.density;
        // getMetrics fills dm from the activity's default display; width and height below are read
        // only after this call.
        activity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        width = dm.widthPixels;
        height = dm.heightPixels;
	}


	/**
	 * Builds an event object with status, code, msg and type and passes it to
	 * moduleContext.success along with the flag. Intermediate events pass false and terminal
	 * events (closed, error, init) pass true. If a put fails, the error is only printed and the
	 * object is still sent.
	 */
	public void sendMessage(UZModuleContext moduleContext , boolean status, int code, String msg, String type, boolean keepCallback){
		JSONObject message = new JSONObject();

		try {
			message.put("status", status);
			message.put("code", code);
			message.put("msg", msg);
			message.put("type", type);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		moduleContext.success(message, keepCallback);
	}
	
	/**
	 * Same event shape with an extra "result" object; initSdk uses it to return the SDK version.
	 */
	public void sendMessage(UZModuleContext moduleContext , boolean status, int code, String msg, String type, JSONObject result, boolean keepCallback){
		JSONObject message = new JSONObject();

		try {
			message.put("status", status);
			message.put("code", code);
			message.put("msg", msg);
			message.put("type", type);
			message.put("result", result);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		moduleContext.success(message, keepCallback);
	}
    
	/**
	 * Configures the SDK once from script options: app id and name, download dialog type 0 with
	 * animation style 0, and optional permission switches. It then answers with the SDK version.
	 */
	public void jsmethod_initSdk(UZModuleContext moduleContext){
 
		String appId = moduleContext.optString("appId","");
		String appName = moduleContext.optString("appName","");
		// An empty or missing appId falls back to the "android_appId" feature value under
		// "msspAds"; appName simply defaults to an empty string.
		if(TextUtils.isEmpty(appId)) {
		    appId = getFeatureValue("msspAds", "android_appId");
		}

		JSONObject permissionConfig = moduleContext.optJSONObject("permission");

		BDAdConfig config = new BDAdConfig.Builder()
			.setAppName(appName).setAppsid(appId).setDialogParams(new BDDialogParams.Builder()
			.setDlDialogType(0)
			.setDlDialogAnimStyle(0).build()).build(this.context());
		config.init();

		// Permission switches change only when a "permission" object is passed. Inside it, missing
		// keys default to true, except location, which defaults to false. For example,
		// {"location":true} leaves device ID, app list and storage on and turns location on.
		if(permissionConfig != null) {
			boolean readDeviceID = permissionConfig.optBoolean("readDeviceID", true);
			MobadsPermissionSettings.setPermissionReadDeviceID(readDeviceID);
			boolean appList = permissionConfig.optBoolean("appList", true);
			MobadsPermissionSettings.setPermissionAppList(appList);
			boolean location = permissionConfig.optBoolean("location", false);
			MobadsPermissionSettings.setPermissionLocation(location);
			boolean storage = permissionConfig.optBoolean("storage", true);
			MobadsPermissionSettings.setPermissionStorage(storage);

		}

		String sdkVersion = AdSettings.getSDKVersion();

		JSONObject ret = new JSONObject();
		try {
			ret.put("version", sdkVersion);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Reports the version as event type "onInit" under "result".
		sendMessage(moduleContext, true, 0, "onInitSdk", "onInit", ret, true);
	}

	
	/**
	 * Splash flow: build a full-screen container, optionally reserve a bottom strip for a logo,
	 * insert the container, then let the SDK load and render into the ad area. The logo appears
	 * only once the ad presents, and listener callbacks drive all cleanup.
	 */
	public void jsmethod_showSplashAD(final UZModuleContext moduleContext) {
		if (this.splashADShowing) {
			sendMessage(moduleContext, true, 0, "splashADShowing", "onShowing", false);
			return; 
		}
		final String posId = moduleContext.optString("posId");
		final String logo = moduleContext.optString("logo");
		
		// The container of the last splash leaves the window before a new one goes in.
		if (splashADContainer != null) {
			((ViewGroup) splashADContainer.getParent()).removeView(splashADContainer);
		}
		splashADContainer = new RelativeLayout(context());
		// A resource id of 0 means the system defines no such dimension, and the height then stays
		// 0; the navigation bar lookup below follows the same rule.
		int resourceId = context().getResources().getIdentifier("status_bar_height", "dimen", "android");  
		int statusBarHeight = 0;  
		if (resourceId > 0) {  
	        statusBarHeight = context().getResources().getDimensionPixelSize(resourceId);  
		}  
		int navigationBarHeight = 0;  
		resourceId = context().getResources().getIdentifier("navigation_bar_height", "dimen", "android");  
		if (resourceId > 0) {  
	   		navigationBarHeight = context().getResources().getDimensionPixelSize(resourceId);  
		}
		
		// Full physical height, because the splash covers the system bars too. For example, a 1920
		// display height plus a 72 status bar and a 144 navigation bar gives 2136.
		int sl_height = height + statusBarHeight + navigationBarHeight;
		int sl_width = width;
		
		// The logo strip takes 16 percent of the full height, truncated: 2136 * 0.16 = 341.76,
		// which becomes 341.
		int logo_height = (int) (sl_height * 0.16);
		final ImageView imageView = new ImageView(context());
		final RelativeLayout.LayoutParams imageLayoutParams = new RelativeLayout.LayoutParams(sl_width, logo_height);
		// The ad area shrinks only when a logo path is given and opening its stream throws no
		// IOException. In the example, the ad area becomes 1795 high and the logo sits at top
		// margin 1795, filling the bottom 341 pixels.
		if (!TextUtils.isEmpty(logo)) {
			InputStream iStr = null;
			try {
				iStr = UZUtility.guessInputStream(makeRealPath(logo));
				sl_height = sl_height - logo_height;
				
				imageLayoutParams.leftMargin = 0;
				imageLayoutParams.topMargin = sl_height;
				imageView.setLayoutParams(imageLayoutParams);
				imageView.setBackgroundColor(Color.WHITE);
		        imageView.setImageBitmap(BitmapFactory.decodeStream(iStr));
		        iStr.close();
		        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);  
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// The ad layout is sl_width by sl_height at the container's top-left, so with a logo it
		// ends exactly where the strip begins.
		final RelativeLayout adLayout = new RelativeLayout(context());
		RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(sl_width, sl_height);
        splashADContainer.addView(adLayout, adParams);
		insertViewToCurWindow(splashADContainer, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
	    // The SDK is asked for an ad of the same size as the ad area, excluding the logo strip.
	    RequestParameters adRequestParam = new RequestParameters.Builder().setHeight(sl_height).setWidth(sl_width).build();                 
		// Set before the SDK object exists, so a second call made during loading gets "onShowing"
		// instead of starting a parallel splash.
		splashADShowing = true;
		splashAD = new SplashAd(context(), posId , adRequestParam, new SplashInteractionListener() {

			@Override
			public void onAdPresent() {
                // Hides the system bars while the ad shows. Lollipop and later use the immersive
                // sticky full-screen flags; Jelly Bean up to KitKat hide only the status bar;
                // older versions change nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    // 隐藏状态栏和导航栏
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        activity().getWindow().getDecorView().setSystemUiVisibility(
                                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                    } else {
                        activity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
                    }
                }
				// The logo view joins the container only now, using the layout parameters computed
				// earlier, so it never shows before the ad does.
				if (!TextUtils.isEmpty(logo))
				{
					splashADContainer.addView(imageView, imageLayoutParams);
				}
					sendMessage(moduleContext, true, 0, "onAdPresent", "onShow", false);
			}
			
			@Override
			public void onAdDismissed() {
				// Dismissal releases the SDK ad, empties the container, makes the system bars
				// visible again and sends the terminal "onClosed" event.
				splashADShowing = false;
				splashAD.destroy();
				splashAD = null;
				splashADContainer.removeAllViews();
	            activity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
				sendMessage(moduleContext, true, 0, "onAdDismissed", "onClosed", true);
			}
			
			@Override
			public void onADLoaded() {
					sendMessage(moduleContext, true, 0, "onADLoaded", "onLoad", false);
			}
			
			@Override
			public void onAdFailed(String msg) {
				// Failure does the same cleanup, except for the system UI reset, and sends the
				// SDK's reason as msg.
				splashADShowing = false;
				splashAD.destroy();
				splashAD = null;
				splashADContainer.removeAllViews();
					sendMessage(moduleContext, false, 0, msg, "onError", true);
			}
			
			@Override
			public void onAdClick() {
					sendMessage(moduleContext, true, 0, "onAdClick", "onClick", false);
			}
			
			@Override
			public void onAdCacheSuccess() {
			}
			
			@Override
			public void onAdCacheFailed() {
					// Reports an error but leaves the flag and the ad as they are; only dismiss,
					// failure or onLpClosed reset them.
					sendMessage(moduleContext, false, 0, "onAdCacheFailed", "onError", true);
			}

			@Override
			public void onLpClosed() {
				// Cleans up like dismissal but sends no event and leaves the system UI flags
				// unchanged.
				splashADShowing = false;
				splashAD.destroy();
				splashAD = null;
				splashADContainer.removeAllViews();
			}
			
		});
		// The SDK both loads the ad and renders it into adLayout; the listener callbacks follow
		// from this call.
		splashAD.loadAndShow(adLayout);
     }	
	
	/**
	 * Banner flow. A new request tears down any current banner instead of refusing, then places a
	 * container at the requested spot and adds the SDK banner view into it.
	 */
	public void jsmethod_showBannerAD(final UZModuleContext moduleContext) {
		if (this.bannerADShowing) {
			this.bannerADShowing = false;
			this.bannerAD.destroy();
			this.bannerADContainer.removeAllViews();
			this.bannerADContainer = null;
		}
		final String posId = moduleContext.optString("posId");	
		
		String frameName = moduleContext.optString("frameName", ""); 
		Boolean fixed = moduleContext.optBoolean("fixed", false);
		Boolean scroll = moduleContext.optBoolean("scroll", false);
		JSONObject rect = moduleContext.optJSONObject("rect");
		
		int x = 0;
		int y = 0;
		// Default size is a sixth of the screen width with a 6:1 ratio; a 1080 wide screen gives
		// 180 by 30 at 0,0.
		int w = width / 6;
		int h = w / 6;
		// A rect replaces all four values, and any key it lacks becomes 0 through optInt.
		if (rect != null) {
			x = rect.optInt("x");
			y = rect.optInt("y");
			w = rect.optInt("w");
			h = rect.optInt("h");
		}
		
		this.bannerADContainer = new RelativeLayout(context());
		// The container wraps the w-by-h banner at margins x and y. It goes into the named
		// frame when frameName is given, otherwise into the current window.
		RelativeLayout.LayoutParams bannerAdLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		bannerAdLayoutParams.leftMargin = x;
		bannerAdLayoutParams.topMargin = y;
		this.bannerADContainer.setLayoutParams(bannerAdLayoutParams);
		
		// fixed and scroll are passed on only when the banner goes into a named frame.
		if (!TextUtils.isEmpty(frameName)) {
			insertViewToCurWindow(this.bannerADContainer, bannerAdLayoutParams, frameName, fixed, scroll);
		} else {	
			insertViewToCurWindow(this.bannerADContainer, bannerAdLayoutParams);
		}

		// The flag is set before the listener exists, so a callback that clears it always sees it
		// set first.
		bannerADShowing = true;
		
		bannerAD = new AdView(context(), posId);
		bannerAD.setListener(new AdViewListener() {
			@Override
			public void onAdReady(AdView adView) {
				sendMessage(moduleContext, true, 0, "onAdReady", "onLoad", false);
			}
			
			@Override
			public void onAdShow(JSONObject info) {
				sendMessage(moduleContext, true, 0, "onAdShow", "onShow", false);
			}
			
			@Override
			public void onAdSwitch() {}

			@Override
			public void onAdClick(JSONObject info) {
				sendMessage(moduleContext, true, 0, "onAdClick", "onClicked", false);
			}

			@Override
			public void onAdFailed(String reason) {
				// Failure and close both clear the flag and null the container, which makes a
				// later closeBannerAD do nothing.
				bannerADShowing = false;
				bannerADContainer.removeAllViews();
				bannerADContainer = null;
				sendMessage(moduleContext, false, 0, reason, "onError", true);
			}
			
			@Override
			public void onAdClose(JSONObject info) {
				bannerADShowing = false;
				bannerADContainer.removeAllViews();
				bannerADContainer = null;
				sendMessage(moduleContext, true, 0, "onAdClose", "onClosed", true);
			}
		});
		// The banner view is added at w by h only after its listener is attached, so events from
		// the start are caught.
		bannerADContainer.addView(bannerAD, w, h);
	}
	
	/**
	 * Tears down a showing banner; it does nothing when none is showing and sends no event in
	 * either case.
	 */
	public void jsmethod_closeBannerAD(UZModuleContext moduleContext) {
		if (bannerADShowing) {
			bannerADShowing = false;
			bannerAD.destroy();
			bannerADContainer.removeAllViews();
			bannerADContainer = null;
		}
	}
	
	/**
	 * Interstitial flow: a full-window frame holds a w by h placeholder centered in it, and the
	 * SDK loads the ad and shows it once it is ready.
	 */
	public void jsmethod_showInterstitialAD(final UZModuleContext moduleContext) {
		if (this.interstitialADShowing) {
			sendMessage(moduleContext, true, 0, "interstitialADShowing", "onShowing", false);
			return;
		}
		final String posId = moduleContext.optString("posId");
		int _type = moduleContext.optInt("type",0);
		JSONObject rect = moduleContext.optJSONObject("rect");
		// The default is a square as wide as the screen. A rect replaces both sides, and a missing
		// w or h becomes 0.
		int w = width;
		int h = width;
		if (rect != null) {
			w = rect.optInt("w");
			h = rect.optInt("h");
		} 
		interstitialADContainer = new FrameLayout(context());
		RelativeLayout.LayoutParams containerLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		interstitialADContainer.setLayoutParams(containerLayoutParams);
		insertViewToCurWindow(interstitialADContainer, containerLayoutParams);
		
		RelativeLayout spaceLayout = new RelativeLayout(context());
		RelativeLayout.LayoutParams spaceParams = new RelativeLayout.LayoutParams(w, h);
		spaceParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		spaceLayout.setLayoutParams(spaceParams);
		interstitialADContainer.addView(spaceLayout);
		
		// The flags are set before load so that every listener path starts from a clean state.
		interstitialAD = new ExpressInterstitialAd(context(), posId);
		interstitialADShowing = true;
		interstitialADFailed = false;
		interstitialAD.setLoadListener(new ExpressInterstitialListener() {
			
			@Override
			public void onADLoaded() {
				// Loading alone is not enough: the ad is shown only if isReady. Otherwise this
				// path is handled as a failure with the same cleanup as the error callbacks.
				if (interstitialAD.isReady()) {
					sendMessage(moduleContext, true, 0, "onADLoaded", "onLoad", false);
					interstitialAD.show();
				} else {
					interstitialADShowing = false;
					interstitialADContainer.removeAllViews();
					interstitialADFailed = true;
					interstitialAD = null;
					sendMessage(moduleContext, false, 0, "onADLoaded", "onError", true);
				}	
			}
			
			@Override
			public void onNoAd(int code, String msg) {
				// Each failure path clears the flag and the container's children, marks failure,
				// drops the ad reference and sends a terminal error, passing the SDK code when one
				// is given.
				interstitialADShowing = false;
				interstitialADContainer.removeAllViews();
				interstitialADFailed = true;
				interstitialAD = null;
				sendMessage(moduleContext, false, code, msg, "onError", true);
			}

			@Override
			public void onAdClick() {
				sendMessage(moduleContext, true, 0, "onAdClick", "onClicked", false);
			}

			@Override
			public void onAdClose() {
				// A normal close does the same cleanup without marking failure.
				interstitialADShowing = false;
				interstitialADContainer.removeAllViews();
				interstitialAD = null;
				sendMessage(moduleContext, true, 0, "onAdClose", "onClosed", true);
			}

			@Override
			public void onADExposed() {
				sendMessage(moduleContext, true, 0, "onADExposed", "onShow", false); 
			}

			@Override
			public void onADExposureFailed() {
				interstitialADShowing = false;
				interstitialADContainer.removeAllViews();
				interstitialADFailed = true;
				interstitialAD = null;
				sendMessage(moduleContext, false, 0, "onADExposureFailed", "onError", true);
			}

			@Override
			public void onAdCacheSuccess() {}

			@Override
			public void onAdFailed(int code, String msg) {
				interstitialADShowing = false;
				interstitialADContainer.removeAllViews();
				interstitialADFailed = true;
				interstitialAD = null;
				sendMessage(moduleContext, false, code, msg, "onError", true);
			}

			@Override
			public void onAdCacheFailed() {
				interstitialADShowing = false;
				interstitialADContainer.removeAllViews();
				interstitialADFailed = true;
				interstitialAD = null;
				sendMessage(moduleContext, false, 0, "onAdCacheFailed", "onError", true);
			}

			@Override
			public void onVideoDownloadSuccess() {
				sendMessage(moduleContext, true, 0, "onVideoDownloadSuccess", "onVideoCached", false);
			}

			@Override
			public void onVideoDownloadFailed() {
				interstitialADShowing = false;
				interstitialADContainer.removeAllViews();
				interstitialADFailed = true;
				interstitialAD = null;
				sendMessage(moduleContext, false, 0, "onVideoDownloadFailed", "onError", true);
			}

			@Override
			public void onLpClosed() {}
		});
		// Starts loading; showing happens later in onADLoaded.
		interstitialAD.load();
     }
	

	
	/**
	 * Full-screen video flow: load first, then show once the video has downloaded. The flag blocks
	 * repeat calls until close or failure.
	 */
	public void jsmethod_showFullScreenVideoAD(final UZModuleContext moduleContext) {
		if (this.fullScreenVideoADShowing) {
			sendMessage(moduleContext, true, 0, "fullScreenVideoADShowing", "onShowing", false);
			return;
		}
		// Set before the ad is built so that a re-entrant call is refused.
		fullScreenVideoADShowing = true;
		final String posId = moduleContext.optString("posId");
		fullScreenVideoAd = new FullScreenVideoAd(context(), posId, new FullScreenVideoAd.FullScreenVideoAdListener() {

			@Override
			public void onAdLoaded() {
				sendMessage(moduleContext, true, 0, "onAdLoaded", "onLoad", false);
			}

			@Override
			public void onAdShow() {
				sendMessage(moduleContext, true, 0, "onAdShow", "onShow", false);
			}

			@Override
			public void onAdClick() {
				sendMessage(moduleContext, true, 0, "onAdClick", "onClicked", false);
			}

			@Override
			public void onAdClose(float playScale) {
				// A close ends the request; playScale is not forwarded to the script.
				fullScreenVideoADShowing = false;
				sendMessage(moduleContext, true, 0, "onAdClose", "onClosed", true);
			}

			@Override
			public void onAdFailed(String reason) {
				fullScreenVideoADShowing = false;
				sendMessage(moduleContext, false, 0, reason, "onError", true);
				
			}
			
			@Override
			public void onVideoDownloadSuccess() {
				sendMessage(moduleContext, true, 0, "onVideoDownloadSuccess", "onVideoCached", false);
				// After the "onVideoCached" event, the ad is shown only if ready. Otherwise a
				// terminal error with a fixed message follows and the flag is released.
				if (fullScreenVideoAd.isReady()) {
					fullScreenVideoAd.show();
				} else {
					fullScreenVideoADShowing = false;
					sendMessage(moduleContext, false, 0, "当前广告不可用", "onError", true);
				}
			}

			@Override
			public void onVideoDownloadFailed() {
				fullScreenVideoADShowing = false;
				sendMessage(moduleContext, false, 0, "onVideoDownloadFailed", "onError", true);
			}

			@Override
			public void playCompletion() {
				sendMessage(moduleContext, true, 0, "playCompletion", "onCompleted", false);
			}

			@Override
			public void onAdSkip(float playScale) {
				sendMessage(moduleContext, true, 0, "onAdSkip", "onSkipped", false);
			}
		}, false);
		fullScreenVideoAd.load();
    }	
	
	/**
	 * Reward video flow, matching the full-screen video path with extra settings: the user id, a
	 * dialog on skip and a reward countdown, all applied before load.
	 */
	public void jsmethod_showRewardVideoAD(final UZModuleContext moduleContext) {
		if (this.rewardVideoADShowing) {
			sendMessage(moduleContext, true, 0, "rewardVideoADShowing", "onShowing", false);
			return;
		}
		final String posId = moduleContext.optString("posId");
		final String userId = moduleContext.optString("userId");
		// Set before the SDK object is created, so a call made while loading gets "onShowing".
		rewardVideoADShowing = true;
		
		rewardVideoAD = new RewardVideoAd(context(), posId, new RewardVideoAd.RewardVideoAdListener() {

			@Override
			public void onAdLoaded() {
				sendMessage(moduleContext, true, 0, "onAdLoaded", "onLoad", false);
			}

			@Override
			public void onAdShow() {
				sendMessage(moduleContext, true, 0, "onAdShow", "onShow", false);
			}

			@Override
			public void onAdClick() {
				sendMessage(moduleContext, true, 0, "onAdClick", "onClicked", false);
			}

			@Override
			public void onAdClose(float playScale) {
				rewardVideoADShowing = false;
				sendMessage(moduleContext, true, 0, "onAdClose", "onClosed", true);
			}

			@Override
			public void onAdFailed(String reason) {
				rewardVideoADShowing = false;
				sendMessage(moduleContext, false, 0, reason, "onError", true);			
			}
			
			@Override
			public void onVideoDownloadSuccess() {
				sendMessage(moduleContext, true, 0, "onVideoDownloadSuccess", "onVideoCached", false);
				// Same cached-then-show rule as full-screen video; an ad that is not ready ends
				// the request with an error.
				if (rewardVideoAD.isReady()) {
					rewardVideoAD.show();
				} else {
					rewardVideoADShowing = false;
					sendMessage(moduleContext, false, 0, "当前广告不可用", "onError", true);
				}
			}

			@Override
			public void onVideoDownloadFailed() {
				rewardVideoADShowing = false;
				sendMessage(moduleContext, false, 0, "onVideoDownloadFailed", "onError", true);
			}

			@Override
			public void playCompletion() {
				sendMessage(moduleContext, true, 0, "playCompletion", "onCompleted", false);
			}

			@Override
			public void onAdSkip(float playScale) {
				sendMessage(moduleContext, true, 0, "onAdSkip", "onSkipped", false);
			}

			@Override
			public void onRewardVerify(boolean rewardVerify) {
				// Sends only type "onReward"; the rewardVerify value itself is not part of the
				// event.
				sendMessage(moduleContext, true, 0, "onRewardVerify", "onReward", false);				
			}
		}, false);
		// These settings are applied after construction but before load, so they are in place for
		// the ad that gets loaded.
		rewardVideoAD.setShowDialogOnSkip(true);
		rewardVideoAD.setUseRewardCountdown(true);
		rewardVideoAD.setUserId(userId);
		rewardVideoAD.load();
    }
}
