/*
 * Holds a profile's phone numbers as an array of ProfilePhoneDetail entries, each with number,
 * score, quality and connection type, plus count and availableCount. The phone field is public and
 * also reachable through getPhone and setPhone, so both paths change the same array.
 */
package com.quabenix.android.service.client;

public class Phones {

    private Number availableCount;
    public ProfilePhoneDetail[] phone;
    private int count;

    public Number getAvailableCount() {
        return availableCount;
    }

    public void setAvailableCount(Number availableCount) {
        this.availableCount = availableCount;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public ProfilePhoneDetail[] getPhone() {
        return phone;
    }

    public void setPhone(ProfilePhoneDetail[] phone) {
        this.phone = phone;
    }

    public static class ProfilePhoneDetail {
        public String phoneNumber;
        public int currencyScore;
        public String quality;
        public String connectionType;
    }
}
