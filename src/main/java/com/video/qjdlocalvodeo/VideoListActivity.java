/*
 * Shows the categories of one stored video source. onCreate calls the overridable setContent,
 * which passes its views to initViews. It then shows the source from the intent, or the one from
 * savedOrLast. showSource records the source in mSource, saves its id and loads its categories.
 * loadClasses fetches the list as XML, converts it to JSON and then to XMLBeans, and puts a
 * CommonVideoFragment with those categories into frame_layout; a failure calls showError. The add
 * dialog's result arrives over RxBus in addSource, which stores it and shows the matching row.
 * Late network answers are matched against mSource, so a source that has been replaced since the
 * request is ignored.
 */
package com.video.qjdlocalvodeo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.thread.EventThread;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;
import com.video.qjdlocalvodeo.beans.XMLBeans;
import com.video.qjdlocalvodeo.databinding.SourceItemBinding;
import com.video.qjdlocalvodeo.databinding.VideoListActivityBinding;
import com.video.qjdlocalvodeo.db.AppDatabase;
import com.video.qjdlocalvodeo.db.DataSourceDao;
import com.video.qjdlocalvodeo.db.DataSources;
import com.video.qjdlocalvodeo.dialog.AddResourceDialogFragment;
import com.video.qjdlocalvodeo.dialog.CancelAddDialog;
import com.video.qjdlocalvodeo.fragment.CommonVideoFragment;
import com.video.qjdlocalvodeo.utils.SPUtils;

import java.util.List;

import fr.arnaudguyon.xmltojsonlib.XmlToJson;

/**
 * Shows the categories of one stored XML source (its id is kept under "_id"). The name opens the
 * list of stored sources; add types in a new one; search looks for sources on the web.
 */
public class VideoListActivity extends AppCompatActivity {
    private TextView name;
    private TextView netError;
    /**
     * The source now shown, or null. Callbacks compare their captured source with this field by
     * reference to drop stale answers.
     */
    private DataSources mSource;
    /**
     * Kept so that addSource and cancelAdd act only while this screen's dialog is attached, and so
     * that showAddDialog never stacks a second dialog.
     */
    private AddResourceDialogFragment addDialog;

    /**
     * dataSources may be null: the source saved under "_id", else the last stored one, is shown.
     */
    public static void actionStart(Context context, DataSources dataSources) {
        start(context, VideoListActivity.class, dataSources);
    }

    /**
     * Package-private so the subclass can start itself with its own class; the "data" extra
     * carries the Serializable source, which may be null.
     */
    static void start(Context context, Class<? extends VideoListActivity> cls, DataSources dataSources) {
        Intent intent = new Intent(context, cls);
        intent.putExtra("data", dataSources);
        // Starting an activity from a non-Activity context, such as the Application, requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run first, because setContent calls initViews, which assigns the name and
        // netError views used just below.
        setContent();
        name.setOnClickListener(v -> chooseSource());
        netError.setOnClickListener(v -> loadClasses());
        RxBus.get().register(this);
        // getSerializableExtra gives null when the extra is missing or null, which leads to the
        // savedOrLast fallback.
        DataSources source = (DataSources) getIntent().getSerializableExtra("data");
        showSource(source != null ? source : savedOrLast());
    }

    /**
     * Inflates this screen's layout and hands its views to initViews.
     */
    protected void setContent() {
        VideoListActivityBinding binding = VideoListActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Only this layout wires a back button; initViews leaves back handling to each layout.
        binding.back.setOnClickListener(v -> finish());
        initViews(binding.name, binding.netError, binding.add, binding.search);
    }

