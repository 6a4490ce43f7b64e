/*
 * Routes clicks from the main screen's bound views to that screen's request handler. Each listener
 * carries a source id, and onClick maps the id to one LuxMainDesign.Request and sends it through
 * the mSelf field of the main binding. Ids 1 to 9 each map to a request; any other id, or a null
 * mSelf, makes the click do nothing. The listener passed in must be a DesignLuxMainBindingImpl,
 * because onClick casts it without checking.
 */
package com.github.kr328.clash.design.generated.callback;

import android.view.View;

import com.github.kr328.clash.design.databinding.DesignLuxMainBindingImpl;
import com.privomex.design.LuxMainDesign;

public final class OnClickListener implements View.OnClickListener {
    public final Listener mListener;
    public final int mSourceId;

    public interface Listener {
        void _internalCallbackOnClick(int sourceId, View callbackArg_0);
    }

    /**
     * The source id fixes which request a click sends, so one binding can create a separate
     * listener for each view, each with its own id.
     */
    public OnClickListener(Listener listener, int sourceId) {
        this.mListener = listener;
        this.mSourceId = sourceId;
    }

    @Override
    public final void onClick(View view) {
        Listener listener = this.mListener;
        int sourceId = this.mSourceId;
        // A listener of any other type throws ClassCastException here on the first click.
        DesignLuxMainBindingImpl designLuxMainBindingImpl = (DesignLuxMainBindingImpl) listener;
        boolean z = false;
        // Example: a listener built with source id 3 sends ConnectAction. One built with id 10
        // falls to default and returns without sending anything.
        switch (sourceId) {
            case 1:
                // mSelf is read at click time, not when the listener is created, so a design value
                // set or replaced later still receives the request.
                LuxMainDesign luxMainDesign = designLuxMainBindingImpl.mSelf;
                // This null check means a click that arrives before the design is bound returns
                // quietly instead of throwing.
                if (luxMainDesign != null) {
                    z = true;
                }
                if (z) {
                    // Each case returns right after its request, so a click sends at most one
                    // request.
                    luxMainDesign.request(LuxMainDesign.Request.TryAgain);
                    return;
                }
                return;
            case 2:
                LuxMainDesign luxMainDesign2 = designLuxMainBindingImpl.mSelf;
                if (luxMainDesign2 != null) {
                    z = true;
                }
                if (z) {
                    luxMainDesign2.request(LuxMainDesign.Request.DrawerAction);
                    return;
                }
                return;
            case 3:
                LuxMainDesign luxMainDesign3 = designLuxMainBindingImpl.mSelf;
                if (luxMainDesign3 != null) {
                    z = true;
                }
                if (z) {
                    luxMainDesign3.request(LuxMainDesign.Request.ConnectAction);
                    return;
                }
                return;
            case 4:
                LuxMainDesign luxMainDesign4 = designLuxMainBindingImpl.mSelf;
                if (luxMainDesign4 != null) {
                    z = true;
                }
                if (z) {
                    luxMainDesign4.request(LuxMainDesign.Request.ChannelInfoAction);
                    return;
                }
                return;
            case 5:
                LuxMainDesign luxMainDesign5 = designLuxMainBindingImpl.mSelf;
                if (luxMainDesign5 != null) {
                    z = true;
                }
                if (z) {
                    luxMainDesign5.request(LuxMainDesign.Request.InstAdHour1Btn);
                    return;
                }
                return;
            case 6:
                LuxMainDesign luxMainDesign6 = designLuxMainBindingImpl.mSelf;
                if (luxMainDesign6 != null) {
                    z = true;
                }
                if (z) {
                    luxMainDesign6.request(LuxMainDesign.Request.RewardAdHour2Btn);
                    return;
                }
                return;
            case 7:
                LuxMainDesign luxMainDesign7 = designLuxMainBindingImpl.mSelf;
                if (luxMainDesign7 != null) {
                    z = true;
                }
                if (z) {
                    luxMainDesign7.request(LuxMainDesign.Request.AppsUsingAction);
                    return;
                }
                return;
            case 8:
                LuxMainDesign luxMainDesign8 = designLuxMainBindingImpl.mSelf;
                if (luxMainDesign8 != null) {
                    z = true;
                }
                if (z) {
                    luxMainDesign8.request(LuxMainDesign.Request.AboutAction);
                    return;
                }
                return;
            case 9:
                LuxMainDesign luxMainDesign9 = designLuxMainBindingImpl.mSelf;
                if (luxMainDesign9 != null) {
                    z = true;
                }
                if (z) {
                    luxMainDesign9.request(LuxMainDesign.Request.ShareAction);
                    return;
                }
                return;
            default:
                return;
        }
    }
}
