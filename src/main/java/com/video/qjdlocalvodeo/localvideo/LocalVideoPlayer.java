/*
 * Plays a single path taken from the "path" extra, using a StandardVideoController. The controller
 * callback steps the playback speed, ignores episode selection and toggles the back button.
 * Playback follows the activity lifecycle: it pauses in onPause, resumes in onResume and is
 * released in onDestroy. With an empty path, the controller and an empty title are still set up,
 * but nothing is played.
 */
package com.video.qjdlocalvodeo.localvideo;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.video.qjdlocalvodeo.controller.StandardVideoController;
import com.video.qjdlocalvodeo.controller.VodCallBack;
import com.video.qjdlocalvodeo.databinding.VideoPlayerLocalBinding;

/**
 * Plays one local file, content URI or http URL given in the "path" extra.
 */
public class LocalVideoPlayer extends AppCompatActivity {
    private VideoPlayerLocalBinding binding;
    /**
     * A whole-number speed from 1 to 4, advanced each time the controller asks for the next one.
     */
    private long speed = 1;

    public static void actionStart(Context context, String path) {
        Intent intent = new Intent(context, LocalVideoPlayer.class);
        intent.putExtra("path", path);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = VideoPlayerLocalBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        String path = getIntent().getStringExtra("path");
        binding.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        StandardVideoController controller = new StandardVideoController(this);
        controller.setCallBack(new VodCallBack() {
            @Override
            public String showSpeed() {
                // Steps 1x, 2x, 3x, 4x and back to 1x.
                if (speed <= 3) {
                    speed++;
                } else {
                    speed = 1;
                }
                binding.player.setSpeed(speed);
                // Returns the label for the new speed, for example "2x".
                return speed + "x";
            }

            @Override
            public void showChooseSeries() {
                // A single file has no episodes to choose from.
            }

            @Override
            public void full(boolean quan) {
                binding.back.setVisibility(quan ? View.GONE : View.VISIBLE);
            }
        });
        // The controller shows the name from titleOf, for example "clip.mp4" for a path ending in
        // /movies/clip.mp4.
        controller.addDefaultControlComponent(titleOf(path), false);
        binding.player.setVideoController(controller);
        if (!TextUtils.isEmpty(path)) {
            binding.player.setUrl(path);
            binding.player.start();
        }
    }

    /**
     * The last path segment (the file name), or the whole text when it has none.
     */
    private static String titleOf(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        String name = Uri.parse(path).getLastPathSegment();
        // A URL with a scheme and host but no path has no last segment, so the whole text becomes
        // the title.
        return TextUtils.isEmpty(name) ? path : name;
    }

    @Override
    protected void onPause() {
        super.onPause();
        binding.player.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        binding.player.resume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is released here and must not be used after this point.
        binding.player.release();
    }

    @Override
    public void onBackPressed() {
        // The player handles back first, e.g. to leave full screen.
        if (!binding.player.onBackPressed()) {
            super.onBackPressed();
        }
    }
}
