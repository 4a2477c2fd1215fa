/*
 * Binds hot words, each a name and a tag, into rows. A tap feeds the name through the activity's
 * search box so that the box's own handling runs the search. It relies on the activity's layout
 * holding an EditText with the id edit_query.
 */
package com.video.qjdlocalvodeo.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.video.qjdlocalvodeo.R;
import com.video.qjdlocalvodeo.activity.SearchNbActivity;
import com.video.qjdlocalvodeo.beans.SearchHotwordsBean;
import com.video.qjdlocalvodeo.databinding.SearchRecommonItemLayoutBinding;

import java.util.List;

/**
 * Hot words on the search screen. A tap searches for the word as if it had been typed.
 */
public class SearchRecommandAdapter extends RecyclerView.Adapter<SearchRecommandAdapter.ViewHolder> {

    private List<SearchHotwordsBean.ListBean> beans;
    /**
     * Used both to inflate rows and to find the edit_query box on a tap.
     */
    private SearchNbActivity activity;

    public SearchRecommandAdapter(List<SearchHotwordsBean.ListBean> beans, SearchNbActivity activity) {
        this.beans = beans;
        this.activity = activity;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(SearchRecommonItemLayoutBinding.inflate(LayoutInflater.from(activity), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Read at bind time and captured by the listener; each rebind sets a new listener with the
        // name for that position.
        final String name = beans.get(position).getName();
        holder.binding.tagName.setText(name);
        holder.binding.tagTxt.setText(beans.get(position).getTag());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Puts the word in the search box and fires the box's search action, so the
                // screen's own listener starts the search with its category.
                EditText edit = activity.findViewById(R.id.edit_query);
                // The text is set before the action fires, so the box's editor-action listener
                // reads the tapped word.
                edit.setText(name);
                edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            }
        });
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        SearchRecommonItemLayoutBinding binding;

        public ViewHolder(@NonNull SearchRecommonItemLayoutBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
