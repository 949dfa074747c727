/*
 * Declares an empty interface holding two empty nested delegate interfaces.
 */
package com.zaltatro.fanxing.allinone.base.fastream.service.retry;

public interface IFAStreamRetryService {

    public interface IFAStreamRetryServiceDelegate {

    }

    public interface IFAStreamRetryServiceQualityDelegate {

    }
}
