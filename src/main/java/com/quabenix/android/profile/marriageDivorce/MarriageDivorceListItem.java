/*
 * Row view for one marriage or divorce record. It shows a header (title, text and divider), two
 * avatars with names joined by a relation label, and a details text. After XML inflation,
 * onFinishInflate looks up the children and fills them with sample text, which the setters then
 * replace. The header and details can be taken off the row and put back: removeHeader and
 * removeDetails detach the views and set a flag, and the next matching setter re-adds them, the
 * header at the top and the details at the end.
 */
package com.quabenix.android.profile.marriageDivorce;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quabenix.android.R;
import com.quabenix.android.framework.Reprecation;

import de.hdodenhof.circleimageview.CircleImageView;

public class MarriageDivorceListItem extends LinearLayout {

    private TextView headerTitle;
    private TextView headerText;
    private View dividerLine;

    private CircleImageView topAvatar;
    private TextView topName;
    private TextView relationText;
    private CircleImageView bottomAvatar;
    private TextView bottomName;

    private TextView detailsText;

    /**
     * True while the three header views are detached from this layout.
     */
    Boolean headerHidden = false;
    /**
     * True while detailsText is detached; setDetails checks it before re-adding the view.
     */
    Boolean detailsHidden = false;


    public MarriageDivorceListItem(Context context) {
        super(context);
    }

    public MarriageDivorceListItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MarriageDivorceListItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public MarriageDivorceListItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * With a non-null parent, LayoutInflater attaches the row and returns the parent instead, so
     * callers pass null to get the row itself. The layout's root must be this class for the cast
     * to hold.
     */
    public static MarriageDivorceListItem inflate(LayoutInflater inflater, @Nullable ViewGroup parent) {
        return (MarriageDivorceListItem)inflater.inflate(R.layout.marriage_divorce_list_item, parent);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        headerTitle = (TextView) findViewById(R.id.header_title);
        headerText = (TextView) findViewById(R.id.header_text);
        dividerLine = findViewById(R.id.divider_line);

        topAvatar = (CircleImageView) findViewById(R.id.avatar_top);
        topName = (TextView) findViewById(R.id.top_name_label);
        relationText = (TextView) findViewById(R.id.relation_text_label);
        bottomAvatar = (CircleImageView) findViewById(R.id.avatar_bottom);
        bottomName = (TextView) findViewById(R.id.bottom_name_label);
        detailsText = (TextView) findViewById(R.id.additional_information_label);

        // Runs after every child is looked up, so each view shows sample text until a setter
        // overwrites it.
        init();
    }

    public void init() {

        headerTitle.setText("File Number");
        headerText.setText("-----");
        topAvatar.setImageResource(R.drawable.ico_avatar_tickler);
        topName.setText("First Person");
        relationText.setText("Associated With");
        bottomAvatar.setImageResource(R.drawable.ico_avatar_tickler);
        bottomName.setText("Second Person");

        detailsText.setText(Reprecation.fromHtml("<font size=\"-2\" color=\"grey\"><b>field</b>:</font> <font color=\"#535353\">value</font>"));
    }

    public void setHeaderTitle(String title) {
        // Re-attaches the header first if removeHeader ran, so setting either header field
        // restores all three header views.
        if (headerHidden) {
            showHeader();
        }
        headerTitle.setText(title);
    }

    public void setHeaderText(String text) {
        if (headerHidden) {
            showHeader();
        }
        headerText.setText(text);
    }

    private void showHeader() {
        headerHidden = false;
        dividerLine.setVisibility(VISIBLE);
        headerText.setVisibility(VISIBLE);
        headerTitle.setVisibility(VISIBLE);

        // Each view is inserted at index 0, so the one added last ends up first. The order becomes
        // title, text, divider, then the other children.
        addView(dividerLine, 0);
        addView(headerText, 0);
        addView(headerTitle, 0);
    }

    /**
     * Takes the header views off the row and sets the flag; the next header setter calls
     * showHeader.
     */
    public void removeHeader() {
        headerHidden = true;
        removeView(headerTitle);
        removeView(headerText);
        removeView(dividerLine);
    }

    public void setTopAvatar(Uri uri) {
        topAvatar.setImageURI(uri);
    }

    public void setTopName(String name) {
        topName.setText(name);
    }

    public void setRelationText(String text) {
        relationText.setText(text);
    }

    public void setBottomAvatar(Uri uri) {
        bottomAvatar.setImageURI(uri);
    }

    public void setBottomName(String name) {
        bottomName.setText(name);
    }

    public void setDetails(String html) {
        // addView without an index appends, so restored details land after all other children.
        if (detailsHidden) {
            detailsText.setVisibility(VISIBLE);
            addView(detailsText);
            detailsHidden = false;
        }
        detailsText.setText(Reprecation.fromHtml(html));
    }

    /**
     * Hides the details and takes them off the row; setDetails appends them again.
     */
    public void removeDetails() {
        detailsText.setVisibility(GONE);
        removeView(detailsText);
        detailsHidden = true;
    }


}
