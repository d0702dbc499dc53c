package com.belnevia.wisedu.entity;

import java.io.Serializable;

/**
 * A contact; check marks it in a selection.
 */
public class Member implements Serializable {

    private long id;
    private String name;
    private boolean check;

    public Member(long id, String name) {
        this.id = id;
        this.name = name;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    /**
     * The name, which completion matches typed text against.
     */
    @Override
    public String toString() {
        return name;
    }
}
