/*
 * Declares no methods, so any class can implement it without adding members.
 */
package com.zaltatro.pulu.main.bean;

public interface ICollectList {
}
