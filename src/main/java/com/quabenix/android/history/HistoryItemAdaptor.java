/*
 * Feeds a ListView with saved search history rows. The constructor reads the History once through
 * setupList, which wraps each stored String[] in a HistoryItem and appends a Clear History row.
 * HistoryItem formats each row's title, time and result text. getView inflates a history_item row
 * for a position and tags it with the search term and location. The data array is a snapshot, so
 * later history changes appear only through a new adaptor.
 */
package com.quabenix.android.history;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quabenix.android.R;
import com.quabenix.android.service.History;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Iterator;
import java.util.List;

//adaptor interface for the search history list
public class HistoryItemAdaptor extends BaseAdapter {

    private final Activity activity;
    private final History history;
    private HistoryItem[] data;

    public HistoryItemAdaptor(Activity activity, History inHist) {
        history = inHist;
        this.activity = activity;
        setupList();
    }

    @Override
    public int getCount() {
        return data.length;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Reads the row fields as 0 search term, 1 location, 2 result count and 3 date, and sizes the
     * array with one spare slot for the clear row. With no rows the result is an empty array, not
     * a lone clear row. Any exception, such as a row with fewer than four fields or a null
     * location, empties the whole list.
     */
    private void setupList() {
        boolean hasHistory = false;

        List<String[]> histList = history.getHistory();
        HistoryItem[] items = new HistoryItem[histList.size() + 1];
        try {
            int i = 0;
            //create each HistoryItem object that holds the search term String and result from the query.
            for (String[] hist : histList) {
                items[i] = new HistoryItem(hist[0], hist[1], hist[3], hist[2]);
                hasHistory = true;
                i++;
            }

            //place a clear history button at the end of the list.
            if (hasHistory) {
                items[i] = new HistoryItem("Clear History", "", "All history will be cleared", "");
            }
            else
                items = new HistoryItem[0];
        } catch (Exception e) {
            items = new HistoryItem[0];
        }

        this.data = items;
    }

    /**
     * Inflates a fresh row from data[position] and tags it with searchTerm and location joined by
     * "//", so the clear row is tagged "Clear History//". If filling fails, the row comes back
     * with visibility GONE instead of throwing.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = inflater.inflate(R.layout.history_item, null);
        TextView titlePreview= (TextView) rowView.findViewById(R.id.titleText);
        TextView timeText = (TextView) rowView.findViewById(R.id.timeText);
        TextView resultCountTxt = (TextView) rowView.findViewById(R.id.resultText);
        //history item for this position
        HistoryItem historyItem = this.data[position];
        try {
            titlePreview.setText(formatPhoneNumber(historyItem.title));

            timeText.setText(historyItem.time);
            resultCountTxt.setText(historyItem.resultCount);


            rowView.setTag(historyItem.searchTerm + "//" + historyItem.location);
        } catch (Exception e) {
            rowView.setVisibility(View.GONE);
        }

        return rowView;
    }

    /**
     * Strips every non-digit and rewrites exactly ten digits in (xxx) xxx-xxxx form, so
     * "206.555.0100" becomes 2065550100 and then "(206) 555-0100". Any other digit count returns
     * the title unchanged, as with "Clear History".
     */
    public String formatPhoneNumber(String title) {
        String number = title.replaceAll("\\D+", "");

        if (number.length() == 10) {
            number = number.substring(number.length() - 10);
            String areaCode = "(" + number.substring(0, 3) + ")";
            String exchange = " " + number.substring(3, 6);
            String lineNumber = "-" + number.substring(6, 10);
            return areaCode + exchange + lineNumber;
        }
        return title;
    }



    //Object class that holds the information needed to populate the history list item views.
    public class HistoryItem {
        String time;
        String title;
        String resultCount;
        String searchTerm;
        String location;


        /**
         * A date stored as yyyy-MM-dd HH:mm:ss is shown in the device's default date-time style,
         * and an unparseable one is shown as given. That is how the clear row's "All history will
         * be cleared" ends up in the time field. A result count of "3" becomes "3 Result(s)", and
         * a non-empty location makes the title "term in location".
         */
        public HistoryItem(String searchTerm, String location, String date, String resultCount ) {
            this.searchTerm = searchTerm;
            this.location = location;
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            DateFormat out = DateFormat.getDateTimeInstance();

            try {
                this.time = out.format(df.parse(date));
            } catch (Exception e) {
               this.time = date;
            }
            //if there is no result count, dont display any text.
            if(!resultCount.equals(""))
            this.resultCount = resultCount + " Result(s)";
            else
            this.resultCount = resultCount;

            //hide location if it is empty
            if(!this.location.equals(""))
            this.title = searchTerm + " in " + location;
            else
            this.title = searchTerm;

        }



    }
}
