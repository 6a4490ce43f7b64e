package com.github.kr328.clash.design.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.progressindicator.LinearProgressIndicator;

/**
 * Holds the progress bar and message text of the fetch status dialog; no bound variables.
 */
public abstract class LuxDialogFetchStatusBinding extends ViewDataBinding {
    public static final int clinitFlag = 0;
    @NonNull
    public final LinearProgressIndicator progressIndicator;
    @NonNull
    public final TextView text;

    /**
     * Zero observable fields, so the subclass never reacts to field changes.
     */
    public LuxDialogFetchStatusBinding(Object bindingComponent, View view, LinearProgressIndicator progressIndicator, TextView text) {
        super(bindingComponent, view, 0);
        this.progressIndicator = progressIndicator;
        this.text = text;
    }
}
