package com.renvora.jngs.zixunhudong;

import com.renvora.plat.dataopt.BaseSerializableData;

/**
 * One message of a consultation dialog: text, sender uid and name, time and dialog id; for messages
 * sent from this screen also a local id (noticeid) and the send state (sendOK 0 while sending, lose
 * 1 when sending failed; rows read from the server count as sent). time stays null until known.
 */
public class singlezixunItem extends BaseSerializableData {

    private static final long serialVersionUID = 1L;
    public String CurrentdialogId = "";
    public String notice = "";
    public String uid = "";
    public String name = "";
    public String time;
    public int noticeid;
    public int sendOK = 1;
    public int lose;
}
