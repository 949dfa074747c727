/*
 * Repository contract for opening an IPuluSong's cover detail from a hosting fragment.
 */
package com.zaltatro.pulu.songlist.bussiness;

import com.zaltatro.common.base.AbsFrameworkFragment;
import com.zaltatro.pulu.songlist.entity.IPuluSong;

public interface CoverPuluDetailRepository extends IBaseRepository {
    void openCoverDetail(AbsFrameworkFragment fragment, IPuluSong song);

}
