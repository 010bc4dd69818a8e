/*
 * Public fields for one relative: id, Name, Address, birth date, relationship and image.
 */
package com.quabenix.android.service.client;

public class Relative
{
    public String profileId;
    public Name name;
    public Address address;
    public String dateOfBirth;
    public String relationship;
    public String image;
}
