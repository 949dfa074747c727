package com.zaltatro.common.base;

public class PageRequest {
    
    private int pageSize;
    
    private boolean loadMore;
    private boolean refreshing;
    
    /**
     * Starts at 1, and neither constructor changes it.
     */
    private int startPage = 1;

    /**
     * Leaves loadMore and refreshing at their default of false.
     */
    public PageRequest(int pageSize) {
        this.pageSize = pageSize;
    }

    
    public PageRequest(int pageSize, boolean loadMore, boolean refreshing) {
        this.pageSize = pageSize;
        this.loadMore = loadMore;
        this.refreshing = refreshing;
    }
}
