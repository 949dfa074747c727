/*
 * Repository contract for opening an IPuluSong's detail page from a hosting fragment.
 */
package com.zaltatro.pulu.songlist.bussiness;

import com.zaltatro.common.base.AbsFrameworkFragment;
import com.zaltatro.pulu.songlist.entity.IPuluSong;

public interface GotoPuluDetailRepository extends IBaseRepository {
    void openDetail(AbsFrameworkFragment fragment, IPuluSong song);
}
