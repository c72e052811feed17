package com.renvora.jngs.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.renvora.plat.util.HttpHelper;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.MMKVUtils;
import com.renvora.plat.util.PrintUtils;
import com.renvora.plat.util.Tools;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 聊天辅助类，根据情况布同的接口
 */
public class ChatHelper {

    private final String TAG = getClass().getSimpleName();
    private Context mContext = null;
    private String id = "";
    private String filePath;
    private SendMessage sendMessage;
    public static String UNREAD_NUMBER = "CHAT_UNREAD_NUMBER";
    public static String REFERSH_UNREAD = "REFRESH_CHAT_UNREAD_NUMBER";

    public ChatHelper() {
        sendMessage = new SendMessage();
    }

    public ChatHelper(Context context) {
        mContext = context;
        sendMessage = new SendMessage();
    }

    //通过Account获取用户信息
    public void getUserInfo(String account) {

        GetChatUserInfo getChatUserInfo = new GetChatUserInfo();
        getChatUserInfo.dataHandler = infoHandler;
        getChatUserInfo.setAccount(account);
        getChatUserInfo.RunDataAsync();
    }

    /**
     * @param message
     * @Description 发送消息
     */
    public void sendTXTMessage(EMMessage message) {

        EMTextMessageBody body = (EMTextMessageBody) message.getBody();
        sendMessage.content = body.getMessage();
        sendMessage.to = message.getTo();
        sendMessage.content = body.getMessage();
        sendMessage.dataHandler = txtHandler;
        sendMessage.RunDataAsync();
    }


    /**
     * @param message
     * @param to
     * @Description 发送消息
     */
    public void sendTXTMessage(String message, String to) {

        sendMessage.to = to;
        sendMessage.content = message;
        sendMessage.dataHandler = txtHandler;
        sendMessage.RunDataAsync();
    }


    /**
     * @param message
     * @param to
     * @Description 发送图片消息
     */
    public void sendImgMessage(String message, String to) {
        filePath = message;
        sendMessage.to = to;
        sendMessage.content = "";
        sendMessage.type = "2";
        sendMessage.dataHandler = imgHandler;
        sendMessage.RunDataAsync();
    }

    /**
     * @param message
     * @param to
     * @Description 发送音频消息
     */
    public void sendVoiceMessage(String message, String to) {
        filePath = message;
        sendMessage.to = to;
        sendMessage.content = "";
        sendMessage.type = "3";
        sendMessage.dataHandler = voiceHandler;
        sendMessage.RunDataAsync();

    }


    /**
     * @param reciveraccount
     * @param chatid
     * @param type
     * @Description 删除消息记录
     */
    public void removeChatRecord(String reciveraccount, String chatid, RemoveChatRecord.TYPE type) {
        RemoveChatRecord removeChatRecord = new RemoveChatRecord();
        removeChatRecord.chatid = chatid;
        removeChatRecord.type = type;
        removeChatRecord.reciveraccount = reciveraccount;
        removeChatRecord.RunDataAsync();

        refreshConversation();

    }


    /**
     * @param listID
     * @Description 删除会话
     */
    public void removeConversation(String listID) {
        RemoveConversation removeConversation = new RemoveConversation();
        removeConversation.listID = listID;
        removeConversation.RunDataAsync();
        refreshConversation();

    }

    /**
     * @param otherAccout
     * @Description 改变消息状态
     */
    public void changeChatStatus(String otherAccout) {
        ChangeMsgStatus changeMsgStatus = new ChangeMsgStatus();
        changeMsgStatus.setToAccount(otherAccout);
        changeMsgStatus.dataHandler = statusHandler;
        changeMsgStatus.RunDataAsync();
        refreshConversation();

    }


    /**
     * @Description 获取未读消息
     */
    public void getUnReadMsgNumber() {
        GetUnReadMsgCount getUnReadMsgCount = new GetUnReadMsgCount();
        getUnReadMsgCount.dataHandler = unReadHandler;
        getUnReadMsgCount.RunDataAsync();
    }


