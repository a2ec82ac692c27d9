/*
 * Bridges an ad SDK to the script pages of a hybrid web app. Each jsmethod_ entry reads its
 * options from its UZModuleContext, builds an AdSlot, asks a fresh TTAdNative for one ad format,
 * and streams the SDK's events back as JSON through sendMessage. jsmethod_initSdk starts the SDK
 * with privacy switches held in a TTCustomController. Each format keeps a showing flag, a
 * container and an ad object in fields shared by the entry point and its asynchronous callbacks.
 * Reward and full-screen video can be preloaded by a load call and played by a later show call,
 * which otherwise loads the ad itself.
 */
package com.tools.partnerads;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTLocation;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;
import com.uzmap.pkg.uzkit.UZUtility;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.json.JSONObject;

public class PartnerAds extends UZModule {
    private static final String TAG = "PartnerAds";
    /**
     * Reassigned by the init success callback and again by every load entry point just before it
     * loads, so each request runs on a TTAdNative created from the current context.
     */
    private TTAdManager mTTAdManager;
    private TTAdNative mTTAdNative;
    private WindowManager mWindowManager;
    /**
     * Splash host view, inserted into the current window before loading. Error and close paths
     * empty it with removeAllViews, while the emptied container itself stays inserted.
     */
    private RelativeLayout splashADContainer;
    /**
     * Banner host for the current call. It is set to null when a banner is closed or replaced,
     * which lets an older banner's late render callback see that it is stale.
     */
    private RelativeLayout bannerADContainer;
    /**
     * Interstitial host: it is inserted and centered, but the SDK shows the rendered ad through
     * showInteractionExpressAd. The container receives no ad view here and is only emptied on
     * dismiss or failure.
     */
    private RelativeLayout interstitialADContainer;
    /**
     * Last loaded interstitial; its render-success callback shows whatever this field holds at
     * that moment.
     */
    private TTNativeExpressAd interstitialAD;
    /**
     * Video ad kept between a load call and a later show call. Both the load and the cached
     * callbacks store into it, and jsmethod_loadFullScreenVideoAD nulls it before requesting.
     */
    private TTFullScreenVideoAd fullScreenVideoAD;
    /**
     * Same role for reward video, read by jsmethod_showRewardVideoAD together with
     * rewardVideoADIsLoad.
     */
    private TTRewardVideoAd rewardVideoAD;
    /**
     * Context that all video callbacks report to. The callbacks read this field when they fire
     * rather than using the context of the call that started them. A later load, or a show that
     * loads itself, therefore redirects an earlier ad's events to the newer caller.
     */
    private UZModuleContext fullScreenVideoADContext;
    private UZModuleContext rewardVideoADContext;
    /**
     * Native and draw express hosts. Unlike the banner, they are inserted into the window only
     * after render success. Their load and render callbacks compare against these fields to drop
     * results of superseded calls.
     */
    private RelativeLayout nativeExpressADContainer;
    private TTNativeExpressAd nativeExpressAD;
    private RelativeLayout drawExpressADContainer;
    private TTNativeExpressAd drawExpressAD;

    /**
     * Where a flag is set before its load starts, it also covers the time the ad is still loading.
     * Error, render-failure and close callbacks clear it again.
     */
    private boolean splashADShowing = false;
    private boolean bannerADShowing = false;
    private boolean interstitialADShowing = false;
    /**
     * The IsLoad flags mean a preload was requested. They are set by the load entry points and
     * cleared on load error and when the preloaded ad closes; for reward video they are also
     * cleared on video error.
     */
    private boolean fullScreenVideoADIsLoad = false;
    private boolean fullScreenVideoADShowing = false;
    private boolean rewardVideoADIsLoad = false;
    private boolean rewardVideoADShowing = false;
    private boolean nativeExpressADShowing = false;
    private boolean drawExpressADShowing = false;

    /**
     * Read once in the constructor. width and height are in pixels and are divided by density
     * wherever a dp size is needed, e.g. 1080 px at density 3.0 gives 360 dp. Nothing in this
     * class updates them afterwards.
     */
    private DisplayMetrics dm;
    private float density;
    private int width;
    private int height;

    /**
     * Captures the activity's display metrics up front, so every later size calculation uses the
     * screen as it was when the module was created.
     */
    public PartnerAds(UZWebView webView) {
        super(webView);
        mWindowManager = (WindowManager) context().getSystemService(Context.WINDOW_SERVICE);
        dm = new DisplayMetrics();
        activity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        density = dm.density;
        width = dm.widthPixels;
        height = dm.heightPixels;
    }

    /**
     * Privacy switches the SDK queries through its controller callbacks. jsmethod_initSdk fills
     * the public fields before handing an instance to TTAdConfig, and each getter returns its
     * matching field.
     */
    public class TTCustomController extends com.bytedance.sdk.openadsdk.TTCustomController {
        public String oaid = null;
        public String imei = null;
        /**
         * The switches are boxed Booleans that start true, so each one allows access unless
         * initSdk turns it off.
         */
        public Boolean isImei = true;
        public Boolean isCanUseLocation = true;
        public Boolean isCanUseWifiState = true;
        public Boolean isCanUseWriteExternal = true;

        @Override
        public boolean isCanUseLocation() {
            return isCanUseLocation;
        }

        @Override
        public TTLocation getTTLocation() {
            // No location is supplied to the SDK.
            return null;
        }

        @Override
        public boolean isCanUsePhoneState() {
            // Answers with isImei, which is true by default and false once initSdk is given an
            // IMEI.
            return isImei;
        }

        @Override
        public String getDevImei() {
            return imei;
        }

        @Override
        public boolean isCanUseWifiState() {
            return isCanUseWifiState;
        }

        @Override
        public boolean isCanUseWriteExternal() {
            return isCanUseWriteExternal;
        }

        @Override
        public String getDevOaid() {
            // Stays null unless initSdk received a non-empty oaId.
            return oaid;
        }
    }

