// Stand-in for Google Play services Tasks: an asynchronous job that runs (successfully) on the main looper and
// then calls its completion listeners there.
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class Task<TResult> {
    private static final Handler main = new Handler(Looper.getMainLooper());

    private final List<OnCompleteListener<TResult>> listeners = new ArrayList<>();
    private boolean complete;

    private Task() {
    }

    /** A task that runs work on the main looper. */
    public static <T> Task<T> onMainLooper(Runnable work) {
        Task<T> task = new Task<>();
        main.post(() -> {
            work.run();
            task.complete = true;
            for (OnCompleteListener<T> listener : task.listeners) listener.onComplete(task);
            task.listeners.clear();
        });
        return task;
    }

    public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        if (complete) {
            main.post(() -> listener.onComplete(this));
        } else {
            listeners.add(listener);
        }
        return this;
    }

    /**
     * Finished means successful here; real tasks can also fail or be cancelled.
     */
    public boolean isSuccessful() {
        return complete;
    }
}
