/*
 * Activity with no behaviour of its own beyond the framework's Activity.
 */
package com.renvora.jngs.activity;

import android.app.Activity;

public class MaqiaomainActivity  extends Activity {

}
