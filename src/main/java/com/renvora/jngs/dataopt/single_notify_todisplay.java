package com.renvora.jngs.dataopt;

import com.renvora.plat.dataopt.BaseSerializableData;

/**
 * A notification to show in the status bar (handed to notifyService in an Intent): its text and
 * title, its id (a number as text) and the class name of the screen that a tap opens.
 */
public class single_notify_todisplay extends BaseSerializableData {

    private static final long serialVersionUID = 1L;
    public String NotifyID = "0";
    public String NotifyTitle = "";
    public String NotifyContent = "";
    public String NotifyStartModel = "";
}
