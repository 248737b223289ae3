/*
 * Concrete binding for master_navigation_page. mapBindings scans the root once into an 18-slot
 * array: slot 0 is the root, slot 1 is another RelativeLayout, and slots 2 to 17 hold the ids in
 * sViewsWithIds. The private constructor reorders those slots into the superclass constructor's
 * argument order and keeps slots 0 and 1 in private fields. With no variables or bound
 * expressions, the dirty-flag methods only set, report and clear one bit.
 */
package com.elbezo.supervpnfree.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.elbezo.keyvpnbase.views.RecyclerViewReal;
import com.elbezo.supervpnfree.R;

public class MasterNavigationPageBindingImpl extends MasterNavigationPageBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot numbers here must match the indexes read in the private constructor. For example,
     * R.id.mRecyclerView maps to 17 and is passed on as the mRecyclerView field.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.include_nowork, 2);
        sViewsWithIds.put(R.id.master_navigation_button, 3);
        sViewsWithIds.put(R.id.master_navigation_arrow, 4);
        sViewsWithIds.put(R.id.master_navigation_header, 5);
        sViewsWithIds.put(R.id.lin_con_state, 6);
        sViewsWithIds.put(R.id.master_connect_state, 7);
        sViewsWithIds.put(R.id.master_navigation_dot, 8);
        sViewsWithIds.put(R.id.master_navigation_con_time, 9);
        sViewsWithIds.put(R.id.master_navigation_conbtn, 10);
        sViewsWithIds.put(R.id.master_navigation_conbtn_state_img, 11);
        sViewsWithIds.put(R.id.master_navigation_conbtn_anim, 12);
        sViewsWithIds.put(R.id.master_navigation_line, 13);
        sViewsWithIds.put(R.id.master_navigation_vip_title, 14);
        sViewsWithIds.put(R.id.master_navigation_vip_info, 15);
        sViewsWithIds.put(R.id.layout_refresh, 16);
        sViewsWithIds.put(R.id.mRecyclerView, 17);
    }

    private final RelativeLayout mboundView0;
    private final RelativeLayout mboundView1;

    public MasterNavigationPageBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 18 slots: 0 and 1 for the two privately held layouts, plus 2 to 17 for the sixteen
        // mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private MasterNavigationPageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order. layoutRefresh comes
        // from slot 16 while linConState comes from slot 6, and masterNavigationVipInfo (slot 15)
        // is passed before masterNavigationVipTitle (slot 14).
        super(bindingComponent, root, 0
            , (View) bindings[2]
            , (SwipeRefreshLayout) bindings[16]
            , (LinearLayout) bindings[6]
            , (RecyclerViewReal) bindings[17]
            , (TextView) bindings[7]
            , (ImageView) bindings[4]
            , (RelativeLayout) bindings[3]
            , (Chronometer) bindings[9]
            , (RelativeLayout) bindings[10]
            , (LottieAnimationView) bindings[12]
            , (ImageView) bindings[11]
            , (TextView) bindings[8]
            , (RelativeLayout) bindings[5]
            , (View) bindings[13]
            , (TextView) bindings[15]
            , (TextView) bindings[14]
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (RelativeLayout) bindings[1];
        // Both private layouts have their tags cleared. setRootTag then stores this binding on
        // root.
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Called after every field is assigned, so the rebind it requests sees a complete binding.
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
                // Stays true until executeBindings zeroes the flag.
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts any variable id, although the layout declares none.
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Because the reset runs under the same lock as invalidateAll, an invalidation cannot
            // slip in between the read and the reset and be lost.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
