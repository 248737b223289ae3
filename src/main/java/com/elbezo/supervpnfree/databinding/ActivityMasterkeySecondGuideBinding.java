/*
 * Declares the typed view handles of the second-guide layout and the ways to get them. inflate
 * builds a new tree from activity_masterkey_second_guide, and bind wraps a view already inflated
 * from it. Each path ends in a subclass constructor that fills the four final fields. Overloads
 * without a component pass DataBindingUtil's default component to the deprecated ones.
 */
package com.elbezo.supervpnfree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elbezo.supervpnfree.R;

public abstract class ActivityMasterkeySecondGuideBinding extends ViewDataBinding {
  @NonNull
  public final TextView aceSecondGuideBtn;

  @NonNull
  public final ImageView aceSecondGuideClose;

  @NonNull
  public final TextView aceSecondGuideSign;

  @NonNull
  public final TextView masterSecondGuideSkuInfo;

  /**
   * Only stores the views; _localFieldCount, the number of observed fields, is passed on to
   * ViewDataBinding.
   */
  protected ActivityMasterkeySecondGuideBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView aceSecondGuideBtn, ImageView aceSecondGuideClose,
      TextView aceSecondGuideSign, TextView masterSecondGuideSkuInfo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.aceSecondGuideBtn = aceSecondGuideBtn;
    this.aceSecondGuideClose = aceSecondGuideClose;
    this.aceSecondGuideSign = aceSecondGuideSign;
    this.masterSecondGuideSkuInfo = masterSecondGuideSkuInfo;
  }

  @NonNull
  public static ActivityMasterkeySecondGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters, and the caller adds the
    // returned root view itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMasterkeySecondGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityMasterkeySecondGuideBinding>inflateInternal(inflater, R.layout.activity_masterkey_second_guide, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMasterkeySecondGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMasterkeySecondGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root view gets no parent layout parameters and is not attached.
    return ViewDataBinding.<ActivityMasterkeySecondGuideBinding>inflateInternal(inflater, R.layout.activity_masterkey_second_guide, null, false, component);
  }

  @NonNull
  public static ActivityMasterkeySecondGuideBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMasterkeySecondGuideBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of this layout; the cast narrows the general binding result to
    // this type.
    return (ActivityMasterkeySecondGuideBinding)bind(component, view, R.layout.activity_masterkey_second_guide);
  }
}
