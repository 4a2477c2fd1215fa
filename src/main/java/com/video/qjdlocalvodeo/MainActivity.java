/*
 * Lists the device's videos in a RecyclerView. onCreate builds the list and its adapter, registers
 * with RxBus, then checks the storage permission for the running Android version. If the
 * permission is held, the videos load at once; otherwise the permission launcher asks, and its
 * callback either loads the videos or shows the refusal text. Loading refills the shared videos
 * list and notifies the adapter. The two menu items open dialogs, and a ThirdPlayEvent arriving on
 * the bus opens SearchActivity until the activity unregisters in onDestroy.
 */
package com.video.qjdlocalvodeo;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.thread.EventThread;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectorConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnQueryDataResultListener;
import com.luck.picture.lib.loader.LocalMediaPageLoader;
import com.video.qjdlocalvodeo.adapter.LocalVideoAdapter;
import com.video.qjdlocalvodeo.dialog.EnterUrlDialogFragment;
import com.video.qjdlocalvodeo.event.ThirdPlayEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Local screen: lists the device's videos once the read permission is granted. The menu opens a
 * URL prompt or the online sources dialog.
 */
public class MainActivity extends AppCompatActivity {
    private RecyclerView recyclerView;
    private TextView permissionError;
    /**
     * Passed to the adapter in onCreate; loadVideos refills this same list with clear and addAll,
     * never assigning a new one, and then calls notifyDataSetChanged.
     */
    private List<LocalMedia> videos = new ArrayList<>();
    private LocalVideoAdapter adapter;

    /**
     * Registered before the activity starts, as the Activity Result API requires.
     */
    private final ActivityResultLauncher<String> permissionLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestPermission(), new ActivityResultCallback<Boolean>() {
                @Override
                public void onActivityResult(Boolean granted) {
                    // Boolean.TRUE.equals counts a null result as a refusal and never unboxes a
                    // null.
                    if (Boolean.TRUE.equals(granted)) {
                        loadVideos();
                    } else {
                        // permissionError is assigned in onCreate before any launch call, so it is
                        // set by the time this callback runs.
                        permissionError.setVisibility(View.VISIBLE);
                    }
                }
            });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        recyclerView = findViewById(R.id.recyclerview);
        permissionError = findViewById(R.id.permission_error);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new LocalVideoAdapter(this, videos);
        recyclerView.setAdapter(adapter);
        // A tap on the refusal message asks again.
        permissionError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                permissionLauncher.launch(videoPermission());
            }
        });
        RxBus.get().register(this);
        // When the permission is already held, no prompt is shown; otherwise the launcher's
        // callback decides between loading and the error text.
        if (ContextCompat.checkSelfPermission(this, videoPermission()) == PackageManager.PERMISSION_GRANTED) {
            loadVideos();
        } else {
            permissionLauncher.launch(videoPermission());
        }
    }

    /**
     * Android 13 split storage reads by media type; earlier versions use the storage permission.
     */
    private static String videoPermission() {
        // TIRAMISU is API level 33.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return Manifest.permission.READ_MEDIA_VIDEO;
        }
        return Manifest.permission.READ_EXTERNAL_STORAGE;
    }

    /**
     * Queries every video of every album in one page; the result arrives on the main thread.
     */
    private void loadVideos() {
        permissionError.setVisibility(View.GONE);
        SelectorConfig config = new SelectorConfig();
        config.chooseMode = SelectMimeType.ofVideo();
        // Page 1 with a page size of Integer.MAX_VALUE fits the whole result into the first page,
        // so isHasMore is ignored.
        new LocalMediaPageLoader(this, config).loadPageMediaData(PictureConfig.ALL, 1, Integer.MAX_VALUE,
                new OnQueryDataResultListener<LocalMedia>() {
                    @Override
                    public void onComplete(ArrayList<LocalMedia> result, boolean isHasMore) {
                        // Clearing first keeps a repeat load, such as one after a retry tap, from
                        // duplicating rows.
                        videos.clear();
                        videos.addAll(result);
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.edit) {
            new EnterUrlDialogFragment().show(getSupportFragmentManager(), "enter_url_dialog");
            return true;
        }
        if (item.getItemId() == R.id.search) {
            new ResourceFragment().show(getSupportFragmentManager(), "resource_dialog");
            return true;
        }
        // Any other item, such as the home button, gets the default handling.
        return super.onOptionsItemSelected(item);
    }

    /**
     * ResourceFragment posts this when sources are to be chosen by hand.
     */
    @Subscribe(
            thread = EventThread.MAIN_THREAD
    )
    public void thirdPlay(ThirdPlayEvent event) {
        // The event carries nothing that is read here; only its arrival matters.
        startActivity(new Intent(this, SearchActivity.class));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After this the bus no longer delivers ThirdPlayEvent to the destroyed activity.
        RxBus.get().unregister(this);
    }
}
