/*
 * Exposes script-callable methods (the jsmethod_ prefix) that load and display splash, banner,
 * interstitial, full-screen video, reward video and native express ads through the GDT ad SDK,
 * reporting each SDK callback back to the script through sendMessage. initSdk must run first: it
 * initialises the SDK and fills the shared loadAdParams and userId that later show calls pass to
 * the SDK. Each ad type keeps its own ad object and a boolean showing flag. A show call checks the
 * flag, builds the ad with an anonymous listener, sets the flag and starts loading, and the
 * listener clears the flag on close or error. Screen size cached in the constructor drives splash
 * and default banner sizing.
 */
package com.tools.adnetads;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.constants.LoadAdParams;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.status.SDKStatus;
import com.qq.e.comm.util.AdError;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;
import com.uzmap.pkg.uzkit.UZUtility;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listener callbacks run after the show call returns and read the instance fields, not copies. The
 * native express listener is the exception: it captures its own container. A later show call that
 * reassigns a field therefore changes what an earlier listener acts on.
 */
public class AdnetAds extends UZModule{

    private String TAG = "AdnetAds";
    /**
     * 主要参数
     */
    private LoadAdParams loadAdParams;
    /**
     * Set by initSdk and passed as the user id in the reward video's server-side verification
     * options. It stays null if initSdk has not been called.
     */
    private String userId;

    /**
     * Screen metrics are read once here and nothing else in this class updates them. A later
     * rotation or window change is not reflected in width or height.
     */
    public AdnetAds(UZWebView webView) {
        super(webView);
        mWindowManager = (WindowManager) context().getSystemService(Context.WINDOW_SERVICE);
        dm = new DisplayMetrics();
        // getMetrics fills dm in place. Its pixel width and height become the base sizes for the
        // splash and the default banner width.
        activity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        this.density = dm.density;
        this.width = dm.widthPixels;
        this.height= dm.heightPixels;
    }

