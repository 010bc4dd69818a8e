package com.quabenix.android.purchase.whatsincluded;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.quabenix.android.R;
import com.quabenix.android.framework.Reprecation;

import java.util.HashMap;
import java.util.Map;

public class WhatsIncludedActivity extends Activity {

    public static final String WI_KEY_TITLE = "title";
    public static final String WI_KEY_PRICE = "price";
    public static final String WI_SOURCE_ACTIVITY_CLASS = "source_class";
    public static final String WI_KEY_PRODUCT_ID = "product_id";
    public static final String WI_KEY_PURCHASE_TYPE = "product_type";

    private static final String LOG_TAG = "WhatsIncludedActivity";
    private TextView titleTextView;
    private TextView priceTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent i = getIntent();
        Bundle b = i.getExtras();

        // A purchase type of "background", in any letter case, selects a separate static layout;
        // no title, price or checkmarks are filled in there.
        String featureSet = b.getString(WI_KEY_PURCHASE_TYPE);
        if (featureSet != null && featureSet.equalsIgnoreCase("background")) {

            setContentView(R.layout.activity_whats_included_background);

            final Activity currentActivity = this;

            TextView header = (TextView) findViewById(R.id.background_check_header_text);
            Button closeButton = (Button)findViewById(R.id.close_button);
            // Text is parsed as HTML so the bold tag renders.
            header.setText(Reprecation.fromHtml("<strong>Background Check</strong> may include the following, when available:"));
            closeButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    currentActivity.finish();
                }
            });

        } else {

            setContentView(R.layout.activity_whats_included);

            titleTextView = (TextView)findViewById(R.id.title);
            priceTextView = (TextView)findViewById(R.id.price);

            String title = b.getString(WI_KEY_TITLE);
            String price = b.getString(WI_KEY_PRICE);
            String source = b.getString(WI_SOURCE_ACTIVITY_CLASS);

            this.initView(title, price, source);

            // The WI_INCLUDED extra only acts as a flag; the availability values are read from the
            // individual top-level keys.
            if(b.get(WhatsIncludedProcessor.WI_INCLUDED) != null) {
                Map<String, String> availability = bundleAvailabilityMap(b);
                markAvailableDataPoints(checkMarkMap(), availability);
            }
        }
    }

    /**
     * Returns a populated Map from the bundle
     */
    private Map<String, String> bundleAvailabilityMap(Bundle b) {

        Map<String, String> result = new HashMap<String, String>();

        // Must match the keys in checkMarkMap; the emails key is left out because the layout has
        // no view for it.
        String[] keys = {
                WhatsIncludedProcessor.WI_KEY_NAME,
                WhatsIncludedProcessor.WI_KEY_AGE,
                WhatsIncludedProcessor.WI_KEY_PICTURE,
                WhatsIncludedProcessor.WI_KEY_ADDRESSES,
                WhatsIncludedProcessor.WI_KEY_PHONE_NUMBERS,
                WhatsIncludedProcessor.WI_KEY_RELATIVES,
                WhatsIncludedProcessor.WI_KEY_EDUCATION,
                WhatsIncludedProcessor.WI_KEY_PROFESSIONAL,
                WhatsIncludedProcessor.WI_KEY_ALIASES,
        };

        for (String lKey : keys) {

            // Each value must be a String such as "true" or "false", or absent; another type
            // throws ClassCastException here.
            result.put(lKey, (String) b.get(lKey));
        }

        return result;
    }

    /**
     * Returns a map with the <key> as the availability key (name, age, educcation, oth), and the
     * value is the check mark image view off of it.  This way we won't have to burden the
     * marking method with figuring out which views to act on.  It's as simple as looping through
     * the claim map and marking the checkmarks/Xs based on the claim.  Magic!
     */
    private Map<String, ImageView> checkMarkMap() {

        Map<String, ImageView> checkMarks = new HashMap<String, ImageView>();

        checkMarks.put(WhatsIncludedProcessor.WI_KEY_NAME, imageViewForId(R.id.name_check));
        checkMarks.put(WhatsIncludedProcessor.WI_KEY_AGE, imageViewForId(R.id.age_check));
        checkMarks.put(WhatsIncludedProcessor.WI_KEY_PICTURE, imageViewForId(R.id.picture_check));
        checkMarks.put(WhatsIncludedProcessor.WI_KEY_ADDRESSES, imageViewForId(R.id.address_check));
        checkMarks.put(WhatsIncludedProcessor.WI_KEY_PHONE_NUMBERS, imageViewForId(R.id.phone_check));
        checkMarks.put(WhatsIncludedProcessor.WI_KEY_RELATIVES, imageViewForId(R.id.relatives_check));
        checkMarks.put(WhatsIncludedProcessor.WI_KEY_EDUCATION, imageViewForId(R.id.education_check));
        checkMarks.put(WhatsIncludedProcessor.WI_KEY_PROFESSIONAL, imageViewForId(R.id.professional_check));
        checkMarks.put(WhatsIncludedProcessor.WI_KEY_ALIASES, imageViewForId(R.id.aliases_check));

        return checkMarks;
    }

    /**
     * Flexible wrapper for returning strongly-typed data from the view.
     */
    private ImageView imageViewForId(int id) {

        return (ImageView)findViewById(id);
    }

    /**
     * Sets the proper checkmark based on availability.
     *
     * @param checkMarks This would be the check marks that party on the view.
     * @param availability This would be the parsed data points that come in from the service data.
     */
    private void markAvailableDataPoints(Map<String, ImageView> checkMarks, Map<String, String> availability) {

        for (Map.Entry<String, ImageView> p : checkMarks.entrySet()) {

            // Boolean.valueOf is true only for "true" in any case, so a missing or null value
            // shows the X icon.
            p.getValue().setImageResource((Boolean.valueOf(availability.get(p.getKey())) ? R.drawable.ico_checkmark : R.drawable.ico_x));
        }
    }

    private void initView(String title, String price, final String source) {

        final Activity currentActivity = this;

        // Both strings are format resources; a null title or price is formatted as "null".
        titleTextView.setText(getString(R.string.get_x, title));
        priceTextView.setText(getString(R.string.only_x_price, price));
        Button closeButton = (Button)findViewById(R.id.close_button);
        closeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                currentActivity.finish();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_whats_included, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

}
