/*
 * Acts as a splash screen that chains two network requests and then routes to the next screen.
 * getData signs the base query, fetches an identity payload, decrypts it, and stores its oid in
 * preferences. Its onFinish runs whether the request succeeded or failed and starts getAds, whose
 * own onFinish calls gomain. gomain opens NbMainActivity when either app flag is set, MainActivity
 * when no data sources are stored, and otherwise VideoListMainActivity with a chosen source. A
 * launch that only brought an existing task forward finishes at once and starts nothing.
 */
package com.video.qjdlocalvodeo

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils

import androidx.appcompat.app.AppCompatActivity

import com.google.gson.Gson
import com.lzy.okgo.OkGo
import com.lzy.okgo.cache.CacheMode
import com.lzy.okgo.callback.AbsCallback
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Response
import com.safedk.android.utils.Logger
import com.video.qjdlocalvodeo.activity.NbMainActivity
import com.video.qjdlocalvodeo.beans.Ads
import com.video.qjdlocalvodeo.beans.IdentityBean
import com.video.qjdlocalvodeo.db.AppDatabase
import com.video.qjdlocalvodeo.db.DataSources
import com.video.qjdlocalvodeo.utils.RequestUtils
import com.video.qjdlocalvodeo.utils.SPUtils
import com.video.qjdlocalvodeo.utils.Sign

class WelcomeActivity : AppCompatActivity() {
    companion object {
        private val mHandler = Handler()

        @JvmStatic
        fun startActivityLogged(
            activity: WelcomeActivity,
            intent: Intent?
        ) {
            Logger.d("SafeDK-Special|SafeDK: Call> Lcom/video/qjdlocalvodeo/WelcomeActivity;->startActivity(Landroid/content/Intent;)V")
            // A null intent is ignored rather than handed to startActivity.
            if (intent == null) {
                return
            }
            activity.startActivity(intent)
        }
    }

    protected fun initBundleData() {
        // The system sets this flag when the launch merely brought an existing task to the front.
        // Finishing here keeps a second splash from running the request chain again.
        if (intent.flags and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT > 0) {
            finish()
            return
        }

        //背景透明
        window.setBackgroundDrawable(null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initBundleData()
        // A splash that closed itself starts no requests and routes nowhere.
        if (isFinishing) {
            return
        }
        setContentView(getContentViewId())
        initData()
        getData()
    }

    fun getData() {
        val params = App.createBaseQuery()
        // The sign is computed over the base params, an empty extra map and Sign's key. It is then
        // added under "sign", so it is not part of its own input.
        val sign = RequestUtils.createSign(params, HashMap<String?, String?>(), Sign.getInstance().sign)
        params["sign"] = sign

        OkGo.get<String>("https://api.example/user/identity/init/ANDROID/1.0")
            .params(params)
            .headers("User-Agent", "OkHttp")
            .execute(object : StringCallback() {
                override fun onSuccess(response: Response<String>) {
                    // Decrypt or parse failures are only printed; the stored identity keeps its
                    // previous value.
                    try {
                        val data = response.body()
                        val plainData = App.cipher.decrypt(data)
                        val identityBean = Gson().fromJson(plainData, IdentityBean::class.java)
                        SPUtils.getInstance().put("identity", identityBean.oid)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                // onFinish follows success and error alike, so a failed identity request still
                // proceeds to the ads request.
                override fun onFinish() {
                    super.onFinish()
                    getAds()
                }
            })
    }

    fun getAds() {
        OkGo.get<Ads>("https://ads.example/main/ads_1_8.json")
            .cacheMode(CacheMode.NO_CACHE).execute(object :
                AbsCallback<Ads>() {
                override fun convertResponse(response: okhttp3.Response): Ads {
                    // Conversion reads the raw body as a string and parses it into Ads; a null
                    // body throws here.
                    val data = response.body()!!.string()
                    return Gson().fromJson(data, Ads::class.java)
                }

                override fun onSuccess(response: Response<Ads>) {
                    App.getContext().initAds(response)
                }

                // Routing waits for the ads request to end either way, so on success initAds has
                // run before the next screen opens.
                override fun onFinish() {
                    super.onFinish()
                    gomain()
                }
            })
    }

    private fun gomain() {
        // Either flag skips the data-source lookup entirely.
        if (App.getContext().isAutoIn() || App.getContext().isJin) {
            NbMainActivity.actionStart(this)
            finish()
        } else {
            val dataSourceBeans: List<DataSources?>? =
                AppDatabase.getInstance(App.getContext()).dataSourceDao().all
            // With nothing stored (null or zero rows), the user is sent to MainActivity.
            if (dataSourceBeans == null || dataSourceBeans.size == 0) {

                startActivityLogged(
                    this,
                    Intent(this@WelcomeActivity, MainActivity::class.java)
                )
                finish()
            } else {
                //根据sp保存的上次选中跳转
                val lastId: Long = SPUtils.getInstance().getLong("_id")
                val dataSources: DataSources? =
                    AppDatabase.getInstance(App.getContext()).dataSourceDao().getFromId(lastId)
                if (dataSources == null || TextUtils.isEmpty(dataSources.api)) {
                    // For example, with three stored sources the fallback is the one at index 2.
                    VideoListMainActivity.actionStart(
                        this@WelcomeActivity,
                        dataSourceBeans.get(dataSourceBeans.size - 1)
                    )
                } else {
                    VideoListMainActivity.actionStart(this@WelcomeActivity, dataSources)
                }
                finish()
            }
        }
    }

    /**
     * Layout passed to setContentView in onCreate.
     */
    protected fun getContentViewId(): Int {
        return R.layout.welcome_layout
    }

    protected fun initData() {}
}
