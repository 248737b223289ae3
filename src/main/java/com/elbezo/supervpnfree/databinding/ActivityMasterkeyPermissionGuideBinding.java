/*
 * Holds typed references to the eleven views of the activity_masterkey_permission_guide layout: a
 * title, an info text, an allow button, a close image, a header panel, and three ConstraintLayout
 * rows each paired with an ImageView. Inflation and binding go through the same pattern as the
 * other bindings, with every path ending in ViewDataBinding.inflateInternal or the base bind using
 * this layout id. This layout has no included layouts, so there are no nested binding fields.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.elbezo.supervpnfree.R;

public abstract class ActivityMasterkeyPermissionGuideBinding extends ViewDataBinding {
  @NonNull
  public final TextView allowPermissionBtn;

  @NonNull
  public final TextView allowPermissionInfo;

  @NonNull
  public final ConstraintLayout conAppBattery;

  @NonNull
  public final ConstraintLayout conAppOverOtherapps;

  @NonNull
  public final ConstraintLayout conAppUsestate;

  @NonNull
  public final ImageView imgAppBattery;

  @NonNull
  public final ImageView imgAppOverOtherapps;

  @NonNull
  public final ImageView imgAppUsestate;

  /**
   * A RelativeLayout here, while the field of the same name in ActivityMasterkeyMainBinding is a
   * LinearLayout; each binding types it from its own layout.
   */
  @NonNull
  public final RelativeLayout llHeaderPanel;

  @NonNull
  public final ImageView masterPermissionImgclose;

  @NonNull
  public final TextView permissionTitle;

  /**
   * Stores each view once in a final field; a subclass must pass the views in this parameter
   * order.
   */
  protected ActivityMasterkeyPermissionGuideBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView allowPermissionBtn, TextView allowPermissionInfo,
      ConstraintLayout conAppBattery, ConstraintLayout conAppOverOtherapps,
      ConstraintLayout conAppUsestate, ImageView imgAppBattery, ImageView imgAppOverOtherapps,
      ImageView imgAppUsestate, RelativeLayout llHeaderPanel, ImageView masterPermissionImgclose,
      TextView permissionTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.allowPermissionBtn = allowPermissionBtn;
    this.allowPermissionInfo = allowPermissionInfo;
    this.conAppBattery = conAppBattery;
    this.conAppOverOtherapps = conAppOverOtherapps;
    this.conAppUsestate = conAppUsestate;
    this.imgAppBattery = imgAppBattery;
    this.imgAppOverOtherapps = imgAppOverOtherapps;
    this.imgAppUsestate = imgAppUsestate;
    this.llHeaderPanel = llHeaderPanel;
    this.masterPermissionImgclose = masterPermissionImgclose;
    this.permissionTitle = permissionTitle;
  }

  /**
   * Inflates with no parent and without attaching, using the default component, so the caller must
   * attach the returned root.
   */
  @NonNull
  public static ActivityMasterkeyPermissionGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityMasterkeyPermissionGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMasterkeyPermissionGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityMasterkeyPermissionGuideBinding>inflateInternal(inflater, R.layout.activity_masterkey_permission_guide, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityMasterkeyPermissionGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityMasterkeyPermissionGuideBinding>inflateInternal(inflater, R.layout.activity_masterkey_permission_guide, null, false, component);
  }

  public static ActivityMasterkeyPermissionGuideBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * The result is cast to this type; view should be the root of
   * activity_masterkey_permission_guide.
   */
  @Deprecated
  public static ActivityMasterkeyPermissionGuideBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityMasterkeyPermissionGuideBinding)bind(component, view, R.layout.activity_masterkey_permission_guide);
  }
}
