/*
 * Abstract binding for the activity_masterkey_protocol layout. It holds the ten id'd views as
 * public final fields and provides static factories to inflate the layout or wrap an existing
 * root. The inflate and bind overloads resolve to ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with R.layout.activity_masterkey_protocol. The overloads without a
 * component argument pass DataBindingUtil.getDefaultComponent() to the deprecated overloads that
 * take one. A concrete subclass supplies the views through the protected constructor.
 */
package com.elbezo.supervpnfree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elbezo.keyvpnbase.views.SlideButton;
import com.elbezo.supervpnfree.R;

public abstract class ActivityMasterkeyProtocolBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout aceCheckVpnProtocol;

  @NonNull
  public final TextView aceSettingAutoInfo;

  @NonNull
  public final TextView aceSettingAutoProtocol;

  @NonNull
  public final TextView aceSettingAutoProtocolName;

  @NonNull
  public final TextView aceSettingAutoTitle;

  /**
   * Typed as SlideButton from the keyvpnbase views package, not a standard widget.
   */
  @NonNull
  public final SlideButton aceSlideButton;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final RelativeLayout llHeaderPanel;

  @NonNull
  public final RelativeLayout rlAutoConncetPanel;

  /**
   * Declared as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View viewLine;

  /**
   * A subclass must pass the views in this order. Three RelativeLayout and four TextView
   * parameters sit side by side, so a swap would still compile but attach fields to the wrong
   * views.
   */
  protected ActivityMasterkeyProtocolBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout aceCheckVpnProtocol, TextView aceSettingAutoInfo,
      TextView aceSettingAutoProtocol, TextView aceSettingAutoProtocolName,
      TextView aceSettingAutoTitle, SlideButton aceSlideButton, ImageView imgBack,
      RelativeLayout llHeaderPanel, RelativeLayout rlAutoConncetPanel, View viewLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.aceCheckVpnProtocol = aceCheckVpnProtocol;
    this.aceSettingAutoInfo = aceSettingAutoInfo;
    this.aceSettingAutoProtocol = aceSettingAutoProtocol;
    this.aceSettingAutoProtocolName = aceSettingAutoProtocolName;
    this.aceSettingAutoTitle = aceSettingAutoTitle;
    this.aceSlideButton = aceSlideButton;
    this.imgBack = imgBack;
    this.llHeaderPanel = llHeaderPanel;
    this.rlAutoConncetPanel = rlAutoConncetPanel;
    this.viewLine = viewLine;
  }

  @NonNull
  public static ActivityMasterkeyProtocolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup viewGroup, boolean attachToParent) {
    // The default component comes from DataBindingUtil and is null unless one has been set.
    return inflate(inflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMasterkeyProtocolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup viewGroup, boolean attachToParent, @Nullable Object component) {
    // With attachToParent false, viewGroup only provides layout parameters, and the returned root
    // is not yet in the hierarchy.
    return ViewDataBinding.<ActivityMasterkeyProtocolBinding>inflateInternal(inflater, R.layout.activity_masterkey_protocol, viewGroup, attachToParent, component);
  }

  @NonNull
  public static ActivityMasterkeyProtocolBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller is responsible for attaching the root view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMasterkeyProtocolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The null parent means no container layout parameters are applied to the root.
    return ViewDataBinding.<ActivityMasterkeyProtocolBinding>inflateInternal(inflater, R.layout.activity_masterkey_protocol, null, false, component);
  }

  public static ActivityMasterkeyProtocolBinding bind(@NonNull View view) {
    // Wraps a view already inflated from activity_masterkey_protocol without inflating again.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMasterkeyProtocolBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast is valid because ViewDataBinding.bind selects the binding class by layout id.
    return (ActivityMasterkeyProtocolBinding)bind(component, view, R.layout.activity_masterkey_protocol);
  }
}
