/*
 * Abstract binding for the activity_masterkey_register layout. It exposes the layout's 17 id'd
 * views as public final fields: three EditText inputs, two CheckBoxes, five TextViews, two
 * ImageViews and five RelativeLayout panels. Callers obtain an instance through the static inflate
 * or bind methods. These pass R.layout.activity_masterkey_register to
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind and cast the returned binding to this
 * type. The overloads without a component argument use DataBindingUtil.getDefaultComponent(). The
 * overloads with one are deprecated. The concrete subclass fills every field through the protected
 * constructor, and nothing in this class reassigns them.
 */
package com.elbezo.supervpnfree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elbezo.supervpnfree.R;

public abstract class ActivityMasterkeyRegisterBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout llHeaderPanel;

  @NonNull
  public final TextView masterBtnRegister;

  @NonNull
  public final ImageView masterRegisterClose;

  @NonNull
  public final ImageView masterRegisterEmailClear;

  /**
   * The EditText fields give direct access to typed text; this class neither reads nor checks what
   * is entered.
   */
  @NonNull
  public final EditText masterRegisterEmailInput;

  @NonNull
  public final TextView masterRegisterPolicyLink;

  /**
   * The two password fields, Pwdone and Pwdtwo, are separate EditText views; this class makes no
   * comparison between them.
   */
  @NonNull
  public final EditText masterRegisterPwdoneInput;

  @NonNull
  public final EditText masterRegisterPwdtwoInput;

  /**
   * The CheckBox fields expose their checked state through isChecked; nothing here links them to
   * the inputs.
   */
  @NonNull
  public final CheckBox masterRegisterPweye;

  @NonNull
  public final CheckBox masterRegisterPweyeTwo;

  @NonNull
  public final TextView masterRegisterTologin;

  @NonNull
  public final RelativeLayout rlSignUpEmailPanel;

  @NonNull
  public final RelativeLayout rlSignUpPasswordConfirmPanel;

  @NonNull
  public final RelativeLayout rlSignUpPasswordPanel;

  /**
   * This TextView is only held here; its text and visibility are set by whatever code uses the
   * binding.
   */
  @NonNull
  public final TextView tvMasterRegisterErrortip;

  @NonNull
  public final TextView tvNote;

  @NonNull
  public final TextView tvRegisterAcceptLink;

  /**
   * A subclass must pass all 17 views in this order. Several neighbours share a type, such as the
   * three EditTexts or the RelativeLayout panels. A swap would still compile but point fields at
   * the wrong views.
   */
  protected ActivityMasterkeyRegisterBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout llHeaderPanel, TextView masterBtnRegister,
      ImageView masterRegisterClose, ImageView masterRegisterEmailClear,
      EditText masterRegisterEmailInput, TextView masterRegisterPolicyLink,
      EditText masterRegisterPwdoneInput, EditText masterRegisterPwdtwoInput,
      CheckBox masterRegisterPweye, CheckBox masterRegisterPweyeTwo,
      TextView masterRegisterTologin, RelativeLayout rlSignUpEmailPanel,
      RelativeLayout rlSignUpPasswordConfirmPanel, RelativeLayout rlSignUpPasswordPanel,
      TextView tvMasterRegisterErrortip, TextView tvNote, TextView tvRegisterAcceptLink) {
    // Passes _localFieldCount to ViewDataBinding before any view field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.llHeaderPanel = llHeaderPanel;
    this.masterBtnRegister = masterBtnRegister;
    this.masterRegisterClose = masterRegisterClose;
    this.masterRegisterEmailClear = masterRegisterEmailClear;
    this.masterRegisterEmailInput = masterRegisterEmailInput;
    this.masterRegisterPolicyLink = masterRegisterPolicyLink;
    this.masterRegisterPwdoneInput = masterRegisterPwdoneInput;
    this.masterRegisterPwdtwoInput = masterRegisterPwdtwoInput;
    this.masterRegisterPweye = masterRegisterPweye;
    this.masterRegisterPweyeTwo = masterRegisterPweyeTwo;
    this.masterRegisterTologin = masterRegisterTologin;
    this.rlSignUpEmailPanel = rlSignUpEmailPanel;
    this.rlSignUpPasswordConfirmPanel = rlSignUpPasswordConfirmPanel;
    this.rlSignUpPasswordPanel = rlSignUpPasswordPanel;
    this.tvMasterRegisterErrortip = tvMasterRegisterErrortip;
    this.tvNote = tvNote;
    this.tvRegisterAcceptLink = tvRegisterAcceptLink;
  }

  @NonNull
  public static ActivityMasterkeyRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup viewGroup, boolean attachToParent) {
    // Uses the app-wide default component, which is null unless one has been set.
    return inflate(inflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMasterkeyRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup viewGroup, boolean attachToParent, @Nullable Object component) {
    // With attachToParent true, the root is added to viewGroup; with false, viewGroup only
    // supplies layout parameters.
    return ViewDataBinding.<ActivityMasterkeyRegisterBinding>inflateInternal(inflater, R.layout.activity_masterkey_register, viewGroup, attachToParent, component);
  }

  @NonNull
  public static ActivityMasterkeyRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component; the root ends up without a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMasterkeyRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The null parent and false mean the root is neither attached nor given container layout
    // parameters.
    return ViewDataBinding.<ActivityMasterkeyRegisterBinding>inflateInternal(inflater, R.layout.activity_masterkey_register, null, false, component);
  }

  public static ActivityMasterkeyRegisterBinding bind(@NonNull View view) {
    // Wraps an existing view inflated from activity_masterkey_register, such as an activity's
    // content view.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMasterkeyRegisterBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds because ViewDataBinding.bind chooses the binding class from the layout id.
    return (ActivityMasterkeyRegisterBinding)bind(component, view, R.layout.activity_masterkey_register);
  }
}
