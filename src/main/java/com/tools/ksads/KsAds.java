/*
 * Exposes the Ks ad SDK to scripts in the host web view as a module. Each jsmethod_ entry reads
 * its options from the call context, builds a KsScene for the given posId, asks the SDK load
 * manager for one ad and reports each step through sendMessage as JSON with status, code, msg and
 * type. initSdk must run first, since the SDK is set up there. One boolean per ad kind stops a
 * second show while that kind is marked showing; SDK callbacks clear it on close, skip or error.
 * Splash, feed and draw ads sit in RelativeLayout containers inserted into the window; the other
 * kinds are shown by the SDK over the activity.
 */
package com.tools.ksads;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsInitCallback;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.api.SdkConfig;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;
import com.uzmap.pkg.uzkit.UZUtility;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All state lives in fields of this one module instance, so each ad kind has a single container,
 * ad and flag slot, and a new show call overwrites the previous reference for its kind.
 */
public class KsAds extends UZModule{
    /**
     * Holds the splash ad view and, once the ad starts showing, the optional logo band; a new one
     * is created on each splash call and emptied on end, skip or error.
     */
    private RelativeLayout splashADContainer;
    private RelativeLayout bannerADContainer;
    /**
     * Feed container, recreated on each show call; closing empties it and sets it to GONE rather
     * than taking it out of the window.
     */
    private RelativeLayout feedExpressADContainer;
    /**
     * Draw container, recreated on each show call and emptied, not hidden, on close or play error;
     * the draw load callback compares its captured copy with this field to spot a superseded call.
     */
    private RelativeLayout drawExpressADContainer;
    private WindowManager mWindowManager;
    /**
     * Display size in pixels, measured once in the constructor; width is the default ad width, and
     * height is the base of the splash layout and the default draw height.
     */
    private int width, height;
    private String TAG = "KsAds";
    /**
     * Per-kind showing flags checked first by each show method. Splash, interstitial, full-screen
     * and reward raise theirs only after an ad has loaded, while feed and draw raise theirs before
     * the request is sent.
     */
    private boolean splashADShowing = false;
    private boolean bannerADShowing = false;
    private boolean interstitialADShowing = false;
    private boolean fullScreenVideoADShowing = false;
    private boolean rewardVideoADShowing = false;
    private boolean feedExpressADShowing = false;
    private boolean drawExpressADShowing = false;


    /**
     * Last loaded ad of each kind, taken from the first entry of the SDK list; the video and
     * interstitial show methods null theirs before a new request, and the close paths null the
     * feed and draw ones.
     */
    private KsFullScreenVideoAd fullScreenVideoAD;
    private KsRewardVideoAd rewardVideoAD;
    private KsFeedAd feedExpressAD;
    private KsInterstitialAd interstitialAD;
    private KsDrawAd drawExpressAD;
    /**
     * Load manager set in the init success callback and fetched again from KsAdSDK at the start of
     * every show request.
     */
    private KsLoadManager mKsLoadManager;

    /**
     * Reads the activity's default display metrics a single time, so width and height keep the
     * values from construction even if the display changes later.
     */
    public KsAds(UZWebView webView) {
        super(webView);
        mWindowManager = (WindowManager)context().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        activity().getWindowManager().getDefaultDisplay().getMetrics( metrics );
        width = metrics.widthPixels;
        height = metrics.heightPixels;
    }

