/*
 * Runs a timed unlock screen while a voucher is redeemed. A circular progress bar animates toward
 * a random stop point between 85 and 89 percent, and the list of a state's lines scrolls along
 * with it. Meanwhile a presenter redeems the voucher. The last stretch to 100 percent starts only
 * after the first animation has ended and the presenter has reported success through
 * finishAnimation. The flags apiFinished and animationWaiting let whichever of those two events
 * comes second start it. At 100 the activity returns the unlockVoucherSuccess result code and
 * closes.
 */
package com.quabenix.android.backgroundunlocker;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.ListView;
import android.widget.TextView;

import com.quabenix.android.R;
import com.quabenix.android.framework.AppInfo;
import com.quabenix.android.framework.BaseActionBarActivity;
import com.quabenix.android.framework.INTUsState;
import com.quabenix.android.framework.UserInfo;
import com.lylc.widget.circularprogressbar.CircularProgressBar;

import java.util.Random;

public class BackgroundUnlockerActionBarActivity extends BaseActionBarActivity {
    private CircularProgressBar progressBar;
    private TextView textView;
    private String profileId;
    /**
     * Time in milliseconds for a full 0 to 100 run; each phase gets a share in proportion to the
     * percent it covers.
     */
    private int animationDuration = 10000;
    /**
     * Set by finishAnimation when redemption succeeds; read by the first animation's finish
     * callback.
     */
    private boolean apiFinished = false;
    /**
     * Set when the first animation reaches stopBreakpoint; finishAnimation returns early until
     * then.
     */
    private boolean animationWaiting = false;
    private int stopBreakpoint;
    private ListView listView;
    private int breakpoints[];

    public static final String PARMS_PROFILE_ID    = "profileId";
    public static final String PARMS_PROFILE_STATE = "profileState";


    /**
     * Counts rows that fit in a quarter of the screen, taking a row as 15 dp and rounding up: 1920
     * px at density 3 gives 480 / 45 = 10.67, so 11. The count pads the list at both ends and
     * offsets every breakpoint.
     */
    private int getVisibleCells(Context context) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        double height = displayMetrics.heightPixels * 0.25;
        double rowHeight = 15 * context.getResources().getDisplayMetrics().density;
        return (int) Math.ceil(height / rowHeight) ;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_background_unlocker);

        Bundle bundle = getIntent().getExtras();
        profileId = bundle.getString(PARMS_PROFILE_ID);
        INTUsState usState = INTUsState.fromInitials(bundle.getString(PARMS_PROFILE_STATE));

        String lines[] = new String[0];
        // For unknown state initials, or a state with no lines, lines stays empty and the list
        // shows only blank padding rows.
        if ( usState != null && usState.getLines() != null )
            lines = usState.getLines().toArray(new String[usState.getLines().size()]);

        listView = findViewById(R.id.background_unlock_listview);

        int linesVisible = getVisibleCells(this);
        BackgroundUnlockerAdapter backgroundUnlockerAdapter = new BackgroundUnlockerAdapter(this, lines, linesVisible);
        listView.setAdapter(backgroundUnlockerAdapter);

        textView = findViewById(R.id.background_unlock_state);
        textView.setText("UNLOCKING...");

        progressBar = findViewById(R.id.background_unlock_progressbar);
        progressBar.setTitle("0%");
        progressBar.setSubTitle("");
        progressBar.setProgress(0);

        // Breakpoints instead of continuous scroll
        breakpoints = new int[100];
        for (int i = 0; i < breakpoints.length; i++) {
            // Maps percent i to a list position: with 50 lines and 12 visible, i = 50 gives 12 +
            // floor(58 * 0.5) = 41 and i = 99 gives 12 + 57 = 69, inside the 74 rows the adapter
            // reports.
            double t = (lines.length + linesVisible / 1.5) * (i / 100.0);
            breakpoints[i] = linesVisible + (int) Math.floor(t);
        }

        // Random stop breakpoint in the interval from 85-89
        Random random = new Random();
        stopBreakpoint = random.nextInt(5) + 85;

        BackgroundUnlockerPresenter backgroundUnlockerPresenter = new BackgroundUnlockerPresenter(this, new AppInfo(this), new UserInfo(this), profileId);
        // Redemption starts before the animation, so success may arrive while it is still running;
        // finishAnimation then only records apiFinished.
        backgroundUnlockerPresenter.RedeemVoucher();

        // Start animation until apiFinished
        progressBar.durationInMilliseconds = (int) Math.ceil(animationDuration * (stopBreakpoint / 100.0));
        // With a stop of 87 this phase lasts ceil(10000 * 0.87) = 8700 ms.
        progressBar.animateProgressTo(0, stopBreakpoint, new CircularProgressBar.ProgressAnimationListener() {
            @Override
            public void onAnimationStart() {
            }

            @Override
            public void onAnimationProgress(int progress) {
                progressBar.setTitle(progress + "%");
                // Progress stays between 0 and stopBreakpoint here, so it indexes breakpoints
                // directly.
                listView.smoothScrollToPosition(breakpoints[progress]);
            }

            @Override
            public void onAnimationFinish() {
                animationWaiting = true;
                if (apiFinished)
                    finishAnimation();
            }
        });
    }

    /**
     * Called by the presenter on success and by the first animation's finish callback; whichever
     * runs second finds both flags set and starts the last phase, which with a stop of 87 lasts
     * ceil(10000 * 0.13) = 1300 ms.
     */
    public void finishAnimation() {
        // API has finished, continue animation
        apiFinished = true;
        if (!animationWaiting)
            return;
        progressBar.durationInMilliseconds = (int) Math.ceil(animationDuration * ((100 - stopBreakpoint) / 100.0));
        progressBar.animateProgressTo(stopBreakpoint, 100, new CircularProgressBar.ProgressAnimationListener() {
            @Override
            public void onAnimationStart() {

            }

            @Override
            public void onAnimationProgress(int progress) {
                progressBar.setTitle(progress + "%");
                // Progress reaches 100 in this phase, so it is shifted down by one to stay within
                // the 100 breakpoints.
                listView.smoothScrollToPosition(breakpoints[progress - 1]);
            }

            @Override
            public void onAnimationFinish() {
                progressBar.setSubTitle("Unlocked!");
                // Hands the unlockVoucherSuccess integer back as the result code, with an empty
                // intent, before closing.
                setResult(getResources().getInteger(R.integer.unlockVoucherSuccess), new Intent());
                finish();
            }
        });
    }

}
