/*
 * Wraps an effect renderer behind a command interface. Most public calls first check that the
 * object is not being destroyed, then post a typed message to a handler on the main looper.
 * Timestamps, FFT data, loudness and play speed skip the queue and go straight to the manager.
 * Until the manager reports GL initialisation, queued messages are parked in a cache. The ready
 * message replays that cache with the tag first and the effect resource second. Lyric parameters
 * can be checked and parsed on a lazily started background thread before being posted back.
 * Manager states are translated into integer codes for the caller's listener, and destory tears
 * everything down on the main thread.
 */
package pritalia.Interface;

import pritalia.Encoder.SVAEEncodeParam;
import pritalia.Manager.SVAEEffectManager;
import pritalia.Render.SVAEViewFillModeCallback;
import pritalia.State.SVAEEffectInfo;
import pritalia.State.SVAEEffectKey;
import pritalia.State.SVAEEncodeProgressListener;
import pritalia.State.SVAEKrcParam;
import pritalia.State.SVAELog;
import pritalia.State.SVAEState;
import pritalia.State.SVAEStateListener;
import pritalia.State.SVAETimestampGetter;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import lyric.KrcParamUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Map;

/**
 * Once destory sets STATE_DESTORING, every public method that checks the state returns early.
 */
public class SVAEEffectImplement implements IMediaEffectInterface {

    public static String Version = "1.0.9-DJSmoke";
    public static String Time = "2025.05.09-14:33";

    //로그 관련
    static String LOGTAG = "SVAE SVAEEffectImplement";
    /**
     * Last effect resource path handled on the main thread; doDestory clears it.
     */
    private String mResourcePath;

    //사용자정의 글꼴
    private volatile Typeface mTF;

    //상태 변경 콜백
    private IMediaEffectStateListener mMediaEffectStateListener;

    //타임스탬프 가져오는 콜백
    private IMediaEffectTimestampGetter mMediaEffectTimestampGetter;

    //인코딩 진행 콜백
    private IMediaEffectEncodeProgressListener mMediaEndodeProgressListener;

    //렌더 매니저
    private SVAEEffectManager mEffectManager;
    /**
     * Passed to the manager's constructor; it maps each SVAEState to the integer type and payload
     * that sendStateMessage forwards.
     */
    private SVAEStateListener mStateListener;

    //컨텍스트
    Context mContext;

    //준비 완료 전에 받은 메시지 캐시
    private ArrayList<CacheItem> mMessageCache = new ArrayList<>();

    //메인 스레드 메시지 핸들러
    private WorkHandler mWorkHandler;

    //가사 비동기 갱신용 스레드
    private HandlerThread mAsyThread;
    /**
     * Bound to mAsyThread's looper; both are created on the first asynchronous lyric update and
     * reused after that.
     */
    private Handler mAsyThreadHandler;

    //내부 상태
    private volatile int mCurrentState = 0;
    //재생 속도
    private float mPlaySpeed = 1.0f;

