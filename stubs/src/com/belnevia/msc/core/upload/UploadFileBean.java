/*
 * Stand-in for the maker's upload answer (not served by any registry).
 */
package com.belnevia.msc.core.upload;

public class UploadFileBean {

    private final long id;

    public UploadFileBean(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }
}
