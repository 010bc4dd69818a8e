/*
 * Holds one phone number and an address string, both set once in the constructor and read back
 * through getters.
 */
package com.quabenix.android.profile.contact;

public class ProfileContactItem {
    private String _phone;
    private String _address;
    public ProfileContactItem(String phone, String address) {
        this._phone = phone;
        this._address = address;
    }

    public String getPhone(){
        return _phone;
    }
    public String getAddress(){
        return _address;
    }
}
