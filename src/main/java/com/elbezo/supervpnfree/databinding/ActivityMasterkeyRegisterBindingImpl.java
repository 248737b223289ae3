/*
 * Turns the register screen's inflated view tree into typed view references. The public
 * constructor has mapBindings fill an 18-slot array, with slot 0 holding the root LinearLayout and
 * slots 1 to 17 holding the views listed in sViewsWithIds. The private constructor casts those
 * slots into the parent's fields, tags the root with this binding and asks for a first rebind.
 * With no variables or observed fields, a rebind only clears mDirtyFlags.
 */
package com.elbezo.supervpnfree.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.elbezo.supervpnfree.R;

public class ActivityMasterkeyRegisterBindingImpl extends ActivityMasterkeyRegisterBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each put gives a view id its slot in the bindings array; slot 0 stays free for the root,
        // which is why mapBindings is given 18.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_header_panel, 1);
        sViewsWithIds.put(R.id.master_register_close, 2);
        sViewsWithIds.put(R.id.rl_sign_up_email_panel, 3);
        sViewsWithIds.put(R.id.master_register_email_input, 4);
        sViewsWithIds.put(R.id.master_register_email_clear, 5);
        sViewsWithIds.put(R.id.rl_sign_up_password_panel, 6);
        sViewsWithIds.put(R.id.master_register_pwdone_input, 7);
        sViewsWithIds.put(R.id.master_register_pweye, 8);
        sViewsWithIds.put(R.id.rl_sign_up_password_confirm_panel, 9);
        sViewsWithIds.put(R.id.master_register_pwdtwo_input, 10);
        sViewsWithIds.put(R.id.master_register_pweye_two, 11);
        sViewsWithIds.put(R.id.tv_master_register_errortip, 12);
        sViewsWithIds.put(R.id.master_btn_register, 13);
        sViewsWithIds.put(R.id.tv_note, 14);
        sViewsWithIds.put(R.id.master_register_tologin, 15);
        sViewsWithIds.put(R.id.tv_register_accept_link, 16);
        sViewsWithIds.put(R.id.master_register_policy_link, 17);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityMasterkeyRegisterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private ActivityMasterkeyRegisterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observed fields. Arguments go in the parent constructor's order, not slot
        // order: the second takes bindings[13], the slot mapped from master_btn_register. If a
        // cast no longer matches the layout's view type, it throws ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.TextView) bindings[13]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.EditText) bindings[4]
            , (android.widget.TextView) bindings[17]
            , (android.widget.EditText) bindings[7]
            , (android.widget.EditText) bindings[10]
            , (android.widget.CheckBox) bindings[8]
            , (android.widget.CheckBox) bindings[11]
            , (android.widget.TextView) bindings[15]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[16]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so a later bind of that view can find it.
        setRootTag(root);
        // Sets the dirty flag and requests a rebind, so hasPendingBindings is true until
        // executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * The flag starts with all bits set, so work counts as pending even before the first
     * invalidateAll.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * The layout declares no variables, so nothing is kept and true comes back for any id.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
