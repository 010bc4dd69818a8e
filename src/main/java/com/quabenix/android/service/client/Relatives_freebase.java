/*
 * Lists parents, spouses, siblings and children as plain string arrays.
 */
package com.quabenix.android.service.client;

public class Relatives_freebase {
    public String[] parents;
    public String[] spouses;
    public String[] siblings;
    public String[] children;

}
