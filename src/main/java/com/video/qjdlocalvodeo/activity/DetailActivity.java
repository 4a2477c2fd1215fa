/*
 * Shows one video's detail page and plays it. It fetches the show's details, picks a default
 * source, language and resolution, fetches the episode list for that choice, then fetches the
 * chosen episode's play URL and plays it in the embedded player. Each step starts from the
 * previous step's network callback, in the order onCreate → getShowDetailInfo → setViews →
 * getPlayList → getPlayInfoData → play, and every response body is decrypted with App.cipher
 * before Gson parses it. The three selection indexes, mData, mPlayList and playerUrlAdapter are
 * shared by the list fetch, both episode pickers, next-episode autoplay and onPause. DBHelper
 * stores progress per episode and the last episode per show, so a later visit can resume.
 */
package com.video.qjdlocalvodeo.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.kongzue.dialogx.dialogs.BottomMenu;
import com.kongzue.dialogx.interfaces.OnMenuItemClickListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.umeng.analytics.MobclickAgent;
import com.video.qjdlocalvodeo.App;
import com.video.qjdlocalvodeo.R;
import com.video.qjdlocalvodeo.adapter.PlayerUrlAdapter;
import com.video.qjdlocalvodeo.adapter.RecommandAdapter;
import com.video.qjdlocalvodeo.beans.PlayInfoBean;
import com.video.qjdlocalvodeo.beans.PlayListBean;
import com.video.qjdlocalvodeo.beans.PlayShowDetailBean;
import com.video.qjdlocalvodeo.beans.RecommendBean;
import com.video.qjdlocalvodeo.controller.StandardVideoController;
import com.video.qjdlocalvodeo.controller.VodCallBack;
import com.video.qjdlocalvodeo.db.DBHelper;
import com.video.qjdlocalvodeo.db.PlayDbBean;
import com.video.qjdlocalvodeo.db.PlayHistoryBean;
import com.video.qjdlocalvodeo.dialog.ShowAdDialog;
import com.video.qjdlocalvodeo.pop.VideoEpisodePopup;
import com.video.qjdlocalvodeo.pop.VideoSpeedPopup;
import com.video.qjdlocalvodeo.utils.RequestUtils;
import com.video.qjdlocalvodeo.utils.Sign;
import com.video.qjdlocalvodeo.views.MyProgressDialog;

import java.util.Date;
import java.util.HashMap;

import xyz.doikki.videoplayer.ijk.IjkPlayerFactory;
import xyz.doikki.videoplayer.player.BaseVideoView;
import xyz.doikki.videoplayer.player.ProgressManager;
import xyz.doikki.videoplayer.player.VideoView;

/**
 * Implementing the speed popup's listener lets a VideoSpeedPopup set the player speed directly
 * through speedChange.
 */
public class DetailActivity extends AppCompatActivity implements VideoSpeedPopup.SpeedChangeListener {
    /**
     * A new popup is built on every open, so it always reflects the current list and selection.
     */
    private VideoEpisodePopup videoEpisodePopup;
    /**
     * Shared by initAdDialog, which preloads the ad, and showAdDialog, which displays it.
     * Whichever of the two runs first creates it.
     */
    private ShowAdDialog adDialog;

