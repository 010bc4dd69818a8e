/*
 * Turns a Phone into header data for a tickler item: display lines, a line-type key used as the
 * image selector, and the location as the address.
 */
package com.quabenix.android.phone;

import com.quabenix.android.service.client.Phone;
import com.quabenix.android.tickler.TicklerItem;

import java.util.ArrayList;

public class PhoneHeaderItem extends TicklerItem {
  private final Phone _phone;

  public PhoneHeaderItem(Phone phone) {
    super(null);
    _phone = phone;
  }

  @Override
  public void setupTickler() {
    PhoneInfo phoneInfo = new PhoneInfo(_phone);
    _ticklerLines = new ArrayList<>();
    _ticklerLines.add(new TicklerLine(phoneInfo.getPhoneNumber()));
    _fullName = phoneInfo.getName();
    // Name and company lines are added only when non-empty, so a Phone with neither yields four
    // lines: number, location, carrier and line type.
    if (_fullName.length() > 0) {
      _ticklerLines.add(new TicklerLine(_fullName));
    }
    if (phoneInfo.getCompanyName().length() > 0) {
      _ticklerLines.add(new TicklerLine(phoneInfo.getCompanyName()));
    }
    _ticklerLines.add(new TicklerLine(phoneInfo.getLocation()));
    _ticklerLines.add(new TicklerLine(phoneInfo.getCarrier()));
    _ticklerLines.add(new TicklerLine(PhoneInfo.type(_phone)));
    // The line type selects the header image
    _imageUrl = PhoneInfo.type(_phone);
    _address1 = phoneInfo.getLocation();
  }
}
