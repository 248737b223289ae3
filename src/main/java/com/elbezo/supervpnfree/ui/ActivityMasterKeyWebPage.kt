/*
 * Shows one URL in an in-app web view with a title bar and a back button. The companion start
 * helper opens it and passes the title and URL as intent extras. setupView reads those extras,
 * sets up the web view, and then either loads the URL behind a loading dialog or shows the
 * no-network view; in each branch exactly one of the web view, the no-network view and the
 * try-again view is visible. The web view client dismisses the dialog when the page finishes or
 * the main document fails, and onDestroy tears the web view down.
 */
package com.elbezo.supervpnfree.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.android.support.activity.ActivityStack
import com.android.support.view.NestedScrollWebView
import com.elbezo.keyvpnbase.masterdialog.MasterLoadingRequestDialog
import com.elbezo.supervpnfree.R
import com.elbezo.supervpnfree.databinding.ActivityMasterkeyWebviewBinding
import com.elbezo.supervpnfree.ui.base.BaseActivity
import com.elbezo.keyvpnbase.utils.NetUtils

class ActivityMasterKeyWebPage : BaseActivity<ActivityMasterkeyWebviewBinding>() {
    companion object {
        private const val EXTRA_TITLE = "title"
        private const val EXTRA_URL = "url"

        /**
         * Starts from whatever activity ActivityStack reports as current. If it reports none, the
         * call returns and nothing opens, and the caller gets no error.
         */
        fun start(title: String, url: String) {
            val activity = ActivityStack.getInstance().getCurrentActivity()
                ?: return
            activity.startActivity(
                Intent(activity, ActivityMasterKeyWebPage::class.java).apply {
                    putExtra(EXTRA_TITLE, title)
                    putExtra(EXTRA_URL, url)
                }
            )
        }
    }

    /**
     * Created in setupView and dismissed from the web view client callbacks, which reach it with
     * !!, so those callbacks rely on setupView having run first.
     */
    private var masterLoadingDialog: MasterLoadingRequestDialog? = null


    override fun getLayoutId(): Int {
        return R.layout.activity_masterkey_webview
    }

    override fun setupView(savedInstanceState: Bundle?) {
        masterLoadingDialog = MasterLoadingRequestDialog(this)
        binding.masterWebviewBack.setOnClickListener { finish() }
        // Parsed as #AARRGGBB with alpha 00, which makes the web view transparent so the layout
        // behind it shows until the page paints.
        findViewById<NestedScrollWebView>(R.id.web_view).setBackgroundColor(Color.parseColor("#00000000"))
        initWebView()
        val title = intent.getStringExtra(EXTRA_TITLE)
        val url = intent.getStringExtra(EXTRA_URL)
        title?.let {
            binding.masterWebviewTitle.text = it
        }
        // A missing URL extra closes the screen at once instead of leaving an empty page.
        if (url != null) {
            if (NetUtils.isNetworkConnected(application)) {
                // The dialog is shown only when a load actually starts; onPageFinished or a
                // main-frame onReceivedError is what dismisses it.
                masterLoadingDialog!!.show(getString(R.string.master_key_loading))
                findViewById<NestedScrollWebView>(R.id.web_view).visibility = View.VISIBLE
                findViewById<View>(R.id.include_nowork).visibility = View.GONE
                findViewById<View>(R.id.include_try_again).visibility = View.GONE
                findViewById<NestedScrollWebView>(R.id.web_view).loadUrl(url)
            } else {
                findViewById<NestedScrollWebView>(R.id.web_view).visibility = View.GONE
                findViewById<View>(R.id.include_nowork).visibility = View.VISIBLE
                findViewById<View>(R.id.include_try_again).visibility = View.GONE
            }
        } else {
            finish()
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView() {
        findViewById<NestedScrollWebView>(R.id.web_view).apply {
            settings.run {
                javaScriptEnabled = true
                domStorageEnabled = true
                allowFileAccess = true
                useWideViewPort = true
            }
            webChromeClient = object : WebChromeClient() {

            }
            webViewClient = object : WebViewClient() {
                // Loads every navigation into this same view and returns true, so links keep
                // opening inside this activity and are not handed to another app.
                override fun shouldOverrideUrlLoading(
                    view: WebView?, request: WebResourceRequest?
                ): Boolean {
                    if (view != null && request != null) {
                        view.loadUrl(request.url.toString())
                    }
                    return true
                }

                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    super.onPageStarted(view, url, favicon)

                }

                override fun onPageFinished(view: WebView?, url: String?) {
                    masterLoadingDialog!!.dismiss()
                }

                // A failed main document swaps the page for the try-again view; a failed image or
                // script leaves the page.
                override fun onReceivedError(
                    view: WebView?, request: WebResourceRequest?, error: WebResourceError?
                ) {
                    // When the request is null this comparison is false, so a null request is
                    // handled like a main-frame failure.
                    if (request?.isForMainFrame == false) return
                    masterLoadingDialog!!.dismiss()
                    findViewById<NestedScrollWebView>(R.id.web_view).visibility = View.GONE
                    this@ActivityMasterKeyWebPage.findViewById<View>(R.id.include_nowork).visibility = View.GONE
                    this@ActivityMasterKeyWebPage.findViewById<View>(R.id.include_try_again).visibility = View.VISIBLE
                }
            }
        }
    }

    override fun setupData() {

    }

    override fun onDestroy() {
        // Destroys the web view and clears its children and its parent's children before
        // super.onDestroy runs, while the activity still holds its views.
        findViewById<NestedScrollWebView>(R.id.web_view).apply {
            destroy()
            removeAllViews()
            (parent as? ViewGroup)?.removeAllViews()
        }
        super.onDestroy()
    }
}
