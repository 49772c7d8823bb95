/*
 * Makes a MutableLiveData whose newly registered observers skip the value it already holds and
 * only receive values set after observe returns. observe pins the internal version to its start
 * value during registration, restores it, then hook copies the restored version into the
 * observer's wrapper. Both steps reach private LiveData fields through reflection, so they depend
 * on the names mVersion, mObservers and mLastVersion.
 */
package com.ixriza.sdk.cmp.ixriza.viewmodel;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.ixriza.sdk.component.util.LogUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;

public class NoStickyLiveData<T> extends MutableLiveData<T> {

    /**
     * Any reflection failure is logged and swallowed, leaving a plain observer that can still
     * receive the current value on its next activation.
     */
    private void hook(Observer<? super T> observer) {
        try {
            // Find the ObserverWrapper registered for this observer
            Class<LiveData> liveDataClass = LiveData.class;
            Field fieldObservers = liveDataClass.getDeclaredField("mObservers");
            fieldObservers.setAccessible(true);
            Object objectObservers = fieldObservers.get(this);
            Class<?> classObservers = objectObservers.getClass();
            // getDeclaredMethod only finds a get(Object) declared by the map's own runtime class,
            // not an inherited one; the result is a map entry whose value is the wrapper.
            Method methodGet = classObservers.getDeclaredMethod("get", Object.class);
            methodGet.setAccessible(true);
            Object objectWrapperEntry = methodGet.invoke(objectObservers, observer);
            Object objectWrapper = null;
            if (objectWrapperEntry instanceof Map.Entry) {
                objectWrapper = ((Map.Entry<?, ?>) objectWrapperEntry).getValue();
            }
            if (objectWrapper == null) {
                throw new NullPointerException("ObserverWrapper can not be null");
            }
            // The registered wrapper is a subclass, so mLastVersion is looked up on its direct
            // superclass.
            Class<?> classObserverWrapper = objectWrapper.getClass().getSuperclass();
            Field fieldLastVersion = classObserverWrapper.getDeclaredField("mLastVersion");
            fieldLastVersion.setAccessible(true);

            Field fieldVersion = liveDataClass.getDeclaredField("mVersion");
            fieldVersion.setAccessible(true);

            // Copy the LiveData version to the wrapper so the current value is not redelivered
            Object objectVersion = fieldVersion.get(this);
            fieldLastVersion.set(objectWrapper, objectVersion);

            fieldObservers.setAccessible(false);
            methodGet.setAccessible(false);
            fieldLastVersion.setAccessible(false);
            fieldVersion.setAccessible(false);

        } catch (Exception e) {
            LogUtil.e(Log.getStackTraceString(e));
        }
    }

    /**
     * Returns the previous mVersion, boxed, or null when reflection fails, in which case observe
     * skips the restore.
     */
    private Object swapVersion(Object version) {
        try {
            Field fieldVersion = LiveData.class.getDeclaredField("mVersion");
            fieldVersion.setAccessible(true);
            Object previous = fieldVersion.get(this);
            fieldVersion.set(this, version);
            fieldVersion.setAccessible(false);
            return previous;
        } catch (Exception e) {
            LogUtil.e(Log.getStackTraceString(e));
            return null;
        }
    }

    @Override
    public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<? super T> observer) {
        // Hold the version at the start value while registering, so a synchronous dispatch from an
        // already started owner finds nothing new to deliver.
        Object version = swapVersion(-1);
        try {
            super.observe(owner, observer);
        } finally {
            // If super.observe throws, for example when the observer is already bound to another
            // owner, the version is still restored but hook is never reached.
            if (version != null) {
                swapVersion(version);
            }
        }
        hook(observer);
    }
}
