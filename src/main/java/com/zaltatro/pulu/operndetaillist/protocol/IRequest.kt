package com.zaltatro.pulu.operndetaillist.protocol

/**
 * Declares no members; Data only tags what a request yields.
 */
interface IRequest<Data> {
}
