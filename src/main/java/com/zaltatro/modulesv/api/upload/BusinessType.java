/*
 * Names the upload business types as string constants, which serve as the keys for upload
 * interfaces in SVBusinessUploadManager.
 */
package com.zaltatro.modulesv.api.upload;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface BusinessType {
    public static final String FIVESING_VIDEO = "5sing_video";
    public static final String KG_AIK_DYNAMIC_PICTURE = "kg_aik_dynamic_picture";
    public static final String KG_CHARGE_VIDEO = "kg_charge_video";
    public static final String KG_DYNAMIC_VIDEO = "kg_dynamic_video";
    public static final String KG_HEARTBEAT_MAKE_VIDEO = "kg_heartbeat_make_video";
    public static final String KG_HEARTBEAT_VIDEO = "kg_heartbeat_video";
    public static final String KG_KTV_RECORD_VIDEO = "kg_ktv_record_video";
    public static final String KG_LYRIC_VIDEO = "kg_lyric_video";
    public static final String KG_LYRIC_VIDEO_MINI = "kg_lyric_video_mini";
    public static final String KG_LYRIC_VIDEO_NEW = "kg_lyric_video_new";
    public static final String KG_MUSIC_PICTORIAL = "kg_music_pictorial";
    /**
     * This value and SvContribute use camel case with no prefix, unlike the rest. Keys are matched
     * exactly, so callers must use the same case.
     */
    public static final String KG_MV_CONTRIBUTE = "MvContribute";
    public static final String KG_MV_UPLOAD = "kg_mv_upload";
    public static final String KG_PLAYER_ENCOUNTER_VIDEO = "kg_player_encounter_video";
    public static final String KG_RUN_SHARE = "kg_run_share";
    public static final String KG_RUN_SHARE2 = "kg_run_share_2";
    public static final String KG_SV_CONTRIBUTE = "SvContribute";
    public static final String SV_COMPOUND = "sv_compound";
}
