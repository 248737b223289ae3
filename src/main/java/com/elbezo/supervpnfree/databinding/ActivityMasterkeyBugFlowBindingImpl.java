/*
 * Concrete binding for the bug-flow layout. mapBindings collects the root ConstraintLayout and
 * twelve id-mapped views into a thirteen-slot array, and the private constructor casts each slot
 * into the parent's matching parameter. The layout declares no variables and no observed fields,
 * so the binding logic reduces to one dirty-flag word. invalidateAll sets it, hasPendingBindings
 * reads it and executeBindings clears it, each under the object's lock.
 */
package com.elbezo.supervpnfree.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elbezo.keyvpnbase.views.RecyclerViewReal;
import com.elbezo.supervpnfree.R;

public class ActivityMasterkeyBugFlowBindingImpl extends ActivityMasterkeyBugFlowBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 12 go to the id-mapped views and slot 0 is left for the root. Changing a
        // number here without changing the matching cast in the private constructor would put the
        // wrong view in a field or throw ClassCastException.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.master_bug_flow_close, 1);
        sViewsWithIds.put(R.id.master_bug_flow_title, 2);
        sViewsWithIds.put(R.id.master_bug_flow_go, 3);
        sViewsWithIds.put(R.id.master_bug_flow_get, 4);
        sViewsWithIds.put(R.id.lin_one, 5);
        sViewsWithIds.put(R.id.lin_two, 6);
        sViewsWithIds.put(R.id.flow_total, 7);
        sViewsWithIds.put(R.id.lin_three, 8);
        sViewsWithIds.put(R.id.lin_four, 9);
        sViewsWithIds.put(R.id.lin_five, 10);
        sViewsWithIds.put(R.id.master_flow_recycler_view, 11);
        sViewsWithIds.put(R.id.master_upgrade_traffic_btn, 12);
    }
    @NonNull
    private final ConstraintLayout mboundView0;

    public ActivityMasterkeyBugFlowBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The size of 13 comes from one root plus twelve views. sIncludes is null because no
        // included layouts are mapped.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivityMasterkeyBugFlowBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments are taken from slots in the parent's field order. For example,
        // R.id.master_bug_flow_close sits in slot 1, is cast to ImageView and becomes
        // masterBugFlowClose. flow_total sits in slot 7 and comes first as flowTotal.
        super(bindingComponent, root, 0
            , (TextView) bindings[7]
            , (LinearLayout) bindings[10]
            , (LinearLayout) bindings[9]
            , (LinearLayout) bindings[5]
            , (LinearLayout) bindings[8]
            , (LinearLayout) bindings[6]
            , (ImageView) bindings[1]
            , (TextView) bindings[4]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            , (RecyclerViewReal) bindings[11]
            , (TextView) bindings[12]
            );
        // Slot 0 is the root ConstraintLayout. Its mapping tag is cleared, and setRootTag records
        // this binding on the root so that later lookups on that view find it.
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Starts with a rebind queued, so hasPendingBindings is true until the first
        // executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 0 under the lock. requestRebind then schedules executeBindings to
                // run later.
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
        // No variable fields exist, so nothing is stored, and the method reports true whatever the
        // id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count passed to the parent is 0, so nothing is observed and this always
        // returns false.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The layout has no expressions to apply, so a rebind only zeroes the flags, which
            // makes hasPendingBindings return false afterwards.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
