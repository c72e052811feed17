/*
 * Two String fields, contents and counts, with no base class or methods.
 */
package com.renvora.sdny.shichang.model;

public class SessionInformationBase {
    public String contents;
    public String counts;
}
