/*
 * Exposes the views of the activity_master_first_guide layout as typed fields and provides the
 * static entry points that create an instance. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with that layout id, while the bind overloads wrap a view tree
 * that already exists. Both paths return the concrete subclass that the data binding library
 * builds for the layout. The fields are final and set once by the constructor, so callers read
 * them right after inflation instead of calling findViewById.
 */
package com.elbezo.supervpnfree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.elbezo.supervpnfree.R;

public abstract class ActivityMasterFirstGuideBinding extends ViewDataBinding {
  @NonNull
  public final TextView bugVipBtn;

  @NonNull
  public final TextView guideSignIn;

  @NonNull
  public final LinearLayout ll;

  @NonNull
  public final ImageView masterFirstguideClose;

  @NonNull
  public final TextView masterFirstguideText;

  @NonNull
  public final TextView tvBasic;

  @NonNull
  public final ViewPager viewpager;

  /**
   * Only a subclass can call this. _localFieldCount is the number of observable fields that
   * subclass watches, and it is passed straight to the ViewDataBinding constructor, which has to
   * run before the view references are stored.
   */
  protected ActivityMasterFirstGuideBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView bugVipBtn, TextView guideSignIn, LinearLayout ll, ImageView masterFirstguideClose,
      TextView masterFirstguideText, TextView tvBasic, ViewPager viewpager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bugVipBtn = bugVipBtn;
    this.guideSignIn = guideSignIn;
    this.ll = ll;
    this.masterFirstguideClose = masterFirstguideClose;
    this.masterFirstguideText = masterFirstguideText;
    this.tvBasic = tvBasic;
    this.viewpager = viewpager;
  }

  @NonNull
  public static ActivityMasterFirstGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component so this behaves like the four-argument form. When
    // attachToRoot is true, the standard LayoutInflater rule applies and the inflated tree is
    // added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMasterFirstGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id fixes which binding class comes back, so the generic cast into
    // ActivityMasterFirstGuideBinding holds only for this layout.
    return ViewDataBinding.<ActivityMasterFirstGuideBinding>inflateInternal(inflater, R.layout.activity_master_first_guide, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMasterFirstGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMasterFirstGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses a null parent and false for attachToRoot, so the returned root is attached to nothing
    // and the caller must add it to a hierarchy.
    return ViewDataBinding.<ActivityMasterFirstGuideBinding>inflateInternal(inflater, R.layout.activity_master_first_guide, null, false, component);
  }

  public static ActivityMasterFirstGuideBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMasterFirstGuideBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from activity_master_first_guide, because the library
    // picks the binding class from the layout id given here.
    return (ActivityMasterFirstGuideBinding)bind(component, view, R.layout.activity_master_first_guide);
  }
}
