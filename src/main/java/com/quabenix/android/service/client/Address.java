/*
 * Holds one postal address with coordinates, a quality string, an integer score and a first-seen
 * string, and builds display text from its parts. Plain getters return fields as set.
 * getStreetAddress, getCityStateZip and getFullAddress combine fields and skip null or empty
 * parts, so no stray separators appear. getCityState is the shared building block: it never
 * returns null and always contains its separating space, which the other builders test for by
 * length. getFullAddress puts the street line and the city-state-zip line on separate lines.
 */
package com.quabenix.android.service.client;

import com.google.android.gms.maps.model.LatLng;

public class Address
{
    /**
     * Values the quality field can hold; nothing in this class checks quality against them.
     */
    public static final String QUALITY_PO_BOX = "Precision_POBOX";
    public static final String QUALITY_ZIP = "Precision_ZIP";
    public static final String QUALITY_STREET = "Precision_STREET";

    private String city;
    private String state;
    private String vid;
    private String houseNumber;
    private String streetName;
    private String streetAddress;
    private String unitNumber;
    private String zip;
    private LatLng coordinates;
    private Integer currencyScore;
    private String quality;
    private String firstSeen;

    public String getCity()
    {
        return city;
    }

    public void setCity(String city)
    {
        this.city = city;
    }

    public String getState()
    {
        return state;
    }

    public void setState(String state)
    {
        this.state = state;
    }

    public String getVid()
    {
        return vid;
    }

    public void setVid(String vid)
    {
        this.vid = vid;
    }

    public String getHouseNumber()
    {
        return houseNumber;
    }

    public void setHouseNumber(String houseNumber)
    {
        this.houseNumber = houseNumber;
    }

    public String getStreetName()
    {
        return streetName;
    }

    public void setStreetName(String streetName)
    {
        this.streetName = streetName;
    }

    public String getStreetAddress()
    {
        // Appends getUnitNumber, which brings its own leading space, so street "12 Main St" with
        // unit "4B" gives "12 Main St 4B". A null street stays null even when a unit is set.
        return (streetAddress != null) ? (streetAddress + getUnitNumber()) : streetAddress;
    }

    public void setStreetAddress(String streetAddress)
    {
        this.streetAddress = streetAddress;
    }

    public String getZip()
    {
        return zip;
    }

    public void setZip(String zip)
    {
        this.zip = zip;
    }

    public LatLng getCoordinates()
    {
        return coordinates;
    }

    public void setCoordinates(LatLng coordinates)
    {
        this.coordinates = coordinates;
    }

    public Integer getCurrencyScore()
    {
        return currencyScore;
    }

    public void setCurrencyScore(Integer currencyScore)
    {
        this.currencyScore = currencyScore;
    }

    public String getQuality()
    {
        return quality;
    }

    public void setQuality(String quality)
    {
        this.quality = quality;
    }

    public String getFirstSeen()
    {
        return firstSeen;
    }

    public void setFirstSeen(String firstSeen)
    {
        this.firstSeen = firstSeen;
    }

    /**
     * Always at least one character long because of the separating space. When city and state are
     * both empty or absent it is exactly " ".
     */
    public String getCityState()
    {
        return ((this.city != null) ? this.city : "") + " " + ((this.state != null) ? this.state : "");
    }

    public String getCityStateZip()
    {
        String cityStateZipResult = "";
        // Length above 1 means city or state is non-empty, since the bare separator has length 1.
        // City "Austin" with no state gives "Austin " with its trailing space kept.
        if ( getCityState().length() > 1)
        {
            cityStateZipResult = getCityState();
        }
        if ( this.zip != null && !this.zip.isEmpty())
        {
            // The space goes before the zip only when text precedes it, so a zip alone gives just
            // "78701".
            cityStateZipResult += (cityStateZipResult.isEmpty()) ? this.zip : " " + this.zip;
        }

        return cityStateZipResult;
    }

    public String getFullAddress()
    {
        String fullAddressResult = "";
        // A unit is shown only after a non-empty street; an empty street drops it here, while
        // getStreetAddress would give " 4B".
        if (this.streetAddress != null && !this.streetAddress.isEmpty())
        {
            fullAddressResult = "" + this.streetAddress;
            if (this.unitNumber != null && !this.unitNumber.isEmpty()) {
                fullAddressResult += " " + this.unitNumber;
            }
        }
        if ( getCityState().length() > 1) {
            // A newline separates the street from city and state, as in "12 Main St 4B\nAustin TX
            // 78701".
            fullAddressResult += ( fullAddressResult.isEmpty() ? getCityState() : "\n" + getCityState());
        }
        if ( this.zip != null && !this.zip.isEmpty())
        {
            fullAddressResult += ( fullAddressResult.isEmpty() ) ? this.zip : " " + this.zip;
        }
        return fullAddressResult;
    }

    public String getUnitNumber() {
        return (unitNumber != null && unitNumber.length() >= 1) ? " " + unitNumber : "";
    }

    public void setUnitNumber(String unitNumber) {
        this.unitNumber = unitNumber;
    }
}
