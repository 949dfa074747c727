/*
 * Declares no members, so implementing it adds nothing to a type.
 */
package com.zaltatro.framework.communicate;

public interface MultiProviderName {
}
