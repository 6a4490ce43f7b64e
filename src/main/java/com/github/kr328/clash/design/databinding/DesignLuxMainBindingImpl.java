/*
 * Binds the main screen layout to a LuxMainDesign held in self and to three plain values:
 * profileName, clashRunning and areaName. Each setter stores its value, ORs a bit into mDirtyFlags
 * and asks for a rebind. executeBindings later takes and clears those bits and touches only the
 * views whose bits are set. The insets of self.surface are observed through slot 0, so an insets
 * change reaches onFieldChange and marks the padding. Nine click listeners, attached only on a
 * full rebind, send their source id back to self._internalCallbackOnClick.
 */
package com.github.kr328.clash.design.databinding;

import android.graphics.drawable.Drawable;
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
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.drawerlayout.widget.DrawerLayout;

import com.github.kr328.clash.design.BR;
import com.github.kr328.clash.design.Design;
import com.github.kr328.clash.design.generated.callback.OnClickListener;
import com.github.kr328.clash.design.ui.Insets;
import com.github.kr328.clash.design.ui.Surface;
import com.github.kr328.clash.design.view.CircleProgressBar;
import com.privomex.design.LuxMainDesign;
import com.privomex.master.ae.safe.best.free.vpn.R;

public final class DesignLuxMainBindingImpl extends DesignLuxMainBinding implements OnClickListener.Listener {

