/*
 * Binds Java to the native library SVAEEngineLib: a static initializer tries to load it once and
 * records the outcome in libraryLoaded, and every other member is a static native method. Native
 * objects appear in Java only as long values. The create methods for engines, encoders, the two
 * color pickers, the canvas animation and the drum controller each return one, and most other
 * methods take such a value, usually as their first argument. A few calls, such as logging, jieba,
 * updateSlotValue and checkIsNeutralColor, take no such value. Apart from libraryLoaded the Java
 * code keeps no state and enforces no call order.
 */
package pritalia.Render;

import pritalia.Vocabulary.LyricVocabularyData;

/**
 * 渲染引擎Engine native的接口
 * */
public abstract class SVAENativeInterface {
    /**
     * Written by the static initializer below: true when the library loaded, false when loading
     * threw. A native method whose library never loaded throws UnsatisfiedLinkError when called,
     * so callers can test this flag first. It is public and not final, so other code can also
     * assign it, and volatile makes such writes visible across threads.
     */
    public static volatile boolean libraryLoaded;

    /**
     * Runs once, when the class is first initialized: that is, on the first read of libraryLoaded
     * or the first call to any static method here. This means the load is attempted before any
     * native method in this class can run.
     */
    static
    {
        try
        {
            // System.loadLibrary maps the base name to the platform file name, which is
            // libSVAEEngineLib.so on Android, and searches the app's native library path. It
            // throws if that file is absent or cannot be linked.
            System.loadLibrary("SVAEEngineLib");
            libraryLoaded = true;
        }
        catch (Throwable e)
        {
            // Catching Throwable keeps class initialization from failing. If the error escaped, it
            // would surface as ExceptionInInitializerError, and every later use of the class would
            // throw NoClassDefFoundError. The error object itself is discarded, and the failure is
            // recorded only as false.
            libraryLoaded = false;
        }
    }

    /**
     * Returns the engine handle that the engine_ptr parameters below take. No Java check is made
     * on the value that is later passed back.
     */
    public static native long createEngine();
    public static native int initWithJSON(long engine_ptr, String jsonPath);
    /**
     * The delegate is typed Object, so the compiler accepts any reference here, and what the
     * delegate must provide is decided on the native side.
     */
    public static native void setJavaEngineDelegate(long engin_ptr, Object javaDelegate);
    public static native void releaseEngine(long engine_ptr);
    public static native int updateWithTimestamp(long engine_ptr, float timestamp);
    public static native void addInputImage(long engine_ptr, String path);
    public static native void cleanInputImage(long engine_ptr);
    public static native void appendInputImage(long engine_ptr, String path);
    public static native void addInputTexture(long engine_ptr, int textureId, int width, int height, int format);
    public static native void addInputImageRef(long engine_ptr, String refName, int x, int y, int width, int height, int fillMode);
    public static native int getX(long engine_ptr);
    public static native int getY(long engine_ptr);
    public static native int getViewWidth(long engine_ptr);
    public static native int getViewHeight(long engine_ptr);
    public static native int getContentWidth(long engine_ptr);
    public static native int getContentHeight(long engine_ptr);
    public static native int getEndFrame(long engine_ptr);
    public static native int getProgress(long engine_ptr);
    public static native int getIsDirectRenderView(long engine_ptr);
    public static native void setTag(long engine_ptr, String tag);
    public static native void setIsLrc(long engine_ptr, int isLrc);
    public static native void setIsDirectRenderView(long engine_ptr, int isDirectRenderView);
    public static native void setUUID(long engine_ptr, String uuid);
    /**
     * Each array and its length are separate arguments, and nothing on the Java side checks that a
     * length fits its array.
     */
    public static native void setSpsAndPpsData(long engine_ptr, byte[] sps, int spsLen, byte[] pps, int ppsLen);
    public static native void setEncode(long engin_ptr);
    public static native boolean updateTextureDataWithJNI(long engine_ptr, int textureId, int width, int height, byte[] dataArray);
    public static native void initTextureWithJNI(long engine_ptr, int textureId, int width, int height, int format);
    public static native void updatePlaySpeed(long engine_ptr, float delta_time_in_ms);
    public static native int getOutputTexture(long engine_ptr);
    public static native int getFramerate(long engine_ptr);
    public static native void addUserDefineOrderLayer(long engine_ptr,int sequence);
    public static native void addUserDefineLayerImageRef(long engine_ptr,String ref_name,int index);
    public static native void addUserDefineLayerImageRef2(long engine_ptr, String ref_name, String param, int index);
    public static native void cleanUserDefineOrderLayers(long engine_ptr);
    public static native void cleanTextureCache(long engine_ptr);

