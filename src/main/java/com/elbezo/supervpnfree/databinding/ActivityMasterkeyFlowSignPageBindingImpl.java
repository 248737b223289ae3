/*
 * Concrete binding for the flow sign page layout. mapBindings gathers the root ConstraintLayout
 * and eight id-mapped views into nine slots, and the private constructor casts those slots into
 * the parent's parameters. No variables or observed fields are declared. A single dirty-flag word,
 * guarded by the object's lock, therefore tracks only whether executeBindings still has to run,
 * and that method's sole job is to clear it.
 */
package com.elbezo.supervpnfree.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elbezo.keyvpnbase.views.RecyclerViewReal;
import com.elbezo.supervpnfree.R;

public class ActivityMasterkeyFlowSignPageBindingImpl extends ActivityMasterkeyFlowSignPageBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is kept for the root, so views are numbered from 1. Each number must match the
        // index cast for that view in the private constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.master_flow_close, 1);
        sViewsWithIds.put(R.id.master_flow_title, 2);
        sViewsWithIds.put(R.id.master_flow_subtitle, 3);
        sViewsWithIds.put(R.id.master_flow_num, 4);
        sViewsWithIds.put(R.id.master_flow_line, 5);
        sViewsWithIds.put(R.id.master_flow_reward, 6);
        sViewsWithIds.put(R.id.master_flow_free_everyday, 7);
        sViewsWithIds.put(R.id.master_flow_recycle, 8);
    }
    @NonNull
    private final ConstraintLayout mboundView0;

    public ActivityMasterkeyFlowSignPageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // A size of 9 is the root plus eight views, with no included layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityMasterkeyFlowSignPageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts slots into field order. For example, R.id.master_flow_line sits in slot 5, is cast
        // to View and becomes masterFlowLine. Slot 1 supplies masterFlowClose first.
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (TextView) bindings[7]
            , (View) bindings[5]
            , (TextView) bindings[4]
            , (RecyclerViewReal) bindings[8]
            , (TextView) bindings[6]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            );
        // Clears the root's mapping tag, then registers this binding on the root so that binding
        // that view again returns this object.
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets bit 0 under the lock, and requestRebind queues executeBindings.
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
        // The class has no variable fields, so nothing is kept, and the result is true for any id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With 0 local fields, nothing is observed, so this always returns false and never causes
        // a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The layout has no expressions to apply, so clearing the flags is the whole rebind,
            // and hasPendingBindings turns false afterwards.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
