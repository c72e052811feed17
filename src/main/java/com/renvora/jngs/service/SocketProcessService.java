/*
 * Receives socket packets through startService intents and dispatches each one by its
 * SocketCommand number. Commands 100 to 103 are forwarded whole, by action name, to other services
 * in the app package. Each other listed code creates a fresh Base_SocketProcesser subclass, points
 * it at the shared dataProcessHandler and hands it the packet. Messages reaching that handler may
 * send an acknowledgement to YxSocketService, depending on the push_type meta-data. All of this
 * runs on the main thread, because onStartCommand is called there and no worker thread is started.
 */
package com.renvora.jngs.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.renvora.jngs.mingpianjia.Sap_ConsentCard_Pub;
import com.renvora.jngs.mingpianjia.Sap_ReceiveCard_Pub;
import com.renvora.jngs.shangquanrenzheng.Processershangquanshenhejieguo;
import com.renvora.jngs.util.JngsApplication;
import com.renvora.jngs.yonghurenzheng.Processerkefushenhejieguo;
import com.renvora.plat.dataopt.Base_SocketProcesser;
import com.renvora.plat.dataopt.SocketDataInfo;
import com.renvora.plat.service.YxSocketService;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.PackageUtils;
import com.renvora.plat.util.SocketCmdInfo;
import com.renvora.sdny.gongxiangcangku.processer.PeiSongProcesser;
import com.renvora.sdny.gongxiangcangku.processer.RuKuProcesser;
import com.renvora.sdny.gongxiangcangku.processer.ShenQingRuKuProcesser;
import com.renvora.sdny.nengyuan_ec.ec_changcitongzhi_Pub;
import com.renvora.sdny.nengyuan_ec.ec_dingdan_Pub;
import com.renvora.sdny.nengyuan_ec.ec_dongjietixing_Pub;
import com.renvora.sdny.nengyuan_ec.ec_kaipiao_Pub;
import com.renvora.sdny.nengyuan_ec.ec_yanqitixing_Pub;
import com.renvora.sdny.nengyuan_ec.ec_zhongbiaojieguo_Pub;
import com.renvora.sdny.nengyuan_ec.sap_daohuorukutongzhi_Pub;
import com.renvora.sdny.nengyuan_ec.sap_daohuotongzhi_Pub;
import com.renvora.sdny.nengyuan_ec.sap_rukutongzhi_Pub;
import com.renvora.sdny.nengyuan_sap.Fail_Ebeln_Pub;
import com.renvora.sdny.nengyuan_sap.Fail_Vbeln_Pub;
import com.renvora.sdny.nengyuan_sap.GongYingZhouBaoProcesser;
import com.renvora.sdny.nengyuan_sap.Success_Ebeln_Pub;
import com.renvora.sdny.nengyuan_sap.Success_Vbeln_Pub;
import com.renvora.sdny.nengyuan_sap.WeiDaoHuoProcesser;
import com.renvora.sdny.shichang.SocketProcesser.Baozhengjin_Buyer_Pub;
import com.renvora.sdny.shichang.SocketProcesser.Baozhengjin_Seller_Pub;
import com.renvora.sdny.shichang.SocketProcesser.JingJiachenggong_Pub;
import com.renvora.sdny.shichang.SocketProcesser.JingJiashibai_Pub;
import com.renvora.sdny.shichang.SocketProcesser.KanHuoshenqing_Pub;
import com.renvora.sdny.shichang.SocketProcesser.NewJiaoyi_Pub;
import com.renvora.sdny.shichang.SocketProcesser.NewJingjia_Pub;
import com.renvora.sdny.shichang.SocketProcesser.ShangPinjiaoyichenggong_Pub;
import com.renvora.sdny.xitongxiaoxi.ProcesserxitongxiangxiPub;
import com.renvora.sdny.zhaotoubiao.socketprocesser.AnswerQuestionsProcesser;
import com.renvora.sdny.zhihuioa.socketprocesser.AnomalyJiWeiResultProcesser;
import com.renvora.sdny.zhihuioa.socketprocesser.AnomalyResultProcesser;
import com.renvora.sdny.zhihuioa.socketprocesser.JiWeiAnomalyProcesser;
import com.renvora.sdny.zhihuioa.socketprocesser.UserAnomalyProcesser;
import com.renvora.sdny.zhihuioa.socketprocesser.WoDeQianPi_Processer;
import com.renvora.sdny.zhihuioa.socketprocesser.WodeChaoSong_Processer;