    public static native void setInputImageCacheSize(long engine_ptr, int size);

    /**
     * Encoder handles are separate from engine handles: releaseEncoder, writeSampleData and every
     * encoder-prefixed method take encoder_ptr rather than engine_ptr.
     */
    public static native long createEncoder();
    public static native void releaseEncoder(long encoder_ptr);
    public static native int encoderStart(long encoder_ptr);
    public static native boolean encoderIsEncodeEnd(long encoder_ptr);
    public static native void encoderSetOutputPath(long encoder_ptr, String path);
    public static native void encoderSetupVideo(long encoder_ptr, int width, int height, int bitrate, int videoduration);
    public static native void encoderAddAudioSegment(long encoder_ptr, String path, int srcStartTime, int srcEndTime, int destStartTime, boolean isMute);
    public static native int encoderGetEncodeProgress(long encoder_ptr);
    public static native int encoderEncodeOneFrame(long encoder_ptr, long imageData_ptr);
    public static native void writeSampleData(long encoder_ptr, byte[] bytebuffer, int trackindex, int offset, boolean gopFlage, long presentationTime, long sampleTime);
    public static native int encoderGetEncodingTimestamp(long encoder_ptr);

    public static native String getLayerName(long engine_ptr, int index);
    public static native int getLayerCount(long engine_ptr);
    public static native int getLayerDuration(long engine_ptr, int index);

    /**
     * Takes three floats named h, s and v and no handle, so its result depends on its arguments
     * alone.
     */
    public static native int checkIsNeutralColor(float h, float s, float v);

    public static native int pickColor1getMainColor(int params_ptr);
    public static native int pickColor1getMainTextColor(int params_ptr);
    public static native long createColorPicker1();

    public static native void releaseColorPicker1(long picker_ptr);
    public static native int processPickColor1(long picker_ptr, int[] imageData, int width, int length);

    public static native long createMainColorPicker();
    public static native void releaseMainColorPicker(long picker_ptr);

    public static native int getLayerType(long engine_ptr, int index);

    public static native int getLayerHasKeyPoints(long engine_ptr, int index);

    public static native void setKrcId(long engine_ptr, long id);

    public static native void setPreludePoint(long engine_ptr, long relativutime);

    /**
     * Each variant is its own native symbol, so the numeric suffix picks the value type.
     * updateParam takes a float, updateParam2 a String, updateParam3 one int and updateParam4 four
     * ints. Each is keyed by a String, which is also the argument cleanParam takes.
     */
    public static native void updateParam(long engine_ptr, String key, float value);
    public static native void updateParam2(long engine_ptr, String key, String value);
    public static native void updateParam3(long engine_ptr, String key, int value1);
    public static native void updateParam4(long engine_ptr, String key, int value1, int value2, int value3, int value4);
    public static native void cleanParam(long engine_ptr, String key);
    public static native void updatePixelParam(long engine_ptr, String key, int[] pixel_data, int width, int height);
    public static native void updateLoudnessRms(long engine_ptr, float timestamp_rms);
    /**
     * Unlike its neighbours, this takes no engine handle, so it cannot be aimed at one engine
     * instance.
     */
    public static native void updateSlotValue(String key, float value);

