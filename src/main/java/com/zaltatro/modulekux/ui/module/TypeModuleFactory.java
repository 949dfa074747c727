package com.zaltatro.modulekux.ui.module;

/**
 * A method module of the Kux engine, which KuxBaseEngine keeps by its tag name.
 */
public interface TypeModuleFactory {
}
