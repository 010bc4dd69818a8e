/*
 * Builds the display lines for a profile: name with age, first profession, birthplace, birth date
 * and death year. Each line after the name is added only when the profile has that value, and they
 * appear in that order.
 */
package com.quabenix.android.tickler;

import com.quabenix.android.service.client.Profile;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

public class FreebaseTickler extends TicklerItem  {
    private static String DATE_FORMAT = "MMMM dd, yyyy";
    private static String DATE_YEAR_FORMAT = "yyyy";

    public FreebaseTickler(Profile profile) {
        super(profile);
    }

    @Override public void setupTickler(){
        String name;
        _ticklerLines = new ArrayList<TicklerItem.TicklerLine>();
        //get name
        com.quabenix.android.service.client.Name nameObject = _profile.getName();
        name =  nameObject.getFullName();
        // Age comes from the superclass and is appended after a comma, so a name with age 42
        // becomes the name followed by ", 42".
        if(_age != null && !_age.isEmpty()){
            name += ", " + _age;
        }
        _ticklerLines.add((new TicklerItem.TicklerLine(name)));
        // Only the first profession is shown, even when the list holds several.
        if(_profile.getProfessions() != null && _profile.getProfessions().size() > 0){

            _ticklerLines.add((new TicklerItem.TicklerLine(_profile.getProfessions().get(0))));
        }
        if (_profile.getPlaceOfBirth()!= null && !_profile.getPlaceOfBirth().isEmpty()){
            String line = "Born in " + _profile.getPlaceOfBirth();
            _ticklerLines.add((new TicklerItem.TicklerLine(line)));
        }
        if (_profile.getDateOfBirth() != null && _profile.getDateOfBirth().length() > 0) {
            String line;
            // A date-of-birth string longer than 7 characters gets the full month, day and year
            // pattern, so a 10-character value shows all three; 7 or fewer shows the year only.
            // Locale.US keeps month names in English.
            if (_profile.getDateOfBirth().length() > 7)
                line = "Born on " + new SimpleDateFormat(DATE_FORMAT, Locale.US).format(_profile.getBirthDate());
            else line = "Born in " + new SimpleDateFormat(DATE_YEAR_FORMAT, Locale.US).format(_profile.getBirthDate());
             _ticklerLines.add((new TicklerItem.TicklerLine(line)));
        }

        if(_profile.getDateOfDeath() != null && !_profile.getDateOfDeath().isEmpty()){
           // Death is always shown as a year only, whatever the length of the stored date.
           String line = "Passed away in " + new SimpleDateFormat(DATE_YEAR_FORMAT, Locale.US).format(_profile.getDeathDate());
            _ticklerLines.add((new TicklerItem.TicklerLine((line))));
        }


    }
}
