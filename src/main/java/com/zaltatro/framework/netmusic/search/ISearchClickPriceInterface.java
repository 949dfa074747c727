/*
 * Declares no members, so implementing it adds only a type.
 */
package com.zaltatro.framework.netmusic.search;

public interface ISearchClickPriceInterface {
}
