/*
 * Sends the sign request through the machine up to five times, reports one outcome to the caller's
 * watcher and records that outcome with ApiReportHelper. Each request() call counts an attempt,
 * calls requestSignRetry with a wrapping watcher, then arms a three-second timer that calls
 * request() again. An early error re-sends at once, while the first success or the fifth error
 * ends the run, is reported with the time elapsed since the stored flow click, and cancels the
 * timer. The callbacks and the timer share the counters and the success flag.
 */
package com.elbezo.keyvpnbase.nethttputil;

import android.os.Handler;

import com.elbezo.keyvpnbase.appsettings.MasterAppUserSettingsKey;
import com.elbezo.keyvpnbase.appsflyerutil.ApiReportHelper;
import com.elbezo.keyvpnbase.nethttputil.core.AppLauncher;
import com.elbezo.keyvpnbase.nethttputil.core.HttpWatcher;
import com.elbezo.keyvpnbase.nethttputil.core.MasterMachine;
import com.elbezo.keyvpnbase.utils.MasterKeyLogUtils;

public class SignRetryApi<T> {

    Handler handler;
    /**
     * Attempts made so far, seeded by the constructor; with a seed of 0 the five sends are counted
     * 1 to 5.
     */
    private int mRequestCount;
    private int mRequestErrorCount;
    private MasterMachine mMachine;
    private AppLauncher<T> mLauncher;
    private HttpWatcher<T> mWatcher;
    private boolean mSuccessOneTime = false;

    public SignRetryApi(MasterMachine machine, AppLauncher<T> launcher, HttpWatcher<T> watcher, int requestCount, boolean successOneTime, int errorCount) {
        super();
        this.mMachine = machine;
        this.mLauncher = launcher;
        this.mWatcher = watcher;
        this.mRequestCount = requestCount;
        this.mSuccessOneTime = successOneTime;
        this.mRequestErrorCount = errorCount;
    }

    Runnable runnable = new Runnable() {
        public void run() {
            request();
        }
    };

    public void request() {
        mRequestCount++;
        // With a seed of 0 and errors coming back at once, the errors at counts 1 to 4 each
        // re-send immediately, and the error at count 5 raises mRequestErrorCount to 5 and ends
        // with a reported failure.
        if (mRequestCount <= 5) {

            MasterKeyLogUtils.e("SignRetryApi====>> /api/v2/sN9JC/Kt-hu");
            this.mMachine.requestSignRetry(
                    this.mLauncher, new HttpWatcher<T>() {
                        @Override
                        public void onSuccess(T data) {
                            if (!mSuccessOneTime) {
                                // Elapsed time is the current time minus the click time stored in
                                // settings, e.g. a stored 10,000 and a success at 13,200 report
                                // 3,200.
                                long timeConsuming = System.currentTimeMillis() - MasterAppUserSettingsKey.INSTANCE.getFlowClickTime();
                                ApiReportHelper.get().reportClickSignFlow("success", "", timeConsuming);
                                // Only the first success is reported and forwarded, even if later
                                // attempts also succeed.
                                mSuccessOneTime = true;
                                mWatcher.onSuccess(data);
                            }
                            handler.removeCallbacks(runnable);
                        }

                        @Override
                        public void onError(int errCode, String errMessage) {
                            mRequestErrorCount++;
                            if (mRequestErrorCount >= 5) {
                                long timeConsuming = System.currentTimeMillis() - MasterAppUserSettingsKey.INSTANCE.getFlowClickTime();
                                // The error code is sent as its decimal string, e.g. 404 becomes
                                // "404", where a success sends an empty code.
                                ApiReportHelper.get().reportClickSignFlow("failed", "" + errCode, timeConsuming);
                                mWatcher.onError(errCode, errMessage);
                                handler.removeCallbacks(runnable);
                            }
                            if (mRequestErrorCount < 5) {
                                if (mRequestCount > 5) {
                                    handler.removeCallbacks(runnable);
                                }
                            }

                            if (mRequestErrorCount < 5) {
                                // An error on the fifth attempt does not re-send here; only the
                                // timer can. An error after a success sends nothing more.
                                if (mRequestCount < 5 && !mSuccessOneTime) {
                                    handler.removeCallbacks(runnable);
                                    MasterKeyLogUtils.e("SignRetryApi== error ==>> /api/v2/sN9JC/Kt-hu");
                                    request();
                                }
                            }

                        }
                    });
        } else {
            handler.removeCallbacks(runnable);
        }

        handler = new Handler();
        // With no replies at all, this timer sends attempts 2 to 5 at 3, 6, 9 and 12 seconds after
        // the first send.
        handler.postDelayed(runnable, 3 * 1000);

    }
}
