/*
 * Keeps a map from view id to child view for a list row, so each setter finds its view there, and
 * does nothing when the row has no view with that id.
 */
package com.ixriza.sdk.user.ui

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView

/** A list row that finds its child views by id (each looked up once) and fills them. */
open class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * getOrPut treats a stored null as absent, so an id with no view is searched again on every
     * call.
     */
    private val views = HashMap<Int, View?>()

    /**
     * The cast is unchecked, so a wrong type only fails where the caller uses the view.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : View> getView(@IdRes viewId: Int): T? =
        views.getOrPut(viewId) { itemView.findViewById(viewId) } as T?

    fun setText(text: CharSequence?, @IdRes viewId: Int) {
        getView<TextView>(viewId)?.text = text
    }

    fun setText(@StringRes textRes: Int, @IdRes viewId: Int) {
        getView<TextView>(viewId)?.setText(textRes)
    }

    fun setImageSrc(@DrawableRes imageRes: Int, @IdRes viewId: Int) {
        getView<ImageView>(viewId)?.setImageResource(imageRes)
    }
}
