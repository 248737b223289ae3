/*
 * Binds the navigation drawer header layout to typed view fields, with no bound variables. A
 * static table gives each view that has an id a slot. mapBindings fills a 27-element array from
 * the root view, and the private constructor passes each slot, cast to its widget type, to the
 * superclass fields. The only state is mDirtyFlags, guarded by synchronizing on the instance:
 * construction marks it dirty and schedules a rebind, and executeBindings just clears it, since
 * nothing is bound.
 */
package com.elbezo.supervpnfree.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.elbezo.supervpnfree.R;

public class NavDrawerHeaderBindingImpl extends NavDrawerHeaderBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is kept for the root layout, so the ids take slots 1 to 26; for example
        // tv_sign_email goes to slot 4 and reaches the superclass as the TextView cast from
        // bindings[4].
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_drawer_close, 1);
        sViewsWithIds.put(R.id.rl_user_info_panel, 2);
        sViewsWithIds.put(R.id.img_header, 3);
        sViewsWithIds.put(R.id.tv_sign_email, 4);
        sViewsWithIds.put(R.id.tv_sign_out, 5);
        sViewsWithIds.put(R.id.tv_sign_in, 6);
        sViewsWithIds.put(R.id.rl_premium_info_panel, 7);
        sViewsWithIds.put(R.id.iv_drawer_premium_vip, 8);
        sViewsWithIds.put(R.id.tv_vip_next, 9);
        sViewsWithIds.put(R.id.tv_drawer_vip_go, 10);
        sViewsWithIds.put(R.id.lin_version, 11);
        sViewsWithIds.put(R.id.view_line_end, 12);
        sViewsWithIds.put(R.id.tv_version, 13);
        sViewsWithIds.put(R.id.ll_drawer_menu_panel, 14);
        sViewsWithIds.put(R.id.rl_drawer_menu_settings_panel, 15);
        sViewsWithIds.put(R.id.rl_menu_settings_panel, 16);
        sViewsWithIds.put(R.id.rl_drawer_menu_rate_us_panel, 17);
        sViewsWithIds.put(R.id.rl_menu_rate_us_panel, 18);
        sViewsWithIds.put(R.id.rl_drawer_menu_share_panel, 19);
        sViewsWithIds.put(R.id.rl_menu_share_panel, 20);
        sViewsWithIds.put(R.id.rl_drawer_menu_help_panel, 21);
        sViewsWithIds.put(R.id.rl_menu_help_panel, 22);
        sViewsWithIds.put(R.id.rl_drawer_menu_terms_panel, 23);
        sViewsWithIds.put(R.id.rl_menu_terms_panel, 24);
        sViewsWithIds.put(R.id.rl_drawer_menu_policy_panel, 25);
        sViewsWithIds.put(R.id.rl_menu_policy_panel, 26);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public NavDrawerHeaderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The slot count 27 must equal the largest slot in sViewsWithIds plus one for the root; a
        // smaller count would leave mapped views outside the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }
    private NavDrawerHeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the superclass constructor's parameter order, not slot order, so
        // reordering either list pairs views with the wrong types. The 0 is the number of observed
        // fields, which is why onFieldChange has nothing to watch.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.RelativeLayout) bindings[21]
            , (android.widget.RelativeLayout) bindings[25]
            , (android.widget.RelativeLayout) bindings[17]
            , (android.widget.RelativeLayout) bindings[15]
            , (android.widget.RelativeLayout) bindings[19]
            , (android.widget.RelativeLayout) bindings[23]
            , (android.widget.RelativeLayout) bindings[22]
            , (android.widget.RelativeLayout) bindings[26]
            , (android.widget.RelativeLayout) bindings[18]
            , (android.widget.RelativeLayout) bindings[16]
            , (android.widget.RelativeLayout) bindings[20]
            , (android.widget.RelativeLayout) bindings[24]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[9]
            , (android.view.View) bindings[12]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flag value with a single dirty bit and requests the first
        // rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag (see the mapping at the end of the class); setting it
                // makes hasPendingBindings report true until executeBindings runs.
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
        // The layout declares no variables, so the argument is ignored and true is returned for
        // every id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero observed fields, no field change ever needs a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is bound, so a rebind only resets the flags to zero.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
