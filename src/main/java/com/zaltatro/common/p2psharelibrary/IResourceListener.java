/*
 * Empty interface with no methods; ShareLibraryManager implements it alongside
 * ShareResourceCallback.
 */
package com.zaltatro.common.p2psharelibrary;

public interface IResourceListener {
}
