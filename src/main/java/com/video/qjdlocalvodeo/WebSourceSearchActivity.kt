/*
 * Shows a web code-search page in an embedded browser and, after a page finishes loading, offers a
 * one-time popup to import a configuration. Accepting the popup enqueues a one-off background work
 * request for MetaSourceGetWorker with a linear ten-second backoff. The activity watches that
 * request and closes itself when it succeeds. WebClient keeps a reference to the activity so it
 * can call showDialog from onPageFinished. onDestroy passes the teardown on to the browser, and
 * onKeyDown lets the browser handle a key before the activity does.
 */
package com.video.qjdlocalvodeo

import android.os.Bundle
import android.view.KeyEvent
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.widget.LinearLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.work.BackoffPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager

import com.just.agentweb.AgentWeb
import com.just.agentweb.WebChromeClient
import com.just.agentweb.WebViewClient
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.impl.ConfirmPopupView
import com.video.qjdlocalvodeo.databinding.WebSourceSearchActivityBinding
import com.video.qjdlocalvodeo.worker.MetaSourceGetWorker

import java.util.concurrent.TimeUnit

class WebSourceSearchActivity : AppCompatActivity() {
    /**
     * Assigned in onCreate; nullable, so onDestroy and onKeyDown do nothing to it if it was never
     * assigned.
     */
    var agentWeb: AgentWeb? = null
    private lateinit var binding: WebSourceSearchActivityBinding
    /**
     * Built once in onCreate and reused; showDialog reads its isShown state to avoid stacking a
     * second display.
     */
    private var asConfirm: ConfirmPopupView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = WebSourceSearchActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.toolbar.setNavigationOnClickListener { finish() }
        agentWeb = AgentWeb.with(this)
            .setAgentWebParent(
                binding.content,
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT
                )
            )
            .useDefaultIndicator()
            .setWebViewClient(WebClient(this))
            .setWebChromeClient(ChromeClient())
            .interceptUnkownUrl()
            .createAgentWeb()
            .ready()
            .go("https://sourcegraph.com/search?q=context:global+jiexiUrl+lang:json+&patternType=literal")
        // The lambda is the confirm action, so no work is created or observed unless the user
        // accepts.
        asConfirm = XPopup.Builder(this)
            .asConfirm(
                "检测到配置文件", "是否立即导入"
            ) {
                val work = OneTimeWorkRequest.Builder(MetaSourceGetWorker::class.java)
                    .setBackoffCriteria(BackoffPolicy.LINEAR, 10L, TimeUnit.SECONDS)
                    .build()
                // The observer is registered before enqueueing and is bound to this activity's
                // lifecycle. Only SUCCEEDED finishes the activity; a failed or cancelled run
                // leaves the page open.
                WorkManager.getInstance(applicationContext).getWorkInfoByIdLiveData(work.id)
                    .observe(this) { workInfo ->
                        if (workInfo != null && workInfo.state == WorkInfo.State.SUCCEEDED) {
                            finish()
                        }
                    }
                WorkManager.getInstance(applicationContext).enqueue(work)
            }
    }

    /**
     * Set on first display and never cleared here, so the popup appears at most once per activity
     * instance, even though onPageFinished fires for every page the user navigates to.
     */
    var showed = false
    private fun showDialog() {
        if (asConfirm?.isShown == true) return
        if (showed) return
        showed = true
        asConfirm?.show()
    }

    /**
     * Holds the activity strongly so that page-load callbacks can reach its private showDialog.
     */
    private class WebClient(var webSourceSearchActivity: WebSourceSearchActivity) : WebViewClient() {
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            webSourceSearchActivity.showDialog()
        }

        override fun shouldOverrideUrlLoading(
            view: WebView?,
            request: WebResourceRequest?
        ): Boolean {

            return super.shouldOverrideUrlLoading(view, request)
        }

        override fun onLoadResource(view: WebView?, url: String?) {
            super.onLoadResource(view, url)
        }

        override fun shouldInterceptRequest(
            view: WebView?,
            request: WebResourceRequest?
        ): WebResourceResponse? {

            return super.shouldInterceptRequest(view, request)
        }
    }

    private class ChromeClient : WebChromeClient() {
        override fun onProgressChanged(webView: WebView, newProgress: Int) {
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the browser's resources as the activity is destroyed.
        agentWeb?.webLifeCycle?.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // True means the browser consumed the key, for example back stepping through its history;
        // otherwise default handling applies, where back finishes the activity.
        return if (agentWeb?.handleKeyEvent(keyCode, event) == true) true else super.onKeyDown(
            keyCode,
            event
        )
    }
}
