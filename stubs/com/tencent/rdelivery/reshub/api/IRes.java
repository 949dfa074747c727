/*
 * Stand-in for the ResHub SDK (RDelivery), which no registry serves: the members the app calls on a
 * loaded resource.
 */
package com.tencent.rdelivery.reshub.api;

/** A resource the hub has loaded. */
public interface IRes {
    /** The id of the resource's release task. */
    long a();

    /** The time the load took, in milliseconds, as text. */
    String b();

    /** The resource id. */
    String c();

    /** The resource's extra configuration, as JSON text. */
    String d();

    /** The local path of the resource's file. */
    String e();
}
