/*
 * Configuration holding a single setting, the input image cache size, which defaults to 2.
 */
package pritalia.State;

public class SVAEEffectConfig {

    /**
     * 设置图片缓存大小,默认为2
     */
    public int _inputImageCacheSize = 2;
}
