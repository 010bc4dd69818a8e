/*
 * Profile fragments read the profile from their host and show or hide sample-text views based on
 * the host's full-access flag. Both casts require a matching host activity.
 */
package com.quabenix.android.framework;

import android.view.View;
import android.widget.TextView;

import com.quabenix.android.profile.BaseProfileActionBarActivity;
import com.quabenix.android.profile.ProfileActionBarActivity;
import com.quabenix.android.service.client.Profile;

public abstract class BaseProfileFragment extends BaseFragment {
    protected View _view;
    public int count;
    
    private void hideViewIfFullAccess(View v, boolean fullAccess) {
        if (fullAccess==true)
        {
           // INVISIBLE keeps the view's layout space, so hiding sample text does not shift the
           // layout.
           v.setVisibility(View.INVISIBLE);
        }
        else
        {
            v.setVisibility(View.VISIBLE);
        }
    }

    protected void showSampleText(int r)
    {
        // This cast runs even when _view is null. A null view or a missing id makes the call a
        // no-op.
        BaseProfileActionBarActivity bpa = (BaseProfileActionBarActivity)getActivity();

        if (_view!=null)
        {
            TextView tv = (TextView)_view.findViewById(r);
            if (tv != null)
            {
                hideViewIfFullAccess(tv, bpa._fullAccess);
            }
        }

    }

    public Profile getProfile(){
        return ((ProfileActionBarActivity)getActivity()).profile;
    }

}
