/*
 * Integer error codes grouped by numeric range. NO_ERROR is 0 and every other constant is
 * negative, so a sign test separates success from all failures. The ranges are -1 to -20 for JSON
 * input, drawing, engine, UI, custom layer and video decoding, and -30 to -59 for KRC. Then come
 * -501 to -512 for EGL context and surface creation, -1001 to -1007 for view and wrapper setup,
 * -1280 to -1288 for GL, -2001 to -2007 for encoding, and -3001 to -3003 for the KRC canvas. No
 * two constants share a value, so they can serve as switch labels.
 */
package pritalia.State;

public class SVAEErrorCode {
    
    //--JSON文件参数相关--
    public static final int INPUTJSON_NOEXIST = -1;
    /**
     * The JSON group runs from -1 for a missing input JSON to -5 for no layer, and each parse
     * error sits one below its matching missing-file code.
     */
    public static final int INPUTJSON_PARSE_ERROR = -2;
    public static final int DATAJSON_NOEXIST = -3;
    public static final int DATAJSON_PARSE_ERROR = -4;
    public static final int NO_LAYER_ERROR = -5;
    
    //--绘制和数据接口相关--
    public static final int EFFECTDRAW_SIZE_ZERO = -6;
    /**
     * The drawing and framebuffer codes continue the sequence from -6 to -10, with no gap after
     * the JSON group.
     */
    public static final int EFFECTDRAW_TEXTURE_CREATE_FAILED = -7;
    public static final int FRAMEBUFFER_SIZE_ZERO = -8;
    public static final int FRAMEBUFFER_TEXTURE_ERROR = -9;
    public static final int FRAMEBUFFER_NO_COMPLETE = -10;
    
    //--Engine相关--
    public static final int ENGINE_BEGINFRAME_FAILED = -11;
    /**
     * The engine codes take -11 to -14, and the UI group that follows resumes at -15.
     */
    public static final int ENGINE_COMPOSITION_SIZE_ZERO = -12;
    public static final int ENGINE_INITIALIZE_ERROR = -13;
    public static final int ENGINE_INIT_RENDERSURFACE_ERROR = -14;

    
    //--UI相关--
    public static final int UI_NO_GRAPHICS_RESOURCE = -15;
    public static final int UI_LOADSHADER_ERROR = -16;
    public static final int UI_SHADERLINK_ERROR = -17;
    public static final int UI_NO_TEXTURE = -18;

    /**
     * These two continue the small-number series at -19 and -20. The next block starts at -30,
     * which leaves -21 to -29 unassigned.
     */
    public static final int SVAE_CUSTOM_LAYER_NOEXIST = -19;
    public static final int SVAE_VIDEO_DECODE_ERROR = -20;
    
    /** 无错误 */
    public static final int NO_ERROR = 0;
    
    /** 操作纹理失败，表面已经被回收 */
    public static final int SURFACETEXTURE_RELEASED = -1001;
    
    /**
     * These extend SURFACETEXTURE_RELEASED (-1001) downward to -1007 with view, render-engine,
     * wrapper and resource-file failures.
     */
    public static final int VIEW_INIT_LOADSHADER_ERROR = -1002;
    public static final int VIEW_INIT_GLERROR = -1003;
    public static final int OPEN_EFFECT_RENDER_NO_AVAILABLE = -1004;
    public static final int RENDER_ENGINE_NULL = -1005;
    public static final int ENGINEWRAPPER_INITJSON_POINTER_NULL = -1006;

    public static final int OPEN_EFFECT_RESOURCE_FILE_NOT_EXIST = -1007;

    /** 创建EGLContext出错 */
    public static final int CONTEXT_EGL_NO_DISPLAY = -501;
    /**
     * The EGL codes run from -501 for no display down to -507 for making the surface current, and
     * the encode-surface variants continue from -508.
     */
    public static final int CONTEXT_EGL_INIT_ERROR = -502;
    public static final int CONTEXT_EGL_CONFIG_ERROR = -503;
    public static final int CONTEXT_EGL_CREATECONTEXT_ERROR = -504;
    public static final int CONTEXT_CREATESURFACE_EGL_NONE = -505;
    public static final int CONTEXT_CREATESURFACE_CREATEWINDOWS_ERROR = -506;
    public static final int CONTEXT_CREATESURFACE_MAKECURRENT_ERROR = -507;

