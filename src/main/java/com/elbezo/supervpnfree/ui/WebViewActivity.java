/*
 * Shows a web page in a WebView with a title bar, back and refresh buttons and a progress bar, and
 * reports how many seconds the screen stayed open. setupView reads the URL, title and id from the
 * launching Intent, sets up the WebView clients and loads the page. While a page loads, start()
 * runs again every 100 ms to hide page backdrops; once the page finishes, end() runs again every
 * second to move certain elements off-screen. The WebViewClient callbacks share mIsRedirect,
 * isPageOk and refreshUrl to decide how links load and what refresh reloads, and onDestroy cancels
 * both loops before destroying the WebView.
 */
package com.elbezo.supervpnfree.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.elbezo.keyvpnbase.appsflyerutil.ApiReportHelper;
import com.elbezo.keyvpnbase.appsflyerutil.AppsflyerHelper;
import com.elbezo.keyvpnbase.utils.MasterKeyLogUtils;
import com.elbezo.supervpnfree.R;
import com.elbezo.supervpnfree.databinding.ActivityMasterNavigationWebViewBinding;
import com.elbezo.supervpnfree.ui.base.BaseActivity;
import com.elbezo.supervpnfree.ui.dialog.LoadingDialog;
import com.elbezo.supervpnfree.util.FirebaseHelper;

public class WebViewActivity extends BaseActivity<ActivityMasterNavigationWebViewBinding> {
    private String webUrl = "";
    private String webTitle = "";
    private String webid = "";
    /**
     * Seconds on screen, computed in onDestroy from startTime and endTime, which are
     * elapsedRealtime readings in milliseconds.
     */
    private Long dur;
    private Long startTime;
    private Long endTime;
    private LoadingDialog loadingDialog;
    /**
     * Set true when a page starts and set false by any shouldOverrideUrlLoading call;
     * onPageFinished copies it into isPageOk.
     */
    private boolean mIsRedirect = false;
    /**
     * True only when the last page finished with no link interception since it started; it makes
     * shouldOverrideUrlLoading load the next link itself.
     */
    private boolean isPageOk = false;
    /**
     * URL of the most recently started page, which the refresh button reloads; null until the
     * first onPageStarted.
     */
    private String refreshUrl;
    /**
     * Replaced on every end() call, so removeCallbacks on it cancels the one run that is still
     * pending.
     */
    Handler handlerEnd;
    Runnable runnableEnd = new Runnable() {

        @Override
        public void run() {
            end();
        }
    };
    Handler handlerStart;
    Runnable runnableStart = new Runnable() {

        @Override

        public void run() {
            start();
        }
    };

    /**
     * Runs a script that moves the great-grandparent of every element with the class named in the
     * script 10000 px above the page. It then schedules itself again in 1000 ms, so elements added
     * later are moved too. The loop only stops when onPageFinished or onDestroy removes the
     * pending callback.
     */
    private void end() {
        MasterKeyLogUtils.e("javascript..end");
        binding.webView.loadUrl("javascript:(function() { Array.prototype.forEach.call(document.getElementsByClassName('open-tiktok'), function(element){element.parentElement.parentElement.parentElement.style.top='-10000px'}); })()");
        handlerEnd = new Handler();
        handlerEnd.postDelayed(runnableEnd, 1000);
    }

    /**
     * Hides the first element of each of the three backdrop classes and repeats every 100 ms, so
     * backdrops that appear while the page loads are caught. Each class gets its own loadUrl call,
     * so a missing element, which makes that one script throw, does not stop the other two.
     */
    private void start() {
        MasterKeyLogUtils.e("javascript..start");
        binding.webView.loadUrl("javascript:(function() { document.getElementsByClassName('backdrop-0')[0].style.visibility='hidden'; })()");
        binding.webView.loadUrl("javascript:(function() { document.getElementsByClassName('backdrop-1')[0].style.visibility='hidden'; })()");
        binding.webView.loadUrl("javascript:(function() { document.getElementsByClassName('backdrop-2')[0].style.visibility='hidden'; })()");
        handlerStart = new Handler();
        handlerStart.postDelayed(runnableStart, 100);
    }

