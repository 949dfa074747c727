/*
 * Shows a song's cover in a list row. applyConfig sizes and rounds the image, bindView adds it to
 * the row, and bindSong loads the cover picture and wires a click that opens cover details. The
 * one image view is reused for every song bound to this binder.
 */
package app.zalnelor.binders

import android.view.ViewGroup
import com.zaltatro.common.R
import com.zaltatro.common.utils.ImageUrlUtils
import com.zaltatro.pulu.songlist.adapter.IHostBusiness
import com.zaltatro.pulu.songlist.bussiness.CoverPuluDetailRepository
import com.zaltatro.pulu.songlist.entity.IPuluSong
import com.zaltatro.pulu.songlist.handlers.IPuluSongBinder
import com.zaltatro.uilib.widget.imageview.KGUIImageView
import app.zalnelor.SongItemStyle
import lazyinit.LazyFactory

class CoverImageBinder(private val adapter: IHostBusiness) : IPuluSongBinder {

    private val coverImage by LazyFactory.create { KGUIImageView(adapter.context) }

    override fun applyConfig(config: SongItemStyle) {
        coverImage.layoutParams.height = config.coverWidth
        coverImage.layoutParams.width = config.coverHeight
        coverImage.setCorner(config.cornerRadius)
    }

    override fun bindView(viewGroup: ViewGroup, business: IHostBusiness) {
        viewGroup.addView(coverImage)
    }

    override fun bindSong(data: IPuluSong) {
        // Requests the cover URL sized with 200, and shows the same default square drawable while
        // loading and on error.
        adapter.imageLoader.load(ImageUrlUtils.getSizedUrl(data.songCover, 200))
            .placeholder(R.drawable.kg11_default_square_img)
            .error(R.drawable.kg11_default_square_img)
            .into(coverImage)

        // 点击 cover 一般跳转详情页面
        val detailRepo = adapter.getRepository(CoverPuluDetailRepository::class.java)
        // A click handler is set only when the host offers a CoverPuluDetailRepository.
        if (detailRepo != null) {
            coverImage.setOnClickListener {
                detailRepo.openCoverDetail(adapter.fragment, data)
            }
        }
    }

}
