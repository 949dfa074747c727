/*
 * Declares a public interface with no methods, used only as a type.
 */
package com.zaltatro.framework.avatar.download.task.base;

public interface ISongAvatarTask {
}
