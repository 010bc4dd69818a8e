package com.quabenix.android.profile.education;

import android.view.View;

import com.quabenix.android.profile.UpdateableHost;

/**
 * Interface for {@code ProfileEducationPresenter} to present education info to something.
 */
public interface UpdatableEducationHost extends UpdateableHost {
    public void updateHost(ProfileEducationItem[] profileEducationItems);   // without a link cell
    /**
     * headerText becomes the trailing link row's text; a null headerText means no such row.
     */
    public void updateHost(ProfileEducationItem[] profileEducationItems, String headerText, View.OnClickListener listener);
}
