/*
 * Typed handles for the item_channel_country layout: a FrameLayout flExpand, an ImageView
 * ivExpand, a nested RecyclerView rvChild and a TextView tvCountry. No variables are bound, so
 * callers fill and toggle these views directly. inflate creates R.layout.item_channel_country and
 * returns the binding the library maps to it.
 */
package com.github.kr328.clash.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.privomex.master.ae.safe.best.free.vpn.R;

public abstract class ItemChannelCountryBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout flExpand;
    @NonNull
    public final ImageView ivExpand;
    /**
     * A nested list; its adapter and layout manager are not set here and must come from the
     * caller.
     */
    @NonNull
    public final RecyclerView rvChild;
    @NonNull
    public final TextView tvCountry;

    public ItemChannelCountryBinding(Object obj, View view, FrameLayout flExpand, ImageView ivExpand, RecyclerView rvChild, TextView tvCountry) {
        // 0 observable slots, because nothing in this layout is data-bound.
        super(obj, view, 0);
        this.flExpand = flExpand;
        this.ivExpand = ivExpand;
        this.rvChild = rvChild;
        this.tvCountry = tvCountry;
    }

    @NonNull
    public static ItemChannelCountryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_channel_country, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
