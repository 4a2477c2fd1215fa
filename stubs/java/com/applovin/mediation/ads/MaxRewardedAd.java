// Stand-in for AppLovin MAX (com.applovin.mediation), written for this project.
// No ad is ever available: loadAd() reports onAdLoadFailed (NO_FILL, 204) on the main thread,
// isReady() is false and showAd() reports onAdDisplayFailed (-24, ad not ready).
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxRewardedAdListener;

public class MaxRewardedAd {
    public static final int NO_FILL = 204;
    public static final int FULLSCREEN_AD_NOT_READY = -24;

    private final String adUnitId;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private MaxRewardedAdListener listener;

    private MaxRewardedAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** A new instance per call (the activity is not kept). */
    public static MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        return new MaxRewardedAd(adUnitId);
    }

    public void setListener(MaxRewardedAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onAdLoadFailed(adUnitId, error(NO_FILL, "No fill"));
            }
        });
    }

    public boolean isReady() {
        return false;
    }

    public void showAd() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onAdDisplayFailed(null, error(FULLSCREEN_AD_NOT_READY, "Ad not ready"));
            }
        });
    }

    private static MaxError error(final int code, final String message) {
        return new MaxError() {
            @Override
            public int getCode() {
                return code;
            }

            @Override
            public String getMessage() {
                return message;
            }
        };
    }
}
