/*
 * Holds an array of Degree entries with count and availableCount; Education.toString reads the
 * array to list school names. count is a primitive int defaulting to 0, while availableCount may
 * stay null.
 */
package com.quabenix.android.service.client;

public class Degrees
{
    private Degree[] degree;
    private int count;
    private Number availableCount;

    public Number getAvailableCount()
    {
        return availableCount;
    }

    public void setAvailableCount(Number availableCount)
    {
        this.availableCount = availableCount;
    }

    public int getCount()
    {
        return count;
    }

    public void setCount(int count)
    {
        this.count = count;
    }

    public Degree[] getDegree()
    {
        return degree;
    }

    public void setDegree(Degree[] degree)
    {
        this.degree = degree;
    }
}
