/*
 * Lists play history from the local database as PlayDbBean rows, sorted by the "date" column
 * newest first, in a three-column grid. It shows an empty-state layout when there are no rows or
 * when the query throws. The clear button asks for confirmation in a bottom menu, and confirming
 * deletes every PlayDbBean and PlayHistoryBean record and then switches to the empty state.
 */
package com.video.qjdlocalvodeo.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kongzue.dialogx.dialogs.BottomMenu;
import com.kongzue.dialogx.interfaces.OnMenuItemClickListener;
import com.video.qjdlocalvodeo.R;
import com.video.qjdlocalvodeo.adapter.HistorydAdapter;
import com.video.qjdlocalvodeo.db.DBHelper;
import com.video.qjdlocalvodeo.db.PlayDbBean;
import com.video.qjdlocalvodeo.db.PlayHistoryBean;

import java.util.List;

public class HistoryActivity extends AppCompatActivity {

    private RecyclerView recyclerView;
    private RelativeLayout empty_layout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.history_activity);
         empty_layout=findViewById(R.id.empty_layout);
        recyclerView=findViewById(R.id.recyclerView);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clear();
            }
        });
        // Any exception from the query is treated like an empty history, so a database error still
        // shows the empty layout.
        try {
            List<PlayDbBean> list = DBHelper.get().getQueryByDateDesc(PlayDbBean.class, "date");
            if (list==null|| list.size() == 0) {
                empty_layout.setVisibility(View.VISIBLE);
            } else {
                // The layout manager is set only when there is data; an empty history never
                // attaches an adapter.
                recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
                recyclerView.setAdapter(new HistorydAdapter(list));
            }
        } catch (Exception e) {
            e.printStackTrace();
            empty_layout.setVisibility(View.VISIBLE);
        }
    }

    private void clear() {
        BottomMenu.show(new String[]{"确定", "取消"}, new OnMenuItemClickListener<BottomMenu>(){
            @Override
            public boolean onClick(BottomMenu dialog, CharSequence text, int index) {
                // Index 0 is the first menu entry, the confirm option; choosing the second entry
                // leaves the history untouched.
                if (index==0){
                    DBHelper.get().deleteAll(PlayDbBean.class);
                    DBHelper.get().deleteAll(PlayHistoryBean.class);
                    // Removing the adapter clears the grid at once, without reading the now-empty
                    // tables again.
                    recyclerView.setAdapter(null);
                    empty_layout.setVisibility(View.VISIBLE);
                }
                return false;
            }

        })
        .setTitle("您确定删除播放历史吗？");
    }
}
