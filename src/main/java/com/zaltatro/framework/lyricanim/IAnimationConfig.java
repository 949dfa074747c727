/*
 * Declares no members, so implementing it adds only a type tag.
 */
package com.zaltatro.framework.lyricanim;

public interface IAnimationConfig {
}
