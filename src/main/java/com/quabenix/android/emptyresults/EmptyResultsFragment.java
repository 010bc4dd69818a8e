package com.quabenix.android.emptyresults;

import android.app.Fragment;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quabenix.android.R;

/**
 * Shows an icon and a message when a list has nothing to show. Hosts place it in their layout and
 * show or hide it with fragment transactions.
 */
public class EmptyResultsFragment extends Fragment {

    private String message;
    private int icon;
    private TextView messageView;
    private ImageView iconView;

    /**
     * Implemented by the hosts.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_empty_results, container, false);
        messageView = (TextView) view.findViewById(R.id.empty_result_message_textView);
        iconView = (ImageView) view.findViewById(R.id.empty_result_icon_imageView);
        updateViews();
        return view;
    }

    /**
     * Kept for a view made later, and shown at once if the view exists.
     */
    public void setMessage(String message) {
        this.message = message;
        updateViews();
    }

    public void setIcon(int drawableRes) {
        this.icon = drawableRes;
        updateViews();
    }

    private void updateViews() {
        if (messageView != null && message != null) {
            messageView.setText(message);
        }
        if (iconView != null && icon != 0) {
            iconView.setImageResource(icon);
        }
    }
}
