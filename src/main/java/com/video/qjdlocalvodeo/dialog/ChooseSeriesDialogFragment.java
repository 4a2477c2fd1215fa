/*
 * Bottom sheet that shows an episode grid four columns wide. It uses the SeriesAdapter passed to
 * its constructor, so what a tap does and which item is selected are decided by that shared
 * adapter.
 */
package com.video.qjdlocalvodeo.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.video.qjdlocalvodeo.R;
import com.video.qjdlocalvodeo.adapter.SeriesAdapter;

/**
 * Bottom sheet with the episode grid; it shares the player's SeriesAdapter and so its selection.
 */
public class ChooseSeriesDialogFragment extends BottomSheetDialogFragment {
    private SeriesAdapter adapter;

    /**
     * Needed when the system recreates the fragment. The adapter is then null, and onCreate
     * dismisses the sheet.
     */
    public ChooseSeriesDialogFragment() {
    }

    /**
     * The adapter lives only in this field and is not saved in the arguments, so it is lost
     * whenever the fragment is recreated.
     */
    public ChooseSeriesDialogFragment(SeriesAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getTheme() {
        return R.style.BottomSheetDialogStyle;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreated without the adapter (e.g. after a configuration change): nothing to show.
        if (adapter == null) {
            // The state-loss variant does not throw if the fragment state has already been saved.
            dismissAllowingStateLoss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.choose_series_dialog_bottom_sheet, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        recyclerView.setAdapter(adapter);
        return view;
    }
}
