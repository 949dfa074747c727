/*
 * A final class with no fields or methods, so it carries no state or behavior.
 */
package com.zaltatro.common.storage;

public final class StorageHelper {

}
