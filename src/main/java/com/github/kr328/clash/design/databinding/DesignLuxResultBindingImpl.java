/*
 * Concrete binding for the result screen: it resolves its views by id and keeps the root's top
 * padding equal to the top inset of the design's Surface. Changes arrive three ways: setSelf, a
 * Surface property change reported through onFieldChange, or invalidateAll. Each one sets a bit in
 * mDirtyFlags and asks for a rebind. executeBindings then takes and clears the bits under the
 * lock, moves the observer to the current Surface and applies the padding.
 */
package com.github.kr328.clash.design.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.github.kr328.clash.design.BR;
import com.github.kr328.clash.design.ui.Insets;
import com.github.kr328.clash.design.ui.Surface;
import com.privomex.design.LuxResultDesign;
import com.privomex.master.ae.safe.best.free.vpn.R;

public final class DesignLuxResultBindingImpl extends DesignLuxResultBinding {
    /**
     * Bit set of pending work: 1 means the Surface was replaced or all its fields changed, 2 means
     * self was reassigned, 4 means the Surface insets changed and 8 means full invalidation. Zero
     * means nothing is waiting to be bound.
     */
    public long mDirtyFlags;
    @NonNull
    public final LinearLayout mboundView0;
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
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
        sViewsWithIds.put(R.id.addTimeLayoutBg, 8);
        sViewsWithIds.put(R.id.statusIv, 9);
        sViewsWithIds.put(R.id.statusTv, 10);
        sViewsWithIds.put(R.id.contentLayout, 11);
        sViewsWithIds.put(R.id.pb_location, 12);
        sViewsWithIds.put(R.id.iv_location, 13);
        sViewsWithIds.put(R.id.content, 14);
        sViewsWithIds.put(R.id.frame_ad, 15);
        sViewsWithIds.put(R.id.addTimeLayout, 16);
        sViewsWithIds.put(R.id.hourTv, 17);
        sViewsWithIds.put(R.id.minuteTv, 18);
        sViewsWithIds.put(R.id.secondTv, 19);
        sViewsWithIds.put(R.id.adHour1Btn, 20);
        sViewsWithIds.put(R.id.hour1FreeTv, 21);
        sViewsWithIds.put(R.id.adHour2Btn, 22);
        sViewsWithIds.put(R.id.hour2FreeTv, 23);
    }

    public DesignLuxResultBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        // 24 is one more than the highest slot index here, so every mapped id has a cell. An id
        // absent from the inflated tree leaves its cell null.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 24, sIncludes, sViewsWithIds));
    }

    private DesignLuxResultBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order; for example adHour1Btn
        // comes from slot 20 and frameTitle from slot 1. Any change to the id table must be
        // matched here.
        super(dataBindingComponent, view, (RelativeLayout) bindings[20], (RelativeLayout) bindings[22], (LinearLayout) bindings[16], (ImageView) bindings[8], (TextView) bindings[14], (LinearLayout) bindings[11], (FrameLayout) bindings[15], (FrameLayout) bindings[1], (TextView) bindings[17], (ImageView) bindings[13], (TextView) bindings[18], (ProgressBar) bindings[12], (RelativeLayout) bindings[3], (TextView) bindings[19], (ImageView) bindings[9], (TextView) bindings[10]);
        // -1 marks everything dirty while setup runs; it is replaced by the invalidate-all bit
        // just below.
        this.mDirtyFlags = -1L;
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the tag that the binding layout leaves on the root view.
        this.mboundView0.setTag(null);
        // Stores this binding on the root so DataBindingUtil can look it up from the view.
        view.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // Bit 8 forces the first executeBindings to apply padding even before setSelf. With
            // mSelf still null, that padding is 0.
            this.mDirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the pending bits rather than adding to them; bit 8 alone is enough
                // because executeBindings rebinds on any bit within mask 15.
                mDirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.self == variableId) {
            setSelf((LuxResultDesign) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean hasPendingBindings() {
        // True while any bit is set, including the time between a change and the scheduled
        // executeBindings.
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered observable, the Surface registered in executeBindings, so
        // changes on any other slot are ignored.
        if (localFieldId != 0) {
            return false;
        }
        return onChangeSurface((Surface) object, fieldId);
    }

    /**
     * Returns true only for changes that can affect the padding, which makes the base class
     * schedule a rebind. A change to any other Surface property returns false and leaves the flags
     * untouched.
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

    @Override // com.github.kr328.clash.design.databinding.DesignLuxResultBinding
    public final void setSelf(@Nullable LuxResultDesign luxResultDesign) {
        this.mSelf = luxResultDesign;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        // Notifies observers of this binding that self changed, then schedules a pass. The bit
        // must be set before this; otherwise executeBindings would find nothing dirty and skip the
        // padding.
        notifyPropertyChanged(BR.self);
        super.requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void executeBindings() {
        long dirtyFlags;
        int selfSurfaceInsetsTop = 0;
        synchronized (this) {
            // The flags are copied and cleared together, so a change made during the pass sets a
            // fresh bit and causes another pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        LuxResultDesign luxResultDesign = this.mSelf;
        // 15 covers all four bits. For example, after setSelf alone dirtyFlags is 2, and 2 & 15 =
        // 2, so the Surface is re-read and the padding reapplied.
        long j2 = dirtyFlags & 15;
        if (j2 != 0) {
            Surface surface = luxResultDesign != null ? luxResultDesign.getSurface() : null;
            // Moves the slot-0 observer to the current Surface and drops the old one. A null
            // Surface only unregisters, so nothing is watched until a design with a Surface is
            // set.
            updateRegistration(0, surface);
            Insets insets = surface != null ? surface.getInsets() : null;
            // A null self, Surface or Insets all fall through with the default top of 0.
            if (insets != null) {
                selfSurfaceInsetsTop = insets.getTop();
            }
        }
        if (j2 != 0) {
            // A zero inset here clears any padding applied in an earlier pass.
            ViewBindingAdapter.setPaddingTop(this.mboundView0, selfSurfaceInsetsTop);
        }
    }
}
