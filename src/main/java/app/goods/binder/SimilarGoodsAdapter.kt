/*
 * Shows a two-column, paged grid of goods similar to one goods id, and reports taps on a cell to a
 * caller-supplied callback. The static entry point installs this adapter, a spacing decoration and
 * a grid layout on a RecyclerView, then collects a paging flow in the owner's lifecycle scope. The
 * flow's paging source fetches numbered pages from ShopRepository, and each page is handed to
 * submitData. Binding fills title, price, description and image per item, and stores the item in
 * the cell's tag so the click handler can recover it.
 */
package app.goods.binder

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.util.Consumer
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingDataAdapter
import androidx.paging.PagingSource
import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import androidx.paging.PagingState
import androidx.paging.cachedIn
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solvirio.and_user.R
import com.solvirio.and_user.bean.GoodsBean
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import app.distribution.ShopRepository
import app.coroutine.DisplayTextUtils
import com.allavex.recyclerview.decoration.GridSpaceDecoration
import span.CustomTextSpan
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.reactive.awaitFirst

/**
 * Items count as the same when their goodsId matches, and as unchanged only when the whole bean is
 * equal, so a changed price or title rebinds the cell without moving it.
 */
class SimilarGoodsAdapter(private val onItemClick: Consumer<GoodsBean>) :
    PagingDataAdapter<GoodsBean, SimilarGoodsAdapter.GoodsViewHolder>(object :
        DiffUtil.ItemCallback<GoodsBean>() {
        override fun areItemsTheSame(oldItem: GoodsBean, newItem: GoodsBean) =
            oldItem.goodsId == newItem.goodsId

        override fun areContentsTheSame(oldItem: GoodsBean, newItem: GoodsBean) =
            oldItem == newItem
    }) {


    companion object {

        /**
         * Must be called from a context where the lifecycle scope is active; collection stops when
         * that scope is cancelled, which also ends the pager's cache.
         */
        @JvmStatic
        fun setSimilarGoods(
            recyclerView: RecyclerView,
            goodsId: String,
            lifecycleOwner: LifecycleOwner,
            onItemClick: Consumer<GoodsBean>
        ) {
            val adapter = SimilarGoodsAdapter(onItemClick)
            recyclerView.adapter = adapter
            // One 10dp value is used for both gaps and both outer edges, with the two zero
            // arguments in between.
            val spacing = SizeUtils.dp2px(10f)
            recyclerView.addItemDecoration(
                GridSpaceDecoration(
                    spacing,
                    spacing,
                    0,
                    0,
                    spacing,
                    spacing
                )
            )
            recyclerView.layoutManager = GridLayoutManager(recyclerView.context, 2)
            val data = getPager(goodsId, lifecycleOwner.lifecycleScope)
            lifecycleOwner.lifecycleScope.launch {
                data.collect { adapter.submitData(it) }
            }
        }


        /**
         * cachedIn keeps loaded pages in the given scope, so a new collector in that scope
         * receives them again instead of restarting from page one.
         */
        fun getPager(
            goodsId: String,
            scope: CoroutineScope
        ): Flow<PagingData<GoodsBean>> {
            return Pager(
                config = PagingConfig(
                    pageSize = 10,
                    enablePlaceholders = false,
                    initialLoadSize = 10
                ),
                pagingSourceFactory = { GoodsPagingSource(goodsId) }
            ).flow.cachedIn(scope)
        }

        private class GoodsPagingSource(private val goodsId: String) :
            PagingSource<Int, GoodsBean>() {

            /**
             * Returning null makes a refresh start over with a null key, which load turns into
             * page 1.
             */
            override fun getRefreshKey(
                state: PagingState<Int, GoodsBean>
            ): Int? = null

            override suspend fun load(
                params: LoadParams<Int>
            ): LoadResult<Int, GoodsBean> {
                return try {
                    // Pages are 1-based: the first load has no key, and each later key comes from
                    // the previous response's nextPageKey; a null nextKey ends appending.
                    val nextPage = params.key ?: 1
                    val rep = ShopRepository.getInstance()
                        .getSimilarGoods(goodsId, nextPage, params.loadSize)
                        .awaitFirst()
                    // prevKey is null, so paging never loads backwards from the first page it
                    // fetched.
                    LoadResult.Page(
                        data = rep.results,
                        prevKey = null,
                        nextKey = rep.nextPageKey
                    )
                } catch (e: Exception) {
                    // Any failure, including the repository flow completing without a value,
                    // becomes an error result for the paging load state instead of being thrown.
                    LoadResult.Error(e)
                }
            }
        }
    }

    class GoodsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val introduceView: TextView = itemView.requireViewById(R.id.tv_goods_introduce)
        val priceView: TextView = itemView.requireViewById(R.id.tv_price)
        val sizeView: TextView = itemView.requireViewById(R.id.tv_goods_size)
        val imageView: ImageView = itemView.requireViewById(R.id.iv_goods)
    }

    override fun onBindViewHolder(holder: GoodsViewHolder, position: Int) {
        // A null item leaves the holder's previous content and listener in place.
        val item = getItem(position) ?: return
        // The tag is read back by handleItemClick; it is set on every bind so a recycled cell
        // reports its current item.
        holder.itemView.tag = item
        holder.itemView.setOnClickListener { this.handleItemClick(it) }
        val content = SpannableStringBuilder()
        // For shop type 2, two spaces are prepended and the span covers exactly those characters
        // (0 to 2), so the label sits before the title.
        if (item.goodsShopType == 2) {
            content.append("  ")
            val repSpan = CustomTextSpan(
                holder.itemView.context,
                R.color.base_title_color,
                "定制"
            )
            content.setSpan(repSpan, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        content.append(item.goodsMaxLengthTitle)
        holder.introduceView.text = content

        // With specStatus 0, the lower of the two prices is shown when goodsMoney is positive,
        // e.g. minSpecMoney 30 and goodsMoney 45 gives 30; otherwise goodsMoney is shown as is.
        if (item.specStatus == 0 && (item.minSpecMoney > 0 || item.goodsMoney > 0)) {
            val money = if (item.goodsMoney > 0) {
                Math.min(item.minSpecMoney, item.goodsMoney)
            } else {
                item.minSpecMoney
            }
            holder.priceView.text = DisplayTextUtils.formatYuan(money)
        } else {
            holder.priceView.text = DisplayTextUtils.formatYuan(item.goodsMoney)
        }
        // Text is only replaced when a description exists; hiding the view covers a recycled
        // cell's old text.
        val sizeEmpty = item.goodsDesc.isNullOrEmpty()
        if (!sizeEmpty) {
            holder.sizeView.text = item.goodsDesc
        }
        holder.sizeView.visibility =
            if (sizeEmpty) View.GONE else View.VISIBLE
        // The default icon is shown both while loading and when the image fails.
        val options: RequestOptions = RequestOptions().placeholder(R.mipmap.ic_icon_default)
            .error(R.mipmap.ic_icon_default)
            .priority(Priority.NORMAL)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
        Glide.with(holder.imageView)
            .load(item.goodsImgs)
            .apply(options)
            .into(holder.imageView)
    }

    private fun handleItemClick(view: View) {
        // Relies on the tag set in onBindViewHolder holding a GoodsBean.
        onItemClick.accept(view.tag as GoodsBean)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GoodsViewHolder {
        val inflate = LayoutInflater.from(parent.context).inflate(
            R.layout.item_recommendation_goods,
            parent,
            false
        )
        return GoodsViewHolder(inflate)
    }


}
