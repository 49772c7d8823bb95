/*
 * Turns JVM reflection inputs into kotlin.reflect objects, with every method left open so a
 * subclass can replace it. The function and property reference methods return their argument
 * unchanged, typed as the matching kotlin.reflect interface those jvm.internal classes implement.
 * All four KClass factories build v20 from the Class alone and ignore any name string. The type
 * methods cast their KType to ft3 and build a new ft3 instead of changing the given one.
 */
package com.ixriza.sdk.component.advert.admob

import kotlin.jvm.internal.FunctionBase
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.MutablePropertyReference1
import kotlin.jvm.internal.MutablePropertyReference2
import kotlin.jvm.internal.PropertyReference0
import kotlin.jvm.internal.PropertyReference1
import kotlin.jvm.internal.PropertyReference2
import kotlin.reflect.KClass
import kotlin.reflect.KClassifier
import kotlin.reflect.KDeclarationContainer
import kotlin.reflect.KFunction
import kotlin.reflect.KMutableProperty0
import kotlin.reflect.KMutableProperty1
import kotlin.reflect.KMutableProperty2
import kotlin.reflect.KProperty0
import kotlin.reflect.KProperty1
import kotlin.reflect.KProperty2
import kotlin.reflect.KType
import kotlin.reflect.KTypeParameter
import kotlin.reflect.KVariance

open class xz2 {
    open fun createKClass(jClass: Class<*>): KClass<*> {
        return v20(jClass);
    }

    open fun getPackageContainer(jClass: Class<*>, string: String): KDeclarationContainer {
        return uh2(jClass, string);
    }

    open fun asKFunction(mutablePropertyReference: FunctionReference): KFunction<*> {
        return mutablePropertyReference;
    }

    @SinceKotlin("1.1")
    open fun renderLambda(lambda: Lambda<*>): String {
        // Lambda extends FunctionBase, so the cast always succeeds and the name comes from
        // renderLambdaName.
        return renderLambdaName(lambda as FunctionBase<*>);
    }

    open fun asKMutableProperty0(mutablePropertyReference: MutablePropertyReference0): KMutableProperty0<*> {
        return mutablePropertyReference;
    }

    open fun asKProperty0(
        propertyReference0: PropertyReference0
    ): KProperty0<*> {
        return propertyReference0;
    }

    @SinceKotlin("1.3")
    open fun renderLambdaName(functionBase: FunctionBase<*>): String {
        // Uses the first generic interface of the lambda's class and throws if the class
        // implements none. For example, "kotlin.jvm.functions.Function1<java.lang.String,
        // kotlin.Unit>" becomes "Function1<java.lang.String, kotlin.Unit>", and any other text is
        // returned unchanged.
        val obj = functionBase.javaClass.genericInterfaces[0].toString()
        return if (obj.startsWith(FUNCTIONS_PACKAGE)) obj.substring(FUNCTIONS_PACKAGE.length) else obj
    }

    open fun asKProperty1(
        propertyReference1: PropertyReference1
    ): KProperty1<*, *> {
        return propertyReference1;
    }

    open fun asKProperty2(
        propertyReference2: PropertyReference2
    ): KProperty2<*, *, *> {
        return propertyReference2;
    }


    open fun asKMutableProperty1(
        mutablePropertyReference1: MutablePropertyReference1
    ): KMutableProperty1<*, *> {
        return mutablePropertyReference1;
    }

    open fun asKMutableProperty2(
        mutablePropertyReference2: MutablePropertyReference2
    ): KMutableProperty2<*, *, *> {
        return mutablePropertyReference2;
    }

    @SinceKotlin("1.4")
    open fun createKType(
        kClassifier: KClassifier,
        list: List<np1>,
        z: Boolean
    ): KType {
        return ft3(kClassifier, list, z);
    }

    open fun createKClassNoCache(jClass: Class<*>): KClass<*> {
        return v20(jClass);
    }


    open fun createKClassWithName(jClass: Class<*>, string: String): KClass<*> {
        return v20(jClass);
    }

    open fun createKClassForName(jClass: Class<*>, string: String): KClass<*> {
        return v20(jClass);
    }

    @SinceKotlin("1.4")
    open fun setUpperBounds(
        kTypeParameter: KTypeParameter,
        list: List<KType>
    ) {
        (kTypeParameter as ct3).b(list);
    }

    @SinceKotlin("1.4")
    open fun createKTypeParameter(
        any: Any?,
        string: String,
        kVariance: KVariance,
        z: Boolean
    ): KTypeParameter {
        return ct3(any, string, kVariance, z);
    }

    @SinceKotlin("1.6")
    open fun makeNullable(kType: KType): KType {
        // A KType that is not ft3 throws ClassCastException here, and the same holds in
        // makeNotNull and withAbbreviation.
        kType as ft3;
        // The copy keeps classifier, arguments and h() and ORs 2 into f(), so existing bits
        // survive: an f() of 4 becomes 6.
        return ft3(
            kType.classifier,
            kType.arguments,
            kType.h(),
            kType.f() or 2
        );
    }

    @SinceKotlin("1.6")
    open fun makeNotNull(kType: KType): KType {
        kType as ft3;
        // Same as makeNullable but ORs in 4, so an f() of 2 becomes 6.
        return ft3(
            kType.classifier,
            kType.arguments,
            kType.h(),
            kType.f() or 4
        );
    }

    @SinceKotlin("1.6")
    open fun withAbbreviation(kType: KType, kType2: KType): KType {
        kType as ft3;
        // kType2 goes into the slot where the other copies pass h(), and f() is kept unchanged.
        return ft3(kType.classifier, kType.arguments, kType2, kType.f());
    }

    companion object {
        /**
         * Prefix stripped by renderLambdaName, including the trailing dot.
         */
        const val FUNCTIONS_PACKAGE = "kotlin.jvm.functions."
    }
}
