/*
 * Defines the Retrofit calls for saving and loading a musician profile, with nested response
 * models that mirror the JSON they parse. The outer layer carries errcode and errmsg. Data carries
 * the success flag. For the load, DataX holds the profile and EditField lists which fields can be
 * changed. Saving returns a Call the caller must enqueue or execute, while loading returns an
 * RxJava 1 Observable.
 */
package com.zaltatro.common.useraccount.protocol

import com.zaltatro.fanxing.base.entity.PtcBaseEntity
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.QueryMap
import rx.Observable

/**
 * 更新音乐人信息协议
 */
class UpdateMusicianInfoProtocol {

    interface UpdateMusicianInfoService {
        /**
         * Query values are sent as already encoded, so callers must escape them before passing
         * them in.
         */
        @POST
        fun updateMusicianInfo(
            @HeaderMap headerMap: Map<String, String>?,
            @QueryMap(encoded = true) param: Map<String, String>?,
            @Body body: RequestBody
        ): Call<MusicianEditInfoResponse>

        @GET
        fun getMusicianInfo(@QueryMap(encoded = true) param: MutableMap<String, String>?): Observable<MusicianInfoResponse>
    }

    data class MusicianEditInfoResponse(
        val `data`: Data?,
        val errcode: Int,
        val errmsg: String?
    ) : PtcBaseEntity {
        data class Data(
            val code: String?,
            val message: String?,
            val msg: String?,
            val success: Boolean?
        ) : PtcBaseEntity

        /**
         * Success is decided only by data.success. errcode is ignored, and a null data or flag
         * counts as failure.
         */
        fun isSuc() = `data`?.success == true
    }

    data class MusicianInfoResponse(
        val `data`: Data?,
        val errcode: Int?,
        val errmsg: String?
    ) : PtcBaseEntity {
        data class Data(
            val code: String?,
            val `data`: DataX?,
            val message: String?,
            val msg: String?,
            val success: Boolean?,
            val traceId: String?
        ) : PtcBaseEntity {
            /**
             * area, genre, identity, status and type are integer codes with no mapping here.
             */
            data class DataX(
                val area: Int?,
                val editField: List<EditField>?,
                val genre: Int?,// 曲风标签
                val identity: Int?,
                val introduce: String?,
                val name: String?,
                val pic: String?, // 照片
                val status: Int?,
                val type: Int?
            ) : PtcBaseEntity

            /**
             * Each entry marks whether the field named by fieldName may be edited, with reason and
             * tip as text.
             */
            data class EditField(
                val canEdit: Boolean?,
                val fieldName: String?,
                val fieldValue: String?,
                val reason: String?,
                val tip: String?
            ) : PtcBaseEntity
        }
    }

}
