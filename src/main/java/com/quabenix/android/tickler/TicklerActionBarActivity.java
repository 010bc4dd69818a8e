/*
 * Base activity for tickler result screens. It holds the presenter a subclass assigns and builds
 * the feedback row placed after the results. Tapping that row's button asks the presenter to log
 * tickler feedback and then shows a long toast centred on the screen.
 */
package com.quabenix.android.tickler;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.quabenix.android.R;
import com.quabenix.android.framework.BaseActionBarActivity;

public abstract class TicklerActionBarActivity extends BaseActionBarActivity {

    /**
     * NameTicklerActionBarActivity assigns this in onCreate. It is checked for null before the
     * feedback button uses it.
     */
    public TicklerPresenter _presenter;

    public View createFeedbackCell() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View feedbackCell = inflater.inflate(R.layout.tickler_feedback_cell, null);
        Button button = (Button) feedbackCell.findViewById(R.id.feedbackButton);

        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (_presenter != null) {
                    _presenter.logTicklerFeedback();
                }

                // The toast is shown even when no presenter exists to log the feedback.
                Toast notice = Toast.makeText(getApplicationContext(), getString(R.string.ticklerFeedbackToastMessage),
                        Toast.LENGTH_LONG);
                notice.setGravity(Gravity.CENTER, 0, 0);
                notice.show();
            }
        });
        return feedbackCell;
    }
}
