/*
 * Serializable record for one previewable picture: an id plus two picture URLs, all starting as
 * empty strings rather than null. YulanDaTu_activity reads contentpics from these records to build
 * its pages.
 */
package com.renvora.fujianguanli;

import com.renvora.plat.dataopt.BaseSerializableData;

public class singledatu_imgdata extends BaseSerializableData{
    private static final long serialVersionUID = 1L;

    public String id;

    public String contentpics;
    public String contentpicsnormal;

    public singledatu_imgdata() {
        this.id =  "";
        this.contentpics = "";
        this.contentpicsnormal = "";
    }
}
