/*
 * Sends one request through the machine up to four times and reports a single outcome to the
 * caller's watcher. Each request() call counts an attempt, hands the launcher to request5Retry
 * with a wrapping watcher, then arms a five-second timer whose runnable calls request() again. A
 * quick error sends the next attempt at once instead of waiting, while the first success or the
 * fourth error reaches the outer watcher and cancels the timer. The timer path and the callbacks
 * share the counters and the success flag, so both draw on one attempt budget.
 */
package com.elbezo.keyvpnbase.nethttputil;

import android.os.Handler;

import com.elbezo.keyvpnbase.nethttputil.core.AppLauncher;
import com.elbezo.keyvpnbase.nethttputil.core.HttpWatcher;
import com.elbezo.keyvpnbase.nethttputil.core.MasterMachine;

public class RetryApi<T> {

    /**
     * Reassigned on every request(); the callbacks cancel through whichever handler is current
     * when they run.
     */
    Handler handler;
    /**
     * Attempts made so far, seeded by the constructor; with a seed of 0 the sends are counted 1 to
     * 4.
     */
    private int mRequestCount;
    private int mRequestErrorCount;
    private MasterMachine mMachine;
    private AppLauncher<T> mLauncher;
    private HttpWatcher<T> mWatcher;
    private boolean mSuccessOneTime = false;

    public RetryApi(MasterMachine machine, AppLauncher<T> launcher, HttpWatcher<T> watcher, int requestCount, boolean successOneTime, int errorCount) {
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

        if (mRequestCount <= 4) {
            this.mMachine.request5Retry(this.mLauncher, new HttpWatcher<T>() {
                @Override
                public void onSuccess(T data) {
                    // A later attempt may still succeed after the first, and this flag keeps the
                    // watcher from hearing more than one success.
                    if (!mSuccessOneTime) {
                        mSuccessOneTime = true;
                        mWatcher.onSuccess(data);
                    }
                    handler.removeCallbacks(runnable);
                }

                @Override
                public void onError(int errCode, String errMessage) {
                    mRequestErrorCount++;
                    if (mRequestErrorCount >= 4) {
                        mWatcher.onError(errCode, errMessage);
                        handler.removeCallbacks(runnable);
                    }

                    if (mRequestErrorCount < 4) {
                        if (mRequestCount > 4) {

                            handler.removeCallbacks(runnable);
                        }
                    }

                    if (mRequestErrorCount < 4) {
                        // An error on the fourth attempt does not re-send here; only the timer
                        // can. An error after a success sends nothing more.
                        if (mRequestCount < 4 && !mSuccessOneTime) {
                            handler.removeCallbacks(runnable);
                            request();
                        }
                    }

                }
            });
        } else {
            handler.removeCallbacks(runnable);
        }

        // new Handler() binds to the calling thread's Looper, so request() must run on a thread
        // that has one, and the timer's request() later runs on that same thread.
        handler = new Handler();
        handler.postDelayed(runnable, 5 * 1000);

    }
}
