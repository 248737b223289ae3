/*
 * Abstract binding for the activity_masterkey_premium layout that exposes each view with an id as
 * a public final field. Every static inflate and bind method ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with that layout id, and the result is
 * cast to this type. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent(). The overloads that take a component are deprecated. The
 * constructor assigns every field once, and nothing in this class reassigns them.
 */
package com.elbezo.supervpnfree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elbezo.keyvpnbase.views.RecyclerViewReal;
import com.elbezo.supervpnfree.R;

public abstract class ActivityMasterkeyPremiumBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnPay;

  @NonNull
  public final TextView btnTryAgain;

  @NonNull
  public final ImageView imgPayBack;

  @NonNull
  public final TextView keyPremiumInfoTitle;

  @NonNull
  public final RelativeLayout llHeaderPanel;

  /**
   * Typed as the custom RecyclerViewReal class from the keyvpnbase views package, so callers get
   * that class's API directly.
   */
  @NonNull
  public final RecyclerViewReal payEcyclerView;

  @NonNull
  public final RelativeLayout rlFooterPanel;

  @NonNull
  public final LinearLayout rlSummaryPanel;

  @NonNull
  public final TextView tvErrorTip;

  @NonNull
  public final TextView tvPayFreeTip;

  /**
   * A subclass must pass the views in exactly this parameter order. _localFieldCount tells
   * ViewDataBinding how many observable fields to track.
   */
  protected ActivityMasterkeyPremiumBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnPay, TextView btnTryAgain, ImageView imgPayBack, TextView keyPremiumInfoTitle,
      RelativeLayout llHeaderPanel, RecyclerViewReal payEcyclerView, RelativeLayout rlFooterPanel,
      LinearLayout rlSummaryPanel, TextView tvErrorTip, TextView tvPayFreeTip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnPay = btnPay;
    this.btnTryAgain = btnTryAgain;
    this.imgPayBack = imgPayBack;
    this.keyPremiumInfoTitle = keyPremiumInfoTitle;
    this.llHeaderPanel = llHeaderPanel;
    this.payEcyclerView = payEcyclerView;
    this.rlFooterPanel = rlFooterPanel;
    this.rlSummaryPanel = rlSummaryPanel;
    this.tvErrorTip = tvErrorTip;
    this.tvPayFreeTip = tvPayFreeTip;
  }

  @NonNull
  public static ActivityMasterkeyPremiumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup viewGroup, boolean attachToParent) {
    // Supplies the app-wide default component, which is null when none has been set.
    return inflate(inflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMasterkeyPremiumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup viewGroup, boolean attachToParent, @Nullable Object component) {
    // With attachToParent true, the inflated root is added to viewGroup. With false, viewGroup
    // only supplies layout parameters, and the caller must add the root itself.
    return ViewDataBinding.<ActivityMasterkeyPremiumBinding>inflateInternal(inflater, R.layout.activity_masterkey_premium, viewGroup, attachToParent, component);
  }

  @NonNull
  public static ActivityMasterkeyPremiumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMasterkeyPremiumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and attachToParent false, so the root gets no layout parameters
    // from a container and is not attached anywhere.
    return ViewDataBinding.<ActivityMasterkeyPremiumBinding>inflateInternal(inflater, R.layout.activity_masterkey_premium, null, false, component);
  }

  /**
   * Use this for a hierarchy already inflated from activity_masterkey_premium, such as an
   * activity's content view. No new views are created.
   */
  public static ActivityMasterkeyPremiumBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMasterkeyPremiumBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because ViewDataBinding.bind picks the binding class from the layout id.
    return (ActivityMasterkeyPremiumBinding)bind(component, view, R.layout.activity_masterkey_premium);
  }
}
