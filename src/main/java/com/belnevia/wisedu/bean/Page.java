package com.belnevia.wisedu.bean;

/**
 * Paging state of one screen: the cursor of the next page and the page size.
 */
public class Page {

    private long cursor;

    public long getCursor() {
        return cursor;
    }

    public int getPageSize() {
        return 20;
    }

    public void increasePage(long cursor) {
        this.cursor = cursor;
    }
}
