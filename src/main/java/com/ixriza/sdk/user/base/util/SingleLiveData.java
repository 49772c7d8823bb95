/*
 * A LiveData that hands each set value to observers at most once. setValue raises a shared pending
 * flag. Every registered observer is wrapped so that it forwards a change only if it can
 * atomically clear that flag. Because one flag serves all wrappers, only the first observer
 * notified gets each value. Wrappers for forever observers are kept in a map keyed by the caller's
 * observer, so removeObserver can find them.
 */
package com.ixriza.sdk.user.base.util;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import androidx.lifecycle.MutableLiveData;
import com.ixriza.sdk.user.base.StringFog;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class SingleLiveData<T> extends MutableLiveData<T> {
    private static final String TAG = StringFog.decrypt("", "");

    /**
     * True between a setValue and the first delivery of that value; it does not record which
     * observer consumed it.
     */
    private final AtomicBoolean mPending = new AtomicBoolean(false);

    private final Map<Observer<? super T>, Observer<T>> foreverWrappers = new HashMap<>();

    /**
     * 将值置为 null
     */
    @MainThread
    public void clean() {
        // Goes through the overridden setValue, so the null is itself delivered once.
        setValue(null);
    }

    @Override
    @MainThread
    public void observe(@NonNull LifecycleOwner owner, final @NonNull Observer<? super T> observer) {
        if (hasActiveObservers()) {
            StringFog.decrypt("", "");
        }

        // Wrap the observer so each value is delivered only once
        super.observe(owner, new Observer<T>() {
            @Override
            public void onChanged(@Nullable T t) {
                if (mPending.compareAndSet(true, false)) {
                    observer.onChanged(t);
                }
            }
        });
    }

    @Override
    @MainThread
    public void observeForever(@NonNull final Observer<? super T> observer) {
        if (hasActiveObservers()) {
            StringFog.decrypt("", "");
        }

        // Wrap the observer so each value is delivered only once
        Observer<T> wrapper = new Observer<T>() {
            @Override
            public void onChanged(@Nullable T t) {
                if (mPending.compareAndSet(true, false)) {
                    observer.onChanged(t);
                }
            }
        };
        // Only forever registrations are recorded here, since removeObserver needs the wrapper to
        // unregister them.
        foreverWrappers.put(observer, wrapper);
        super.observeForever(wrapper);
    }

    /** An observer registered forever is removed through the wrapper that stands for it. */
    @Override
    @MainThread
    public void removeObserver(@NonNull Observer<? super T> observer) {
        Observer<T> wrapper = foreverWrappers.remove(observer);
        super.removeObserver(wrapper != null ? wrapper : observer);
    }

    @Override
    @MainThread
    public void setValue(@Nullable T t) {
        mPending.set(true);
        super.setValue(t);
    }
}
