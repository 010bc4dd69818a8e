/*
 * Shows a configurable dialog activity driven by an InteliusDialogueModel taken from the launching
 * intent's extras. The model can set a title, an HTML message, a text field, a list, and OK,
 * cancel and link buttons. onCreate shows or hides each part according to the model and wires each
 * user action to a presenter method, passing the current text and title. Cancel is reached from
 * the cancel button, the back key and touches outside the window. finishDialogue sets the activity
 * result and closes the activity for whoever calls it.
 */
package com.quabenix.android.dialogue;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quabenix.android.R;
import com.quabenix.android.common.INTOnTouchListener;
import com.quabenix.android.common.INTTextWatcher;
import com.quabenix.android.framework.BaseActivity;
import com.quabenix.android.framework.Reprecation;

public class InteliusDialogue extends BaseActivity {

    private TextView _title;
    private EditText _text;
    private Button _ok;
    private Button _cancel;
    private Button _link;
    private ListView _listView;
    private LinearLayout _panel;
    private View _separator;
    private TextView _message;
    private InteliusDialoguePresenter _presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_dialogue_edittext);

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // The launching intent must carry the model under the key held in the parcelable string
        // resource.
        InteliusDialogueModel parcel = bundle.getParcelable(getResources().getString(R.string.parcelable));


        _title = (TextView) findViewById(R.id.title);
        _text = (EditText) findViewById(R.id.edit_text);
        _ok = (Button) findViewById(R.id.ok);
        _cancel = (Button) findViewById(R.id.cancel);
        _link = (Button) findViewById(R.id.link);
        _separator = findViewById(R.id.title_separator);
        _panel = (LinearLayout) findViewById(R.id.buttonPanel);
        _cancel = (Button) findViewById(R.id.cancel);
        _message = (TextView) findViewById(R.id.message);
        // The presenter is created before the listeners below, which all call into it.
        _presenter = new InteliusDialoguePresenter(this);
        _listView = (ListView) findViewById(R.id.list);

        if (parcel.message != null && !parcel.message.isEmpty()) {
            // Message and title go through Reprecation.fromHtml, so they may carry markup.
            _message.setText(Reprecation.fromHtml(parcel.message));
        } else {
            _message.setVisibility(View.GONE);
        }

        // A non-empty hint is what shows the text field. Without one the field is hidden and OK
        // starts enabled, since no input is needed.
        if (parcel.hint != null && !parcel.hint.isEmpty()) {
            _text.setHint(parcel.hint);
            _text.setInputType(parcel.inputType);
            _text.setMaxLines(parcel.maxLines);
            // A maxLines of 1 gives a single-line field. Any other value wraps, and the
            // setMaxLines(10) below replaces the value set above; e.g. a maxLines of 3 ends up as
            // 10.
            if (parcel.maxLines == 1) {
                _text.setSingleLine(true);
            } else {
                _text.setSingleLine(false);
                _text.setHorizontallyScrolling(false);
                _text.setMaxLines(10);
            }
        } else {
            _text.setVisibility(View.GONE);
            _ok.setEnabled(true);
        }

        if (parcel.title != null && !parcel.title.isEmpty()) {
            _title.setText(Reprecation.fromHtml(parcel.title));
            // The separator shows only when there is a title and hasTitleSeparator is set.
            if (!parcel.hasTitleSeparator) {
                _separator.setVisibility(View.GONE);
            }
        } else {
            _title.setVisibility(View.GONE);
            _separator.setVisibility(View.GONE);
        }

        // Prefilled text enables OK at once, because the text watcher only updates OK on later
        // edits.
        if (parcel.defaultText != null && !parcel.defaultText.isEmpty()) {
            _text.setText(parcel.defaultText);
            _ok.setEnabled(true);
        }

        int buttonCount = 0;

        // list must not be null; an empty array hides the list view.
        if (parcel.list.length > 0) {
            ArrayAdapter<String> adapter =
                    new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, parcel.list);
            _listView.setAdapter(adapter);
            // Lists with more than five items get a fixed height of five and a half rows, so the
            // half-visible row shows that the list scrolls; e.g. 48px rows give floor(48 * 5.5) =
            // 264px.
            if(adapter.getCount() > 5){
                View listItem = adapter.getView(0, null, _listView);
                // measure(0, 0) passes UNSPECIFIED specs, which yields the row's natural height.
                listItem.measure(0, 0);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)_listView.getLayoutParams();
                layoutParams.height = (int) Math.floor(listItem.getMeasuredHeight() * 5.5);
                _listView.setLayoutParams(layoutParams);
            }
        } else {
            _listView.setVisibility(View.GONE);
        }

        // Each shown button adds one to buttonCount, which becomes the panel's weight sum.
        if (!parcel.hasOk) {
            _ok.setVisibility(View.GONE);
        } else {
            buttonCount++;
            if (parcel.okText != null && !parcel.okText.isEmpty()) {
                _ok.setText(parcel.okText);
            }
        }

        if (!parcel.hasCancel) {
            _cancel.setVisibility(View.GONE);
        } else {
            buttonCount++;
            if (parcel.cancelText != null && !parcel.cancelText.isEmpty()) {
                _cancel.setText(parcel.cancelText);
            }
        }

        // An override code reaches the presenter only when it is positive; the model default of 0
        // skips the call.
        if (parcel.overrideCancelCode > 0) {
            _presenter.setOverrideCancel(parcel.overrideCancelCode);
        }

        if (parcel.overrideOkCode > 0) {
            _presenter.setOverrideOk(parcel.overrideOkCode);
        }

        if(parcel.overrideLinkCode > 0) {
            _presenter.setOverrideLink(parcel.overrideLinkCode);
        }

        // With neither OK nor cancel shown, the whole button panel is hidden.
        if (buttonCount == 0) {
            _panel.setVisibility(View.GONE);
        } else {
            _panel.setWeightSum(buttonCount);
        }

        // linkText must not be null; an empty string hides the link button.
        if (parcel.linkText.length() > 0) {
            _link.setText(parcel.linkText);
            _link.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    linkButtonTapped();
                }
            });
        } else {
            _link.setVisibility(View.GONE);
        }

        // The touch listener and the watcher share the same clear icon, so the tap area matches
        // the drawn icon.
        Drawable icon = getResources().getDrawable(android.R.drawable.ic_notification_clear_all);
        _text.setOnTouchListener(new INTOnTouchListener(_text, icon));
        // This anonymous subclass keeps OK enabled exactly while the field has text, on top of the
        // icon handling.
        _text.addTextChangedListener(new INTTextWatcher(_text, icon) {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                super.onTextChanged(charSequence, i, i1, i2);
                _ok.setEnabled(_text.getText().length() > 0);
            }
        });

        _ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                actionButtonTapped();
            }
        });

        // The IME GO action submits just like OK; other editor actions return false and fall
        // through to default handling.
        _text.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                if (i == EditorInfo.IME_ACTION_GO) {
                    actionButtonTapped();
                    return true;
                } else {
                    return false;
                }
            }
        });

        _cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelButtonTapped();
            }
        });

        // Tapping a list item submits that item's text instead of the field text, with the title
        // as context.
        _listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String selectedItem = _listView.getItemAtPosition(position).toString();
                String dialogueTitle = _title.getText().toString();
                _presenter.submit(selectedItem, dialogueTitle.length() > 0 ? dialogueTitle : "");
            }
        });


    }

    private void cancelButtonTapped() {
        String text = _text.getText().toString();
        String dialogueTitle = _title.getText().toString();
        // Passes the current field text and title even when the field is hidden, in which case the
        // text is whatever it was set to.
        _presenter.cancel(text.length() > 0 ? text : "", dialogueTitle.length() > 0 ? dialogueTitle : "");
    }

    private void actionButtonTapped() {
        // OK is disabled before submitting so a second tap cannot submit again; typing enables it
        // once more.
        _ok.setEnabled(false);
        String text = _text.getText().toString();
        String dialogueTitle = _title.getText().toString();
        _presenter.submit(text.length() > 0 ? text : "", dialogueTitle.length() > 0 ? dialogueTitle : "");
    }

    private void linkButtonTapped() {
        String text = _text.getText().toString();
        String dialogueTitle = _title.getText().toString();
        _presenter.link(text.length() > 0 ? text : "", dialogueTitle.length() > 0 ? dialogueTitle : "");
    }

    @Override
    public void onBackPressed() {
        cancelButtonTapped();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        Rect viewRect = new Rect();
        getWindow().getDecorView().getHitRect(viewRect);
        // A touch outside the decor view's hit rectangle cancels, and this runs for each event of
        // such a gesture. The event is still dispatched afterwards.
        if (!viewRect.contains((int) ev.getX(), (int) ev.getY())) {
            cancelButtonTapped();
        }
        return super.dispatchTouchEvent(ev);
    }


    /**
     * Sets the activity result to the given code and data, then closes the activity.
     */
    public void finishDialogue(int resultCode, Intent data) {
        setResult(resultCode, data);
        finish();
    }

}
