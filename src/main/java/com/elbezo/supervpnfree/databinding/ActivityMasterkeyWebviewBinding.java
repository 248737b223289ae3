/*
 * Gives typed access to the views of the activity_masterkey_webview layout. The static inflate and
 * bind methods pass R.layout.activity_masterkey_webview to ViewDataBinding, which either builds
 * the view tree or wraps an existing one, and returns a concrete subclass whose constructor fills
 * the six public view fields. Overloads without a component argument fetch DataBindingUtil's
 * default component and forward to the versions that take one.
 */
package com.elbezo.supervpnfree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.support.view.NestedScrollWebView;
import com.elbezo.supervpnfree.R;

/**
 * ActivityMasterkeyWebviewBinding (data binding wrapper)
 */
public abstract class ActivityMasterkeyWebviewBinding extends ViewDataBinding {
    /**
     * includeNowork and includeTryAgain are typed only as View, so callers get nothing beyond View
     * methods from these two fields without casting.
     */
    public final View includeNowork;
    public final View includeTryAgain;
    public final RelativeLayout llHeaderPanel;
    public final ImageView masterWebviewBack;
    public final TextView masterWebviewTitle;
    public final NestedScrollWebView webView;

    /**
     * fieldCount is passed to ViewDataBinding unchanged. Each view argument is stored in the
     * public field of the same name, in the order given.
     */
    protected ActivityMasterkeyWebviewBinding(Object bindingComponent, View root, int fieldCount, View includeNowork, View includeTryAgain, RelativeLayout llHeaderPanel, ImageView masterWebviewBack, TextView masterWebviewTitle, NestedScrollWebView webView) {
        super(bindingComponent, root, fieldCount);
        this.includeNowork = includeNowork;
        this.includeTryAgain = includeTryAgain;
        this.llHeaderPanel = llHeaderPanel;
        this.masterWebviewBack = masterWebviewBack;
        this.masterWebviewTitle = masterWebviewTitle;
        this.webView = webView;
    }

    public static ActivityMasterkeyWebviewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityMasterkeyWebviewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // The cast assumes this layout resource maps to a subclass of this binding type.
        return (ActivityMasterkeyWebviewBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_masterkey_webview, root, attachToRoot, component);
    }

    public static ActivityMasterkeyWebviewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityMasterkeyWebviewBinding inflate(LayoutInflater inflater, Object component) {
        // Passes a null parent and false for attachToRoot, so the returned view tree is detached
        // and the caller must add getRoot() to a container itself.
        return (ActivityMasterkeyWebviewBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_masterkey_webview, null, false, component);
    }

    public static ActivityMasterkeyWebviewBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityMasterkeyWebviewBinding bind(View view, Object component) {
        // Wraps a view that is already inflated instead of creating one. The view is expected to
        // be the root of activity_masterkey_webview.
        return (ActivityMasterkeyWebviewBinding) ViewDataBinding.bind(component, view, R.layout.activity_masterkey_webview);
    }
}