    /**
     * Each layout passes its own views here, so the rest of the class works the same on either
     * screen.
     */
    protected void initViews(TextView name, TextView netError, ImageView add, ImageView search) {
        this.name = name;
        this.netError = netError;
        add.setOnClickListener(v -> showAddDialog());
        search.setOnClickListener(v -> startActivity(new Intent(this, WebSourceSearchActivity.class)));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    // RxBus finds only the methods declared by the registered object's own class, so a subclass
    // must redeclare these two (calling super).

    /**
     * A source typed into this screen's add dialog: stored (an api already stored keeps its row),
     * then shown.
     */
    @Subscribe(thread = EventThread.MAIN_THREAD)
    public void addSource(DataSources dataSources) {
        // Only the screen whose add dialog is open reacts, in case another one is registered too.
        if (addDialog == null || !addDialog.isAdded()) {
            return;
        }
        DataSourceDao dao = AppDatabase.getInstance(App.getContext()).dataSourceDao();
        // The insert comes first and the list is read back afterwards, so the row shown comes from
        // the database with its stored id, which showSource saves under "_id". The dialog closes
        // only when a matching api is found; otherwise it stays open.
        dao.insertDataSource(dataSources);
        List<DataSources> all = dao.getAll();
        // The scan runs from the end, so the last matching row wins. For example, with rows A(api
        // x), B(api y) and C(api x) and a new api x, C is shown.
        for (int i = all.size() - 1; i >= 0; i--) {
            if (TextUtils.equals(all.get(i).getApi(), dataSources.getApi())) {
                addDialog.dismissAllowingStateLoss();
                showSource(all.get(i));
                return;
            }
        }
    }

    @Subscribe(thread = EventThread.MAIN_THREAD)
    public void cancelAdd(CancelAddDialog event) {
        if (addDialog != null && addDialog.isAdded()) {
            addDialog.dismissAllowingStateLoss();
        }
    }

    private DataSources savedOrLast() {
        DataSourceDao dao = AppDatabase.getInstance(App.getContext()).dataSourceDao();
        // If this lookup finds nothing, or finds a row with an empty api, the newest stored row is
        // used. With no rows at all the result is null, and showSource then shows nothing.
        DataSources saved = dao.getFromId(SPUtils.getInstance().getLong("_id"));
        if (saved != null && !TextUtils.isEmpty(saved.getApi())) {
            return saved;
        }
        List<DataSources> all = dao.getAll();
        return all == null || all.isEmpty() ? null : all.get(all.size() - 1);
    }

    private void showAddDialog() {
        if (addDialog != null && addDialog.isAdded()) {
            return;
        }
        // A new fragment is made each time, and the field is replaced so the isAdded checks follow
        // the current dialog.
        addDialog = new AddResourceDialogFragment();
        addDialog.show(getSupportFragmentManager(), "add_resource_dialog");
    }

    /**
     * Lists the stored sources; a tap shows that one. With none stored, the add dialog opens.
     */
    private void chooseSource() {
        List<DataSources> all = AppDatabase.getInstance(App.getContext()).dataSourceDao().getAll();
        if (all == null || all.isEmpty()) {
            showAddDialog();
            return;
        }
        // Resource id 0 is enough because getView inflates the row binding itself, reusing
        // convertView through bind.
        ArrayAdapter<DataSources> adapter = new ArrayAdapter<DataSources>(this, 0, all) {
            @NonNull
            @Override
            public View getView(int position, View convertView, @NonNull ViewGroup parent) {
                SourceItemBinding item = convertView == null
                        ? SourceItemBinding.inflate(getLayoutInflater(), parent, false)
                        : SourceItemBinding.bind(convertView);
                DataSources source = getItem(position);
                item.name.setText(label(source));
                // Rows are matched by id, not by reference, so the shown source is highlighted in
                // the list that was read anew.
                item.name.setTextColor(getResources().getColor(mSource != null && mSource.getId() == source.getId()
                        ? R.color.theme : R.color.tab_nor_color));
                return item.getRoot();
            }
        };
        new AlertDialog.Builder(this)
                .setAdapter(adapter, (dialog, which) -> showSource(all.get(which)))
                .show();
    }

    private static String label(DataSources source) {
        // An unnamed source is labelled with its api string.
        return TextUtils.isEmpty(source.getName()) ? source.getApi() : source.getName();
    }

    private void showSource(DataSources source) {
        // This is assigned even when the source is null, so pending answers for the previous
        // source fail the identity check.
        mSource = source;
        if (source == null) {
            return;
        }
        // Saved so that savedOrLast shows this source on the next start.
        SPUtils.getInstance().put("_id", source.getId());
        name.setText(label(source));
        loadClasses();
    }

    /**
     * {api}?ac=list → XmlToJson → XMLBeans; its categories go to a CommonVideoFragment.
     */
    private void loadClasses() {
        // Captured in a final local so the callbacks can later check that it is still mSource.
        final DataSources source = mSource;
        if (source == null) {
            return;
        }
        // Hides the error bar while a request, including a retry, is in flight.
        netError.setVisibility(View.GONE);
        // OkGo adds ac=list as a query parameter to the api URL.
        OkGo.<XMLBeans>get(source.getApi()).params("ac", "list").execute(new AbsCallback<XMLBeans>() {
            @Override
            public XMLBeans convertResponse(okhttp3.Response response) throws Throwable {
                // The body is read as a string once; XmlToJson turns the XML into JSON so that
                // Gson can map it onto XMLBeans.
                String json = new XmlToJson.Builder(response.body().string()).build().toString();
                return new Gson().fromJson(json, XMLBeans.class);
            }

            @Override
            public void onSuccess(Response<XMLBeans> response) {
                XMLBeans body = response.body();
                // A missing level anywhere (body, rss or class) gives null, which is treated like
                // an empty category list.
                XMLBeans.RssBean.ClassBean classBean = body == null || body.getRss() == null
                        ? null : body.getRss().getClassX();
                if (classBean == null || classBean.getTy() == null || classBean.getTy().isEmpty()) {
                    // showError runs its own stale-source check.
                    showError(source);
                    return;
                }
                // A late answer for a source no longer shown, or for a closed screen, is dropped.
                if (source != mSource || isFinishing() || isDestroyed()) {
                    return;
                }
                Fragment fragment = new CommonVideoFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", classBean);
                bundle.putString("api", source.getApi());
                fragment.setArguments(bundle);
                // commitAllowingStateLoss is used because the answer may arrive after the state
                // has been saved, when a plain commit would throw IllegalStateException.
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.frame_layout, fragment).commitAllowingStateLoss();
            }

            @Override
            public void onError(Response<XMLBeans> response) {
                super.onError(response);
                showError(source);
            }
        });
    }

    /**
     * The error bar replaces the categories; a tap on it retries.
     */
    private void showError(DataSources source) {
        if (source != mSource || isFinishing() || isDestroyed()) {
            return;
        }
        netError.setVisibility(View.VISIBLE);
        // Removes the fragment already in frame_layout so the error bar does not sit beside
        // categories of an earlier load.
        Fragment old = getSupportFragmentManager().findFragmentById(R.id.frame_layout);
        if (old != null) {
            getSupportFragmentManager().beginTransaction().remove(old).commitAllowingStateLoss();
        }
    }
}
