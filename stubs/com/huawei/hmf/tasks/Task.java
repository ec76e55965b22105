// Stand-in for HMS's Task (com.huawei.hmf.tasks, not served by any registry here): the outcome of
// an HMS call. Listeners added before it completes run when it completes; later ones run at once,
// on the main thread either way.
package com.huawei.hmf.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class Task<T> {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<OnSuccessListener<? super T>> successListeners = new ArrayList<>();
    private final List<OnFailureListener> failureListeners = new ArrayList<>();
    private boolean complete;
    private T result;
    private Exception exception;

    public synchronized Task<T> addOnSuccessListener(OnSuccessListener<? super T> listener) {
        if (!complete) {
            successListeners.add(listener);
        } else if (exception == null) {
            main.post(() -> listener.onSuccess(result));
        }
        return this;
    }

    public synchronized Task<T> addOnFailureListener(OnFailureListener listener) {
        if (!complete) {
            failureListeners.add(listener);
        } else if (exception != null) {
            main.post(() -> listener.onFailure(exception));
        }
        return this;
    }

    synchronized void complete(T result, Exception exception) {
        if (complete) return;
        complete = true;
        this.result = result;
        this.exception = exception;
        for (OnSuccessListener<? super T> listener : successListeners) {
            if (exception == null) main.post(() -> listener.onSuccess(result));
        }
        for (OnFailureListener listener : failureListeners) {
            if (exception != null) main.post(() -> listener.onFailure(exception));
        }
        successListeners.clear();
        failureListeners.clear();
    }

    /** A task that has already succeeded with result. */
    public static <T> Task<T> forResult(T result) {
        Task<T> task = new Task<>();
        task.complete(result, null);
        return task;
    }

    /** A task that has already failed with exception. */
    public static <T> Task<T> forException(Exception exception) {
        Task<T> task = new Task<>();
        task.complete(null, exception);
        return task;
    }
}
