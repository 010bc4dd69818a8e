/*
 * Plain data holder for a work-history section: a nullable available count, a primitive count that
 * reads 0 when unset, and an array of positions. The getter hands back the stored array itself, so
 * changes made by a caller show up in this object.
 */
package com.quabenix.android.service.client;

public class WorkHistory {
    private Number availableCount;

    private int count;

    private Position[] position;

    public Number getAvailableCount ()
    {
        return availableCount;
    }

    public void setAvailableCount (Number availableCount)
    {
        this.availableCount = availableCount;
    }

    public int getCount ()
    {
        return count;
    }

    public void setCount (int count)
    {
        this.count = count;
    }

    public Position[] getPosition ()
    {
        return position;
    }

    public void setPosition (Position[] position)
    {
        this.position = position;
    }
}
