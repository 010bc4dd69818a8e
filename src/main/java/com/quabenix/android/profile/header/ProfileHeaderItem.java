package com.quabenix.android.profile.header;

import com.quabenix.android.service.client.Profile;
import com.quabenix.android.tickler.NameTicklerItem;
import com.quabenix.android.tickler.TicklerItem;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/*
* tickler item used for the Profile view header
* */
public class ProfileHeaderItem extends NameTicklerItem {
    public ProfileHeaderItem(Profile profile) {
        super(profile);
    }

    @Override
    public void setupTickler()
    {
        //clear purchase strategy
        _purchaseLine = null;
        super.setupTickler();

        // first line is the full name
        _ticklerLines.set(0, new TicklerItem.TicklerLine(_fullName));

        Date deathDate = _profile.getDeathDate();
        String secondLine = "";
        // A death date takes priority over age. For example, a death in 1990 gives "Passed away in
        // 1990". With no death date and an empty age, the line is an empty string.
        if (deathDate != null)
        {
            SimpleDateFormat yearFormatter = new SimpleDateFormat("yyyy", Locale.US);
            secondLine = "Passed away in " + yearFormatter.format(deathDate);
        }
        else {
            if (!_age.isEmpty())
                secondLine = "Age: " + _age;
        }
        _ticklerLines.add(1, new TicklerItem.TicklerLine(secondLine));

    }

    public void addBirthdate()
    {
        // Without an age nothing is appended, even when a birth date is present.
        if (_age.isEmpty())
            return;

        String dobString = _profile.getDateOfBirth();

        // a January 1st date is treated as year only
        if (_profile.getBirthDate()!= null)
        {
            SimpleDateFormat monthFormatter = new SimpleDateFormat("MMM d, yyyy", Locale.US);
            SimpleDateFormat yearFormatter = new SimpleDateFormat("yyyy", Locale.US);
            // A stored date ending in "-1-1" or "-01-01" is shown as the year only, e.g. "1950".
            // Any other date shows month, day and year, e.g. "Mar 7, 1950".
            boolean isBirthYearOnly = dobString.endsWith("-1-1") || dobString.endsWith("-01-01");

            dobString = (isBirthYearOnly ? yearFormatter : monthFormatter).format(_profile.getBirthDate());
        }

        // Index 1 is the line inserted by setupTickler. For example, "Age: 40" becomes "Age: 40,
        // DOB: Mar 7, 1950".
        TicklerItem.TicklerLine ticklerLine = _ticklerLines.get(1);
        ticklerLine.text = ticklerLine.text + ", DOB: "+dobString;


    }


}
