/*
 * Hosts the three home tabs (the video home, the film library and the mine page) as fragments in
 * R.id.home_fragment and switches between them from a bottom bar. A selection reaches
 * showFragment(int), which maps the position to a tag. showFragment(String, boolean) then finds or
 * creates that fragment, hides the others through hindAll and shows it, all in one transaction.
 * The activity registers with RxBus in initViews and unregisters in onDestroy, so a JumpToGenres
 * event can switch to tab 1 while the screen exists. Back needs two presses within 2000 ms and
 * sends the task to the background instead of finishing.
 */
package com.video.qjdlocalvodeo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.chaychan.library.BottomBarItem;
import com.chaychan.library.BottomBarLayout;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.thread.EventThread;
import com.safedk.android.utils.Logger;
import com.umeng.analytics.MobclickAgent;
import com.video.qjdlocalvodeo.App;
import com.video.qjdlocalvodeo.R;
import com.video.qjdlocalvodeo.beans.JumpToGenres;
import com.video.qjdlocalvodeo.fragment.FirmFragment;
import com.video.qjdlocalvodeo.fragment.MineFragment;
import com.video.qjdlocalvodeo.fragment.VideoHomeFragment;
import com.video.qjdlocalvodeo.utils.SPUtils;

/**
 * 就当做一个首页集合管理类
 */

public class NbMainActivity extends AppCompatActivity {
    private FragmentManager fragmentManager;
    private String mHomeFragmentTag = "HomeFragmentTag";
    private String mFirmFragmentTag = "FirmFragmentTag";
    private String mMineFragmentTag = "MineFragmentTag";
    private VideoHomeFragment mHomeFragment;//首页
    private FirmFragment mFirmFragment;//找片库
    private MineFragment mMineFragment;//我的
    /**
     * Position of the tab marked selected at start-up; 0 is the home tab in showFragment's
     * mapping.
     */
    private int index = 0;

