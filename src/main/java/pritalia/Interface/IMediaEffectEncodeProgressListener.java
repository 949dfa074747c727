/*
 * Callback that receives an integer progress value while encoding.
 */
package pritalia.Interface;

public interface IMediaEffectEncodeProgressListener {
    void onProgressListener(int progess);
}
