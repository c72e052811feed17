/*
 * Loads an entry's photos through "do_get_citiao_photos" as one flat list for a sectioned view.
 * The result array holds date groups. For each group, ParsReturnData first adds a header
 * EntryPhotoSection built from the dates string. It then adds one EntryPhotoSection per image,
 * wrapping an EntryPhotoBase whose path is the thumbnail url.
 */
package com.renvora.sdny.citiao.dataopt;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.PrintUtils;
import com.renvora.sdny.citiao.model.EntryPhotoBase;
import com.renvora.sdny.citiao.model.EntryPhotoSection;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetEntryPhoto extends SdnyJsonBase {
    public GetEntryPhoto() {
        super("do_get_citiao_photos");
    }

    /**
     * Sent under the key "parentid", despite the field's spelling.
     */
    public String paretnid;

    @Override
    public void PacketData() {
        super.PacketData();

        try {
            optData.put("parentid", paretnid);
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
        }
    }

    @Override
    public boolean ParsReturnData() {
        boolean blnReflg = false;
        dataMessage = new Message();
        List<EntryPhotoSection> list = new ArrayList<>();
        try {
            JSONArray jsArr = outJsonObject.getJSONArray("result");
            for (int i = 0; i < jsArr.length(); i++) {
                JSONObject itemData = jsArr.getJSONObject(i);
                String dates = itemData.getString("dates");
                // The group's header item goes in first so its photos follow it. For example, two
                // groups with 3 and 1 images give 6 items: header, 3 photos, header, 1 photo.
                EntryPhotoSection sectionHead = new EntryPhotoSection(true, dates);
                list.add(sectionHead);

                JSONArray imglist = itemData.getJSONArray("imglist");
                for (int j = 0; j < imglist.length(); j++) {
                    JSONObject img_data = imglist.getJSONObject(j);
                    EntryPhotoBase photoBase = new EntryPhotoBase();
                    // Only the suolv_img path is kept; no other image field is read.
                    photoBase.path = img_data.getString("suolv_img");

                    list.add(new EntryPhotoSection(photoBase));
                }

            }
            blnReflg = true;
            dataMessage.arg1 = 0;
            dataMessage.obj = list;
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
        }

        return blnReflg;
    }
}
