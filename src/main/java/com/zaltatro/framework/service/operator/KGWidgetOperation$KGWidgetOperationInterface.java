/*
 * Declares an empty interface with no methods in the operator package.
 */
package com.zaltatro.framework.service.operator;

public interface KGWidgetOperation$KGWidgetOperationInterface {
}
