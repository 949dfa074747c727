/*
 * Carries paging details and a title for one result. Each setter stores one field and returns the
 * same instance, so calls chain. Unset ints stay 0 and title stays null.
 */
package app.data;

public class BridgeResultEvent {
    int pageSize;
    int pageIndex;
    int pageCount;
    String title;

    public BridgeResultEvent setPageCount(int pageCount) {
        this.pageCount = pageCount;
        return this;
    }

    public BridgeResultEvent setTitle(String title) {
        this.title = title;
        return this;
    }

    public BridgeResultEvent setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    public BridgeResultEvent setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
        return this;
    }
}
