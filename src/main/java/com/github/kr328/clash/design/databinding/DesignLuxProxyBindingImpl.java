/*
 * Binds the proxy list layout to a LuxProxyDesign and pushes the top inset of self.surface into
 * the top padding of the root LinearLayout. setSelf and surface changes set bits in mDirtyFlags
 * and request a rebind. executeBindings clears the bits under the lock, moves observer slot 0 to
 * the current surface and applies the padding.
 */
package com.github.kr328.clash.design.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.github.kr328.clash.design.BR;
import com.github.kr328.clash.design.Design;
import com.github.kr328.clash.design.ui.Insets;
import com.github.kr328.clash.design.ui.Surface;
import com.privomex.design.LuxProxyDesign;
import com.privomex.master.ae.safe.best.free.vpn.R;

public final class DesignLuxProxyBindingImpl extends DesignLuxProxyBinding  {

    /**
     * Slots 1 to 9 hold views found by id only; slot 0 is the root, the only view with a binding.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appbar_layout, 1);
        sViewsWithIds.put(R.id.rlStart, 2);
        sViewsWithIds.put(R.id.ivStart, 3);
        sViewsWithIds.put(R.id.tvTitle, 4);
        sViewsWithIds.put(R.id.rlEnd, 5);
        sViewsWithIds.put(R.id.ivEnd, 6);
        sViewsWithIds.put(R.id.llSmartChannel, 7);
        sViewsWithIds.put(R.id.vSmartSelected, 8);
        sViewsWithIds.put(R.id.rv, 9);
    }
    /**
     * Root LinearLayout, bound here for padding; the superclass has no field for it.
     */
    @NonNull
    public final LinearLayout mboundView0;

    public DesignLuxProxyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the size of the bindings array, covering slots 0 to 9.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
    }
    private DesignLuxProxyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order follows the superclass constructor, so slot 7 becomes llSmartChannel and
        // slot 9 rv.
        super(bindingComponent, root
            , (LinearLayout) bindings[7]
            , (RelativeLayout) bindings[2]
            , (RecyclerView) bindings[9]
            , (ImageView) bindings[8]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the tag that mapBindings read to find the root.
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so it can be found again from it.
        root.setTag(R.id.dataBinding, this);
        // 0x8 marks every binding as dirty
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.self == variableId) {
            setSelf((LuxProxyDesign) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void setSelf(@Nullable LuxProxyDesign Self) {
        this.mSelf = Self;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.self);
        super.requestRebind();
    }
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeSelfSurface((Surface) object, fieldId);
        }
        return false;
    }
    /**
     * A whole-Surface change sets 0x1 and an insets change sets 0x4; any other field returns
     * false.
     */
    private boolean onChangeSelfSurface(Surface selfSurface, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.insets) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Design self = mSelf;
        int selfSurfaceInsetsTop = 0;
        Surface selfSurface = null;
        Insets selfSurfaceInsets = null;

        // All four bits (0x1, 0x2, 0x4 and 0x8) lie in 0xf, so any pending change recomputes the
        // inset.
        if ((dirtyFlags & 0xfL) != 0) {

                if (self != null) {
                    // read self.surface
                    selfSurface = self.surface;
                }
                // With a null selfSurface, slot 0 observes nothing.
                updateRegistration(0, selfSurface);

                if (selfSurface != null) {
                    // read self.surface.insets
                    selfSurfaceInsets = selfSurface.insets;
                }

                // If self, its surface or the insets are null, the top stays 0 and the root
                // padding becomes 0.
                if (selfSurfaceInsets != null) {
                    // read self.surface.insets.top
                    selfSurfaceInsetsTop = selfSurfaceInsets.top;
                }
        }
        if ((dirtyFlags & 0xfL) != 0) {

            ViewBindingAdapter.setPaddingTop(this.mboundView0, selfSurfaceInsetsTop);
        }
    }
    /**
     * Bits: 0x1 whole surface, 0x2 self, 0x4 insets, 0x8 full rebind. The constructor body
     * replaces this all-ones initializer with 0x8.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;
}