    public static native int processMainColorPicker(long picker_ptr, int[] imageData, int width, int length);
    public static native void configAnimationRows(long engine_ptr);
    /**
     * These getters read one value at a time, by index, from a main color picker handle: a float
     * proportion, an int color, an int color index, and float H, S and V.
     */
    public static native float mainColorGetProportionFromIndex(long picker_ptr, int index);
    public static native int mainColorGetColorFromIndex(long picker_ptr, int index);
    public static native float mainColorGetHFromIndex(long picker_ptr, int index);
    public static native int mainColorGetColorIndexFromIndex(long picker_ptr, int index);
    public static native float mainColorGetSFromIndex(long picker_ptr, int index);
    public static native float mainColorGetVFromIndex(long picker_ptr, int index);

    public static native long createKrcCanvasAnimation();

    public static native void releaseKrcCanvasAnimation(long p_animation);

    public static native int getInputContainerSize(long engine_ptr);

    public static native void hardVideoDecoderSetTextureId(long decoder_ptr, long textureId);
    public static native void hardVideoDecodeOnFrameAvailable(long decoder_ptr);

    public static native void setKrcTimestampOffset(long engine_ptr, int offset);

    public static native void setKrcLineRange(long engine_ptr, int start, int end);

    public static native void setKrcSinger(long engine_ptr, long type, float x, float y, float scale, int index, boolean has_data);

    public static native void setKrcHeadline(long engine_ptr, long type, float x, float y, float scale, int index, boolean has_data);

    public static native void addOneWord(long engine_ptr, int index1, long param1, long param2, float param3, float param4,  int index2);

    public static native void addOneWord2(long engine_ptr, int index1, long param1, long param2, float param3, float param4, String  param5, int index2);

    public static native void addOneSubRow(long engine_ptr, int index1, long param1, long param2, float param3,  int index2, int index3);

    public static native void addOneTranslateInfo(long engine_ptr, int index1,  String text);

    public static native void cleanKrcRows(long engine_ptr);

    /**
     * The row start time and duration are passed as longs named with a _ptr suffix, and
     * singer_duration and showDuration as floats. krcCanvasAnimationAddOneRow takes the same first
     * three values but has no showDuration, index or seqNum.
     */
    public static native void addOneRow(long engine_ptr, long krc_row_start_time_ptr,  long duration_time_ptr, float singer_duration, float showDuration, int index, int seqNum);

    /**
     * This is the one method here that returns a long without being a create call. Its return type
     * matches the imageData_ptr argument of encoderEncodeOneFrame.
     */
    public static native long getImageData(long engine_ptr);

    // Layer
    public static native void addLayer(String path, long engine_ptr);
    public static native String getLayerAudio(long engine_ptr, int index);

    // Log
    public static native void logEnablePrint();
    /**
     * None of the log calls takes a handle, so none of them is tied to a particular engine.
     * logWrite2 to logWrite4 add one to three floats, and logWrite5 adds a String.
     */
    public static native void logSetPath(String path);
    public static native void logEnableWriteFile();
    public static native void logAddFilter(String type);
    public static native void logWrite(String content);
    public static native void logWrite2(String content, float value1);
    public static native void logWrite3(String content, float value1, float value2);
    public static native void logWrite4(String content, float value1, float value2, float value3);
    public static native void logWrite5(String content, String value1);

    /**
     * Returns the controller_ptr that the drum methods below take. drumParseInputJson takes a
     * parameter named json, where initWithJSON takes a path.
     */
    public static native long createDrumController();
    public static native int drumParseInputJson(long controller_ptr, String json);

    public static native void drumUpdateTimestamp(long controller_ptr, long timestamp_pts);

    public static native void updateRunningLayerInfo(long engine_ptr);
    public static native int startInitCustom(long engine_ptr, String jsonPath, String package_name, int timestamp);
    public static native void endInitCustom(long engine_ptr);

