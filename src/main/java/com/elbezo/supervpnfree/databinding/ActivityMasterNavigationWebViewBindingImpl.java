/*
 * Concrete binding for the navigation web view layout. mapBindings fills a seven-slot array from
 * the root and the six id-mapped views, and the private constructor casts those slots into the
 * parent's fields. The root is a LinearLayout in slot 0. No variables or observed fields exist, so
 * the dirty-flag word only records whether a rebind is queued, and executeBindings just clears it.
 */
package com.elbezo.supervpnfree.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elbezo.supervpnfree.R;

public class ActivityMasterNavigationWebViewBindingImpl extends ActivityMasterNavigationWebViewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers start at 1 because slot 0 is the root. Each number must equal the index the
        // private constructor casts for that view.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.re_web_view_title, 1);
        sViewsWithIds.put(R.id.web_view_back, 2);
        sViewsWithIds.put(R.id.web_view_title, 3);
        sViewsWithIds.put(R.id.web_view_refresh, 4);
        sViewsWithIds.put(R.id.mProgress, 5);
        sViewsWithIds.put(R.id.webView, 6);
    }
    @NonNull
    private final LinearLayout mboundView0;

    public ActivityMasterNavigationWebViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Uses 7 slots, which is the root plus six views, with no included layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityMasterNavigationWebViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts slots into parameter order. For example, R.id.mProgress sits in slot 5, becomes
        // the ProgressBar, and is passed first.
        super(bindingComponent, root, 0
            , (ProgressBar) bindings[5]
            , (RelativeLayout) bindings[1]
            , (WebView) bindings[6]
            , (ImageView) bindings[2]
            , (ImageView) bindings[4]
            , (TextView) bindings[3]
            );
        // Clears the root's mapping tag, then registers this binding on the root so that binding
        // that view again yields this instance.
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets bit 0 under the lock and schedules executeBindings through requestRebind.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true from the constructor until executeBindings has run and zeroed the
            // flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, since the local field count is 0, so this returns
        // false and field changes never trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The layout has no expressions to apply, so the only work is clearing the flags.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
