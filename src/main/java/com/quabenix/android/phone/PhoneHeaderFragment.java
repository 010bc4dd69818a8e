package com.quabenix.android.phone;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quabenix.android.R;
import com.quabenix.android.profile.header.HeaderFragment;

/**
 * Header fragment for a phone profile.
 * Activities that contain this fragment must implement the
 * {@link PhoneHeaderFragment.OnFragmentInteractionListener} interface
 * to handle interaction events.
 * Use the {@link PhoneHeaderFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class PhoneHeaderFragment extends HeaderFragment {
  /**
   * Header for a phone profile. The image is chosen from the line type label.
   */
  private static final String LOG_TAG = "PhoneHeaderFragment";

  private OnFragmentInteractionListener mListener;
  /**
   * Set in onCreateView. setHeaderImage must not be called before the view exists.
   */
  private ImageView _profileImage;

  public PhoneHeaderFragment() {
    // Required empty public constructor
  }

  /**
   * Use this factory method to create a new instance of
   * this fragment. The parameters are currently unused.
   *
   * @param param1 Parameter 1.
   * @param param2 Parameter 2.
   * @return A new instance of fragment PhoneHeaderFragment.
   */
  public static PhoneHeaderFragment newInstance(String param1, String param2) {
    PhoneHeaderFragment fragment = new PhoneHeaderFragment();
    Bundle args = new Bundle();
    // The arguments bundle is always empty, whatever is passed in.
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getArguments();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Select the layout to use for the fragment.
    _view = inflater.inflate(R.layout.fragment_phone_header, container, false);

    _profileImage = (ImageView) _view.findViewById(R.id.profile_image);

    // Set up strings now that we have activity initialized.
    TextView phoneNumberTextView = (TextView) _view.findViewById(R.id.profile_title);
    TextView locationTextView = (TextView) _view.findViewById(R.id.profile_line2);
    TextView connectionTextView = (TextView) _view.findViewById(R.id.profile_line3);
    TextView lineTypeTextView = (TextView) _view.findViewById(R.id.profile_line4);
    _detailTextViews.add(phoneNumberTextView);
    _detailTextViews.add(locationTextView);
    _detailTextViews.add(connectionTextView);
    _detailTextViews.add(lineTypeTextView);
    // Clear all text view strings of current data
    clearAllTextViews();

    return _view;
  }

  public void onButtonPressed(Uri uri) {
    if (mListener != null) {
      mListener.onFragmentInteraction(uri);
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    try {
      // The host activity must implement the listener. Otherwise attaching fails with a
      // ClassCastException that names the activity.
      mListener = (OnFragmentInteractionListener) activity;
    }
    catch (ClassCastException e) {
      throw new ClassCastException(activity.toString() + " must implement OnFragmentInteractionListener");
    }
  }

  @Override
  public void onDetach() {
    super.onDetach();
    // Cleared so that onButtonPressed after detach does nothing.
    mListener = null;
  }

  /**
   * This interface must be implemented by activities that contain this
   * fragment to allow an interaction in this fragment to be communicated
   * to the activity and potentially other fragments contained in that
   * activity.
   */
  public interface OnFragmentInteractionListener {
    void onFragmentInteraction(Uri uri);
  }


  /**
   * Set the default person or business profile image based on the line type.
   * @param type type of the line
   */
  @Override
  public void setHeaderImage(String type) {
    // A null type throws here, since a String switch cannot take null. Wireless never arrives
    // because PhoneInfo.type maps it to MOBILE_LINE. Unknown labels fall back to the landline
    // image.
    switch (type) {
      case PhoneInfo.MOBILE_LINE:
        _profileImage.setImageResource(R.drawable.ico_mobileline);
        break;
      case PhoneInfo.BUSINESS:
        _profileImage.setImageResource(R.drawable.ico_businessline);
        break;
      case PhoneInfo.LANDLINE:
      default:
        _profileImage.setImageResource(R.drawable.ico_landline);
        break;
    }
  }
}
