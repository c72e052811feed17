/*
 * Decrypts a tender's bid packs with a device certificate. It loads the tender's pack list, then
 * for each pack in turn fetches its bid envelope, decrypts every file key with the user's PIN and
 * posts the rebuilt XML back. Every request goes through OKHTTP3, whose reply reaches handler on
 * the main thread, and handler picks the next step from jindu (1 pack info, 2 decryption started,
 * 3 envelope, 4 keys sent). xinfengi is the pack in progress and advances when the server answers
 * a step 3 or 4 request, whether ret is "0" or not. Pack rows are kept in mapIv and mapTv so
 * updataPack can restyle them by index.
 */
package com.renvora.sdny.zhaotoubiao.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cfca.mobile.constant.CFCAPublicConstant;
import cfca.mobile.scap.CFCACertificate;
import cfca.mobile.scap.SCAP;

import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.PrintUtils;
import com.renvora.plat.util.ResourceUtils;
import com.renvora.plat.util.StringUtils;
import com.renvora.plat.util.Tools;
import com.renvora.sdny.citiao.common.BaseAppCompatActivity;
import com.renvora.sdny.zhaotoubiao.model.BidEnvelopBase;
import com.renvora.sdny.zhaotoubiao.model.BiddingSCAPdecPackBase;
import com.renvora.sdny.zhaotoubiao.model.BiddingSCAPinfoBase;
import com.renvora.sdny.zhaotoubiao.model.BiddingpacksBase;
import com.renvora.sdnysqclient.R;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class BiddingKeyJiemiActivity extends BaseAppCompatActivity {

    private String TAG = "BiddingKeyJiemiActivity";
    /**
     * PIN typed in the dialog; ZSJiemi passes it to the envelope decryption of every key of the
     * current pack.
     */
    private String pin = "";
    public LayoutInflater inflater;

    private TextView zhengshu_tv;
    private TextView xiangmu_tv;
    private LinearLayout cfca_bao;
    private Button jiemi_btn;
    private Button genghuan_btn;

    /**
     * Static account data; initData replaces it with the "bScapBase" extra when a certificate
     * index is passed, otherwise it stays a freshly built object.
     */
    private static BiddingSCAPinfoBase bScapBase;

    /**
     * Tender number, name and pack list from step 1; jiemi2 and ZSJiemi read the pack at xinfengi
     * from it.
     */
    private static BiddingSCAPdecPackBase jmbaoBase;
    /**
     * File entries of the current envelope; ZSJiemi decrypts each one's encryptKey and xmlString
     * writes one decryptFileInfo per entry, matched to mingwenList by index.
     */
    static ArrayList<BidEnvelopBase> beList;
    /**
     * Decrypted keys in beList order, cleared in xmlJiexi before each pack's keys are decrypted.
     */
    private ArrayList<String> mingwenList;

    /**
     * Status icon and label of each pack row, keyed by the pack's index in packList and filled by
     * AddBaoPack.
     */
    private final Map<Integer, ImageView> mapIv = new HashMap<Integer, ImageView>();
    private final Map<Integer, TextView> mapTv = new HashMap<Integer, TextView>();
    /**
     * Step the next server reply belongs to: 1 pack info, 2 decryption started, 3 envelope
     * fetched, 4 decrypted keys sent.
     */
    private int jindu = 1;
    /**
     * Index into jmbaoBase.packList of the pack being decrypted; the PIN dialog resets it to 0.
     */
    private int xinfengi = 0;
    /**
     * Set true by jiemi1 when a packs array yields rows and never reset here; every updataPack
     * call is made only while it is true.
     */
    private boolean baostatus = false;
    /**
     * Receives every server reply as a String from OKHTTP3 with what = 1; a reply counts as
     * success only when header.ret is "0", whatever the HTTP status was.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                String result = (String) msg.obj;
                if (StringUtils.isEmpty(result)) {
                    Tools.ShowToast("获取数据失败");
                    return;
                }
                try {
                    JSONObject jsresult = new JSONObject(result);
                    JSONObject header = new JSONObject(jsresult.getString("header"));
                    if ("0".equals(header.optString("ret"))) {
                        // The step comes from jindu as set by the method that sent the request, so
                        // a second request sent before this reply arrives would change jindu and
                        // misroute the reply.
                        switch (jindu) {
                            case 1:
                                JSONObject data = new JSONObject(jsresult.getString("data"));
                                jiemi1(data.optString("decPackBaseInfo"));
                                break;
                            // Start flag accepted: fetch the envelope of the pack at xinfengi.
                            case 2:
                                jiemi2();
                                break;
                            case 3:
                                JSONObject dataStr = new JSONObject(jsresult.getString("data"));
                                xmlJiexi(dataStr.optString("bidEnvelope"));
                                break;
                            // Keys for this pack were accepted: mark it successful, then either
                            // stop after the last pack with the server's message or move on.
                            // Example: with 3 packs and xinfengi 2, size 3 equals 2 + 1, so the
                            // run ends.
                            case 4:
                                if (baostatus) {
                                    updataPack(xinfengi, 3);
                                }
                                if (jmbaoBase.packList.size() == xinfengi + 1) {
                                    Tools.ShowToast(header.optString("msg"));
                                } else {
                                    xinfengi++;
                                    jiemi2();
                                }
                                break;
                            default:
                                Tools.ShowToast(header.optString("msg"));
                                break;
                        }

                    } else {
                        // A refused envelope fetch or key upload marks the current pack failed;
                        // steps 1 and 2 have no pack in progress.
                        if (jindu == 3 || jindu == 4) {
                            if (baostatus) {
                                updataPack(xinfengi, 2);
                            }
                        }
                        // Errors in steps 1 and 2, or on the last pack, are shown; otherwise the
                        // failed pack is skipped and the next one started, so one bad pack does
                        // not end the run.
                        if (jindu < 3 || jmbaoBase.packList.size() == xinfengi + 1) {
                            Tools.ShowToast(header.optString("msg"));
                        } else {
                            xinfengi++;
                            jiemi2();
                        }
                    }
                } catch (Exception e) {
                    // Reached on malformed JSON, a missing header or data field, or any exception
                    // escaping the step methods; the pack row is left as it was.
                    Tools.ShowToast("数据获取失败");
                    PrintUtils.printStackTrace(e);
                }
            } else {
                Tools.ShowToast("数据获取失败！");
            }
        }
    };

    private SCAP scap;
    private CFCACertificate jmCertificate;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: initView binds the views and gets the SCAP instance that initData uses,
        // and initData fills bScapBase before BidGetBaojian sends its fields.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bidding_key_jiemi);
        initView();
        initData();
        BidGetBaojian();
        setListener();
    }

    /**
     * Decrypt asks for the PIN; change-certificate opens the certificate picker with request code
     * 1, handled in onActivityResult.
     */
    private void setListener() {
        PrepareComponents();
        //解密
        jiemi_btn.setOnClickListener(v -> {
            final QMUIDialog.EditTextDialogBuilder builder = new QMUIDialog.EditTextDialogBuilder(BiddingKeyJiemiActivity.this);
            builder.setTitle("请输入您的pin码").setInputType(InputType.TYPE_CLASS_TEXT)
                    .addAction("取消", new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            dialog.dismiss();
                        }
                    })
                    .addAction("确认", (dialog, index) -> {
                        CharSequence text = builder.getEditText().getText();
                        // An empty entry keeps the dialog open. A PIN restarts from the first pack
                        // with jindu 2, so the setDecryptIsStarted reply leads to jiemi2.
                        if (text != null && text.length() > 0) {
                            pin = text.toString();
                            dialog.dismiss();
                            jindu = 2;
                            xinfengi = 0;
                            shezhiJieni();
                        } else {
                            Tools.ShowToast("请填入您的pin码");
                        }
                    }).show();
        });
        //更换证书
        genghuan_btn.setOnClickListener(v -> {

            Intent intent = new Intent(BiddingKeyJiemiActivity.this, BiddingKeyzhengshuActivity.class);
            startActivityForResult(intent, 1);
        });
    }

    private void jiemi2() {
        // jindu 3 routes the reply to xmlJiexi. An empty pack list, as from a packs value of "[]",
        // stops here with a toast.
        jindu = 3;
        if (jmbaoBase.packList.size() > 0) {
            if (baostatus) {
                updataPack(xinfengi, 1);
            }
            // stageType "01" and openStageType "00" are sent with the same values in ZSJiemi.
            RequestBody jiexiForm = new FormBody.Builder()
                    .add("tenderNoNumber", jmbaoBase.tenderNoNumber)
                    .add("userName", bScapBase.userName)
                    .add("password", "")
                    .add("accessToken", bScapBase.accessToken)
                    .add("packCode", jmbaoBase.packList.get(xinfengi).packCode)
                    .add("stageId", jmbaoBase.packList.get(xinfengi).stageId)
                    .add("stageType", "01")
                    .add("openStageType", "00")
                    .build();

            OKHTTP3(jiexiForm, "getBidEnvelope");
        } else {
            Tools.ShowToast("获取包失败");
        }

    }

    private void initView() {
        SetAppTitle("解密项目列表");

        inflater = getLayoutInflater();
        zhengshu_tv = findViewById(R.id.cfca_jiemi_zhengshu_tv);
        xiangmu_tv = findViewById(R.id.cfca_jiemi_xiangmu_tv);
        jiemi_btn = findViewById(R.id.cfca_jiemi_btn);
        genghuan_btn = findViewById(R.id.cfca_jiemi_genghuan_btn);
        cfca_bao = findViewById(R.id.cfca_jiemi_bao);
        // SCAP must exist before initData, which reads its certificate list.
        scap = SCAP.getInstance(this);
    }

    /**
     * Resets the shared lists and models, then, when the launching intent carries a "cfint" index,
     * selects the certificate and takes the account data from the "bScapBase" extra.
     */
    private void initData() {
        beList = new ArrayList<>();
        jmbaoBase = new BiddingSCAPdecPackBase();
        bScapBase = new BiddingSCAPinfoBase();
        mingwenList = new ArrayList<String>();

        Intent intent = getIntent();
        String cfint = intent.getStringExtra("cfint");
        if (cfint != null && !"".equals(cfint)) {
            // The extra is parsed as a decimal int; non-numeric text throws NumberFormatException
            // out of onCreate.
            int intExtra = Integer.parseInt(intent.getStringExtra("cfint"));
            ArrayList<String> list;
            list = new ArrayList<>();
            List<CFCACertificate> list1 = scap.getCertificates();
            try {
                // The certificate at 2n+1 of the SCAP list is taken, e.g. cfint "2" selects index
                // 5; an out-of-range index is only logged and jmCertificate keeps its previous
                // value.
                jmCertificate = list1.get(intExtra * 2 + 1);
            } catch (Exception e) {
                PrintUtils.printStackTrace(e);
            }
            // The label is the text between the first two '@' in the subject CN, e.g. "a@b@c"
            // gives "b". Without a second '@' it is everything after the first (the whole CN if
            // none).
            String subjectDN = jmCertificate.getSubjectCN();
            int from = subjectDN.indexOf("@") + 1;
            int to = subjectDN.indexOf("@", from);
            String substring = to < 0 ? subjectDN.substring(from) : subjectDN.substring(from, to);
            zhengshu_tv.setText(substring);

            bScapBase = (BiddingSCAPinfoBase) intent.getSerializableExtra("bScapBase");
        }

    }

    private void BidGetBaojian() {
        // Step 1: asks for the tender's pack info with the account fields; the reply goes to
        // jiemi1. Also rerun after every return from the certificate picker.
        jindu = 1;
        RequestBody body = new FormBody.Builder()
                .add("QRCodeType", bScapBase.QRCodeType)
                .add("userName", bScapBase.userName)
                .add("password", "")
                .add("accessToken", bScapBase.accessToken)
                .add("orgCode", bScapBase.orgCode)
                .add("IdNumber", bScapBase.IdNumber)
                .add("TId", bScapBase.TId)
                .build();
        OKHTTP3(body, "getDecPackBaseInfo");
    }

    private void jiemi1(String json) {
        // Builds jmbaoBase from the decPackBaseInfo JSON and draws one row per pack. Without a
        // packs value a single pack is made from the top-level stageId and packName, with packName
        // used as both name and code, and no row is drawn for it.
        if (StringUtils.isEmpty(json)) {
            Tools.ShowToast("获取数据失败");
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);

            BiddingSCAPdecPackBase bsdpbase = new BiddingSCAPdecPackBase();
            ArrayList<BiddingpacksBase> bspalist = new ArrayList<BiddingpacksBase>();
            bsdpbase.tenderNo = jsonObject.optString("tenderNo");
            bsdpbase.tenderNoNumber = jsonObject.optString("tenderNoNumber");
            bsdpbase.tenderName = jsonObject.optString("tenderName");
            bsdpbase.packs = jsonObject.optString("packs");
            //判断是否有多包，多包和没包的假包。
            if (bsdpbase.packs.length() > 0) {
                JSONArray packs = new JSONArray(bsdpbase.packs);
                bspalist.clear();
                for (int i = 0; i < packs.length(); i++) {
                    JSONObject job = packs.getJSONObject(i);
                    BiddingpacksBase pack = new BiddingpacksBase();
                    pack.stageId = job.optString("stageId");
                    pack.packName = job.optString("packName");
                    pack.packCode = job.optString("packCode");
                    bspalist.add(pack);
                    baostatus = true;
                }
                bsdpbase.packList = bspalist;
            } else {
                BiddingpacksBase pack = new BiddingpacksBase();
                String packCode = jsonObject.optString("packName");
                pack.stageId = jsonObject.optString("stageId");
                try {
                    if (StringUtils.isEmpty(packCode)) {
                        pack.packName = "";
                        pack.packCode = "";
                    } else {
                        pack.packName = packCode;
                        pack.packCode = packCode;
                    }
                } catch (Exception e) {
                }
                bspalist.add(pack);
                bsdpbase.packList = bspalist;
            }
            jmbaoBase = bsdpbase;
        } catch (JSONException e) {
            // On a parse error jmbaoBase keeps its earlier value and the display code below still
            // runs with it.
            Tools.ShowToast("解析包信息错误");
            PrintUtils.printStackTrace(e);
        }

        xiangmu_tv.setText(jmbaoBase.tenderName);
        if (jmbaoBase.packs.length() > 0) {
            // Clearing avoids duplicate rows when the list is reloaded after a certificate change;
            // map entries are overwritten by index.
            cfca_bao.removeAllViews();
            for (int i = 0; i < jmbaoBase.packList.size(); i++) {
                baostatus = true;
                AddBaoPack(jmbaoBase.packList.get(i), i);
            }
        }

    }

    private void AddBaoPack(BiddingpacksBase baoDatas, int i) {
        // Inflates a row by layout name, shows code and name in the initial not-decrypted state,
        // and records the icon and label under index i.
        View view = inflater.inflate(ResourceUtils.getLayoutId(this, "item_cfca_jiemi_loading"), null);
        ImageView cfca_im = view.findViewById(R.id.item_cfca_im_status);
        TextView cfca_tv_status = view.findViewById(R.id.item_cfca_tv_status);
        TextView cfca_tv_name = view.findViewById(R.id.item_cfca_tv_name);
        TextView cfca_tv_id = view.findViewById(R.id.item_cfca_tv_id);
        cfca_tv_id.setText(baoDatas.packCode);
        cfca_tv_name.setText(baoDatas.packName);
        cfca_tv_status.setText("未解密 ");
        cfca_tv_status.setTextColor(Color.parseColor("#9cbbff"));
        mapIv.put(i, cfca_im);
        mapTv.put(i, cfca_tv_status);
        cfca_bao.addView(view);
    }

    private void updataPack(int i, int status) {
        // Restyles row i: 0 not decrypted, 1 decrypting, 2 failed, 3 succeeded; other codes change
        // nothing. A missing row only shows a toast.
        if (mapTv.get(i) == null || mapIv.get(i) == null) {
            Tools.ShowToast("获取解密信息失败");
            return;
        }
        ImageView cfca_im = null;
        TextView cfca_tv_status = null;
        cfca_im = mapIv.get(i);
        cfca_tv_status = mapTv.get(i);
        switch (status) {
            case 0:
                cfca_im.setBackgroundResource(R.drawable.icon_normaling);
                cfca_tv_status.setText("未解密 ");
                cfca_tv_status.setTextColor(Color.parseColor("#9cbbff"));
                break;
            case 1:
                cfca_im.setBackgroundResource(R.drawable.icon_loading);
                cfca_tv_status.setText("解密中 ");
                cfca_tv_status.setTextColor(Color.parseColor("#4192e3"));
                break;
            case 2:
                cfca_im.setBackgroundResource(R.drawable.icon_failed);
                cfca_tv_status.setText("解密失败");
                cfca_tv_status.setTextColor(Color.parseColor("#262a3b"));
                break;
            case 3:
                cfca_im.setBackgroundResource(R.drawable.icon_successful);
                cfca_tv_status.setText("解密成功");
                cfca_tv_status.setTextColor(Color.parseColor("#f55064"));
                break;
            default:
                break;
        }
    }

    private String stringIn(String node, String xmlStatr, String xmlEnd) {
        // Returns the text after the first xmlStatr up to the next xmlEnd, or to the end of node
        // if none follows; "" if xmlStatr is absent. The xmlEnd search starts at xmlStatr's own
        // position. Example: node "<a x=1>b" with "x" and ">" gives "=1"; an empty xmlStatr gives
        // the prefix before xmlEnd.
        String result = "";
        if (node.contains(xmlStatr)) {
            int indexOfStatr = node.indexOf(xmlStatr) + xmlStatr.length();
            int indexOfea = node.indexOf(xmlEnd, node.indexOf(xmlStatr));
            if (indexOfea >= 0) {
                result = node.substring(indexOfStatr, indexOfea);
            } else {
                result = node.substring(indexOfStatr);
            }
        }
        return result;
    }

    private String xmlString(String xml) {
        // Rebuilds the envelope with its encrypted file list replaced by a decrypted one, keeping
        // the text before <BidEnvelop, the root's text from the first "xmlns" to ">", and what
        // follows </encryptFileInfoList> inside the root; text between the root tag and
        // </encryptFileInfoList> is not copied.
        String str = stringIn(xml, "", "<BidEnvelop") + "<BidEnvelop xmlns" + stringIn(xml, "xmlns", ">") + "><decryptFileInfoList>";
        // Example: <?xml version="1.0"?><BidEnvelop
        // xmlns="u"><encryptFileInfoList>…</encryptFileInfoList><x/></BidEnvelop> becomes the same
        // prolog, <BidEnvelop
        // xmlns="u"><decryptFileInfoList>…</decryptFileInfoList><x/></BidEnvelop>.
        String stren = "</decryptFileInfoList>" + stringIn(xml, "</encryptFileInfoList>", "</BidEnvelop>") + "</BidEnvelop>";
        StringBuilder sb = new StringBuilder();
        // Each entry writes fileID, type, decryptKey, oriFileMd5 and an empty oriFileSignValue;
        // null or empty values become self-closing tags, and decryptKey is left out when
        // mingwenList is empty.
        for (int i = 0; i < beList.size(); i++) {
            sb.append("<decryptFileInfo>");
            if (beList.get(i).fileID != null && !"".equals(beList.get(i).fileID)) {
                sb.append("<fileID>");
                sb.append(beList.get(i).fileID);
                sb.append("</fileID>");
            } else {
                sb.append("<fileID />");
            }
            if (beList.get(i).type != null && !"".equals(beList.get(i).type)) {
                sb.append("<type>");
                sb.append(beList.get(i).type);
                sb.append("</type>");
            } else {
                sb.append("<type />");
            }
            // A null list aborts with "" and a failed row; ZSJiemi treats the empty result as
            // failure.
            if (mingwenList == null) {
                if (baostatus) {
                    updataPack(xinfengi, 2);
                }
                Tools.ShowToast("解密失败，请重新选择证书");
                return "";
            } else if (mingwenList.size() > 0) {
                // Keys are matched to files by position i, so mingwenList must hold one entry per
                // beList entry in the same order.
                if (mingwenList.get(i) != null && !"".equals(mingwenList.get(i))) {
                    sb.append("<decryptKey>");
                    sb.append(mingwenList.get(i));
                    sb.append("</decryptKey>");
                } else {
                    sb.append("<decryptKey />");
                }
            }
            if (beList.get(i).oriFileMd5 != null && !"".equals(beList.get(i).oriFileMd5)) {
                sb.append("<oriFileMd5>");
                sb.append(beList.get(i).oriFileMd5);
                sb.append("</oriFileMd5>");
            } else {
                sb.append("<oriFileMd5 />");
            }
            sb.append("<oriFileSignValue />");
            sb.append("</decryptFileInfo>");
        }
        return str + sb.toString() + stren;
    }

    //证书解密
    private void ZSJiemi(String xmlstring) {
        // Keys are decrypted only when the certificate's key usage includes encryption; otherwise
        // mingwenList stays empty and the XML sent carries no keys.
        String jiemimingwen = "";
        for (int i = 0; i < beList.size(); i++) {
            try {
                if (jmCertificate.getKeyUsage() == CFCAPublicConstant.KEY_USAGE.USAGE_ENCRYPT
                        || jmCertificate.getKeyUsage() == CFCAPublicConstant.KEY_USAGE.USAGE_SIGN_AND_ENCRYPT) {
                    String ciphertext = beList.get(i).encryptKey;
                    String mingwen = scap.envelopeDecryptMessage(pin, ciphertext, jmCertificate);
                    // The SCAP result is read as Base64 of UTF-8 text; if that decodes to empty
                    // text the undecoded result is stored. A failure on any file marks the pack
                    // failed and returns, so no request is sent and later packs are not tried.
                    jiemimingwen = new String(Base64.decode(mingwen, Base64.NO_WRAP), "utf-8");
                    if (StringUtils.isEmpty(jiemimingwen)) {
                        this.mingwenList.add(mingwen);
                    } else {
                        this.mingwenList.add(jiemimingwen);
                    }
                }
            } catch (Exception e) {
                Tools.ShowToast("密文解密异常");
                PrintUtils.printStackTrace(e);
                if (baostatus) {
                    updataPack(xinfengi, 2);
                }
                return;
            }
        }
        // Set before posting so the setDecryptedInfo reply is handled as step 4.
        jindu = 4;
        String Str = xmlString(xmlstring);
        // An empty string from xmlString means the build was aborted.
        if (Str.length() > 0) {
            RequestBody jiemi = new FormBody.Builder()
                    .add("tenderNoNumber", jmbaoBase.tenderNoNumber)
                    .add("userName", bScapBase.userName)
                    .add("QRCodeType", bScapBase.QRCodeType)
                    .add("orgCode", bScapBase.orgCode)
                    .add("IdNumber", bScapBase.IdNumber)
                    .add("password", "")
                    .add("accessToken", bScapBase.accessToken)
                    .add("TId", bScapBase.TId)
                    .add("stageId", jmbaoBase.packList.get(xinfengi).stageId)
                    .add("stageType", "01")
                    .add("openStageType", "00")
                    .add("decryptedInfo", Str)
                    .build();

            OKHTTP3(jiemi, "setDecryptedInfo");
        } else {
            Tools.ShowToast("解密失败");
            if (baostatus) {
                updataPack(xinfengi, 2);
            }
        }
    }

    private void xmlJiexi(String xml) {
        // A parse error marks the pack failed and ends the run at this pack, since nothing further
        // is requested.
        try {
            SAXParserFactory factory = SAXParserFactory.newInstance();
            SAXParser parser = factory.newSAXParser();
            XMLReader reader = parser.getXMLReader();
            // Do not resolve external entities in server-supplied XML
            try {
                reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
                reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (SAXException ignored) {
            }
            ContentHandler handler = new ContentHandler();
            reader.setContentHandler(handler);
            InputSource is = new InputSource(new StringReader(xml));
            reader.parse(is);

        } catch (Exception e) {
            Tools.ShowToast("xml解析失败");
            PrintUtils.printStackTrace(e);
            if (baostatus) {
                updataPack(xinfengi, 2);
            }
            return;
        }

        // Keys are cleared per pack so indexes line up with this envelope only. Decryption only
        // runs once parsing succeeded.
        mingwenList.clear();
        // The raw XML text is passed on because xmlString cuts the pieces it keeps out of the
        // text.
        ZSJiemi(xml);
    }

    //网络请求
    private void OKHTTP3(RequestBody body, String postServer) {
        // Posts to the service URL with the method name as the query string, e.g.
        // "?getBidEnvelope", using a new OkHttpClient per call. A network failure only shows a
        // toast and leaves jindu and the pack row unchanged.
        Request request = new Request.Builder()
                .url(BiddingSetGetKeyActivity.scapurlStr + "?" + postServer)
                .post(body)
                .build();
        OkHttpClient client = new OkHttpClient();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Tools.ShowToast("网络连接失败，请检查您的网络");
                LogUtil.d(TAG, "onFailure: " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Message message = new Message();
                // The body is read on OkHttp's background thread and handed to handler, so the
                // step methods run on the main thread; any HTTP status gets through.
                String result = response.body().string();
                message.what = 1;
                message.obj = result;
                handler.sendMessage(message);
            }
        });
    }


    private void shezhiJieni() {
        // Step 2: tells the server decryption has started; with jindu 2, set by the PIN dialog,
        // the reply leads to jiemi2.
        RequestBody body = new FormBody.Builder()
                .add("QRCodeType", bScapBase.QRCodeType)
                .add("userName", bScapBase.userName)
                .add("accessToken", bScapBase.accessToken)
                .add("TId", bScapBase.TId)
                .add("decryptIsStarted", "01")
                .build();
        OKHTTP3(body, "setDecryptIsStarted");

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The returned position selects index 2n+1 of the SCAP list, adopted only when that
        // certificate's subject DN equals the returned SubjectDN.
        if (requestCode == 1 && resultCode == 1) {
            ArrayList<String> list;
            list = new ArrayList<>();
            List<CFCACertificate> list1 = scap.getCertificates();
            String intExtra = data.getStringExtra("position");
            String stringExtra = data.getStringExtra("SubjectDN");
            if (intExtra != null && !"".equals(intExtra) && stringExtra != null && !"".equals(stringExtra)) {
                if (stringExtra.equals(list1.get(Integer.parseInt(intExtra) * 2 + 1).getSubjectDN())) {
                    try {
                        jmCertificate = list1.get(Integer.parseInt(intExtra) * 2 + 1);
                    } catch (Exception e) {
                        PrintUtils.printStackTrace(e);
                    }

                    // The label is cut from the CN as in initData, while the match above compared
                    // the full DN.
                    String subjectDN = jmCertificate.getSubjectCN();
                    int from = subjectDN.indexOf("@") + 1;
                    int to = subjectDN.indexOf("@", from);
                    String substring = to < 0 ? subjectDN.substring(from) : subjectDN.substring(from, to);
                    zhengshu_tv.setText(substring);
                }
            }
        }
        // Runs for every result, including a cancelled pick, so the pack info is fetched again and
        // the rows are rebuilt in the not-decrypted state.
        BidGetBaojian();
    }
}
