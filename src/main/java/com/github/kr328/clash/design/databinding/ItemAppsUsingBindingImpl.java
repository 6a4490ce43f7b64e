/*
 * Concrete binding that finds four child views by id and uses the root LinearLayout itself as
 * appsUsingItem. It binds no variables and watches nothing, so the single dirty bit only marks
 * that a pass was requested, and executeBindings just clears it.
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

public final class ItemAppsUsingBindingImpl extends ItemAppsUsingBinding {
    /**
     * Only value 1 is used, set at construction and by invalidateAll.
     */
    public long mDirtyFlags;
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The ids fill slots 1 to 4; slot 0 is the root.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.app_icon, 1);
        sViewsWithIds.put(R.id.app_name, 2);
        sViewsWithIds.put(R.id.app_pg, 3);
        sViewsWithIds.put(R.id.IvSelected, 4);
    }

    public ItemAppsUsingBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        // 5 cells cover slots 0 to 4.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 5, sIncludes, sViewsWithIds));
    }

    private ItemAppsUsingBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        // IvSelected comes from slot 4 and appsUsingItem from slot 0, the root, so the root is
        // also reachable as a field.
        super(dataBindingComponent, view, (ImageView) bindings[4], (ImageView) bindings[1], (TextView) bindings[2], (TextView) bindings[3], (LinearLayout) bindings[0]);
        this.mDirtyFlags = -1L;
        this.appsUsingItem.setTag(null);
        // Lets DataBindingUtil find this binding from the row view.
        view.setTag(R.id.dataBinding, this);
        synchronized (this) {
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
        // Nothing is registered, so no change requires a rebind.
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void executeBindings() {
        synchronized (this) {
            // The pass has no views to update; clearing the bit makes hasPendingBindings return
            // false.
            this.mDirtyFlags = 0L;
        }
    }
}
