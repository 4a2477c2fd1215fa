package com.video.qjdlocalvodeo;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.work.Configuration;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.google.gson.Gson;
import com.kongzue.dialogx.DialogX;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.umeng.commonsdk.UMConfigure;
import com.video.qjdlocalvodeo.beans.Ads;
import com.video.qjdlocalvodeo.utils.ResponseCipher;
import com.video.qjdlocalvodeo.utils.SPUtils;
import com.video.qjdlocalvodeo.worker.CheckSourceWorker;

import java.util.HashMap;

/**
 * The application. It initialises the libraries, builds the base query every signed request
 * starts from, and holds the flags taken from the ads config.
 */
public class App extends Application implements Configuration.Provider {
    private static final String UMENG_APPKEY = "umeng-appkey-local";
    /**
     * Decrypts the bodies of every signed host.
     */
    public static final ResponseCipher cipher = new ResponseCipher();
    private static App instance;
    /**
     * The WebView user agent, captured once by the player.
     */
    private static String user_agent;

    private boolean auto;
    private boolean jin;
    private boolean autoIn;
    private boolean admob;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        OkGo.getInstance().init(this);
        DialogX.init(this);
        UMConfigure.preInit(this, UMENG_APPKEY, "default");
    }

    public static App getContext() {
        return instance;
    }

    /**
     * A new map on each call, so callers may add their own params and the sign.
     */
    public static HashMap<String, String> createBaseQuery() {
        HashMap<String, String> params = new HashMap<>();
        params.put("platform", "ANDROID");
        params.put("version", "1.0");
        params.put("identity", SPUtils.getInstance().getString("identity"));
        params.put("timestamp", System.currentTimeMillis() / 1000 + "");
        return params;
    }

    public static String getUser_agent() {
        return user_agent;
    }

    public static void setUser_agent(String userAgent) {
        user_agent = userAgent;
    }

    /**
     * Checks the saved "source_data" list in the background.
     */
    public static void checkUrl() {
        WorkManager.getInstance(getContext()).enqueue(new OneTimeWorkRequest.Builder(CheckSourceWorker.class).build());
    }

    /**
     * Takes the flags from the ads config and saves its resolve config under "laobandq".
     */
    public void initAds(Response<Ads> response) {
        Ads ads = response.body();
        if (ads == null) {
            return;
        }
        auto = ads.isAuto();
        jin = ads.isJin();
        autoIn = ads.isAutoIn();
        admob = ads.isAdmob();
        if (ads.getLaobandq() != null) {
            SPUtils.getInstance().put("laobandq", new Gson().toJson(ads.getLaobandq()));
        }
    }

    public boolean isAuto() {
        return auto;
    }

    public boolean isJin() {
        return jin;
    }

    /**
     * True when the ads config says so, or once the main screen has been opened ("autoIn").
     */
    public boolean isAutoIn() {
        return autoIn || SPUtils.getInstance().getBoolean("autoIn");
    }

    public boolean isAdmob() {
        return admob;
    }

    /**
     * WorkManager is initialised on demand from this configuration.
     */
    @NonNull
    @Override
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder().build();
    }
}
