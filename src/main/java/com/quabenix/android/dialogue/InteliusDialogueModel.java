/*
 * Carries dialog settings as a Parcelable, with defaults for a single-line dialog with OK and
 * Cancel. writeToParcel turns every field into a string in one map and writes that map. The Parcel
 * constructor reads the map back and parses each entry. The list is joined into one string with
 * "--" and split on it when read. Both sides must use the same keys, and every boolean and number
 * key must be present when read, or parsing throws.
 */
package com.quabenix.android.dialogue;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.InputType;

import java.util.HashMap;
import java.util.Map;

public class InteliusDialogueModel implements Parcelable {

    /**
     * A shared scratch map: writeToParcel fills it, the Parcel constructor reads into it, and it
     * keeps its entries on the sending object after writing.
     */
    Map<String, String> map = new HashMap<>();

    public String title = "";
    public String message = "";
    public String hint = "";
    public String defaultText = "";
    public String okText = "OK";
    public String cancelText = "Cancel";
    public String linkText = "";
    public boolean hasOk = true;
    public boolean hasCancel = true;
    public boolean hasTitleSeparator = true;
    public int maxLines = 1;
    public int overrideOkCode = 0;
    public int overrideCancelCode = 0;
    public int overrideLinkCode = 0;
    public int inputType = InputType.TYPE_TEXT_FLAG_IME_MULTI_LINE;
    /**
     * Must stay non-null, because writeToParcel iterates it and the dialog reads its length.
     */
    public String[] list = {};

    public InteliusDialogueModel(){}
    protected InteliusDialogueModel(Parcel in) {
        // Reads back the map written by writeToParcel; a missing boolean or number key throws at
        // its parse below.
        in.readMap(map, HashMap.class.getClassLoader());

        title = map.get("title");
        message = map.get("message");
        hint = map.get("hint");
        defaultText = map.get("defaultText");
        okText = map.get("okText");
        cancelText = map.get("cancelText");
        linkText = map.get("linkText");
        // Booleans are compared case-insensitively with "true"; any other text reads as false.
        hasOk = map.get("hasOk").equalsIgnoreCase("true");
        hasCancel = map.get("hasCancel").equalsIgnoreCase("true");
        hasTitleSeparator = map.get("hasTitleSeparator").equalsIgnoreCase("true");
        // Numbers are parsed from their decimal strings; non-numeric text throws
        // NumberFormatException.
        maxLines = Integer.parseInt(map.get("maxLines"));
        overrideOkCode = Integer.parseInt(map.get("overrideOkCode"));
        overrideCancelCode = Integer.parseInt(map.get("overrideCancelCode"));
        overrideLinkCode = Integer.parseInt(map.get("overrideLinkCode"));
        inputType = Integer.parseInt(map.get("inputType"));
        list = stringToList(map.get("list"));
    }

    public static final Creator<InteliusDialogueModel> CREATOR = new Creator<InteliusDialogueModel>() {
        @Override
        public InteliusDialogueModel createFromParcel(Parcel in) {
            return new InteliusDialogueModel(in);
        }

        @Override
        public InteliusDialogueModel[] newArray(int size) {
            return new InteliusDialogueModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        map.put("title", title);
        map.put("message", message);
        map.put("hint", hint);
        map.put("defaultText", defaultText);
        map.put("okText", okText);
        map.put("cancelText", cancelText);
        map.put("linkText", linkText);
        map.put("hasOk", hasOk ?  "true":"false");
        map.put("hasCancel", hasCancel ?  "true":"false");
        map.put("hasTitleSeparator", hasTitleSeparator ?  "true":"false");
        map.put("maxLines", Integer.toString(maxLines));
        map.put("overrideOkCode", Integer.toString(overrideOkCode));
        map.put("overrideCancelCode", Integer.toString(overrideCancelCode));
        map.put("overrideLinkCode", Integer.toString(overrideLinkCode));
        map.put("inputType", Integer.toString(inputType));
        map.put("list", listToString(list));
        dest.writeMap(map);
    }

    /**
     * Joins items with "--" between them; e.g. {"a","b","c"} gives "a--b--c", and an empty array
     * gives "".
     */
    private String listToString(String[] stringList) {
        StringBuilder sb = new StringBuilder();
        boolean isFirst = true;
        for (String s : stringList) {
            if (isFirst == false) {
                sb.append("--" + s);
            } else {
                sb.append(s);
                isFirst = false;
            }
        }
        return sb.toString();
    }

    private String[] stringToList(String resultValue) {
        // An empty string gives an empty array. Otherwise the string is split on "--", so an item
        // containing "--" comes back as several items and trailing empty items vanish; e.g.
        // {"a",""} is written as "a--" and read back as {"a"}.
        if (resultValue.length() > 0) {
            return resultValue.split("--");
        }
        return new String[]{};
    }
}