    /**
     * Wraps an event into a status/code/msg/type object and hands it to the script callback,
     * passing keep unchanged. Terminal events (closed, error, already showing) pass true.
     * Intermediate events (load, show, click, reward, complete) pass false.
     */
    public void sendMessage(UZModuleContext moduleContext, boolean status, int code, String msg, String type, boolean keep) {
        JSONObject result = new JSONObject();
        try {
            result.put("status",status);
            result.put("code", code);
            result.put("msg", msg);
            result.put("type", type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        moduleContext.success(result, keep);
    }

    /**
     * Same as the other overload, but with an extra object nested under "result". initSdk uses it
     * to return the SDK version.
     */
    public void sendMessage(UZModuleContext moduleContext, boolean status, int code, String msg, String type, JSONObject ret, boolean keep) {
        JSONObject result = new JSONObject();
        try {
            result.put("status",status);
            result.put("code", code);
            result.put("msg", msg);
            result.put("type", type);
            result.put("result", ret);
        } catch (Exception e) {
            e.printStackTrace();
        }
        moduleContext.success(result, keep);
    }


    /**
     * 初始化广点通指定
     * @param moduleContext
     */
    public void jsmethod_initSdk(UZModuleContext moduleContext) {
        String appId = moduleContext.optString("appId");
        // Each initSdk call overwrites userId, so later reward video loads use the most recent
        // value.
        userId = moduleContext.optString("userId");
        String loginAppId = moduleContext.optString("loginAppId", "");
        String loginOpenid = moduleContext.optString("loginOpenid", "");
        String uin = moduleContext.optString("uin", "");
        moduleContext.optBoolean("debug",false);
        //判断参数如果为空，取框架配置参数
        if(TextUtils.isEmpty(appId)){
            appId = getFeatureValue("adnetAds", "android_appId");
        }
        //初始化广点通
        GDTAdSdk.init (context(), appId);

        //初始化广告加载参数
        loadAdParams = new LoadAdParams();
        // Missing login keys fall back to empty strings, so LoadAdParams is given non-null values
        // even when the script omits them.
        loadAdParams.setLoginAppId(loginAppId);
        loadAdParams.setLoginOpenid(loginOpenid);
        loadAdParams.setUin(uin);
        //回调initSdk状态
        String sdkVersion = SDKStatus.getIntegrationSDKVersion();
        JSONObject ret = new JSONObject();
        try {
            ret.put("version",sdkVersion);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Sent once the SDK's init call returns without throwing. No result from init is inspected
        // before reporting success with keep set to true.
        sendMessage(moduleContext, true, 0, "onInitSdk", "onInit", ret, true);
    }

    /**--------------------------------------开屏AD开始--------------------------------------------*/
    private SplashAD splashAD;
    /**
     * Outer view inserted into the window for each splash. The ad area is added to it in
     * onADLoaded and the logo in onADExposure.
     */
    private RelativeLayout splashADContainer;
    /**
     * True from the fetch until onADDismissed or onNoAD. While true, a repeated showSplashAD only
     * reports onShowing.
     */
    private boolean splashADShowing = false;

    /**--------------------------------------banner AD开始-----------------------------------------*/
    private RelativeLayout bannerADContainer;
    private UnifiedBannerView unifiedBannerView;
    /**
     * Unlike the other flags, this one does not block a second showBannerAD. That call destroys
     * the current banner and builds a new one.
     */
    private boolean bannerADShowing = false;

    /**--------------------------------------插屏AD开始--------------------------------------------*/
    private UnifiedInterstitialAD interstitialAD;
    private boolean interstitialADShowing = false;

    /**--------------------------------------全屏视频AD开始-----------------------------------------*/
    private UnifiedInterstitialAD fullScreenVideoAD;
    /**
     * The full-screen video uses the same UnifiedInterstitialAD type as the interstitial, with its
     * own field and flag. It is loaded with loadFullScreenAD and shown with showFullScreenAD, so
     * it does not share state with the interstitial.
     */
    private boolean fullScreenVideoADShowing = false;

    /**--------------------------------------激励视频AD开始-----------------------------------------*/
    private RewardVideoAD rewardVideoAD;
    /**
     * Cleared only by onADClose or onError. The rewardVideoAD reference itself is kept until the
     * next show call replaces it.
     */
    private boolean rewardVideoADShowing = false;

    /**--------------------------------------信息流广告开始-------------------------------------------*/
    private NativeExpressAD nativeExpressAD;
    private RelativeLayout nativeExpressADContainer;
    /**
     * Holds the most recently loaded native view. It is null until the first load and is not
     * cleared by close.
     */
    private NativeExpressADView nativeExpressADView;
    private boolean nativeExpressADShowing = false;


    /**--------------------------------------开屏AD实现开始-------------------------------------------*/
    /**
     * 显示开屏
     * @param moduleContext
     */
    public void jsmethod_showSplashAD(final UZModuleContext moduleContext){
        // Re-entry guard: the current splash is left untouched, and the caller gets an onShowing
        // event with keep set to true.
        if(splashADShowing){
            //广告正在显示
            sendMessage(moduleContext, true, 0, "splashADShowing", "onShowing", true);
            return;
        }
        String posId = moduleContext.optString("posId");
        // An empty logo means no logo strip, and the ad gets the full computed height.
        final String logo = moduleContext.optString("logo");

        splashADContainer = new RelativeLayout(context());
        int statusHeight = 0;
        // getIdentifier returns 0 when the platform has no such dimension, and then statusHeight
        // stays 0.
        int statusHeightId = context().getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (statusHeightId > 0){
            statusHeight = context().getResources().getDimensionPixelSize(statusHeightId);
        }
        int bottomHeight = getNavigationBarHeight(context());
        // The splash covers the whole screen, so both bar heights are added back onto the display
        // height cached in the constructor, the navigation bar's only when the device has one.
        // For example, 1920 + 72 + 126 = 2118 px.
        int adHeight = this.height + statusHeight + bottomHeight;
        // The logo strip takes 16% of the full height, truncated by the cast. For example, 2118 *
        // 0.16 = 338.88, giving 338 px.
        int logoHeight = (int)(adHeight * 0.16);
        int adWidth = this.width;
        final ImageView imageView = new ImageView(context());
        // These params are built even without a logo but are only used when a logo is given.
        final RelativeLayout.LayoutParams logoRe = new RelativeLayout.LayoutParams(adWidth, logoHeight);
        if(!TextUtils.isEmpty(logo)){
            try {
                // If opening the stream throws IOException, the subtraction below is skipped and
                // the ad keeps the full height.
                InputStream is = UZUtility.guessInputStream(makeRealPath(logo));
                //LOGO图标放在开屏广告下方
                adHeight -= logoHeight;
                logoRe.leftMargin = 0;
                logoRe.topMargin = adHeight;
                imageView.setLayoutParams(logoRe);
                imageView.setBackgroundColor(Color.WHITE);
                imageView.setImageBitmap(BitmapFactory.decodeStream(is));
                is.close();
                imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);  //设置居中到view中
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // The SDK renders into adContain. It is attached to the outer container only in
        // onADLoaded, sized adWidth by adHeight.
        final RelativeLayout adContain = new RelativeLayout(context());
        final RelativeLayout.LayoutParams adRe = new RelativeLayout.LayoutParams(adWidth, adHeight);
        RelativeLayout.LayoutParams splashRe = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        // The outer container goes into the window before the fetch starts, so it is already
        // present when the callbacks add children to it.
        insertViewToCurWindow(splashADContainer,splashRe);
        splashAD = new SplashAD(context(), posId, new SplashADListener() {
            @Override
            public void onADDismissed() {
                // Removes both the ad area and the logo. The empty outer container stays where it
                // was inserted, and the next showSplashAD creates a new one.
                splashADContainer.removeAllViews();
                splashADShowing = false;
                // Restores the system bars hidden in onADExposure.
                activity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                sendMessage(moduleContext, true, 0, "onADDismissed", "onClosed", true);
            }

            @Override
            public void onNoAD(AdError adError) {
                splashADContainer.removeAllViews();
                splashADShowing = false;
                sendMessage(moduleContext, false, adError.getErrorCode(), adError.getErrorMsg(), "onError", true);
            }

            @Override
            public void onADPresent() {

            }

            @Override
            public void onADClicked() {
                sendMessage(moduleContext, true, 0, "onADClicked", "onClicked", false);
            }

            @Override
            public void onADTick(long millisUntilFinished) {

            }

            @Override
            public void onADExposure() {
                    // The full immersive flag set is used only from Lollipop on. Between Jelly
                    // Bean and Lollipop only the fullscreen flag is applied, and below Jelly Bean
                    // the bars are left alone.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        View decorView = activity().getWindow().getDecorView();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            int uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
                            decorView.setSystemUiVisibility(uiOptions);
                        } else {
                            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
                        }
                    }
                    // The logo is attached at exposure, after adContain was attached in
                    // onADLoaded, so it appears together with the ad rather than during loading.
                    if(!TextUtils.isEmpty(logo)){
                        splashADContainer.addView(imageView,logoRe);
                    }
                sendMessage(moduleContext, true, 0, "onADExposure", "onShow", false);
            }

            @Override
            public void onADLoaded(long expireTimestamp) {
                splashADContainer.addView(adContain,adRe);
                sendMessage(moduleContext, true, 0, "onADLoaded", "onLoad", false);
            }
        }, 0);
        // Set before fetchAndShowIn so that a repeated call while the splash is loading hits the
        // guard at the top.
        splashADShowing = true;
        splashAD.setLoadAdParams(loadAdParams);
        splashAD.fetchAndShowIn(adContain);

    }

    /**--------------------------------------banner AD实现开始---------------------------------------*/
    public void jsmethod_showBannerAD(final UZModuleContext moduleContext){
        // The same teardown as closeBannerAD. It removes only the banner view from the old
        // container, then a fresh container is created below.
        if(bannerADShowing){
            bannerADShowing = false;
            bannerADContainer.removeView(unifiedBannerView);
            // 释放广告
            unifiedBannerView.destroy();
            unifiedBannerView = null;
        }
        String posId = moduleContext.optString("posId");
        // Refresh interval defaults to 30 and is passed unchanged to setRefresh before loading.
        int refresh = moduleContext.optInt("refresh", 30);
        final String frameName = moduleContext.optString("frameName", "");
        final Boolean fixed = moduleContext.optBoolean("fixed", false);
        final Boolean scroll = moduleContext.optBoolean("scroll", false);
        JSONObject rect = moduleContext.optJSONObject("rect");
        int x = 0;
        int y = 0;
        int w = this.width;
        // Default banner size is full screen width at a 6:1 ratio. For example, a width of 1080
        // gives a height of 180 px.
        int h = w / 6;
        if(rect != null){
            x = rect.optInt("x");
            // When rect is given, any key it lacks reads as 0 through JSONObject.optInt. For
            // example, a rect without w and h yields a zero-sized banner.
            y = rect.optInt("y");
            w = rect.optInt("w");
            h = rect.optInt("h");
        }
        bannerADContainer = new RelativeLayout(context());
        RelativeLayout.LayoutParams bannerRe = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        bannerRe.leftMargin = x;
        bannerRe.topMargin = y;
        bannerADContainer.setLayoutParams(bannerRe);
        // A non-empty frameName selects the overload that places the container in that frame with
        // the fixed and scroll options. Otherwise it goes into the current window.
        if(!TextUtils.isEmpty(frameName)){
            insertViewToCurWindow(bannerADContainer, bannerRe, frameName, fixed, scroll);
        }else{
            insertViewToCurWindow(bannerADContainer, bannerRe);
        }
        this.unifiedBannerView = new UnifiedBannerView(activity(), posId, new UnifiedBannerADListener() {
            @Override
            public void onADReceive() {
                sendMessage(moduleContext, true, 0, "onADReceive", "onLoad", false);
            }

            @Override
            public void onADExposure() {
                sendMessage(moduleContext, true, 0, "onADExposure", "onShow", false);
            }

            @Override
            public void onADClosed() {
                // Clears the views and destroys the banner but leaves unifiedBannerView set.
                // Because the flag is now false, a later closeBannerAD does nothing.
                bannerADContainer.removeAllViews();
                bannerADShowing = false;
                unifiedBannerView.destroy();
                sendMessage(moduleContext, true, 0, "onADClosed", "onClosed", true);
            }

            @Override
            public void onADClicked() {
                sendMessage(moduleContext, true, 0, "onADClicked", "onClicked", false);
            }

            @Override
            public void onADLeftApplication() {

            }

            @Override
            public void onNoAD(AdError adError) {
                bannerADContainer.removeAllViews();
                bannerADShowing = false;
                unifiedBannerView.destroy();
                sendMessage(moduleContext, false, adError.getErrorCode(), adError.getErrorMsg(), "onError", true);
            }
        });
        bannerADShowing = true;
        // RelativeLayout does not accept FrameLayout params directly, so addView converts them and
        // only the width and height carry over.
        FrameLayout.LayoutParams adRe = new FrameLayout.LayoutParams(w, h);
        bannerADContainer.addView(unifiedBannerView, adRe);
        // Refresh and load params must be set before loadAD for this load to use them.
        unifiedBannerView.setRefresh(refresh);
        unifiedBannerView.setLoadAdParams(loadAdParams);
        unifiedBannerView.loadAD();
    }

    /**
     * 关闭banner
     * @param moduleContext
     */
    public void jsmethod_closeBannerAD(UZModuleContext moduleContext){
        // Silent when nothing is showing: no callback is sent in either case.
        if(bannerADShowing){
            bannerADShowing = false;
            bannerADContainer.removeView(unifiedBannerView);
            // 释放广告
            unifiedBannerView.destroy();
            unifiedBannerView = null;
        }
    }

    /**--------------------------------------插屏AD实现开始---------------------------------------*/
    /**
     * 展示插屏广告
     * @param moduleContext
     */
    public void jsmethod_showInterstitialAD(final UZModuleContext moduleContext){
        // Re-entry guard: reports onShowing and leaves the pending interstitial alone.
        if(interstitialADShowing){
            //广告正在显示
            sendMessage(moduleContext, true, 0, "interstitialADShowing", "onShowing", true);
            return;
        }
        String posId= moduleContext.optString("posId");
        // Minimum and maximum video durations default to 5 and 60 and are passed to the SDK before
        // loadAD.
        final int minDuration = moduleContext.optInt("minDuration", 5);
        final int maxDuration = moduleContext.optInt("maxDuration", 60);
        this.interstitialAD = new UnifiedInterstitialAD(activity(), posId, new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                sendMessage(moduleContext, true, 0, "onADReceive", "onLoad", false);
            }

            @Override
            public void onVideoCached() {

            }

            @Override
            public void onRenderSuccess() {
                // Showing is driven by the callbacks: loadAD leads to onADReceive and then to a
                // render result, and only a successful render shows the ad.
                interstitialAD.show();
            }

            @Override
            public void onRenderFail() {
                // No AdError is available here, so the error is reported with code 0 and msg
                // onRenderFail.
                interstitialADShowing = false;
                interstitialAD.destroy();
                sendMessage(moduleContext, false, 0, "onRenderFail", "onError", true);
            }

            @Override
            public void onADExposure() {
                sendMessage(moduleContext, true, 0, "onADExposure", "onShow", false);
            }

            @Override
            public void onADClicked() {
                sendMessage(moduleContext, true, 0, "onADClicked", "onClicked", false);
            }

            @Override
            public void onADClosed() {
                interstitialADShowing = false;
                // The instance is destroyed but the field keeps the reference. The next show call
                // replaces it with a new instance.
                interstitialAD.destroy();
                sendMessage(moduleContext, true, 0, "onADClosed", "onClosed", true);
            }

            @Override
            public void onADLeftApplication() {

            }

            @Override
            public void onADOpened() {

            }

            @Override
            public void onNoAD(AdError adError) {
                interstitialADShowing = false;
                interstitialAD.destroy();
                sendMessage(moduleContext, false, adError.getErrorCode(), adError.getErrorMsg(), "onError", true);
            }
        });
        // Set before loadAD so that callbacks and repeated calls see the ad as in progress.
        interstitialADShowing = true;

        // Autoplay and the detail page both play with sound. The same options are built for the
        // full-screen video and the native express ad.
        VideoOption videoOption = new VideoOption.Builder()
                .setAutoPlayMuted(false)
                .setAutoPlayPolicy(1)
                .setDetailPageMuted(false)
                .build();
        interstitialAD.setVideoOption(videoOption);
        interstitialAD.setMinVideoDuration(minDuration);
        interstitialAD.setMaxVideoDuration(maxDuration);
        interstitialAD.loadAD();
    }


