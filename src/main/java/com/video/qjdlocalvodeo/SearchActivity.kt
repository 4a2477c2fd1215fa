/*
 * Gives two ways to reach video sources: a manual button that opens VideoListActivity and, in auto
 * mode, a button that downloads a JSON list of sources. The downloaded list is not stored
 * directly. onSuccess posts an AddSourcesEvent on RxBus, and this activity receives it in
 * enableXieyi between its register call in onCreate and its unregister call in onDestroy. That
 * handler writes the sources to the database. It then switches to the UI thread to close the
 * loading dialog, open the saved source or the last stored one, and finish the activity.
 */
package com.video.qjdlocalvodeo

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.thread.EventThread
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.AbsCallback
import com.lzy.okgo.model.Response
import com.umeng.analytics.MobclickAgent
import com.video.qjdlocalvodeo.beans.MetaSourceDataBean
import com.video.qjdlocalvodeo.databinding.MianzeLayoutBinding
import com.video.qjdlocalvodeo.db.AppDatabase
import com.video.qjdlocalvodeo.db.DataSources
import com.video.qjdlocalvodeo.dialog.LoadingDialog
import com.video.qjdlocalvodeo.utils.SPUtils

class SearchActivity : AppCompatActivity() {
    private var dialog: LoadingDialog? = null
    private lateinit var binding: MianzeLayoutBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MianzeLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.searchBtn.setOnClickListener {
            MobclickAgent.onEvent(this, "shoudong")
            startActivity(Intent(this, VideoListActivity::class.java))
        }
        binding.autoBtn.setOnClickListener {
            autoLoad()
        }
        // isAuto decides both whether the auto button is shown and which help text explains the
        // screen.
        if (App.getContext().isAuto) {
            binding.autoBtn.setVisibility(View.VISIBLE)
            binding.help.text = getString(R.string.help1)
        } else {
            binding.autoBtn.setVisibility(View.GONE)
            binding.help.text = getString(R.string.help)
        }
        binding.toolbar.setNavigationOnClickListener {
            finish()
        }
        MobclickAgent.onEvent(this, "search_resource")
        // Registering lets the AddSourcesEvent posted from autoLoad reach enableXieyi; it stays
        // paired with the unregister in onDestroy.
        RxBus.get().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        RxBus.get().unregister(this)
    }

    // Stores the loaded sources, then opens the saved source or else the last one stored.
    @Subscribe(thread = EventThread.IO)
    fun enableXieyi(event: AddSourcesEvent) {
        for (bean in event.beanList) {
            AppDatabase.getInstance(App.getContext()).dataSourceDao()
                .insertDataSource(DataSources(bean))
        }
        // The whole table is read back, so sources stored earlier also keep the check non-empty.
        val all = AppDatabase.getInstance(App.getContext()).dataSourceDao().all
        if (all != null && all.isNotEmpty()) {
            // The row saved under "_id" wins if it has a non-empty api; otherwise the last row is
            // used, e.g. all[4] when five rows are stored.
            val fromId = AppDatabase.getInstance(App.getContext()).dataSourceDao()
                .getFromId(SPUtils.getInstance().getLong("_id"))
            runOnUiThread {
                dissmissDialog()
                if (fromId != null && !TextUtils.isEmpty(fromId.api)) {
                    VideoListActivity.actionStart(this, fromId)
                    this.finish()
                } else {
                    VideoListActivity.actionStart(this, all[all.size - 1])
                    this.finish()
                }
            }
        } else {
            runOnUiThread {
                // On an empty table the loading dialog, still showing since autoLoad, is closed
                // before the failure message.
                dissmissDialog()
                Toast.makeText(
                    applicationContext,
                    "配置导入失败，请重试",
                    Toast.LENGTH_LONG
                ).show()
            }
        }
    }

    private fun autoLoad() {
        MobclickAgent.onEvent(this, "auto")
        showDialog()
        OkGo.get<List<MetaSourceDataBean>>("https://sources.example/source_1.2.json")
            .execute(object : AbsCallback<List<MetaSourceDataBean>>() {
                override fun onSuccess(response: Response<List<MetaSourceDataBean>>) {
                    // Dismissal is left to enableXieyi, so the loading dialog stays up while the
                    // database work runs.
                    RxBus.get().post(AddSourcesEvent(response.body()))
                }

                @Throws(Throwable::class)
                override fun convertResponse(response: okhttp3.Response): List<MetaSourceDataBean> {
                    val gson = Gson()
                    // The TypeToken gives Gson the element type, so the body is parsed into a list
                    // of MetaSourceDataBean objects.
                    val type = object : TypeToken<ArrayList<MetaSourceDataBean>>() {}.type
                    return gson.fromJson(response.body()?.string(), type)
                }

                override fun onError(response: Response<List<MetaSourceDataBean>>) {
                    super.onError(response)
                    dissmissDialog()
                    Toast.makeText(
                        applicationContext,
                        "配置导入失败，请重试",
                        Toast.LENGTH_LONG
                    ).show()
                }
            })
    }

    /**
     * The dialog is built once per activity and reused for every later auto load.
     */
    private fun showDialog() {
        if (dialog == null) {
            dialog = LoadingDialog(this)
        }
        dialog!!.show()
    }

    private fun dissmissDialog() {
        if (dialog != null) {
            dialog!!.dismiss()
        }
    }
}
