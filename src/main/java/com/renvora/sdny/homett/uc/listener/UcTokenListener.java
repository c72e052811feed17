/*
 * Callback pair through which UcTokenUtils reports a usable token or a failed refresh.
 */
package com.renvora.sdny.homett.uc.listener;

import com.renvora.sdny.homett.uc.domain.AuthToken;

public interface UcTokenListener {
    void success(AuthToken mResponse);

    void failure();
}
