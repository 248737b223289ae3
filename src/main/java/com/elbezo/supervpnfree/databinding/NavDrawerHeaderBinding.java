/*
 * Gives typed access to twenty-six views of nav_drawer_header: three image views, one
 * LinearLayout, fifteen RelativeLayout panels, six text views and one plain View. A concrete
 * subclass locates these views and passes them to the protected constructor, which assigns each to
 * the final public field of the same name. The static inflate overloads build a new view tree from
 * R.layout.nav_drawer_header, and the bind overloads wrap an existing root. Overloads without a
 * component argument use DataBindingUtil's default component.
 */
package com.elbezo.supervpnfree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elbezo.supervpnfree.R;

/**
 * NavDrawerHeaderBinding (data binding wrapper)
 */
public abstract class NavDrawerHeaderBinding extends ViewDataBinding {
    public final ImageView imgHeader;
    public final ImageView ivDrawerClose;
    public final ImageView ivDrawerPremiumVip;
    public final RelativeLayout linVersion;
    /**
     * The only LinearLayout among the fields.
     */
    public final LinearLayout llDrawerMenuPanel;
    /**
     * The six rlDrawerMenu* fields and the six rlMenu* fields starting at rlMenuHelpPanel share
     * the same suffixes (Help, Policy, RateUs, Settings, Share, Terms). They are separate fields,
     * each filled from its own constructor argument.
     */
    public final RelativeLayout rlDrawerMenuHelpPanel;
    public final RelativeLayout rlDrawerMenuPolicyPanel;
    public final RelativeLayout rlDrawerMenuRateUsPanel;
    public final RelativeLayout rlDrawerMenuSettingsPanel;
    public final RelativeLayout rlDrawerMenuSharePanel;
    public final RelativeLayout rlDrawerMenuTermsPanel;
    public final RelativeLayout rlMenuHelpPanel;
    public final RelativeLayout rlMenuPolicyPanel;
    public final RelativeLayout rlMenuRateUsPanel;
    public final RelativeLayout rlMenuSettingsPanel;
    public final RelativeLayout rlMenuSharePanel;
    public final RelativeLayout rlMenuTermsPanel;
    /**
     * rlPremiumInfoPanel and rlUserInfoPanel are the two remaining RelativeLayout panels outside
     * the two six-panel sets.
     */
    public final RelativeLayout rlPremiumInfoPanel;
    public final RelativeLayout rlUserInfoPanel;
    public final TextView tvDrawerVipGo;
    public final TextView tvSignEmail;
    public final TextView tvSignIn;
    public final TextView tvSignOut;
    public final TextView tvVersion;
    public final TextView tvVipNext;
    /**
     * Held as a plain View rather than a widget subclass.
     */
    public final View viewLineEnd;

    /**
     * Takes twenty-six view arguments after fieldCount and assigns them in the same order as the
     * field declarations. Adding a view to the layout means extending this signature along with
     * the subclass call that supplies it.
     */
    protected NavDrawerHeaderBinding(Object bindingComponent, View root, int fieldCount, ImageView imgHeader, ImageView ivDrawerClose, ImageView ivDrawerPremiumVip, RelativeLayout linVersion, LinearLayout llDrawerMenuPanel, RelativeLayout rlDrawerMenuHelpPanel, RelativeLayout rlDrawerMenuPolicyPanel, RelativeLayout rlDrawerMenuRateUsPanel, RelativeLayout rlDrawerMenuSettingsPanel, RelativeLayout rlDrawerMenuSharePanel, RelativeLayout rlDrawerMenuTermsPanel, RelativeLayout rlMenuHelpPanel, RelativeLayout rlMenuPolicyPanel, RelativeLayout rlMenuRateUsPanel, RelativeLayout rlMenuSettingsPanel, RelativeLayout rlMenuSharePanel, RelativeLayout rlMenuTermsPanel, RelativeLayout rlPremiumInfoPanel, RelativeLayout rlUserInfoPanel, TextView tvDrawerVipGo, TextView tvSignEmail, TextView tvSignIn, TextView tvSignOut, TextView tvVersion, TextView tvVipNext, View viewLineEnd) {
        super(bindingComponent, root, fieldCount);
        this.imgHeader = imgHeader;
        this.ivDrawerClose = ivDrawerClose;
        this.ivDrawerPremiumVip = ivDrawerPremiumVip;
        this.linVersion = linVersion;
        this.llDrawerMenuPanel = llDrawerMenuPanel;
        this.rlDrawerMenuHelpPanel = rlDrawerMenuHelpPanel;
        this.rlDrawerMenuPolicyPanel = rlDrawerMenuPolicyPanel;
        this.rlDrawerMenuRateUsPanel = rlDrawerMenuRateUsPanel;
        this.rlDrawerMenuSettingsPanel = rlDrawerMenuSettingsPanel;
        this.rlDrawerMenuSharePanel = rlDrawerMenuSharePanel;
        this.rlDrawerMenuTermsPanel = rlDrawerMenuTermsPanel;
        this.rlMenuHelpPanel = rlMenuHelpPanel;
        this.rlMenuPolicyPanel = rlMenuPolicyPanel;
        this.rlMenuRateUsPanel = rlMenuRateUsPanel;
        this.rlMenuSettingsPanel = rlMenuSettingsPanel;
        this.rlMenuSharePanel = rlMenuSharePanel;
        this.rlMenuTermsPanel = rlMenuTermsPanel;
        this.rlPremiumInfoPanel = rlPremiumInfoPanel;
        this.rlUserInfoPanel = rlUserInfoPanel;
        this.tvDrawerVipGo = tvDrawerVipGo;
        this.tvSignEmail = tvSignEmail;
        this.tvSignIn = tvSignIn;
        this.tvSignOut = tvSignOut;
        this.tvVersion = tvVersion;
        this.tvVipNext = tvVipNext;
        this.viewLineEnd = viewLineEnd;
    }

    public static NavDrawerHeaderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Supplies the default component and forwards to the four-argument overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static NavDrawerHeaderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // With attachToRoot false, root only supplies layout parameters, and the caller adds the
        // returned view tree itself.
        return (NavDrawerHeaderBinding) ViewDataBinding.inflateInternal(inflater, R.layout.nav_drawer_header, root, attachToRoot, component);
    }

    public static NavDrawerHeaderBinding inflate(LayoutInflater inflater) {
        // Uses the default component and forwards to the two-argument inflate.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static NavDrawerHeaderBinding inflate(LayoutInflater inflater, Object component) {
        // Inflates with no parent, so the returned tree is detached and the caller must place it
        // in a container.
        return (NavDrawerHeaderBinding) ViewDataBinding.inflateInternal(inflater, R.layout.nav_drawer_header, null, false, component);
    }

    public static NavDrawerHeaderBinding bind(View view) {
        // Uses the default component and forwards to the two-argument bind.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static NavDrawerHeaderBinding bind(View view, Object component) {
        // Wraps a view that was already inflated from nav_drawer_header instead of inflating a new
        // one.
        return (NavDrawerHeaderBinding) ViewDataBinding.bind(component, view, R.layout.nav_drawer_header);
    }
}
