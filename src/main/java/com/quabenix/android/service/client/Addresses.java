/*
 * Holds an array of Address entries with count and availableCount. Nothing here ties count to the
 * array length, and availableCount stays null until set.
 */
package com.quabenix.android.service.client;

public class Addresses
{
    private Address[] address;
    private int count;
    private Number availableCount;

    public Address[] getAddress()
    {
        return address;
    }

    public void setAddress(Address[] address)
    {
        this.address = address;
    }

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
}
