/*
 * Declares an activity relying entirely on AbstractCwdtActivity_toolbar, with no members of its
 * own.
 */
package com.renvora.sdny.shangquanguanli;

import com.renvora.jngs.util.AbstractCwdtActivity_toolbar;

public class PririVex_renzheng_activity extends AbstractCwdtActivity_toolbar
{
}
