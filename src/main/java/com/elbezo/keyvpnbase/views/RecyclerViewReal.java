/*
 * Subclasses RecyclerView without changing its behavior, so layouts can refer to this type.
 */
package com.elbezo.keyvpnbase.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The RecyclerView the app's layouts use.
 */
public class RecyclerViewReal extends RecyclerView {

    /**
     * Only the inflation constructor is provided.
     */
    public RecyclerViewReal(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
