/*
 * Concrete web-screen binding that keeps the root ConstraintLayout's top padding equal to the top
 * inset of the current design's Surface. setSelf, a Surface change seen through onFieldChange, and
 * invalidateAll each set a bit in mDirtyFlags and request a rebind. executeBindings takes and
 * clears the bits, re-registers the observer on whatever Surface the design now has, and writes
 * the padding.
 */
package com.github.kr328.clash.design.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.github.kr328.clash.design.BR;
import com.github.kr328.clash.design.ui.Insets;
import com.github.kr328.clash.design.ui.Surface;
import com.privomex.design.LuxWebViewDesign;
import com.privomex.master.ae.safe.best.free.vpn.R;

public final class DesignLuxWebBindingImpl extends DesignLuxWebBinding {
    /**
     * Bits: 1 means the Surface was replaced or all its fields changed, 2 means self was set, 4
     * means the insets changed and 8 means full invalidation.
     */
    public long mDirtyFlags;
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 2, 4, 5, 6 and 7 are resolved here but not handed to any field.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.frameTitle, 1);
        sViewsWithIds.put(R.id.appbar_layout, 2);
        sViewsWithIds.put(R.id.rlStart, 3);
        sViewsWithIds.put(R.id.ivStart, 4);
        sViewsWithIds.put(R.id.tvTitle, 5);
        sViewsWithIds.put(R.id.rlEnd, 6);
        sViewsWithIds.put(R.id.ivEnd, 7);
        sViewsWithIds.put(R.id.webView, 8);
    }

    public DesignLuxWebBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        // 9 cells cover slots 0 to 8.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 9, sIncludes, sViewsWithIds));
    }

    private DesignLuxWebBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        // Slot 0, the root, becomes rootCl, so the padding set later lands on the outermost view.
        super(dataBindingComponent, view, (FrameLayout) bindings[1], (RelativeLayout) bindings[3], (ConstraintLayout) bindings[0], (WebView) bindings[8]);
        this.mDirtyFlags = -1L;
        // Clears the tag that the binding layout leaves on the root.
        this.rootCl.setTag(null);
        view.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // Bit 8 makes the first pass run before any design is set, which gives a padding of 0.
            this.mDirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Unknown ids return false. A value for BR.self that is not a LuxWebViewDesign throws
        // ClassCastException at the cast.
        boolean variableSet = true;
        if (BR.self == variableId) {
            setSelf((LuxWebViewDesign) variable);
        }
        else {
            variableSet = false;
        }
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
        // Only slot 0, the Surface, is ever registered.
        if (localFieldId != 0) {
            return false;
        }
        return onChangeSurface((Surface) object, fieldId);
    }

    /**
     * Returns true for _all and insets changes, so the base class schedules a rebind. Other
     * Surface properties do not touch the padding and return false.
     */
    private boolean onChangeSurface(Surface surface, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        } else if (fieldId != BR.insets) {
            return false;
        } else {
            synchronized (this) {
                this.mDirtyFlags |= 4;
            }
            return true;
        }
    }

    @Override // com.github.kr328.clash.design.databinding.DesignLuxWebBinding
    public final void setSelf(@Nullable LuxWebViewDesign luxWebViewDesign) {
        this.mSelf = luxWebViewDesign;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        // The bit is set before the rebind request so executeBindings finds work to do.
        notifyPropertyChanged(BR.self);
        super.requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void executeBindings() {
        long dirtyFlags;
        int selfSurfaceInsetsTop = 0;
        synchronized (this) {
            // Read and cleared together under the lock, so bits set during the pass survive to the
            // next one.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        LuxWebViewDesign luxWebViewDesign = this.mSelf;
        // Any of the four bits triggers a full recomputation; for instance, an insets change gives
        // 4 & 15 = 4.
        long j2 = dirtyFlags & 15;
        if (j2 != 0) {
            Surface surface = luxWebViewDesign != null ? luxWebViewDesign.getSurface() : null;
            // Follows the design's current Surface; a null Surface drops the old registration.
            updateRegistration(0, surface);
            Insets insets = surface != null ? surface.getInsets() : null;
            // A missing design, Surface or Insets leaves the top at 0.
            if (insets != null) {
                selfSurfaceInsetsTop = insets.getTop();
            }
        }
        if (j2 != 0) {
            ViewBindingAdapter.setPaddingTop(this.rootCl, selfSurfaceInsetsTop);
        }
    }
}
