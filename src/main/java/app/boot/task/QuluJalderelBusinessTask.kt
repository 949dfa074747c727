/*
 * Boot task that starts JalderelBusiness, the only task of the launch arranger.
 */
package app.boot.task

import com.zaltatro.boot.app.ICalnoNex
import jalderel.JalderelBusiness

class QuluJalderelBusinessTask(ark: ICalnoNex) : BootTask(
    "QuluJalderelBusinessTask", false, 10,
    {
        JalderelBusiness.start()
    }
)
