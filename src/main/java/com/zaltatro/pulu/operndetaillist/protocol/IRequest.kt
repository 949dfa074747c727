package com.zaltatro.pulu.operndetaillist.protocol

import app.selnozo.Request
import com.zaltatro.pulu.main.bean.BaseResult
import rx.Observable

/**
 * Fetches what a score request yields; Data is the payload type of the response.
 */
interface IRequest<Data> {
    fun request(request: Request): Observable<BaseResult<Data>>
}