    /**
     * Builds the reply {status, code, msg, type} and passes it with the flag to success. If a put
     * throws, the trace is printed and the object is still sent with the keys put so far. Across
     * this class the flag is true for replies that end an exchange (init outcome, errors, closes,
     * onShowing). It is false for events that others may follow, such as onLoad, onShow or
     * onClicked.
     */
    public void sendMessage(UZModuleContext moduleContext, boolean status, int errno, String msg, String type, boolean keepCallback) {
        JSONObject ret = new JSONObject();
        try {
            ret.put("status", status);
            ret.put("code", errno);
            ret.put("msg", msg);
            ret.put("type", type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        moduleContext.success(ret, keepCallback);
    }

    /**
     * Same reply with a result object added. The ad callbacks fill it with the ad's request_id,
     * and init fills it with the SDK version.
     */
    public void sendMessage(UZModuleContext moduleContext, boolean status, int errno, String msg, String type, JSONObject result, boolean keepCallback) {
        JSONObject ret = new JSONObject();
        try {
            ret.put("status", status);
            ret.put("code", errno);
            ret.put("msg", msg);
            ret.put("type", type);
            ret.put("result", result);
        } catch (Exception e) {
            e.printStackTrace();
        }
        moduleContext.success(ret, keepCallback);
    }

    /**
     * Initializes the SDK with the app id, name, debug switch and privacy controller, then reports
     * onInit through the same context. Success carries the SDK version in result; failure carries
     * the SDK's code and message.
     */
    public void jsmethod_initSdk(final UZModuleContext moduleContext) {
        String appId = moduleContext.optString("appId", "");
        // An empty or absent appId falls back to the android_appId value of the partnerAds feature
        // in the app config.
        if (TextUtils.isEmpty(appId)) {
            appId = getFeatureValue("partnerAds", "android_appId");
        }
        String appName = moduleContext.optString("appName", "");
        String oaid = moduleContext.optString("oaId", "");
        String imei = moduleContext.optString("imei", "");
        boolean debug = moduleContext.optBoolean("debug", false);
        TTCustomController ttCustomController = new TTCustomController();
        // Empty strings leave the controller's oaid and imei at null.
        if (!TextUtils.isEmpty(oaid)) ttCustomController.oaid = oaid;
        // The supplied IMEI is returned from getDevImei while the phone-state switch goes off.
        if (!TextUtils.isEmpty(imei)) {
            ttCustomController.isImei = false;
            ttCustomController.imei = imei;
        }
        // permission is optional; when present, any of its three keys that is missing still
        // defaults to true.
        JSONObject permission = moduleContext.optJSONObject("permission");
        if (permission != null) {
            ttCustomController.isCanUseLocation = permission.optBoolean("isCanUseLocation", true);
            ttCustomController.isCanUseWifiState = permission.optBoolean("isCanUseWifiState", true);
            ttCustomController.isCanUseWriteExternal = permission.optBoolean("isCanUseWriteExternal", true);
        }
        // With asyncInit set, replies only come from the InitCallback below, never from this
        // method directly.
        TTAdSdk.init(context(),
                new TTAdConfig.Builder()
                        .appId(appId)
                        .useTextureView(true) //使用TextureView控件播放视频,默认为SurfaceView,当有SurfaceView冲突的场景，可以使用TextureView
                        .appName(appName)
                        .allowShowNotify(true) //是否允许sdk展示通知栏提示
                        .debug(debug) //测试阶段打开，可以通过日志排查问题，上线时去除该调用
                        .directDownloadNetworkType(4) //允许直接下载的网络状态集合
                        .supportMultiProcess(false)//是否支持多进程
                        .needClearTaskReset()
                        .customController(ttCustomController)
                        .asyncInit(true)
                        .build(), new TTAdSdk.InitCallback() {
                    @Override
                    public void success() {
                        // Caches the manager and a TTAdNative. Every load method fetches both
                        // again before use, so nothing later depends on these values.
                        mTTAdManager = TTAdSdk.getAdManager();
                        mTTAdNative = mTTAdManager.createAdNative(context());
                        String sdkVersion = mTTAdManager.getSDKVersion();
                        JSONObject result = new JSONObject();
                        try {
                            result.put("version", sdkVersion);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Sent with the ending flag, so the init exchange finishes here just as it
                        // does on failure.
                        sendMessage(moduleContext, true, 0, "onInitSdk", "onInit", result, true);
                    }

                    @Override
                    public void fail(int errno, String msg) {
                        sendMessage(moduleContext, false, errno, msg, "onInit", true);
                    }
                });
    }

    /**
     * Shows a full-screen splash ad in a container inserted into the current window, with an
     * optional logo strip below it. The call returns at once; results arrive as onLoad, onShow,
     * onClicked, onSkipped, onClosed or onError messages on moduleContext.
     */
    @SuppressLint("NewApi")
    @SuppressWarnings("deprecation")
    public void jsmethod_showSplashAD(final UZModuleContext moduleContext) {
        // While a splash is loading or on screen, another call only gets an onShowing reply.
        if (splashADShowing) {
            sendMessage(moduleContext, true, 0, "splashADShowing", "onShowing", true);
            return;
        }
        String posId = moduleContext.optString("posId");
        String logo = moduleContext.optString("logo"); // 显示在splash底部的图片
        // The outer container is created and inserted before loading; the ad and logo go into it
        // only after the load succeeds.
        splashADContainer = new RelativeLayout(context());
        // 获取状态栏与导航栏高度
        int topBarID = context().getResources().getIdentifier("status_bar_height", "dimen", "android");
        int topBar = 0, bottomBar = 0;
        // A missing resource id (0) leaves the bar height at 0.
        if (topBarID > 0) {
            topBar = context().getResources().getDimensionPixelSize(topBarID);
        }
        int bottomBarID = context().getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        if (bottomBarID > 0) {
            bottomBar = context().getResources().getDimensionPixelSize(bottomBarID);
        }
        // Covers the whole physical screen. For example, height 2160 with a 72 px status bar and a
        // 126 px navigation bar gives 2358. Twenty percent of that, 471 after truncation, is set
        // aside for the logo strip.
        int drawHeight = height + topBar + bottomBar;
        int drawWidth = width;
        int extra_height = (int) (0.2 * drawHeight);
        // 显示在splash底部的图片，用来标识app应用,可选
        ImageView logoView = new ImageView(context());
        RelativeLayout.LayoutParams logoLp = new RelativeLayout.LayoutParams(drawWidth, extra_height);
        if (!TextUtils.isEmpty(logo)) {
            try {
                // The ad area shrinks only after the stream opens. With 2358 it becomes 1887, and
                // the logo sits at top margin 1887 with height 471, directly below the ad. If
                // opening throws, the ad keeps the full height.
                InputStream is = UZUtility.guessInputStream(this.makeRealPath(logo));
                // 有底部图片时广告区域让出图片的高度
                drawHeight -= extra_height;
                logoLp.leftMargin = 0;
                logoLp.topMargin = drawHeight;
                logoView.setLayoutParams(logoLp);
                logoView.setBackgroundColor(Color.WHITE);
                logoView.setImageBitmap(BitmapFactory.decodeStream(is));
                is.close();
                // 针对该图片比例较大的应用，使用该值防止图片边缘被截
                logoView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // 广告容器
        RelativeLayout mSplashContainer = new RelativeLayout(context());
        // The ad content uses the possibly reduced drawHeight, while the outer container wraps its
        // content.
        RelativeLayout.LayoutParams contentLp = new RelativeLayout.LayoutParams(drawWidth, drawHeight);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        insertViewToCurWindow(splashADContainer, layoutParams);
        // The image size requested is in pixels: the full physical screen, or only the part above
        // the logo.
        AdSlot adSlot = new AdSlot.Builder()
        .setCodeId(posId)
                .setImageAcceptedSize(drawWidth, drawHeight)
                .build();
        // Set before loading so that a second call during the load is answered with onShowing.
        splashADShowing = true;
        mTTAdManager = TTAdSdk.getAdManager();
        mTTAdNative = mTTAdManager.createAdNative(context());
        // The trailing 5000 passed with the listener is the load timeout in milliseconds; when it
        // runs out, onTimeout fires.
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int errno, String msg) {
                // Error, timeout and an empty load each clear the flag and empty the container
                // before reporting onError, so a new call can start over.
                splashADShowing = false;
                splashADContainer.removeAllViews();
                sendMessage(moduleContext, false, errno, msg, "onError", true);
            }

            @Override
            public void onTimeout() {
                splashADShowing = false;
                splashADContainer.removeAllViews();
                sendMessage(moduleContext, false, 0, "广告超时", "onError", true);
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ttSplashAd) {
                if (ttSplashAd == null) {
                    splashADShowing = false;
                    splashADContainer.removeAllViews();
                    sendMessage(moduleContext, false, 0, "无广告资源", "onError", true);
                    return;
                }
                // The splash view goes into the sized inner container, which is then attached to
                // the window container with contentLp.
                View splashView = ttSplashAd.getSplashView();
                mSplashContainer.addView(splashView);
                splashADContainer.addView(mSplashContainer, contentLp);
                // The request_id from the ad's media extra map is echoed in every message for this
                // ad.
                String ad_id = (String)ttSplashAd.getMediaExtraInfo().get("request_id");
                JSONObject result = new JSONObject();
                try {
                    result.put("request_id", ad_id);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Clicks and skips send their own event and then onClosed; a natural time-over
                // sends only onClosed. Each of these three paths clears the flag, empties the
                // container and sets the system UI back to visible, undoing the full-screen flags
                // set below.
                ttSplashAd.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int i) {
                        sendMessage(moduleContext, true, 0, "onAdClicked", "onClicked", result, false);
                        splashADShowing = false;
                        splashADContainer.removeAllViews();
                        activity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                        sendMessage(moduleContext, true, 0, "onAdClicked", "onClosed", result, true);
                    }

                    @Override
                    public void onAdShow(View view, int i) {
                        sendMessage(moduleContext, true, 0, "onAdShow", "onShow", result, false);
                    }

                    @Override
                    public void onAdSkip() {
                        sendMessage(moduleContext, true, 0, "onAdSkip", "onSkipped", result, false);
                        splashADShowing = false;
                        splashADContainer.removeAllViews();
                        activity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                        sendMessage(moduleContext, true, 0, "onAdSkip", "onClosed", result, true);
                    }

                    @Override
                    public void onAdTimeOver() {
                        splashADShowing = false;
                        splashADContainer.removeAllViews();
                        activity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                        sendMessage(moduleContext, true, 0, "onAdTimeOver", "onClosed", result, true);
                    }
                });
                // Hides the system bars while the splash is up: immersive sticky full screen from
                // Lollipop on, plain full screen on Jelly Bean to KitKat, and nothing below Jelly
                // Bean.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        activity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                    } else {
                        activity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
                    }
                }
                // Added after the ad so it fills the strip reserved below it. With no logo option,
                // no strip was reserved, because drawHeight was not reduced.
                if (!TextUtils.isEmpty(logo)) {
                    splashADContainer.addView(logoView, logoLp);
                }
                // onLoad goes out after the interaction listener is attached.
                sendMessage(moduleContext, true, 0, "onSplashAdLoad", "onLoad", result, false);
            }
        }, 5000);
    }

    /**
     * Shows a template banner at rect, inside a named frame when frameName is given and in the
     * current window otherwise. Unlike the other show methods, a call while a banner is up
     * replaces it instead of answering onShowing.
     */
    @SuppressLint("NewApi")
    @SuppressWarnings("deprecation")
    public void jsmethod_showBannerAD(final UZModuleContext moduleContext) {
        if (bannerADShowing) {
            // The old container is emptied and the field nulled. Its pending render callback then
            // finds container != bannerADContainer and adds nothing.
            bannerADShowing = false;
            bannerADContainer.removeAllViews();
            bannerADContainer = null;
        }
        String posId = moduleContext.optString("posId");
        // refresh is in seconds and becomes the carousel interval in milliseconds, e.g. the
        // default 30 gives 30000.
        final int refresh = moduleContext.optInt("refresh", 30);
        String frameName = moduleContext.optString("frameName", "");
        Boolean fixed = moduleContext.optBoolean("fixed", false);
        Boolean scroll = moduleContext.optBoolean("scroll", false);
        JSONObject rect = moduleContext.optJSONObject("rect");
        int offsetX = 0;
        int offsetY = 0;
        // Default width is the full screen in dp.
        int bannerWidth = (int) (width / density);
        // The default banner is full width at a 6:1 ratio, in dp. For example, a width of 1080 px
        // at density 3 gives 360 by 60.
        int bannerHeight = bannerWidth / 6;
        // A rect replaces all four values; any key it lacks becomes 0 through optInt, including w
        // and h.
        if (rect != null) {
            offsetX = rect.optInt("x");
            offsetY = rect.optInt("y");
            bannerWidth = rect.optInt("w");
            bannerHeight = rect.optInt("h");
        }
        bannerADContainer = new RelativeLayout(context());
        // Captured per call so the callbacks below act on this call's container even after the
        // field is replaced or nulled.
        final RelativeLayout container = bannerADContainer;
        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rl.leftMargin = offsetX;
        rl.topMargin = offsetY;
        bannerADContainer.setLayoutParams(rl);
        if (!TextUtils.isEmpty(frameName)) {
            // fixed and scroll only matter for the frame variant; both default to false here.
            insertViewToCurWindow(bannerADContainer, rl, frameName, fixed, scroll);
        } else {
            insertViewToCurWindow(bannerADContainer, rl);
        }
        // Set before the load so the next call's replace path also covers a banner that is still
        // loading.
        bannerADShowing = true;
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(posId)  //广告位id
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(bannerWidth, bannerHeight) //期望模板广告view的size,单位dp
                .setImageAcceptedSize(600, 90)//这个参数设置即可，不影响模板广告的size
                .build();
        mTTAdManager = TTAdSdk.getAdManager();
        mTTAdNative = mTTAdManager.createAdNative(context());
        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int errno, String msg) {
                bannerADShowing = false;
                container.removeAllViews();
                sendMessage(moduleContext, false, errno, msg, "onError", true);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // An empty ad list clears the flag and reports onError, the same as a load error.
                if (ads == null || ads.size() == 0) {
                    bannerADShowing = false;
                    container.removeAllViews();
                    sendMessage(moduleContext, false, 0, "无广告资源", "onError", true);
                    return;
                }
                // Only the first ad is used, matching the slot's ad count of 1.
                TTNativeExpressAd ad = ads.get(0);
                String ad_id = (String)ad.getMediaExtraInfo().get("request_id");
                final JSONObject result = new JSONObject();
                try {
                    result.put("request_id", ad_id);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ad.setSlideIntervalTime(refresh * 1000);
                ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View arg0, int arg1) {
                        sendMessage(moduleContext, true, 0, "onAdClicked", "onClicked", result, false);
                    }

                    @Override
                    public void onAdShow(View arg0, int arg1) {
                        sendMessage(moduleContext, true, 0, "onAdShow", "onShow", result, false);
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int errno) {
                        bannerADShowing = false;
                        container.removeAllViews();
                        sendMessage(moduleContext, false, errno, msg, "onError", result, true);
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        // A banner closed or replaced before it rendered stays out.
                        if (container == bannerADContainer) {
                            container.addView(view);
                        }
                    }

                });
                // The dislike dialog is bound to the current activity.
                ad.setDislikeCallback(activity(), new TTAdDislike.DislikeInteractionCallback() {
                    @Override
                    public void onShow() {
                    }

                    @Override
                    public void onSelected(int position, String value, boolean enforce) {
                        // Only a non-enforced dislike removes the banner and reports onClosed. The
                        // flag stays true, so closeBannerAD or the next show still run their
                        // clearing path.
                        if (!enforce) {
                            container.removeAllViews();
                            sendMessage(moduleContext, true, 0, "onSelected", "onClosed", result, true);
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                // onLoad is sent right after render is started, without waiting for the render
                // outcome.
                ad.render();
                sendMessage(moduleContext, true, 0, "onNativeExpressAdLoad", "onLoad", result, false);
            }
        });
    }

    /**
     * Empties and drops the current banner without sending any message; does nothing when no
     * banner is flagged as showing.
     */
    public void jsmethod_closeBannerAD(final UZModuleContext moduleContext) {
        if (bannerADShowing) {
            bannerADShowing = false;
            bannerADContainer.removeAllViews();
            bannerADContainer = null;
        }
    }

    /**
     * Loads a template interstitial sized from rect, or full screen by default, and shows it once
     * rendered. A call while one is loading or shown only gets onShowing.
     */
    @SuppressLint("NewApi")
    @SuppressWarnings("deprecation")
    public void jsmethod_showInterstitialAD(final UZModuleContext moduleContext) {
        if (interstitialADShowing) {
            sendMessage(moduleContext, true, 0, "interstitialADShowing", "onShowing", true);
            return;
        }
        String posId = moduleContext.optString("posId");
        JSONObject rect = moduleContext.optJSONObject("rect");
        int interstitialWidth = (int) (width / density);
        // Defaults to full screen, in dp. With a rect, a missing w or h becomes 0 through optInt.
        int interstitialHeight = (int) (height / density);
        if (rect != null) {
            interstitialWidth = rect.optInt("w");
            interstitialHeight = rect.optInt("h");
        }
        // A fresh centered container is inserted per call; it is only emptied later, never filled,
        // because the SDK shows this ad itself.
        interstitialADContainer = new RelativeLayout(context());
        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The centering rule is set on the params, which are also passed to the insert.
        rl.addRule(RelativeLayout.CENTER_IN_PARENT);
        interstitialADContainer.setLayoutParams(rl);
        insertViewToCurWindow(interstitialADContainer, rl);
        // Set before loading, so the guard above covers the load, the render and the time on
        // screen.
        interstitialADShowing = true;
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(posId)  //广告位id
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(interstitialWidth, interstitialHeight) //期望模板广告view的size,单位dp
                .setImageAcceptedSize(interstitialWidth, interstitialHeight)//这个参数设置即可，不影响模板广告的size
                .build();
        mTTAdManager = TTAdSdk.getAdManager();
        mTTAdNative = mTTAdManager.createAdNative(context());
        mTTAdNative.loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int errno, String msg) {
                interstitialADShowing = false;
                interstitialADContainer.removeAllViews();
                sendMessage(moduleContext, false, errno, msg, "onError", true);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // An empty list clears the flag and reports onError, like a failed load.
                if (ads == null || ads.size() == 0) {
                    interstitialADShowing = false;
                    interstitialADContainer.removeAllViews();
                    sendMessage(moduleContext, false, 0, "无广告资源", "onError", true);
                    return;
                }
                // Stored in the field because onRenderSuccess reads it to show the ad.
                interstitialAD = ads.get(0);
                String ad_id = (String)interstitialAD.getMediaExtraInfo().get("request_id");
                final JSONObject result = new JSONObject();
                try {
                    result.put("request_id", ad_id);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Dismiss, render failure and load failure each clear the flag so a new show can
                // start; click and show events keep the exchange open.
                interstitialAD.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
                    @Override
                    public void onAdDismiss() {
                        interstitialADShowing = false;
                        interstitialADContainer.removeAllViews();
                        sendMessage(moduleContext, true, 0, "onAdDismiss", "onClosed", result, true);
                    }

                    @Override
                    public void onAdClicked(View arg0, int arg1) {
                        sendMessage(moduleContext, true, 0, "onAdClicked", "onClicked", result, false);
                    }

                    @Override
                    public void onAdShow(View arg0, int arg1) {
                        sendMessage(moduleContext, true, 0, "onAdShow", "onShow", result, false);
                    }

                    @Override
                    public void onRenderFail(View arg0, String msg, int errno) {
                        interstitialADShowing = false;
                        interstitialADContainer.removeAllViews();
                        sendMessage(moduleContext, false, errno, msg, "onError", result, true);
                    }

                    @Override
                    public void onRenderSuccess(View arg0, float arg1, float arg2) {
                        // Showing waits for a successful render; the SDK displays the ad over the
                        // activity instead of inside interstitialADContainer.
                        interstitialAD.showInteractionExpressAd(activity()); //展示广告
                    }


                });
                interstitialAD.render();
                // onLoad follows the render request immediately, before the ad is shown.
                sendMessage(moduleContext, true, 0, "onNativeExpressAdLoad", "onLoad", result, false);
            }
        });
    }

    /**
     * 全屏视频广告-预加载
     *
     * @param moduleContext
     */
    public void jsmethod_loadFullScreenVideoAD(final UZModuleContext moduleContext) {
        // Preloads a full-screen video into fullScreenVideoAD for jsmethod_showFullScreenVideoAD.
        // Every event of that ad, including those of a later show, reports to the context stored
        // here.
        fullScreenVideoADContext = moduleContext;
        fullScreenVideoADIsLoad = true;
        String posId = fullScreenVideoADContext.optString("posId");
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(posId) //广告位id
                .setSupportDeepLink(true)
                .setOrientation(1)  //设置横竖屏
                .setExpressViewAcceptedSize(width / density, height / density) //期望模板广告view的size,单位dp
                .build();
        mTTAdManager = TTAdSdk.getAdManager();
        mTTAdNative = mTTAdManager.createAdNative(context());
        // Any earlier full-screen ad object is dropped, so a show before this load answers loads
        // its own.
        fullScreenVideoAD = null;
        mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int errno, String msg) {
                // A failed preload clears the request flag, so the next show falls back to loading
                // the ad itself.
                fullScreenVideoADIsLoad = false;
                sendMessage(fullScreenVideoADContext, false, errno, msg, "onError", true);
            }

            // The no-argument variant is left empty; the overload that receives the ad does the
            // work.
            @Override
            public void onFullScreenVideoCached() {
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
                // The cached ad gets the event listener and replaces whatever the load callback
                // stored.
                fullScreenVideoAD = ad;
                String ad_id = (String)fullScreenVideoAD.getMediaExtraInfo().get("request_id");
                final JSONObject result = new JSONObject();
                try {
                    result.put("request_id", ad_id);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                fullScreenVideoAD.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        sendMessage(fullScreenVideoADContext, true, 0, "onAdShow", "onShow", result, false);
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        sendMessage(fullScreenVideoADContext, true, 0, "onAdVideoBarClick", "onClicked", result, false);
                    }

                    @Override
                    public void onAdClose() {
                        // Closing the preloaded ad clears both flags, so each preload serves one
                        // show. A show without a new load then fetches a fresh ad.
                        fullScreenVideoADShowing = false;
                        fullScreenVideoADIsLoad = false;
                        sendMessage(fullScreenVideoADContext, true, 0, "onAdClose", "onClosed", result, true);
                    }

                    @Override
                    public void onVideoComplete() {
                        sendMessage(fullScreenVideoADContext, true, 0, "onVideoComplete", "onCompleted", result, false);
                    }

                    @Override
                    public void onSkippedVideo() {
                        sendMessage(fullScreenVideoADContext, true, 0, "onSkippedVideo", "onSkipped", result, false);
                    }
                });
                // onVideoCached tells the page the preloaded ad can now be shown.
                sendMessage(fullScreenVideoADContext, true, 0, "onFullScreenVideoCached", "onVideoCached", result, false);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                // The load callback stores the ad too but attaches no listener; only the cached
                // callback does.
                fullScreenVideoAD = ad;
                String ad_id = (String)fullScreenVideoAD.getMediaExtraInfo().get("request_id");
                final JSONObject result = new JSONObject();
                try {
                    result.put("request_id", ad_id);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // onLoad comes before onVideoCached for the same ad and carries the same
                // request_id.
                sendMessage(fullScreenVideoADContext, true, 0, "onFullScreenVideoAdLoad", "onLoad", result, false);
            }
        });
    }

    /**
     * Plays the preloaded full-screen video when one is ready. Otherwise it loads one with this
     * call's options and plays it as soon as it is cached.
     */
    @SuppressLint("NewApi")
    @SuppressWarnings("deprecation")
    public void jsmethod_showFullScreenVideoAD(final UZModuleContext moduleContext) {
        // fullScreenVideoADShowing is only set on the loading path below, so this guard answers
        // calls made during that load or its playback.
        if (fullScreenVideoADShowing) {
            sendMessage(moduleContext, true, 0, "fullScreenVideoADShowing", "onShowing", true);
            return;
        }
        // A true flag means a preload was requested, not that it arrived. The stored ad from the
        // last cached callback is shown; while none has arrived, the ad is loaded here instead.
        if (fullScreenVideoADIsLoad && fullScreenVideoAD != null) {
            // The preloaded ad's events still go to fullScreenVideoADContext, the context of the
            // load call.
            fullScreenVideoAD.showFullScreenVideoAd(activity(), TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
        } else {
            // This call becomes the event target for the ad it loads.
            fullScreenVideoADContext = moduleContext;
            String posId = fullScreenVideoADContext.optString("posId");
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(posId) //广告位id
                    .setSupportDeepLink(true)
                    .setOrientation(1)  //设置横竖屏
                    .setExpressViewAcceptedSize(width / density, height / density) //期望模板广告view的size,单位dp
                    .build();
            // Marks the load-and-play path busy until error or close. fullScreenVideoADIsLoad is
            // not touched, so a later show loads again rather than replaying this ad.
            fullScreenVideoADShowing = true;
            mTTAdManager = TTAdSdk.getAdManager();
            mTTAdNative = mTTAdManager.createAdNative(context());
            mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
                @Override
                public void onError(int errno, String msg) {
                    // Only the busy flag is cleared on failure, letting the page retry with
                    // another show.
                    fullScreenVideoADShowing = false;
                    sendMessage(fullScreenVideoADContext, false, errno, msg, "onError", true);
                }

                @Override
                public void onFullScreenVideoCached() {
                }

                @Override
                public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
                    fullScreenVideoAD = ad;
                    String ad_id = (String)fullScreenVideoAD.getMediaExtraInfo().get("request_id");
                    final JSONObject result = new JSONObject();
                    try {
                        result.put("request_id", ad_id);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    fullScreenVideoAD.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                        @Override
                        public void onAdShow() {
                            sendMessage(fullScreenVideoADContext, true, 0, "onAdShow", "onShow", result, false);
                        }

                        @Override
                        public void onAdVideoBarClick() {
                            sendMessage(fullScreenVideoADContext, true, 0, "onAdVideoBarClick", "onClicked", result, false);
                        }

                        @Override
                        public void onAdClose() {
                            // Only the busy flag is cleared here; the preload flag belongs to the
                            // load path.
                            fullScreenVideoADShowing = false;
                            sendMessage(fullScreenVideoADContext, true, 0, "onAdClose", "onClosed", result, true);
                        }

                        @Override
                        public void onVideoComplete() {
                            sendMessage(fullScreenVideoADContext, true, 0, "onVideoComplete", "onCompleted", result, false);
                        }

                        @Override
                        public void onSkippedVideo() {
                            sendMessage(fullScreenVideoADContext, true, 0, "onSkippedVideo", "onSkipped", result, false);
                        }
                    });
                    sendMessage(fullScreenVideoADContext, true, 0, "onFullScreenVideoCached", "onVideoCached", result, false);
                    // Plays right after reporting onVideoCached, so this path never waits for a
                    // separate show call.
                    fullScreenVideoAD.showFullScreenVideoAd(activity(), TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
                }

                @Override
                public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                    fullScreenVideoAD = ad;
                    String ad_id = (String)fullScreenVideoAD.getMediaExtraInfo().get("request_id");
                    final JSONObject result = new JSONObject();
                    try {
                        result.put("request_id", ad_id);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    sendMessage(fullScreenVideoADContext, true, 0, "onFullScreenVideoAdLoad", "onLoad", result, false);
                }
            });
        }
    }

    /**
     * Preloads a reward video for jsmethod_showRewardVideoAD, passing the user id and the media
     * extra string into the slot. Events of the ad report to the context stored here.
     */
    @SuppressLint("NewApi")
    @SuppressWarnings("deprecation")
    public void jsmethod_loadRewardVideoAD(final UZModuleContext moduleContext) {
        rewardVideoADContext = moduleContext;
        // As with full-screen video, the flag is set at request time and cleared on load error, on
        // close and on video error, and the earlier ad object is dropped.
        rewardVideoADIsLoad = true;
        rewardVideoAD = null;
        String posId = rewardVideoADContext.optString("posId");
        String userId = rewardVideoADContext.optString("userId");
        String mediaExtra = rewardVideoADContext.optString("mediaExtra");
        // Width and height are the full screen in dp, used for both the template and image sizes.
        int rewardVideoWidth = (int) (width / density);
        int rewardVideoHeight = (int) (height / density);
        // The current Configuration orientation value is passed to setOrientation unchanged.
        int orientation = context().getResources().getConfiguration().orientation;
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(posId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(rewardVideoWidth, rewardVideoHeight) //期望模板广告view的size,单位dp
                .setImageAcceptedSize(rewardVideoWidth, rewardVideoHeight)
                .setUserID(userId) //用户id,必传参数
                .setOrientation(orientation)
                .setMediaExtra(mediaExtra) //扩展参数
                .setAdLoadType(TTAdLoadType.LOAD)//推荐使用
                .build();
        mTTAdManager = TTAdSdk.getAdManager();
        mTTAdNative = mTTAdManager.createAdNative(context());
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int errno, String msg) {
                // A failed preload clears the request flag, so a show falls back to loading
                // itself.
                rewardVideoADIsLoad = false;
                sendMessage(rewardVideoADContext, false, errno, msg, "onError", true);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                // Stored at load as well as at cache time; only the cached callback attaches the
                // event listener.
                rewardVideoAD = ad;
                String ad_id = (String)rewardVideoAD.getMediaExtraInfo().get("request_id");
                final JSONObject result = new JSONObject();
                try {
                    result.put("request_id", ad_id);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // onLoad here and onVideoCached below carry the same request_id for the same ad.
                sendMessage(rewardVideoADContext, true, 0, "onRewardVideoAdLoad", "onLoad", result, false);
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ad) {
                rewardVideoAD = ad;
                String ad_id = (String)rewardVideoAD.getMediaExtraInfo().get("request_id");
                final JSONObject result = new JSONObject();
                try {
                    result.put("request_id", ad_id);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                rewardVideoAD.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        sendMessage(rewardVideoADContext, true, 0, "onAdShow", "onShow", result, false);
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        sendMessage(rewardVideoADContext, true, 0, "onAdVideoBarClick", "onClicked", result, false);
                    }

                    @Override
                    public void onAdClose() {
                        // Close and video error clear both flags, so the next show reloads unless
                        // a new preload is made.
                        rewardVideoADShowing = false;
                        rewardVideoADIsLoad = false;
                        sendMessage(rewardVideoADContext, true, 0, "onAdClose", "onClosed", result, true);
                    }

                    @Override
                    public void onVideoComplete() {
                        sendMessage(rewardVideoADContext, true, 0, "onVideoComplete", "onCompleted", result, false);
                    }

                    @Override
                    public void onVideoError() {
                        rewardVideoADShowing = false;
                        rewardVideoADIsLoad = false;
                        sendMessage(rewardVideoADContext, false, 0, "onVideoError", "onError", result, true);
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int code, String msg) {
                        // Only a verified reward is reported, as onReward; amount, name and the
                        // extra code and message are not forwarded.
                        if (rewardVerify) {
                            sendMessage(rewardVideoADContext, true, 0, "onRewardVerify", "onReward", result, false);
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                        sendMessage(rewardVideoADContext, true, 0, "onSkippedVideo", "onSkipped", result, false);
                    }

                    @Override
                    public void onRewardArrived(boolean b, int i, Bundle bundle) {

                    }
                });
                // onVideoCached tells the page the preloaded ad can now be shown.
                sendMessage(rewardVideoADContext, true, 0, "onRewardVideoCached", "onVideoCached", result, false);
            }

            @Override
            public void onRewardVideoCached() {
            }
        });
    }

    /**
     * Plays the preloaded reward video under the custom scene name scenes_partnerAds, or loads one
     * with this call's options and plays it once cached.
     */
    public void jsmethod_showRewardVideoAD(final UZModuleContext moduleContext) {
        // rewardVideoADShowing is only set on the load-and-play path below, so this guard covers
        // that path alone.
        if (rewardVideoADShowing) {
            sendMessage(moduleContext, true, 0, "rewardVideoADShowing", "onShowing", true);
            return;
        }
        if (rewardVideoADIsLoad && rewardVideoAD != null) {
            rewardVideoAD.showRewardVideoAd(activity(), TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_partnerAds");
        } else {
            // This call becomes the event target for the ad it loads, replacing any preload
            // caller's context.
            rewardVideoADContext = moduleContext;
            String posId = rewardVideoADContext.optString("posId");
            String userId = rewardVideoADContext.optString("userId");
            String mediaExtra = rewardVideoADContext.optString("mediaExtra");
            int rewardVideoWidth = (int) (width / density);
            int rewardVideoHeight = (int) (height / density);
            int orientation = context().getResources().getConfiguration().orientation;
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(posId)
                    .setSupportDeepLink(true)
                    .setAdCount(1)
                    .setExpressViewAcceptedSize(rewardVideoWidth, rewardVideoHeight) //期望模板广告view的size,单位dp
                    .setImageAcceptedSize(rewardVideoWidth, rewardVideoHeight)
                    .setUserID(userId) //用户id,必传参数
                    .setOrientation(orientation)
                    .setMediaExtra(mediaExtra) //扩展参数
                    .setAdLoadType(TTAdLoadType.LOAD)//推荐使用
                    .build();
            // Marks this path busy until error, video error or close. rewardVideoADIsLoad stays as
            // it was, so this ad is not treated as a preload.
            rewardVideoADShowing = true;
            mTTAdManager = TTAdSdk.getAdManager();
            mTTAdNative = mTTAdManager.createAdNative(context());
            mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
                @Override
                public void onError(int errno, String msg) {
                    rewardVideoADShowing = false;
                    sendMessage(rewardVideoADContext, false, errno, msg, "onError", true);
                }

                @Override
                public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                    rewardVideoAD = ad;
                    String ad_id = (String)rewardVideoAD.getMediaExtraInfo().get("request_id");
                    final JSONObject result = new JSONObject();
                    try {
                        result.put("request_id", ad_id);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    sendMessage(rewardVideoADContext, true, 0, "onRewardVideoAdLoad", "onLoad", result, false);
                }

                @Override
                public void onRewardVideoCached(TTRewardVideoAd ad) {
                    rewardVideoAD = ad;
                    String ad_id = (String)rewardVideoAD.getMediaExtraInfo().get("request_id");
                    final JSONObject result = new JSONObject();
                    try {
                        result.put("request_id", ad_id);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    rewardVideoAD.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                        @Override
                        public void onAdShow() {
                            sendMessage(rewardVideoADContext, true, 0, "onAdShow", "onShow", result, false);
                        }

                        @Override
                        public void onAdVideoBarClick() {
                            sendMessage(rewardVideoADContext, true, 0, "onAdVideoBarClick", "onClicked", result, false);
                        }

                        @Override
                        public void onAdClose() {
                            rewardVideoADShowing = false;
                            sendMessage(rewardVideoADContext, true, 0, "onAdClose", "onClosed", result, true);
                        }

                        @Override
                        public void onVideoComplete() {
                            sendMessage(rewardVideoADContext, true, 0, "onVideoComplete", "onCompleted", result, false);
                        }

                        @Override
                        public void onVideoError() {
                            // A video error ends the exchange the same way a close does, with
                            // status false.
                            rewardVideoADShowing = false;
                            sendMessage(rewardVideoADContext, false, 0, "onVideoError", "onError", result, true);
                        }

                        @Override
                        public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int code, String msg) {
                            if (rewardVerify) {
                                sendMessage(rewardVideoADContext, true, 0, "onRewardVerify", "onReward", result, false);
                            }
                        }

                        @Override
                        public void onSkippedVideo() {
                            sendMessage(rewardVideoADContext, true, 0, "onSkippedVideo", "onSkipped", result, false);
                        }

                        @Override
                        public void onRewardArrived(boolean b, int i, Bundle bundle) {

                        }
                    });
                    sendMessage(rewardVideoADContext, true, 0, "onRewardVideoCached", "onVideoCached", result, false);
                    // Plays right after reporting onVideoCached, so this path needs no separate
                    // show call.
                    rewardVideoAD.showRewardVideoAd(activity(), TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_partnerAds");
                }

                @Override
                public void onRewardVideoCached() {
                }
            });
        }
    }

    /**
     * 模版渲染广告
     *
     * @param moduleContext
     */
    @SuppressLint("NewApi")
    @SuppressWarnings("deprecation")
    public void jsmethod_showNativeExpressAD(final UZModuleContext moduleContext) {
        // A call while one is loading or shown only gets onShowing.
        if (nativeExpressADShowing) {
            sendMessage(moduleContext, true, 0, "nativeExpressADShowing", "onShowing", true);
            return;
        }
        // Options match the banner, except that scroll defaults to true and the height defaults to
        // 0 when no rect is given.
        String posId = moduleContext.optString("posId");
        String frameName = moduleContext.optString("frameName", "");
        Boolean fixed = moduleContext.optBoolean("fixed", false);
        Boolean scroll = moduleContext.optBoolean("scroll", true);
        JSONObject rect = moduleContext.optJSONObject("rect");
        int offsetX = 0;
        int offsetY = 0;
        int nativeWidth = (int) (width / density);
        int nativeHeight = 0;
        if (rect != null) {
            offsetX = rect.optInt("x");
            offsetY = rect.optInt("y");
            nativeWidth = rect.optInt("w");
            nativeHeight = rect.optInt("h");
        }
        // Created now but inserted only in onRenderSuccess, so a failed load or render leaves
        // nothing in the window.
        nativeExpressADContainer = new RelativeLayout(context());
        final RelativeLayout container = nativeExpressADContainer;
        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rl.leftMargin = offsetX;
        rl.topMargin = offsetY;
        nativeExpressADContainer.setLayoutParams(rl);
        nativeExpressADContainer.setBackgroundColor(Color.WHITE);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(posId) //广告位id
                .setAdCount(1)
                .setExpressViewAcceptedSize(nativeWidth, nativeHeight) //期望模板广告view的size,单位dp
                .build();
        // Set before the load. closeNativeExpressAD clearing it, or a new call replacing the
        // container, makes the checks in the callbacks drop this call's ad.
        nativeExpressADShowing = true;
        mTTAdManager = TTAdSdk.getAdManager();
        mTTAdNative = mTTAdManager.createAdNative(context());
        mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int errno, String msg) {
                nativeExpressADShowing = false;
                // No container was inserted yet, so only the flag needs resetting.
                sendMessage(moduleContext, false, errno, msg, "onError", true);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // An ad for a call that was closed or followed by another show is dropped.
                if (!nativeExpressADShowing || container != nativeExpressADContainer) {
                    return;
                }
                if (ads  == null || ads .size() == 0) {
                    nativeExpressADShowing = false;
                    sendMessage(moduleContext, false, 0, "无广告资源", "onError", true);
                    return;
                }
                // Stored so closeNativeExpressAD can destroy it.
                nativeExpressAD = ads.get(0);
                String ad_id = (String)nativeExpressAD.getMediaExtraInfo().get("request_id");
                final JSONObject result = new JSONObject();
                try {
                    result.put("request_id", ad_id);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                nativeExpressAD.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int i) {
                        sendMessage(moduleContext, true, 0, "onAdClicked", "onClicked", result, false);
                    }

                    @Override
                    public void onAdShow(View view, int i) {
                        sendMessage(moduleContext, true, 0, "onAdShow", "onShow", result, false);
                    }

                    @Override
                    public void onRenderSuccess(View view, float v, float v2) {
                        // Nor is an ad whose call was closed or followed while it rendered.
                        if (!nativeExpressADShowing || container != nativeExpressADContainer) {
                            return;
                        }
                        // Empties the container before adding the view, then inserts it with the
                        // frame options captured from this call.
                        nativeExpressADContainer.removeAllViews();
                        nativeExpressADContainer.addView(view);
                        insertViewToCurWindow(nativeExpressADContainer, rl, frameName, fixed, scroll);
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int errno) {
                        // A render failure clears the flag; nothing was inserted yet, so no view
                        // needs removing.
                        nativeExpressADShowing = false;
                        sendMessage(moduleContext, false, errno, msg, "onError", result, true);
                    }


                });
                // Of the video events, only completion is reported, as onCompleted.
                nativeExpressAD.setVideoAdListener(new TTNativeExpressAd.ExpressVideoAdListener() {
                    @Override
                    public void onVideoLoad() {
                    }

                    @Override
                    public void onVideoError(int errorCode, int extraCode) {
                    }

                    @Override
                    public void onVideoAdStartPlay() {
                    }

                    @Override
                    public void onVideoAdPaused() {
                    }

                    @Override
                    public void onVideoAdContinuePlay() {
                    }

                    @Override
                    public void onProgressUpdate(long current, long duration) {
                    }

                    @Override
                    public void onVideoAdComplete() {
                        sendMessage(moduleContext, true, 0, "onVideoAdComplete", "onCompleted", result, false);
                    }

                    @Override
                    public void onClickRetry() {
                    }
                });
                nativeExpressAD.setDislikeCallback(activity(), new TTAdDislike.DislikeInteractionCallback() {
                    @Override
                    public void onShow() {
                    }

                    @Override
                    public void onSelected(int position, String value, boolean enforce) {
                        // A non-enforced dislike clears the flag, empties the container and
                        // reports onClosed. Unlike closeNativeExpressAD, the ad object stays in
                        // the field.
                        if (!enforce) {
                            nativeExpressADShowing = false;
                            nativeExpressADContainer.removeAllViews();
                            sendMessage(moduleContext, true, 0, "onSelected", "onClosed", result, true);
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                nativeExpressAD.render();
                // onLoad follows the render request at once, before the render outcome is known.
                sendMessage(moduleContext, true, 0, "onNativeExpressAdLoad", "onLoad", result, false);
            }
        });
    }

    /**
     * Destroys the ad object once it has loaded, then clears the flag and the view. Does nothing
     * if nothing is showing.
     */
    public void jsmethod_closeNativeExpressAD(final UZModuleContext moduleContext) {
        if (nativeExpressADShowing) {
            // The ad may still be loading.
            if (nativeExpressAD != null) {
                // Destroying and nulling means a later close finds no ad to destroy twice.
                nativeExpressAD.destroy();
                nativeExpressAD = null;
            }
            nativeExpressADShowing = false;
            // The container is emptied but stays where it was inserted; no message is sent.
            nativeExpressADContainer.removeAllViews();
        }
    }

    @SuppressLint("NewApi")
    @SuppressWarnings("deprecation")
    public void jsmethod_showDrawExpressAD(final UZModuleContext moduleContext) {
        // A call while one is loading or showing acts as a close instead: it clears the flag,
        // empties the container and returns without a reply.
        if (drawExpressADShowing) {
            // The ad may still be loading.
            if (drawExpressAD != null) {
                drawExpressAD.destroy();
            }
            drawExpressADShowing = false;
            drawExpressADContainer.removeAllViews();
            return;
        }
        String posId = moduleContext.optString("posId");
        String frameName = moduleContext.optString("frameName", "");
        Boolean fixed = moduleContext.optBoolean("fixed", false);
        Boolean scroll = moduleContext.optBoolean("scroll", true);
        JSONObject rect = moduleContext.optJSONObject("rect");
        int offsetX = 0;
        int offsetY = 0;
        // Only x and y are read from rect; the ad size is always the full screen in dp.
        if (rect != null) {
            offsetX = rect.optInt("x");
            offsetY = rect.optInt("y");
        }
        // A fresh container per call, inserted only after a successful render.
        drawExpressADContainer = new RelativeLayout(context());
        final RelativeLayout container = drawExpressADContainer;
        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rl.leftMargin = offsetX;
        rl.topMargin = offsetY;
        drawExpressADContainer.setLayoutParams(rl);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(posId) //广告位id
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(width / density, height / density) //期望模板广告view的size,单位dp
                .build();
        // Set before the load, so the next call's close branch also covers an ad still loading.
        drawExpressADShowing = true;
        mTTAdManager = TTAdSdk.getAdManager();
        mTTAdNative = mTTAdManager.createAdNative(context());
        mTTAdNative.loadExpressDrawFeedAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int errno, String msg) {
                drawExpressADShowing = false;
                sendMessage(moduleContext, false, errno, msg, "onError", true);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // An ad for a call that was closed or followed by another show is dropped.
                if (!drawExpressADShowing || container != drawExpressADContainer) {
                    return;
                }
                if (ads == null || ads.isEmpty()) {
                    // An empty list clears the flag and reports onError, like a failed load.
                    drawExpressADShowing = false;
                    sendMessage(moduleContext, false, 0, "无广告资源", "onError", true);
                    return;
                }
                drawExpressAD = ads.get(0);
                String ad_id = (String)drawExpressAD.getMediaExtraInfo().get("request_id");
                final JSONObject result = new JSONObject();
                try {
                    result.put("request_id", ad_id);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                drawExpressAD.setVideoAdListener(new TTNativeExpressAd.ExpressVideoAdListener() {
                    @Override
                    public void onVideoLoad() {
                    }

                    @Override
                    public void onVideoError(int errorCode, int extraCode) {
                        // A video error resets the flag, takes the rendered view out and reports it.
                        drawExpressADShowing = false;
                        drawExpressADContainer.removeAllViews();
                        sendMessage(moduleContext, false, 0, "onVideoError", "onError", result, true);
                    }

                    @Override
                    public void onVideoAdStartPlay() {
                    }

                    @Override
                    public void onVideoAdPaused() {
                    }

                    @Override
                    public void onVideoAdContinuePlay() {
                    }

                    @Override
                    public void onProgressUpdate(long current, long duration) {
                    }

                    @Override
                    public void onVideoAdComplete() {
                        sendMessage(moduleContext, true, 0, "onVideoAdComplete", "onCompleted", result, false);
                    }

                    @Override
                    public void onClickRetry() {
                    }
                });
                // 设置为true时，用户点击播放暂停按钮或者视频控制条，由sdk内部处理暂停与继续播放
                drawExpressAD.setCanInterruptVideoPlay(true);
                // Clicks and shows are reported without ending the exchange.
                drawExpressAD.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int i) {
                        sendMessage(moduleContext, true, 0, "onAdClicked", "onClicked", result, false);
                    }

                    @Override
                    public void onAdShow(View view, int i) {
                        sendMessage(moduleContext, true, 0, "onAdShow", "onShow", result, false);
                    }

                    @Override
                    public void onRenderSuccess(View view, float v, float v2) {
                        // Nor is an ad whose call was closed or followed while it rendered.
                        if (!drawExpressADShowing || container != drawExpressADContainer) {
                            return;
                        }
                        // Unlike the native express path, the container is not emptied first; a
                        // fresh container is created per call.
                        drawExpressADContainer.addView(view);
                        insertViewToCurWindow(drawExpressADContainer, rl, frameName, fixed, scroll);
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int errno) {
                        // A render failure clears the flag and reports onError; the container was
                        // never inserted.
                        drawExpressADShowing = false;
                        sendMessage(moduleContext, false, errno, msg, "onError", result, true);
                    }
                });
                drawExpressAD.render();
                // onLoad uses the same message text as the native express ad.
                sendMessage(moduleContext, true, 0, "onNativeExpressAdLoad", "onLoad", result, false);
            }
        });
    }

    /**
     * Same as the close branch of jsmethod_showDrawExpressAD: destroys a loaded ad, clears the
     * flag and empties the container, with no reply. The destroyed object stays in drawExpressAD
     * until the next load replaces it.
     */
    public void jsmethod_closeDrawExpressAD(final UZModuleContext moduleContext) {
        if (drawExpressADShowing) {
            // The ad may still be loading.
            if (drawExpressAD != null) {
                drawExpressAD.destroy();
            }
            drawExpressADShowing = false;
            drawExpressADContainer.removeAllViews();
        }
    }
}
