/*
 * Typed handles for the design_lux_web layout: its title frame, the rlStart container, the root
 * ConstraintLayout and a WebView, plus one bound variable of type LuxWebViewDesign. inflate builds
 * R.layout.design_lux_web through the library, the subclass fills the fields, and setSelf stores
 * the variable that getSelf returns.
 */
package com.github.kr328.clash.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.privomex.design.LuxWebViewDesign;
import com.privomex.master.ae.safe.best.free.vpn.R;

public abstract class DesignLuxWebBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout frameTitle;
    @NonNull
    public final RelativeLayout rlStart;
    @NonNull
    public final ConstraintLayout rootCl;
    @NonNull
    public final WebView webView;

    /**
     * Null until setSelf runs. The subclass uses this value's Surface to set the top padding of
     * rootCl.
     */
    public LuxWebViewDesign mSelf;

    public DesignLuxWebBinding(Object obj, View view, FrameLayout frameTitle, RelativeLayout rlStart, ConstraintLayout rootCl, WebView webView) {
        // One observable slot, which the subclass uses for the design's Surface.
        super(obj, view, 1);
        this.frameTitle = frameTitle;
        this.rlStart = rlStart;
        this.rootCl = rootCl;
        this.webView = webView;
    }

    /**
     * Implementations store the value, mark it dirty and schedule a rebind.
     */
    public abstract void setSelf(@Nullable LuxWebViewDesign luxWebViewDesign);

    @Nullable
    public LuxWebViewDesign getSelf() {
        return mSelf;
    }

    @NonNull
    public static DesignLuxWebBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.design_lux_web, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
