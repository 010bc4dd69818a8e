package com.quabenix.android.callerid;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.quabenix.android.R;
import com.quabenix.android.phone.PhoneInfo;

/**
 * A floating caller ID window drawn over other apps. It can be dragged vertically, and its
 * vertical position is remembered across shows.
 */
public class CallerIdView implements OnPhoneInfoReceived, ICallerID {

    private static final String LOG_TAG = CallerIdView.class.getSimpleName();
    private static final String PREFERENCE_KEY = "com.quabenix.callerid";
    private static final String PREFERENCE_KEY_Y_POSITION = "y_position";

    private final Context context;
    private final TextView callerTextView;
    private final TextView locationTextView;
    private final TextView lineTypeTextView;
    private final ImageView callIcon;

    private View rootView;
    private SharedPreferences preferences;
    private boolean viewVisible;
    private int _yDelta;

    public CallerIdView(Context context) {
        this.context = context;
        Log.d(LOG_TAG, "Creating caller ID window");
        rootView = LayoutInflater.from(context).inflate(R.layout.caller_id, null);
        callIcon = (ImageView) rootView.findViewById(R.id.call_icon);
        callIcon.setImageResource(R.drawable.ico_null_callid);
        callerTextView = (TextView) rootView.findViewById(R.id.caller_textView);
        // scroll the text
        callerTextView.setSelected(true);
        locationTextView = (TextView) rootView.findViewById(R.id.location_textView);
        lineTypeTextView = (TextView) rootView.findViewById(R.id.line_type_textView);
        preferences = context.getSharedPreferences(PREFERENCE_KEY, Context.MODE_PRIVATE);

        Button closeButton = (Button) rootView.findViewById(R.id.close_button);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });

        final WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        // this is the key! The onTouchListener that enables drag n drop
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Raw screen coordinates are used because the window itself moves during the drag.
                final int Y = (int) event.getRawY();

                Log.d(LOG_TAG, "Y: " + Y);
                Log.d(LOG_TAG, "view: " + view.getClass().getSimpleName());

                WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) view.getLayoutParams();

                // this is the code for which motion event we're gettin'
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        Log.d(LOG_TAG, "DOWN!");
                        // get a y delta between the current y position of the
                        // view (layoutParams.y) and the current raw y
                        // position of the touch
                        // this way, when its moved, the view will move smoothly
                        // with the gesture
                        _yDelta = Y - layoutParams.y;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        Log.d(LOG_TAG, "Move!");
                        // Only y changes, so the window can be dragged vertically but not
                        // sideways.
                        layoutParams.y = Y - _yDelta;
                        wm.updateViewLayout(rootView, layoutParams);
                        break;
                }
                rootView.postInvalidate();
                // Consuming every event is required to receive the MOVE events after DOWN.
                return true;
            }
        });
    }

    // Helper function to get density pixels
    private int dp(int size) {
        Resources r = context.getResources();
        // Converts dp to pixels. For example, dp(128) at density 2 gives 256px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size, r.getDisplayMetrics());
    }

    @Override
    public void show(String number) {
        Log.i("callerid", "trying to show");
        // This does nothing when the window is already shown or overlay drawing isn't allowed.
        if (!viewVisible && hasCanDrawOverlayPermission()) {
            Log.i("callerid", "has permission");
            // LayoutParams before Android O
            WindowManager.LayoutParams layoutParams =  new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.TYPE_PHONE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                    PixelFormat.TRANSPARENT
            );
            // those LayoutParams for Android O
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                // From Android O on, apps must use TYPE_APPLICATION_OVERLAY instead of TYPE_PHONE
                // for windows over other apps.
                layoutParams = new WindowManager.LayoutParams(
                        WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                        PixelFormat.TRANSPARENT
                );
            }


            // The fixed size overrides the MATCH_PARENT values passed to the constructor.
            layoutParams.height = dp(128);
            layoutParams.width = dp(280);
            layoutParams.format = PixelFormat.TRANSLUCENT;

            // get the y position of the view from the last time it was removed
            int yPos = preferences.getInt(PREFERENCE_KEY_Y_POSITION, -1);
            // -1 marks that no position was saved yet. A saved y of exactly -1 would also be
            // treated as the first show.
            if (yPos == -1) {
                // if it was -1, this is the first time the view is being shown, start it in the middle
                layoutParams.gravity = Gravity.CENTER_VERTICAL;
            } else {
                // otherwise, this view has been shown before, use the last position it used
                layoutParams.y = yPos;
            }

            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            // add the view to the window
            Log.i("callerid", "trying to set visible");

            try {
                windowManager.addView(rootView, layoutParams);
                viewVisible = true;
                Log.i("callerid", "set to visible");
            }
            catch (Exception ex) {
                Log.i("callerid", "error: " + ex.getLocalizedMessage());
                viewVisible = false;
            }

        }
    }

    public boolean hasCanDrawOverlayPermission() {
        // Before Android M the overlay permission is granted at install, so no runtime check is
        // needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Settings.canDrawOverlays(context);
        }
        return true;
    }

    @Override
    public void hide() {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // hide the view by removing it from the window
        if (viewVisible) {
            // Hiding twice is harmless, because removal and saving the position happen only while
            // the view is visible.
            windowManager.removeView(rootView);
            viewVisible = false;
            // remember the y position of the window so when we show again, it'll be in that position
            WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) rootView.getLayoutParams();
            // The y value is read after removal, from the params kept on the view, so it includes
            // any drag.
            preferences.edit().putInt(PREFERENCE_KEY_Y_POSITION, layoutParams.y).apply();
        }
    }

    /**
     * Display name priority is company first, then personal name, then the number.
     */
    @Override
    public void onPhoneInfoReceived(PhoneInfo phoneInfo) {
        // if there wasn't a business name/personal name found, just use the phone number
        String callerStr = phoneInfo.getPhoneNumber();
        // if there was business owner name found, use business name, otherwise, use personal name
        if (!phoneInfo.getCompanyName().equals(""))
            callerStr = phoneInfo.getCompanyName();
        else if (!phoneInfo.getName().equals(""))
            callerStr = phoneInfo.getName();

        callerTextView.setText(callerStr);
        locationTextView.setText(phoneInfo.getLocation());
        lineTypeTextView.setText(phoneInfo.getLineType());

        // set up the little icon that shows the mobile/business/landline state
        int iconId = R.drawable.ico_null_callid;
        // Exact, case-sensitive matches only. Any other line type keeps the null icon.
        if (phoneInfo.getLineType().equals("Mobile Line"))
            iconId = R.drawable.ico_mobile_callid;
        else if (phoneInfo.getLineType().equals("Business"))
            iconId = R.drawable.ico_business_callid;
        else if (phoneInfo.getLineType().equals("Land Line"))
            iconId = R.drawable.ico_landline_callid;
        callIcon.setImageResource(iconId);
    }
}
