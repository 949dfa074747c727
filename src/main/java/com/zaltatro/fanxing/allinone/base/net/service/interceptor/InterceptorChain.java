/*
 * Passes a status through a doubly linked list of named interceptors placed between a head entry
 * and a tail entry. Requests run from head to tail, where the request processor receives the
 * status; responses run from tail to head, where the response processor receives it. With A and B
 * added in that order, a request visits Head, A, B, Tail and a response visits Tail, B, A, Head.
 * Every method first defers to SwordProxy when SwordSwitches.switches3 is set, and skips its own
 * body if the proxy reports the call as supported.
 */
package com.zaltatro.fanxing.allinone.base.net.service.interceptor;

import com.zaltatro.fanxing.allinone.base.net.service.interceptor.IInterceptor.INextInterceptor;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.log3.Logger;

import netchain.ChainStatus;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class InterceptorChain implements IInterceptorChain {

    /**
     * Used in this class only to reject duplicate names. The head and tail are never put here.
     * ConcurrentHashMap rejects a null name with a NullPointerException in containsKey.
     */
    private final Map<String, Entry> entries = new ConcurrentHashMap<>();
    /**
     * May be null; then the tail drops requests, and request errors are only logged or rethrown.
     */
    private IRequestProcessor requestProcessor;
    private IResponseProcessor responseProcessor;
    /**
     * Added entries always go between the head and the tail, so head.next and tail.prev are never
     * null; only head.prev and tail.next stay null.
     */
    private ChainEntry head;
    private ChainEntry tail;

    public InterceptorChain(IRequestProcessor requestProcessor, IResponseProcessor responseProcessor) {
        this.requestProcessor = requestProcessor;
        this.responseProcessor = responseProcessor;
        this.head = new ChainEntry(null, null, "Head", new HeadInterceptor());
        this.tail = new ChainEntry(head, null, "Tail", new TailInterceptor());
        // The tail needs the head as its predecessor, so head.next can only be linked once the
        // tail exists.
        head.next = tail;
    }

    /**
     * Ends the response pass by handing the status to the response processor instead of moving on
     * to the head's null predecessor. Requests pass straight through to the first added entry, or
     * to the tail if none was added.
     */
    private class HeadInterceptor extends PassThroughInterceptor {

        @Override
        public void onResponse(INextInterceptor next, ChainStatus status) {
            if (SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(next, status, this, 261829797128217L).isSupported) {
                return;
            }
            if (responseProcessor != null) {
                responseProcessor.handleResponse(status);
            }
        }
    }

    /**
     * Ends the request pass by handing the status to the request processor instead of moving on to
     * the tail's null successor. Responses pass straight through toward the head.
     */
    private class TailInterceptor extends PassThroughInterceptor {

        @Override
        public void onRequest(INextInterceptor next, ChainStatus status) {
            if (SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(next, status, this, 261834092095514L).isSupported) {
                return;
            }
            if (requestProcessor != null) {
                requestProcessor.handleRequest(status);
            }
        }
    }

    public void processRequest(ChainStatus status) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(status, this, 261855566931999L).isSupported) {
            return;
        }
        callNextRequest(head, status);
    }

    @Override
    public void processResponse(ChainStatus status) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(status, this, 261859861899800L).isSupported) {
            return;
        }
        callNextResponse(tail, status);
    }

    /**
     * Synchronized so that two concurrent adds cannot interleave the uniqueness check with the
     * relinking. The add order becomes the request order. A duplicate name throws
     * IllegalArgumentException, and a null interceptor makes the ChainEntry constructor throw; in
     * both cases the list is left unchanged.
     */
    public synchronized void addInterceptor(String name, IInterceptor interceptor) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(name, interceptor, this, 261842682030108L).isSupported) {
            return;
        }
        checkNameUnique(name);
        insertBeforeTail(tail.prev, name, interceptor);
    }

    private void checkNameUnique(String name) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(name, this, 261864156867097L).isSupported) {
            return;
        }
        if (entries.containsKey(name)) {
            throw new IllegalArgumentException("Other interceptor is using the same name '" + name + "'");
        }
    }

    /**
     * Builds the new entry with both links first, then points the old successor's back link and
     * prev's forward link at it. Called with tail.prev, so the old successor is always the tail.
     */
    private void insertBeforeTail(ChainEntry prev, String name, IInterceptor interceptor) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy3Arg(prev, name, interceptor, this, 261872746801691L).isSupported) {
            return;
        }
        ChainEntry newEntry = new ChainEntry(prev, prev.next, name, interceptor);
        prev.next.prev = newEntry;
        prev.next = newEntry;
        entries.put(name, newEntry);
    }

    /**
     * The pass recurses through proceedRequest, so an exception from a deep interceptor reaches
     * the innermost catch first. When Logger.isEnabled() is true it is rethrown, and each
     * enclosing call logs it again as it propagates. Otherwise the innermost call hands it to
     * handleRequestError and returns normally, so outer interceptors carry on as if proceed had
     * returned.
     */
    private void callNextRequest(ChainEntry current, ChainStatus status) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(current, status, this, 261881336736285L).isSupported) {
            return;
        }
        try {
            current.getInterceptor().onRequest(current.getRequestNext(), status);
        } catch (Throwable t) {
            Logger.error("InterceptorChain", "InterceptorChain callNextRequest error: " + t);
            if (Logger.isEnabled()) {
                throw t;
            } else if (requestProcessor != null) {
                requestProcessor.handleRequestError(status, t);
            }
        }
    }

    /**
     * Follows the same recursion and rethrow rules as callNextRequest, walking toward the head.
     */
    private void callNextResponse(ChainEntry current, ChainStatus status) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(current, status, this, 261885631703582L).isSupported) {
            return;
        }
        try {
            current.getInterceptor().onResponse(current.getResponseNext(), status);
        } catch (Throwable t) {
            Logger.error("InterceptorChain", "InterceptorChain callNextResponse error: " + t);
            if (Logger.isEnabled()) {
                throw t;
            } else if (responseProcessor != null) {
                // handleResponseError runs only when the status has a response, so a null response
                // leaves the error only logged. If getResponse itself throws, the error is still
                // reported from the catch.
                try {
                    if (status.getResponse() != null) {
                        responseProcessor.handleResponseError(status, t);
                    }
                } catch (Throwable ignore) {
                    responseProcessor.handleResponseError(status, t);
                }
            }
        }
    }

    /**
     * A list node with two one-way handles: requestNext moves a request to the successor, and
     * responseNext moves a response to the predecessor. Calling the opposite direction on either
     * handle throws UnsupportedOperationException, which the enclosing callNext method then
     * catches.
     */
    private final class ChainEntry implements Entry {

        private ChainEntry prev;
        private ChainEntry next;
        private final String name;
        private INextInterceptor requestNext;
        private INextInterceptor responseNext;
        private IInterceptor interceptor;

        public ChainEntry(ChainEntry prev, ChainEntry next, String name, IInterceptor interceptor) {
            if (interceptor == null) throw new IllegalArgumentException("interceptor cannot be null");
            if (name == null) throw new IllegalArgumentException("name cannot be null");
            //prev为当前节点的前驱节点
            this.prev = prev;
            //next为当前节点的后继节点
            this.next = next;
            this.name = name;
            this.interceptor = interceptor;

            requestNext = new INextInterceptor() {
                @Override
                public void proceedRequest(ChainStatus status) {
                    if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(status, this, 261795437389337L).isSupported) {
                        return;
                    }
                    // The successor is read when the handle is used, not when it was built, so
                    // entries inserted later are still visited.
                    ChainEntry nextEntry = ChainEntry.this.next;
                    callNextRequest(nextEntry, status);
                }

                @Override
                public void proceedResponse(ChainStatus status) {
                    if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(status, this, 261799732356634L).isSupported) {
                        return;
                    }
                    throw new UnsupportedOperationException();
                }
            };

            responseNext = new INextInterceptor() {

                @Override
                public void proceedRequest(ChainStatus status) {
                    if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(status, this, 261804027323931L).isSupported) {
                        return;
                    }
                    throw new UnsupportedOperationException();
                }

                @Override
                public void proceedResponse(ChainStatus status) {
                    if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(status, this, 261808322291228L).isSupported) {
                        return;
                    }
                    // Reads prev at call time for the same reason that next is read at call time
                    // above.
                    ChainEntry prevEntry = ChainEntry.this.prev;
                    callNextResponse(prevEntry, status);
                }
            };
        }

        @Override
        public IInterceptor getInterceptor() {
            if (SwordSwitches.switches3 != null) {
                SwordProxyResult tr = SwordProxy.proxy0Arg(this, 261816912225822L);
                if (tr.isSupported) return (IInterceptor) tr.result;
            }
            return interceptor;
        }

        public INextInterceptor getRequestNext() {
            if (SwordSwitches.switches3 != null) {
                SwordProxyResult tr = SwordProxy.proxy0Arg(this, 261821207193119L);
                if (tr.isSupported) return (INextInterceptor) tr.result;
            }
            return requestNext;
        }

        public INextInterceptor getResponseNext() {
            if (SwordSwitches.switches3 != null) {
                SwordProxyResult tr = SwordProxy.proxy0Arg(this, 261825502160920L);
                if (tr.isSupported) return (INextInterceptor) tr.result;
            }
            return responseNext;
        }

        @Override
        public String getName() {
            if (SwordSwitches.switches3 != null) {
                SwordProxyResult tr = SwordProxy.proxy0Arg(this, 261812617258525L);
                if (tr.isSupported) return (String) tr.result;
            }
            return name;
        }
    }
}
