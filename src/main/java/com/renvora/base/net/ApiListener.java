/*
 * Result callbacks for an ApiUtil request, each given the request so its code and message can be
 * read.
 */
package com.renvora.base.net;

public interface ApiListener {
    void success(ApiUtil apiUtil);
    void failure(ApiUtil apiUtil);
}
