/*
 * Pairs an int with a String name through its only constructor; unlike most models here it does
 * not extend BaseSerializableData.
 */
package com.renvora.sdny.shichang.model;

public class IntactDegreeBase {
    public IntactDegreeBase(int degreeNumber, String degreeName) {
        this.degreeNumber = degreeNumber;
        this.degreeName = degreeName;
    }
    public int degreeNumber;
    public String degreeName;
}
