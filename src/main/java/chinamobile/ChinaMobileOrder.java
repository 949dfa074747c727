/*
 * Declares an order type that adds no members of its own to BaseEntity2.
 */
package chinamobile;

import app.traffic.BaseEntity2;

public class ChinaMobileOrder extends BaseEntity2 {
}
