/*
 * Typed entry point for the activity_masterkey_welcome layout, which exposes no view fields, so
 * its static methods only decide how the layout is obtained. Overloads without a component fill in
 * DataBindingUtil's default component. They forward to versions that call
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with R.layout.activity_masterkey_welcome
 * and cast the result.
 */
package com.elbezo.supervpnfree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elbezo.supervpnfree.R;

/**
 * ActivityMasterkeyWelcomeBinding (data binding wrapper)
 */
public abstract class ActivityMasterkeyWelcomeBinding extends ViewDataBinding {
    /**
     * Only forwards to ViewDataBinding. The layout's views are reached through getRoot(), since no
     * fields are declared.
     */
    protected ActivityMasterkeyWelcomeBinding(Object bindingComponent, View root, int fieldCount) {
        super(bindingComponent, root, fieldCount);
    }

    public static ActivityMasterkeyWelcomeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Supplies the default component and forwards to the four-argument overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityMasterkeyWelcomeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return (ActivityMasterkeyWelcomeBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_masterkey_welcome, root, attachToRoot, component);
    }

    public static ActivityMasterkeyWelcomeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityMasterkeyWelcomeBinding inflate(LayoutInflater inflater, Object component) {
        // Uses a null parent and false for attachToRoot, so the returned tree is not attached to
        // any container.
        return (ActivityMasterkeyWelcomeBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_masterkey_welcome, null, false, component);
    }

    public static ActivityMasterkeyWelcomeBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityMasterkeyWelcomeBinding bind(View view, Object component) {
        // Wraps an existing view rather than inflating a new one.
        return (ActivityMasterkeyWelcomeBinding) ViewDataBinding.bind(component, view, R.layout.activity_masterkey_welcome);
    }
}
