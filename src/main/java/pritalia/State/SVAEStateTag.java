/*
 * Empty marker interface; it declares no methods.
 */
package pritalia.State;

public interface SVAEStateTag
{

}
