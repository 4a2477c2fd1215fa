/*
 * Walks the source list saved under "source_data" and probes each source's API once, one after
 * another, on the worker thread. Each source whose XML reply converts to a usable result is
 * inserted into the database through the DAO. A reply that converts to nothing removes that
 * source. A notification with a fixed id shows how far the walk has got and is cleared when the
 * loop ends or the work is stopped. The list is read once, when the worker object is built, so any
 * later change to the stored string is not seen by this run.
 */
package com.video.qjdlocalvodeo.worker;

import android.app.Notification;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.video.qjdlocalvodeo.R;
import com.video.qjdlocalvodeo.beans.MetaSourceDataBean;
import com.video.qjdlocalvodeo.beans.XMLBeans;
import com.video.qjdlocalvodeo.cache.SpUtils;
import com.video.qjdlocalvodeo.db.AppDatabase;
import com.video.qjdlocalvodeo.db.DataSources;
import com.video.qjdlocalvodeo.notification.NotificationParams;
import com.video.qjdlocalvodeo.notification.NotificationUtils;

import fr.arnaudguyon.xmltojsonlib.XmlToJson;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

/**
 * Probes every source of the saved list once. Live sources are stored in the database; sources
 * whose reply converts to nothing are deleted from it.
 */
public class CheckSourceWorker extends Worker {
    private static final String TAG = CheckSourceWorker.class.getSimpleName();
    /**
     * Field initializers run right after the Worker constructor, so the application context is
     * already set when this reads the stored list.
     */
    private String data = SpUtils.getString(getApplicationContext(), "source_data");
    /**
     * Gson returns null for a null or empty string, which makes doWork fail before any request is
     * sent.
     */
    private List<MetaSourceDataBean> list = new Gson().fromJson(data, new TypeToken<ArrayList<MetaSourceDataBean>>() {
    }.getType());
    private static final Integer notificationId = 12;
    private NotificationUtils notificationUtils;
    private AppDatabase db;

    public CheckSourceWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        notificationUtils = new NotificationUtils(getApplicationContext());
        db = AppDatabase.getInstance(getApplicationContext());
    }

    @Override
    public void onStopped() {
        super.onStopped();
        notificationUtils.clearNotification();
    }

    @NonNull
    @Override
    public Result doWork() {
        Log.e(TAG, data);
        if (list == null) {
            return Result.failure();
        }
        runOnUi(() -> Toast.makeText(getApplicationContext(), "正在检查配置，请稍等", Toast.LENGTH_SHORT).show());
        // Sources are probed in list order, with no parallel requests.
        for (int i = 0; i < list.size(); i++) {
            // The stop check runs before each source, so a cancelled run ends after the current
            // request finishes.
            if (isStopped()) {
                return Result.failure();
            }
            try {
                Response response;
                // The notification shows one-based progress, e.g. with 3 sources it shows 1/3,
                // then 2/3, then 3/3.
                startNotification(i + 1, list.get(i));
                // execute() blocks until the reply arrives, which is fine here because doWork runs
                // off the main thread; the query asks for page 1.
                response = OkGo.<String>get(list.get(i).getApi()).params("ac", "vodeolist")
                        .params("pg", "1").execute();
                // Non-200 replies (closed unread) and IOExceptions leave the source untouched. Only
                // replies that convert to nothing delete it.
                if (response.code() == HttpURLConnection.HTTP_OK) {
                    String jsonData = response.body().string();
                    // An empty body neither adds nor deletes the source.
                    if (!TextUtils.isEmpty(jsonData)) {
                        // The reply is read as XML and turned into JSON text; "{}" means nothing
                        // in it could be converted.
                        XmlToJson xmlToJson = new XmlToJson.Builder(jsonData).build();
                        String jsonText = xmlToJson.toString();
                        if (!TextUtils.equals(jsonText, "{}")) {
                            XMLBeans result = new Gson().fromJson(jsonText, XMLBeans.class);
                            if (result == null) {
                                deleteData(list.get(i));
                            } else {
                                addData(list.get(i));
                            }
                        } else {
                            deleteData(list.get(i));
                        }
                    }
                } else {
                    response.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // This clears the progress notification only after a full pass; a stopped run clears it in
        // onStopped instead.
        notificationUtils.getManager().cancel(notificationId);
        return Result.success();
    }

    private void deleteData(MetaSourceDataBean dataBean) {
        db.dataSourceDao().delete(new DataSources(dataBean));
    }

    private void addData(MetaSourceDataBean dataBean) {
        db.dataSourceDao().insertDataSource(new DataSources(dataBean));
    }

    private void startNotification(int index, MetaSourceDataBean bean) {
        NotificationParams notificationParams = new NotificationParams();
        // The ongoing flag keeps the user from swiping the progress away.
        notificationParams.setFlags(Notification.FLAG_ONGOING_EVENT).setDefaults(Notification.DEFAULT_ALL);
        notificationUtils
                .setNotificationParams(notificationParams)
                .sendProgressNotification(notificationId, "正在检查配置", bean.getName(), R.mipmap.ic_launcher, index,
                        list.size());
    }

    /**
     * doWork runs on a background thread, so Toasts are posted to the main looper.
     */
    private void runOnUi(Runnable runnable) {
        Handler uiHandler = new Handler(Looper.getMainLooper());
        uiHandler.post(runnable);
    }
}
