/*
 * Concrete binding for activity_masterkey_main: static tables tell the base class where each view
 * and each included layout lands in a 50-slot array, and the private constructor casts those slots
 * into the parent's typed fields. The layout has no expressions of its own, so binding work only
 * forwards to the two nested bindings, drawerNavigation and drawerContent. mDirtyFlags has three
 * bits: bit 0 and bit 1 are set when the matching nested binding reports a change through
 * onFieldChange, and bit 2 is set by invalidateAll. executeBindings clears the bits and runs the
 * nested bindings. All reads and writes of mDirtyFlags happen under synchronized(this), since
 * changes can be reported from other threads.
 */
package com.elbezo.supervpnfree.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elbezo.supervpnfree.BR;

public class ActivityMasterkeyMainBindingImpl extends ActivityMasterkeyMainBinding {

    /**
     * Describes which views hold include tags, so that mapBindings creates a nested binding for
     * each and stores it in a given slot.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 50 is the size of the bindings array and must equal the count passed to mapBindings
        // below.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(50);
        // The view in slot 1 (navNavigationView) includes master_navigation_page, whose binding
        // goes into slot 3; the constructor casts slot 3 to MasterNavigationPageBinding.
        sIncludes.setIncludes(1, 
            new String[] {"master_navigation_page"},
            new int[] {3},
            new int[] {com.elbezo.supervpnfree.R.layout.master_navigation_page});
        // The view in slot 2 (navView) includes nav_drawer_header, whose binding goes into slot 4.
        sIncludes.setIncludes(2, 
            new String[] {"nav_drawer_header"},
            new int[] {4},
            new int[] {com.elbezo.supervpnfree.R.layout.nav_drawer_header});
        // Maps view ids to slots 5 to 49; slots 0 to 4 are filled from the root, the tagged
        // NavigationViews and the include table instead.
        sViewsWithIds = new android.util.SparseIntArray();
        // Example: the view with id master_home_bg_svga lands in slot 5, and the constructor later
        // casts bindings[5] to SVGAImageView for masterHomeBgSvga.
        sViewsWithIds.put(com.elbezo.supervpnfree.R.id.master_home_bg_svga, 5);
        sViewsWithIds.put(com.elbezo.supervpnfree.R.id.ll_header_panel, 6);
        sViewsWithIds.put(com.elbezo.supervpnfree.R.id.iv_logo, 7);
        sViewsWithIds.put(com.elbezo.supervpnfree.R.id.key_bugvip_premium, 8);
        sViewsWithIds.put(com.elbezo.supervpnfree.R.id.iv_header_vip_state, 9);
        sViewsWithIds.put(com.elbezo.supervpnfree.R.id.master_navigation_btn, 10);
        sViewsWithIds.put(com.elbezo.supervpnfree.R.id.master_navigation_arrow, 11);
        sViewsWithIds.put(com.elbezo.supervpnfree.R.id.master_navigation_arrow_anim, 12);
        sViewsWithIds.put(com.elbezo.supervpnfree.R.id.rl_start_panel, 13);
        sViewsWithIds.put(com.elbezo.supervpnfree.R.id.lottie_ring_2_idle, 14);
        sViewsWithIds.put(com.elbezo.supervpnfree.R.id.iv_ring_2_connecting, 15);
        sViewsWithIds.put(com.elbezo.supervpnfree.R.id.lottie_ring_1_success, 16);
        sViewsWithIds.put(com.elbezo.supervpnfree.R.id.iv_ring_1_state, 17);
        sViewsWithIds.put(com.elbezo.supervpnfree.R.id.iv_ring_1_point, 18);
        sViewsWithIds.put(com.elbezo.supervpnfree.R.id.lottie_ring_1_point, 19);
        sViewsWithIds.put(com.elbezo.supervpnfree.R.id.rl_link_btn_blackspot_panel_bg, 20);
        sViewsWithIds.put(com.elbezo.supervpnfree.R.id.rl_link_btn_blackspot_panel, 21);
        sViewsWithIds.put(com.elbezo.supervpnfree.R.id.link_btn_blackspot, 22);
        sViewsWithIds.put(com.elbezo.supervpnfree.R.id.tv_con_time, 23);
        sViewsWithIds.put(com.elbezo.supervpnfree.R.id.rl_control_btn_panel, 24);
        sViewsWithIds.put(com.elbezo.supervpnfree.R.id.iv_start, 25);
        sViewsWithIds.put(com.elbezo.supervpnfree.R.id.lottie_btn_disconnect_btn, 26);
        sViewsWithIds.put(com.elbezo.supervpnfree.R.id.tv_con_status, 27);
        sViewsWithIds.put(com.elbezo.supervpnfree.R.id.svga_rk_in, 28);
        sViewsWithIds.put(com.elbezo.supervpnfree.R.id.svga_rk_wait, 29);
        sViewsWithIds.put(com.elbezo.supervpnfree.R.id.svga_rk_out, 30);
        sViewsWithIds.put(com.elbezo.supervpnfree.R.id.tv_times_btn, 31);
        sViewsWithIds.put(com.elbezo.supervpnfree.R.id.master_con_select_country, 32);
        sViewsWithIds.put(com.elbezo.supervpnfree.R.id.server_node_flag_img, 33);
        sViewsWithIds.put(com.elbezo.supervpnfree.R.id.tv_server_country_selected, 34);
        sViewsWithIds.put(com.elbezo.supervpnfree.R.id.iv_server_switch, 35);
        sViewsWithIds.put(com.elbezo.supervpnfree.R.id.rl_valid_until_panel, 36);
        sViewsWithIds.put(com.elbezo.supervpnfree.R.id.tv_valid_until, 37);
        sViewsWithIds.put(com.elbezo.supervpnfree.R.id.rl_premium_panel, 38);
        sViewsWithIds.put(com.elbezo.supervpnfree.R.id.iv_premium_logo, 39);
        sViewsWithIds.put(com.elbezo.supervpnfree.R.id.cl_stream_panel, 40);
        sViewsWithIds.put(com.elbezo.supervpnfree.R.id.v_middle, 41);
        sViewsWithIds.put(com.elbezo.supervpnfree.R.id.lottie_stream_up, 42);
        sViewsWithIds.put(com.elbezo.supervpnfree.R.id.lottie_stream_down, 43);
        sViewsWithIds.put(com.elbezo.supervpnfree.R.id.lin_upload, 44);
        sViewsWithIds.put(com.elbezo.supervpnfree.R.id.tv_upload, 45);
        sViewsWithIds.put(com.elbezo.supervpnfree.R.id.tv_upload_unit, 46);
        sViewsWithIds.put(com.elbezo.supervpnfree.R.id.lin_download, 47);
        sViewsWithIds.put(com.elbezo.supervpnfree.R.id.tv_download, 48);
        sViewsWithIds.put(com.elbezo.supervpnfree.R.id.tv_download_unit, 49);
    }

    /**
     * mapBindings walks the inflated tree under root once and returns the 50-slot array that the
     * private constructor unpacks.
     */
    public ActivityMasterkeyMainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 50, sIncludes, sViewsWithIds));
    }
    private ActivityMasterkeyMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 gives the base class two local field slots: 0 for drawerNavigation and 1 for
        // drawerContent, matching the ids handled in onFieldChange. Each cast index must agree
        // with the tables above; for example cl_stream_panel maps to 40 and bindings[40] is cast
        // to ConstraintLayout for clStreamPanel. A wrong index either throws ClassCastException or
        // wires a field to the wrong view.
        super(bindingComponent, root, 2
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[40]
            , (androidx.drawerlayout.widget.DrawerLayout) bindings[0]
            , (com.elbezo.supervpnfree.databinding.NavDrawerHeaderBinding) bindings[4]
            , (com.elbezo.supervpnfree.databinding.MasterNavigationPageBinding) bindings[3]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.ImageView) bindings[39]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[35]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[47]
            , (android.widget.LinearLayout) bindings[44]
            , (android.widget.RelativeLayout) bindings[22]
            , (android.widget.LinearLayout) bindings[6]
            , (com.airbnb.lottie.LottieAnimationView) bindings[26]
            , (com.airbnb.lottie.LottieAnimationView) bindings[19]
            , (com.airbnb.lottie.LottieAnimationView) bindings[16]
            , (com.airbnb.lottie.LottieAnimationView) bindings[14]
            , (com.airbnb.lottie.LottieAnimationView) bindings[43]
            , (com.airbnb.lottie.LottieAnimationView) bindings[42]
            , (android.widget.RelativeLayout) bindings[32]
            , (com.opensource.svgaplayer.SVGAImageView) bindings[5]
            , (android.widget.ImageView) bindings[11]
            , (com.airbnb.lottie.LottieAnimationView) bindings[12]
            , (android.widget.RelativeLayout) bindings[10]
            , (com.google.android.material.navigation.NavigationView) bindings[1]
            , (com.google.android.material.navigation.NavigationView) bindings[2]
            , (android.widget.RelativeLayout) bindings[24]
            , (android.widget.RelativeLayout) bindings[21]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.RelativeLayout) bindings[38]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.RelativeLayout) bindings[36]
            , (android.widget.ImageView) bindings[33]
            , (com.opensource.svgaplayer.SVGAImageView) bindings[28]
            , (com.opensource.svgaplayer.SVGAImageView) bindings[30]
            , (com.opensource.svgaplayer.SVGAImageView) bindings[29]
            , (android.widget.TextView) bindings[27]
            , (android.widget.Chronometer) bindings[23]
            , (android.widget.TextView) bindings[48]
            , (android.widget.TextView) bindings[49]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[45]
            , (android.widget.TextView) bindings[46]
            , (android.widget.TextView) bindings[37]
            , (android.view.View) bindings[41]
            );
        // The root and the two NavigationViews carry binding tags in the layout so mapBindings can
        // place them; clearing the tags leaves setTag free for app code.
        this.drawer.setTag(null);
        // Registers the nested bindings as observed children, which routes their change reports to
        // onFieldChange under slots 0 and 1.
        setContainedBinding(this.drawerContent);
        setContainedBinding(this.drawerNavigation);
        this.navNavigationView.setTag(null);
        this.navView.setTag(null);
        // Stores this binding on the root view so that bind and DataBindingUtil lookups on that
        // view can find it later.
        setRootTag(root);
        // Schedules the first binding pass; this also replaces the all-ones starting value of
        // mDirtyFlags with bit 2 alone.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        drawerNavigation.invalidateAll();
        drawerContent.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (drawerNavigation.hasPendingBindings()) {
            return true;
        }
        if (drawerContent.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        drawerNavigation.setLifecycleOwner(lifecycleOwner);
        drawerContent.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeDrawerNavigation((com.elbezo.supervpnfree.databinding.MasterNavigationPageBinding) object, fieldId);
            case 1 :
                return onChangeDrawerContent((com.elbezo.supervpnfree.databinding.NavDrawerHeaderBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only a BR._all report (the whole nested binding changed) sets bit 0 and returns true, which
     * asks the base class to schedule a rebind; other field ids return false and change nothing.
     */
    private boolean onChangeDrawerNavigation(com.elbezo.supervpnfree.databinding.MasterNavigationPageBinding DrawerNavigation, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Same as onChangeDrawerNavigation, for drawerContent and bit 1.
     */
    private boolean onChangeDrawerContent(com.elbezo.supervpnfree.databinding.NavDrawerHeaderBinding DrawerContent, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Runs any pending bindings of the nested binding now, in the same pass as this one.
        executeBindingsOn(drawerNavigation);
        executeBindingsOn(drawerContent);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): drawerNavigation
        flag 1 (0x2L): drawerContent
        flag 2 (0x4L): null
    flag mapping end*/
}
