/*
 * Concrete splash binding: it resolves four ids into a five-slot array, passes three of them to
 * the superclass and keeps the root FrameLayout. No variables or observables are bound, so the
 * dirty flag only records that a pass was requested, and executeBindings merely clears it. The
 * base class still schedules that pass after construction and after invalidateAll.
 */
package com.github.kr328.clash.design.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.privomex.master.ae.safe.best.free.vpn.R;

public final class DesignLuxSplashBindingImpl extends DesignLuxSplashBinding {
    /**
     * Only value 2 is ever set, by the constructor and by invalidateAll; it has no effect on any
     * view.
     */
    public long mDirtyFlags;
    @NonNull
    public final FrameLayout mboundView0;
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The ids fill slots 1 to 4; slot 0 is the root.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slot 1 is mapped but is not exposed as a field.
        sViewsWithIds.put(R.id.image_view, 1);
        sViewsWithIds.put(com.privomex.master.ae.safe.best.free.vpn.R.id.splash_tv, 2);
        sViewsWithIds.put(com.privomex.master.ae.safe.best.free.vpn.R.id.edit_btn, 3);
        sViewsWithIds.put(com.privomex.master.ae.safe.best.free.vpn.R.id.loading_view, 4);
    }

    public DesignLuxSplashBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        // 5 cells cover slots 0 to 4.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 5, sIncludes, sViewsWithIds));
    }

    private DesignLuxSplashBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        // editBtn comes from slot 3, loadingView from slot 4 and splashTv from slot 2, in
        // superclass parameter order rather than slot order.
        super(dataBindingComponent, view, (TextView) bindings[3], (LottieAnimationView) bindings[4], (TextView) bindings[2]);
        this.mDirtyFlags = -1L;
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Lets DataBindingUtil find this binding from the root view.
        view.setTag(com.privomex.master.ae.safe.best.free.vpn.R.id.dataBinding, this);
        synchronized (this) {
            // Marks a pass as pending, so hasPendingBindings reports true until executeBindings
            // runs.
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 2L;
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
        // Nothing is registered, so no field change can call for a rebind.
        return false;
    }

    @Override // com.github.kr328.clash.design.databinding.DesignLuxSplashBinding
    public final void setSelf() {
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void executeBindings() {
        // Clearing the flag is the whole pass, and it ends the pending state.
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }
}
