/*
 * Lazily finds a view by id under an Activity, Fragment, ViewHolder or View, doing the lookup once
 * on the first read of value and caching the result, even when it is null. For a Fragment whose
 * view is not yet created, it falls back to a public field marked with ViewFinder and remembers
 * that field's name per class in a shared map.
 */
package com.ixriza.sdk.component.util

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

class FindViewLazy<T : View>(private val thisRef: Any, private val id: Int) : Lazy<T> {

    private var done: Boolean = false
    private var cached: T? = null

    override fun isInitialized(): Boolean = done

    override val value: T
        get() {
            if(done) return cached as T
            val view = when(thisRef) {
                is View -> thisRef
                is Activity -> thisRef.window.decorView
                is Fragment -> {
                    if(thisRef.view != null) thisRef.requireView()
                    else {
                        // getField only sees public fields; if the cached name points to a field
                        // that lacks the annotation, the fields are scanned again.
                        var fl = if(map.containsKey(thisRef::class.java.name)) {
                            thisRef::class.java.getField(map[thisRef::class.java.name])
                        } else null
                        if(fl == null || !fl.isAnnotationPresent(ViewFinder::class.java)) {
                            for(field in thisRef::class.java.fields) {
                                if(field.isAnnotationPresent(ViewFinder::class.java)) {
                                    fl = field
                                    break
                                }
                            }
                        }
                        if(fl != null) {
                            map[thisRef::class.java.name] = fl.name
                            fl.get(thisRef) as View?
                        } else null
                    }
                }
                is RecyclerView.ViewHolder -> {
                    thisRef.itemView
                }
                else -> throw Exception("wrong type")
            }
            // done is set even when no view was found, so later reads return the cached null
            // without retrying.
            cached = view?.findViewById(id)
            done = true
            return cached as T
        }

    companion object {
        private val map = mutableMapOf<String, String>()
    }
}