/**
 * 接受处理Socket返回数据服务
 */
public class SocketProcessService extends Service {

    private String LOG_TAG = getClass().getSimpleName();
    /**
     * Both names are built from the application's package name when the class is first loaded, so
     * JngsApplication.getInstance() must already return the running application at that point.
     */
    private final static String ACTION_PROCESS_SOCKET_DATA = JngsApplication.getInstance().getPackageName() + ".ACTION_PROCESS_SOCKET_DATA";
    private final static String EXTRA_SOCKET_DATA = JngsApplication.getInstance().getPackageName() + ".EXTRA_SOCKET_DATA";

    /**
     * 启动服务处理 socket 数据
     */
    public static void startProcessSocketData(Context context, SocketDataInfo sokeitData) {
        // The component is named explicitly and the action is set because onHandleIntent ignores
        // any other action. The packet travels as a Serializable or Parcelable extra under
        // EXTRA_SOCKET_DATA and is read back under the same key.
        Intent intent = new Intent(context, SocketProcessService.class);
        intent.setAction(ACTION_PROCESS_SOCKET_DATA);
        intent.putExtra(EXTRA_SOCKET_DATA, sokeitData);
        context.startService(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Any exception from handling is logged instead of crashing the service, including a
        // missing extras bundle. The start is still reported to the system either way.
        try {
            onHandleIntent(intent);
        } catch (Exception ex) {
            LogUtil.e(LOG_TAG, ex.getMessage());
        }

        // The superclass decides the restart mode. Nothing here calls stopSelf, so the service
        // stays started between commands.
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * The name echoes IntentService, but this is called directly from onStartCommand on the main
     * thread, so slow work here delays the UI.
     */
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            // A null intent, or one with a different action, is ignored.
            if (ACTION_PROCESS_SOCKET_DATA.equals(action)) {
                LogUtil.e("1", ACTION_PROCESS_SOCKET_DATA);
                // getExtras() is used without a null check; if there are no extras, the resulting
                // exception is caught and logged in onStartCommand.
                final SocketDataInfo socketData = (SocketDataInfo) intent.getExtras().get(EXTRA_SOCKET_DATA);
                processSocketData(socketData);
            }
        }
    }