    private Handler unReadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            boolean result = msg.arg1 == 0;
            if (result) {
                String num = (String) msg.obj;
                LogUtil.i(TAG, "handleMessage: 未读消息数量:" + num);
                MMKVUtils.putString(UNREAD_NUMBER, num == null ? "0" : num);
                Intent mIntent = new Intent();
                mIntent.setAction(REFERSH_UNREAD);
                mContext.sendBroadcast(mIntent);

            }

        }
    };

    private Handler statusHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            getUnReadMsgNumber();

        }
    };


    private Handler infoHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            boolean result = msg.arg1 == 0;
            if (result) {
                ChatUserInfo chatUserInfo = (ChatUserInfo) msg.obj;
                ChatUserInfoBase base = new ChatUserInfoBase(chatUserInfo);

                if (ChatUserInfoDao.judgeExist(base.getAccount())) {
                    ChatUserInfoDao.update(base);
                } else {
                    ChatUserInfoDao.insert(base);
                }

                Intent mIntent = new Intent();
                mIntent.setAction("REFRESH_CONVERSATION_DATA");
                mContext.sendBroadcast(mIntent);


            } else {
                Tools.ShowToast("数据获取失败");

            }

        }
    };


    private Handler txtHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            boolean result = msg.arg1 == 0;
            if (result) {
                id = (String) msg.obj;
                refreshConversation();
                LogUtil.i(TAG, "handleMessage: id的值为: " + id);

            }

        }
    };


    private Handler imgHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            boolean result = msg.arg1 == 0;
            if (result) {
                final String mid = (String) msg.obj;
                LogUtil.i(TAG, "handleMessage: mid的值为: " + id);

                LogUtil.i(TAG, "handleMessage: https://app.example/Interface/chat_fileupload.aspx");
                final File file = new File(filePath);
                final HashMap<String, String> prams = new HashMap<>();
                if (mid == null) {
                    return;
                }
                prams.put("parent_id", mid);
                prams.put("classes", "0");
                prams.put("file_type", "2");
                final ArrayList<File> fileList = new ArrayList<>();
                fileList.add(file);

                new Thread(new Runnable() {
                    @Override
                    public void run() {

                        try {
                            LogUtil.i(TAG, "run: " + file.isFile());
                            String out = HttpHelper.HttpUploadRes("https://app.example/Interface/chat_fileupload.aspx", prams, fileList);
                            LogUtil.i(TAG, "run: " + out.toString());
                            refreshConversation();
                        } catch (IOException e) {
                            PrintUtils.printStackTrace(e);
                        }

                    }
                }).start();
            }

        }
    };


    private Handler voiceHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            boolean result = msg.arg1 == 0;
            if (result) {
                final String mid = (String) msg.obj;
                LogUtil.i(TAG, "handleMessage: mid的值为: " + id);

                LogUtil.i(TAG, "handleMessage: https://app.example/Interface/chat_fileupload.aspx");
                final File file = new File(filePath);
                final HashMap<String, String> prams = new HashMap<>();
                prams.put("parent_id", mid);
                prams.put("classes", "0");
                prams.put("file_type", "3");
                final ArrayList<File> fileList = new ArrayList<>();
                fileList.add(file);

                new Thread(new Runnable() {
                    @Override
                    public void run() {

                        try {
                            LogUtil.i(TAG, "run: " + file.isFile());
                            String out = HttpHelper.HttpUploadRes("https://app.example/Interface/chat_fileupload.aspx", prams, fileList);
                            LogUtil.i(TAG, "run: " + out.toString());
                            refreshConversation();
                        } catch (IOException e) {
                            PrintUtils.printStackTrace(e);
                        }

                    }
                }).start();
            }

        }
    };

    /**
     * @Description 刷会话
     */
    private void refreshConversation() {
        Intent mIntent = new Intent();
        mIntent.setAction("REFERSH_CONVERSATION_DATA");
        mContext.sendBroadcast(mIntent);
    }


}
