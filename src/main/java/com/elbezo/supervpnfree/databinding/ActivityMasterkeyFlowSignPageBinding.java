/*
 * Wraps the activity_masterkey_flow_sign_page layout in eight typed view fields: a close icon,
 * several TextView labels, a divider typed as a plain View and a RecyclerViewReal list. Instances
 * come from inflate, which reaches ViewDataBinding.inflateInternal with this layout id, or from
 * bind on an existing tree. Either way the library returns the concrete subclass. The constructor
 * assigns the final fields once, and callers use them directly afterwards.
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

import com.elbezo.keyvpnbase.views.RecyclerViewReal;
import com.elbezo.supervpnfree.R;

public abstract class ActivityMasterkeyFlowSignPageBinding extends ViewDataBinding {
  @NonNull
  public final ImageView masterFlowClose;

  @NonNull
  public final TextView masterFlowFreeEveryday;

  /**
   * Typed as plain View rather than a widget subclass, so only View methods are available without
   * a cast.
   */
  @NonNull
  public final View masterFlowLine;

  @NonNull
  public final TextView masterFlowNum;

  @NonNull
  public final RecyclerViewReal masterFlowRecycle;

  @NonNull
  public final TextView masterFlowReward;

  @NonNull
  public final TextView masterFlowSubtitle;

  @NonNull
  public final TextView masterFlowTitle;

  /**
   * Arguments follow the field declaration order. The subclass draws them from its slot array out
   * of layout order, so masterFlowTitle comes from slot 2 and is passed last. The ViewDataBinding
   * constructor runs before any field is set.
   */
  protected ActivityMasterkeyFlowSignPageBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView masterFlowClose, TextView masterFlowFreeEveryday,
      View masterFlowLine, TextView masterFlowNum, RecyclerViewReal masterFlowRecycle,
      TextView masterFlowReward, TextView masterFlowSubtitle, TextView masterFlowTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.masterFlowClose = masterFlowClose;
    this.masterFlowFreeEveryday = masterFlowFreeEveryday;
    this.masterFlowLine = masterFlowLine;
    this.masterFlowNum = masterFlowNum;
    this.masterFlowRecycle = masterFlowRecycle;
    this.masterFlowReward = masterFlowReward;
    this.masterFlowSubtitle = masterFlowSubtitle;
    this.masterFlowTitle = masterFlowTitle;
  }

  @NonNull
  public static ActivityMasterkeyFlowSignPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component. root and attachToRoot keep their usual LayoutInflater meaning.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMasterkeyFlowSignPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id here determines which binding class is built, and the cast to
    // ActivityMasterkeyFlowSignPageBinding relies on that id.
    return ViewDataBinding.<ActivityMasterkeyFlowSignPageBinding>inflateInternal(inflater, R.layout.activity_masterkey_flow_sign_page, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMasterkeyFlowSignPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMasterkeyFlowSignPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and without attaching, so the returned root must be added to a
    // hierarchy by the caller.
    return ViewDataBinding.<ActivityMasterkeyFlowSignPageBinding>inflateInternal(inflater, R.layout.activity_masterkey_flow_sign_page, null, false, component);
  }

  public static ActivityMasterkeyFlowSignPageBinding bind(@NonNull View view) {
    // Binds a tree that is already inflated, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMasterkeyFlowSignPageBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must belong to activity_masterkey_flow_sign_page, because the id passed here
    // selects the binding type that the cast expects.
    return (ActivityMasterkeyFlowSignPageBinding)bind(component, view, R.layout.activity_masterkey_flow_sign_page);
  }
}