    /**
     * 处理socket返回的数据
     */
    private void processSocketData(SocketDataInfo sokeitData) {
        // A null packet is dropped, so nothing is processed and no acknowledgement is sent.
        if (sokeitData == null)
            return;
        // Commands that are not listed fall through to default and are dropped with no reply. This
        // includes 231 to 239, which have no case.
        switch (sokeitData.SocketCommand) {
            case 100: {
                // Commands 100 to 103 differ only in the action string. Each passes the whole
                // packet as "rlymsg", and setPackage limits the otherwise implicit intent to the
                // app's package, which startService requires for implicit service intents on
                // current Android. No processer runs for these codes, so dataProcessHandler never
                // acknowledges them.
                Intent huifuIntent = new Intent();
                huifuIntent.putExtra("rlymsg", sokeitData);
                huifuIntent.setAction("shoudaohuifu.huifu.service");
                huifuIntent.setPackage("com.renvora.sdnysqclient");
                JngsApplication.getInstance().startService(huifuIntent);
                break;
            }
            case 101: {
                // 构建留言 Intent 并启动服务
                Intent liuyanIntent = new Intent();
                liuyanIntent.putExtra("rlymsg", sokeitData);
                liuyanIntent.setAction("liuyan.liuyan.service");
                liuyanIntent.setPackage("com.renvora.sdnysqclient");
                JngsApplication.getInstance().startService(liuyanIntent);
                break;
            }
            case 102: {
                Intent renzhengIntent = new Intent();
                renzhengIntent.putExtra("rlymsg", sokeitData);
                renzhengIntent.setAction("yonghurenzheng.renzheng.service");
                renzhengIntent.setPackage("com.renvora.sdnysqclient");
                JngsApplication.getInstance().startService(renzhengIntent);
                break;
            }
            case 103: {
                Intent huodongIntent = new Intent();
                huodongIntent.putExtra("rlymsg", sokeitData);
                huodongIntent.setAction("shoudaohuifu.huodong.service");
                huodongIntent.setPackage("com.renvora.sdnysqclient");
                JngsApplication.getInstance().startService(huodongIntent);
                break;
            }
            case 201:
                // Every processer-based case has the same three steps. It creates a new instance
                // for this packet, then sets dataHandler before calling doProcessData so that
                // results go to dataProcessHandler. Adding a command means adding a case of this
                // shape.
                Base_SocketProcesser xitongxiaoxi = new ProcesserxitongxiangxiPub();
                xitongxiaoxi.dataHandler = dataProcessHandler;
                xitongxiaoxi.doProcessData(sokeitData);
                break;
            case 202:
                Base_SocketProcesser kaipiao = new ec_kaipiao_Pub();
                kaipiao.dataHandler = dataProcessHandler;
                kaipiao.doProcessData(sokeitData);
                break;
            case 203:
                Base_SocketProcesser dingdan = new ec_dingdan_Pub();
                dingdan.dataHandler = dataProcessHandler;
                dingdan.doProcessData(sokeitData);
                break;
            case 204: {
                Processershangquanshenhejieguo shangquanshenhe = new Processershangquanshenhejieguo();
                // Codes 204 and 205 share this processer class and differ only in shenhetype, "0"
                // versus "1". The field has to be set before doProcessData runs.
                shangquanshenhe.shenhetype = "0";
                shangquanshenhe.dataHandler = dataProcessHandler;
                shangquanshenhe.doProcessData(sokeitData);
                break;
            }
            case 205: {
                Processershangquanshenhejieguo shangquanshenhe = new Processershangquanshenhejieguo();
                shangquanshenhe.shenhetype = "1";
                shangquanshenhe.dataHandler = dataProcessHandler;
                shangquanshenhe.doProcessData(sokeitData);
                break;
            }
            case 206: {
                Processerkefushenhejieguo kefushenhe = new Processerkefushenhejieguo();
                // Codes 206, 207 and 208 likewise share Processerkefushenhejieguo and set
                // shenhetype to "0", "1" and "2" respectively.
                kefushenhe.shenhetype = "0";
                kefushenhe.dataHandler = dataProcessHandler;
                kefushenhe.doProcessData(sokeitData);
                break;
            }
            case 207: {
                Processerkefushenhejieguo kefushenhe = new Processerkefushenhejieguo();
                kefushenhe.shenhetype = "1";
                kefushenhe.dataHandler = dataProcessHandler;
                kefushenhe.doProcessData(sokeitData);
                break;
            }
            case 208: {
                Processerkefushenhejieguo kefushenhe = new Processerkefushenhejieguo();
                kefushenhe.shenhetype = "2";
                kefushenhe.dataHandler = dataProcessHandler;
                kefushenhe.doProcessData(sokeitData);
                break;
            }
            case 209:
                //处理场次通知
                Base_SocketProcesser CCITONGZHI = new ec_changcitongzhi_Pub();
                CCITONGZHI.dataHandler = dataProcessHandler;
                CCITONGZHI.doProcessData(sokeitData);
                break;
            case 210:
                //处理中标通知
                Base_SocketProcesser ZhongBiaoJieGuo = new ec_zhongbiaojieguo_Pub();
                ZhongBiaoJieGuo.dataHandler = dataProcessHandler;
                ZhongBiaoJieGuo.doProcessData(sokeitData);
                break;
            case 211:
                //处理到货通知
                LogUtil.e("2", ACTION_PROCESS_SOCKET_DATA);
                Base_SocketProcesser Fahuotongzhi = new sap_daohuotongzhi_Pub();
                Fahuotongzhi.dataHandler = dataProcessHandler;
                Fahuotongzhi.doProcessData(sokeitData);
                break;
            case 212:
                //处理入库通知
                Base_SocketProcesser RukuSAP = new sap_rukutongzhi_Pub();
                RukuSAP.dataHandler = dataProcessHandler;
                RukuSAP.doProcessData(sokeitData);
                break;
            case 213:
                Base_SocketProcesser DRKtongzhi = new sap_daohuorukutongzhi_Pub();
                DRKtongzhi.dataHandler = dataProcessHandler;
                DRKtongzhi.doProcessData(sokeitData);
                break;
            case 214:
                Base_SocketProcesser SPARTSUbmit = new Sap_ReceiveCard_Pub();
                SPARTSUbmit.dataHandler = dataProcessHandler;
                SPARTSUbmit.doProcessData(sokeitData);
                break;
            case 215:
                Base_SocketProcesser consentSpartse = new Sap_ConsentCard_Pub();
                consentSpartse.dataHandler = dataProcessHandler;
                consentSpartse.doProcessData(sokeitData);
                break;
            case 216:
                Base_SocketProcesser yanqizhixingalert = new ec_yanqitixing_Pub();
                yanqizhixingalert.dataHandler = dataProcessHandler;
                yanqizhixingalert.doProcessData(sokeitData);
                break;
            case 217:
                Base_SocketProcesser zhijindongjie = new ec_dongjietixing_Pub();
                zhijindongjie.dataHandler = dataProcessHandler;
                zhijindongjie.doProcessData(sokeitData);
                break;
            case 218:
                Base_SocketProcesser SJYTOngzhii = new ShangPinjiaoyichenggong_Pub();
                SJYTOngzhii.dataHandler = dataProcessHandler;
                SJYTOngzhii.doProcessData(sokeitData);
                break;
            case 219:
                Base_SocketProcesser XJJYinfo = new NewJiaoyi_Pub();
                XJJYinfo.dataHandler = dataProcessHandler;
                XJJYinfo.doProcessData(sokeitData);
                break;
            case 220:
                Base_SocketProcesser XJJingijainfo = new NewJingjia_Pub();
                XJJingijainfo.dataHandler = dataProcessHandler;
                XJJingijainfo.doProcessData(sokeitData);
                break;
            case 221:
                Base_SocketProcesser XJJSfiled = new JingJiachenggong_Pub();
                XJJSfiled.dataHandler = dataProcessHandler;
                XJJSfiled.doProcessData(sokeitData);
                break;
            case 222:
                Base_SocketProcesser XJJSference = new JingJiashibai_Pub();
                XJJSference.dataHandler = dataProcessHandler;
                XJJSference.doProcessData(sokeitData);
                break;
            case 223:
                Base_SocketProcesser KhangshenQing = new KanHuoshenqing_Pub();
                KhangshenQing.dataHandler = dataProcessHandler;
                KhangshenQing.doProcessData(sokeitData);
                break;
            case 224:
                Base_SocketProcesser Sprotation = new Baozhengjin_Seller_Pub();
                Sprotation.dataHandler = dataProcessHandler;
                Sprotation.doProcessData(sokeitData);
                break;
            case 225:
                Base_SocketProcesser Sreceiver = new Baozhengjin_Buyer_Pub();
                Sreceiver.dataHandler = dataProcessHandler;
                Sreceiver.doProcessData(sokeitData);
                break;
            case 226:
                Base_SocketProcesser SHsuccess = new Success_Vbeln_Pub();
                SHsuccess.dataHandler = dataProcessHandler;
                SHsuccess.doProcessData(sokeitData);
                break;
            case 227:
                Base_SocketProcesser DJSFail = new Fail_Vbeln_Pub();
                DJSFail.dataHandler = dataProcessHandler;
                DJSFail.doProcessData(sokeitData);
                break;
            case 228:
                Base_SocketProcesser DDSHSucess = new Success_Ebeln_Pub();
                DDSHSucess.dataHandler = dataProcessHandler;
                DDSHSucess.doProcessData(sokeitData);
                break;
            case 229:
                Base_SocketProcesser DDSHfail = new Fail_Ebeln_Pub();
                DDSHfail.dataHandler = dataProcessHandler;
                DDSHfail.doProcessData(sokeitData);
                break;
            case 230:
                Base_SocketProcesser IJWregister = new JiWeiAnomalyProcesser();
                IJWregister.dataHandler = dataProcessHandler;
                IJWregister.doProcessData(sokeitData);
                break;
            case 240:
                // The variable name has no effect; code 240 is handled by UserAnomalyProcesser.
                Base_SocketProcesser processerliuyan = new UserAnomalyProcesser();
                processerliuyan.dataHandler = dataProcessHandler;
                processerliuyan.doProcessData(sokeitData);
                break;
            case 241:
                Base_SocketProcesser IJWABregister = new AnomalyJiWeiResultProcesser();
                IJWABregister.dataHandler = dataProcessHandler;
                IJWABregister.doProcessData(sokeitData);
                break;
            case 242:
                Base_SocketProcesser zhiyinFavoriteProcesser = new AnomalyResultProcesser();
                zhiyinFavoriteProcesser.dataHandler = dataProcessHandler;
                zhiyinFavoriteProcesser.doProcessData(sokeitData);
                break;
            case 243:
                Base_SocketProcesser WeiDaoHuo = new WeiDaoHuoProcesser();
                WeiDaoHuo.dataHandler = dataProcessHandler;
                WeiDaoHuo.doProcessData(sokeitData);
                break;
            case 244:
                //供应商周报
                Base_SocketProcesser SRUKU = new GongYingZhouBaoProcesser();
                SRUKU.dataHandler = dataProcessHandler;
                SRUKU.doProcessData(sokeitData);
                break;
            case 245:
                Base_SocketProcesser FABIAO = new PeiSongProcesser();
                FABIAO.dataHandler = dataProcessHandler;
                FABIAO.doProcessData(sokeitData);
                break;
            case 246:
                //供应商入库
                Base_SocketProcesser SRukusubmit = new RuKuProcesser();
                SRukusubmit.dataHandler = dataProcessHandler;
                SRukusubmit.doProcessData(sokeitData);
                break;
            case 247:
                Base_SocketProcesser SRUKShA = new ShenQingRuKuProcesser();
                SRUKShA.dataHandler = dataProcessHandler;
                SRUKShA.doProcessData(sokeitData);
                break;
            // The 300-range cases have the same shape as the 200-range ones; only the processer
            // class differs.
            case 300:
                // 我的签批发送
                Base_SocketProcesser processerWoDeQianPi_Processer = new WoDeQianPi_Processer();
                processerWoDeQianPi_Processer.dataHandler = dataProcessHandler;
                processerWoDeQianPi_Processer.doProcessData(sokeitData);

                break;
            case 301:
                // 我的抄送发送
                Base_SocketProcesser processerWodeChaoSong_Processer = new WodeChaoSong_Processer();
                processerWodeChaoSong_Processer.dataHandler = dataProcessHandler;
                processerWodeChaoSong_Processer.doProcessData(sokeitData);

                break;
            case 302:
                // 招投标答案发送
                Base_SocketProcesser processerAnswerQuestionsProcesser = new AnswerQuestionsProcesser();
                processerAnswerQuestionsProcesser.dataHandler = dataProcessHandler;
                processerAnswerQuestionsProcesser.doProcessData(sokeitData);

                break;
            default:
                break;
        }
    }

