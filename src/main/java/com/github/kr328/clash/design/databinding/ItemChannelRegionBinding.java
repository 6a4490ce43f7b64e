package com.github.kr328.clash.design.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the three child views of a channel region item; has no bound variables, so nothing here
 * observes data.
 */
public abstract class ItemChannelRegionBinding extends ViewDataBinding {
    public static final int clinitFlag = 0;
    @NonNull
    public final ImageView ivRegionSelect;
    @NonNull
    public final ImageView ivSelect;
    @NonNull
    public final TextView tvRegion;

    /**
     * The 0 passed on is the count of observable fields, matching the empty field handling in the
     * subclass.
     */
    public ItemChannelRegionBinding(Object bindingComponent, View view, ImageView ivRegionSelect, ImageView ivSelect, TextView tvRegion) {
        super(bindingComponent, view, 0);
        this.ivRegionSelect = ivRegionSelect;
        this.ivSelect = ivSelect;
        this.tvRegion = tvRegion;
    }
}
