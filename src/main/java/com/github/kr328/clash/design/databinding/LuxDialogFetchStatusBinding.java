/*
 * Abstract binding for the fetch-status dialog layout, exposing its linear progress indicator and
 * text view. inflate goes through the data-binding runtime, which resolves the layout to its
 * concrete subclass.
 */
package com.github.kr328.clash.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.privomex.master.ae.safe.best.free.vpn.R;

public abstract class LuxDialogFetchStatusBinding extends ViewDataBinding {
    public static final int clinitFlag = 0;
    @NonNull
    public final LinearProgressIndicator progressIndicator;
    @NonNull
    public final TextView text;

    /**
     * Receives the views already looked up by the subclass. The zero count tells the superclass
     * there are no observable fields to watch.
     */
    public LuxDialogFetchStatusBinding(Object bindingComponent, View view, LinearProgressIndicator progressIndicator, TextView text) {
        super(bindingComponent, view, 0);
        this.progressIndicator = progressIndicator;
        this.text = text;
    }

    @NonNull
    public static LuxDialogFetchStatusBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.lux_dialog_fetch_status, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
