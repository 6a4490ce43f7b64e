/*
 * Declares the view references and the self variable of the privacy consent layout, and leaves
 * setSelf to the concrete subclass. inflate builds the binding from design_lux_privacy_consent
 * with the default binding component. getSelf returns whatever setSelf last stored.
 */
package com.github.kr328.clash.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.privomex.design.LuxPrivacyConsentDesign;
import com.privomex.master.ae.safe.best.free.vpn.R;

public abstract class DesignLuxPrivacyConsentBinding extends ViewDataBinding {
    @NonNull
    public final TextView AcceptBtn;
    @NonNull
    public final ConstraintLayout rootCl;
    @NonNull
    public final RelativeLayout rlStart;
    @NonNull
    public final FrameLayout frameTitle;
    @NonNull
    public final WebView webView;
    /**
     * Written by the subclass's setSelf; it stays null until setSelf is first called.
     */
    public LuxPrivacyConsentDesign mSelf;

    public DesignLuxPrivacyConsentBinding(Object _bindingComponent, View _root
        , TextView AcceptBtn
        , FrameLayout frameTitle
        , RelativeLayout rlStart
        , ConstraintLayout rootCl
        , WebView webView
    ) {
        // 1 is the number of observed slots; the subclass uses slot 0 for self.surface.
        super(_bindingComponent, _root, 1);
        this.AcceptBtn = AcceptBtn;
        this.frameTitle = frameTitle;
        this.rlStart = rlStart;
        this.rootCl = rootCl;
        this.webView = webView;
    }
    public abstract void setSelf(@Nullable LuxPrivacyConsentDesign Self);

    @Nullable
    public LuxPrivacyConsentDesign getSelf() {
        return mSelf;
    }

    @NonNull
    public static DesignLuxPrivacyConsentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true, the inflated view is added to root. Otherwise root, which may be
        // null, only serves as the parent for layout parameters.
        return ViewDataBinding.inflateInternal(inflater, R.layout.design_lux_privacy_consent, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
