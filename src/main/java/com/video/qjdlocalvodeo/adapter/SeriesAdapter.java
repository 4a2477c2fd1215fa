/*
 * Shows episode keys as rows and colours the selected one with the theme colour. A tap moves the
 * selection, rebinds the old and new rows so the highlight follows, and then reports the key and
 * position to the ChooseListener. getSelected reads the same index, so it stays in step with taps.
 */
package com.video.qjdlocalvodeo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.video.qjdlocalvodeo.R;
import com.video.qjdlocalvodeo.databinding.SeriesItemBinding;

import java.util.List;

/**
 * Lists episode keys; the selected one is highlighted. A tap selects it and reports it.
 */
public class SeriesAdapter extends RecyclerView.Adapter<SeriesAdapter.SeriesViewHolder> {
    private Context mContext;
    private List<String> mData;
    /**
     * An index into mData. getSelected needs it to be in range, and with an empty list it throws
     * IndexOutOfBoundsException.
     */
    private int mSelected;
    private ChooseListener mListener;

    public SeriesAdapter(Context context, List<String> data, int selected, ChooseListener listener) {
        this.mContext = context;
        this.mData = data;
        this.mSelected = selected;
        this.mListener = listener;
    }

    /**
     * The selected episode key.
     */
    public String getSelected() {
        return mData.get(mSelected);
    }

    @NonNull
    @Override
    public SeriesViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SeriesViewHolder(SeriesItemBinding.inflate(LayoutInflater.from(mContext), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SeriesViewHolder holder, int position) {
        holder.binding.seriesName.setText(mData.get(position));
        holder.binding.seriesName.setTextColor(mContext.getResources().getColor(
                position == mSelected ? R.color.theme : R.color.tab_nor_color));
        holder.binding.getRoot().setOnClickListener(v -> {
            // The position is read at click time rather than captured at bind time, because rows
            // can move; NO_POSITION, seen while a row is being removed, ignores the tap.
            int pos = holder.getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) {
                return;
            }
            int old = mSelected;
            mSelected = pos;
            // For example, with 2 selected and a tap on 5, rows 2 and 5 rebind, mSelected becomes
            // 5, and the listener gets key 5 and position 5.
            notifyItemChanged(old);
            notifyItemChanged(pos);
            // The listener is called after mSelected is updated, so getSelected inside the
            // callback returns the new key.
            mListener.choose(mData.get(pos), pos);
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class SeriesViewHolder extends RecyclerView.ViewHolder {
        final SeriesItemBinding binding;

        SeriesViewHolder(SeriesItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public interface ChooseListener {
        void choose(String title, int pos);
    }
}