    /**
     * CONTEXT_CREATE_ENCODESURFACE_ERROR_n equals -(507 + n), so ERROR_1 is -508 and ERROR_5 is
     * -512.
     */
    public static final int CONTEXT_CREATE_ENCODESURFACE_ERROR_1 = -508;
    public static final int CONTEXT_CREATE_ENCODESURFACE_ERROR_2 = -509;
    public static final int CONTEXT_CREATE_ENCODESURFACE_ERROR_3 = -510;
    public static final int CONTEXT_CREATE_ENCODESURFACE_ERROR_4 = -511;
    public static final int CONTEXT_CREATE_ENCODESURFACE_ERROR_5 = -512;

    /**
     * The encoding codes run from -2001 to -2007, from updating the effect through creating a hard
     * or soft encoder.
     */
    public static final int ENCODE_UPDATEEFFECT_ERROR = -2001;
    /** 收到编码器通知要求编码，但是缓存区无数据 */
    public static final int ENCODE_INPUTIMAGES_NULL = -2002;
    public static final int ENCODE_CREATE_SURFACE_ERROR = -2003;
    public static final int ENCODE_INITPARAM_ERROR = -2004;
    public static final int ENCODE_OPEN_VIDEOENCODER_ERROR = -2005;
    public static final int ENCODE_CREATE_HARDENCODER_ERROR = -2006;
    public static final int ENCODE_CREATE_SOFTENCODER_ERROR = -2007;



    /**
     * These four are the negatives of OpenGL's error values: GL_INVALID_ENUM is 0x0500 = 1280,
     * which gives -1280, and 0x0501, 0x0502 and 0x0505 give -1281, -1282 and -1285.
     */
    public static final int GL_INVALID_ENUM = -1280;
    public static final int GL_INVALID_VALUE = -1281;
    public static final int GL_INVALID_OPERATION = -1282;
    public static final int GL_OUT_OF_MEMORY = -1285;
    public static final int GL_OTHER_ERROR = -1288;



    /**
     * The KRC canvas codes count down from -3001 to -3003.
     */
    public static final int KRC_CANVAS_ERROR1 = -3001;
    public static final int KRC_CANVAS_ERROR2 = -3002;
    public static final int KRC_CANVAS_ERROR3 = -3003;

    /**
     * SVAE_KRC_ERRORn equals -(29 + n), so ERROR1 is -30 and ERROR10 is -39.
     */
    public static final int SVAE_KRC_ERROR1 = -30;
    public static final int SVAE_KRC_ERROR2 = -31;
    public static final int SVAE_KRC_ERROR3 = -32;
    public static final int SVAE_KRC_ERROR4 = -33;
    public static final int SVAE_KRC_ERROR5 = -34;
    public static final int SVAE_KRC_ERROR6 = -35;
    public static final int SVAE_KRC_ERROR7 = -36;
    public static final int SVAE_KRC_ERROR8 = -37;
    public static final int SVAE_KRC_ERROR9 = -38;
    public static final int SVAE_KRC_ERROR10 = -39;
    
    
    /**
     * SVAE_KRC_INNER_ERRORn equals -(39 + n), continuing straight on from SVAE_KRC_ERROR10, so
     * INNER_ERROR1 is -40 and INNER_ERROR20 is -59.
     */
    public static final int SVAE_KRC_INNER_ERROR1 = -40;
    public static final int SVAE_KRC_INNER_ERROR2 = -41;
    public static final int SVAE_KRC_INNER_ERROR3 = -42;
    public static final int SVAE_KRC_INNER_ERROR4 = -43;
    public static final int SVAE_KRC_INNER_ERROR5 = -44;
    public static final int SVAE_KRC_INNER_ERROR6 = -45;
    public static final int SVAE_KRC_INNER_ERROR7 = -46;
    public static final int SVAE_KRC_INNER_ERROR8 = -47;
    public static final int SVAE_KRC_INNER_ERROR9 = -48;
    public static final int SVAE_KRC_INNER_ERROR10 = -49;
    public static final int SVAE_KRC_INNER_ERROR11 = -50;  
    public static final int SVAE_KRC_INNER_ERROR12 = -51;    
    public static final int SVAE_KRC_INNER_ERROR13 = -52;
    public static final int SVAE_KRC_INNER_ERROR14 = -53;
    public static final int SVAE_KRC_INNER_ERROR15 = -54;
    public static final int SVAE_KRC_INNER_ERROR16 = -55;
    public static final int SVAE_KRC_INNER_ERROR17 = -56;
    public static final int SVAE_KRC_INNER_ERROR18 = -57;      
    public static final int SVAE_KRC_INNER_ERROR19 = -58; 
    public static final int SVAE_KRC_INNER_ERROR20 = -59; 
}
