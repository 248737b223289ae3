/*
 * Concrete binding for the first-guide layout. The constructor walks the inflated tree once and
 * puts each view into an array slot chosen by sViewsWithIds. It then casts the slots into the
 * parent's typed fields and marks itself dirty. The class declares no variables and no observed
 * fields, so a rebind only clears mDirtyFlags. invalidateAll, hasPendingBindings and
 * executeBindings share that single flag word under the object's lock.
 */
package com.elbezo.supervpnfree.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.elbezo.supervpnfree.R;

public class ActivityMasterFirstGuideBindingImpl extends ActivityMasterFirstGuideBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to a slot in the bindings array. Slot 0 is the root, so numbering
        // starts at 1, and every slot number here must match the index cast in the private
        // constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.viewpager, 1);
        sViewsWithIds.put(R.id.master_firstguide_close, 2);
        sViewsWithIds.put(R.id.tv_basic, 3);
        sViewsWithIds.put(R.id.ll, 4);
        sViewsWithIds.put(R.id.master_firstguide_text, 5);
        sViewsWithIds.put(R.id.bug_vip_btn, 6);
        sViewsWithIds.put(R.id.guide_sign_in, 7);
    }
    @NonNull
    private final RelativeLayout mboundView0;

    public ActivityMasterFirstGuideBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size of 8 covers the root plus the seven id-mapped views. sIncludes is null
        // because no included layouts are mapped.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityMasterFirstGuideBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are reordered to fit the parent's parameter order. For example, R.id.viewpager
        // fills slot 1, which is cast to ViewPager and passed as the last argument.
        super(bindingComponent, root, 0
            , (TextView) bindings[6]
            , (TextView) bindings[7]
            , (LinearLayout) bindings[4]
            , (ImageView) bindings[2]
            , (TextView) bindings[5]
            , (TextView) bindings[3]
            , (ViewPager) bindings[1]
            );
        // Slot 0 holds the root RelativeLayout. Clearing its tag removes the marker used to find
        // it during mapping, and setRootTag stores this binding on the root so that a later bind
        // on that view returns the same object.
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Marks bit 0 dirty under the lock. requestRebind then schedules executeBindings,
                // which resets the word to 0.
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
        // The class has no variable fields, so nothing is stored, and the result is true for any
        // id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor passes 0 local fields and no observable is registered, so this never
        // triggers a rebind.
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
