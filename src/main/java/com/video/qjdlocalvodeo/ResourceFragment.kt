/*
 * Presents a cancel/confirm dialog whose confirm button either posts a ThirdPlayEvent on RxBus and
 * closes, or, when App.getContext().isAuto is set, downloads a JSON list of sources. In the auto
 * path, autoLoad shows a LoadingDialog, convertResponse parses the body with Gson, and onSuccess
 * hands the list to enableXieyi. enableXieyi stores the sources in the local database and opens
 * VideoListActivity with one of them. The loading dialog field is shared by showDialog and
 * dissmissDialog, so it is created once and reused across repeated confirms.
 */
package com.video.qjdlocalvodeo

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.hwangjr.rxbus.RxBus
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.AbsCallback
import com.lzy.okgo.model.Response
import com.lzy.okgo.utils.HttpUtils
import com.umeng.analytics.MobclickAgent
import com.video.qjdlocalvodeo.beans.MetaSourceDataBean
import com.video.qjdlocalvodeo.db.AppDatabase
import com.video.qjdlocalvodeo.db.DataSources
import com.video.qjdlocalvodeo.dialog.LoadingDialog
import com.video.qjdlocalvodeo.event.ThirdPlayEvent
import com.video.qjdlocalvodeo.utils.SPUtils

class ResourceFragment : DialogFragment() {
    private var cancel: TextView? = null
    private var confirm: TextView? = null
    private var mView: View? = null
    /**
     * Created on the first showDialog call and kept; dissmissDialog does nothing while it is still
     * null.
     */
    private var dialog: LoadingDialog? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before the dialog is built, which is why it sits in onCreate.
        setStyle(STYLE_NO_TITLE, R.style.Dialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without a parent, so the root's layout params are not applied; onStart sizes
        // the window instead.
        mView = View.inflate(context, R.layout.resource_dialog_fragment, null)
        cancel = mView?.findViewById(R.id.cancel)
        confirm = mView?.findViewById(R.id.confirm)
        if (cancel != null) {
            cancel!!.setOnClickListener { dismiss() }
        }
        if (confirm != null) {
            confirm!!.setOnClickListener {
                if (App.getContext().isAuto) {
                    autoLoad()
                } else {
                    RxBus.get().post(ThirdPlayEvent())
                    dismiss()
                }
            }
        }
        return mView
    }

    private fun autoLoad() {
        MobclickAgent.onEvent(activity, "resource_dialog_auto")
        // The loading dialog stays visible until onSuccess or onError dismisses it.
        showDialog()
        OkGo.get<List<MetaSourceDataBean>>("https://sources.example/source_1.2.json")
            .execute(object : AbsCallback<List<MetaSourceDataBean>>() {
                override fun onSuccess(response: Response<List<MetaSourceDataBean>>) {
                    dissmissDialog()
                    enableXieyi(response.body())
                }

                // A failed download or an unreadable list ends the loading with the import
                // failure message.
                override fun onError(response: Response<List<MetaSourceDataBean>>) {
                    super.onError(response)
                    dissmissDialog()
                    Toast.makeText(context, "配置导入失败，请重试", Toast.LENGTH_LONG).show()
                }

                @Throws(Throwable::class)
                override fun convertResponse(response: okhttp3.Response): List<MetaSourceDataBean> {
                    val gson = Gson()
                    // The TypeToken keeps the generic element type at runtime, so Gson builds
                    // MetaSourceDataBean objects rather than plain maps.
                    val type = object : TypeToken<List<MetaSourceDataBean?>?>() {}.type
                    return gson.fromJson(response.body()!!.string(), type)
                }
            })
    }

    // Stores the loaded sources, then opens the saved source or else the last one stored.
    fun enableXieyi(sources: List<MetaSourceDataBean>) {
        // Each bean is wrapped in a DataSources row and inserted with its own DAO call.
        for (bean in sources) {
            AppDatabase.getInstance(App.getContext()).dataSourceDao()
                .insertDataSource(DataSources(bean))
        }
        // Reads back the whole table, so rows stored earlier also count toward the non-empty
        // check.
        val all = AppDatabase.getInstance(App.getContext()).dataSourceDao().all
        if (all != null && all.isNotEmpty()) {
            // Looks up the row whose id is saved under "_id"; if none matches or its api is empty,
            // the last row is opened instead, so with three stored rows and no match, all[2] is
            // used.
            val fromId = AppDatabase.getInstance(App.getContext()).dataSourceDao()
                .getFromId(SPUtils.getInstance().getLong("_id"))
            // The navigation and dismiss steps are posted to the main thread through
            // HttpUtils.runOnUiThread.
            HttpUtils.runOnUiThread(Runnable {
                dissmissDialog()
                if (fromId != null && !TextUtils.isEmpty(fromId.api)) {
                    VideoListActivity.actionStart(context, fromId)
                    this.dismiss()
                } else {
                    VideoListActivity.actionStart(context, all[all.size - 1])
                    this.dismiss()
                }
            })
        } else {
            // With an empty table only the failure message is shown; the loading dialog was
            // already closed in onSuccess.
            HttpUtils.runOnUiThread(Runnable {
                Toast.makeText(
                    context,
                    "配置导入失败，请重试",
                    Toast.LENGTH_LONG
                ).show()
            })
        }
    }

    private fun showDialog() {
        if (dialog == null) {
            dialog = LoadingDialog(requireContext())
        }
        dialog!!.show()
    }

    private fun dissmissDialog() {
        if (dialog != null) {
            dialog!!.dismiss()
        }
    }

    override fun onStart() {
        super.onStart()
        val dialog = getDialog()
        // The window exists only once the dialog has been created, so it is widened to full width
        // with content height here rather than in onCreateView.
        val window = dialog!!.window
        window!!.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }
}
