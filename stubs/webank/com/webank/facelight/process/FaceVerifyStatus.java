/*
 * Plain stand-in for the WeBank face-verification SDK's status holder, written from this app's
 * callers (the verification mode passed in InputData).
 */
package com.webank.facelight.process;

public class FaceVerifyStatus {
    public enum Mode {
        GRADE
    }
}
