package com.ixriza.sdk.core.util;

import java.lang.reflect.Method;

/** Calls a method found by name and parameter types (none when types is null). */
public final class Reflection {
    private Reflection() {
    }

    public static Object invokeStaticMethod(String className, String methodName, Class<?>[] types, Object... args)
            throws Exception {
        Method method = Class.forName(className).getMethod(methodName, types == null ? new Class<?>[0] : types);
        return method.invoke(null, args);
    }

    public static Object invokeInstanceMethod(Object target, String methodName, Class<?>[] types, Object... args)
            throws Exception {
        if (target == null) {
            throw new IllegalArgumentException("no target for " + methodName);
        }
        Method method = target.getClass().getMethod(methodName, types == null ? new Class<?>[0] : types);
        return method.invoke(target, args);
    }
}
