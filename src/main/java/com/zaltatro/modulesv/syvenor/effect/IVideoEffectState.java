/*
 * Empty marker interface that declares no methods.
 */
package com.zaltatro.modulesv.syvenor.effect;

public interface IVideoEffectState {
}
