/*
 * Supplies the current timestamp as a long when asked.
 */
package pritalia.Interface;

public interface IMediaEffectTimestampGetter {
    long timestamp();
}
