/*
 * Base class for GL effect filters that call into a MediaEffectAPI. The constructor allocates
 * reusable init, filter and render parameter objects, two input texture slots and one output slot.
 * Subclasses then override init, updateParam, processData, getParam and destroy. Here, most of
 * those hooks do nothing; getParam returns null, and destroy only clears the init flag. The
 * intended sequence is to construct, init with a size and the API, update parameters, process
 * frames, then destroy.
 */
package com.zaltatro.shortvideo.media.effect;

import com.zaltatro.shortvideo.media.common.MediaData;
import com.zaltatro.shortvideo.media.effect.mediaeffect.FilterInitParam;
import com.zaltatro.shortvideo.media.effect.mediaeffect.FilterParam;
import com.zaltatro.shortvideo.media.effect.mediaeffect.MediaEffectAPI;
import com.zaltatro.shortvideo.media.effect.mediaeffect.RenderParam;
import com.zaltatro.shortvideo.media.effect.mediaeffect.TextureData;

public class BaseFilter {
    protected boolean mIsInit = false;
    protected BaseParam mBaseParam = null;
    protected int mFilterType = -1;
    protected int[] mFramebuffers = null;
    protected int[] mFramebufferTextures = null;
    protected int mFBOLen = -1;
    protected MediaEffectAPI mMediaEffectAPI = null;          //接入自己的功能算法时，在此处理相应变量
    /**
     * Subclasses set this once they hold usable parameters. CurveAnimationFilter ignores frames
     * while it is false.
     */
    protected boolean mParamIsSet = false;
    protected int mTextureWidth = -1;
    protected int mTextureHeight = -1;

    protected FilterInitParam mFilterInitParam;
    protected FilterParam mFilterParam;
    protected RenderParam mRenderParam;
    protected TextureData[] mTextureDataInput;
    protected TextureData mTextureDataOutput;

    public BaseFilter() {
        mFilterInitParam = new FilterInitParam();
        mFilterParam = new FilterParam();
        mRenderParam = new RenderParam();

        // Two input slots let a filter render from up to two textures. The count passed to
        // renderFilter chooses how many are read.
        mTextureDataInput = new TextureData[2];
        mTextureDataOutput = new TextureData();

        TextureData textureDataInput0 = new TextureData();
        TextureData textureDataInput1 = new TextureData();
        mTextureDataInput[0] = textureDataInput0;
        mTextureDataInput[1] = textureDataInput1;
    }

    /**
     * 初始化
     *
     * @param textureWidth
     * @param textureHeight
     */
    public void init(int textureWidth, int textureHeight, MediaEffectAPI mediaEffectAPI) {

    }

    /**
     * 处理数据（图形类数据）
     *
     * @param mediaData
     */
    public void processData(MediaData mediaData) {

    }

    public void updateParam(BaseParam param) {

    }

    /**
     * The base returns null, so callers must handle null unless a subclass overrides this.
     */
    public BaseParam getParam() {
        return null;
    }

    public void init() {

    }

    /**
     * 销毁接口
     */
    public void destroy() {
        // Frees nothing itself. Subclasses that own GL or API resources must release them in their
        // override.
        mIsInit = false;
    }

    /**
     * 获取基类滤镜标识
     *
     * @return the type
     */
    public int getFilterType() {
        return mFilterType;
    }

    /**
     * 获取滤镜初始化标识
     *
     * @return the isInit
     */
    public boolean getIsInit() {
        return mIsInit;
    }

    public void setTextureSize(int textureWidth, int textureHeight) {

    }
}
