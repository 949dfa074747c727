package pritalia.Interface;

import pritalia.Render.SVAEViewFillModeCallback;
import pritalia.State.SVAEEffectKey;

import android.content.Context;
import android.view.View;

/**
 * Contract for an effect view: state moves among the STATE_ constants, which getCurrentState
 * reports.
 */
public interface IMediaEffectInterface {

    // 空闲状态
    int STATE_IDLING = 0;
    // 资源准备完毕
    int STATE_READY = 1;
    // 开始渲染
    int STATE_RENDERING = 2;
    // 暂停
    int STATE_PAUSING = 3;
    // 销毁状态
    int STATE_DESTORING = 4;

    /**
     * 设置context
     * @param context 上下文
     */
    void setContext(Context context);

    /**
     * 设置状态监听函数
     * @param stateListener 状态监听函数
     */
    void setStateListener(IMediaEffectStateListener stateListener);

    /**
     * 进行效果更新
     * @param zipPath 效果路径
     */
    void updateEffect(String zipPath);

    /**
     * 设置一个标识符用于标识当前视图
     * @param tag 标识符
     */
    void setTag(String tag);

    /**
     * 自定义效果库相关
     * @param effectKey 效果key
     */
    void updateCustomEffect(SVAEEffectKey effectKey);

    /**
     * 更新音频实时数据
     * @param loudness 强度
     */
    void updateLoudnessRMS(float loudness);

    /**
     * 绘制一帧
     */
    void renderOneFrame();

    /**
     * 创建视图
     * @return 创建视图
     */
     View createView();

    /**
     * 清空视图
     */
    void clearView();


    /**
     *  通知进行回收
     */
    void destory();

    /**
     * 设置扩展参数
     * @param key 扩展参数key值
     * @param value 扩展参数Value值
     */
    void setParam(String key, Object value);

    /**
     * 获取扩展参数
     * @param key 扩展参数key值
     * @return 扩展参数key值对应的值
     */
    Object getParam(String key);

    /**
     * 释放扩展参数
     * @param key 扩展参数key值
     */
    void cleanParam(String key);

    /**
     * 清除所有冗余缓存
     */
    void cleanCache();
    /**
     * 设置视图填充模式回调
     */
    public void setViewFillModeCallback(SVAEViewFillModeCallback viewFillModeCallback);

    /**
     * timestamp回调
     */
    void setTimestampGetter(IMediaEffectTimestampGetter timestampGetter);
    /**
     * 编码进度回调
     * @param encodeProgressListener 编码进度回调
     */
    public void setEncodeProgessListener(IMediaEffectEncodeProgressListener encodeProgressListener);
    /**
     * 更新FFT数据
     * @param data fft数据
     * @param length fft数据长度
     */
    public void updateFFTData(byte[] data, int length);

    /**
     * 更新音波数据
     * @param data 音波数据
     * @param length 音波数据长度
     */
    public void updateWaveData(byte[] data, int length);

    /**
     * 设置是否需要进行音频强度检测
     * @param needLoudnessRms
     */
    public void setNeedLoudnessRms(boolean needLoudnessRms);

    /**
     * 设置播放速度
     * @param playSpeed
     */
    void updatePlaySpeed(float playSpeed);

    /**
     * 更新音频时间戳
     * @param timeStamp
     */
    public void updateAudioTimestamp(long timeStamp);

    /**
     * 获取当前效果状态
     * @return  当前效果状态
     */
    int getCurrentState();

    /**
     * Starts encoding into the given surface; the parameter is typed Object so callers pass
     * whatever surface type the implementation expects.
     */
    void startEncode(Object _surface);

    void stopEncode();

    void start();

    void pause();

    /**
     * Seeks playback to the given position in milliseconds.
     */
    void seekTo(long seekToMs);

    void closeEffect();
}
