/*
 * Saves a business card and then uploads one image for it. PacketData copies the fields of mCard,
 * card_id and the logged-in account into optData. ParsReturnData reads the saved card's id from
 * the reply and sets dataMessage.what to 1 or 0. When that id is non-empty, it also starts a
 * background upload of either the head image (filPath) or the card image (imgs). The upload thread
 * later posts what 2/-2 or 3/-3 to dataHandler. So mCard, card_id and dataHandler must be set
 * before the request runs.
 */
package com.renvora.jngs.mingpianjia;

import android.os.Message;

import com.renvora.jngs.data.Const;
import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.HttpHelper;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.PrintUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 更新名片
 */


public class UpdataCard extends SdnyJsonBase {
    public static String optString = "do_save_owner_business";
    public GenerateCard mCard;
    public String card_id;// 名片ID
    public String imgs;// 更新名片需要上传图片的地址
    public String filPath = null;// 需要上传头像路径
    private String TAG = this.getClass().getSimpleName();

    public UpdataCard() {
        super(optString);
        // The save request goes to this endpoint, while both upload threads post to a separate
        // file-upload URL.
        interfaceUrl = "https://api.example/Interface/jsoninterface.ashx";
    }

    /**
     * Copied into arg1 of the save result and of each upload message, so the handler gets the same
     * flag on every message from one instance.
     */
    public int isEdit = 1;

    /**
     * 传给对应的处理事件
     */
    @Override
    public boolean ParsReturnData() {
        dataMessage = new Message();
        dataMessage.arg1 = isEdit;
        Boolean result = false;
        try {

            JSONObject returnobj = this.outJsonObject.optJSONObject("result");
            // A reply without "id" makes getString throw JSONException, which ends in what=0 and a
            // false return.
            String id = returnobj.getString("id");
            if (id != null && !id.isEmpty())
            {
                // filPath is checked first, so when both paths are set only the head image is
                // uploaded. The upload runs on its own thread, and this method returns without
                // waiting for it.
                if (filPath != null && filPath.length() > 0)
                    updataHeadImg(id);
                else if (imgs != null && imgs.length() > 0)
                    updataCardImg(id);
                // what=1 reports only that the card was saved; the upload outcome comes later as a
                // separate message.
                dataMessage.what = 1;
            } else {
                dataMessage.what = 0;

            }

            // true means the reply was read, even when id was empty and what is 0.
            result = true;
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
            dataMessage.what = 0;
            LogUtil.i(TAG, "ParsReturnData: " + e.getMessage());
        }
        return result;
    }


    /**
     * 上传名片图像
     */
    private void updataCardImg(String parent_id) {

        final Message msg = new Message();
        msg.arg1 = isEdit;
        final HashMap<String, String> prams = new HashMap<>();
        prams.put("parent_id", parent_id);
        // img_type "11" here and "12" in updataHeadImg are what separate the two uploads on the
        // server side.
        prams.put("img_type", "11");
        final File file = new File(this.imgs);


        final ArrayList<File> arrayList = new ArrayList<>();
        arrayList.add(file);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Blocks only the worker thread. The raw response text is forwarded as msg.obj
                    // with what=2, without parsing it. Only IOException is caught here, and it is
                    // reported as what=-2.
                    final String result = HttpHelper.HttpUploadRes("https://api.example/interface/fileupload.aspx", prams, arrayList);

                    LogUtil.i(TAG, "ParsReturnData: " + result);
                    msg.what = 2;
                    msg.obj = result;
                    dataHandler.sendMessage(msg);
                } catch (IOException e) {
                    PrintUtils.printStackTrace(e);
                    msg.what = -2;
                    dataHandler.sendMessage(msg);
                }
            }
        }).start();
    }

    /**
     * 上传名片头像
     */
    private void updataHeadImg(String parent_id) {

        final Message msg = new Message();
        msg.arg1 = isEdit;
        final HashMap<String, String> prams = new HashMap<>();
        prams.put("parent_id", parent_id);
        prams.put("img_type", "12");
        final File file = new File(this.filPath);

        final ArrayList<File> arrayList = new ArrayList<>();
        arrayList.add(file);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String result = HttpHelper.HttpUploadRes("https://api.example/interface/fileupload.aspx", prams, arrayList);

                    LogUtil.i(TAG, "ParsReturnData: " + result);

                    // The first element of the reply's "result" array is taken as the stored image
                    // path and sent as what=3. Any exception, including a reply that isn't JSON,
                    // gives what=-3.
                    JSONObject resultJson = new JSONObject(result);
                    JSONArray resultArray = resultJson.optJSONArray("result");

                    String path = resultArray.getString(0);
                    msg.what = 3;
                    msg.obj = path;

                    dataHandler.sendMessage(msg);
                } catch (Exception e) {
                    PrintUtils.printStackTrace(e);
                    msg.what = -3;
                    dataHandler.sendMessage(msg);
                }
            }
        }).start();
    }


    /**
     * 将POST请求中需要发送的参数加入JsonObject中去
     */
    @Override
    public void PacketData() {
        // The base packing runs first, and then the card fields are added to the same optData.
        super.PacketData();

        try {
            // mCard must be set before this runs, because every field below is read from it.
            this.optData.put("do_edit", this.mCard.do_edit);
            this.optData.put("mpid", this.card_id);// 修改名片ID
            this.optData.put("name", this.mCard.name);
            this.optData.put("binding_type", this.mCard.binding_type);
            this.optData.put("types", this.mCard.types);
            this.optData.put("unitname", this.mCard.unitname);
            this.optData.put("unit_bumen", this.mCard.unit_bumen);
            this.optData.put("unit_zhiwu", this.mCard.unit_zhiwu);
            this.optData.put("email", this.mCard.email);
            this.optData.put("linkphone", this.mCard.linkphone);
            this.optData.put("qq_acount", this.mCard.qq_acount);
            this.optData.put("unit_phone", this.mCard.unit_phone);
            this.optData.put("website", this.mCard.website);
            this.optData.put("unit_address", this.mCard.unit_address);
            // linkphone1 is always the logged-in user's account, whatever mCard holds.
            this.optData.put("linkphone1", Const.gz_userinfo.usr_account);
            this.optData.put("linkphone2", this.mCard.linkphone2);
            this.optData.put("linkphone3", this.mCard.linkphone3);
            this.optData.put("linkphone4", this.mCard.linkphone4);


        } catch (JSONException e) {
            // A failing put stops the packing, so the fields after it are not added.
            PrintUtils.printStackTrace(e);
        }
    }


}
