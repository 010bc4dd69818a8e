package com.quabenix.android.phone;

import android.os.Build;
import android.telephony.PhoneNumberUtils;

import com.quabenix.android.service.client.Phone;

/**
 * Class for easy access of useful Phone data
 */
public class PhoneInfo {
  /**
   * Every getter returns a non-null string; missing data gives "".
   */
  private String phoneNumber = "";
  public static final String LANDLINE = "Land Line";
  public static final String WIRELESS = "Wireless";
  public static final String MOBILE_LINE = "Mobile Line";
  public static final String BUSINESS = "Business";
  private String name = "";
  private boolean isPurchased = false;
  private final Phone _phone;
  private String lineType;
  private String carrier;
  private String location;
  private String companyName;


  /**
   * Requires _phone.detail to be non-null, because the carrier, location and number steps read it
   * directly.
   */
  public PhoneInfo(Phone aPhone) {
    _phone = aPhone;
    processCompanyName();
    processCarrier();
    processLocation();
    processPhoneNumber();
    processName();
    processLineType();
    processPurchased();
  }

  private void processPurchased() {
    // Only the value 1 counts as purchased.
    isPurchased = _phone.purchased == 1;
  }

  private void processCompanyName() {
    companyName = _phone.organizationName != null ? _phone.organizationName : "";
  }

  private void processCarrier() {
    carrier = _phone.detail.carrier == null ? "" : _phone.detail.carrier;
  }

  /**
   * Build location string from city and state
   * If we do not have data, do not pad out with comma and extra spaces
   */
  private void processLocation() {
    String city = _phone.detail.location;
    String state = _phone.detail.region;
    // For example, "Seattle" and "WA" give "Seattle, WA", and only "WA" gives "WA".
    StringBuilder lBuilder = new StringBuilder();
    if (city != null) {
      lBuilder.append(city);
    }
    if (state != null) {
      if (lBuilder.length() > 0) {
        lBuilder.append(", ");
      }
      lBuilder.append(state);
    }
    location = lBuilder.toString();
  }

  private void processName() {
    // Check for a name
    if (_phone.name != null) {
      // First name
      if (_phone.name.getFirstName() != null) {
        name = _phone.name.getFirstName();
      }
      // Last name
      if (_phone.name.getLastName() != null) {
        if (name.length() > 0) {
          // For example, "Ann" and "Lee" give "Ann Lee", and a lone last name gets no leading
          // space.
          name += " ";
        }
        name += _phone.name.getLastName();
      }
    }
  }

  private void processLineType() {
    lineType = type(_phone);
  }

  private void processPhoneNumber() {
    // Make a phone number if we have data
    if (_phone.detail.phoneNumber != null) {
      // Older platforms lack the region-aware formatter
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
        // Without a detail number the phone number stays "".
        phoneNumber = PhoneNumberUtils.formatNumber(_phone.detail.phoneNumber);
      }
      else {
        // Numbers are formatted by US conventions. One the formatter cannot parse (it returns
        // null) is kept as it is.
        phoneNumber = PhoneNumberUtils.formatNumber(_phone.detail.phoneNumber, "US");
        if (phoneNumber == null) phoneNumber = _phone.detail.phoneNumber;
      }
    }
  }

  public String getCompanyName() {
    return companyName;
  }

  public String getPhoneNumber() {
    return phoneNumber;
  }

  public String getLocation() {
    return location;
  }

  public String getCarrier() {
    return carrier;
  }

  public String getName() {
    return name;
  }

  public String getLineType() {
    return lineType;
  }

  public boolean isPurchased() {
    return isPurchased;
  }

  /**
   * The organization name wins over the connection type. For example, Wireless with a company
   * gives Business, and missing detail with no company gives "".
   */
  public static String type(Phone phone) {
    String connectionType = "";
    if (phone.detail != null && phone.detail.connectionType != null) {
      connectionType = phone.detail.connectionType;
    }
    // If the API returns a connection type of wireless, then the label should be "mobile line"
    if (connectionType.equals(WIRELESS)) {
      connectionType = MOBILE_LINE;
    }
    // Update the line type if the organization name exists
    if (phone.organizationName != null && phone.organizationName.length() > 0) {
      connectionType = BUSINESS;
    }
    return connectionType;
  }
}
