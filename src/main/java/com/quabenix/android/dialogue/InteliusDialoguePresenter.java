package com.quabenix.android.dialogue;

import android.app.Activity;
import android.content.Intent;

import com.quabenix.android.R;

/**
 * Presenter for the Dialogue screen.
 */
public class InteliusDialoguePresenter {

  /**
   * The return code for the OK button on a dialogue.
   */
  private int ok = Activity.RESULT_CANCELED;

  /**
   * The return code for the Cancel button or Back key on a dialogue.
   */
  private int cancel = Activity.RESULT_CANCELED;

  /**
   * The return code for the link on a dialogue.
   */
  private int link = Activity.RESULT_CANCELED;

  /**
   * The dialogue to control.
   */
  private InteliusDialogue _context;

  /**
   * Constructor
   * @param context The dialogue to control.
   */
  public InteliusDialoguePresenter(InteliusDialogue context) {
    // Only ok and cancel take defaults from resources. link keeps Activity.RESULT_CANCELED unless
    // setOverrideLink is called.
    _context = context;

    //Default ok and cancel values come from the application resources.
    ok = _context.getResources().getInteger(R.integer.dialogueOk);
    cancel = _context.getResources().getInteger(R.integer.dialogueCancel);
  }

  /**
   * Permits a return value different from the default code for the OK button.
   * @param ok return value for ok button.
   */
  public void setOverrideOk(int ok) {
    // Overrides replace the resource defaults and apply to any later submit, cancel or link.
    this.ok = ok;
  }

  /**
   * Permits a return value different from the default code for the Cancel button and Back key.
   * @param cancel return value for cancel.
   */
  public void setOverrideCancel(int cancel) {
    this.cancel = cancel;
  }

  /**
   * Permits a return value different from the default code for the dialog link.
   * @param link return value for link.
   */
  public void setOverrideLink(int link) {
    this.link = link;
  }

  /**
   * Finishes the dialogue with the OK return code.
   * @param text The dialogue's text.
   * @param title The dialogue's title.
   */
  public void submit(String text, String title) {
    // All three exits send the same "text" and "title" extras. Only the result code tells the
    // caller which one was used.
    Intent data = new Intent();
    data.putExtra("text", text);
    data.putExtra("title", title);

    _context.finishDialogue(ok, data);
  }

  /**
   * Finishes the dialogue with the cancel return code.
   * @param text The dialogue's text.
   * @param title The dialogue's title.
   */
  public void cancel(String text, String title) {
    Intent data = new Intent();
    data.putExtra("text", text);
    data.putExtra("title", title);

    _context.finishDialogue(cancel, data);
  }

  /**
   * Finishes the dialogue with the link return code.
   * @param text The dialogue's text.
   * @param title The dialogue's title.
   */
  public void link(String text, String title) {
    Intent data = new Intent();
    data.putExtra("text", text);
    data.putExtra("title", title);

    // This is RESULT_CANCELED when no override was set, so it can match the cancel code.
    _context.finishDialogue(link, data);
  }

}
