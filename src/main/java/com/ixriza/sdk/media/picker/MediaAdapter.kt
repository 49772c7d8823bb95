/*
 * Shows images followed by videos as square grid cells and tracks which ones are selected. Images
 * and videos live in separate insertion-ordered sets. Every update rebuilds mediaList as images
 * then videos, and binding and item counts read that list. Clicking a cell toggles its selection
 * while fewer than maxCount items are selected. Binding draws a mask on selected cells and, once
 * the limit is reached, on every unselected cell.
 */
package com.ixriza.sdk.media.picker

import android.annotation.SuppressLint
import android.content.Context
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.ixriza.sdk.component.util.tryCatchWithReturn
import com.ixriza.sdk.media.R

import java.util.LinkedList

internal class MediaAdapter constructor(
    private val context: Context,
    private val imageSize: Int,
    private val multi: Boolean,
    private val maxCount: Int = Int.MAX_VALUE
) : RecyclerView.Adapter<MediaAdapter.ViewHolder>() {

    private var iItemClick: IItemClick? = null

    private var mediaList: LinkedList<MediaItem> = LinkedList()

    /**
     * Linked sets keep insertion order and drop entries equal to ones already held.
     */
    private val imageList = linkedSetOf<MediaItem>()

    private val videoList = linkedSetOf<MediaItem>()

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val imageView: ImageView = view.findViewById<ImageView>(R.id.imageView)!!
        val duration: TextView = view.findViewById<TextView>(R.id.duration)!!
        val chooseIv: ImageView = view.findViewById<ImageView>(R.id.chooseIv)!!
        val mask: View = view.findViewById<View>(R.id.mask)!!
    }

    override fun getItemCount(): Int = mediaList.size

    fun registerItemClickListener(iItemClick: IItemClick) {
        this.iItemClick = iItemClick
    }

    fun updateImage(replace: Boolean, imageList: LinkedList<MediaItem>): List<MediaItem> {
        if (replace) {
            this.imageList.clear()
            this.imageList.addAll(imageList)
            mediaList = LinkedList(this.imageList.toList() + this.videoList.toList())
            notifyDataSetChanged()
        } else {
            // Example: with 3 images and 2 videos, appending 2 images inserts them at positions 3
            // and 4, and the videos move to 5 and 6.
            val size = this.imageList.size
            this.imageList.addAll(imageList)
            mediaList = LinkedList(this.imageList.toList() + this.videoList.toList())
            notifyItemRangeInserted(size, imageList.size)
        }
        return mediaList
    }

    fun updateVideo(replace: Boolean, videoList: LinkedList<MediaItem>): List<MediaItem> {
        if (replace) {
            this.videoList.clear()
            this.videoList.addAll(videoList)
            mediaList = LinkedList(this.imageList.toList() + this.videoList.toList())
            notifyDataSetChanged()
        } else {
            val size = this.videoList.size
            this.videoList.addAll(videoList)
            mediaList = LinkedList(this.imageList.toList() + this.videoList.toList())
            // New videos go after all images and the existing videos, so 3 images and 2 videos
            // place appended videos from position 5.
            notifyItemRangeInserted(this.imageList.size + size, videoList.size)
        }
        return mediaList
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Both the mask and the thumbnail are sized to imageSize so the overlay matches the cell.
        holder.mask.layoutParams.width = imageSize
        holder.mask.layoutParams.height = imageSize
        holder.imageView.layoutParams.width = imageSize
        holder.imageView.layoutParams.height = imageSize
        val mediaItem = mediaList[position]
        Glide.with(context)
            .load(mediaItem.uri)
            .apply(RequestOptions().override(imageSize, imageSize))
            .into(holder.imageView)
        if (mediaItem.type.startsWith("video")) {
            holder.duration.text = getVideoDuration(mediaItem.uri)
        } else {
            holder.duration.text = ""
        }
        holder.imageView.setOnClickListener {
            // The count is taken at click time. A selected cell can always be deselected, but
            // selecting a new one needs room under maxCount.
            val selectList = mediaList.filter { item -> item.selected }
            if (mediaItem.selected || selectList.size < maxCount) {
                mediaItem.selected = !mediaItem.selected
                // Crossing or leaving the limit changes every cell's mask, so all rows rebind.
                // With maxCount 3 and one item selected, 3-1 = 2 > 1 and only this row refreshes.
                // With two selected, a new pick reaches the limit; with three selected, a
                // deselection reopens it. Both cases refresh everything.
                if (maxCount - selectList.size > 1) {
                    notifyItemChanged(position)
                } else {
                    notifyDataSetChanged()
                }
                iItemClick?.onClick(mediaItem)
            }
        }
        if (mediaItem.selected) {
            holder.chooseIv.visibility = View.VISIBLE
            holder.mask.visibility = View.VISIBLE
            holder.mask.setBackgroundColor(ContextCompat.getColor(holder.mask.context, R.color.picker_selected_bg))
        } else {
            holder.chooseIv.visibility = View.GONE
            // Once the limit is reached, unselected cells get the forbid mask to show they cannot
            // be picked.
            val selectList = mediaList.filter { item -> item.selected }
            if (selectList.size >= maxCount) {
                holder.mask.visibility = View.VISIBLE
                holder.mask.setBackgroundColor(ContextCompat.getColor(holder.mask.context, R.color.picker_forbid_select_bg))
            } else {
                holder.mask.visibility = View.GONE
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MediaAdapter.ViewHolder {
        val layout = LayoutInflater.from(context).inflate(R.layout.item_media, parent, false)
        return ViewHolder(layout)
    }

    private fun getVideoDuration(uri: Uri): String {
        val timeStr: String? = tryCatchWithReturn {
            MediaMetadataRetriever().run {
                try {
                    setDataSource(context, uri)
                    val time = extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                    // Missing metadata counts as 0 ms, and milliseconds are truncated to whole
                    // seconds.
                    val duration = (time ?: "0").toLong() / 1000
                    // Seconds are not zero-padded, so 65000 ms gives "1:5".
                    val result = "${duration / 60}:${duration % 60}"
                    result
                } finally {
                    // The retriever is released whether or not reading succeeds.
                    release()
                }
            }
        }
        // A null result from the wrapped block falls back to "0".
        return timeStr ?: "0"
    }

    interface IItemClick {
        fun onClick(item: MediaItem)
    }
}
