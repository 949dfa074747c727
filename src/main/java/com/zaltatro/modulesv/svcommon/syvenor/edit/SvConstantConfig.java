package com.zaltatro.modulesv.svcommon.syvenor.edit;

import com.zaltatro.common.constant.GlobalEnv;

/**
 * The short video module's folders on shared storage, under the app's root folder; each ends with "/".
 */
public class SvConstantConfig {

    /** The module's root folder. */
    public static final String ROOT_PATH = GlobalEnv.ROOT_PATH + "svideo/";

    /** The downloaded resources (SvDynamicResManager's ".svdyres"), one folder a resource name. */
    public static final String DY_RES_PATH = ROOT_PATH + ".svdyres/";

    /** Drafts, one folder a user id appended to this prefix. */
    public static final String DRAFT_DIR = ROOT_PATH + "draft/";

    /**
     * Like the others, this is fixed when the class loads; a later change to GlobalEnv.ROOT_PATH
     * is not seen.
     */
    public static final String COVER_DIR = ROOT_PATH + "cover/";

    public static final String FRAME_CACHE_DIR = ROOT_PATH + "frame_cache/";

    public static final String TEMP_DIR = ROOT_PATH + "temp/";

    /** The intermediate files of a video being put together. */
    public static final String TEMP_FILE_DIR = ROOT_PATH + "temp_file/";
}
