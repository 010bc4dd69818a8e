/*
 * Holds the display data for one profile detail row: a counter string, an HTML title, three HTML
 * info lines, a drawable resource id for the icon, and a flag choosing whether the info lines are
 * shown or blurred.
 */
package com.quabenix.android.profile.details;

public class ProfileDetails {

  public String count;
  public String title;
  public String infoLine1;
  public String infoLine2;
  public String infoLine3;
  public int imageReference;
  /**
   * When false, the adaptor does not show the info lines and draws blurred fixed text in their
   * place.
   */
  public boolean isFullAccess;

  public ProfileDetails(String count, String title, String infoLine1, String infoLine2, String infoLine3, int imageReference, boolean isFullAccess) {
    this.count = count;
    this.title = title;
    this.infoLine1 = infoLine1;
    this.infoLine2 = infoLine2;
    this.infoLine3 = infoLine3;
    this.imageReference = imageReference;
    this.isFullAccess = isFullAccess;
  }
}
