package com.renvora.sdny.homett.ui.activity;

import com.renvora.sdny.newui.NewFragment_Mainactivity;

/**
 * The main screen opened on a pad build (Const.APP_USE "ccpad"): the same tabbed main screen as on a phone.
 */
public class CcPadMainActivity extends NewFragment_Mainactivity {
}
