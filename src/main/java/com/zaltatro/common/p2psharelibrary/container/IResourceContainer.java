/*
 * Empty interface with no members, usable only as a type.
 */
package com.zaltatro.common.p2psharelibrary.container;

public interface IResourceContainer {
}
