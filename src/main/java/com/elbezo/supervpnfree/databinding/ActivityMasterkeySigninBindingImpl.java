/*
 * Fills the sign-in handles. The public constructor has mapBindings put the root LinearLayout in
 * slot 0 and the nine id-mapped views in slots 1 to 9 of a 10-slot array. The private constructor
 * casts them into the parent's fields, clears the root's binding tag, stores itself on the root
 * and flags a first rebind. Since the layout has no variables, binding work is just the dirty-flag
 * cycle under the instance lock.
 */
package com.elbezo.supervpnfree.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.elbezo.supervpnfree.R;

public class ActivityMasterkeySigninBindingImpl extends ActivityMasterkeySigninBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.master_singin_close, 1);
        sViewsWithIds.put(R.id.master_signin_email_hint, 2);
        sViewsWithIds.put(R.id.hawa_login_email_clear, 3);
        sViewsWithIds.put(R.id.master_login_email_password, 4);
        sViewsWithIds.put(R.id.img_pwd, 5);
        sViewsWithIds.put(R.id.master_signin_errortip, 6);
        sViewsWithIds.put(R.id.master_btn_signin, 7);
        sViewsWithIds.put(R.id.master_singin_toregister, 8);
        // There are ten slots in all: these nine plus the root at 0. Adding an id needs a new slot
        // and a larger count in the mapBindings call.
        sViewsWithIds.put(R.id.master_sign_policy_link, 9);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityMasterkeySigninBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityMasterkeySigninBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent's order differs from the slot order: the first argument, hawaLoginEmailClear,
        // takes bindings[3], and imgPwd takes bindings[5], which must be a CheckBox.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.CheckBox) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.EditText) bindings[4]
            , (android.widget.TextView) bindings[9]
            , (android.widget.EditText) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[8]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variable is declared, so any id is accepted without being stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, no field change ever triggers a rebind.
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
