/*
 * Holds the search term and location that a subclass's search() works from; both start as empty
 * strings, and the setters replace them without checks.
 */
package com.quabenix.android.framework;

public abstract class NamePresenter extends BasePresenter {

    protected String _searchTerm = "";
    protected String _location = "";

    public NamePresenter(ActivityStarter activityStarter) {
        super(activityStarter);
    }

    public abstract void search();

    public void setSearchTerm(String term) {
        _searchTerm = term;
    }

    public void setLocation(String location) {
        _location = location;
    }

}
