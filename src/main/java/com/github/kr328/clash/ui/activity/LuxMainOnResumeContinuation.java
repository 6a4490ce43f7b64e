/*
 * Holds the suspended state of LuxMainActivity.onResume: two saved references, a step label and
 * the last result. Each time it is resumed, invokeSuspend stores the incoming result and calls
 * onResume again, passing this object.
 */
package com.github.kr328.clash.ui.activity;

import com.privomex.design.LuxMainDesign;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LuxMainOnResumeContinuation extends ContinuationImpl {

    public LuxMainActivity L$0;
    public LuxMainDesign L$1;

    public int label;

    public Object result;

    public LuxMainOnResumeContinuation(LuxMainActivity lxMainActivity, Continuation<Object> continuation) {
        super(continuation);
        activity = lxMainActivity;
    }

    @Override
    public final Object invokeSuspend(Object o) {
        result = o;
        // Sets the sign bit of label on every resume and keeps its other bits.
        label |= Integer.MIN_VALUE;
        return activity.onResume(null, this);
    }

    public final LuxMainActivity activity;
}
