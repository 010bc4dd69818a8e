/*
 * Implemented by types that provide one string through ticklerCellData.
 */
package com.quabenix.android.service;

public interface ITicklerProfile
{
    public String ticklerCellData();
}
