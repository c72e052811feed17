/*
 * Receives a finished ApiUtil request, passed itself so its code and msg can be read.
 */
package com.renvora.plat.net;

public interface ApiListener {

    void success(ApiUtil apiUtil);

    void failrure(ApiUtil apiUtil);
}
