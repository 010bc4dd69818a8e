package com.quabenix.android;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.quabenix.android.framework.Reprecation;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Modal message activity that provides a modal dialog on top of other activities.
 */
public class ModalMessageActivity extends Activity implements View.OnClickListener {
    //intent extra data required keys
    public static final String DATA_KEY_TITLE = "title";
    public static final String DATA_KEY_SUBTITLE = "subtitle";
    public static final String DATA_KEY_BODY_HTML = "bodyHtml";
    public static final String DATA_KEY_BODY_RESOURCE = "bodyResource";

    //UI components
    private View closeButtonView;
    private TextView titleTextView;
    private TextView subtitleTextView;
    private TextView bodyTextView;

    /**
     * Modal dialog used to display static HTML content.
     * @param savedInstanceState not used, as this is always stateless
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.activity_modal_message);

        //get references to the UI components
        titleTextView = (TextView) findViewById(R.id.title_label);
        subtitleTextView = (TextView) findViewById(R.id.subtitle_label);
        closeButtonView = findViewById(R.id.close_button);
        bodyTextView = (TextView) findViewById(R.id.body_label);

        // Extras are required. The title is read unconditionally.
        final Bundle extras = getIntent().getExtras();
        titleTextView.setText(Reprecation.fromHtml(extras.getString(DATA_KEY_TITLE)));

        // A missing or empty subtitle hides the subtitle view instead of showing blank text.
        String subtitle = extras.getString(DATA_KEY_SUBTITLE);
        if (subtitle != null && ! subtitle.isEmpty()) {
            subtitleTextView.setText(Reprecation.fromHtml(subtitle));
        } else {
            subtitleTextView.setVisibility(View.GONE);
        }

        // When both keys are present, the resource id wins over the inline HTML.
        String bodyHtml = extras.containsKey(DATA_KEY_BODY_RESOURCE) ? readHtmlResource(extras.getInt(DATA_KEY_BODY_RESOURCE)) : extras.getString(DATA_KEY_BODY_HTML);
        bodyTextView.setText(Reprecation.fromHtml(bodyHtml));

        //set the click listeners
        closeButtonView.setOnClickListener(this);
    }

    /**
     * Handles the onClick event for the close button and closes the dialog.
     * @param view Unused reference to the view instance.
     */
    @Override
    public void onClick(final View view) {
        finish();
    }

    /**
     * Reads a raw UTF-8 resource as one string. Lines are joined with no separator, so "one\ntwo"
     * becomes "onetwo". On any exception it returns a fixed apology text instead of throwing.
     */
    public String readHtmlResource(int resId) {
        String html;
        try {
            InputStream inputStream = getResources().openRawResource(resId);
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
            try {
                html = "";
                String currentLine = reader.readLine();
                while (currentLine != null) {
                    html += currentLine;
                    currentLine = reader.readLine();
                }
            } finally {
                reader.close();
            }
        } catch(Exception e) {
            Log.e(getClass().getSimpleName(), "Exception while reading disclaimer resource: ", e);
            html = "Sorry, an error occurred while loading this text.";
        }

        return html;
    }
}