    public static native void drumAddDrumPoint(long controller_ptr, long hit_point_ptr, String configrationKey);
    public static native void drumCleanPoints(long controller_ptr, String configrationKey);
    public static native void drumCleanAllCache(long controller_ptr);
    public static native void setDrumArrayReserve(long controller_ptr, int array_size);
    public static native void addDrumPoint(long controller_ptr,float absRelativeTime, int type);
    public static native void clearDrumPoints(long controller_ptr);
    public static native void updateDrumWorks(long controller_ptr,int ts);
    public static native int drumGetVarArraySize(long controller_ptr);
    public static native float drumGetCurrentVarAmpByIndex(long controller_ptr,int idx);
    public static native String drumGetVarNameByIndex(long controller_ptr,int idx);

    public static native String[] jiebaCut(String skey);
    public static native void jiebaInit(String skey, String skey2);

    public static native void cleanCache(long ptr_engine);

    public static native void updateFFTData(long ptr_engine, byte[] data, int offset, int token);
    public static native void clearFFTData(long ptr_engine);

    public static native void krcCanvasAnimationSetShowLineCount(long ptr_engine, int lineCount);

    /**
     * Returns a boolean, whereas initWithJSON returns an int. Likewise,
     * krcCanvasAnimationUpdateTimestamp returns a boolean where updateWithTimestamp returns an
     * int.
     */
    public static native boolean krcCanvasAnimationInitWithJSON(long ptr_engine, String jsonPath);

    public static native void krcCanvasAnimationCleanKrcRows(long ptr_engine);

    public static native void krcCanvasAnimationAddOneRow(long ptr_engine, long krc_row_start_time_ptr, long duration_time_ptr, float singer_duration);

    public static native void krcCanvasAnimationAddOneWord(long ptr_engine, int index1, long param1, long param2, float param3);

    public static native void krcCanvasAnimationConfigAnimationRows(long ptr_engine);

    public static native void krcCanvasAnimationSetIsLrc(long ptr_engine, boolean isLrc);

    public static native boolean krcCanvasAnimationUpdateTimestamp(long ptr_engine, float timestamp);

    public static native boolean krcCanvasAnimationGetCanvasKrcHasMelt(long ptr_engine, int index);

    public static native int krcCanvasAnimationGetCanvasMeltNum(long ptr_engine, int index);

    public static native float krcCanvasAnimationGetCanvasKrcLinePositionY(long ptr_engine, int index);

    public static native int krcCanvasAnimationGetCanvasKrcSeqNum(long ptr_engine, int index);

    public static native boolean krcCanvasAnimationGetCanvasKrcHasParticle(long ptr_engine, int index);

    public static native int krcCanvasAnimationGetCanvasKrcLineCount(long ptr_engine);

    public static native int krcCanvasAnimationGetCanvasKrcRowIndex2(long ptr_engine, int index);

    public static native float krcCanvasAnimationGetCanvasKrcGetParticleSpeed(long ptr_engine, int index);

    public static native int krcCanvasAnimationGetCanvasKrcGetParticleWidth(long ptr_engine, int index);

    public static native int krcCanvasAnimationGetCanvasKrcGetParticleWordCount(long ptr_engine, int index);

    public static native float krcCanvasAnimationGetCanvasKrcGetParticleX(long ptr_engine, int index);

    public static native float krcCanvasAnimationGetCanvasKrcGetParticleY(long ptr_engine, int index);

    public static native float krcCanvasAnimationGetCanvasKrcLineScale(long ptr_engine, int index);

    public static native float krcCanvasAnimationGetCanvasKrcProgress(long ptr_engine, int index);

    public static native float krcCanvasAnimationGetCanvasKrcOpacity(long ptr_engine, int index);

    public static native void krcCanvasAnimationSetPreludePoint(long ptr_engine, long unit);

    /**
     * Passes a whole Java object across the boundary; this is the one use in this class of the
     * imported LyricVocabularyData.
     */
    public static native void updateLyricVocabularyData(long engine_ptr, LyricVocabularyData lyricVocabularyData);

}
