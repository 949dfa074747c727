/*
 * Callback contract that receives a replacement token string through updateToken.
 */
package com.zaltatro.common.valtenix;

public interface IValteNixUpdater {
    void updateToken(String token);
}
