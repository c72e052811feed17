/*
 * Loads one entry's full detail through "do_get_citiaodetail" and flattens the reply into an
 * EntryParsingBase. PacketData sends only the detail id. ParsReturnData reads result.contents into
 * an EntryBasicBase plus a list of custom attributes from its otheritems array. It then walks
 * result.modules, building one EntryModuleBase per module and one EntryModuleAttrBase per item.
 * All four parts reach the caller together in dataMessage.obj.
 */
package com.renvora.sdny.citiao.dataopt;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.PrintUtils;
import com.renvora.sdny.citiao.model.EntryBasicBase;
import com.renvora.sdny.citiao.model.EntryCustomAttrBase;
import com.renvora.sdny.citiao.model.EntryModuleAttrBase;
import com.renvora.sdny.citiao.model.EntryModuleBase;
import com.renvora.sdny.citiao.model.EntryParsingBase;
import com.renvora.sdny.citiao.utils.EntryModuleUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取词条详情
 */
public class GetEntryDetail extends SdnyJsonBase {
    public GetEntryDetail() {
        super("do_get_citiaodetail");
    }

    private final String TAG = getClass().getSimpleName();
    public String detailid;

    @Override
    public void PacketData() {
        super.PacketData();

        try {
            optData.put("detailid", detailid);
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
        }
    }

    @Override
    public boolean ParsReturnData() {
        boolean blnReflg = false;
        EntryParsingBase parsingBase = new EntryParsingBase();
        EntryBasicBase basicBase = new EntryBasicBase();
        List<EntryCustomAttrBase> customAttrBases = new ArrayList<>();
        List<EntryModuleAttrBase> moduleAttrBases = new ArrayList<>();
        List<EntryModuleBase> moduleBases = new ArrayList<>();

        dataMessage = new Message();
        try {
            // Every key below is read with getString or getJSONArray, so any missing field throws;
            // the whole parse then fails, obj stays unset and the method returns false.
            JSONObject result = outJsonObject.getJSONObject("result");

            //词条基础base
            JSONObject base = result.getJSONObject("contents");
            basicBase.chinesename = base.getString("chinesename");
            basicBase.id = base.getString("id");
            basicBase.jianjie = base.getString("jianjie");
            basicBase.title = base.getString("title");
            basicBase.normal_imgs = base.getString("normal_imgs");
            basicBase.suolv_imgs = base.getString("suolv_imgs");
            // The server's categoryid is stored as the entry type.
            basicBase.entryType = base.getString("categoryid");
            basicBase.englishname = base.getString("englishname");
            JSONArray customAttrJs = base.getJSONArray("otheritems");
            for (int i = 0; i < customAttrJs.length(); i++) {
                JSONObject everyAttr = customAttrJs.getJSONObject(i);
                EntryCustomAttrBase customAttrBase = new EntryCustomAttrBase();
                customAttrBase.fromJson(everyAttr);
                customAttrBases.add(customAttrBase);
            }

            //module
            JSONArray moduleJsArr = result.getJSONArray("modules");
            for (int i = 0; i < moduleJsArr.length(); i++) {
                JSONObject everyModule = moduleJsArr.getJSONObject(i);
                EntryModuleBase moduleBase = new EntryModuleBase();
                moduleBase.title = everyModule.getString("modulename");
                moduleBase.introduction = everyModule.getString("jianjie");
                // The type is derived from the module name, so it depends on the name matching
                // what EntryModuleUtils.getModuleType maps.
                moduleBase.type = EntryModuleUtils.getModuleType(moduleBase.title);

                //module attr
                JSONArray everyAttr = everyModule.getJSONArray("items");
                for (int j = 0; j < everyAttr.length(); j++) {
                    JSONObject obj = everyAttr.getJSONObject(j);
                    EntryModuleAttrBase model = new EntryModuleAttrBase();
                    // The module's soleID is the only link between an attribute and its module,
                    // because attributes from all modules share one flat list.
                    model.moduleID = moduleBase.soleID;
                    model.content = obj.getString("content");
                    model.title = obj.getString("title");

                    moduleAttrBases.add(model);
                }

                // The module is added after its items, so both lists keep the server order. For
                // example, modules A and B with 2 and 1 items give moduleBases [A, B] and
                // moduleAttrBases [A1, A2, B1].
                moduleBases.add(moduleBase);
            }


            parsingBase.basicBase = basicBase;
            parsingBase.customAttrBases = customAttrBases;
            parsingBase.moduleAttrBases = moduleAttrBases;
            parsingBase.moduleBases = moduleBases;

            blnReflg = true;
            dataMessage.arg1 = 0;
            dataMessage.obj = parsingBase;
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
        }

        return blnReflg;
    }
}
