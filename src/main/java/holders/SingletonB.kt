/*
 * Declares a stateless singleton object with no members.
 */
package holders

object SingletonB
