/*
 * Each function or property here forwards unchanged to the static of the same name in
 * ResourceUtilKt and adds no logic, so any change of behaviour belongs there. The @JvmName
 * annotations give Java callers distinct method names wherever two Kotlin forms would compile to
 * the same JVM signature.
 */
@file:JvmName("ResourceUtilExt")

package com.ixriza.sdk.user.base.util

import android.app.Activity
import android.content.Context
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment

// The Kotlin forms in which the screens call the statics of ResourceUtilKt: as extensions, as
// properties and with the receiver as first argument.

fun Fragment.getStringById(@StringRes id: Int): String = ResourceUtilKt.getStringById(this, id)

fun Context.getStringById(@StringRes id: Int): String = ResourceUtilKt.getStringById(this, id)

/**
 * Without this name, this function and Fragment.getStringById would both compile to
 * getStringById(Fragment, int) and clash.
 */
@JvmName("getStringByIdOf")
fun getStringById(fragment: Fragment, @StringRes id: Int): String = ResourceUtilKt.getStringById(fragment, id)

fun Fragment.isLandscape(): Boolean = ResourceUtilKt.isLandscape(this)

/**
 * Without this name, the getter would compile to isLandscape(Fragment), the same signature as the
 * extension function above.
 */
@get:JvmName("isLandscapeNow")
val Fragment.isLandscape: Boolean
    get() = ResourceUtilKt.isLandscape(this)

/**
 * Both overloads may share isLandscapeOf because one takes a Fragment and the other a Context.
 */
@JvmName("isLandscapeOf")
fun isLandscape(fragment: Fragment): Boolean = ResourceUtilKt.isLandscape(fragment)

@JvmName("isLandscapeOf")
fun isLandscape(context: Context): Boolean = ResourceUtilKt.isLandscape(context)

fun Activity.getScreenWidth(): Int = ResourceUtilKt.getScreenWidth(this)

/**
 * This getter would otherwise be getScreenWidth(Activity), the same signature as the extension
 * function above.
 */
@get:JvmName("screenWidthOf")
val Activity.screenWidth: Int
    get() = ResourceUtilKt.getScreenWidth(this)

@get:JvmName("screenHeightOf")
val Activity.screenHeight: Int
    get() = ResourceUtilKt.getScreenHeight(this)

fun Activity.getDefaultImportantForAutofill(): Int? = ResourceUtilKt.getDefaultImportantForAutofill(this)

@get:JvmName("defaultImportantForAutofillOf")
val Activity.defaultImportantForAutofill: Int?
    get() = ResourceUtilKt.getDefaultImportantForAutofill(this)

/**
 * Takes the same nullable Int that getDefaultImportantForAutofill returns, so a value read earlier
 * can be handed back unchanged.
 */
fun Activity.setImportantForAutofillNo(importantForAutofill: Int?) =
    ResourceUtilKt.setImportantForAutofillNo(this, importantForAutofill)