    /**
     * Sends a status JSON to the calling script. A failed put is only logged and success is still
     * called with the keys already set. The last argument goes straight to success; this class
     * mostly passes true for errors, ends, init results and showing notices, and false for clicks,
     * shows and loads.
     */
    public void sendMessage(UZModuleContext moduleContext, boolean status, int code, String msg, String type, boolean keep){
        JSONObject ret = new JSONObject();
        try {
            ret.put("status", status);
            ret.put("code", code);
            ret.put("msg", msg);
            ret.put("type", type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        moduleContext.success(ret, keep);
    }

    /**
     * Same payload plus a nested result object; initSdk uses it to hand back the SDK version.
     */
    public void sendMessage(UZModuleContext moduleContext, boolean status, int code, String msg, String type,JSONObject result, boolean keep){
        JSONObject ret = new JSONObject();
        try {
            ret.put("status", status);
            ret.put("code", code);
            ret.put("msg", msg);
            ret.put("type", type);
            ret.put("result", result);
        } catch (Exception e) {
            e.printStackTrace();
        }
        moduleContext.success(ret, keep);
    }

    /**
     * Starts the SDK with the script's options. The outcome arrives later through the init
     * callback rather than as a return value, and the show methods depend on KsAdSDK having been
     * initialised here.
     */
    public void jsmethod_initSdk(final UZModuleContext moduleContext) {
        String _appId = moduleContext.optString("appId");
        String _appName = moduleContext.optString("appName", "");
        String _appKey = moduleContext.optString("appKey", "");
        String _appWebKey = moduleContext.optString("appWebKey", "");
        boolean _debug = moduleContext.optBoolean("debug", false);

        // An empty or missing appId falls back to the android_appId value of the ksAds feature in
        // the module config, so the id can be kept there instead of in script.
        final String appId = TextUtils.isEmpty(_appId) ? getFeatureValue("ksAds", "android_appId") : _appId;

        final SdkConfig sdkConfig = new SdkConfig.Builder()
                .appId(appId) // 应用AppId
                .appName(_appName) // 应用名称
                .nightThemeStyleAssetsFileName("ks_adsdk_night_styles.xml") //设置样式
                .showNotification(true) //是否显示下滑通知栏
                .debug(_debug)  //是否开启调试模式
                .setInitCallback(new KsInitCallback() {
                    // On success the load manager is fetched and the SDK version is returned as
                    // result.version with type onInit.
                    public void onSuccess() {
                        //获取管理类对象
                        mKsLoadManager = KsAdSDK.getLoadManager();
                        String sdkVersion = KsAdSDK.getSDKVersion();
                        JSONObject version_json = new JSONObject();
                        try {
                            version_json.put("version", sdkVersion);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        sendMessage(moduleContext, true, 0, "onInitSdk","onInit",version_json, true);
                    }

                    // Failure passes on the SDK's own code and message with the same onInit type,
                    // so scripts tell the two outcomes apart by status.
                    public void onFail(int code, String msg) {
                        //SDK初始化失败
                        sendMessage(moduleContext, false, code, msg, "onInit", true);
                    }
                })
                .build();
        // 初始化快手SDK
        KsAdSDK.init(context(), sdkConfig);
    }

    /**
     * Shows a full-window splash ad with an optional logo band along the bottom. The container is
     * inserted at once and stays empty until the ad loads; the ad view fills the area above the
     * band, and the logo is added only when the ad starts showing.
     */
    public void jsmethod_showSplashAD(final UZModuleContext moduleContext) {
        // The flag is raised in the load callback, so this guard only blocks once a splash view is
        // in place; calls made before a load completes both go ahead.
        if (splashADShowing) {
            sendMessage(moduleContext, true, 0, "splashADShowing","onShowing", true);
            return;
        }
		long posId = moduleContext.optLong("posId");
        String logo = moduleContext.optString("logo");
        //开屏广告主布局
        splashADContainer = new RelativeLayout(context());

        //获取状态栏高度
        int statusBarHeightId = context().getResources().getIdentifier("status_bar_height","dimen","android");
        int statusBarHeight = 0;
        if (statusBarHeightId > 0) {
            statusBarHeight = context().getResources().getDimensionPixelSize(statusBarHeightId);
        }
        //获取虚拟按键的高度
        int bottomNavigationBarHeightId = context().getResources().getIdentifier("navigation_bar_height","dimen","android");
        int bottomNavigationBarHeight = 0;
        if (bottomNavigationBarHeightId > 0) {
            bottomNavigationBarHeight = context().getResources().getDimensionPixelSize(bottomNavigationBarHeightId);
        }
        //状态栏高度+虚拟按键高度+屏幕高度
        int tempHeight = height  +  statusBarHeight + bottomNavigationBarHeight;
        //logo栏高度
        int logoHeight = (int)(tempHeight * 0.16);
        // The ad height starts at the full total and loses the band only inside the logo block
        // below.
        int tempSplashHeight = tempHeight;

        InputStream tempInputStream = null;
        final ImageView imageView = new ImageView(context());
        final RelativeLayout.LayoutParams imageLayoutParams = new RelativeLayout.LayoutParams(width, logoHeight);
        // With a logo the ad shrinks to 2136 - 341 = 1795 and the logo gets topMargin 1795,
        // filling the last 341 pixels of the screen.
        if (!TextUtils.isEmpty(logo)) {
            try {
                tempInputStream = UZUtility.guessInputStream(makeRealPath(logo));
                //有logo时广告高度减去logo栏高度
                tempSplashHeight -= logoHeight;
                //设置logo的位置
                imageLayoutParams.leftMargin = 0;
                imageLayoutParams.topMargin = tempSplashHeight;
                imageView.setLayoutParams(imageLayoutParams);
                imageView.setBackgroundColor(Color.WHITE);
                //设置影像的来源为本地的图片，路径为本地的地址
                imageView.setImageBitmap(BitmapFactory.decodeStream(tempInputStream));
                tempInputStream.close();
                imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // The ad view gets the full width and whatever height is left after the band, for example
        // 1080 by 1795.
        RelativeLayout.LayoutParams adlayoutParams = new RelativeLayout.LayoutParams(width, tempSplashHeight);
        // The container takes the size of the ad view and logo added to it.
        RelativeLayout.LayoutParams mainlayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        // The empty container goes into the window before the request so it is already in place
        // when the ad view arrives; after a load error it stays there with no children.
        insertViewToCurWindow(splashADContainer, mainlayoutParams);

        KsScene scene = new KsScene.Builder(posId)
                .needShowMiniWindow(false)
                .build();
        mKsLoadManager = KsAdSDK.getLoadManager();
        mKsLoadManager.loadSplashScreenAd(scene, new KsLoadManager.SplashScreenAdListener() {
            @Override
            public void onError(int code, String msg) {
                // A load error empties the container and clears the flag so a new splash call can
                // proceed.
                splashADContainer.removeAllViews();
                splashADShowing = false;
                sendMessage(moduleContext, false, code, msg,"onError", true);
            }

            @Override
            public void onSplashScreenAdLoad(KsSplashScreenAd ksSplashScreenAd) {
                // Interaction callbacks for the loaded splash: end, skip and show error each empty
                // the container and clear the flag, and end and skip also restore the system UI.
                final KsSplashScreenAd.SplashScreenAdInteractionListener splashADListener = new KsSplashScreenAd.SplashScreenAdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                        sendMessage(moduleContext, true, 0, "onAdClicked","onClicked",false);
                    }

                    @Override
                    public void onAdShowError(int code, String extra) {
                        splashADContainer.removeAllViews();
                        splashADShowing = false;
                        sendMessage(moduleContext, false, code, extra,"onError", true);
                    }

                    @Override
                    public void onAdShowEnd() {
                        // Restoring SYSTEM_UI_FLAG_VISIBLE clears the fullscreen and
                        // hide-navigation flags set in onAdShowStart.
                        splashADContainer.removeAllViews();
                        splashADShowing = false;
                        activity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                        sendMessage(moduleContext, true, 0, "onAdShowEnd","onClosed", true);
                    }

                    @Override
                    public void onAdShowStart() {
                        // Hides the status bar, and from Lollipop on also the navigation bar in
                        // sticky immersive mode, so the ad covers the area sized above; below
                        // Jelly Bean the bars are left as they are.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            View decorView = activity().getWindow().getDecorView();
                            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE //保持基本状态稳定
                                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN //保持全屏布局稳定
                                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION //保持隐藏导航布局稳定
                                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION //隐藏导航栏
                                        | View.SYSTEM_UI_FLAG_FULLSCREEN //隐藏状态栏
                                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);   //沉浸式
                            }else{
                                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
                            }
                        }
                        // The logo is attached here rather than at load time, using the params
                        // from the logo block, so it appears together with the ad.
                        if (!TextUtils.isEmpty(logo)) {
                            splashADContainer.addView(imageView, imageLayoutParams);
                        }
                        //广告开始展示
                        sendMessage(moduleContext, true, 0, "onAdShowStart","onShow",false);
                    }

                    @Override
                    public void onSkippedAd() {
                        // A skip sends two messages: onSkipped first, then onClosed after the same
                        // cleanup as the end path.
                        sendMessage(moduleContext, true, 0, "onSkippedAd","onSkipped",false);
                        splashADContainer.removeAllViews();
                        splashADShowing = false;
                        activity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                        sendMessage(moduleContext, true, 0, "onSkippedAd","onClosed", true);
                    }

                    @Override
                    public void onDownloadTipsDialogShow() {
                    }

                    @Override
                    public void onDownloadTipsDialogDismiss() {
                    }

                    @Override
                    public void onDownloadTipsDialogCancel() {
                    }
                };
                // getView returns the ad's view bound to the listener above; older children are
                // cleared before it is added with the ad-area params.
                View view = ksSplashScreenAd.getView(context(), splashADListener);
                splashADShowing = true;
                splashADContainer.removeAllViews();
                splashADContainer.addView(view, adlayoutParams);
            }

            @Override
            public void onRequestResult(int i) {
            }
        });
    }