    /**--------------------------------------全屏视频AD实现开始-------------------------------------------*/
    /*
     * 全屏视频广告
     * @param moduleContext
     */
    public void jsmethod_showFullScreenVideoAD(final UZModuleContext moduleContext){
        if(fullScreenVideoADShowing){
            //广告正在显示
            sendMessage(moduleContext, true, 0, "fullScreenVideoADShowing", "onShowing", true);
            return;
        }
        String posId= moduleContext.optString("posId");
        // Full-screen video defaults to a minimum of 15, unlike the interstitial and native
        // express ads, which use 5.
        final int minDuration = moduleContext.optInt("minDuration", 15);
        final int maxDuration = moduleContext.optInt("maxDuration", 60);
        this.fullScreenVideoAD = new UnifiedInterstitialAD(activity(), posId, new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                sendMessage(moduleContext, true, 0, "onADReceive", "onLoad", false);
            }

            @Override
            public void onVideoCached() {
                // The full-screen ad is shown once its video is cached, not on render success,
                // whose handler is empty for this type.
                fullScreenVideoAD.showFullScreenAD(activity());
            }

            @Override
            public void onRenderSuccess() {

            }

            @Override
            public void onRenderFail() {
                fullScreenVideoADShowing = false;
                fullScreenVideoAD.destroy();
                // The field is nulled after destroy on every terminal path (render fail, close, no
                // ad), so no stale instance remains.
                fullScreenVideoAD = null;
                sendMessage(moduleContext, false, 0, "onRenderFail", "onError", true);

            }

            @Override
            public void onADExposure() {
                sendMessage(moduleContext, true, 0, "onADExposure", "onShow", false);
            }

            @Override
            public void onADClicked() {
                sendMessage(moduleContext, true, 0, "onADClicked", "onClicked", false);
            }

            @Override
            public void onADClosed() {
                fullScreenVideoADShowing = false;
                fullScreenVideoAD.destroy();
                fullScreenVideoAD = null;
                sendMessage(moduleContext, true, 0, "onADClosed", "onClosed", true);
            }

            @Override
            public void onADLeftApplication() {

            }

            @Override
            public void onADOpened() {

            }

            @Override
            public void onNoAD(AdError adError) {
                fullScreenVideoADShowing = false;
                fullScreenVideoAD.destroy();
                fullScreenVideoAD = null;
                sendMessage(moduleContext, false, adError.getErrorCode(), adError.getErrorMsg(), "onError", true);
            }
        });
        fullScreenVideoADShowing = true;

        VideoOption videoOption = new VideoOption.Builder()
                .setAutoPlayMuted(false)
                .setAutoPlayPolicy(1)
                .setDetailPageMuted(false)
                .build();
        fullScreenVideoAD.setMinVideoDuration(minDuration);
        fullScreenVideoAD.setMaxVideoDuration(maxDuration);
        fullScreenVideoAD.setVideoOption(videoOption);
        // loadFullScreenAD pairs with showFullScreenAD in onVideoCached. The plain loadAD path is
        // used only by the interstitial.
        fullScreenVideoAD.loadFullScreenAD();
    }

    /**--------------------------------------激励广告AD实现开始-------------------------------------------*/
    /**
     * 激励广告
     * @param moduleContext
     */
    public void jsmethod_showRewardVideoAD(final UZModuleContext moduleContext){
        if(rewardVideoADShowing){
            //广告正在显示
            sendMessage(moduleContext, true, 0, "rewardVideoADShowing", "onShowing", true);
            return;
        }
        String posId = moduleContext.optString("posId");
        // customData defaults to an empty string. It is combined with the userId stored by initSdk
        // into the verification options built below.
        String customData = moduleContext.optString("customData", "");
        this.rewardVideoAD = new RewardVideoAD(context(), posId, new RewardVideoADListener() {
            @Override
            public void onADLoad() {
                // The ad is shown immediately on load, before onVideoCached, and the onLoad event
                // is sent after the show call.
                rewardVideoAD.showAD(activity());
                sendMessage(moduleContext, true, 0, "onADLoad", "onLoad", false);
            }

            @Override
            public void onVideoCached() {

            }

            @Override
            public void onADShow() {
                sendMessage(moduleContext, true, 0, "onADShow", "onShow", false);
            }

            @Override
            public void onADExpose() {

            }

            @Override
            public void onReward(Map<String, Object> map) {
                // Only the event name is forwarded; the contents of the reward map are not passed
                // to the script.
                sendMessage(moduleContext, true, 0, "onReward", "onReward", false);
            }

            @Override
            public void onADClick() {
                sendMessage(moduleContext, true, 0, "onADClick", "onClicked", false);
            }

            @Override
            public void onVideoComplete() {
                sendMessage(moduleContext, true, 0, "onVideoComplete", "onCompleted", false);
            }

            @Override
            public void onADClose() {
                // Only the flag is reset; the next show call constructs a new RewardVideoAD.
                rewardVideoADShowing = false;
                sendMessage(moduleContext, true, 0, "onADClose", "onClosed", true);
            }

            @Override
            public void onError(AdError adError) {
                rewardVideoADShowing = false;
                sendMessage(moduleContext, false, adError.getErrorCode(), adError.getErrorMsg(), "onError", true);
            }
        });
        rewardVideoADShowing = true;
        // Options are attached after the listener is created and before loadAD, so they apply to
        // this load.
        ServerSideVerificationOptions options = new ServerSideVerificationOptions
                .Builder()
                .setCustomData(customData)
                .setUserId(userId)
                .build();
        rewardVideoAD.setServerSideVerificationOptions(options);
        // loadAdParams is built in initSdk and stays null until then. This applies to every ad
        // type that passes it on.
        rewardVideoAD.setLoadAdParams(loadAdParams);
        rewardVideoAD.loadAD();
    }

    /**--------------------------------------信息流广告AD实现开始-------------------------------------------*/
    /**
     * 信息流广告
     * @param moduleContext
     */
    public void jsmethod_showNativeExpressAD(final UZModuleContext moduleContext){
        if(nativeExpressADShowing){
            //广告正在显示
            sendMessage(moduleContext, true, 0, "nativeExpressADShowing", "onShowing", true);
            return;
        }
        String posId= moduleContext.optString("posId");
        // Duration defaults match the interstitial: 5 and 60.
        final int minDuration = moduleContext.optInt("minDuration", 5);
        final int maxDuration = moduleContext.optInt("maxDuration", 60);
        final String frameName = moduleContext.optString("frameName", "");
        final Boolean fixed = moduleContext.optBoolean("fixed", false);
        final Boolean scroll = moduleContext.optBoolean("scroll", false);
        JSONObject rect = moduleContext.optJSONObject("rect");
        int x=0,y=0,w=-1,h=-2;
        // As with the banner, a rect that lacks a key reads 0 for it, so w and h drop from their
        // defaults to 0.
        if(rect != null){
            x = rect.optInt("x");
            y = rect.optInt("y");
            w = rect.optInt("w");
            h = rect.optInt("h");
        }
        nativeExpressADContainer = new RelativeLayout(context());
        // The final local copy pins this call's container for the listener, while the field may
        // later point to a newer call's container.
        final RelativeLayout container = nativeExpressADContainer;
        // The same params position the container now and are reused in onADLoaded. The container
        // enters the window only after an ad arrives, whereas the banner is inserted before
        // loading.
        final RelativeLayout.LayoutParams bannerRe = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        bannerRe.leftMargin = x;
        bannerRe.topMargin = y;
        nativeExpressADContainer.setLayoutParams(bannerRe);
        nativeExpressADContainer.setBackgroundColor(Color.WHITE);

        this.nativeExpressAD = new NativeExpressAD(context(), new ADSize (w, h), posId, new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onADLoaded(List<NativeExpressADView> list) {
                // An ad for a call that was closed or followed by another show is dropped.
                if (!nativeExpressADShowing || container != nativeExpressADContainer) {
                    return;
                }
                // loadAD(1) below requests a single ad, and only the first entry of the list is
                // used.
                nativeExpressADView = list.get(0);
                if (nativeExpressADView.getBoundData().getAdPatternType() == 2) { // 若广告为视频广告
                    nativeExpressADView.setMediaListener(new NativeExpressMediaListener() {
                        @Override
                        public void onVideoInit(NativeExpressADView nativeExpressADView) {

                        }

                        @Override
                        public void onVideoLoading(NativeExpressADView nativeExpressADView) {

                        }

                        @Override
                        public void onVideoReady(NativeExpressADView nativeExpressADView, long l) {

                        }

                        @Override
                        public void onVideoStart(NativeExpressADView nativeExpressADView) {

                        }

                        @Override
                        public void onVideoPause(NativeExpressADView nativeExpressADView) {

                        }

                        @Override
                        public void onVideoComplete(NativeExpressADView nativeExpressADView) {
                            sendMessage(moduleContext, true, 0, "onVideoComplete", "onCompleted", false);
                        }

                        @Override
                        public void onVideoError(NativeExpressADView nativeExpressADView, AdError adError) {
                            // Clears the flag and the views without destroying the view. The error
                            // is reported with keep set to true.
                            nativeExpressADShowing = false;
                            nativeExpressADContainer.removeAllViews();
                            sendMessage(moduleContext, false, adError.getErrorCode(), adError.getErrorMsg(), "onError", true);
                        }

                        @Override
                        public void onVideoPageOpen(NativeExpressADView nativeExpressADView) {

                        }

                        @Override
                        public void onVideoPageClose(NativeExpressADView nativeExpressADView) {

                        }

                        @Override
                        public void onVideoCached(NativeExpressADView nativeExpressADView) {
                            // For video ads, rendering is repeated once the video is cached and
                            // preloading starts. A second onLoad-type event is then sent with msg
                            // onVideoCached.
                            nativeExpressADView.render();
                            nativeExpressADView.preloadVideo();
                            sendMessage(moduleContext, true, 0, "onVideoCached", "onLoad", false);
                        }
                    });
                }
                nativeExpressADView.render();
                // Insertion always uses the frame-name overload, including when frameName is
                // empty, and reuses the margins from the show call.
                nativeExpressADContainer.addView(nativeExpressADView);
                insertViewToCurWindow(nativeExpressADContainer, bannerRe, frameName, fixed, scroll);
                sendMessage(moduleContext, true, 0, "onADLoaded", "onLoad", false);
            }

            @Override
            public void onRenderFail(NativeExpressADView nativeExpressADView) {
                // Only the flag is cleared here. Since the container was already inserted in
                // onADLoaded, it remains in place.
                nativeExpressADShowing = false;
                sendMessage(moduleContext, false, 0, "onRenderFail", "onError", true);
            }

            @Override
            public void onRenderSuccess(NativeExpressADView nativeExpressADView) {

            }

            @Override
            public void onADExposure(NativeExpressADView nativeExpressADView) {
                sendMessage(moduleContext, true, 0, "onADExposure", "onShow", false);
            }

            @Override
            public void onADClicked(NativeExpressADView nativeExpressADView) {
                sendMessage(moduleContext, true, 0, "onADClicked", "onClicked", false);
            }

            @Override
            public void onADClosed(NativeExpressADView nativeExpressADView) {
                // Besides clearing and destroying, the container is set to GONE. A new container
                // is created on the next show call, so the hidden one is not reused.
                nativeExpressADShowing = false;
                nativeExpressADContainer.removeAllViews();
                nativeExpressADContainer.setVisibility(View.GONE);
                nativeExpressADView.destroy();
                sendMessage(moduleContext, true, 0, "onADClosed", "onClosed", true);
            }

            @Override
            public void onADLeftApplication(NativeExpressADView nativeExpressADView) {

            }

            @Override
            public void onNoAD(AdError adError) {
                nativeExpressADShowing = false;
                sendMessage(moduleContext, false, adError.getErrorCode(), adError.getErrorMsg(), "onError", true);
            }
        });
        nativeExpressADShowing = true;

        VideoOption videoOption = new VideoOption.Builder()
                .setAutoPlayMuted(false)
                .setAutoPlayPolicy(1)
                .setDetailPageMuted(false)
                .build();
        nativeExpressAD.setVideoOption(videoOption);
        nativeExpressAD.setMinVideoDuration(minDuration);
        nativeExpressAD.setMaxVideoDuration(maxDuration);
        nativeExpressAD.setAdParams(loadAdParams);
        // Loading starts only after the options and load params are set. The count of 1 matches
        // the use of list.get(0) in onADLoaded.
        nativeExpressAD.loadAD(1);
    }
    /**
     * 关闭信息流广告
     */
    public void jsmethod_closeNativeExpressAD(UZModuleContext moduleContext){
        // Closing before an ad arrives clears the flag, so a late onADLoaded is dropped by its
        // guard. No callback is sent to the script here.
        if(nativeExpressADShowing){
            nativeExpressADShowing = false;
            nativeExpressADContainer.removeAllViews();
            // 广告可能尚未加载完成
            if (nativeExpressADView != null) {
                nativeExpressADView.destroy();
            }
        }
    }

    /**--------------------------------------实用方法开始-------------------------------------------*/
    private float density;
    /**
     * Pixel width and height from the constructor's display metrics. They size the splash and the
     * default banner width.
     */
    private int width;
    private int height;
    private WindowManager mWindowManager;
    private DisplayMetrics dm;

    /**
     * 底部虚拟按键栏的高度
     * @param context
     * @return
     */
    public static int getNavigationBarHeight(Context context) {
        // Returns 0 when hasNavBar is false or the platform has no navigation_bar_height
        // dimension. Otherwise it returns that dimension in pixels.
        int result = 0;
        if (hasNavBar(context)) {
            Resources res = context.getResources();
            int resourceId = res.getIdentifier("navigation_bar_height", "dimen", "android");
            if (resourceId > 0) {
                result = res.getDimensionPixelSize(resourceId);
            }
        }
        return result;
    }

    /**
     * 检查是否存在虚拟按键栏
     * @param context
     * @return
     */
    public static boolean hasNavBar(Context context) {
        Resources res = context.getResources();
        // The platform's config_showNavigationBar flag gives the default answer, which the system
        // property override can then reverse.
        int resourceId = res.getIdentifier("config_showNavigationBar", "bool", "android");
        if (resourceId != 0) {
            boolean hasNav = res.getBoolean(resourceId);
            // check override flag
            String sNavBarOverride = getNavBarOverride();
            // "1" forces no navigation bar and "0" forces one. Any other value, including the null
            // returned on failure, keeps the resource value.
            if ("1".equals(sNavBarOverride)) {
                hasNav = false;
            } else if ("0".equals(sNavBarOverride)) {
                hasNav = true;
            }
            return hasNav;
        } else { // fallback
            // Without the resource, the absence of a permanent menu key is taken to mean an
            // on-screen navigation bar.
            return !ViewConfiguration.get(context).hasPermanentMenuKey();
        }
    }

    /**
     * 判断虚拟按键栏是否重写
     * @return
     */
    private static String getNavBarOverride() {
        // Reads the qemu.hw.mainkeys system property by reflection on android.os.SystemProperties.
        // Below KitKat it returns null without trying.
        String sNavBarOverride = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                Class c = Class.forName("android.os.SystemProperties");
                Method m = c.getDeclaredMethod("get", String.class);
                m.setAccessible(true);
                // Any reflection failure is swallowed and leaves null, which hasNavBar treats as
                // no override.
                sNavBarOverride = (String) m.invoke(null, "qemu.hw.mainkeys");
            } catch (Throwable e) {
            }
        }
        return sNavBarOverride;
    }
}
