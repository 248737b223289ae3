/*
 * Base activity that inflates a data-binding layout, adds itself to the shared activity list in
 * MasterAppKeyManager, and runs subclasses through a fixed setup order. onCreate binds the layout
 * from getLayoutId, creates a main-thread handler, passes any launch intent to setupArguments,
 * then calls onViewCreated, setupView and setupData. onNewIntent sends later intents through the
 * same setupArguments. onDestroy clears pending handler work.
 */
package com.elbezo.supervpnfree.ui.base

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.elbezo.keyvpnbase.nethttputil.MasterAppKeyManager

abstract class BaseActivity<T : ViewDataBinding> : AppCompatActivity() {

    lateinit var binding: T
        protected set

    protected lateinit var mHandler: Handler

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, getLayoutId())
        // Lets LiveData used in the layout's bindings follow this activity's lifecycle.
        binding.setLifecycleOwner(this)
        MasterAppKeyManager.getInstance().activityList.add(this)

        // 初始化handler
        mHandler = Handler(Looper.getMainLooper())
        // Arguments are read before the view hooks, so subclasses can use intent extras while
        // building the view.
        val intent = getIntent()
        if (intent != null) {
            setupArguments(intent)
        }
        onViewCreated()
        setupView(savedInstanceState)
        setupData()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent != null) {
            setupArguments(intent)
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    protected open fun setupArguments(intent: Intent) {}

    protected open fun onViewCreated() {}

    protected abstract fun getLayoutId(): Int

    protected abstract fun setupView(savedInstanceState: Bundle?)

    protected abstract fun setupData()

    override fun onDestroy() {
        // A null token removes every pending callback and message, so none runs after destruction.
        mHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
}