    /**
     * Loads one interstitial and shows it straight away over the activity with sound on. The flag
     * is raised only once a usable ad is in hand and is cleared on page dismiss, play error or a
     * failed load.
     */
    public void jsmethod_showInterstitialAD(final UZModuleContext moduleContext) {
        if (interstitialADShowing) {
            sendMessage(moduleContext, true, 0, "interstitialADShowing","onShowing",true);
            return;
        }
        // Dropping the old ad first means a failed load leaves the field null instead of pointing
        // at the previous ad.
        interstitialAD = null;
        long posId = moduleContext.optLong("posId");
        KsScene scene = new KsScene.Builder(posId).build();
        mKsLoadManager = KsAdSDK.getLoadManager();
        mKsLoadManager.loadInterstitialAd(scene, new KsLoadManager.InterstitialAdListener() {
            @Override
            public void onError(int code, String msg) {
                interstitialADShowing = false;
                sendMessage(moduleContext, false, code, msg,"onError", true);
            }

            @Override
            public void onInterstitialAdLoad(List<KsInterstitialAd> list) {
                // A null or empty list is reported as onError with code 0 and a fixed message, the
                // same report as a null first entry below.
                if(list == null || list.size() <= 0){
                    interstitialADShowing = false;
                    sendMessage(moduleContext, false, 0, "暂无可用插屏广告，请等待缓存加载或者重新刷新", "onError", true);
                } else {
                    // Only the first ad in the list is used; any others are ignored.
                    interstitialAD = list.get(0);
                    if(interstitialAD != null){
                        interstitialAD.setAdInteractionListener(new KsInterstitialAd.AdInteractionListener() {
                            @Override
                            public void onAdClicked() {
                                sendMessage(moduleContext, true, 0, "onAdClicked", "onClicked", false);
                            }

                            @Override
                            public void onPageDismiss() {
                                // Page dismissal is treated as the close event, since onAdClosed
                                // itself sends nothing.
                                interstitialADShowing = false;
                                sendMessage(moduleContext, true, 0, "onAdClosed", "onClosed", true);
                            }

                            @Override
                            public void onVideoPlayError(int code, int extra) {
                                interstitialADShowing = false;
                                // The SDK's extra code becomes the msg text, so extra 5 arrives as
                                // the string "5".
                                sendMessage(moduleContext, false, code, extra + "", "onError", true);
                            }

                            @Override
                            public void onSkippedAd() {
                                sendMessage(moduleContext, true, 0, "onSkippedAd", "onSkipped", false);
                            }

                            @Override
                            public void onAdClosed() {
                            }

                            @Override
                            public void onVideoPlayEnd() {
                            }

                            @Override
                            public void onVideoPlayStart() {
                            }

                            @Override
                            public void onAdShow() {
                                sendMessage(moduleContext, true, 0, "onAdShow", "onShow", false);
                            }
                        });
                        // The flag goes up before showInterstitialAd, so a call arriving while the
                        // ad is on screen gets onShowing; onLoad is sent after the show request,
                        // not before it.
                        interstitialADShowing = true;
                        KsVideoPlayConfig playConfig = new KsVideoPlayConfig.Builder()
                                .videoSoundEnable(true)
                                .build();
                        interstitialAD.showInterstitialAd(activity(), playConfig);
                        sendMessage(moduleContext, true, 0, "onInterstitialAdLoad", "onLoad", false);
                    } else {
                        interstitialADShowing = false;
                        sendMessage(moduleContext, false, 0, "暂无可用插屏广告，请等待缓存加载或者重新刷新", "onError", true);
                    }
                }
            }

            @Override
            public void onRequestResult(int i) {
            }
        });
    }