    /**
     * Maps the ids of views with no binding expression to slots 17 to 31 of the bindings array.
     * Slots 0 to 16 hold the views that do carry bindings, and the private constructor casts each
     * slot to its view type.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.addTimeLayoutBg, 17);
        sViewsWithIds.put(R.id.loading_view, 18);
        sViewsWithIds.put(R.id.notwork_error_layout, 19);
        sViewsWithIds.put(R.id.lyToolbar, 20);
        sViewsWithIds.put(R.id.vConnectionBg, 21);
        sViewsWithIds.put(R.id.circlePB, 22);
        sViewsWithIds.put(R.id.tv_tap_connection, 23);
        sViewsWithIds.put(R.id.addTimeLayout, 24);
        sViewsWithIds.put(R.id.hourTv, 25);
        sViewsWithIds.put(R.id.minuteTv, 26);
        sViewsWithIds.put(R.id.secondTv, 27);
        sViewsWithIds.put(R.id.hour1FreeTv, 28);
        sViewsWithIds.put(R.id.hour2FreeTv, 29);
        sViewsWithIds.put(R.id.llSlide, 30);
        sViewsWithIds.put(R.id.image_view, 31);
    }
    @NonNull
    public final LinearLayout mboundView1;
    @NonNull
    public final LinearLayout mboundView13;
    @NonNull
    public final LinearLayout mboundView2;
    @NonNull
    public final TextView mboundView9;
    @Nullable
    public final OnClickListener mCallback6;
    @Nullable
    public final OnClickListener mCallback2;
    @Nullable
    public final OnClickListener mCallback9;
    @Nullable
    public final OnClickListener mCallback5;
    @Nullable
    public final OnClickListener mCallback1;
    @Nullable
    public final OnClickListener mCallback8;
    @Nullable
    public final OnClickListener mCallback4;
    @Nullable
    public final OnClickListener mCallback7;
    @Nullable
    public final OnClickListener mCallback3;

    public DesignLuxMainBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 32 is the size of the bindings array, one entry for each slot from 0 to 31.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 32, null, sViewsWithIds));
    }
    private DesignLuxMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the order of the superclass constructor's parameters, not slot order,
        // so each cast must match the view stored in that slot. For example, slot 11 becomes
        // adHour1Btn and slot 0 the DrawerLayout root.
        super(bindingComponent, root
            , (RelativeLayout) bindings[11]
            , (RelativeLayout) bindings[12]
            , (LinearLayout) bindings[24]
            , (ImageView) bindings[17]
            , (LinearLayout) bindings[14]
            , (CircleProgressBar) bindings[22]
            , (DrawerLayout) bindings[0]
            , (FrameLayout) bindings[4]
            , (TextView) bindings[28]
            , (TextView) bindings[29]
            , (TextView) bindings[25]
            , (ImageView) bindings[5]
            , (ImageView) bindings[8]
            , (ImageView) bindings[3]
            , (LinearLayout) bindings[15]
            , (LinearLayout) bindings[16]
            , (LinearLayout) bindings[18]
            , (TextView) bindings[26]
            , (LinearLayout) bindings[19]
            , (ProgressBar) bindings[7]
            , (TextView) bindings[27]
            , (TextView) bindings[10]
            , (LinearLayout) bindings[6]
            , (TextView) bindings[23]
            , (View) bindings[21]);
        // Clears the tags that mapBindings read to find these views.
        this.adHour1Btn.setTag(null);
        this.adHour2Btn.setTag(null);
        this.appsUsing.setTag(null);
        this.drawerRoot.setTag(null);
        this.frameLayout.setTag(null);
        this.ivConnection.setTag(null);
        this.ivLocation.setTag(null);
        this.ivStart.setTag(null);
        this.llAbout.setTag(null);
        this.llShare.setTag(null);
        // These four views get bindings here but have no field in the superclass, so this class
        // keeps them itself.
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView13 = (LinearLayout) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView2 = (LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView9 = (TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.pbLocation.setTag(null);
        this.tvAreaName.setTag(null);
        this.tvChannelInfoTitle.setTag(null);
        // Stores this binding on the root view under R.id.dataBinding, so it can be found again
        // from the root.
        root.setTag(R.id.dataBinding, this);
        // Each listener's source id comes back in _internalCallbackOnClick: 1 mboundView2, 2
        // ivStart, 3 frameLayout, 4 tvChannelInfoTitle, 5 adHour1Btn, 6 adHour2Btn, 7 appsUsing, 8
        // llAbout, 9 llShare.
        mCallback6 = new OnClickListener(this, 6);
        mCallback2 = new OnClickListener(this, 2);
        mCallback9 = new OnClickListener(this, 9);
        mCallback5 = new OnClickListener(this, 5);
        mCallback1 = new OnClickListener(this, 1);
        mCallback8 = new OnClickListener(this, 8);
        mCallback4 = new OnClickListener(this, 4);
        mCallback7 = new OnClickListener(this, 7);
        mCallback3 = new OnClickListener(this, 3);
        // 0x800 marks every binding as dirty
        synchronized(this) {
                mDirtyFlags = 0x800L;
        }
        // Schedules executeBindings instead of running it here.
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x800L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.self == variableId) {
            setSelf((LuxMainDesign) variable);
        }
        else if (BR.profileName == variableId) {
            setProfileName((java.lang.String) variable);
        }
        else if (BR.clashRunning == variableId) {
            setClashRunning((boolean) variable);
        }
        else if (BR.areaName == variableId) {
            setAreaName((java.lang.String) variable);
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
    public final void setForwarded() {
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
     * A change to the whole Surface sets 0x1 and an insets change sets 0x400. Both bits lie only
     * in the 0xc03 mask, so only the padding is recomputed. Any other field returns false.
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
                    mDirtyFlags |= 0x400L;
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
        java.lang.String profileName = mProfileName;
        Design self = mSelf;
        java.lang.String areaName = mAreaName;
        int selfSurfaceInsetsEnd = 0;
        boolean clashRunning = mClashRunning;
        int selfSurfaceInsetsStart = 0;
        int selfSurfaceInsetsTop = 0;
        Drawable connectionDrawable = null;
        int ivLocationVisibility = 0;
        java.lang.String profileNameOrAutomaticallyChoose = null;
        boolean profileNameNotNull = false;
        int pbLocationVisibility = 0;

        // 0xc03 covers 0x1 and 0x400 from the surface, 0x2 from setSelf and 0x800 from a full
        // rebind. For example, after setSelf alone dirtyFlags is 0x2, and 0x2 & 0xc03 is nonzero,
        // so the insets are read again.
        if ((dirtyFlags & 0xc03L) != 0) {
                Surface selfSurface = null;
                Insets selfSurfaceInsets = null;

                if (self != null) {
                    // read self.surface
                    selfSurface = self.surface;
                }
                // Moves observer slot 0 to the current surface, so a new self also moves the
                // observation to its surface. When selfSurface is null, nothing is observed in
                // that slot.
                updateRegistration(0, selfSurface);

                if (selfSurface != null) {
                    // read self.surface.insets
                    selfSurfaceInsets = selfSurface.insets;
                }

                // If self, its surface or the insets are null, all three values stay 0 and the
                // padding below is reset to 0.
                if (selfSurfaceInsets != null) {
                    selfSurfaceInsetsEnd = selfSurfaceInsets.end;
                    selfSurfaceInsetsStart = selfSurfaceInsets.start;
                    selfSurfaceInsetsTop = selfSurfaceInsets.top;
                }
        }
        if ((dirtyFlags & 0x804L) != 0) {

                // Example: with profileName null, mboundView9 shows the automatically_choose
                // string from its own resources; with "A" it shows "A".
                profileNameNotNull = profileName != null;
            if((dirtyFlags & 0x804L) != 0) {
                if(profileNameNotNull) {
                        dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x10000L;
                }
            }

                // profileName != null ? profileName : @string/automatically_choose
                profileNameOrAutomaticallyChoose = profileNameNotNull ? profileName : mboundView9.getResources().getString(R.string.automatically_choose);
        }
        // Example: setClashRunning(true) leaves dirtyFlags at 0x8, and 0x8 & 0x808 is nonzero.
        // ivConnection then gets lux_light_connection, ivLocation is hidden and pbLocation is
        // shown. With false, ivConnection gets lux_not_connection, ivLocation shows and pbLocation
        // is gone.
        if ((dirtyFlags & 0x808L) != 0) {

                // clashRunning ? @drawable/lux_light_connection : @drawable/lux_not_connection
                connectionDrawable = clashRunning ? AppCompatResources.getDrawable(ivConnection.getContext(), R.drawable.lux_light_connection) : AppCompatResources.getDrawable(ivConnection.getContext(), R.drawable.lux_not_connection);
            if((dirtyFlags & 0x808L) != 0) {
                if(clashRunning) {
                        dirtyFlags |= 0x2000L;
                        dirtyFlags |= 0x8000L;
                        dirtyFlags |= 0x80000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                        dirtyFlags |= 0x4000L;
                        dirtyFlags |= 0x40000L;
                }
            }

                // clashRunning ? View.GONE : View.VISIBLE
                ivLocationVisibility = clashRunning ? View.GONE : View.VISIBLE;
                // clashRunning ? View.VISIBLE : View.GONE
                pbLocationVisibility = clashRunning ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x808L) != 0) {

            this.ivConnection.setImageDrawable(connectionDrawable);
            this.ivLocation.setVisibility(ivLocationVisibility);
            this.pbLocation.setVisibility(pbLocationVisibility);
        }
        // Listeners are set only when 0x800 is set, that is after construction or invalidateAll.
        // setSelf does not reattach them, but each click reads mSelf at that moment, so the newest
        // self still receives it.
        if ((dirtyFlags & 0x800L) != 0) {

            this.adHour1Btn.setOnClickListener(mCallback5);
            this.adHour2Btn.setOnClickListener(mCallback6);
            this.appsUsing.setOnClickListener(mCallback7);
            this.frameLayout.setOnClickListener(mCallback3);
            this.ivStart.setOnClickListener(mCallback2);
            this.llAbout.setOnClickListener(mCallback8);
            this.llShare.setOnClickListener(mCallback9);
            this.mboundView2.setOnClickListener(mCallback1);
            this.tvChannelInfoTitle.setOnClickListener(mCallback4);
        }
        // mboundView1 takes the start, top and end insets, while mboundView13 takes only the top
        // inset.
        if ((dirtyFlags & 0xc03L) != 0) {

            // Start and end insets are applied by setPaddingStart/End, which keep the other three
            // sides; top is applied separately, so the order of these calls does not
            // matter.
            ViewBindingAdapter.setPaddingStart(this.mboundView1, selfSurfaceInsetsStart);
            ViewBindingAdapter.setPaddingTop(this.mboundView1, selfSurfaceInsetsTop);
            ViewBindingAdapter.setPaddingEnd(this.mboundView1, selfSurfaceInsetsEnd);
            ViewBindingAdapter.setPaddingTop(this.mboundView13, selfSurfaceInsetsTop);
        }
        if ((dirtyFlags & 0x804L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView9, profileNameOrAutomaticallyChoose);
        }
        // Only setAreaName sets 0x80, so this text changes only through that setter or a full
        // rebind.
        if ((dirtyFlags & 0x880L) != 0) {
            TextViewBindingAdapter.setText(this.tvAreaName, areaName);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        LuxMainDesign self = mSelf;
        if (self != null) {
            self._internalCallbackOnClick(sourceId);
        }
    }
    @Override
    public final void setSelf(@Nullable LuxMainDesign Self) {
        this.mSelf = Self;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.self);
        super.requestRebind();
    }
    @Override
    public final void setProfileName(@Nullable java.lang.String ProfileName) {
        this.mProfileName = ProfileName;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.profileName);
        super.requestRebind();
    }
    @Override
    public final void setClashRunning(boolean clashRunning) {
        this.mClashRunning = clashRunning;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.clashRunning);
        super.requestRebind();
    }
    @Override
    public final void setAreaName(@Nullable java.lang.String AreaName) {
        this.mAreaName = AreaName;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.areaName);
        super.requestRebind();
    }
    @Override
    public final void setColorClashStarted() {
    }
    @Override
    public final void setColorClashStopped() {
    }
    /**
     * Bits: 0x1 whole surface, 0x2 self, 0x4 profileName, 0x8 clashRunning, 0x80 areaName, 0x400
     * insets, 0x800 full rebind. The all-ones initializer runs before the constructor body, which
     * overwrites it with 0x800.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;
}