    //가사 파라미터를 만들어 동기 또는 비동기로 워크 핸들러에 전달한다
    //오류는 상태 코드 10(KRC 업데이트 오류)으로 알린다
    private void updateLyricParam(Object value){

        SVAELog.write(LOGTAG,"updateLyricParam");

        //비어있으면 krc를 초기화한다
        if(value == null){
            SVAELog.write(LOGTAG,"updateLyricParam value == null");
            mWorkHandler.postEmptyMessage(WorkHandler.UPDATE_CLEAN_KRC);//krc를 초기화한다
            // Status 10 with code -30 reports the empty value even though the clean-up itself is
            // queued; the payload here is the boxed integer 0 rather than null.
            sendStateMessage(10, -30, 0);
            return;
        }

        //krc를 생성한다
        Map<String, Object> params = (Map<String, Object>) value;
        // The typeface is read now, so a Typeface set after this call does not affect this
        // parameter; a null result is reported as code -34.
        SVAEKrcParam krcParam = SVAEKrcParam.createFromParams(params,mTF);
        if (krcParam == null) {
            sendStateMessage(10, -34, 0);
            return;
        }

        boolean asyUpdate = false;

        //비동기로 업데이트해야되면 true임
        if(params.containsKey("asyUpdate")){
            // When the key is present its value must be a Boolean, because it is unboxed here;
            // without the key the synchronous path is taken.
            asyUpdate = (boolean)params.get("asyUpdate");
        }

        // Obtained on the calling thread and filled later, either below or inside the background
        // task, which captures it.
        Message message = Message.obtain();

        if (message == null) {
            sendStateMessage(10, -35, 0);
            return;
        }

        if(asyUpdate){

            // The worker has a single looper, so asynchronous updates queue behind earlier ones
            // and are parsed in call order.
            createAsyThread();

            mAsyThreadHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        //파괴 중이면 업데이트하지 않는다
                        if(mCurrentState == IMediaEffectInterface.STATE_DESTORING){
                            sendStateMessage(10, -36, 0);
                            return;
                        }

                        if(message == null){
                            sendStateMessage(10, -36, 0);
                            return;
                        }

                        //복사본을 만들어 검사하고 파싱한다
                        SVAEKrcParam saveParam = krcParam.createNewParam();

                        // A negative result is passed through unchanged as the error code, with a
                        // null payload.
                        int ret = KrcParamUtils.checkKrcParam(saveParam);
                        if (ret < 0) {
                            sendStateMessage(10, ret, null);
                            return;
                        }

                        // Parsing runs here, off the main thread; a null array is reported as -49.
                        saveParam._parsedLyricArray = KrcParamUtils.parseLyricArray(saveParam);
                        if (saveParam._parsedLyricArray == null) {
                            sendStateMessage(10, -49, null);
                            return;
                        }

                        message.what = WorkHandler.UPDATE_LYRIC_PARAM;
                        message.obj = saveParam;

                        //파싱 중에 파괴되었으면 전달하지 않는다
                        if(mCurrentState == STATE_DESTORING){
                            return;
                        }

                        if(mWorkHandler == null){
                            return;
                        }

                        // The message goes back to the main-thread handler, where it is either
                        // cached or applied through updateKrcParam.
                        mWorkHandler.postMessage(message);

                    }catch (Exception e){
                    }
                }
            });

        }else{
            // The synchronous path skips checkKrcParam and parseLyricArray and hands the freshly
            // built parameter straight to the main-thread queue.
            message.what = WorkHandler.UPDATE_LYRIC_PARAM;
            message.obj = krcParam;

            mWorkHandler.postMessage(message);
        }

    }
    /**
     * Casts the payload to a map and passes it whole to the manager; a null payload is only
     * logged, and a payload that is not a Map throws ClassCastException on the main thread.
     */
    private void parseUsualParam(Object params ){

        SVAELog.write(LOGTAG,"parseUsualParam");

        Map<String, Object> map = (Map<String, Object>) params;
        if(map == null){
            SVAELog.write(LOGTAG,"parseUsualParam params == null");
            return;
        }

        mEffectManager.updateParam(map);
    }

    /**
     * getLooper blocks until the started thread has prepared its looper, so the handler is never
     * built on a null looper.
     */
    private void createAsyThread(){
        if(mAsyThread == null){
            mAsyThread = new HandlerThread("LyricUpdataThread");//쓰레드 생성한다
            mAsyThread.start();

        }
        if(mAsyThreadHandler == null){
            mAsyThreadHandler = new Handler(mAsyThread.getLooper());
         }
    }

    /**
     * Called from the constructor, so every public method can post from the start; messages are
     * still dropped until createView has built the manager.
     */
    private void initHandler(){
        mWorkHandler = new WorkHandler(this);
        mWorkHandler.createHandler();
    }

    /**
     * Returns at once when a manager exists, so repeated createView calls reuse it instead of
     * replacing it.
     */
    private void createManager(){

        if(mEffectManager != null){
            return;
        }

        //매니저의 상태를 IMediaEffectStateListener 상태 코드로 바꿔 전달한다
        mStateListener = new SVAEStateListener(){
            @Override
            public void onStateChange(SVAEState type, SVAEEffectInfo info, int errorCode) {


                // msg becomes the state type forwarded to the caller; errorCode is passed on
                // unchanged except where a branch forces it to 0.
                int msg = 0;
                Object obj = null;
                if (type == SVAEState.INIT_GL_SUCCESS) {
                    // GL success is the readiness signal: STATE_READY is queued on the main
                    // thread, where it flushes the cached messages, and the caller gets type 16
                    // with the info.
                    mWorkHandler.postEmptyMessage(STATE_READY);
                    msg = 16;
                    errorCode = 0;
                    obj = info;

                } else if (type == SVAEState.OPEN_EFFECT_RESOURCE_SUCCESS) {
                    msg = 0;
                    errorCode = 0;
                } else if (type == SVAEState.OPEN_EFFECT_RESOURCE_FAILED) {
                    msg = 1;
                } else if (type == SVAEState.INIT_GL_FAILED) {
                    msg = 2;
                } else if (type == SVAEState.ON_FIRST_FRAME) {
                    msg = 3;
                } else if (type == SVAEState.PLAY_OVER) {
                    msg = 4;
                } else if (type == SVAEState.OPEN_ENCODER_SUCCESS) {
                    msg = 5;
                } else if (type == SVAEState.OPEN_ENCODER_FAILED) {
                    msg = 6;
                }else if (type == SVAEState.ENCOING_ERROR) {
                    msg = 7;
                }else if (type == SVAEState.ENCODE_FINISH) {
                    msg = 8;
                }else if (type == SVAEState.BACKGROUND_ENCODE_ERROR) {
                    msg = 9;
                }else if(type == SVAEState.UPDATE_KRC_ERROR){
                    msg = 10;
                }else if(type == SVAEState.UPDATE_KRC_SUCCESS){
                    msg = 14;
                    obj = info;
                }

                else if(type == SVAEState.RENDER_SATTISTIC){//렌더링 통계
                    msg = 11;
                    obj = info;
                }else if(type == SVAEState.VIDEO_PLAY_OVER){
                    msg = 12;
                    obj = info;
                }else if(type == SVAEState.RENDER_ERROR){
                    msg = 13;
                    obj = info;
                }else if(type == SVAEState.MESSAGE) {
                    msg = 15;
                    obj = info;
                }

                else {
                    // States without a mapping are not forwarded.
                    return;
                }
               sendStateMessage(msg, errorCode, obj);
            }

        };

        mEffectManager = new SVAEEffectManager(mStateListener);
    }

    //메인 스레드에서 메시지를 받아 내부 핸들러로 넘긴다
    public static class WorkHandler implements Handler.Callback {

        /**
         * The inner switch matches these codes in the same space as STATE_READY, so each code used
         * there must differ from it.
         */
        public static final int UPDATE_EFFECT_RESOURCE = 2;
        public static final int UPDATE_LYRIC_PARAM = 3;
        public static final int START = 4;
        public static final int STOP = 5;
        public static final int ON_UPDATE_VIEW = 6;
        public static final int CLEAR_VIEW = 7;
        public static final int CLEAR_CACHE = 8;
        public static final int DESTORY = 9;
        public static final int UPDATE_INPUT_IMAGE_LIST = 10;
        public static final int ADD_IMAGE_REF = 11;
        public static final int UPDATE_USUAL_PARAM = 12;
        public static final int UPDATE_DRUM_POINTS = 13;
        public static final int CLEAN_PARAM = 14;
        public static final int REQUEST_START_ENCODE = 15;
        public static final int STOP_ENCODE = 16;
        public static final int UPDATE_CLEAN_KRC = 17;
        public static final int UPDATE_CUSTOM_EFFECT = 18;
        public static final int CLOSE_EFFECT = 19;
        public static final int SET_TAG = 20;

        public Handler handler;
        public WeakReference implementRef;

        public WorkHandler(SVAEEffectImplement impl) {
            implementRef = new WeakReference<SVAEEffectImplement>(impl);
        }

        public synchronized void createHandler() {
            // Binding to the main looper puts every dispatch, every cache access and every queued
            // manager call on the main thread, in posting order.
            handler = new Handler(Looper.getMainLooper(), this);
        }

        /**
         * postEmptyMessage and postMessage rely on createHandler having run, which the constructor
         * does through initHandler.
         */
        public void postEmptyMessage(int msg) {
            handler.sendEmptyMessage(msg);
        }

        public void postMessage(Message msg) {
            handler.sendMessage(msg);
        }

        @Override
        public boolean handleMessage(Message msg) {

            SVAELog.write(LOGTAG, "handleMessage:00");
            if(msg != null){
                SVAELog.write(LOGTAG, "handleMessage msg:" + msg.what);
            }

            boolean result = false;

            SVAEEffectImplement implement = (SVAEEffectImplement) implementRef.get();
            if (implement == null) {
                SVAELog.write(LOGTAG, "handleMessage: implement == null");
                return result;
            }

            // Messages that arrive before createView has built the manager are only logged; they
            // are neither cached nor replayed.
            SVAEEffectManager manager = implement.mEffectManager;
            if (manager == null) {
                SVAELog.write(LOGTAG, "handleMessage: manager == null");
                return result;
            }

            //준비 완료 전에는 메시지를 캐시한다. 같은 종류의 이전 메시지는 지우지만 USUAL_PARAM은 모두 남긴다
            if ((implement.mCurrentState < IMediaEffectInterface.STATE_READY) && (msg.what != IMediaEffectInterface.STATE_READY)) {
                SVAELog.write(LOGTAG, "handleMessage: implement.mCurrentState < IMediaEffectInterface.STATE_READY");
                // The STATE_READY message itself is exempt from caching. what and obj are copied
                // out because the Looper recycles the Message after this callback returns.
                CacheItem item = new CacheItem();
                item.what = msg.what;
                item.msg = msg.obj;

                // Every add first removes the earlier entry of its kind, so each kind other than
                // UPDATE_USUAL_PARAM appears at most once and the loop finds at most one match.
                // Example: with cache [START, SET_TAG] and a new SET_TAG, index 1 matches and is
                // removed, i resets to 0 and ++i makes it 1, the loop ends, and the add gives
                // [START, SET_TAG] holding the new tag.
                for(int i=0; i<implement.mMessageCache.size(); ++i){
                    CacheItem cacheItem = implement.mMessageCache.get(i);
                    SVAELog.write(LOGTAG, "handleMessage: foreach:" + i + ", msg:" + cacheItem.what);
                    if(cacheItem.what == UPDATE_USUAL_PARAM && cacheItem.what == item.what){
                        SVAELog.write(LOGTAG, "handleMessage: foreach:" + i + ", cacheItem.msg == USUAL_PARAM && cacheItem.msg == item.msg");
                        continue;
                    }
                    if(cacheItem.what == item.what){
                        SVAELog.write(LOGTAG, "handleMessage: foreach:" + i + ", cacheItem.msg == item.msg:" + item.what);
                        implement.mMessageCache.remove(i);
                        i = 0;
                    }
                }


                implement.mMessageCache.add(item);
                // true marks the message handled; flushMessageCache replays it later.
                return true;
            }

            SVAELog.write(LOGTAG, "handleMessage:11");

            implement.handleMessage(msg.what, msg.obj);
            return true;
        }
    }

    //내부 메시지 핸들러
    private void handleMessage(int msgWhat, Object msgObject) {
        SVAELog.write(LOGTAG, "inner handleMessage:" + msgWhat);

        switch (msgWhat) {
            case STATE_READY:
                //초기 상태(0)이면 준비 완료로 바꾼다
                if (mCurrentState == 0) {
                    mCurrentState = STATE_READY;
                }

                // The cache is replayed before the playing check, so a START cached before
                // readiness has already set the state to 2 and called startRender by then.
                flushMessageCache();

                //재생 중 상태(2)이면 렌더를 시작한다
                if(mCurrentState == 2){
                    mEffectManager.startRender();
                }

                break;
            case WorkHandler.UPDATE_EFFECT_RESOURCE:

                // The payload must be a String; updateEffect only posts non-null paths.
                String resourcepath = (String) msgObject;
                mResourcePath = resourcepath;

                mEffectManager.updateEffectResource(resourcepath);
                break;
            case WorkHandler.UPDATE_LYRIC_PARAM:
                // A null payload can arrive through setParam with DirectLyricParam, which posts
                // its value unchecked; it is reported as -33.
                if (msgObject == null) {

                    SVAELog.write(LOGTAG,"UPDATE_LYRIC_PARAM obj == null");
                    sendStateMessage(10, -33, 0);
                    return;
                }

                // Without a manager the update is reported as code -32.
                if (mEffectManager != null) {
                    mEffectManager.updateKrcParam((SVAEKrcParam)msgObject);//krc 정보를 업데이트하는 함수

                    break;
                }

                SVAELog.write(LOGTAG,"UPDATE_LYRIC_PARAM mResourcePath == null");
                sendStateMessage(10, -32, 0);
                break;
            case WorkHandler.START:

                mEffectManager.startRender();
                mCurrentState = 2;//재생 중

                break;
            case WorkHandler.STOP:

                mEffectManager.stopRender();
                mCurrentState = 3;//일시정지

                break;
            case WorkHandler.ON_UPDATE_VIEW:
                mEffectManager.forceRender();
                break;

            case WorkHandler.CLEAR_VIEW:

                mEffectManager.clearView();

                break;
            case WorkHandler.CLEAR_CACHE:

                // CLEAR_CACHE removes the lyric data first, then the manager's cache.
                mEffectManager.cleanKrc();//krc 삭제하는 작업을 실행한다
                mEffectManager.cleanCache();

                break;
            case WorkHandler.DESTORY:
                doDestory();
                // doDestory nulls the manager, so WorkHandler drops any message that comes after
                // this one; destory already set the state on the calling thread.
                mCurrentState = STATE_DESTORING;
                break;
            case WorkHandler.UPDATE_INPUT_IMAGE_LIST:
                // A null list is ignored.
                ArrayList images = (ArrayList) msgObject;
                if(images != null){
                    mEffectManager.updateInputImages(images);
                }


                break;
            case WorkHandler.ADD_IMAGE_REF:
                ArrayList imageRefs = (ArrayList) msgObject;
                mEffectManager.addInputImageRefs(imageRefs);
                break;
            case WorkHandler.UPDATE_USUAL_PARAM:
                parseUsualParam(msgObject);
                break;
            case WorkHandler.UPDATE_DRUM_POINTS:

                if(msgObject == null){
                    break;
                }

                try{
                    // Each map entry becomes one updateDrumPoints call with the list and its key;
                    // a payload of the wrong type is caught and printed, not thrown.
                    Map<String, ArrayList> imap = (Map<String, ArrayList>) msgObject;
                    for (Map.Entry<String, ArrayList> entry: imap.entrySet()) {
                        mEffectManager.updateDrumPoints(entry.getValue(),entry.getKey());
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

                break;
            case WorkHandler.CLEAN_PARAM:

                if(msgObject == null){
                    break;
                }

                // A null key is skipped; otherwise the key goes to the manager's cleanParam.
                String ckey = (String)msgObject;
                mEffectManager.cleanParam(ckey);
                break;
            case WorkHandler.REQUEST_START_ENCODE:

                if(msgObject == null){
                    break;
                }

                // startEncode accepts any Object, so the payload must be an SVAEEncodeParam or
                // this cast throws.
                SVAEEncodeParam encodeParam = (SVAEEncodeParam)msgObject;
                mEffectManager.startEncode(encodeParam);
                break;
            case WorkHandler.UPDATE_CLEAN_KRC:
                mEffectManager.cleanKrc();
                break;
            case WorkHandler.SET_TAG:

                if(msgObject == null){
                    break;
                }

                String tag = (String) msgObject;
                mEffectManager.setTag(tag);
                break;
            case WorkHandler.UPDATE_CUSTOM_EFFECT:
                // updateCustomEffect never posts null, so effectKey is non-null when it comes from
                // there.
                SVAEEffectKey effectKey = (SVAEEffectKey)msgObject;
                mEffectManager.updateEffectWithCustom(effectKey);
                break;
            case WorkHandler.CLOSE_EFFECT:
                mEffectManager.closeEffect();
                break;
        }
    }

    //준비 완료 후 캐시된 메시지를 처리한다: 태그, 이펙트 리소스, 나머지 순서
    private void flushMessageCache(){

        SVAELog.write(LOGTAG,"flushMessageCache");

        // Wrappers are installed instead of the objects themselves, so each call reads the current
        // field: after doDestory nulls the fields, timestamps come back as 0 and progress is
        // dropped. Both are installed only if present at flush time; later setter calls only
        // change the field an installed wrapper reads.
        if(mMediaEffectTimestampGetter != null && mEffectManager != null){
            mEffectManager.setTimestampGetter(new SVAETimestampGetter() {
                @Override
                public long timestamp() {
                    if(mMediaEffectTimestampGetter != null){
                        return mMediaEffectTimestampGetter.timestamp();
                    }

                    return 0;
                }
            });
        }

        if(mMediaEndodeProgressListener != null && mEffectManager != null){
            mEffectManager.setEncodeProgessListener(new SVAEEncodeProgressListener() {
                @Override
                public void onProgressListener(int progress) {

                    if(mMediaEndodeProgressListener != null){
                        mMediaEndodeProgressListener.onProgressListener(progress);
                    }
                }
            });
        }

        CacheItem tagCItem = null;

        // The last cached SET_TAG wins; with the dedupe in WorkHandler there is at most one.
        for(int i=0;i<mMessageCache.size(); ++i){
            CacheItem cacheItem = mMessageCache.get(i);
            if(cacheItem.what == WorkHandler.SET_TAG){
                SVAELog.write(LOGTAG,"flushMessageCache msg.msg == WorkHandler.SET_TAG:" + cacheItem.msg);
                tagCItem = cacheItem;
            }
        }

        //태그를 가장 먼저 설정한다
        if(tagCItem != null){
            SVAELog.write(LOGTAG,"flushMessageCache tagItem != null:" + tagCItem.msg);
            handleMessage(tagCItem.what, tagCItem.msg);
        }


        CacheItem updateResourceItem = null;

        // The same selection is made for the effect resource, which is applied after the tag and
        // before everything else.
        for(int i=0;i<mMessageCache.size(); ++i){
            CacheItem cacheItem = mMessageCache.get(i);
            if(cacheItem.what == WorkHandler.UPDATE_EFFECT_RESOURCE){
                SVAELog.write(LOGTAG,"flushMessageCache msg.msg == WorkHandler.UPDATE_EFFECT_RESOURCE:" + cacheItem.msg);
                updateResourceItem = cacheItem;
            }
        }

        if(updateResourceItem != null){
            SVAELog.write(LOGTAG,"flushMessageCache updateResourceItem != null:" + updateResourceItem.msg);
            handleMessage(updateResourceItem.what, updateResourceItem.msg);
        }

        // Every other entry replays in arrival order, including every UPDATE_USUAL_PARAM entry.
        for(int i=0;i<mMessageCache.size(); ++i){
            CacheItem cacheItem = mMessageCache.get(i);
            if(cacheItem.what == WorkHandler.UPDATE_EFFECT_RESOURCE || cacheItem.what == WorkHandler.SET_TAG){
                continue;
            }
            SVAELog.write(LOGTAG,"flushMessageCache msg.msg != WorkHandler.UPDATE_EFFECT_RESOURCE:" + cacheItem.msg);
            handleMessage(cacheItem.what, cacheItem.msg);
        }

        // If a replayed message ran doDestory, the list is already empty and the loop above
        // stopped early.
        mMessageCache.clear();


        if(mEffectManager != null){
            // The speed stored by updatePlaySpeed is applied again, so a value set before the
            // manager existed still takes effect.
            mEffectManager.updatePlaySpeed(mPlaySpeed);
        }

    }


    /**
     * Calls the listener on whatever thread calls this: the main thread for queued work, the lyric
     * thread for asynchronous parse errors, and whichever thread the manager reports states on.
     * Does nothing when no listener is set or after doDestory.
     */
    private void sendStateMessage(int type, int code, Object msg){
        if (mMediaEffectStateListener != null) {
            mMediaEffectStateListener.onStateChange(type, code, msg);
        }
    }

    /**
     * Listeners are nulled first, so nothing is reported during or after teardown. quitSafely lets
     * lyric tasks that are already due finish, and those tasks see STATE_DESTORING and return
     * before posting.
     */
    private void doDestory(){

        SVAELog.write(LOGTAG,"doDestory");

        mResourcePath = null;
        mTF = null;

        mMediaEffectStateListener = null;//상태 변경콜백 삭제한다
        mMediaEffectTimestampGetter = null;
        mMediaEndodeProgressListener = null;

        mContext = null;

        mMessageCache.clear();

        // The manager is non-null here, because WorkHandler drops every message while it is null.
        mEffectManager.destory();
        mEffectManager = null;

        if(mAsyThread != null){//만일 쓰레드 돌고있다면 종료한다
            mAsyThread.quitSafely();
        }

        mAsyThread = null;
    }


    public SVAEEffectImplement() {
        // Only the main-thread handler is created here; the manager waits for createView.
        initHandler();
    }

    @Override
    public void setContext(Context context) {

        // Stored for createView; doDestory clears it.
        mContext = context;
    }

    @Override
    public void setTimestampGetter(IMediaEffectTimestampGetter getter) {

        if (mCurrentState == STATE_DESTORING) {
            return;
        }

        mMediaEffectTimestampGetter = getter;
    }

    @Override
    public void setEncodeProgessListener(IMediaEffectEncodeProgressListener progressListener) {

        SVAELog.write(LOGTAG,"setEncodeProgessListener");

        if (mCurrentState == STATE_DESTORING) {
            return;
        }

        mMediaEndodeProgressListener = progressListener;
    }

    @Override
    public void setStateListener(IMediaEffectStateListener listener) {


        if (mCurrentState == STATE_DESTORING) {
            return;
        }

        mMediaEffectStateListener = listener;
    }

    @Override
    public void setParam(String key, Object value) {

        SVAELog.write(LOGTAG,"setParam:" + key);

        if(mCurrentState == IMediaEffectInterface.STATE_DESTORING){
            SVAELog.write(LOGTAG,"setParam: mCurrentState == STATE_DESTORING");
            return;
        }

        Message message = Message.obtain();
        // Most keys become queued messages carrying value. LyricParam is built here and may be
        // parsed off-thread. Typeface is stored at once for later lyric parameters, and EnableLog
        // is applied at once. Unknown keys are ignored.
        switch (key){
            case "LyricParam":
                updateLyricParam(value);
                return;
            case "Typeface":
                // Takes effect only for LyricParam calls made after this one, since the typeface
                // is read when the parameter is built.
                mTF = (Typeface)value;
                return ;

            case "UsualParam":
                message.what = WorkHandler.UPDATE_USUAL_PARAM;
                break;

            case "InputImages":
                message.what = WorkHandler.UPDATE_INPUT_IMAGE_LIST;
                break;

            case "ImageRefs":
                message.what = WorkHandler.ADD_IMAGE_REF;
                break;

            case "DirectLyricParam":
                // The value is posted as is and cast to SVAEKrcParam on the main thread, with no
                // check or parse.
                message.what = WorkHandler.UPDATE_LYRIC_PARAM;
                break;

            case "DrumPoints":
                message.what = WorkHandler.UPDATE_DRUM_POINTS;
                break;

            case "CleanKrc":
                // The handler calls cleanKrc whatever the value is.
                message.what = WorkHandler.UPDATE_CLEAN_KRC;
                break;
            case "EnableLog":
                SVAEEffectManager.enableLogPrint();
                return;

            default:
                return;

        }

        message.obj = value;

        mWorkHandler.postMessage(message);

    }

    @Override
    public Object getParam(String key) {
        return null;
    }

    @Override
    public void setViewFillModeCallback(SVAEViewFillModeCallback callback) {

        SVAELog.write(LOGTAG,"setViewFillMode:");
        if (mCurrentState == IMediaEffectInterface.STATE_DESTORING) {
            SVAELog.write(LOGTAG,"setViewFillMode mCurrentState == STATE_DESTORING");
            return;
        }

        // Applied directly rather than queued, so it only has effect after createView has built
        // the manager; before that it is only logged.
        if(mEffectManager != null){
            mEffectManager.setViewFillModeCallback(callback);
        }else{
            SVAELog.write(LOGTAG,"setViewFillMode mEffectManager == null");
        }
    }

    @Override
    public void setTag(String tag) {

        SVAELog.write(LOGTAG,"setTag:" + tag);

        if (mCurrentState == IMediaEffectInterface.STATE_DESTORING) {
            SVAELog.write(LOGTAG,"setTag mCurrentState == STATE_DESTORING");
            return;
        }

        if(tag == null){
            SVAELog.write(LOGTAG,"setTag tag == null");
            return;
        }

        // Before readiness only the latest tag is kept, and the flush replays it before any other
        // cached message.
        Message message = Message.obtain();
        message.what = WorkHandler.SET_TAG;
        message.obj = tag;

        mWorkHandler.postMessage(message);
    }

    @Override
    public void closeEffect() {
        SVAELog.write(LOGTAG,"closeEffect");

        if (mCurrentState == IMediaEffectInterface.STATE_DESTORING) {
            SVAELog.write(LOGTAG,"cleanCache mCurrentState == STATE_DESTORING");
            return;
        }

        Message message = Message.obtain();
        message.what = WorkHandler.CLOSE_EFFECT;

        mWorkHandler.postMessage(message);
    }


    @Override
    public void seekTo(long time) {

    }

    @Override
    public void updateEffect(String path) {
        SVAELog.write(LOGTAG,"updateEffect");

        if (mCurrentState == IMediaEffectInterface.STATE_DESTORING) {
            SVAELog.write(LOGTAG,"updateEffect mCurrentState == STATE_DESTORING");
            return;
        }

        if(path == null){
            SVAELog.write(LOGTAG,"updateEffect path == null");
            return;
        }

        Message message = Message.obtain();
        // Before readiness only the last path is kept, and the flush replays it right after the
        // tag.
        message.what = WorkHandler.UPDATE_EFFECT_RESOURCE;
        message.obj = path;

        mWorkHandler.postMessage(message);
    }

    @Override
    public void updateCustomEffect(SVAEEffectKey layer) {
        SVAELog.write(LOGTAG,"updateCustomEffect");

        if (mCurrentState == IMediaEffectInterface.STATE_DESTORING) {
            SVAELog.write(LOGTAG,"updateCustomEffect mCurrentState == STATE_DESTORING");
            return;
        }

        if(layer == null){
            SVAELog.write(LOGTAG,"updateCustomEffect layer == null");
            return;
        }

        Message message = Message.obtain();
        message.what = WorkHandler.UPDATE_CUSTOM_EFFECT;
        message.obj = layer;

        mWorkHandler.postMessage(message);
    }


    @Override
    public void start() {
        SVAELog.write(LOGTAG,"start");

        if (mCurrentState == IMediaEffectInterface.STATE_DESTORING)
        {
            SVAELog.write(LOGTAG,"start mCurrentState == STATE_DESTORING");
            return;
        }

        // State 2 is set when the message is handled, not here; a start before readiness is cached
        // until the flush.
        Message message = Message.obtain();
        message.what = WorkHandler.START;

        mWorkHandler.postMessage(message);
    }

    @Override
    public void pause() {
        SVAELog.write(LOGTAG,"pause");


        if (mCurrentState == IMediaEffectInterface.STATE_DESTORING)
        {
            SVAELog.write(LOGTAG,"pause mCurrentState == STATE_DESTORING");
            return;
        }

        // setFastPause reaches the manager at once on the calling thread; stopRender and state 3
        // follow only when the queued STOP is handled.
        if(mEffectManager != null){
            mEffectManager.setFastPause();
        }

        Message message = Message.obtain();
        message.what = WorkHandler.STOP;
        mWorkHandler.postMessage(message);
    }

    @Override
    public void destory() {
        SVAELog.write(LOGTAG,"destory");

        if (mCurrentState == STATE_DESTORING) {

            SVAELog.write(LOGTAG,"destory mCurrentState == STATE_DESTORING");
            return;
        }

        // Set before posting, so every state-checking call made from now on returns early, even
        // while DESTORY is still queued; mCurrentState is volatile, so other threads see the
        // change.
        mCurrentState = STATE_DESTORING;

        Message message = Message.obtain();
        message.what = WorkHandler.DESTORY;
        mWorkHandler.postMessage(message);
    }

    @Override
    public void renderOneFrame() {
        SVAELog.write(LOGTAG,"renderOneFrame");

        if (mCurrentState == STATE_DESTORING) {
            SVAELog.write(LOGTAG,"renderOneFrame mCurrentState == STATE_DESTORING");
            return;
        }

        Message message = Message.obtain();

        message.what = WorkHandler.ON_UPDATE_VIEW;

        mWorkHandler.postMessage(message);
    }

    @Override
    public void startEncode(Object encodeParam) {
        SVAELog.write(LOGTAG,"startEncode");

        if (mCurrentState == STATE_DESTORING) {
            SVAELog.write(LOGTAG,"startEncode mCurrentState == STATE_DESTORING");
            return;
        }

        Message message = Message.obtain();
        message.what = WorkHandler.REQUEST_START_ENCODE;
        message.obj = encodeParam;

        mWorkHandler.postMessage(message);
    }

    @Override
    public void stopEncode() {
        SVAELog.write(LOGTAG,"stopEncode");
        if (mCurrentState == STATE_DESTORING) {
            SVAELog.write(LOGTAG,"stopEncode mCurrentState == STATE_DESTORING");
            return;
        }

        Message message = Message.obtain();
        message.what = WorkHandler.STOP_ENCODE;
        mWorkHandler.postMessage(message);
    }

    @Override
    public View createView() {
        SVAELog.write(LOGTAG,"createView");

        createManager();
        // Uses the context setContext stored, so setContext must come first to pass a non-null
        // context; a second call reuses the existing manager.
        return mEffectManager.createView(mContext);
    }

    @Override
    public void clearView() {
        SVAELog.write(LOGTAG,"clearView");

        if (mCurrentState == STATE_DESTORING) {
            SVAELog.write(LOGTAG,"clearView mCurrentState == STATE_DESTORING");
            return;
        }

        Message message = Message.obtain();
        message.what = WorkHandler.CLEAR_VIEW;
        mWorkHandler.postMessage(message);
    }

    @Override
    public void cleanCache() {

        SVAELog.write(LOGTAG,"cleanCache");

        if (mCurrentState == STATE_DESTORING) {
            SVAELog.write(LOGTAG,"cleanCache mCurrentState == STATE_DESTORING");
            return;
        }

        Message message = Message.obtain();
        message.what = WorkHandler.CLEAR_CACHE;
        mWorkHandler.postMessage(message);
    }

    @Override
    public void cleanParam(String key) {
        SVAELog.write(LOGTAG,"cleanParam:" + key);

        if(mCurrentState == IMediaEffectInterface.STATE_DESTORING){
            SVAELog.write(LOGTAG,"cleanParam: mCurrentState == STATE_DESTORING");
            return;
        }

        Message message = Message.obtain();
        message.what = WorkHandler.CLEAN_PARAM;
        message.obj = key;

        mWorkHandler.postMessage(message);
    }

    @Override
    public int getCurrentState() {
        // Can be read from any thread; because the field is volatile, updates made on the main
        // thread are visible here.
        return mCurrentState;
    }

    @Override
    public void updatePlaySpeed(float value) {


        if (mCurrentState == STATE_DESTORING) {
            SVAELog.write(LOGTAG,"destory mCurrentState == STATE_DESTORING");
            return;
        }

        // Unlike queued commands, the speed goes to the manager at once if it exists, and is also
        // stored so flushMessageCache can apply it again.
        if(mEffectManager != null){
            mEffectManager.updatePlaySpeed(value);
        }

        mPlaySpeed = value;
    }

    @Override
    public void updateAudioTimestamp(long timestamp) {
        if (mCurrentState == STATE_DESTORING) {
            SVAELog.write(LOGTAG,"destory mCurrentState == STATE_DESTORING");
            return;
        }

        // Streamed inputs bypass both the queue and the cache: until createView has built a
        // manager they are simply dropped.
        if(mEffectManager != null){
            mEffectManager.updateAudioTimestamp(timestamp);
        }
    }

    @Override
    public void updateFFTData(byte[] fftData, int sampleNum) {
        if (mCurrentState == STATE_DESTORING) {
            SVAELog.write(LOGTAG,"destory mCurrentState == STATE_DESTORING");
            return;
        }

        if(mEffectManager != null){
            mEffectManager.updateFFTData(fftData, sampleNum);
        }
    }

    @Override
    public void updateWaveData(byte[] data, int sampleNum) {
        if (mCurrentState == STATE_DESTORING) {
            SVAELog.write(LOGTAG, "destory mCurrentState == STATE_DESTORING");
        }
    }

    @Override
    public void setNeedLoudnessRms(boolean needLoudnessRms) {
        if (mCurrentState == STATE_DESTORING) {
            SVAELog.write(LOGTAG, "destory mCurrentState == STATE_DESTORING");
            return;
        }

        if(mEffectManager != null){
            mEffectManager.setNeedLoudnessRms(needLoudnessRms);
        }
    }

    @Override
    public void updateLoudnessRMS(float value) {
        if (mCurrentState == STATE_DESTORING) {
            SVAELog.write(LOGTAG, "destory mCurrentState == STATE_DESTORING");
            return;
        }

        if(mEffectManager != null){
            mEffectManager.updateLoudnessRMS(value);
        }
    }

    //준비 완료 전에 캐시되는 메시지
    public static class CacheItem{

        public int what;//메시지 종류
        public Object msg;//메시지 객체

        public CacheItem() {
        }
    }
}
