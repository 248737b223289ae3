/*
 * Concrete binding for activity_masterkey_webview. The public constructor has mapBindings walk the
 * root once and collect views into a seven-slot array: slot 0 holds the root and slots 1 to 6 hold
 * the ids listed in sViewsWithIds. The private constructor hands slots 1 to 6 to the superclass
 * fields. The layout declares no variables, so the dirty-flag methods only set, report and clear a
 * single bit without touching any view.
 */
package com.elbezo.supervpnfree.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.android.support.view.NestedScrollWebView;
import com.elbezo.supervpnfree.R;

public class ActivityMasterkeyWebviewBindingImpl extends ActivityMasterkeyWebviewBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array. These numbers must match the indexes
     * read in the private constructor; for example, R.id.web_view goes to slot 6, which becomes
     * the webView field.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.include_nowork, 1);
        sViewsWithIds.put(R.id.include_try_again, 2);
        sViewsWithIds.put(R.id.ll_header_panel, 3);
        sViewsWithIds.put(R.id.master_webview_back, 4);
        sViewsWithIds.put(R.id.master_webview_title, 5);
        sViewsWithIds.put(R.id.web_view, 6);
    }

    private final RelativeLayout mboundView0;

    public ActivityMasterkeyWebviewBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The array size is 7: the root in slot 0 plus the six mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityMasterkeyWebviewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (View) bindings[1]
            , (View) bindings[2]
            , (RelativeLayout) bindings[3]
            , (ImageView) bindings[4]
            , (TextView) bindings[5]
            , (NestedScrollWebView) bindings[6]
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        // The root's tag is cleared after mapping, and setRootTag then stores this binding on
        // root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs last so that the rebind it requests sees every field already assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is ever used. executeBindings resets it to 0.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Reports every variable id as accepted, although the layout declares none.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and resets the flags under the same lock that invalidateAll uses, so
        // hasPendingBindings returns false afterwards. No view changes, because the layout has no
        // bound expressions.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
