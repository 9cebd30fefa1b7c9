/*
 * City-level group node: a display name, an int color and the county names under it, nested inside
 * ParentEntity to form a two-level list.
 */
package com.bralaren.suteng.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 市 (二级分组), 子项为区县名
 */
public class ChildEntity {

    private String groupName;

    private int groupColor;

    /**
     * setChildNames keeps the list it is given, and getChildNames returns that same list; the
     * field is null until set.
     */
    private ArrayList<String> childNames;

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public int getGroupColor() {
        return groupColor;
    }

    public void setGroupColor(int groupColor) {
        this.groupColor = groupColor;
    }

    public List<String> getChildNames() {
        return childNames;
    }

    public void setChildNames(ArrayList<String> childNames) {
        this.childNames = childNames;
    }
}
