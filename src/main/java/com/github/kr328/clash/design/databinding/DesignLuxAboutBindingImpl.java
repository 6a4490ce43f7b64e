/*
 * Binds the about screen layout to its design object, and its only visible effect is the root
 * view's top padding, taken from the top inset of the design's surface. Changes arrive by two
 * routes: setSelf for a new design, and the surface observer in slot 0, which turns a whole-object
 * change or an insets change into dirty bits. Each route only sets bits and requests a rebind.
 * executeBindings later consumes the bits, walks self, surface, insets and top, and writes the
 * padding.
 */
package com.github.kr328.clash.design.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.github.kr328.clash.design.BR;
import com.privomex.master.ae.safe.best.free.vpn.R;

/* 
* 该类是databinding产生的 
*
*/

public final class DesignLuxAboutBindingImpl extends DesignLuxAboutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps layout view ids to slots in the array that mapBindings fills. Slot 0 is the root,
        // which has no entry here, so the ids fill slots 1 to 10 and 11 slots are requested below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.frameTitle, 1);
        sViewsWithIds.put(R.id.appbar_layout, 2);
        sViewsWithIds.put(R.id.rlStart, 3);
        sViewsWithIds.put(R.id.ivStart, 4);
        sViewsWithIds.put(R.id.tvTitle, 5);
        sViewsWithIds.put(R.id.rlEnd, 6);
        sViewsWithIds.put(R.id.ivEnd, 7);
        sViewsWithIds.put(R.id.text_speed_name, 8);
        sViewsWithIds.put(R.id.tv_version, 9);
        sViewsWithIds.put(R.id.cl_privacy_policy, 10);
    }
    // views
    @NonNull
    public final RelativeLayout mboundView0;

    public DesignLuxAboutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private DesignLuxAboutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.TextView) bindings[9]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the marker tag the inflated root carried, then setRootTag ties the root view to
        // this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Forces a first bind even before any design is given; with no design the chain yields
        // nothing and the top padding becomes 0.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the flag with no field behind it. Setting it alone marks everything for
                // refresh and replaces the all-ones start value.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any id other than self is refused with false, so the caller can tell the variable does
        // not belong to this layout.
        if (BR.self == variableId) {
            setSelf((com.privomex.design.LuxAboutDesign) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setSelf(@Nullable com.privomex.design.LuxAboutDesign Self) {
        this.mSelf = Self;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.self);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeSelfSurface((com.github.kr328.clash.design.ui.Surface) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSelfSurface(com.github.kr328.clash.design.ui.Surface SelfSurface, int fieldId) {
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
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and clears the bits under the lock, so a change made while binding sets fresh
            // bits and gets its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int selfSurfaceInsetsTop = 0;
        com.github.kr328.clash.design.Design self = mSelf;
        com.github.kr328.clash.design.ui.Insets selfSurfaceInsets = null;
        com.github.kr328.clash.design.ui.Surface selfSurface = null;

        if ((dirtyFlags & 0xfL) != 0) {



                if (self != null) {
                    // read self.surface
                    selfSurface = self.getSurface();
                }
                // Moves the slot 0 observer to the current surface, or drops it when the surface
                // is null, so an older surface no longer triggers rebinds.
                updateRegistration(0, selfSurface);


                if (selfSurface != null) {
                    // read self.surface.insets
                    selfSurfaceInsets = selfSurface.getInsets();
                }


                if (selfSurfaceInsets != null) {
                    // read self.surface.insets.top
                    selfSurfaceInsetsTop = selfSurfaceInsets.getTop();
                }
        }
        // batch finished
        if ((dirtyFlags & 0xfL) != 0) {
            // Any of the four bits passes the 0xf mask. For example, an insets change sets 0x4,
            // 0x4 & 0xf is 4, and a top of 48 gives 48 px of padding, while a null anywhere in the
            // chain gives 0.
            ViewBindingAdapter.setPaddingTop(this.mboundView0, selfSurfaceInsetsTop);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): self.surface
        flag 1 (0x2L): self
        flag 2 (0x4L): self.surface.insets
        flag 3 (0x8L): null
    flag mapping end*/
}