    /**
     * 发送回复报文
     *
     * @param curSocketData
     */
    private void sendReceiveOk(final SocketDataInfo curSocketData) {
        // Builds the reply string from the packet with SocketCmdInfo.makeReceiveString. It asks
        // YxSocketService to send that string under the "data" extra with the action
        // "ACTION_SEND_MSG". That key and that action must match what YxSocketService reads.
        String value = SocketCmdInfo.makeReceiveString(curSocketData);
        // The target service is addressed explicitly, and it is started from this service's own
        // context.
        Intent ysintent = new Intent(SocketProcessService.this, YxSocketService.class);
        ysintent.setAction("ACTION_SEND_MSG");
        ysintent.putExtra("data", value);
        startService(ysintent);
    }

    /**
     * One handler is shared by every processer started in processSocketData. It is created as a
     * field, so it binds to the looper of the thread that builds the service, which is the main
     * thread, and it handles messages there.
     */
    private Handler dataProcessHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                // 处理返回的信息
                final String push_type = PackageUtils.getMetaValue(JngsApplication.getInstance().getContext(), "push_type");
                // The packet to acknowledge is taken from the message's bundle under
                // Base_SocketProcesser.EXT_SOCKETCMD_DATA.
                final SocketDataInfo curSocketData = (SocketDataInfo) msg.getData().get(Base_SocketProcesser.EXT_SOCKETCMD_DATA);
                SocketDataInfo replySocketData = curSocketData;
                if (replySocketData == null) { //如果当前的 curSocketData 为空 则创建一个默认SocketDataInfo
                    // When the bundle has no packet, a fresh SocketDataInfo with Cmdstatus "0" is
                    // used so that a reply can still be built.
                    replySocketData = new SocketDataInfo();
                    replySocketData.Cmdstatus = "0";
                }
                if ("3".equals(push_type) || "0".equals(push_type)) {
                    sendReceiveOk(replySocketData);
                }
            } catch (Exception e) {
                // A failure while reading the meta-data or sending the reply is logged, and that
                // message is not retried.
                LogUtil.e(LOG_TAG, e.getMessage());
            }
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; clients reach the service only through startService, as
        // startProcessSocketData does.
        return null;
    }
}
