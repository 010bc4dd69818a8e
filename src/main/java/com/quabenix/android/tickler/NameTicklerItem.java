/*
 * Builds the display lines for a name search result, in this order: name with age, address, job,
 * relatives, school and a purchase line. Each optional line appears only when its source field is
 * non-empty. Relatives and school are skipped once three lines exist and a purchase line is
 * present, so the purchase line keeps a place among the four rows TicklerAdaptor shows.
 */
package com.quabenix.android.tickler;

import com.quabenix.android.service.client.Profile;

import java.util.ArrayList;

public class NameTicklerItem extends TicklerItem {

    public NameTicklerItem(Profile profile) {
        super(profile);
    }

    @Override
    public void setupTickler() {
        _ticklerLines = new ArrayList<TicklerLine>(4);

        // Line_1_Fullname
        String line_1_fullname = (_age.isEmpty()) ? _fullName : _fullName + ", " + _age;
        // The age follows a comma only when present, giving "Ann Lee, 42" or just "Ann Lee".
        _ticklerLines.add(new TicklerLine(line_1_fullname));

        // Line_2_Address
        String fullAddress = null;
        if (_address1 != null && !_address1.isEmpty()) {
            if (!_address2.isEmpty()) {
                fullAddress = _address1 + ", " + _address2;
            } else {
                fullAddress = _address1;
            }
            _ticklerLines.add(new TicklerLine(fullAddress, addressIcon));
        }

        // Line_3_JobTitle
        if (_work1 != null && !_work1.isEmpty()) {
            _ticklerLines.add(new TicklerLine(_work1, workIcon));
        }

        // Line_4_Relative
        if (_relative1 != null && !_relative1.isEmpty()) {
            // With name, address and job already added (three lines) and a purchase line present,
            // relatives are dropped. With only name and address, they are added.
            if (_ticklerLines.size() < 3 || _purchaseLine == null || _purchaseLine.isEmpty()) {
                String fullRelative = "Related to " + _relative1;
                if (_relative2 != null && !_relative2.isEmpty()) {
                    fullRelative += ", " + _relative2;
                }
                _ticklerLines.add(new TicklerLine(fullRelative, relativeIcon));
            }
        }

        // Line_5_School
        if (_education1 != null && !_education1.isEmpty()) {
            // The line count now includes any relatives line. Name, address and relatives make
            // three, so school is skipped when a purchase line exists.
            if (_ticklerLines.size() < 3 || _purchaseLine == null || _purchaseLine.isEmpty()) {
                _ticklerLines.add(new TicklerLine(_education1, schoolIcon));
            }
        }

        // The purchase line always comes last and carries the checkmark icon, which TicklerAdaptor
        // colours differently.
        if (_purchaseLine != null && !_purchaseLine.isEmpty()) {
            _ticklerLines.add(new TicklerLine(_purchaseLine, checkmark));
        }


    }
}
