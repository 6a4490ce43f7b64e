/*
 * Concrete binding for item_channel_country: it resolves four ids into a five-slot array, hands
 * them to the superclass, and clears the root's tag without keeping the root in a field. With no
 * variables or observables, the dirty bit only records a requested pass, which executeBindings
 * clears.
 */
package com.github.kr328.clash.design.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.privomex.master.ae.safe.best.free.vpn.R;

public final class ItemChannelCountryBindingImpl extends ItemChannelCountryBinding {
    /**
     * Only value 1 is ever set.
     */
    public long mDirtyFlags;
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 4 follow the id order here; slot 0 is the root.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tvCountry, 1);
        sViewsWithIds.put(R.id.ivExpand, 2);
        sViewsWithIds.put(R.id.flExpand, 3);
        sViewsWithIds.put(R.id.rvChild, 4);
    }

    public ItemChannelCountryBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 5, sIncludes, sViewsWithIds));
    }

    private ItemChannelCountryBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        // In parameter order: flExpand comes from slot 3, ivExpand from slot 2, rvChild from slot
        // 4 and tvCountry from slot 1.
        super(dataBindingComponent, view, (FrameLayout) bindings[3], (ImageView) bindings[2], (RecyclerView) bindings[4], (TextView) bindings[1]);
        this.mDirtyFlags = -1L;
        ((LinearLayout) bindings[0]).setTag(null);
        // Stores the binding on the root for DataBindingUtil lookups. The root itself is still
        // reachable through getRoot.
        view.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // A pending bit, so the first pass gets scheduled and hasPendingBindings is true until
            // it runs.
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is registered, so this never triggers a rebind.
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void executeBindings() {
        synchronized (this) {
            // Clearing the flag is the whole pass.
            this.mDirtyFlags = 0L;
        }
    }
}