    /**
     * Same flow as the interstitial, but the ad must also report isAdEnable, and the end of play
     * is reported as onCompleted before the page dismissal sends onClosed.
     */
    public void jsmethod_showFullScreenVideoAD(final UZModuleContext moduleContext) {
        if (fullScreenVideoADShowing) {
            sendMessage(moduleContext, true, 0, "fullScreenVideoADShowing","onShowing",true);
            return;
        }
        fullScreenVideoAD = null;
        long posId = moduleContext.optLong("posId");

        KsScene scene = new KsScene.Builder(posId).build();
        mKsLoadManager = KsAdSDK.getLoadManager();
        mKsLoadManager.loadFullScreenVideoAd(scene, new KsLoadManager.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                fullScreenVideoADShowing = false;
                sendMessage(moduleContext, false, code, msg,"onError", true);
            }

            @Override
            public void onFullScreenVideoResult(List<KsFullScreenVideoAd> list) {
            }

            @Override
            public void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> list) {
                if(list == null || list.size() <= 0){
                    fullScreenVideoADShowing = false;
                    sendMessage(moduleContext, false, 0, "暂无可用全屏视频广告，请等待缓存加载或者重新刷新", "onError", true);
                } else {
                    fullScreenVideoAD = list.get(0);
                    // An ad that is not enabled is handled exactly like a missing one: flag
                    // cleared and onError with code 0.
                    if(fullScreenVideoAD != null && fullScreenVideoAD.isAdEnable()){
                        fullScreenVideoAD.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                            @Override
                            public void onAdClicked() {
                                sendMessage(moduleContext, true, 0, "onAdClicked","onClicked", false);
                            }

                            @Override
                            public void onPageDismiss() {
                                fullScreenVideoADShowing = false;
                                sendMessage(moduleContext, true, 0, "onPageDismiss","onClosed", true);
                            }

                            @Override
                            public void onVideoPlayError(int code, int extra) {
                                fullScreenVideoADShowing = false;
                                sendMessage(moduleContext, false, code, extra + "","onError", true);
                            }

                            @Override
                            public void onVideoPlayEnd() {
                                sendMessage(moduleContext, true, 0, "onVideoPlayEnd","onCompleted", false);
                            }

                            @Override
                            public void onVideoPlayStart() {
                                sendMessage(moduleContext, true, 0, "onVideoPlayStart","onShow", false);
                            }

                            @Override
                            public void onSkippedVideo() {
                                sendMessage(moduleContext, true, 0, "onSkippedVideo","onSkipped", false);
                            }
                        });
                        fullScreenVideoADShowing = true;
                        //竖屏模式，showLandscape(false)即可
                        KsVideoPlayConfig playConfig = new KsVideoPlayConfig.Builder()
                                .showLandscape(false)
                                .build();
                        fullScreenVideoAD.showFullScreenVideoAd(activity(), playConfig);
                        sendMessage(moduleContext, true, 0, "onFullScreenVideoAdLoad", "onLoad", false);
                    } else {
                        fullScreenVideoADShowing = false;
                        sendMessage(moduleContext, false, 0, "暂无可用全屏视频广告，请等待缓存加载或者重新刷新", "onError", true);
                    }
                }
            }
        });
    }

    /**
     * Reward video flow. userId and extraData, each empty by default, are passed to the SDK under
     * those two keys as reward callback extra data; reward verification is reported as onReward
     * and a skip to the end as onSkipped.
     */
    public void jsmethod_showRewardVideoAD(final UZModuleContext moduleContext) {
        if (rewardVideoADShowing) {
            sendMessage(moduleContext, true, 0, "rewardVideoADShowing","onShowing",true);
            return;
        }
        rewardVideoAD = null;
        long posId = moduleContext.optLong("posId");
        String userId = moduleContext.optString("userId", "");
        String extraData = moduleContext.optString("extraData", "");

        KsScene.Builder builder = new KsScene.Builder(posId);
        Map<String, String> data = new HashMap<>();//奖励回调透传的参数
        data.put("userId", userId);
        data.put("extraData", extraData);
        builder.rewardCallbackExtraData(data);
        KsScene scene = builder.build();
        mKsLoadManager = KsAdSDK.getLoadManager();
        mKsLoadManager.loadRewardVideoAd(scene, new KsLoadManager.RewardVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                rewardVideoADShowing = false;
                sendMessage(moduleContext, false, code, msg,"onError", true);
            }

            @Override
            public void onRewardVideoResult(List<KsRewardVideoAd> list) {
            }

            @Override
            public void onRewardVideoAdLoad(List<KsRewardVideoAd> list) {
                if(list == null || list.size() <= 0){
                    rewardVideoADShowing = false;
                    sendMessage(moduleContext, false, 0, "暂无可用激励视频广告，请等待缓存加载或者重新刷新", "onError", true);
                } else {
                    rewardVideoAD = list.get(0);
                    if(rewardVideoAD != null && rewardVideoAD.isAdEnable()){
                        rewardVideoAD.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
                            @Override
                            public void onAdClicked() {
                                sendMessage(moduleContext, true, 0, "onAdClicked","onClicked", false);
                            }

                            @Override
                            public void onPageDismiss() {
                                rewardVideoADShowing = false;
                                sendMessage(moduleContext, true, 0, "onPageDismiss","onClosed", true);
                            }

                            @Override
                            public void onVideoPlayError(int code, int extra) {
                                rewardVideoADShowing = false;
                                sendMessage(moduleContext, false, code, extra + "","onError", true);
                            }

                            @Override
                            public void onVideoPlayEnd() {
                                sendMessage(moduleContext, true, 0, "onVideoPlayEnd","onCompleted", false);
                            }

                            @Override
                            public void onVideoSkipToEnd(long l) {
                                sendMessage(moduleContext, true, 0, "onVideoSkipToEnd","onSkipped", false);
                            }

                            @Override
                            public void onVideoPlayStart() {
                                sendMessage(moduleContext, true, 0, "onVideoPlayStart","onShow", false);
                            }

                            @Override
                            public void onRewardVerify() {
                                // onReward carries only the event type; the extra data given at
                                // load time is not echoed back here.
                                sendMessage(moduleContext, true, 0, "onRewardVerify","onReward", false);
                            }

                            // Step rewards produce no message.
                            @Override
                            public void onRewardStepVerify(int i, int i1) {
                            }
                        });
                        rewardVideoADShowing = true;
                        //竖屏模式，showLandscape(false)即可
                        KsVideoPlayConfig playConfig = new KsVideoPlayConfig.Builder()
                                .showLandscape(false)
                                .build();
                        rewardVideoAD.showRewardVideoAd(activity(), playConfig);
                        sendMessage(moduleContext, true, 0, "onRewardVideoAdLoad", "onLoad", false);
                    } else {
                        rewardVideoADShowing = false;
                        sendMessage(moduleContext, false, 0, "暂无可用激励视频广告，请等待缓存加载或者重新刷新", "onError", true);
                    }
                }
            }
        });
    }
	
    /**
     * Places a feed ad in a rect inside the page. Without rect it spans the display width with
     * height 0; with rect, any missing key reads as 0 through optInt. The flag is raised before
     * the request, so a second call while loading gets onShowing.
     */
    public void jsmethod_showNativeExpressAD(final UZModuleContext moduleContext) {
        if (feedExpressADShowing) {
            sendMessage(moduleContext, true, 0, "feedExpressADShowing","onShowing", true);
            return;
        }

        Long posId = moduleContext.optLong("posId");

        // frameName, fixed and scroll default to empty, false and true and are handed unchanged to
        // insertViewToCurWindow.
        String frameName = moduleContext.optString("frameName", "");
        Boolean fixed = moduleContext.optBoolean("fixed", false);
        Boolean scroll = moduleContext.optBoolean("scroll", true);

        int w,h,x,y;
        w = width;
        h = 0;
        x = 0;
        y = 0;
        // A rect replaces all four values at once; for example {x:0, y:200, w:1080} also sets h to
        // 0.
        JSONObject rect = moduleContext.optJSONObject("rect");
        if (rect != null) {
            x = rect.optInt("x");
            y = rect.optInt("y");
            w = rect.optInt("w");
            h = rect.optInt("h");
        }

        feedExpressADContainer = new RelativeLayout(context());
        // The same params object sets the container's own layout and is later passed to the window
        // insertion, so x and y end up as its left and top margins.
        final RelativeLayout.LayoutParams adlayoutParams = new RelativeLayout.LayoutParams(w, h);
        adlayoutParams.leftMargin = x;
        adlayoutParams.topMargin = y;
        feedExpressADContainer.setLayoutParams(adlayoutParams);
        feedExpressADContainer.setBackgroundColor(Color.WHITE);

        feedExpressADShowing = true;


        // The scene requests a single ad at width w.
        KsScene scene = new KsScene.Builder(posId)
                .width(w)
                .adNum(1)
                .build();
        mKsLoadManager = KsAdSDK.getLoadManager();
        mKsLoadManager.loadConfigFeedAd(scene, new KsLoadManager.FeedAdListener() {
            @Override
            public void onError(int code, String msg) {
                feedExpressADShowing = false;
                sendMessage(moduleContext, false, code, msg,"onError", true);
            }

            @Override
            public void onFeedAdLoad(List<KsFeedAd> list) {
                // On an empty result only the flag is cleared; the container has not been inserted
                // yet, so there is nothing to remove.
                if (null == list || list.isEmpty()) {
                    feedExpressADShowing = false;
                    sendMessage(moduleContext, false, 0, "无广告资源","onError", true);
                    return;
                }
                feedExpressAD = list.get(0);
                KsFeedAd.AdInteractionListener adListener = new KsFeedAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                        sendMessage(moduleContext, true, 0, "onAdClicked","onClicked", false);
                    }

                    @Override
                    public void onAdShow() {
                        sendMessage(moduleContext, true, 0, "onAdShow","onShow", false);
                    }

                    @Override
                    public void onDislikeClicked() {
                        // Dislike performs the same cleanup as jsmethod_closeNativeExpressAD and
                        // then sends onClosed, here with false as the last argument.
                        feedExpressAD = null;
                        feedExpressADShowing = false;
                        feedExpressADContainer.removeAllViews();
                        feedExpressADContainer.setVisibility(View.GONE);
                        sendMessage(moduleContext, true, 0, "onDislikeClicked","onClosed", false);
                    }

                    @Override
                    public void onDownloadTipsDialogShow() {
                    }

                    @Override
                    public void onDownloadTipsDialogDismiss() {
                    }
                };
                feedExpressAD.setAdInteractionListener(adListener);
                View feedView = feedExpressAD.getFeedView(context());
                //将信息流广告view添加到容器中
                feedExpressADContainer.removeAllViews();
                feedExpressADContainer.addView(feedView);
                //显示至屏幕
                insertViewToCurWindow(feedExpressADContainer, adlayoutParams, frameName, fixed, scroll);
                sendMessage(moduleContext, true, 0, "onFeedAdLoad", "onLoad", false);
            }
        });
    }

    /**
     * Acts only while the flag is set and otherwise does nothing; in neither case is a message
     * sent back.
     */
    public void jsmethod_closeNativeExpressAD(final UZModuleContext moduleContext) {
        if (feedExpressADShowing) {
            //销毁信息流广告
            feedExpressAD = null;
            feedExpressADShowing = false;
            feedExpressADContainer.removeAllViews();
            feedExpressADContainer.setVisibility(View.GONE);
        }
    }
	
    /**
     * Loads one draw ad sized by rect, defaulting to the full display size, and inserts it like
     * the feed ad. A call while the flag is set acts as a close instead: it drops the ad, clears
     * the flag, empties the container and returns without any message.
     */
    public void jsmethod_showDrawExpressAD(final UZModuleContext moduleContext) {
        if (drawExpressADShowing) {
            //销毁draw广告
            drawExpressAD = null;
            drawExpressADShowing = false;
            drawExpressADContainer.removeAllViews();
            return;
        }

        Long posId = moduleContext.optLong("posId");
        String frameName = moduleContext.optString("frameName", "");
        Boolean fixed = moduleContext.optBoolean("fixed", false);
        Boolean scroll = moduleContext.optBoolean("scroll", true);

        int w,h,x,y;
        w = width;
        h = height;
        x = 0;
        y = 0;
        JSONObject rect = moduleContext.optJSONObject("rect");
        if (rect != null) {
            x = rect.optInt("x");
            y = rect.optInt("y");
            w = rect.optInt("w");
            h = rect.optInt("h");
        }

        drawExpressADContainer = new RelativeLayout(context());
        // Captured so the load callback can tell whether this call is still the current one when
        // the ad arrives.
        final RelativeLayout container = drawExpressADContainer;
        final RelativeLayout.LayoutParams adlayoutParams = new RelativeLayout.LayoutParams(w, h);
        adlayoutParams.leftMargin = x;
        adlayoutParams.topMargin = y;
        drawExpressADContainer.setLayoutParams(adlayoutParams);

        
        // Raised before the request, so a close or toggling show during loading clears it and the
        // late load callback then returns early.
        drawExpressADShowing = true;
        // Unlike the feed scene, the height is passed to the SDK as well as the width.
        KsScene scene = new KsScene.Builder(posId)
            .width(w)
            .height(h)
            .adNum(1)
            .build();
        mKsLoadManager = KsAdSDK.getLoadManager();
        mKsLoadManager.loadDrawAd(scene, new KsLoadManager.DrawAdListener() {
            @Override
            public void onError(int code, String msg) {
                drawExpressADShowing = false;
                sendMessage(moduleContext, false, code, msg,"onError", true);
            }

            @Override
            public void onDrawAdLoad(List<KsDrawAd> list) {
                // An ad for a call that was closed or followed by another show is dropped.
                if (!drawExpressADShowing || container != drawExpressADContainer) {
                    return;
                }
                if (null == list || list.isEmpty()) {
                    drawExpressADShowing = false;
                    sendMessage(moduleContext, false, 0, "无广告资源","onError", true);
                    return;
                }
                drawExpressAD = list.get(0);
                KsDrawAd.AdInteractionListener adListener = new KsDrawAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                        sendMessage(moduleContext, true, 0, "onAdClicked","onClicked", false);
                    }

                    @Override
                    public void onVideoPlayStart() {
                    }

                    @Override
                    public void onVideoPlayPause() {
                    }

                    @Override
                    public void onVideoPlayResume() {
                    }

                    @Override
                    public void onVideoPlayEnd() {
                        sendMessage(moduleContext, true, 0, "onVideoPlayEnd","onCompleted", false);
                    }

                    @Override
                    public void onVideoPlayError() {
                        // A play error clears the flag, takes the view out and ends the callback.
                        drawExpressADShowing = false;
                        drawExpressADContainer.removeAllViews();
                        sendMessage(moduleContext, false, 0, "onVideoPlayError","onError", true);
                    }

                    @Override
                    public void onAdShow() {
                        sendMessage(moduleContext, true, 0, "onAdShow","onShow", false);
                    }
                };
                drawExpressAD.setAdInteractionListener(adListener);
                // The container is new for this call and has no children yet, so the draw view is
                // added without clearing first.
                View drawView = drawExpressAD.getDrawView(context());
                //将draw广告view添加到容器中
                drawExpressADContainer.addView(drawView);
                //显示至屏幕
                insertViewToCurWindow(drawExpressADContainer, adlayoutParams, frameName, fixed, scroll);
                sendMessage(moduleContext, true, 0, "onDrawAdLoad", "onLoad", false);
            }
        });
    }

    /**
     * Same cleanup as the toggling branch of the show call: the container is emptied but left in
     * the window, and no message is sent.
     */
    public void jsmethod_closeDrawExpressAD(final UZModuleContext moduleContext) {
        if (drawExpressADShowing) {
            //销毁draw广告
            drawExpressAD = null;
            drawExpressADShowing = false;
            drawExpressADContainer.removeAllViews();
        }
    }
}