    /**
     * Opens the episode picker at the right edge of the whole window. Picking the episode that is
     * already selected does nothing. Any other pick moves the adapter selection, scrolls the
     * horizontal strip to match and fetches that episode's URL. Before any list has loaded it
     * returns at once. Exceptions raised while building or showing the popup are printed and
     * swallowed, so the controller button then has no visible effect.
     */
    public void showPostionDialog() {
        try {
            if (mPlayList == null) {
                return;
            }
            videoEpisodePopup = new VideoEpisodePopup(DetailActivity.this, mPlayList.getList(), playerUrlAdapter.getSelected());
            videoEpisodePopup.setEpisondeClickListener(new VideoEpisodePopup.EpisodeClickListener() {
                @Override
                public void onEpisodeClickListener(PlayListBean.ListBean entity, int position) {
                    if (position == playerUrlAdapter.getSelected()) return;
                    playerUrlAdapter.setSelected(position);
                    drama_recycler.scrollToPosition(position);
                    showProgressBar();
                    // mPlayList is read when the click happens, so the episode comes from
                    // whichever list loaded most recently.
                    getPlayInfoData(mPlayList.getList().get(position).getPlayIdCode());
                }
            });
            videoEpisodePopup.showAtLocation(getWindow().getDecorView(), Gravity.RIGHT, 0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Gives the number of episodes in the loaded list, or 0 before the first list response has
     * arrived.
     */
    public int getSize() {
        if (mPlayList != null) {
            return mPlayList.getList().size();
        } else {
            return 0;
        }
    }


    // Cycles the playback speed 1x -> 2x -> 3x -> 4x -> 1x
    private String cycleSpeed() {
        // Worked example: at 3 the next tap sets 4 and returns "4x", and at 4 it wraps to 1 and
        // returns "1x".
        if (speed <= 3) {
            speed++;
        } else {
            speed = 1;
        }
        // The long widens implicitly to the float that setSpeed takes.
        videoPlayer.setSpeed(speed);
        return speed + "x";
    }

    /**
     * This path sets the player speed without touching the speed field. A later cycleSpeed tap
     * therefore continues from the last cycled value, not from the popup's value.
     */
    @Override
    public void speedChange(float s) {
        if (videoPlayer != null) {
            videoPlayer.setSpeed(s);
        }
    }

    VideoView videoPlayer;
    private PlayerUrlAdapter playerUrlAdapter;
    private ImageView back;
    private TextView title_txt;
    private TextView choose;
    private ImageView close_choose;
    private ImageView close_choose_from;
    private TextView hot_txt;
    private TextView come_form;
    private TextView error_btn;
    private RelativeLayout error_layout;
    private TextView qingxidu;
    private TextView recommend_txt;
    private RecyclerView recommend_recycler;
    private TextView langs;
    private RecyclerView drama_recycler;
    /**
     * Holds the latest successful episode list for the current source, language and resolution. It
     * is replaced on each successful getPlayList response and stays null until the first one.
     */
    private PlayListBean mPlayList;
    private RecyclerView chose_recyclerview;
    private RecyclerView chose_recyclerview_from;
    private RelativeLayout choose_layout;
    private RelativeLayout choose_rel;
    private RelativeLayout choose_from;
    private TextView intro;
    /**
     * Identifies the show in every request and serves as the key of the PlayDbBean resume record.
     */
    private String show_id_code;
    private String channel_id;
    /**
     * The detail response, kept so that list requests and the three pickers can look up ids and
     * names by index.
     */
    private PlayShowDetailBean mData;
    private String playingUrl;
    /**
     * A value of -1 means nothing is chosen. setViews sets these indexes only when the matching
     * list is non-empty, and getPlayList closes the screen while any of them is still -1.
     */
    private int source_from = -1;
    private int lang_from = -1;
    private int resolutions_from = -1;
    /**
     * Only used by cycleSpeed, so it always holds a whole number from 1 to 4.
     */
    private long speed = 1L;
    private RecommandAdapter recommendAdapter;
    /**
     * Created lazily and then reused, so repeated show calls never stack several dialogs.
     */
    private MyProgressDialog progressDialog;

    private void showProgressBar() {
        if (progressDialog == null) {
            progressDialog = MyProgressDialog.CreatProgressDialog(DetailActivity.this, "正在请求中...");
        }
        progressDialog.show();
    }

    /**
     * Does nothing if showProgressBar has never run.
     */
    private void dissmissProgressBar() {
        if (progressDialog != null) progressDialog.dismiss();
    }

    /**
     * Starts the screen with the two extras that onCreate reads. A null context makes it return
     * without doing anything.
     */
    public static void actionStart(Context context, String show_code, String channel_id, String name) {
        if (context == null) return;
        Intent intent = new Intent();
        intent.setClass(context, DetailActivity.class);
        intent.putExtra("show_id_code", show_code);
        intent.putExtra("channel_id", channel_id);
        context.startActivity(intent);
    }

    /**
     * Views must be bound before init attaches the controller to videoPlayer. The detail and
     * recommendation requests then run side by side. The progress dialog stays up until an episode
     * URL arrives or a step fails.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.detail_activity);
        show_id_code = getIntent().getStringExtra("show_id_code");
        channel_id = getIntent().getStringExtra("channel_id");
        initViews();
        showProgressBar();
        init();
        getShowDetailInfo();
        getRecommend();
        MobclickAgent.onEvent(this, "nb_detail");
    }

    private void initViews() {
        back = findViewById(R.id.back);
        title_txt = findViewById(R.id.title_txt);
        choose = findViewById(R.id.choose);
        close_choose = findViewById(R.id.close_choose);
        close_choose_from = findViewById(R.id.close_choose_from);
        hot_txt = findViewById(R.id.hot_txt);
        come_form = findViewById(R.id.come_form);
        error_btn = findViewById(R.id.error_btn);
        error_layout = findViewById(R.id.error_layout);
        qingxidu = findViewById(R.id.qingxidu);
        recommend_txt = findViewById(R.id.recommend_txt);
        recommend_recycler = findViewById(R.id.recommend_recycler);
        langs = findViewById(R.id.langs);
        drama_recycler = findViewById(R.id.drama_recycler);
        chose_recyclerview = findViewById(R.id.chose_recyclerview);
        chose_recyclerview_from = findViewById(R.id.chose_recyclerview_from);
        choose_layout = findViewById(R.id.choose_layout);
        choose_rel = findViewById(R.id.choose_rel);
        choose_from = findViewById(R.id.choose_from);
        intro = findViewById(R.id.intro);
        videoPlayer = findViewById(R.id.video_player);
        // Retries the list fetch using whatever source, language and resolution indexes are
        // current.
        error_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPlayList();

            }
        });
        // The strip under the player scrolls horizontally, while the full episode grid and the
        // second grid use four columns each.
        drama_recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        chose_recyclerview.setLayoutManager(new GridLayoutManager(this, 4));
        chose_recyclerview_from.setLayoutManager(new GridLayoutManager(this, 4));
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Stores the detail, fills the labels and picks defaults: the first source, the first language
     * and the last resolution. A drop-down arrow is shown only when a list has more than one
     * option. The method then wires the three pickers, starts the episode-list request and
     * preloads the ad.
     */
    private void setViews(PlayShowDetailBean show_details) {
        mData = show_details;
        title_txt.setText(show_details.getEntity().getShowTitle());
        hot_txt.setText("热度" + show_details.getEntity().getHot());
        if (show_details.getEntity().getPlaySources() != null && show_details.getEntity().getPlaySources().size() > 0) {
            if (show_details.getEntity().getPlaySources().size() > 1) {
                come_form.setCompoundDrawablesWithIntrinsicBounds(null, null, getDrawable(R.mipmap.down_icon), null);
            }
            source_from = 0;
            come_form.setText("来源：" + show_details.getEntity().getPlaySources().get(source_from).getSourceName());
        } else {
            come_form.setText("来源：暂无数据");
        }
        if (show_details.getEntity().getPlayResolutions() != null && show_details.getEntity().getPlayResolutions().size() > 0) {
            if (show_details.getEntity().getPlayResolutions().size() > 1) {
                qingxidu.setCompoundDrawablesWithIntrinsicBounds(null, null, getDrawable(R.mipmap.down_icon), null);
            }
            // Picks the last entry of the resolution list; with three resolutions, for example,
            // the index becomes 2.
            resolutions_from = (show_details.getEntity().getPlayResolutions().size() - 1) < 0 ? 0 : show_details.getEntity().getPlayResolutions().size() - 1;
            qingxidu.setText("清晰度：" + show_details.getEntity().getPlayResolutions().get(resolutions_from));
        } else {
            qingxidu.setText("清晰度：暂无数据");
        }
        if (show_details.getEntity().getPlayLangs() != null && show_details.getEntity().getPlayLangs().size() > 0) {
            if (show_details.getEntity().getPlayLangs().size() > 1) {
                langs.setCompoundDrawablesWithIntrinsicBounds(null, null, getDrawable(R.mipmap.down_icon), null);
            }
            lang_from = 0;
            langs.setText("语言：" + show_details.getEntity().getPlayLangs().get(lang_from).getLangName());
        } else {
            langs.setText("语言：暂无数据");
        }
        intro.setText(show_details.getEntity().getShowDesc());
        // A null plays list falls to the else branch, so the controls stay visible. A list with
        // exactly one play hides them.
        if (show_details.getEntity().getPlays() != null && show_details.getEntity().getPlays().size() < 2) {
            choose_layout.setVisibility(View.GONE);
            drama_recycler.setVisibility(View.GONE);
        } else {
            choose_layout.setVisibility(View.VISIBLE);
            drama_recycler.setVisibility(View.VISIBLE);
        }
        // The choose button opens the full episode grid panel (choose_rel), and close_choose hides
        // it again.
        choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choose_rel.setVisibility(View.VISIBLE);
            }
        });
        close_choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choose_rel.setVisibility(View.GONE);
            }
        });
        close_choose_from.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choose_from.setVisibility(View.GONE);
            }
        });
        // Requests the episode list with the defaults chosen above. If any of the three lists was
        // empty, its index is still -1 and the screen closes with a toast.
        getPlayList();
        come_form.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens only when there is more than one source, which matches the rule
                // for showing the drop-down arrow.
                if (mData != null && mData.getEntity().getPlaySources() != null && mData.getEntity().getPlaySources().size() > 1) {
                    showPlaySourceChoose();
                }
            }

            private void showPlaySourceChoose() {
                // Menu items follow the order of the list, so the clicked index maps straight back
                // to a source.
                String[] items = new String[mData.getEntity().getPlaySources().size()];
                for (int i = 0; i < mData.getEntity().getPlaySources().size(); i++) {
                    items[i] = mData.getEntity().getPlaySources().get(i).getSourceName();
                }
                BottomMenu.show(items, new OnMenuItemClickListener() {
                    @Override
                    public boolean onClick(Object dialog, CharSequence text, int index) {
                        // Re-picking the current source neither changes the label nor refetches
                        // anything.
                        if (source_from == index) {
                            return false;
                        } else {
                            // The index is updated before getPlayList runs, so the new request
                            // uses it. The old list and player keep running until the response
                            // arrives.
                            source_from = index;
                            come_form.setText("来源：" + mData.getEntity().getPlaySources().get(source_from).getSourceName());
                            showProgressBar();
                            getPlayList();
                        }
                        return false;
                    }
                }).setTitle("请选择播放源");
            }
        });
        qingxidu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mData != null && mData.getEntity().getPlayResolutions() != null && mData.getEntity().getPlayResolutions().size() > 1) {
                    showPlayResolutions();
                }
            }

            private void showPlayResolutions() {
                String[] items = new String[mData.getEntity().getPlayResolutions().size()];
                for (int i = 0; i < mData.getEntity().getPlayResolutions().size(); i++) {
                    items[i] = mData.getEntity().getPlayResolutions().get(i);
                }
                BottomMenu.show(items, new OnMenuItemClickListener() {
                    @Override
                    public boolean onClick(Object dialog, CharSequence text, int index) {
                        // Re-picking the current resolution does nothing. Any other pick refetches
                        // the list with the new resolution string.
                        if (resolutions_from == index) {
                            return false;
                        } else {
                            resolutions_from = index;
                            qingxidu.setText("清晰度：" + mData.getEntity().getPlayResolutions().get(resolutions_from));
                            showProgressBar();
                            getPlayList();
                        }
                        return false;
                    }
                }).setTitle("请选择清晰度");
            }
        });
        langs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // show_details is the same object as mData, because setViews assigns it to mData
                // at its top.
                if (mData != null && mData.getEntity().getPlayLangs() != null && show_details.getEntity().getPlayLangs().size() > 1) {
                    showPlaylangs();
                }
            }

            private void showPlaylangs() {
                String[] items = new String[mData.getEntity().getPlayLangs().size()];
                for (int i = 0; i < mData.getEntity().getPlayLangs().size(); i++) {
                    items[i] = mData.getEntity().getPlayLangs().get(i).getLangName();
                }
                BottomMenu.show(items, new OnMenuItemClickListener() {
                    @Override
                    public boolean onClick(Object dialog, CharSequence text, int index) {
                        // Re-picking the current language does nothing. Any other pick refetches
                        // the list with that language's id.
                        if (lang_from == index) {
                            return false;
                        } else {
                            lang_from = index;
                            langs.setText("语言：" + mData.getEntity().getPlayLangs().get(lang_from).getLangName());
                            showProgressBar();
                            getPlayList();
                        }
                        return false;
                    }
                }).setTitle("请选择语言");
            }
        });
        // Preloads the ad that showAdDialog displays once an episode reaches the prepared state.
        initAdDialog();
    }

    /**
     * Sends a signed request for the show's details, with a cache key per show. On status 1 the
     * result goes to setViews and the progress dialog stays up for the requests that follow. Any
     * other status, a decrypt or parse failure, or a network error shows a toast and closes the
     * screen.
     */
    private void getShowDetailInfo() {
        HashMap<String, String> p = App.createBaseQuery();
        p.put("show_id_code", show_id_code);
        // The sign is computed from p as it stands, so it is added last, after every other
        // parameter.
        p.put("sign", RequestUtils.createSign(p, new HashMap<>(), Sign.getInstance().getSign()));
        OkGo.<String>get("https://api.vod.example/show/detail/ANDROID/1.0").params(p).cacheKey("show/detail/ANDROID/1.0/" + show_id_code).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    String res = App.cipher.decrypt(response.body());
                    PlayShowDetailBean d = new Gson().fromJson(res, PlayShowDetailBean.class);
                    if (d.getStatus() == 1) {
                        setViews(d);
                    } else {
                        dissmissProgressBar();
                        Toast.makeText(getApplicationContext(), d.getMsg(), Toast.LENGTH_SHORT).show();
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    dissmissProgressBar();
                    Toast.makeText(getApplicationContext(), "网络错误，请检查网络后重试", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                dissmissProgressBar();
                Toast.makeText(getApplicationContext(), "网络错误，请检查网络后重试", Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }

    /**
     * Needs all three indexes to be set, and sends the ids found at those indexes. With a
     * non-empty list it picks the starting episode, fetches its URL and rebuilds the episode
     * adapter. With an empty list it falls back to the plays in the detail response instead. A
     * non-success status or a failure shows a toast but leaves the screen open.
     */
    private void getPlayList() {
        if (source_from == -1 || lang_from == -1 || resolutions_from == -1) {
            dissmissProgressBar();
            Toast.makeText(getApplicationContext(), "暂无资源", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // Hides the retry layout before each attempt.
        error_layout.setVisibility(View.GONE);
        HashMap<String, String> p = App.createBaseQuery();
        p.put("show_id_code", show_id_code);
        // Concatenating with "" turns each id into a string whatever its declared type.
        p.put("lang_id", "" + mData.getEntity().getPlayLangs().get(lang_from).getLangId());
        p.put("source_id", "" + mData.getEntity().getPlaySources().get(source_from).getSourceId());
        p.put("resolution", mData.getEntity().getPlayResolutions().get(resolutions_from));
        p.put("sign", RequestUtils.createSign(p, new HashMap<>(), Sign.getInstance().getSign()));
        // The cache key contains all three selections, so each combination is cached on its own.
        OkGo.<String>get("https://api.vod.example/show/play/list/ANDROID/1.0").params(p)
                .cacheKey("show/play/list/ANDROID/1.0/" + show_id_code + "/" + p.get("lang_id") + "/" + p.get("source_id") + "/" + p.get("resolution"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            String res = App.cipher.decrypt(response.body());
                            PlayListBean bean = new Gson().fromJson(res, PlayListBean.class);
                            if (bean.getStatus() == 1) {
                                // Defaults to the first episode when no resume record exists or
                                // the stored id is not in the list.
                                int index = 0;
                                mPlayList = bean;
                                if (mPlayList.getList() == null || mPlayList.getList().size() == 0) {
                                    // With an empty list, the episode comes from the plays in the
                                    // detail response instead.
                                    if (mData.getEntity().getPlays() != null && mData.getEntity().getPlays().size() > 0) {
                                        if (mData.getEntity().getPlays().size() == 1) {
                                            getPlayInfoData(mData.getEntity().getPlays().get(0).getPlayIdCode());

                                        } else {
                                            PlayDbBean dbBean = DBHelper.get().queryById(show_id_code, PlayDbBean.class);
                                            // i ends equal to the size when there is no record or
                                            // no match, and the line below maps that to 0.
                                            // Example: with five plays and an unmatched stored id,
                                            // i becomes 5 and plays[0] is chosen.
                                            int i = 0;
                                            if (dbBean != null) {
                                                for (; i < mData.getEntity().getPlays().size(); i++) {
                                                    if (TextUtils.equals(dbBean.getPlay_id_code(), mData.getEntity().getPlays().get(i).getPlayIdCode())) {
                                                        break;
                                                    }
                                                }
                                            }
                                            getPlayInfoData(mData.getEntity().getPlays().get(i < mData.getEntity().getPlays().size() ? i : 0).getPlayIdCode());
                                        }
                                    } else {
                                        Toast.makeText(getApplicationContext(), "资源错误，请选择其他资源", Toast.LENGTH_SHORT).show();
                                        finish();
                                    }
                                    // Returning here skips setXuanjuLayout, so any adapter built
                                    // from an earlier list stays in place.
                                    return;
                                }
                                if (bean.getList().size() == 1) {
                                    getPlayInfoData(bean.getList().get(0).getPlayIdCode());
                                } else {
                                    // Resume from the episode last watched for this show, if any
                                    PlayDbBean dbBean = DBHelper.get().queryById(show_id_code, PlayDbBean.class);
                                    if (dbBean != null) {
                                        // Finds the stored episode id in the new list. If it is
                                        // absent, index stays 0.
                                        for (int i = 0; i < bean.getList().size(); i++) {
                                            if (TextUtils.equals(dbBean.getPlay_id_code(), bean.getList().get(i).getPlayIdCode())) {
                                                index = i;
                                                break;
                                            }
                                        }

                                    }
                                    getPlayInfoData(bean.getList().get(index).getPlayIdCode());
                                }
                                // The adapter is built with the same index that was just
                                // requested, so the highlighted episode matches the one being
                                // fetched.
                                setXuanjuLayout(bean, index);
                            } else {
                                // A non-success status leaves the previous list, adapter and
                                // player untouched.
                                dissmissProgressBar();
                                Toast.makeText(getApplicationContext(), bean.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            dissmissProgressBar();
                            Toast.makeText(getApplicationContext(), "网络错误，请检查网络重试！", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        dissmissProgressBar();
                        Toast.makeText(getApplicationContext(), "网络错误，请检查网络重试！", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Builds one adapter and shares it between the grid and the strip, so both show the same
     * selection. Tapping a different episode closes the grid panel, moves the selection and
     * fetches that episode's URL.
     */
    private void setXuanjuLayout(PlayListBean list, int index) {
        int postion = index;
        // A position greater than the list size falls back to 0.
        if (postion > list.getList().size()) {
            postion = 0;
        }
        playerUrlAdapter = new PlayerUrlAdapter(this, list.getList(), postion, new PlayerUrlAdapter.Listener() {
            @Override
            public void selectUrl(String url, int position) {
                if (playerUrlAdapter.getSelected() == position) {
                    return;
                }
                choose_rel.setVisibility(View.GONE);
                playerUrlAdapter.setSelected(position);
                showProgressBar();
                // Indexes the list passed to this method, not mPlayList, so each tap uses the list
                // this adapter was built from.
                getPlayInfoData(list.getList().get(position).getPlayIdCode());

            }
        });
        chose_recyclerview.setAdapter(playerUrlAdapter);
        drama_recycler.setAdapter(playerUrlAdapter);
        drama_recycler.scrollToPosition(postion);
    }

    /**
     * Sends a signed request for one episode's play URL, cached per show and episode, and passes
     * the URL to play on success. A network error only hides the progress dialog, with no toast.
     */
    private void getPlayInfoData(String play_id_code) {
        HashMap<String, String> p = App.createBaseQuery();
        p.put("show_id_code", show_id_code);
        p.put("play_id_code", play_id_code);
        p.put("sign", RequestUtils.createSign(p, new HashMap<>(), Sign.getInstance().getSign()));
        OkGo.<String>get("https://api.vod.example/show/play/info/ANDROID/1.0").params(p).cacheKey("show/play/info/ANDROID/1.0/" + show_id_code + "/" + play_id_code).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    String res = App.cipher.decrypt(response.body());
                    PlayInfoBean playInfoBean = new Gson().fromJson(res, PlayInfoBean.class);
                    // The progress dialog is dismissed on success, on parse failure (with a message)
                    // and on network error. None of these paths retries.
                    dissmissProgressBar();
                    // Kept in a field so that other code can read the URL currently playing.
                    playingUrl = playInfoBean.getEntity().getPlayUrl();
                    play(playingUrl);
                } catch (Exception e) {
                    dissmissProgressBar();
                    Toast.makeText(getApplicationContext(), "资源错误，请选择其他资源", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                dissmissProgressBar();
            }
        });
    }

    /**
     * Requests six recommendations in the same channel. The section stays hidden unless the status
     * is 1. Parse failures are ignored, and no onError override is given, so network errors show
     * nothing.
     */
    private void getRecommend() {
        HashMap<String, String> p = App.createBaseQuery();
        p.put("show_id_code", show_id_code);
        p.put("count", "6");
        p.put("channel_id", channel_id);
        p.put("sign", RequestUtils.createSign(p, new HashMap<>(), Sign.getInstance().getSign()));
        OkGo.<String>get("https://api.vod.example/show/detail/recommend/ANDROID/1.0").params(p)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            String res = App.cipher.decrypt(response.body());
                            RecommendBean r = new Gson().fromJson(res, RecommendBean.class);
                            if (r.getStatus() == 1) {
                                recommend_txt.setVisibility(View.VISIBLE);
                                recommend_recycler.setVisibility(View.VISIBLE);
                                // The layout manager is set only here, so the recommendation grid
                                // is laid out in three columns once data arrives.
                                recommend_recycler.setLayoutManager(new GridLayoutManager(DetailActivity.this, 3));
                                recommendAdapter = new RecommandAdapter(r.getList(), DetailActivity.this);
                                recommend_recycler.setAdapter(recommendAdapter);
                            }
                        } catch (Exception e) {

                        }
                    }
                });
    }

    /**
     * Switches the player to the Ijk factory and releases the previous playback. It then installs
     * a progress manager bound to the current episode, sets the URL with the headers below and
     * starts playback.
     */
    private void play(String url) {
        Log.e("player", url);
        // These headers are sent along with the URL to the player exactly as written.
        HashMap<String, String> header = new HashMap<>();
        header.put("ee", "33");
        header.put("allowCrossProtocolRedirects", "true");
        header.put("User-Agent", "GSY");
        videoPlayer.setPlayerFactory(IjkPlayerFactory.create());
        videoPlayer.release();
        // The episode is taken now: the next play() saves this one's progress in release(), after the
        // selection has moved on.
        final PlayListBean list = mPlayList;
        // The selection is -1 when no adapter exists yet, as on the fallback path. In that case,
        // or when list is null, the lookups below throw and are caught, so nothing is saved and
        // getSavedProgress returns 0.
        final int episode = playerUrlAdapter == null ? -1 : playerUrlAdapter.getSelected();
        videoPlayer.setProgressManager(new ProgressManager() {
            @Override
            public void saveProgress(String url, long progress) {
                try {
                    // Progress is stored as a string keyed by the episode's play id, so each
                    // episode resumes on its own.
                    DBHelper.get().insertOrUpdate(new PlayHistoryBean(list.getList().get(episode).getPlayIdCode(), progress + ""));
                } catch (Exception e) {

                }
            }

            @Override
            public long getSavedProgress(String url) {
                long r = 0;
                try {
                    PlayHistoryBean bean = DBHelper.get().queryById(list.getList().get(episode).getPlayIdCode(), PlayHistoryBean.class);
                    if (bean != null) {
                        // A stored value that is not a number throws, is caught, and leaves the
                        // result at 0.
                        r = Long.valueOf(bean.getProgress());

                    }
                } catch (Exception e) {

                }
                return r;
            }
        });
        videoPlayer.setUrl(url, header);
        videoPlayer.start();

    }


    /**
     * Wires the controller's callbacks: the speed button cycles the speed, the series button opens
     * the episode popup, and full screen hides the back arrow. Player state changes show the ad
     * when an episode is prepared and advance to the next episode on completion.
     */
    private void init() {
        StandardVideoController controller = new StandardVideoController(this);
        controller.setCallBack(new VodCallBack() {

            @Override
            public String showSpeed() {
                return cycleSpeed();
            }


            @Override
            public void showChooseSeries() {
                showPostionDialog();
            }

            @Override
            public void full(boolean full) {
                if (full) {
                    back.setVisibility(View.GONE);
                } else {
                    back.setVisibility(View.VISIBLE);
                }
            }
        });
        controller.addDefaultControlComponent("", false);
        videoPlayer.setVideoController(controller);
        videoPlayer.setOnStateChangeListener(new BaseVideoView.OnStateChangeListener() {
            @Override
            public void onPlayerStateChanged(int playerState) {

            }

            @Override
            public void onPlayStateChanged(int playState) {
                // This fires for every episode that becomes prepared, including those started by
                // playNext, so the ad dialog appears each time.
                if (playState == VideoView.STATE_PREPARED) {
                    showAdDialog();
                }
                if (playState == VideoView.STATE_PLAYBACK_COMPLETED) {
                    playNext();
                }
            }
        });
    }

    /**
     * Pauses playback and shows the ad dialog. Cancelling the dialog closes the screen, and
     * dismissing it resumes playback. The callback is set again on each call, and exceptions
     * thrown while showing are swallowed.
     */
    private void showAdDialog() {
        if (adDialog == null) {
            adDialog = new ShowAdDialog();
        }
        videoPlayer.pause();
        adDialog.setCallBack(new ShowAdDialog.CallBack() {
            @Override
            public void cancelCallback() {
                finish();
            }

            @Override
            public void dismiss() {
                videoPlayer.resume();
            }
        });
        try {
            adDialog.show(getSupportFragmentManager(), "ad_dialog");
        } catch (Exception e) {

        }
    }

    /**
     * Advances one episode. It does nothing without an episode list, for a single-episode list or
     * when the last episode has finished, so playback never wraps to the first.
     */
    public void playNext() {
        if (playerUrlAdapter == null || mPlayList.getList() == null || mPlayList.getList().size() <= 1) {
            return;
        }
        // Worked example: with 10 episodes, a selection of 3 moves to 4, while a selection of 9
        // stays where it is.
        if (playerUrlAdapter.getSelected() < (mPlayList.getList().size() - 1)) {
            playerUrlAdapter.setSelected(playerUrlAdapter.getSelected() + 1);
            drama_recycler.scrollToPosition(playerUrlAdapter.getSelected());
            showProgressBar();
            getPlayInfoData(mPlayList.getList().get(playerUrlAdapter.getSelected()).getPlayIdCode());
        }
    }

    /**
     * Pauses playback and writes the PlayDbBean resume record: show id, current episode id, the
     * detail as JSON and the current time. This is the record getPlayList reads back. Any
     * exception, for example when no list has loaded yet, is swallowed.
     */
    @Override
    protected void onPause() {
        super.onPause();
        videoPlayer.pause();
        try {
            if (mData != null) {
                DBHelper.get().insertOrUpdate(new PlayDbBean(show_id_code, mPlayList.getList().get(playerUrlAdapter.getSelected()).getPlayIdCode(), new Gson().toJson(mData), new Date()));
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        videoPlayer.resume();
    }

    /**
     * Releasing the player stops playback when the screen goes away.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        videoPlayer.release();
    }


    @Override
    public void onBackPressed() {
        // videoPlayer.onBackPressed returns true when the player has handled the press itself, and
        // only otherwise does the activity handle it.
        if (!videoPlayer.onBackPressed()) {
            super.onBackPressed();
        }
    }

    /**
     * Creates the dialog if needed and preloads its ad. Errors are printed and do not stop setup.
     */
    private void initAdDialog() {
        try {
            if (adDialog == null) {
                adDialog = new ShowAdDialog();
            }
            adDialog.loadAd(this);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
