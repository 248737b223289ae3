/*
 * Gives typed access to the twelve views of the activity_masterkey_bug_flow layout, including five
 * LinearLayout rows, several TextView controls, a close ImageView and a RecyclerViewReal list. A
 * caller obtains an instance either by inflating that layout or by binding an already inflated
 * tree. The inflate overloads converge on ViewDataBinding.inflateInternal, and the bind overloads
 * go through the library's bind with the same layout id. The constructor fills every final field
 * once, so the references stay fixed for the binding's life.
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

import com.elbezo.keyvpnbase.views.RecyclerViewReal;
import com.elbezo.supervpnfree.R;

public abstract class ActivityMasterkeyBugFlowBinding extends ViewDataBinding {
  @NonNull
  public final TextView flowTotal;

  @NonNull
  public final LinearLayout linFive;

  @NonNull
  public final LinearLayout linFour;

  @NonNull
  public final LinearLayout linOne;

  @NonNull
  public final LinearLayout linThree;

  @NonNull
  public final LinearLayout linTwo;

  @NonNull
  public final ImageView masterBugFlowClose;

  @NonNull
  public final TextView masterBugFlowGet;

  @NonNull
  public final TextView masterBugFlowGo;

  @NonNull
  public final TextView masterBugFlowTitle;

  @NonNull
  public final RecyclerViewReal masterFlowRecyclerView;

  @NonNull
  public final TextView masterUpgradeTrafficBtn;

  /**
   * Parameters follow the field declaration order, not the order of views in the layout. The
   * subclass rearranges its slot array to match, so linOne arrives from slot 5 and linFive from
   * slot 10. The ViewDataBinding constructor must run first, before any field is assigned.
   */
  protected ActivityMasterkeyBugFlowBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView flowTotal, LinearLayout linFive, LinearLayout linFour,
      LinearLayout linOne, LinearLayout linThree, LinearLayout linTwo, ImageView masterBugFlowClose,
      TextView masterBugFlowGet, TextView masterBugFlowGo, TextView masterBugFlowTitle,
      RecyclerViewReal masterFlowRecyclerView, TextView masterUpgradeTrafficBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flowTotal = flowTotal;
    this.linFive = linFive;
    this.linFour = linFour;
    this.linOne = linOne;
    this.linThree = linThree;
    this.linTwo = linTwo;
    this.masterBugFlowClose = masterBugFlowClose;
    this.masterBugFlowGet = masterBugFlowGet;
    this.masterBugFlowGo = masterBugFlowGo;
    this.masterBugFlowTitle = masterBugFlowTitle;
    this.masterFlowRecyclerView = masterFlowRecyclerView;
    this.masterUpgradeTrafficBtn = masterUpgradeTrafficBtn;
  }

  @NonNull
  public static ActivityMasterkeyBugFlowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component and otherwise keeps the caller's root and attachToRoot, which
    // follow the usual LayoutInflater meaning.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMasterkeyBugFlowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate path reaches this call. The layout id is what lets the library return an
    // ActivityMasterkeyBugFlowBinding subclass, so the cast depends on it.
    return ViewDataBinding.<ActivityMasterkeyBugFlowBinding>inflateInternal(inflater, R.layout.activity_masterkey_bug_flow, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMasterkeyBugFlowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMasterkeyBugFlowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses a null parent and false for attachToRoot. The returned root has no parent until the
    // caller adds it.
    return ViewDataBinding.<ActivityMasterkeyBugFlowBinding>inflateInternal(inflater, R.layout.activity_masterkey_bug_flow, null, false, component);
  }

  public static ActivityMasterkeyBugFlowBinding bind(@NonNull View view) {
    // Binds an existing view with the default component. This suits a tree that was inflated
    // without going through these factory methods.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMasterkeyBugFlowBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Assumes the view was inflated from activity_masterkey_bug_flow. The id passed here selects
    // the binding class, and the cast relies on that choice.
    return (ActivityMasterkeyBugFlowBinding)bind(component, view, R.layout.activity_masterkey_bug_flow);
  }
}
