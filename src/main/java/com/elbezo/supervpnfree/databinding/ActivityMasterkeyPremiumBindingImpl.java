/*
 * Concrete binding for the activity_masterkey_premium layout. It collects the layout's ten id'd
 * views plus the root in one mapBindings pass, passes them to the abstract parent, and tracks
 * rebinds with a single long flag. The local field count is 0 and executeBindings only resets the
 * flag, so a rebind changes no view. hasPendingBindings reports true from construction until that
 * first executeBindings call.
 */
package com.elbezo.supervpnfree.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.elbezo.supervpnfree.R;

public class ActivityMasterkeyPremiumBindingImpl extends ActivityMasterkeyPremiumBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is reserved for the root view, so ids are numbered 1 to 10, and the array
        // requested below has 11 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_header_panel, 1);
        sViewsWithIds.put(R.id.img_pay_back, 2);
        sViewsWithIds.put(R.id.rl_summary_panel, 3);
        sViewsWithIds.put(R.id.key_premium_info_title, 4);
        sViewsWithIds.put(R.id.tv_error_tip, 5);
        sViewsWithIds.put(R.id.tv_pay_free_tip, 6);
        sViewsWithIds.put(R.id.btn_try_again, 7);
        sViewsWithIds.put(R.id.pay_ecycler_view, 8);
        sViewsWithIds.put(R.id.rl_footer_panel, 9);
        sViewsWithIds.put(R.id.btn_pay, 10);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ActivityMasterkeyPremiumBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 11 must stay above the highest index in sViewsWithIds, which is 10 for btn_pay.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityMasterkeyPremiumBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the parent's parameter order rather than slot order. For example, slot
        // 10 (btn_pay) is passed first, and slot 8 becomes payEcyclerView.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.RelativeLayout) bindings[1]
            , (com.elbezo.keyvpnbase.views.RecyclerViewReal) bindings[8]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the root's plain tag before setRootTag attaches this binding to the root for
        // later lookup.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the initial all-ones value with bit 0, the only bit this layout uses.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from construction or invalidateAll until executeBindings clears the flag.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No value is kept, and true is returned for every variableId.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so a field change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole rebind; no view property is written.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
