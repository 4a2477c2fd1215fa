/*
 * Plays one video item passed in through the intent, with a horizontal episode strip, a
 * play-source strip, and bottom sheets for the description and the full episode grid. initData
 * splits the item's dd contents into a TreeMap from episode key to raw source strings. initViews
 * builds the episode adapter from those keys and the source list for the selected episode. play()
 * then starts whatever source the source adapter currently reports. setSources also starts
 * asynchronous resolve requests whose results are appended to the same beans list and cached per
 * episode in hash, so initData must run before initViews, and initViews before play().
 */
package com.video.qjdlocalvodeo.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.umeng.analytics.MobclickAgent;
import com.video.qjdlocalvodeo.App;
import com.video.qjdlocalvodeo.R;
import com.video.qjdlocalvodeo.adapter.PlaySourceAdapter;
import com.video.qjdlocalvodeo.adapter.SeriesAdapter;
import com.video.qjdlocalvodeo.beans.LaoBanDqBean;
import com.video.qjdlocalvodeo.beans.PlaySourceBean;
import com.video.qjdlocalvodeo.beans.VideoItems;
import com.video.qjdlocalvodeo.controller.StandardVideoController;
import com.video.qjdlocalvodeo.controller.VodCallBack;
import com.video.qjdlocalvodeo.dialog.ChooseSeriesDialogFragment;
import com.video.qjdlocalvodeo.utils.SPUtils;

import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

import xyz.doikki.videoplayer.player.BaseVideoView;
import xyz.doikki.videoplayer.player.VideoView;

