/*
 * Mine tab whose four click actions are wired in onViewCreated: opening HistoryActivity, emptying
 * the cache directory, mailing feedback and sharing the app name as text. The cache size label is
 * recomputed on every onResume and right after clearing, by walking the cache tree recursively.
 * The binding exists only between onCreateView and onDestroyView, and the handlers and
 * showCacheSize read it within that span.
 */
package com.video.qjdlocalvodeo.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.video.qjdlocalvodeo.R;
import com.video.qjdlocalvodeo.activity.HistoryActivity;
import com.video.qjdlocalvodeo.databinding.MineItemFragmentBinding;

import java.io.File;

/**
 * "Mine" tab: play history, cache size and clearing, feedback mail and sharing the app.
 */
public class MineFragment extends Fragment {
    private MineItemFragmentBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = MineItemFragmentBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), HistoryActivity.class));
            }
        });
        binding.clearCache.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the contents go; the cache folder itself stays.
                File[] files = requireContext().getCacheDir().listFiles();
                // listFiles returns null for an unreadable directory; nothing is deleted then.
                if (files != null) {
                    for (File file : files) {
                        delete(file);
                    }
                }
                showCacheSize();
                Toast.makeText(getContext(), "缓存已清除", Toast.LENGTH_SHORT).show();
            }
        });
        binding.goFeed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_SENDTO with a bare mailto: URI limits the handlers to mail apps. No
                // recipient is filled in; only the subject is.
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
                intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(getContext(), "未找到邮件应用", Toast.LENGTH_SHORT).show();
                }
            }
        });
        binding.share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_name));
                startActivity(Intent.createChooser(intent, getString(R.string.app_name)));
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        showCacheSize();
    }

    private void showCacheSize() {
        // formatFileSize turns the byte count into a readable string with a unit, such as "1.5
        // MB".
        binding.cacheSize.setText(Formatter.formatFileSize(requireContext(), sizeOf(requireContext().getCacheDir())));
    }

    /**
     * Adds up file lengths over the whole tree, and a directory adds nothing itself. For example,
     * a folder holding files of 100 and 250 bytes counts 350. An unreadable directory counts 0.
     */
    private static long sizeOf(File file) {
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    /**
     * Children go first because File.delete removes only an empty directory. For a plain file
     * listFiles is null, so the loop is skipped. Failed deletions are ignored.
     */
    private static void delete(File file) {
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                delete(child);
            }
        }
        file.delete();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Released so the fragment does not keep the destroyed view hierarchy alive.
        binding = null;
    }
}
