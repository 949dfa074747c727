/*
 * Empty interface holding an empty nested Who interface; both serve only as types.
 */
package com.zaltatro.datacollect.apm.auto;

public interface ApmInterface {
    interface Who {
    }
}