public class VideoPlayerActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Initial selected index handed to SeriesAdapter when it is built; nothing in this class
     * changes it afterwards.
     */
    private int position_select = 0;
    private int yuan_select = 0;
    private VideoItems.VideoBean bean;
    private VideoView player;
    private StandardVideoController controller;
    private TextView intro;
    private TextView title;
    private BottomSheetDialog introSheetDialog, chooseSeriesDialog;
    private TextView choose_series_btn;
    private PlaySourceAdapter playSourceAdapter;
    private SeriesAdapter adapter;
    private RecyclerView series_choose, yuan;
    /**
     * Sources for the selected episode; the same list instance is given to PlaySourceAdapter and
     * is refilled in place by setSources and the resolve callbacks.
     */
    private List<PlaySourceBean> beans = new ArrayList<>();
    /**
     * Playback speed factor that cycleSpeed steps through 1 to 4.
     */
    private long speed = 1;
    /**
     * Resolved URL per episode key, written by the resolve callbacks so that a later setSources
     * for that episode adds the cached result instead of requesting again.
     */
    private Map<String, String> hash = new HashMap<>();
    /**
     * Episode key to raw source strings; a TreeMap so the strip lists keys in string order, e.g.
     * "01" before "02", and "10" before "2".
     */
    private Map<String, List<String>> map = new TreeMap<>();
    private ImageView back;
    /**
     * URL currently loaded into the player; play() compares against it so that picking the source
     * already playing does not restart playback.
     */
    private String mUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_player);
        player = findViewById(R.id.player);
        intro = findViewById(R.id.intro);
        back = findViewById(R.id.back);
        title = findViewById(R.id.name);

        // Required extra; the very next lines dereference it, so the activity must be started with
        // a non-null data bean, as actionStart does.
        bean = (VideoItems.VideoBean) getIntent().getSerializableExtra("data");
        intro.setOnClickListener(this);
        title.setText(bean.getName());
        // initData fills map before initViews builds the episode adapter from its keys.
        initData();
        initViews();
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        controller = new StandardVideoController(this);
        controller.setCallBack(new VodCallBack() {
            @Override
            public String showSpeed() {
                return cycleSpeed();
            }

            @Override
            public void showChooseSeries() {
                showChooseSeriesDialogFragment();
            }

            // Hides the activity's own back button while the controller reports full screen and
            // shows it again when leaving.
            @Override
            public void full(boolean quan) {
                if (quan) {
                    back.setVisibility(View.GONE);
                } else {
                    back.setVisibility(View.VISIBLE);
                }
            }
        });
        controller.addDefaultControlComponent(bean.getName(), false);
        player.setVideoController(controller);
        player.setOnStateChangeListener(new BaseVideoView.OnStateChangeListener() {
            @Override
            public void onPlayStateChanged(int playState) {
                // Any player error is passed to the source list through onSourceFailed(). This is
                // the only reaction to a failed URL here.
                if (playState == BaseVideoView.STATE_ERROR) {
                    playSourceAdapter.onSourceFailed();
                }
            }

            @Override
            public void onPlayerStateChanged(int playerState) {

            }
        });
        // initViews has already created playSourceAdapter, which play() reads.
        play();
        // The analytics event carries the title Base64-encoded under the key name.
        Map<String, String> map = new HashMap<>();
        map.put("name", Base64.getEncoder().encodeToString(bean.getName().getBytes()));
        MobclickAgent.onEvent(this, "player", map);
    }

    /**
     * Steps 1→2→3→4 then back to 1: at 3 the test passes and speed becomes 4, and at 4 it fails
     * and resets to 1. The label returned, e.g. "4x", is what the controller shows.
     */
    private String cycleSpeed() {
        if (speed <= 3) {
            speed++;
        } else {
            speed = 1;
        }
        player.setSpeed(speed);

        return speed + "x";
    }

    /**
     * The picker fragment gets the same SeriesAdapter, so a pick there runs the same choose
     * callback as the strip.
     */
    private void showChooseSeriesDialogFragment() {
        new ChooseSeriesDialogFragment(adapter).show(getSupportFragmentManager(), "choose_series_dialog");
    }

    @Override
    protected void onPause() {
        super.onPause();
        player.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        player.resume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        player.release();
    }

    /**
     * The player gets the first chance to handle back, and the activity only closes when it
     * returns false.
     */
    @Override
    public void onBackPressed() {
        if (!player.onBackPressed()) {
            super.onBackPressed();
        }
    }

    /**
     * The episode adapter must exist before setSources, which reads adapter.getSelected().
     * playSourceAdapter is created after setSources so that it starts with the filled list.
     */
    private void initViews() {
        series_choose = findViewById(R.id.series_choose);
        choose_series_btn = findViewById(R.id.choose_series_btn);
        series_choose.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // On an episode pick, the source list is rebuilt for the new selection, handed to the
        // source adapter and played. play() leaves playback alone if the reported source still
        // equals mUrl.
        adapter = new SeriesAdapter(this, new ArrayList<>(map.keySet()), position_select, new SeriesAdapter.ChooseListener() {
            @Override
            public void choose(String title, int pos) {
                series_choose.scrollToPosition(pos);
                setSources();
                playSourceAdapter.initData(beans);
                play();
            }
        });
        series_choose.setAdapter(adapter);
        choose_series_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChooseSeriesDialog();
            }
        });

        yuan = findViewById(R.id.yuan);
        yuan.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        setSources();
        // The bean passed to changeSource is not used; play() asks the adapter for its current
        // source itself.
        playSourceAdapter = new PlaySourceAdapter(this, beans, new PlaySourceAdapter.CallBack() {
            @Override
            public void changeSource(PlaySourceBean bean) {
                play();
            }
        });
        yuan.setAdapter(playSourceAdapter);
    }

    /**
     * Restarts the player only when the adapter's chosen source URL differs from mUrl, releasing
     * the old stream before loading the new one. For example, re-picking the episode already
     * playing yields the same URL, and playback continues uninterrupted.
     */
    private void play() {
        if (!TextUtils.equals(mUrl, playSourceAdapter.getPlaySourceBean().getSource_url())) {
            mUrl = playSourceAdapter.getPlaySourceBean().getSource_url();
            player.release();
            player.setUrl(mUrl);
            player.start();
        }
    }

    /**
     * Rebuilds beans for the selected episode. Each raw source is added once, in reverse of parse
     * order, with PlaySourceBean equality deciding duplicates. The resolve step then either starts
     * a request or, when hash already holds a result for this episode, adds that cached URL.
     */
    private void setSources() {
        beans.clear();
        // A reversed copy, so the stored order stays the same for the next selection.
        List<String> list = new ArrayList<>(map.get(adapter.getSelected()));
        Collections.reverse(list);
        for (String s : list) {
            PlaySourceBean bean = new PlaySourceBean(s, false);
            if (!beans.contains(bean)) {
                beans.add(bean);
            }
            // Each raw source is prefixed with the resolve address; playWithWebview only sends a
            // request for URLs carrying this prefix.
            String resolveUrl = "https://jiexi.laobandq.com/jiexi.php?url=" + s;
            // With no cached result yet, every source of the episode starts its own request, since
            // the cache is only filled when a response arrives.
            if (TextUtils.isEmpty(hash.get(adapter.getSelected()))) {
                playWithWebview(adapter.getSelected(), resolveUrl, s);
            } else {
                PlaySourceBean bean1 = new PlaySourceBean(hash.get(adapter.getSelected()), false);
                if (!beans.contains(bean1)) {
                    beans.add(bean1);
                }
            }
        }
    }

    /**
     * episode is the episode key, url is the full resolve address and source is the raw source
     * string. Results arrive asynchronously and may land after the user has changed episode.
     */
    private void playWithWebview(String episode, String url, String source) {
        // The user agent is read once from a throwaway WebView and kept in App, so later calls
        // reuse it for $UA$ placeholders.
        if (TextUtils.isEmpty(App.getUser_agent())) {
            WebView mWebView = new WebView(this);
            WebSettings mWebSettings = mWebView.getSettings();
            App.setUser_agent(mWebSettings.getUserAgentString());

        }
        if (url.startsWith("https://jiexi.laobandq.com/jiexi.php?url=")) {
            try {
                // The request shape comes from a JSON config saved under the laobandq key, holding
                // the target url, method, header map and body map. With no saved config or an
                // empty url, nothing is requested.
                String body = SPUtils.getInstance().getString("laobandq");
                LaoBanDqBean laoBanDqBean = new Gson().fromJson(body, LaoBanDqBean.class);
                if (laoBanDqBean == null || TextUtils.isEmpty(laoBanDqBean.getUrl())) {
                    return;
                }
                // $UA$, $time$ and $url$ values in the stored config are replaced before the request
                HttpHeaders headers = new HttpHeaders();
                if (laoBanDqBean.getHeader() != null) {
                    for (String key : laoBanDqBean.getHeader().keySet()) {
                        if (TextUtils.equals("$UA$", laoBanDqBean.getHeader().get(key))) {
                            headers.put(key, App.getUser_agent());
                        } else if (TextUtils.equals("$time$", laoBanDqBean.getHeader().get(key))) {
                            // Seconds since the epoch, integer-divided from milliseconds, e.g.
                            // 1234567 ms gives "1234".
                            headers.put(key, System.currentTimeMillis() / 1000 + "");
                        } else if (TextUtils.equals("$url$", laoBanDqBean.getHeader().get(key))) {
                            // $url$ becomes the raw source string, not the prefixed resolve
                            // address.
                            headers.put(key, source);
                        } else {
                            headers.put(key, laoBanDqBean.getHeader().get(key));
                        }
                    }
                }
                // Body entries follow the same placeholder rules as the headers and become request
                // parameters.
                HttpParams params = new HttpParams();
                if (laoBanDqBean.getBody() != null) {
                    for (String key : laoBanDqBean.getBody().keySet()) {
                        if (TextUtils.equals("$UA$", laoBanDqBean.getBody().get(key))) {
                            params.put(key, App.getUser_agent());
                        } else if (TextUtils.equals("$time$", laoBanDqBean.getBody().get(key))) {
                            params.put(key, System.currentTimeMillis() / 1000 + "");
                        } else if (TextUtils.equals("$url$", laoBanDqBean.getBody().get(key))) {
                            params.put(key, source);
                        } else {
                            params.put(key, laoBanDqBean.getBody().get(key));
                        }
                    }
                }
                // Only an exact "POST" takes this branch; any other method value, including null,
                // goes through the GET branch below.
                if (TextUtils.equals(laoBanDqBean.getMethod(), "POST")) {
                    OkGo.<String>post(laoBanDqBean.getUrl()).headers(headers).params(params).execute(new AbsCallback<String>() {
                        @Override
                        public String convertResponse(okhttp3.Response response) throws Throwable {
                            return response.body().string();
                        }

                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                // The response must be JSON with a url field whose parsed URI has
                                // a non-empty path; otherwise the result is dropped and nothing is
                                // cached.
                                JSONObject jsonObject = new JSONObject(response.body());
                                String result = jsonObject.optString("url");
                                if (TextUtils.isEmpty(result)) {
                                    return;
                                }
                                Uri uri = Uri.parse(result);
                                String path = uri.getPath();
                                if (TextUtils.isEmpty(path)) {
                                    return;
                                }
                                // The result only joins the visible list if the user is still on
                                // the episode the request was for. The cache entry is written
                                // either way, so returning to that episode later picks it up.
                                if (TextUtils.equals(episode, adapter.getSelected())) {
                                    PlaySourceBean bean = new PlaySourceBean(result, false);
                                    if (!beans.contains(bean)) {
                                        beans.add(bean);
                                        playSourceAdapter.notifyDataSetChanged();
                                    }
                                }
                                hash.put(episode, result);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } else {
                    OkGo.<String>get(laoBanDqBean.getUrl()).headers(headers).params(params).execute(new AbsCallback<String>() {
                        @Override
                        public String convertResponse(okhttp3.Response response) throws Throwable {
                            return response.body().string();
                        }

                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                JSONObject jsonObject = new JSONObject(response.body());
                                String result = jsonObject.optString("url");
                                if (TextUtils.isEmpty(result)) {
                                    return;
                                }
                                Uri uri = Uri.parse(result);
                                String path = uri.getPath();
                                if (TextUtils.isEmpty(path)) {
                                    return;
                                }
                                // Same stale-episode check and caching as the POST branch.
                                if (TextUtils.equals(episode, adapter.getSelected())) {
                                    PlaySourceBean bean = new PlaySourceBean(result, false);
                                    if (!beans.contains(bean)) {
                                        beans.add(bean);
                                        playSourceAdapter.notifyDataSetChanged();
                                    }
                                }
                                hash.put(episode, result);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            } catch (Exception e) {
                // Config parse failures and request build errors are only logged, and the source
                // list keeps its raw entries.
                e.printStackTrace();
            }
        }
    }

    /**
     * Each dd content is a '#'-separated list of 'key$source' entries, e.g. "01$a#02$b#01$c" gives
     * {01:[a,c], 02:[b]}. An entry without '$' is filed under key "01". An entry with more than
     * one '$' keeps only its first two parts.
     */
    private void initData() {
        for (int i = 0; i < bean.getDl().getDd().size(); i++) {
            String[] array = bean.getDl().getDd().get(i).getContent().split("#");
            for (String a : array) {
                String[] itemsSplit = a.split("\\$");
                if (itemsSplit.length == 2) {
                    if (map.get(itemsSplit[0]) != null) {
                        map.get(itemsSplit[0]).add(itemsSplit[1]);
                    } else {
                        List<String> list = new ArrayList<>();
                        list.add(itemsSplit[1]);
                        map.put(itemsSplit[0], list);
                    }
                } else if (itemsSplit.length == 1) {
                    if (map.get("01") != null) {
                        map.get("01").add(itemsSplit[0]);
                    } else {
                        List<String> list = new ArrayList<>();
                        list.add(itemsSplit[0]);
                        map.put("01", list);
                    }
                } else {
                    if (map.get(itemsSplit[0]) != null) {
                        map.get(itemsSplit[0]).add(itemsSplit[1]);
                    } else {
                        List<String> list = new ArrayList<>();
                        list.add(itemsSplit[1]);
                        map.put(itemsSplit[0], list);
                    }
                }
            }
        }
    }

    /**
     * Entry point for other screens; the bean travels as a Serializable extra under data, which
     * onCreate requires.
     */
    public static void actionStart(Context context, VideoItems.VideoBean bean) {
        Intent intent = new Intent();
        intent.setClass(context, VideoPlayerActivity.class);
        intent.putExtra("data", bean);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // Only the intro view registers this activity as its click listener.
        if (v.getId() == R.id.intro) {
            showIntroBottomSheetDialog();
        }
    }

    /**
     * The sheet is built on the first tap and reused; its texts are set from the bean then, with
     * description and actor rendered as HTML.
     */
    private void showIntroBottomSheetDialog() {
        if (introSheetDialog == null) {
            introSheetDialog = new BottomSheetDialog(this, R.style.BottomSheetDialogStyle);
            View view = View.inflate(this, R.layout.intro_dialog_bottom_sheet, null);
            ((TextView) view.findViewById(R.id.title)).setText(bean.getName());
            ((TextView) view.findViewById(R.id.intro_txt)).setText(Html.fromHtml(bean.getDes().trim()));
            ((TextView) view.findViewById(R.id.actor_txt)).setText(Html.fromHtml(bean.getActor()));
            introSheetDialog.setContentView(view);
        }
        introSheetDialog.show();
    }

    /**
     * The sheet is built once; its grid shows four episodes per row using the same SeriesAdapter
     * as the strip, so a pick runs the same choose callback.
     */
    private void showChooseSeriesDialog() {
        if (chooseSeriesDialog == null) {
            chooseSeriesDialog = new BottomSheetDialog(this, R.style.BottomSheetDialogStyle);
            View view = View.inflate(this, R.layout.choose_series_dialog_bottom_sheet, null);
            RecyclerView choose_series_grid = view.findViewById(R.id.recycler_view);
            choose_series_grid.setLayoutManager(new GridLayoutManager(this, 4));
            choose_series_grid.setAdapter(adapter);

            chooseSeriesDialog.setContentView(view);
        }
        chooseSeriesDialog.show();
    }
}
