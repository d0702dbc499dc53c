package com.belnevia.wisedu.activity.v5.entity;

import java.io.Serializable;

/**
 * A card's header: its code and name.
 */
public class HotHeader implements Serializable {

    private final String code;
    private final String name;

    public HotHeader(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
