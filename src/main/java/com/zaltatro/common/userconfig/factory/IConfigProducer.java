/*
 * Empty interface with no methods or constants, serving only as a type.
 */
package com.zaltatro.common.userconfig.factory;

public interface IConfigProducer {
}
