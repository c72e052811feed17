/*
 * Serializable holder for a common-question entry with id, titel, message title and message
 * content as public strings.
 */
package com.renvora.sdny.homett.model;

import com.renvora.plat.dataopt.BaseSerializableData;

public class CommonQuestion extends BaseSerializableData {
    public String id;
    public String titel;
    public String msg_title;
    public String msg_content;
}
