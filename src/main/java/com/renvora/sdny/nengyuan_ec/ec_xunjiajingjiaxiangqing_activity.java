/*
 * Shows one inquiry/bidding session passed in through the launching Intent under "xunjiadata",
 * filling six labels and choosing what the result line says. The labels are filled only when that
 * extra is present; otherwise they keep the layout's own text. The result line shows a won state
 * when ylzd1 is "1" and the current user's id is in the comma-separated zb_uid list, and otherwise
 * compares the end time with the device clock.
 */
package com.renvora.sdny.nengyuan_ec;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

import com.renvora.jngs.data.Const;
import com.renvora.jngs.util.AbstractCwdtActivity_toolbar;
import com.renvora.plat.util.PrintUtils;
import com.renvora.sdnysqclient.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class ec_xunjiajingjiaxiangqing_activity extends AbstractCwdtActivity_toolbar {
    //当前数据对象
    private singleecxunjiajingjiadata dangqiandata = new singleecxunjiajingjiadata();
    //region Data
    //控件
    private TextView changcibianhao_text;//场次编号
    private TextView changcimingcheng_text;//场次名称
    private TextView gongsidaima_text;//公司代码
    private TextView fabudanwei_text;//发布单位
    private TextView tongzhileixing_text;//通知类型
    private TextView jieshushijian_text;//结束时间
    //endregion

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The findViewById calls below search this content view, so the layout must be set before
        // them.
        setContentView(R.layout.ec_xunjiajingjiaxiangqing);
        PrepareComponents();

        SetAppTitle("询价竞价详情");

        changcibianhao_text = (TextView) findViewById(R.id.changcibianhao_text);
        changcimingcheng_text = (TextView) findViewById(R.id.changcimingcheng_text);
        gongsidaima_text = (TextView) findViewById(R.id.gongsidaima_text);
        fabudanwei_text = (TextView) findViewById(R.id.fabudanwei_text);
        tongzhileixing_text = (TextView) findViewById(R.id.tongzhileixing_text);
        jieshushijian_text = (TextView) findViewById(R.id.jieshushijian_text);

        singleecxunjiajingjiadata getdata = (singleecxunjiajingjiadata) getIntent().getSerializableExtra("xunjiadata");
        if (getdata != null) {
            dangqiandata = getdata;
            changcibianhao_text.setText("场次编号:" + dangqiandata.ccid);
            changcimingcheng_text.setText("场次名称:" + dangqiandata.ccmc);
            fabudanwei_text.setText("发布单位:" + dangqiandata.hyqc);
            gongsidaima_text.setText("发布单位代码:" + dangqiandata.hydm);
            jieshushijian_text.setText("结束时间:" + dangqiandata.jssj);

            // The ids become map keys so membership is a containsKey test; split does not trim, so
            // "12, 34" yields the key " 34", which will not match an id of "34".
            HashMap<String,String> Ks=new HashMap<String,String>();
            String[] uids = dangqiandata.zb_uid.split(",");
            for (String uid:uids){
                Ks.put(uid,"");
            }
            // Both conditions are needed: ylzd1 "1" with zb_uid "12,34" and user id "34" shows
            // won, while the same list with ylzd1 "0" falls through to the time check.
            if ("1".equals(dangqiandata.ylzd1) && Ks.containsKey(Const.gz_userinfo.id)) {
                //已经中标，报红色
                tongzhileixing_text.setText("中标结果:已中标");
                tongzhileixing_text.setTextColor(Color.parseColor("#EC5351"));
            } else {
                //未中标，根据时间判断，结束时间还没到是场次通知，已经到了就是未中标
                SimpleDateFormat format =   new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss");
                long toJssjMill = 2000;
                try {
                    toJssjMill = format.parse(dangqiandata.jssj).getTime();
                    // Only a current time strictly later than the end time counts as not won; at
                    // or before it the session notice is shown.
                    if(new Date().getTime() > toJssjMill){
                        //结束时间已过,未中标
                        tongzhileixing_text.setText("中标结果:未中标");
                    }else{
                        //结束时间未到,场次通知
                        tongzhileixing_text.setText("通知类型:场次通知");
                    }
                } catch (ParseException e) {
                    PrintUtils.printStackTrace(e);
                    //时间无法解析,按场次通知显示
                    tongzhileixing_text.setText("通知类型:场次通知");
                }

                tongzhileixing_text.setTextColor(Color.parseColor("#666666"));
            }
        }
    }
}
