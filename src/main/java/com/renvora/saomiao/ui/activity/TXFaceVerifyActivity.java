/*
 * Runs an identity face check for the person named in the launching Intent and reports the outcome
 * to the caller. onCreate stores the name, type and id extras, then asks the server for
 * verification parameters. Those parameters feed WbCloudFaceVerifySdk: it logs in first and scans
 * the face only after login succeeds. Each outcome is uploaded through putFaceLog and then sent to
 * resultFinish. For type "usercenter", success calls a further update whose reply reaches a
 * Handler that shows a toast and finishes. Any other type returns result code 103 with the outcome
 * text.
 */
package com.renvora.saomiao.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson2.JSON;
import com.renvora.base.net.ApiListener;
import com.renvora.base.net.ApiUtil;
import com.renvora.plat.util.Tools;
import com.renvora.sdny.citiao.common.BaseAppCompatActivity;
import com.renvora.sdny.homett.opt.SetFaceSuccess;
import com.renvora.sdny.homett.wmsopt.GetFaceInfo;
import com.renvora.sdny.homett.wmsopt.PutFaceInfoLog;
import com.webank.facelight.api.WbCloudFaceVerifySdk;
import com.webank.facelight.api.listeners.WbCloudFaceVerifyLoginListener;
import com.webank.facelight.api.result.WbFaceError;
import com.webank.facelight.process.FaceVerifyStatus;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * @explain 腾讯人脸识别Activity
 */
