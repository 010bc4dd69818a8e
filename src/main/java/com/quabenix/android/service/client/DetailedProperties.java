/*
 * Holds one property record with owner names, tax and market values, plus neighbors carrying name,
 * profile id, birth date and Address. Both nested classes are inner, so instances need an
 * enclosing DetailedProperties.
 */
package com.quabenix.android.service.client;

public class DetailedProperties {
    Number count;
    public DetailedProperty property;
    public Neighbor[] neighbors;

    public class DetailedProperty {
        public String OwnerNameA;
        public String OwnerNameB;
        public Double MktLandValue;
        public Integer TaxYear;
        public Double TaxAmount;
        public Double MktTotalValue;
    }

    public class Neighbor {
        public String name;
        public String profileId;
        public String dateOfBirth;
        public Address address;
    }
}
