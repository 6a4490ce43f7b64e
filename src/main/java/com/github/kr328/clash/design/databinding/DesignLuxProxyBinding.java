/*
 * Declares the view references and the self variable of the proxy list layout, and leaves setSelf
 * to the subclass. inflate creates the binding from design_lux_proxy with the default binding
 * component. getSelf returns the last value stored by setSelf.
 */
package com.github.kr328.clash.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.privomex.design.LuxProxyDesign;
import com.privomex.master.ae.safe.best.free.vpn.R;

public abstract class DesignLuxProxyBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout llSmartChannel;
    @NonNull
    public final RelativeLayout rlStart;
    @NonNull
    public final ImageView vSmartSelected;
    @NonNull
    public final RecyclerView rv;
    /**
     * Set by the subclass's setSelf; it stays null until then.
     */
    public LuxProxyDesign mSelf;

    public DesignLuxProxyBinding(Object _bindingComponent, View _root
        , LinearLayout llSmartChannel
        , RelativeLayout rlStart
        , RecyclerView rv
        , ImageView vSmartSelected
    ) {
        // One observed slot, which the subclass uses for self.surface.
        super(_bindingComponent, _root, 1);
        this.llSmartChannel = llSmartChannel;
        this.rlStart = rlStart;
        this.rv = rv;
        this.vSmartSelected = vSmartSelected;
    }
    public abstract void setSelf(@Nullable LuxProxyDesign Self);

    @Nullable
    public LuxProxyDesign getSelf() {
        return mSelf;
    }

    @NonNull
    public static DesignLuxProxyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Unless attachToRoot is true, root only supplies layout parameters and the view is not
        // added to it.
        return ViewDataBinding.inflateInternal(inflater, R.layout.design_lux_proxy, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