public class TXFaceVerifyActivity extends BaseAppCompatActivity {
    /**
     * name, type and id are filled from Intent extras in onCreate before any request and are read
     * by every later request; a missing extra leaves its field null.
     */
    private String name;
    private String type;
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        name = getIntent().getStringExtra("name");
        type = getIntent().getStringExtra("type");
        id = getIntent().getStringExtra("id");
        // The request starts immediately, so nothing but the progress dialog is shown until the
        // server answers.
        getFaceIdInfo();
    }


    /**
     * 获取faceId
     */
    private void getFaceIdInfo() {
        // Both the success and the failure callback close this dialog.
        showProgressDialog();
        //请求参数
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("name", name);
        map.put("apptype", "gylapp");
        GetFaceInfo getFaceInfo = new GetFaceInfo(map);
        getFaceInfo.wmspost(new ApiListener() {
            @Override
            public void success(ApiUtil data) {
                closeProgressDialog();
                GetFaceInfo getFaceInfo = (GetFaceInfo) data;
                JSONObject jsonObject = getFaceInfo.mResponse;
                // A success callback with no response body counts as a failure: it is logged with
                // an empty faceId and flag "0".
                if (jsonObject != null) {
                    openCloudFaceService(jsonObject);
                } else {
                    putFaceLog("", "0", "获取faceId失败");
                    resultFinish("获取失败");
                }
            }

            @Override
            public void failure(ApiUtil data) {
                closeProgressDialog();
                putFaceLog("", "0", "获取faceId失败");
                // The server's own failure message becomes the result text returned to the caller.
                resultFinish(data.getMsg());
            }
        });
    }

    /**
     * 上传识别结果
     */
    private void putFaceLog(String faceId, String flag, String msg) {
        // Callers pass flag "1" for success and "0" for failure. Both callbacks are empty, so the
        // upload's outcome is ignored and resultFinish runs without waiting for it.
        PutFaceInfoLog putFaceInfoLog = new PutFaceInfoLog(faceId, type, name, id, flag, msg);
        putFaceInfoLog.wmspost(new ApiListener() {
            @Override
            public void success(ApiUtil data) {

            }

            @Override
            public void failure(ApiUtil data) {

            }
        });
    }

    /**
     * 返回结果
     */
    private void resultFinish(String msg) {
        // For "usercenter", the string "1" means success and any other string is shown as a toast.
        // For example, "刷脸失败" with type "usercenter" shows a toast and finishes; with any other
        // type it is returned as the "result" extra.
        if ("usercenter".equals(type)) {
            if ("1".equals(msg)) {
                setUserCenter();
            } else {
                Tools.ShowToast(msg);
                finish();
            }
        } else {
            Intent intent = new Intent();
            intent.putExtra("result", msg);
            // The caller gets code 103, and the "result" extra holds "1" on success or a message
            // on failure.
            setResult(103, intent);
            finish();
        }
    }

    /**
     * 修改用户中心
     */
    private void setUserCenter() {
        SetFaceSuccess setFaceSuccess = new SetFaceSuccess(name, id);
        setFaceSuccess.ucpost(new ApiListener() {
            @Override
            public void success(ApiUtil data) {
                SetFaceSuccess setFaceSuccess = (SetFaceSuccess) data;
                // The callbacks post Messages instead of acting directly, so the toast and finish
                // run in handleMessage on the Handler's thread.
                Message message = Message.obtain();
                message.what = 1;
                // The response is turned into a JSON string so handleMessage can parse it with
                // org.json.
                message.obj = JSON.toJSONString(setFaceSuccess.mResponse);
                setUsercenterHandler.sendMessage(message);
            }

            @Override
            public void failure(ApiUtil data) {
                Message message = Message.obtain();
                message.what = 0;
                setUsercenterHandler.sendMessage(message);
            }
        });
    }

    // 设置信息Handler
    private final Handler setUsercenterHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                if (msg.what == 1) {
                    // A missing "code" key or bad JSON throws and falls into the catch, which is
                    // treated as a failure.
                    JSONObject jsonObject = new JSONObject((String) msg.obj);
                    String result = jsonObject.getString("code");//200成功
                    // Only the code "200" counts as success; any other value shows the failure
                    // toast.
                    if ("200".equals(result)) {
                        Tools.ShowToast("人脸认证成功");
                        finish();
                    } else {
                        Tools.ShowToast("人脸认证失败");
                        finish();
                    }
                } else {
                    Tools.ShowToast("人脸认证失败");
                    finish();
                }
            } catch (Exception e) {
                Tools.ShowToast("人脸认证失败");
                finish();
            }
        }
    };

    /**
     * 腾讯人脸识别
     *
     * @param jsonObject
     */
    public void openCloudFaceService(JSONObject jsonObject) {
        // 设置刷脸之前的相关信息
        Bundle bundle = new Bundle();
        // optString gives "" for a missing key, so an absent field reaches the SDK as an empty
        // string, not null.
        WbCloudFaceVerifySdk.InputData inputData = new WbCloudFaceVerifySdk.InputData(
                jsonObject.optString("faceId"),
                jsonObject.optString("order"),
                jsonObject.optString("appid"),
                jsonObject.optString("version"),
                jsonObject.optString("nonce"),
                jsonObject.optString("userId"),
                jsonObject.optString("sign"),
                FaceVerifyStatus.Mode.GRADE,
                jsonObject.optString("key"));
        bundle.putSerializable("inputData", inputData);

        bundle.putBoolean("showSuccessPage", false);       // 是否显示刷脸成功后的结果页面
        bundle.putBoolean("showFailPage", false);      // 是否显示刷脸失败后的结果页面
        bundle.putString("colorMode", "white");                // white代表刷脸页面风格为白色背景
        bundle.putBoolean("videoUpload", false);        // 是否上传刷脸过程视频
        bundle.putBoolean("playVoice", false);   // 是否播放语音
        bundle.putString("customerTipsInLive", "请将您的人脸放入识别框中！");
        bundle.putString("customerTipsInUpload", "信息检验中请稍后！");

        bundle.putString("compareType", "idCard");          // idCard 人证核身
        bundle.putBoolean("isEnableLog", false);
        // initSdk does the login step; the face scan begins only inside onLoginSuccess.
        WbCloudFaceVerifySdk.getInstance().initSdk(this, bundle, new WbCloudFaceVerifyLoginListener() {

            @Override
            public void onLoginSuccess() {
                // login成功后直接调用刷脸接口
                WbCloudFaceVerifySdk.getInstance().startWbFaceVerifySdk(TXFaceVerifyActivity.this, wbFaceVerifyResult -> {
                    if (wbFaceVerifyResult != null) {
                        if (wbFaceVerifyResult.isSuccess()) {
                            // 刷脸成功
                            putFaceLog(jsonObject.optString("faceId"), "1", "刷脸成功，" + JSON.toJSONString(wbFaceVerifyResult));
                            // "1" tells resultFinish that the scan succeeded.
                            resultFinish("1");
                        } else {
                            // 刷脸失败
                            putFaceLog(jsonObject.optString("faceId"), "0", "刷脸失败，" + JSON.toJSONString(wbFaceVerifyResult));
                            WbFaceError wbFaceError = wbFaceVerifyResult.getError();
                            if (wbFaceError != null) {
                                // Only a compare-server domain error gets the comparison-failure
                                // message; every other domain gets the generic failure text.
                                if (wbFaceError.getDomain().equals("WBFaceErrorDomainCompareServer")) {
                                    resultFinish("人脸对比失败");
                                } else {
                                    resultFinish("刷脸失败");
                                }
                            } else {
                                resultFinish("登录刷脸失败");
                            }
                        }
                    } else {
                        // A null result from the SDK is logged and reported as a failed scan.
                        putFaceLog(jsonObject.optString("faceId"), "0", "刷脸失败，sdk返回结果为空！");
                        resultFinish("刷脸失败");
                    }
                });
            }

            @Override
            public void onLoginFailed(WbFaceError wbFaceError) {
                if (wbFaceError != null) {
                    // 登录失败的情况
                    putFaceLog(jsonObject.optString("faceId"), "0", "登录失败，" + JSON.toJSONString(wbFaceError));
                    // A params-domain error is reported as bad name or ID data; any other domain
                    // gives the generic login failure.
                    if (wbFaceError.getDomain().equals("WBFaceErrorDomainParams")) {
                        // 传入参数有误
                        resultFinish("传入姓名或身份证信息有误");
                    } else {
                        resultFinish("登录刷脸失败");
                    }
                } else {
                    // 登录失败的情况
                    putFaceLog(jsonObject.optString("faceId"), "0", "登录失败，获取签名失效");
                    resultFinish("登录签名失效");
                }
            }
        });
    }
}
