/*
 * Holds the four display strings for one education row; any of them may be null or empty, which
 * hides that field in the row.
 */
package com.quabenix.android.profile.education;

public class ProfileEducationItem {

  public String title;
  public String name;
  public String details;
  public String duration;

  public ProfileEducationItem(String title, String name, String details, String duration) {
    this.title = title;
    this.name = name;
    this.details = details;
    this.duration = duration;
  }
}
