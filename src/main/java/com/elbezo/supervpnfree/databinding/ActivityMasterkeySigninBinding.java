/*
 * Exposes the sign-in layout's nine views as final fields: the close image, the email and password
 * inputs, an email clear image, a CheckBox named imgPwd, an error text, the sign-in button text,
 * and the register and policy links. The static inflate overloads build a fresh tree from
 * activity_masterkey_signin, and bind wraps an existing one. Both hand off to ViewDataBinding,
 * whose result is cast to this type.
 */
package com.elbezo.supervpnfree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elbezo.supervpnfree.R;

public abstract class ActivityMasterkeySigninBinding extends ViewDataBinding {
  @NonNull
  public final ImageView hawaLoginEmailClear;

  @NonNull
  public final CheckBox imgPwd;

  @NonNull
  public final TextView masterBtnSignin;

  @NonNull
  public final EditText masterLoginEmailPassword;

  @NonNull
  public final TextView masterSignPolicyLink;

  @NonNull
  public final EditText masterSigninEmailHint;

  @NonNull
  public final TextView masterSigninErrortip;

  @NonNull
  public final ImageView masterSinginClose;

  @NonNull
  public final TextView masterSinginToregister;

  /**
   * The parent is told how many fields it observes; the views are kept as given and never
   * reassigned.
   */
  protected ActivityMasterkeySigninBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView hawaLoginEmailClear, CheckBox imgPwd,
      TextView masterBtnSignin, EditText masterLoginEmailPassword, TextView masterSignPolicyLink,
      EditText masterSigninEmailHint, TextView masterSigninErrortip, ImageView masterSinginClose,
      TextView masterSinginToregister) {
    super(_bindingComponent, _root, _localFieldCount);
    this.hawaLoginEmailClear = hawaLoginEmailClear;
    this.imgPwd = imgPwd;
    this.masterBtnSignin = masterBtnSignin;
    this.masterLoginEmailPassword = masterLoginEmailPassword;
    this.masterSignPolicyLink = masterSignPolicyLink;
    this.masterSigninEmailHint = masterSigninEmailHint;
    this.masterSigninErrortip = masterSigninErrortip;
    this.masterSinginClose = masterSinginClose;
    this.masterSinginToregister = masterSinginToregister;
  }

  @NonNull
  public static ActivityMasterkeySigninBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root may be null; with attachToRoot true the new tree is added to it, otherwise root only
    // supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMasterkeySigninBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The component argument is taken as Object and handed to inflateInternal with this layout's
    // id.
    return ViewDataBinding.<ActivityMasterkeySigninBinding>inflateInternal(inflater, R.layout.activity_masterkey_signin, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMasterkeySigninBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMasterkeySigninBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form, with no parent and no attach.
    return ViewDataBinding.<ActivityMasterkeySigninBinding>inflateInternal(inflater, R.layout.activity_masterkey_signin, null, false, component);
  }

  @NonNull
  public static ActivityMasterkeySigninBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMasterkeySigninBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from activity_masterkey_signin.
    return (ActivityMasterkeySigninBinding)bind(component, view, R.layout.activity_masterkey_signin);
  }
}