    public static void actionStart(Context context) {
        if (context != null) {
            Intent intent = new Intent(context, NbMainActivity.class);
            startActivityLogged(context, intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nb_main);
        initViews();
        // Stores "autoIn" as true each time this screen is created.
        SPUtils.getInstance().put("autoIn",true);
    }

    /**
     * Starts at -1, which no tab position equals, so the first selection is never treated as a
     * repeat tap.
     */
    private int mCur = -1;
    /**
     * 选中状态的变化
     */
    private BottomBarLayout.OnItemSelectedListener itemSelectedListener = new BottomBarLayout.OnItemSelectedListener() {
        @Override
        public void onItemSelected(BottomBarItem bottomBarItem, int previousPosition, int currentPosition) {
            // On a repeat tap both calls run, so the same fragment is shown by two transactions in
            // a row.
            if (mCur == currentPosition) {
                showFragment(currentPosition, true);//相同点击就刷新
            }
            mCur = currentPosition;
            showFragment(mCur, false);//不同点击就切换
        }
    };
    private BottomBarLayout mBottomBarLayout;

    private void initViews() {
        mBottomBarLayout = findViewById(R.id.home_bottomBar);
        mBottomBarLayout.setOnItemSelectedListener(itemSelectedListener);
        mBottomBarLayout.onPageSelected(index);
        // Registration is paired with the unregister in onDestroy; jumpToGenres is delivered on
        // the main thread.
        RxBus.get().register(this);
        MobclickAgent.onEvent(this,"nb_main");
    }

    @Subscribe(
            thread = EventThread.MAIN_THREAD
    )
    public void jumpToGenres(JumpToGenres event) {
        // Position 1 is the FirmFragment tab in showFragment's mapping.
        mBottomBarLayout.setCurrentItem(1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    private void showFragment(int currentPosition, boolean refresh) {
        switch (currentPosition) {
            case 0:
                showFragment(mHomeFragmentTag, refresh);
                break;
            case 1:
                showFragment(mFirmFragmentTag, refresh);
                break;
            // Every position other than 0 and 1 falls through to the mine tab.
            default:
                showFragment(mMineFragmentTag, refresh);
                break;
        }
    }


    private void showFragment(final String fragTag, boolean refresh) {
        // The manager is fetched lazily on the first switch and then reused.
        if (fragmentManager == null) {
            fragmentManager = getSupportFragmentManager();
        }
        FragmentTransaction ft = fragmentManager.beginTransaction();

        if (TextUtils.equals(fragTag, mHomeFragmentTag)) {
            // Looking the fragment up by its tag first reuses one the FragmentManager restored
            // after recreation, instead of adding a second copy under the same tag.
            if (mHomeFragment == null) {
                mHomeFragment = (VideoHomeFragment) fragmentManager.findFragmentByTag(fragTag);
            }
            if (mHomeFragment == null) {
                mHomeFragment = new VideoHomeFragment();
                ft.add(R.id.home_fragment, mHomeFragment, fragTag);
            }
            // hindAll also hides this fragment, and show is queued after it, so within the
            // transaction the selected fragment ends visible and the rest hidden.
            hindAll(ft);
            ft.show(mHomeFragment);
            // commit() must run before the activity saves its state; after that the
            // FragmentManager throws IllegalStateException.
            ft.commit();
        }
        // The tags differ, so only one of the three blocks matches, giving one commit per call.
        if (TextUtils.equals(fragTag, mMineFragmentTag)) {
            if (mMineFragment == null) {
                mMineFragment = (MineFragment) fragmentManager.findFragmentByTag(fragTag);
            }
            if (mMineFragment == null) {
                mMineFragment = new MineFragment();
                ft.add(R.id.home_fragment, mMineFragment, fragTag);
            }
            hindAll(ft);
            ft.show(mMineFragment);
            ft.commit();
        }
        if (TextUtils.equals(fragTag, mFirmFragmentTag)) {
            if (mFirmFragment == null) {
                mFirmFragment = (FirmFragment) fragmentManager.findFragmentByTag(fragTag);
            }
            if (mFirmFragment == null) {
                mFirmFragment = new FirmFragment();
                ft.add(R.id.home_fragment, mFirmFragment, fragTag);
            }
            hindAll(ft);
            ft.show(mFirmFragment);
            ft.commit();
        }
    }

    /**
     * Only fragments already created are hidden; null ones are skipped. Fragments the
     * FragmentManager restored after recreation are looked up by tag first, so they are hidden too.
     */
    private void hindAll(FragmentTransaction ft) {
        if (mFirmFragment == null) {
            mFirmFragment = (FirmFragment) fragmentManager.findFragmentByTag(mFirmFragmentTag);
        }
        if (mMineFragment == null) {
            mMineFragment = (MineFragment) fragmentManager.findFragmentByTag(mMineFragmentTag);
        }
        if (mHomeFragment != null) {
            ft.hide(mHomeFragment);
        }
        if (mFirmFragment != null) {
            ft.hide(mFirmFragment);
        }
        if (mMineFragment != null) {
            ft.hide(mMineFragment);
        }
    }

    /**
     * Starting at 0 makes the gap to the current time far above 2000 ms, so the first back press
     * always shows the toast.
     */
    private long exitTime = 0;

    @Override
    public void onBackPressed() {
        long currentTime = System.currentTimeMillis();
        // Example: a first press at t sets exitTime to t; a second press at t+1500 gives 1500, not
        // above 2000, so the task moves back. A press at t+2500 shows the toast again and resets
        // exitTime.
        if ((currentTime - exitTime) > 2000) {
            Toast.makeText(App.getContext(), "再按一次退出應用", Toast.LENGTH_SHORT).show();
            exitTime = currentTime;
        } else {
            // 应用退出
            try {
                // moveTaskToBack keeps this activity alive in the background rather than
                // destroying it.
                moveTaskToBack(true);//至于后台,不要直接finish了
            } catch (Exception e) {
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Only the superclass runs here; a new intent does not change the selected tab or replace
        // getIntent().
        super.onNewIntent(intent);
    }

    // Logs the call, then starts the activity unless the intent is null
    public static void startActivityLogged(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
