/*
 * Declares a final class with no fields or methods.
 */
package com.zaltatro.common.filemanager.job;

public final class JobConstants {
}
