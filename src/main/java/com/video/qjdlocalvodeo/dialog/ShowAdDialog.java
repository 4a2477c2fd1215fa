/*
 * Dialog that offers a rewarded video ad, loading it from Google Mobile Ads or AppLovin MAX
 * depending on App.getContext().isAdmob(). Loading starts in onCreateView. The play button stays
 * hidden behind a loading view until a load callback or a 4-second timer reveals it. Tapping play
 * shows the ad and closes the dialog. The CallBack's dismiss() fires when the ad is closed, fails
 * to show, or is unavailable, while cancelCallback() fires on the cancel button.
 */
package com.video.qjdlocalvodeo.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.umeng.analytics.MobclickAgent;
import com.video.qjdlocalvodeo.App;
import com.video.qjdlocalvodeo.R;

import java.util.concurrent.TimeUnit;

public class ShowAdDialog extends DialogFragment implements MaxRewardedAdListener {

    /**
     * dismiss() marks the end of the ad flow whether or not an ad played. cancelCallback() is the
     * cancel button, which does not close the dialog itself.
     */
    public interface CallBack {
        void dismiss();

        void cancelCallback();
    }

    private TextView cancel;
    private TextView play;
    private View mRoot;
    private LinearLayout ad_loadding;
    /**
     * Only one of these two is used per load, as chosen by isAdmob(). rewardedAd is set back to
     * null after each show or failure.
     */
    private RewardedAd rewardedAd;
    private MaxRewardedAd maxRewardedAd;
    /**
     * Counts MAX load failures and drives the backoff delay in onAdLoadFailed.
     */
    private int retryAttempt;
    /**
     * Stays null until setCallBack, and every use checks for null first.
     */
    private CallBack callBack;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.Dialog);
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRoot = View.inflate(getContext(), R.layout.ad_dialog, null);
        // Loading starts before the views are found. The load callbacks null-check play and
        // ad_loadding because they may arrive at any time.
        loadAd(getActivity());
        // Back and outside touches are ignored, so only the two buttons end the dialog.
        setCancelable(false);
        play = mRoot.findViewById(R.id.play);
        cancel = mRoot.findViewById(R.id.cancel);
        ad_loadding = mRoot.findViewById(R.id.ad_loadding);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    callBack.cancelCallback();
                }
            }
        });
        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRewardedVideo();
            }
        });
        return mRoot;
    }


    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The ready check reads only the AdMob ad, so in MAX mode the loading view is always shown
        // first until onAdLoaded or the timer.
        if (rewardedAd != null) {
            if (play != null) {
                play.setVisibility(View.VISIBLE);
            }
            if (ad_loadding != null) {
                ad_loadding.setVisibility(View.GONE);
            }
        } else {
            if (play != null) {
                play.setVisibility(View.GONE);
            }
            if (ad_loadding != null) {
                ad_loadding.setVisibility(View.VISIBLE);
            }
        }
        // After 4000 ms play is revealed regardless of load state. A tap with no ad then takes the
        // early-dismiss path in showRewardedVideo.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (play != null) {
                    play.setVisibility(View.VISIBLE);
                }
                if (ad_loadding != null) {
                    ad_loadding.setVisibility(View.GONE);
                }
            }
        }, 4000);
    }


    public void loadAd(Activity context) {
        MobclickAgent.onEvent(getContext(), "loadAd");
        if (App.getContext().isAdmob()) {
            loadRewardedAd(context);
        } else {
            loadMaxAd(context);
        }
    }


    private void loadRewardedAd(final Activity context) {
        // Skips loading while an ad is already held, so repeated calls do not start a second load.
        if (rewardedAd == null) {
            AdRequest adRequest = new AdRequest.Builder().build();
            RewardedAd.load(context, getString(R.string.admob_reward_ad),
                    adRequest, new RewardedAdLoadCallback() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            // A failed load is not retried here, and play still appears once the
                            // 4-second timer fires.
                            rewardedAd = null;
                        }

                        @Override
                        public void onAdLoaded(RewardedAd mRewardedAd) {
                            rewardedAd = mRewardedAd;
                            if (play != null) {
                                play.setVisibility(View.VISIBLE);
                            }
                            if (ad_loadding != null) {
                                ad_loadding.setVisibility(View.GONE);
                            }
                        }
                    });
        }
    }


    /**
     * Every path closes the dialog. When no ad object exists, it dismisses and reports
     * callBack.dismiss() before returning early.
     */
    private void showRewardedVideo() {
        if (App.getContext().isAdmob()) {
            if (rewardedAd == null) {
                dismiss();
                if (callBack != null) {
                    callBack.dismiss();
                }
                return;
            }
            rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdShowedFullScreenContent() {
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    rewardedAd = null;
                    if (callBack != null) {
                        callBack.dismiss();
                    }
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    rewardedAd = null;
                    if (callBack != null) {
                        callBack.dismiss();
                    }
                    loadRewardedAd(getActivity());
                }
            });
            // The reward listener is empty, so callBack.dismiss() fires on close whether or not
            // the reward was earned.
            rewardedAd.show(getActivity(), new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(@androidx.annotation.NonNull RewardItem rewardItem) {
                }
            });
        } else {
            if (maxRewardedAd == null) {
                dismiss();
                if (callBack != null) {
                    callBack.dismiss();
                }
                return;
            }
            // A MAX ad that is not ready yet is skipped, and the host is told the flow ended.
            if (maxRewardedAd.isReady()) {
                maxRewardedAd.showAd();
            } else {
                if (callBack != null) {
                    callBack.dismiss();
                }
            }
        }
        // The dialog closes while the full-screen ad is up. Later ad callbacks still reach this
        // object through the listeners registered on it.
        dismiss();
    }


    private void loadMaxAd(Activity context) {
        maxRewardedAd = MaxRewardedAd.getInstance("YOUR_MAX_AD_UNIT_ID", context);
        // With this object as listener, the MAX callbacks below update the play and loading views
        // and notify the host.
        maxRewardedAd.setListener(this);
        // Load the first ad
        maxRewardedAd.loadAd();
    }


    @Override
    public void onAdLoaded(final MaxAd maxAd) {
        if (play != null) {
            play.setVisibility(View.VISIBLE);
        }
        if (ad_loadding != null) {
            ad_loadding.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAdLoadFailed(final String adUnitId, final MaxError error) {
        // Rewarded ad failed to load
        // Retry with exponentially growing delays, capped at 64 seconds
        retryAttempt++;
        // The delay doubles per failure and is capped at an exponent of 6: attempt 1 waits 2 s,
        // attempt 3 waits 8 s, and attempt 6 and later wait 64 s.
        long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, retryAttempt)));
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                maxRewardedAd.loadAd();
            }
        }, delayMillis);
    }


    @Override
    public void onAdDisplayed(final MaxAd maxAd) {

    }

    @Override
    public void onAdHidden(final MaxAd maxAd) {
        // rewarded ad is hidden. Pre-load the next ad
        maxRewardedAd.loadAd();
        // Reached after the MAX ad closes, once the next load has been requested.
        if (callBack != null) {
            callBack.dismiss();
        }
    }

    @Override
    public void onAdClicked(final MaxAd maxAd) {

    }

    @Override
    public void onAdDisplayFailed(final MaxAd maxAd, final MaxError error) {
        // Rewarded ad failed to display; load the next ad
        maxRewardedAd.loadAd();
        // After a display failure, play is shown again so the user can retry. No callback is sent
        // from here.
        if (play != null) {
            play.setVisibility(View.VISIBLE);
        }
        if (ad_loadding != null) {
            ad_loadding.setVisibility(View.GONE);
        }
    }

    @Override
    public void onUserRewarded(final MaxAd maxAd, final MaxReward maxReward) {
        // Rewarded ad was displayed and user should receive the reward
    }

    @Override
    public void onRewardedVideoStarted(final MaxAd maxAd) {

    }

    @Override
    public void onRewardedVideoCompleted(final MaxAd maxAd) {

    }


}
