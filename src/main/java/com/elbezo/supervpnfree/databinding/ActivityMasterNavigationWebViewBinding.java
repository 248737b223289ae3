/*
 * Holds typed references to the views of the activity_master_navigation_web_view layout: a title
 * bar with back and refresh icons, a progress bar and a WebView. Instances come either from the
 * inflate overloads, which all end in ViewDataBinding.inflateInternal with that layout id, or from
 * bind on an existing tree. In both cases the object returned is the library's subclass for this
 * layout. Each field is final and fixed when the binding is created.
 */
package com.elbezo.supervpnfree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elbezo.supervpnfree.R;

public abstract class ActivityMasterNavigationWebViewBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar mProgress;

  @NonNull
  public final RelativeLayout reWebViewTitle;

  @NonNull
  public final WebView webView;

  @NonNull
  public final ImageView webViewBack;

  @NonNull
  public final ImageView webViewRefresh;

  @NonNull
  public final TextView webViewTitle;

  /**
   * Stores the views in declaration order after the ViewDataBinding constructor has run. The
   * subclass chooses which mapped slot supplies each argument.
   */
  protected ActivityMasterNavigationWebViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ProgressBar mProgress, RelativeLayout reWebViewTitle, WebView webView,
      ImageView webViewBack, ImageView webViewRefresh, TextView webViewTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mProgress = mProgress;
    this.reWebViewTitle = reWebViewTitle;
    this.webView = webView;
    this.webViewBack = webViewBack;
    this.webViewRefresh = webViewRefresh;
    this.webViewTitle = webViewTitle;
  }

  @NonNull
  public static ActivityMasterNavigationWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards to the four-argument form with the default component. The standard LayoutInflater
    // rule for root and attachToRoot applies there.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMasterNavigationWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id passed here decides the binding type, so the cast to
    // ActivityMasterNavigationWebViewBinding depends on keeping this id unchanged.
    return ViewDataBinding.<ActivityMasterNavigationWebViewBinding>inflateInternal(inflater, R.layout.activity_master_navigation_web_view, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMasterNavigationWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMasterNavigationWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and attachToRoot false, so the caller must add the returned root
    // view to a hierarchy itself.
    return ViewDataBinding.<ActivityMasterNavigationWebViewBinding>inflateInternal(inflater, R.layout.activity_master_navigation_web_view, null, false, component);
  }

  public static ActivityMasterNavigationWebViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMasterNavigationWebViewBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must come from activity_master_navigation_web_view, because the layout id drives
    // the binding class that the cast expects.
    return (ActivityMasterNavigationWebViewBinding)bind(component, view, R.layout.activity_master_navigation_web_view);
  }
}
