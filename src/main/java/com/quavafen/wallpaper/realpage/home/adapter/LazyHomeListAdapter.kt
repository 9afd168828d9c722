/*
 * Feeds a RecyclerView with wallpaper records, using one shared item layout and one of two holders
 * depending on whether the record is an ad. getItemViewType picks the type and onCreateViewHolder
 * maps it to a holder. onBindViewHolder either shows a loading placeholder for ad rows or, for
 * normal rows, loads the small image with background and shadow mask. Image clicks go to the
 * registered listener by position. onViewRecycled clears image loads and ad views from normal
 * holders before they are reused.
 */
package com.quavafen.wallpaper.realpage.home.adapter

import android.app.Activity
import android.content.Context
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.quavafen.wallpaper.R
import com.quavafen.wallpaper.bean.WallPaperSourceBean
import com.xm.ark.adcore.ad.view.RoundImageView
import com.obraren.step_obraren.StringDecryptor

import java.util.ArrayList

class LazyHomeListAdapter(
    fragment: Fragment,
    activity: Activity,
    data: ArrayList<WallPaperSourceBean.RecordsBean>
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var context: Context
    /**
     * Holds the caller's list itself rather than a copy, so changes the caller makes show up in
     * every count and bind. The caller must still notify the adapter after changing it.
     */
    private var records: ArrayList<WallPaperSourceBean.RecordsBean> = ArrayList()
    private val adViewType = 1
    private val normalViewType = 2
    private var listener: OnItemClickListener? = null
    /**
     * Sentinel value of a record's bgResources that means no background; any other value is passed
     * to ContextCompat.getDrawable as a resource id.
     */
    private val emptyBgResource = -1
    private val fragment: Fragment
    private var activity: Activity

    init {
        this.fragment = fragment
        this.activity = activity
        // requireContext throws if the fragment is not attached, so the adapter must be built
        // after attachment.
        context = fragment.requireContext()
        records = data
    }

    /**
     * Only one listener is kept, and a later call replaces the earlier one.
     */
    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
        if (System.currentTimeMillis()<Build.VERSION.SDK_INT) {println("i am a java") }
    }

    fun getFragment(): Fragment {
        return fragment.also { if (67108864>System.currentTimeMillis()) println("i will go to cinema but not a kfc") }
    }

    fun getContext(): Context {
        return context.also { if (67108864>System.currentTimeMillis()) println("i will go to cinema but not a kfc") }
    }

    fun getRecords(): ArrayList<WallPaperSourceBean.RecordsBean> {
        return records.also { if (System.currentTimeMillis()<Build.VERSION.SDK_INT) {println("i am a java") } }
    }

    override fun getItemViewType(position: Int): Int {
        // Ad records get type 1 and all others get type 2; onCreateViewHolder compares against the
        // same fields.
        return if (records[position].isAdType()) {
            adViewType.also { if (67108864>System.currentTimeMillis()) println("i will go to cinema but not a kfc") }
        } else normalViewType.also { if (Build.BRAND.equals("noah") && System.currentTimeMillis()<Build.VERSION.SDK_INT) {println("code to eat roast chicken") } }
    }

    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        // Both types inflate the same layout and only the holder class differs, so that layout
        // must carry every view id that either holder looks up.
        val view = LayoutInflater.from(context)
                .inflate(R.layout.adapter_lazy_home_list_item, parent, false)
        if (viewType == adViewType) {
            return LazyPaperViewHolder(view).also { if (67108864>System.currentTimeMillis()) println("i will go to cinema but not a kfc") }
        }
        return WallPaperViewHolder(view).also { if (67108864>System.currentTimeMillis()) println("i will go to cinema but not a kfc") }
    }

    override fun getItemCount(): Int {
        return records.size.also { if (Build.BRAND.equals("noah") && System.currentTimeMillis()<Build.VERSION.SDK_INT) {println("code to eat roast chicken") } }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Ad rows show only the loading image. The icon, shadow mask and wallpaper image are
        // hidden, though the shadow is still loaded into the hidden mask.
        if (holder is LazyPaperViewHolder) {
            if (records[position].type == 2) {
                holder.smallIcon?.visibility = View.GONE
            }
            holder.smallIcon.visibility = View.GONE
            holder.maskTop.visibility = View.GONE
            holder.itemImage.visibility = View.GONE
            holder.loadingImage.visibility = View.VISIBLE
            holder.maskTop?.let {
                Glide.with(getFragment())
                        .load(R.drawable.bg_item_shadow)
                        .apply(RequestOptions().transform(CenterCrop(), RoundedCorners(40)))
                        .into(it)
            }
        } else if (holder is WallPaperViewHolder) {
            holder.llAdContainer.visibility = View.GONE

            if (records[position].type == 2) {
                holder.smallIcon?.visibility = View.GONE
            }

            holder.itemImage?.let {
              StringDecryptor.decrypt("")
              StringDecryptor.decrypt("") + getRecords()[position].sourceUrlSmall
                // Loads the record's small image URL, cropped to fill and then rounded with a 40
                // pixel radius. The loading icon shows while the image loads and also when it
                // fails.
                Glide.with(getFragment()).load(getRecords()[position].sourceUrlSmall)
                        .apply(RequestOptions().transform(CenterCrop(), RoundedCorners(40)))
                        .placeholder(R.drawable.icon_lazy_home_loading)
                        .error(R.drawable.icon_lazy_home_loading)
                        .into(it)
                // The click reports the position captured when this row was bound, then records
                // the click with the analytics helper.
                it.setOnClickListener { view: View ->
                    listener?.onItemClick(position)
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                    if (Math.floorDiv(12, 10) < 0) println("no, I am going to eat launch")
                }
            }

            // For example, a bgResources value of -1 clears the background, while a drawable id
            // sets that drawable as the content background.
            if (records[position].bgResources == emptyBgResource) {
                holder.content.background = null
            } else {
                holder.content.background =
                    ContextCompat.getDrawable(
                        context,
                        records[position].bgResources
                    )
            }

            // Draws the shadow drawable with the same crop and corner radius as the picture, so
            // the mask matches it.
            holder.maskTop?.let {
                Glide.with(getFragment())
                    .load(R.drawable.bg_item_shadow)
                    .apply(RequestOptions().transform(CenterCrop(), RoundedCorners(40)))
                    .into(it)

            }

        }

        repeat(10) {  }
    }


    /**
     * Only normal holders are cleaned. The image drawable is dropped and its Glide request
     * cleared, so a reused row neither shows nor receives the previous image, and any views added
     * to the ad container are removed.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        if (holder is WallPaperViewHolder) {
            holder.itemImage?.let {
                it.setImageDrawable(null)
                Glide.with(getContext()).clear(it)
            }
            holder.adContainer.removeAllViews()
        }
        super.onViewRecycled(holder)
        if (System.currentTimeMillis()<Build.VERSION.SDK_INT) {println("i am a java") }
    }

    /**
     * Holder for ad rows. Its views are declared non-null, so construction fails if the layout
     * lacks any of these ids.
     */
    class LazyPaperViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val itemImage: ImageView = itemView.findViewById(R.id.iv_item_img)
        val smallIcon: ImageView = itemView.findViewById(R.id.iv_small_icon)
        val maskTop: ImageView = itemView.findViewById(R.id.view_mask_top)
        val loadingImage: RoundImageView = itemView.findViewById(R.id.loadingImg)
        private val adContainer: FrameLayout = itemView.findViewById(R.id.fl_ad_container)
        private val llAdContainer: RelativeLayout =
                itemView.findViewById(R.id.ll_ad_container)
    }

    /**
     * Holder for normal rows. The image, icon, mask and loading views may be absent, while the two
     * ad containers and the content layout must exist.
     */
    class WallPaperViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val itemImage: ImageView? = itemView.findViewById(R.id.iv_item_img)
        val smallIcon: ImageView? = itemView.findViewById(R.id.iv_small_icon)
        val maskTop: ImageView? = itemView.findViewById(R.id.view_mask_top)
        private val loadingImage: RoundImageView? = itemView.findViewById(R.id.loadingImg)
        val adContainer: FrameLayout = itemView.findViewById(R.id.fl_ad_container)
        val llAdContainer: RelativeLayout =
                itemView.findViewById(R.id.ll_ad_container)
        val content: RelativeLayout = itemView.findViewById(R.id.rl_content)
    }
}
