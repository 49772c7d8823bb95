/*
 * Shows a mixed list of section headers and country dialing-code entries in a RecyclerView.
 * getItemViewType tells the two kinds apart by class: CountryMobileAreaCodeInfo elements become
 * country rows, and any other element is shown as a header. onCreateViewHolder inflates the layout
 * for that kind, onBindViewHolder fills it in, and onViewRecycled cancels the flag image loads
 * that Glide started during binding. setItems replaces the whole list and redraws it, and taps on
 * country rows go to the optional listener.
 */
package com.ixriza.sdk.user.ui.adapter

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.ixriza.sdk.component.util.LogUtil
import com.ixriza.sdk.user.base.R
import com.ixriza.sdk.user.base.model.CountryMobileAreaCodeInfo
import com.ixriza.sdk.user.ui.ItemClickListener

class CountryPickerAdapter(private val context: Context, private val itemClickListener: ItemClickListener<CountryMobileAreaCodeInfo>? = null) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val inflater: LayoutInflater by lazy {
        LayoutInflater.from(context)
    }

    private val categoryViewType = 0
    private val countryViewType = 1

    /**
     * Holds headers and countries in display order; every element that is not a country entry must
     * be a String, or the cast in bindCategory fails.
     */
    private val items = mutableListOf<Any>()

    /**
     * Picks the type from the element's runtime class, so a list of ["Asia", info] gives types 0
     * then 1.
     */
    override fun getItemViewType(position: Int): Int {
        return if (items[position] is CountryMobileAreaCodeInfo) {
            countryViewType
        } else {
            categoryViewType
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder.itemViewType == countryViewType) {
            bindCountryItem(holder as CountryItemViewHolder, position)
        } else {
            bindCategory(holder as CategoryViewHolder, position)
        }
    }

    /**
     * Clears the flag view through Glide so that a reused row cannot show the previous country's
     * flag from a late load; any failure is only logged.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        if (holder is CountryItemViewHolder) {
            try {
                Glide.with(context).clear(holder.flagView)
            } catch (e: Exception) {
                LogUtil.e(Log.getStackTraceString(e))
            }
        }
        super.onViewRecycled(holder)
    }

    private fun bindCountryItem(holder: CountryItemViewHolder, position: Int) {
        val info = items[position] as CountryMobileAreaCodeInfo
        holder.itemView.setOnClickListener {
            // With no listener supplied, a tap does nothing.
            itemClickListener?.onItemClicked(position, info)
        }
        holder.nameView.text = info.countryName
        holder.codeView.text = info.areaCode
        // Loads the flag asynchronously into the recycled view; onViewRecycled relies on this
        // request being tied to flagView.
        Glide.with(context).load(info.icon).into(holder.flagView)
    }

    private fun bindCategory(holder: CategoryViewHolder, position: Int) {
        holder.nameView.text = items[position] as String
    }

    /**
     * Copies the given elements into items under this adapter's monitor, so later edits to the
     * caller's list are not seen until setItems is called again.
     */
    @Synchronized
    fun setItems(list: List<Any>) {
        this.items.clear()
        this.items.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == countryViewType) {
            CountryItemViewHolder(inflater.inflate(R.layout.uc_coutry_mobile_area_code_list_item, parent, false))
        } else {
            CategoryViewHolder(inflater.inflate(R.layout.uc_coutry_mobile_area_code_list_category, parent, false))
        }
    }

    class CountryItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The non-null assertions make a layout that lacks one of these ids fail as soon as the
         * holder is built.
         */
        var flagView: ImageView = view.findViewById<ImageView>(R.id.iv_flag)!!
        var nameView: TextView = view.findViewById<TextView>(R.id.tv_name)!!
        var codeView: TextView = view.findViewById<TextView>(R.id.tv_code)!!
    }

    class CategoryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var nameView: TextView = view.findViewById<TextView>(R.id.tv_name)!!
    }
}
