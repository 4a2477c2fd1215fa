/*
 * Renders each home section as a title plus one nested RecyclerView per row of cells, appended to
 * the section's LinearLayout. A row's cell count sets the grid's column count and picks the
 * adapter: more than two cells use RowsAdapter, one or two use RowsHoAdapter, and rows with no
 * cells are skipped.
 */
package com.video.qjdlocalvodeo.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.video.qjdlocalvodeo.R;
import com.video.qjdlocalvodeo.beans.IndexMobileBean;

import java.util.List;

public class HomeItemAdapter extends BaseQuickAdapter<IndexMobileBean.ListBean, HomeItemAdapter.ViewHolder> {


    public HomeItemAdapter(List<IndexMobileBean.ListBean> data) {
        super(R.layout.home_item_adapter, data);
    }


    @Override
    protected void convert(ViewHolder helper, IndexMobileBean.ListBean item) {
        // convert() only appends child lists to liner and never removes them, so holders are kept
        // out of recycling; a reused holder would still show an earlier section's rows.
        helper.setIsRecyclable(false);
        helper.title.setText(item.getTitle());

        for (int i = 0; i < item.getRows().size(); i++) {
            RecyclerView view = new RecyclerView(mContext);
            int size = item.getRows().get(i).getCells().size();
            if (size != 0) {
                // A row with 3 cells gets a 3-column grid, so all of its cells sit side by side on
                // one line.
                view.setLayoutManager(new GridLayoutManager(mContext, size));
                if (size > 2) {
                    view.setAdapter(new RowsAdapter(item.getRows().get(i).getCells()));
                } else if (size == 2 || size==1) {
                    view.setAdapter(new RowsHoAdapter(item.getRows().get(i).getCells()));
                }


                // Rows are added in list order, so they stack below one another in the section.
                helper.liner.addView(view);

            }

        }


    }


    public class ViewHolder extends BaseViewHolder {

        TextView title;
        LinearLayout liner;


        public ViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.title);
            liner = view.findViewById(R.id.liner);


        }
    }
}
