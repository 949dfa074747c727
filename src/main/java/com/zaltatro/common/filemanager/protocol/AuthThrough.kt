/*
 * Carries a set of nullable authorisation fields that arrive as JSON and move between Android
 * components through a Parcel. JSON enters through the companion fromJson, then CREATOR.fromJson,
 * then GsonUtil. Parcels are read by AuthThroughCreator.createFromParcel into the Parcel
 * constructor and written by writeToParcel, and those two must agree field for field. Each
 * overridable method first checks SwordSwitches.switches1. When that is non-null, the call is
 * offered to SwordProxy with a fixed id, and the proxy's result is used whenever isSupported is
 * true.
 */
package com.zaltatro.common.filemanager.protocol

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.zaltatro.shortvideo.media.utils.GsonUtil
import com.tencent.qqmusic.sword.SwordProxy
import com.tencent.qqmusic.sword.SwordSwitches

/**
 * Every property is nullable. goodsType is the only String and is filled from the JSON key type,
 * while the other keys map to their snake_case counterparts.
 */
data class AuthThrough(
    @SerializedName("status")
    val status: Int?,

    @SerializedName("all_quality_free")
    val allQualityFree: Int?,

    @SerializedName("old_cpy")
    val oldCpy: Int?,

    @SerializedName("pay_type")
    val payType: Int?,

    @SerializedName("fail_process")
    val failProcess: Int?,

    @SerializedName("pay_block_tpl")
    val payBlockTpl: Int?,

    @SerializedName("privilege")
    val privilege: Int?,

    @SerializedName("publish")
    val publish: Int?,

    @SerializedName("type")
    val goodsType: String?,

    @SerializedName("cpy_attr0")
    val cpy_attr0: Int?,

    @SerializedName("user_attr0")
    var user_attr0: Int?,

    @SerializedName("musicpack_advance")
    var musicpack_advance: Int?
) : Parcelable {

    // Field order must match writeToParcel
    constructor(parcel: Parcel) : this(
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int
    )

    /**
     * Returns 0 unless the proxy supplies a value. Any proxy value is cast to Int, so it has to be
     * one.
     */
    override fun describeContents(): Int {
        if (SwordSwitches.switches1 != null) {
            val proxyResult = SwordProxy.proxy0Arg(this, 57771605959178L);
            if (proxyResult.isSupported) {
                return proxyResult.result as Int;
            }
        }
        return 0
    }

    /**
     * Compares all twelve properties with Kotlin's null-aware !=, so two instances whose fields
     * are all null are equal. Any argument that is not an AuthThrough, null included, is unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is AuthThrough) return false

        if (status != other.status) return false
        if (allQualityFree != other.allQualityFree) return false
        if (oldCpy != other.oldCpy) return false
        if (payType != other.payType) return false
        if (failProcess != other.failProcess) return false
        if (payBlockTpl != other.payBlockTpl) return false
        if (privilege != other.privilege) return false
        if (publish != other.publish) return false
        if (goodsType != other.goodsType) return false
        if (cpy_attr0 != other.cpy_attr0) return false
        if (user_attr0 != other.user_attr0) return false
        if (musicpack_advance != other.musicpack_advance) return false

        return true
    }

    /**
     * Folds the twelve properties in declaration order with multiplier 31, counting null as 0. For
     * example, status=1 and allQualityFree=2 give 31*1+2=33 after the second step, and each later
     * null field just multiplies by 31, wrapping on Int overflow. user_attr0 and musicpack_advance
     * are var, so changing them alters the hash and equality of an instance already used as a key.
     */
    override fun hashCode(): Int {
        var result = status?.hashCode() ?: 0
        result = 31 * result + (allQualityFree?.hashCode() ?: 0)
        result = 31 * result + (oldCpy?.hashCode() ?: 0)
        result = 31 * result + (payType?.hashCode() ?: 0)
        result = 31 * result + (failProcess?.hashCode() ?: 0)
        result = 31 * result + (payBlockTpl?.hashCode() ?: 0)
        result = 31 * result + (privilege?.hashCode() ?: 0)
        result = 31 * result + (publish?.hashCode() ?: 0)
        result = 31 * result + (goodsType?.hashCode() ?: 0)
        result = 31 * result + (cpy_attr0?.hashCode() ?: 0)
        result = 31 * result + (user_attr0?.hashCode() ?: 0)
        result = 31 * result + (musicpack_advance?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "AuthThrough(status=$status, allQualityFree=$allQualityFree, oldCpy=$oldCpy, payType=$payType, failProcess=$failProcess, payBlockTpl=$payBlockTpl, privilege=$privilege, publish=$publish, goodsType=$goodsType, cpy_attr0=$cpy_attr0, user_attr0=$user_attr0, musicpack_advance=$musicpack_advance)"
    }

    /**
     * Writes the fields in exactly the order the Parcel constructor reads them. writeValue tags
     * each Int so that null round-trips, and goodsType uses writeString to match readString. If
     * the proxy reports support, nothing at all is written.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (SwordSwitches.switches1 != null) {
            val proxyResult = SwordProxy.proxy2Arg(parcel, flags, this, 57767310991881L)
            if (proxyResult.isSupported) {
                return
            }
        }
        parcel.writeValue(status);
        parcel.writeValue(allQualityFree);
        parcel.writeValue(oldCpy);
        parcel.writeValue(payType);
        parcel.writeValue(failProcess);
        parcel.writeValue(payBlockTpl);
        parcel.writeValue(privilege);
        parcel.writeValue(publish);
        parcel.writeString(goodsType);
        parcel.writeValue(cpy_attr0);
        parcel.writeValue(user_attr0);
        parcel.writeValue(musicpack_advance);
    }

    /**
     * The Parcelable.Creator held in CREATOR; besides rebuilding instances from a Parcel, it also
     * parses JSON.
     */
    class AuthThroughCreator : Parcelable.Creator<AuthThrough> {

        /**
         * Uses the Parcel constructor, which must read values in writeToParcel's order or every
         * later field shifts.
         */
        override fun createFromParcel(parcel: Parcel): AuthThrough {
            if (SwordSwitches.switches1 != null) {
                val proxyResult = SwordProxy.proxy1Arg(parcel, this, 57874685175818L)
                if (proxyResult.isSupported) {
                    return proxyResult.result as AuthThrough
                }
            }
            return AuthThrough(parcel);
        }

        override fun newArray(size: Int): Array<AuthThrough?> {
            if (SwordSwitches.switches1 != null) {
                val proxyResult = SwordProxy.proxy1Arg(size, this, 57878980143115L)
                if (proxyResult.isSupported) {
                    @Suppress("UNCHECKED_CAST")
                    return proxyResult.result as Array<AuthThrough?>
                }
            }
            // Returns an array of size nulls for the caller to fill.
            return arrayOfNulls<AuthThrough?>(size)
        }

        /**
         * Parses through GsonUtil.jsonToObj. Any exception is printed and turned into null, so a
         * null result can mean a parse failure.
         */
        fun fromJson(json: String?): AuthThrough? {
            if (SwordSwitches.switches1 != null) {
                val proxyResult = SwordProxy.proxy1Arg(json, this, 57883275110412L)
                if (proxyResult.isSupported) {
                    return proxyResult.result as AuthThrough?
                }
            }
            return try {
                GsonUtil.jsonToObj(json, AuthThrough::class.java);
            } catch (e: Exception) {
                e.printStackTrace()
                return null;
            }
        }
    }

    companion object {
        /**
         * Static entry point for Java callers. After its own proxy check it delegates to
         * CREATOR.fromJson, which runs a second proxy check with a different id.
         */
        @JvmStatic
        fun fromJson(json: String?): AuthThrough? {
            if (SwordSwitches.switches1 != null) {
                val proxyResult = SwordProxy.proxy1Arg(json, null, 57836030469641L)
                if (proxyResult.isSupported) {
                    return proxyResult.result as AuthThrough?
                }
            }
            return CREATOR.fromJson(json)
        }

        @JvmField
        val CREATOR: AuthThroughCreator = AuthThroughCreator()
    }


}
