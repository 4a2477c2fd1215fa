/*
 * Downloads a JSON array of sources, converts it into MetaSourceDataBean objects and stores it
 * again as a JSON string under "source_data", the key CheckSourceWorker reads, and then calls
 * App.checkUrl. Notification id 11 shows an ongoing download while the request runs. On failure
 * that notification is replaced by an error notification and a Toast. doWork only starts the
 * request and returns success at once, so the result of this work says nothing about whether the
 * download worked.
 */
package com.video.qjdlocalvodeo.worker;

import android.app.Notification;
import android.content.Context;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;
import com.video.qjdlocalvodeo.App;
import com.video.qjdlocalvodeo.R;
import com.video.qjdlocalvodeo.beans.MetaSourceDataBean;
import com.video.qjdlocalvodeo.cache.SpUtils;
import com.video.qjdlocalvodeo.notification.NotificationParams;
import com.video.qjdlocalvodeo.notification.NotificationUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class MetaSourceGetWorker extends Worker {
    private static final String TAG = MetaSourceGetWorker.class.getSimpleName();
    private static final Integer notificationId = 11;
    private final String sourcesUrl = "https://sourcegraph.com/github.com/example-user/share/-/raw/sites.json";
    private NotificationUtils notificationUtils;

    public MetaSourceGetWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        notificationUtils = new NotificationUtils(getApplicationContext());
    }

    @NonNull
    @Override
    public Result doWork() {
        startNotification();
        // execute with a callback does not block, so control falls through to the return below.
        OkGo.<List<MetaSourceDataBean>>get(sourcesUrl).execute(new AbsCallback<List<MetaSourceDataBean>>() {
            @Override
            public void onSuccess(Response<List<MetaSourceDataBean>> response) {
                notificationUtils.getManager().cancel(notificationId);
                // If the conversion yields null, toJson stores "null", which CheckSourceWorker
                // reads back as no list and fails on.
                startCheckWork(response.body());
            }

            @Override
            public List<MetaSourceDataBean> convertResponse(okhttp3.Response response) throws Throwable {
                Gson gson = new Gson();
                Type collectiontype = new TypeToken<ArrayList<MetaSourceDataBean>>() {
                }.getType();
                return gson.fromJson(response.body().string(), collectiontype);
            }

            @Override
            public void onError(Response<List<MetaSourceDataBean>> response) {
                super.onError(response);
                notificationUtils.getManager().cancel(notificationId);
                notificationUtils.sendNotification(notificationId, "下载错误", "配置下载失败，请稍后重试", R.mipmap.ic_launcher);
                Toast.makeText(getApplicationContext(), "配置下载失败，请重新打开搜索配置页面", Toast.LENGTH_LONG).show();
            }
        });
        return Result.success();
    }

    private void startCheckWork(List<MetaSourceDataBean> body) {
        SpUtils.putString(getApplicationContext(), "source_data", new Gson().toJson(body));
        App.checkUrl();
    }

    private void startNotification() {
        // Cancelling first removes any earlier notification with the same id, such as an error
        // from a previous attempt.
        notificationUtils.getManager().cancel(notificationId);
        NotificationParams notificationParams = new NotificationParams();
        notificationParams.setFlags(Notification.FLAG_ONGOING_EVENT).setDefaults(Notification.DEFAULT_ALL);
        notificationUtils
                .setNotificationParams(notificationParams)
                .sendProgressNotification(notificationId, "正在下载配置", "", R.mipmap.ic_launcher);
    }
}
