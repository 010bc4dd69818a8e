/*
 * Holds one navigation drawer entry's label, drawable id and the activity class to open; the class
 * is null for entries handled by title instead.
 */
package com.quabenix.android.home;

public class DrawerItem {
    private String title;
    private Integer icon;
    private Class<?> linkedClass;

    public DrawerItem(String title, Integer icon, Class<?> linkedClass) {
        this.title = title;
        this.icon = icon;
        this.linkedClass = linkedClass;
    }

    public String getTitle() {
        return title;
    }

    public Integer getIcon() {
        return icon;
    }

    public Class<?> getLinkedClass() {
        return linkedClass;
    }
}
