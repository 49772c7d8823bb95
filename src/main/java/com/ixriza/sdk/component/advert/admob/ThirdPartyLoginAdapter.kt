package com.ixriza.sdk.component.advert.admob

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixriza.sdk.user.base.R
import com.ixriza.sdk.user.base.model.AccountInfo
import com.ixriza.sdk.user.base.model.LoginTypeInfo
import com.ixriza.sdk.user.ui.BaseViewHolder
import com.ixriza.sdk.user.ui.ItemClickListener

/**
 * The list of third-party sign-in types (Google, Facebook, ...); an entry the account is bound to is
 * shown selected.
 * - showAsGrid: entries are icons in a row; while there are at most maxItemCount of them, each icon
 *   carries its name under it. Otherwise each entry is a wide button with icon and text, in the
 *   type's background and text colour.
 * - orientationChanged: the list is shown in portrait, where the types' portrait icons
 *   ([LoginTypeInfo.unBindIconRes]) stand in for their usual ones.
 * A tap hands the entry to clickListener.
 */
open class ThirdPartyLoginAdapter(
    private val context: Context,
    private val accountInfo: AccountInfo?,
    private val items: List<LoginTypeInfo>,
    private val showAsGrid: Boolean,
    private val maxItemCount: Int,
    private val orientationChanged: Boolean,
    private val clickListener: ItemClickListener<LoginTypeInfo>
) : RecyclerView.Adapter<BaseViewHolder>() {

    /** The text of a wide button and of a named icon. */
    protected open fun textRes(info: LoginTypeInfo): Int = info.loginTextRes

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = when {
        !showAsGrid -> TYPE_BUTTON
        items.size <= maxItemCount -> TYPE_NAMED_ICON
        else -> TYPE_ICON
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val layout = when (viewType) {
            TYPE_BUTTON -> R.layout.uc_main_third_party_vertical_item
            TYPE_NAMED_ICON -> R.layout.uc_main_third_party_grid_vertical_item
            else -> R.layout.uc_main_third_party_horizontal_item
        }
        return object : BaseViewHolder(LayoutInflater.from(context).inflate(layout, parent, false)) {}
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val info = items[position]
        holder.setImageSrc(if (orientationChanged) info.unBindIconRes else info.iconRes, R.id.ivIcon)
        if (getItemViewType(position) != TYPE_ICON) {
            holder.setText(textRes(info), R.id.tvName)
        }
        if (getItemViewType(position) == TYPE_BUTTON) {
            holder.itemView.setBackgroundResource(info.normalBackground)
            holder.getView<TextView>(R.id.tvName)?.setTextColor(context.resources.getColorStateList(info.normalTextColor))
        }
        holder.itemView.isSelected = accountInfo?.hasBoundTo(info.platform) == true
        holder.itemView.setOnClickListener { clickListener.onItemClicked(position, info) }
    }

    private companion object {
        const val TYPE_BUTTON = 0
        const val TYPE_NAMED_ICON = 1
        const val TYPE_ICON = 2
    }
}
