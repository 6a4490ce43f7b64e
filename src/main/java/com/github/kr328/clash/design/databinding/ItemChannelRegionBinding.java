/*
 * Abstract view binding for the channel region list item. It holds the two image views and the
 * text view found in that layout. inflate builds one through the data-binding runtime, which
 * resolves the layout id to a concrete subclass.
 */
package com.github.kr328.clash.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.privomex.master.ae.safe.best.free.vpn.R;

public abstract class ItemChannelRegionBinding extends ViewDataBinding {
    public static final int clinitFlag = 0;
    @NonNull
    public final ImageView ivRegionSelect;
    @NonNull
    public final ImageView ivSelect;
    @NonNull
    public final TextView tvRegion;

    /**
     * The views arrive already located. The zero passed to the superclass means no observable
     * fields are tracked.
     */
    public ItemChannelRegionBinding(Object bindingComponent, View view, ImageView ivRegionSelect, ImageView ivSelect, TextView tvRegion) {
        super(bindingComponent, view, 0);
        this.ivRegionSelect = ivRegionSelect;
        this.ivSelect = ivSelect;
        this.tvRegion = tvRegion;
    }

    @NonNull
    public static ItemChannelRegionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_channel_region, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
