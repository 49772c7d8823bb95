/*
 * A MutableLiveData whose observers, when registered through observe, receive only values set
 * after registration, not the value already held. observe registers the observer with the version
 * field held at -1 and then restored. hook then uses reflection on LiveData internals to mark the
 * new observer's wrapper as having already seen the current version. Any reflection failure is
 * logged, and the observer then behaves like a plain LiveData observer.
 */
package com.ixriza.sdk.media.picker;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import androidx.lifecycle.MutableLiveData;
import com.ixriza.sdk.component.util.LogUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;

/**
 * @Description: 解决粘性
 */
public class NoStickyLiveData<T> extends MutableLiveData<T> {

    private void hook(Observer<? super T> observer) {
        try {
            //得到 mObservers对象
            Field mObserversField = LiveData.class.getDeclaredField("mObservers");
            mObserversField.setAccessible(true);
            Object mObservers = mObserversField.get(this);
            //得到mObservers对象的class对象并得到 get 方法
            Class<?> mObserversClass = mObservers.getClass();
            Method get = mObserversClass.getDeclaredMethod("get", Object.class);
            get.setAccessible(true);
            //执行 get 方法得到 Entry
            Object entry = get.invoke(mObservers, observer);
            Object observerWraper = null;
            if (entry instanceof Map.Entry) {
                observerWraper = ((Map.Entry) entry).getValue();
            }
            // A missing wrapper is thrown as NullPointerException so it ends in the same catch and
            // log as the other failures.
            if (observerWraper == null) {
                throw new NullPointerException("ObserverWrapper can not be null");
            }
            //得到 observerWraper 的类对象
            Class<?> superClass = observerWraper.getClass().getSuperclass();
            Field mLastVersion = superClass.getDeclaredField("mLastVersion");
            mLastVersion.setAccessible(true);
            Field mVersion = LiveData.class.getDeclaredField("mVersion");
            mVersion.setAccessible(true);
            //把 ObserverWrapper 的 mLastVersion 值设置为当前 LiveData 的 mVersion 值
            //这样粘性事件的分发条件就不满足了
            mLastVersion.set(observerWraper, mVersion.get(NoStickyLiveData.this));
            mObserversField.setAccessible(false);
            get.setAccessible(false);
            mLastVersion.setAccessible(false);
            mVersion.setAccessible(false);
        } catch (Exception e) {
            LogUtil.e(Log.getStackTraceString(e));
        }
    }

    /**
     * Puts the given value into LiveData's version field and returns the old value, or null when
     * reflection fails; observe restores only a non-null result, so a failed swap leaves the
     * version untouched.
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
    public void observe(@NonNull LifecycleOwner owner, @NonNull final Observer<? super T> observer) {
        // Hold the version at the start value while registering, so a synchronous dispatch from an
        // already started owner finds nothing new to deliver.
        Object version = swapVersion(-1);
        try {
            super.observe(owner, observer);
        } finally {
            if (version != null) {
                swapVersion(version);
            }
        }
        // Runs after the version is restored, so the wrapper receives the real current version;
        // with mVersion at 3, mLastVersion becomes 3 and only the next value, version 4, is
        // delivered.
        hook(observer);
    }

}
