/*
 * Binds the privacy consent layout to a LuxPrivacyConsentDesign. Its one bound value is the top
 * inset of self.surface, applied as top padding on rootCl. setSelf and surface changes OR bits
 * into mDirtyFlags and request a rebind. executeBindings takes and clears the bits, re-registers
 * slot 0 on the current surface and sets the padding.
 */
package com.github.kr328.clash.design.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.github.kr328.clash.design.BR;
import com.github.kr328.clash.design.Design;
import com.github.kr328.clash.design.ui.Insets;
import com.github.kr328.clash.design.ui.Surface;
import com.privomex.design.LuxPrivacyConsentDesign;
import com.privomex.master.ae.safe.best.free.vpn.R;

public final class DesignLuxPrivacyConsentBindingImpl extends DesignLuxPrivacyConsentBinding  {

    /**
     * Maps the ids of views with no binding expression to slots 1 to 9. Slot 0 is rootCl, the only
     * view with a binding.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.frameTitle, 1);
        sViewsWithIds.put(R.id.appbar_layout, 2);
        sViewsWithIds.put(R.id.rlStart, 3);
        sViewsWithIds.put(R.id.ivStart, 4);
        sViewsWithIds.put(R.id.tvTitle, 5);
        sViewsWithIds.put(R.id.rlEnd, 6);
        sViewsWithIds.put(R.id.ivEnd, 7);
        sViewsWithIds.put(R.id.webView, 8);
        sViewsWithIds.put(R.id.AcceptBtn, 9);
    }

    public DesignLuxPrivacyConsentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the size of the bindings array, covering slots 0 to 9.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
    }
    private DesignLuxPrivacyConsentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (TextView) bindings[9]
            , (FrameLayout) bindings[1]
            , (RelativeLayout) bindings[3]
            , (ConstraintLayout) bindings[0]
            , (WebView) bindings[8]
            );
        // Clears the tag that mapBindings read to find rootCl.
        this.rootCl.setTag(null);
        // Lets this binding be found again from its root view.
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
            setSelf((LuxPrivacyConsentDesign) variable);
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
    public final void setSelf(@Nullable LuxPrivacyConsentDesign Self) {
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
     * A whole-Surface change sets 0x1 and an insets change sets 0x4. Any other field returns false
     * and causes no rebind.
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

        // Every bit this class sets (0x1, 0x2, 0x4 and 0x8) lies in 0xf, so any pending change
        // recomputes the inset.
        if ((dirtyFlags & 0xfL) != 0) {

                if (self != null) {
                    // read self.surface
                    selfSurface = self.surface;
                }
                // A null selfSurface leaves nothing observed in slot 0.
                updateRegistration(0, selfSurface);

                if (selfSurface != null) {
                    // read self.surface.insets
                    selfSurfaceInsets = selfSurface.insets;
                }

                // If self, its surface or the insets are null, the top stays 0 and the padding is
                // reset to 0.
                if (selfSurfaceInsets != null) {
                    // read self.surface.insets.top
                    selfSurfaceInsetsTop = selfSurfaceInsets.top;
                }
        }
        if ((dirtyFlags & 0xfL) != 0) {

            ViewBindingAdapter.setPaddingTop(this.rootCl, selfSurfaceInsetsTop);
        }
    }
    /**
     * Bits: 0x1 whole surface, 0x2 self, 0x4 insets, 0x8 full rebind. The constructor body
     * overwrites this all-ones initializer with 0x8.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;
}
