/*
 * Serializable contact group with an id, name, type defaulting to "0", a count, and a member list
 * that starts empty so callers can add to it directly.
 */
package com.renvora.newtongxunlu;

import java.io.Serializable;
import java.util.ArrayList;

public class singlezongzuData  implements Serializable {
    private static final long serialVersionUID = -1L;

    public String zuid = "";
    public String zuname = "";
    public String type = "0";
    public String keshicount = "" ;
    public ArrayList<singlelianxirenData> zuData = new ArrayList<>();

}
