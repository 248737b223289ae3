/*
 * Holds the typed views of the server-select layout: a back image, a pull-to-refresh container
 * around a RecyclerViewReal list, and a footer with a premium text. Static inflate and bind
 * methods produce the binding from activity_masterkey_server_select, either by inflating a new
 * tree or by wrapping an existing root view. A subclass constructor then sets the five final
 * fields.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elbezo.keyvpnbase.views.RecyclerViewReal;
import com.elbezo.supervpnfree.R;

public abstract class ActivityMasterkeyServerSelectBinding extends ViewDataBinding {
  @NonNull
  public final SwipeRefreshLayout layoutRefresh;

  @NonNull
  public final ImageView masterServerlistImgback;

  @NonNull
  public final TextView masterVipPremium;

  @NonNull
  public final RecyclerViewReal recyclerView;

  @NonNull
  public final RelativeLayout rlFooterPanel;

  /**
   * Parameters come in alphabetical order of the field names, and a subclass must pass the views
   * from its bindings array in this order.
   */
  protected ActivityMasterkeyServerSelectBinding(Object _bindingComponent, View _root,
      int _localFieldCount, SwipeRefreshLayout layoutRefresh, ImageView masterServerlistImgback,
      TextView masterVipPremium, RecyclerViewReal recyclerView, RelativeLayout rlFooterPanel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutRefresh = layoutRefresh;
    this.masterServerlistImgback = masterServerlistImgback;
    this.masterVipPremium = masterVipPremium;
    this.recyclerView = recyclerView;
    this.rlFooterPanel = rlFooterPanel;
  }

  @NonNull
  public static ActivityMasterkeyServerSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component; attachToRoot decides whether the new
    // tree is added to root or whether root only lends layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMasterkeyServerSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityMasterkeyServerSelectBinding>inflateInternal(inflater, R.layout.activity_masterkey_server_select, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMasterkeyServerSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless inflate: the returned root is not attached and gets no parent layout parameters.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMasterkeyServerSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityMasterkeyServerSelectBinding>inflateInternal(inflater, R.layout.activity_masterkey_server_select, null, false, component);
  }

  @NonNull
  public static ActivityMasterkeyServerSelectBinding bind(@NonNull View view) {
    // Wraps a view that was inflated from this layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMasterkeyServerSelectBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityMasterkeyServerSelectBinding)bind(component, view, R.layout.activity_masterkey_server_select);
  }
}