    @Override
    protected void setupData() {

    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void setupView(Bundle savedInstanceState) {
        // Start of the visit; onDestroy subtracts this from its own elapsedRealtime reading, which
        // keeps counting through sleep and ignores wall-clock changes.
        startTime = SystemClock.elapsedRealtime();
        loadingDialog = new LoadingDialog(this);
        Intent intent = getIntent();
        // Any of the three extras may be absent: title and URL are null-checked below, and webid
        // goes to the reports as it is.
        webUrl = intent.getStringExtra("weburl");
        webTitle = intent.getStringExtra("webtitle");
        webid = intent.getStringExtra("webid");
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        binding.webViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if (webTitle != null) {
            binding.webViewTitle.setText(webTitle);
        }
        binding.webViewRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation circle_anim = AnimationUtils.loadAnimation(getApplication(), R.anim.webview_refresh_anim);
                LinearInterpolator interpolator = new LinearInterpolator();
                circle_anim.setInterpolator(interpolator);
                binding.webViewRefresh.startAnimation(circle_anim);
                // refreshUrl is the last page that started loading, so a page reached through
                // redirects reloads at its final address rather than at webUrl.
                binding.webView.loadUrl(refreshUrl);
            }
        });
        binding.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Stays true only if no shouldOverrideUrlLoading call reset mIsRedirect since
                // onPageStarted; a page that redirects during its load leaves isPageOk false.
                isPageOk = mIsRedirect;
                // Both loops are cancelled before end() posts a fresh run, so after each finish
                // only one end loop is pending.
                if (handlerEnd != null) {
                    handlerEnd.removeCallbacks(runnableEnd);
                }
                if (handlerStart != null) {
                    handlerStart.removeCallbacks(runnableStart);
                }
                end();
                MasterKeyLogUtils.e("javascript  " + "onPageFinished  " + mIsRedirect + "==" + isPageOk + "==" + "url：" + url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Resets the redirect tracking for the new load. The end loop is not cancelled
                // here, so it keeps running alongside start() until this page finishes.
                mIsRedirect = true;
                isPageOk = false;
                refreshUrl = url;
                // Cancelling the pending run first keeps a page start that comes during an earlier
                // load from doubling the 100 ms loop.
                if (handlerStart != null) {
                    handlerStart.removeCallbacks(runnableStart);
                }
                start();
                MasterKeyLogUtils.e("javascript  " + "onPageStarted  " + mIsRedirect + "==" + isPageOk + "==" + "url：" + url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                mIsRedirect = false;
                MasterKeyLogUtils.e("javascript  " + "shouldOverrideUrlLoading  " + mIsRedirect + "==" + isPageOk);
                // After a page finished with no interception, the link is loaded through loadUrl
                // and true is returned. During a redirect chain isPageOk is false, and returning
                // false lets the WebView follow the URL itself.
                if (isPageOk) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        view.loadUrl(request.getUrl().toString());
                    } else {
                        view.loadUrl(request.toString());
                    }
                    return true;
                }
                return false;
            }
        });
        binding.webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                super.onShowCustomView(view, callback);
                if (view instanceof FrameLayout) {
                    FrameLayout frame = (FrameLayout) view;
                    if (frame.getFocusedChild() instanceof VideoView) {
                        VideoView video = (VideoView) frame.getFocusedChild();
                        frame.removeView(video);
                        video.start();
                    }
                }

            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                MasterKeyLogUtils.e("onProgressChanged:" + newProgress);
                binding.mProgress.setProgress(newProgress);// 设置进度值
                // The bar is hidden only at exactly 100; any lower value, including a new load
                // starting again from 0, shows it again.
                if (newProgress == 100) {
                    binding.mProgress.setVisibility(View.GONE);// 加载完网页进度条消失
                } else {
                    binding.mProgress.setVisibility(View.VISIBLE);// 开始加载网页时显示进度条
                }
            }


        });
        binding.webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        binding.webView.getSettings().setJavaScriptEnabled(true);
        binding.webView.getSettings().setDomStorageEnabled(true);


        binding.webView.getSettings().setBlockNetworkImage(false);
        binding.webView.getSettings().setLoadWithOverviewMode(true);
        binding.webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        binding.webView.getSettings().setPluginState(WebSettings.PluginState.ON_DEMAND);
        if (webUrl != null) {
            binding.webView.loadUrl(webUrl);
        }
        binding.webView.setOnKeyListener(new View.OnKeyListener() { //webview can go back
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Consumes only the key-down of Back while there is history to go back to; Back
                // with no history returns false and falls through to the activity's default
                // handling.
                if ((keyCode == KeyEvent.KEYCODE_BACK) && binding.webView.canGoBack() && event.getAction() == KeyEvent.ACTION_DOWN) {
                    binding.webView.goBack();
                    return true;
                }
                return false;
            }
        });

    }


    @Override
    protected void onResume() {
        super.onResume();
        // resumeTimers and pauseTimers act on every WebView in the process, not only this one,
        // which is why they are paired with this activity's onResume and onPause.
        binding.webView.resumeTimers();
        // 设置为前台状态
        binding.webView.onResume();
    }


    @Override
    protected void onPause() {
        super.onPause();
        binding.webView.onPause();
        binding.webView.pauseTimers();
    }


    @Override
    protected void onDestroy() {
        MasterKeyLogUtils.e("javascript   " + "onDestroy");
        endTime = SystemClock.elapsedRealtime();
        // Long division truncates, so 95,800 ms on screen is reported as 95 seconds.
        dur = (endTime - startTime) / 1000;
        // The same id and duration are sent to three reporting helpers.
        FirebaseHelper.get().reportDurNavSite(webid, dur);
        AppsflyerHelper.get().reportDurNavSite(webid, dur);
        ApiReportHelper.get().reportDurNavSite(webid, dur);
        // Both script loops are cancelled before destroy(), so no posted runnable calls loadUrl on
        // a destroyed WebView.
        if (handlerEnd != null) {
            handlerEnd.removeCallbacks(runnableEnd);
        }
        if (handlerStart != null) {
            handlerStart.removeCallbacks(runnableStart);
        }
        binding.webView.destroy();
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_master_navigation_web_view;
    }


}
