/*
 * Top-level group of a two-level list: a name, an int color and its ChildEntity groups, each of
 * which holds county names.
 */
package com.bralaren.suteng.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 省 (一级分组), 子项为市
 */
public class ParentEntity {

    private String groupName;

    private int groupColor;

    /**
     * setChilds keeps the ArrayList it is given, and getChilds returns that same list; the field
     * is null until set.
     */
    private ArrayList<ChildEntity> childs;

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

    public List<ChildEntity> getChilds() {
        return childs;
    }

    public void setChilds(ArrayList<ChildEntity> childs) {
        this.childs = childs;
    }
}
