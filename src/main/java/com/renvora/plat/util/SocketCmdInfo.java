/*
 * Builds and parses the one-line JSON strings used on the push socket. makeReceiveString echoes a
 * received SocketDataInfo back under cmd "receive", and makeTagsString wraps a tag list under a
 * given cmd. parseData turns an incoming line into a SocketDataInfo. Both builders rethrow
 * JSONException as IllegalStateException, while the parser returns null for anything it cannot
 * read.
 */
package com.renvora.plat.util;

import com.renvora.plat.dataopt.SocketDataInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 推送 socket 上的报文（每行一个 JSON 对象）：
 * 服务器下发的消息 {"SocketCommand":201,"ArtData":"...","Cmdstatus":"..."}（见 YxPushManager.DataReceived）；
 * 客户端发出的回执 {"cmd":"receive",...}、订阅频道 {"cmd":"settags","tags":[...]}、取消订阅 {"cmd":"deltags","tags":[...]}。
 */
public class SocketCmdInfo {

    public static final String CMD_RECEIVE = "receive";
    public static final String CMD_SET_TAGS = "settags";
    public static final String CMD_DEL_TAGS = "deltags";

    /**
     * 收到消息后的回执，带回原消息的命令码、数据和状态
     */
    public static String makeReceiveString(SocketDataInfo data) {
        try {
            JSONObject json = new JSONObject();
            json.put("cmd", CMD_RECEIVE);
            // The echoed command code, data and status let the server match this acknowledgement
            // to the message it sent.
            json.put("SocketCommand", data.SocketCommand);
            json.put("ArtData", data.ArtData);
            json.put("Cmdstatus", data.Cmdstatus);
            return json.toString();
        } catch (JSONException e) {
            // Rethrown unchecked so callers need no try block.
            throw new IllegalStateException(e);
        }
    }

    /**
     * cmd is expected to be CMD_SET_TAGS or CMD_DEL_TAGS; tags ["a","b"] with settags give
     * {"cmd":"settags","tags":["a","b"]}.
     */
    static String makeTagsString(String cmd, List<String> tags) {
        try {
            JSONObject json = new JSONObject();
            json.put("cmd", cmd);
            json.put("tags", new JSONArray(tags));
            return json.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * 服务器下发的消息；不是这种格式时为null
     */
    static SocketDataInfo parseData(String str) {
        try {
            JSONObject json = new JSONObject(str);
            // Lines without SocketCommand, such as the client's own cmd messages, give null.
            if (!json.has("SocketCommand")) {
                return null;
            }
            SocketDataInfo data = new SocketDataInfo();
            // getInt also accepts a numeric string such as "201"; a non-numeric value throws and
            // leads to null.
            data.SocketCommand = json.getInt("SocketCommand");
            // optString gives "" for a missing key, so ArtData and Cmdstatus are never null.
            data.ArtData = json.optString("ArtData");
            data.Cmdstatus = json.optString("Cmdstatus");
            return data;
        } catch (JSONException e) {
            // Text that is not a JSON object also gives null.
            return null;
        }
    }
}
