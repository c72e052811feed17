package com.renvora.tongxunlu;

/**
 * The contacts of one office for the people picker, which keys its picks by UserNo: the same
 * request as gettongxunluData.
 */
public class gettongxunlu_userid_Data extends gettongxunluData {
}
