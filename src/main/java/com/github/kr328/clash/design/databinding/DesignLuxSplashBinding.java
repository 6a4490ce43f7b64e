/*
 * Holds the typed views of the design_lux_splash layout: two TextViews and a LottieAnimationView.
 * inflate builds R.layout.design_lux_splash and returns the binding the library maps to it, and
 * the subclass assigns the final fields from the inflated tree.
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

import com.airbnb.lottie.LottieAnimationView;
import com.privomex.master.ae.safe.best.free.vpn.R;

public abstract class DesignLuxSplashBinding extends ViewDataBinding {
    @NonNull
    public final TextView editBtn;
    @NonNull
    public final LottieAnimationView loadingView;
    @NonNull
    public final TextView splashTv;

    public DesignLuxSplashBinding(Object obj, View view, TextView editBtn, LottieAnimationView loadingView, TextView splashTv) {
        // 0 because this layout has no bound variable and observes no fields.
        super(obj, view, 0);
        this.editBtn = editBtn;
        this.loadingView = loadingView;
        this.splashTv = splashTv;
    }

    /**
     * Takes no argument, and the shown implementation does nothing, so no data reaches the views
     * through it.
     */
    public abstract void setSelf();

    @NonNull
    public static DesignLuxSplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.design_lux_splash, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
