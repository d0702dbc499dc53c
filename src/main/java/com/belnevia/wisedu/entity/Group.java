package com.belnevia.wisedu.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A message group and its members.
 */
public class Group implements Serializable {

    private final long id;
    private final String name;
    private final ArrayList<Member> members;

    public Group(long id, String name, List<Member> members) {
        this.id = id;
        this.name = name;
        this.members = new ArrayList<Member>(members);
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<Member> getMembers() {
        return members;
    }
}
