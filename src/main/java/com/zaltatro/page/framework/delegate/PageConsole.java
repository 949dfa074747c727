/*
 * Empty generic interface with one type parameter S and no members.
 */
package com.zaltatro.page.framework.delegate;

public interface PageConsole<S> {

}
