// Stand-in for Google Play services' com.google.android.gms.tasks.Task (not served by the
// registry): a task completed by its owner; listeners run on the main thread, also when added after
// completion.
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class Task<TResult> {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<OnCompleteListener<TResult>> listeners = new ArrayList<>();
    private boolean complete;
    private boolean successful;

    public boolean isSuccessful() {
        return complete && successful;
    }

    public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        if (complete) main.post(() -> listener.onComplete(this));
        else listeners.add(listener);
        return this;
    }

    /** Called by the owner of the task when its work has ended. */
    public void complete(boolean successful) {
        this.complete = true;
        this.successful = successful;
        for (OnCompleteListener<TResult> l : listeners) main.post(() -> l.onComplete(this));
        listeners.clear();
    }
}
