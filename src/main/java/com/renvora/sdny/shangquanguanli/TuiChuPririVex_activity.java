/*
 * Declares an activity whose behaviour comes wholly from AbstractCwdtActivity_toolbar.
 */
package com.renvora.sdny.shangquanguanli;

import com.renvora.jngs.util.AbstractCwdtActivity_toolbar;

public class TuiChuPririVex_activity extends AbstractCwdtActivity_toolbar {
}
