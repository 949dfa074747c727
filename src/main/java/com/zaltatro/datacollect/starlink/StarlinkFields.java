/*
 * Empty interface with no constants or methods.
 */
package com.zaltatro.datacollect.starlink;

public interface StarlinkFields {

}
