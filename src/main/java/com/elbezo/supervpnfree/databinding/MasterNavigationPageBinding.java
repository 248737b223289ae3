/*
 * Gives typed access to sixteen views of master_navigation_page, among them a Chronometer, a
 * LottieAnimationView, a SwipeRefreshLayout and a RecyclerViewReal list. A concrete subclass finds
 * these views and passes them to the protected constructor, which stores each one in a final
 * public field. The static inflate and bind overloads either supply DataBindingUtil's default
 * component or take one explicitly. Every path ends in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with R.layout.master_navigation_page, and the result is cast to this type.
 */
package com.elbezo.supervpnfree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.elbezo.keyvpnbase.views.RecyclerViewReal;
import com.elbezo.supervpnfree.R;

/**
 * MasterNavigationPageBinding (data binding wrapper)
 */
public abstract class MasterNavigationPageBinding extends ViewDataBinding {
    /**
     * Typed only as View, so callers must cast includeNowork to reach anything more specific.
     */
    public final View includeNowork;
    public final SwipeRefreshLayout layoutRefresh;
    public final LinearLayout linConState;
    public final RecyclerViewReal mRecyclerView;
    public final TextView masterConnectState;
    public final ImageView masterNavigationArrow;
    public final RelativeLayout masterNavigationButton;
    /**
     * A Chronometer measures from a base time that callers set. Nothing in this class starts,
     * stops or sets it.
     */
    public final Chronometer masterNavigationConTime;
    public final RelativeLayout masterNavigationConbtn;
    public final LottieAnimationView masterNavigationConbtnAnim;
    public final ImageView masterNavigationConbtnStateImg;
    public final TextView masterNavigationDot;
    public final RelativeLayout masterNavigationHeader;
    /**
     * Held as a plain View, like includeNowork.
     */
    public final View masterNavigationLine;
    public final TextView masterNavigationVipInfo;
    public final TextView masterNavigationVipTitle;

    /**
     * The parameter order here differs from the slot order used by the subclass, so when the
     * layout changes, each argument must be matched by name and not by position.
     */
    protected MasterNavigationPageBinding(Object bindingComponent, View root, int fieldCount, View includeNowork, SwipeRefreshLayout layoutRefresh, LinearLayout linConState, RecyclerViewReal mRecyclerView, TextView masterConnectState, ImageView masterNavigationArrow, RelativeLayout masterNavigationButton, Chronometer masterNavigationConTime, RelativeLayout masterNavigationConbtn, LottieAnimationView masterNavigationConbtnAnim, ImageView masterNavigationConbtnStateImg, TextView masterNavigationDot, RelativeLayout masterNavigationHeader, View masterNavigationLine, TextView masterNavigationVipInfo, TextView masterNavigationVipTitle) {
        super(bindingComponent, root, fieldCount);
        this.includeNowork = includeNowork;
        this.layoutRefresh = layoutRefresh;
        this.linConState = linConState;
        this.mRecyclerView = mRecyclerView;
        this.masterConnectState = masterConnectState;
        this.masterNavigationArrow = masterNavigationArrow;
        this.masterNavigationButton = masterNavigationButton;
        this.masterNavigationConTime = masterNavigationConTime;
        this.masterNavigationConbtn = masterNavigationConbtn;
        this.masterNavigationConbtnAnim = masterNavigationConbtnAnim;
        this.masterNavigationConbtnStateImg = masterNavigationConbtnStateImg;
        this.masterNavigationDot = masterNavigationDot;
        this.masterNavigationHeader = masterNavigationHeader;
        this.masterNavigationLine = masterNavigationLine;
        this.masterNavigationVipInfo = masterNavigationVipInfo;
        this.masterNavigationVipTitle = masterNavigationVipTitle;
    }

    public static MasterNavigationPageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Supplies DataBindingUtil's default component and forwards to the four-argument overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static MasterNavigationPageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // The view tree is added to root only when attachToRoot is true. Otherwise root only
        // supplies layout parameters.
        return (MasterNavigationPageBinding) ViewDataBinding.inflateInternal(inflater, R.layout.master_navigation_page, root, attachToRoot, component);
    }

    public static MasterNavigationPageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static MasterNavigationPageBinding inflate(LayoutInflater inflater, Object component) {
        // Inflates detached: the parent is null and attachToRoot is false.
        return (MasterNavigationPageBinding) ViewDataBinding.inflateInternal(inflater, R.layout.master_navigation_page, null, false, component);
    }

    public static MasterNavigationPageBinding bind(View view) {
        // Uses the default component and forwards to the two-argument bind.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static MasterNavigationPageBinding bind(View view, Object component) {
        // Binds an already inflated master_navigation_page root instead of creating views.
        return (MasterNavigationPageBinding) ViewDataBinding.bind(component, view, R.layout.master_navigation_page);
    }
}
