/*
 * Holds the fields that a business-card recognition returns, parsed from a JSON string. It keeps
 * two plain strings and one string array per field, each array listing every value found for that
 * field. The JSON constructor copies each array element by element through json2Array. The class
 * extends BaseSerializableData, so the whole object can be passed at once; the edit screen
 * receives it this way as an Intent extra.
 */
package com.renvora.jngs.mingpianjia;

import com.renvora.plat.dataopt.BaseSerializableData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OcrCardBase extends BaseSerializableData {
    public String result;
    public String code;
    /**
     * After the JSON constructor, each array has one entry per element of the JSON array of the
     * same key. An empty JSON array gives a zero-length array, not null.
     */
    public String[] name;
    public String[] title;
    public String[] tel;
    public String[] mobile;
    public String[] fax;
    public String[] email;
    public String[] comp;
    public String[] dept;
    public String[] degree;
    public String[] addr;
    public String[] post;
    public String[] mbox;
    public String[] htel;
    public String[] web;
    public String[] im;
    public String[] numOther;
    public String[] other;
    public String[] extTel;
    public String rotatedAngle;

    public OcrCardBase() {
        super();
    }


    /**
     * 通过json生成OrcCardBase
     */
    public OcrCardBase(String jsonStr) throws JSONException {
        // Every key read here must be present. getString and getJSONArray throw JSONException on a
        // missing key, so one absent field fails the whole parse.
        JSONObject jsonObject = new JSONObject(jsonStr);
        result = jsonObject.getString("result");
        code = jsonObject.getString("code");
        name = json2Array(jsonObject.getJSONArray("name"));
        title = json2Array(jsonObject.getJSONArray("title"));
        tel = json2Array(jsonObject.getJSONArray("tel"));
        mobile = json2Array(jsonObject.getJSONArray("mobile"));
        fax = json2Array(jsonObject.getJSONArray("fax"));
        email = json2Array(jsonObject.getJSONArray("email"));
        comp = json2Array(jsonObject.getJSONArray("comp"));
        dept = json2Array(jsonObject.getJSONArray("dept"));
        degree = json2Array(jsonObject.getJSONArray("degree"));
        addr = json2Array(jsonObject.getJSONArray("addr"));
        post = json2Array(jsonObject.getJSONArray("post"));
        mbox = json2Array(jsonObject.getJSONArray("mbox"));
        htel = json2Array(jsonObject.getJSONArray("htel"));
        web = json2Array(jsonObject.getJSONArray("web"));
        im = json2Array(jsonObject.getJSONArray("im"));
        numOther = json2Array(jsonObject.getJSONArray("numOther"));
        other = json2Array(jsonObject.getJSONArray("other"));
        extTel = json2Array(jsonObject.getJSONArray("extTel"));
    }

    /**
     * 从json中获得名片解析出来的数据
     *
     * @param jsonArray json里的一组字段
     */
    private String[] json2Array(JSONArray jsonArray) throws JSONException {
        // The array is sized from the JSON array's length and filled in the same order, so index i
        // here matches index i in the JSON.
        String[] strings = new String[jsonArray.length()];
        for (int i = 0; i < jsonArray.length(); i++) {
            strings[i] = jsonArray.getString(i);
        }
        return strings;
    }
}
