/*
 * Supplies a long timestamp on demand through its single method.
 */
package pritalia.State;

public interface SVAETimestampGetter
{
    public long timestamp();
}
