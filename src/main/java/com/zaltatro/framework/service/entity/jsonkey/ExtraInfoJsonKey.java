/*
 * Empty marker interface that declares no methods or constants.
 */
package com.zaltatro.framework.service.entity.jsonkey;

public interface ExtraInfoJsonKey {
}
