package com.ixriza.sdk.core.util;

import java.lang.reflect.Method;

/** Calls a method found by name at run time. */
public final class Reflection {
    private Reflection() {
    }

    /** Calls the public method of the given name and parameter types on target with args. */
    public static Object invokeInstanceMethod(Object target, String methodName, Class<?>[] parameterTypes, Object... args) throws Exception {
        if (target == null) {
            throw new NullPointerException("target of " + methodName);
        }
        Method method = target.getClass().getMethod(methodName, parameterTypes == null ? new Class<?>[0] : parameterTypes);
        return method.invoke(target, args == null ? new Object[0] : args);
    }

    /** Calls the public static method of the given name (without parameters when parameterTypes is null) of the named class. */
    public static Object invokeStaticMethod(String className, String methodName, Class<?>[] parameterTypes, Object... args) throws Exception {
        Method method = Class.forName(className).getMethod(methodName, parameterTypes == null ? new Class<?>[0] : parameterTypes);
        return method.invoke(null, args == null ? new Object[0] : args);
    }
}
