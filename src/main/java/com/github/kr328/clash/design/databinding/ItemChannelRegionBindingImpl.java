/*
 * Concrete binding for the channel region item: it maps the layout's child view ids to array
 * slots, hands those views to the abstract parent, and tracks a single dirty flag. The layout
 * binds no variables or observables, so executeBindings only clears the flag, and
 * hasPendingBindings reports true until that pass has run.
 */
package com.github.kr328.clash.design.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.privomex.master.ae.safe.best.free.vpn.R;

public final class ItemChannelRegionBindingImpl extends ItemChannelRegionBinding {
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags = -1;

    static {
        // These slot numbers index the array built by mapBindings. Slot 0 is kept for the root,
        // which is why the array length passed below is 4.
        sViewsWithIds.put(R.id.ivRegionSelect, 1);
        sViewsWithIds.put(R.id.tvRegion, 2);
        sViewsWithIds.put(R.id.ivSelect, 3);
    }

    public ItemChannelRegionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private ItemChannelRegionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // Slots 1 and 3 are the two images and slot 2 is the text, matching the ids registered
        // above.
        super(bindingComponent, root, (ImageView) bindings[1], (ImageView) bindings[3], (TextView) bindings[2]);
        ((LinearLayout) bindings[0]).setTag(null);
        // Tagging the root lets the data-binding runtime find this binding again from the view.
        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // Marking the binding dirty before requestRebind keeps hasPendingBindings true until
            // the scheduled executeBindings resets the flag to zero.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }
}
