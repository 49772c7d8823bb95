/*
 * A MutableLiveData whose observe registers the observer normally and then uses reflection to copy
 * a field value from this LiveData onto that observer's internal wrapper object. The field and
 * method names come from StringFog.decrypt at run time, so they cannot be read here. Any
 * reflection failure is caught and logged, and the observer then stays registered exactly as
 * super.observe left it.
 */
package com.ixriza.sdk.user.base.util;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import androidx.lifecycle.MutableLiveData;
import com.ixriza.sdk.component.util.LogUtil;
import com.ixriza.sdk.user.base.StringFog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;

public class NoStickyLiveData<T> extends MutableLiveData<T> {

    /**
     * Reads a container field declared on LiveData and calls its lookup method with the observer
     * to get a Map.Entry. The entry's value is the wrapper, and a field declared on the wrapper's
     * superclass is set to the value of another LiveData field. If no wrapper is found, a
     * NullPointerException is thrown and the catch below logs it.
     */
    private void hook(Observer<? super T> observer) {
        // 通过反射把LiveData中的一个字段值复制到该observer的包装对象上
        try {
            Field containerField = LiveData.class.getDeclaredField(StringFog.decrypt("", ""));
            containerField.setAccessible(true);
            Object container = containerField.get(this);
            Method lookupMethod = container.getClass().getDeclaredMethod(StringFog.decrypt("", ""), Object.class);
            lookupMethod.setAccessible(true);
            Object wrapperEntry = lookupMethod.invoke(container, observer);
            Object wrapper = null;
            if (wrapperEntry instanceof Map.Entry) {
                wrapper = ((Map.Entry) wrapperEntry).getValue();
            }
            if (wrapper == null) {
                throw new NullPointerException(StringFog.decrypt("", ""));
            }
            Class<?> supperClass = wrapper.getClass().getSuperclass();
            Field wrapperField = supperClass.getDeclaredField(StringFog.decrypt("", ""));
            wrapperField.setAccessible(true);
            Field sourceField = LiveData.class.getDeclaredField(StringFog.decrypt("", ""));
            sourceField.setAccessible(true);
            Object sourceValue = sourceField.get(this);
            wrapperField.set(wrapper, sourceValue);
            containerField.setAccessible(false);
            lookupMethod.setAccessible(false);
            wrapperField.setAccessible(false);
            sourceField.setAccessible(false);
        } catch (Exception e) {
            LogUtil.e(Log.getStackTraceString(e));
        }
    }

    @Override
    public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<? super T> observer) {
        // The observer must be registered first, because hook looks up the wrapper object that
        // this call creates.
        super.observe(owner, observer);
        hook(observer);
    }
}
