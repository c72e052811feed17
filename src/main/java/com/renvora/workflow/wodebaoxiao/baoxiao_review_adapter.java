/*
 * Binds reimbursement claim rows through BaseQuickAdapter, with the same fields, tick icon and
 * approval area as the list adapter. The title reads "我的报销" when the claim's uid equals
 * Const.gz_userinfo.id. Tapping the tick toggles the claim's entry in Const.ismap between "0" and
 * "1", with at most 4 selected. The limit is enforced with a static counter that only these taps
 * change; it is never rebuilt from Const.ismap.
 */
package com.renvora.workflow.wodebaoxiao;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvora.jngs.data.Const;
import com.renvora.plat.util.Tools;
import com.renvora.sdnysqclient.R;

import java.util.List;

public class baoxiao_review_adapter extends BaseQuickAdapter<single_baoxiao_list_info ,BaseViewHolder> {

    public baoxiao_review_adapter(int layoutResId, List<single_baoxiao_list_info> data) {
        super(layoutResId, data);
    }
    /**
     * Static, so the count is shared by every instance of this adapter and lives as long as the
     * class; it starts at 0 whatever Const.ismap already holds.
     */
    static int xuanzhong=0;
    @Override
    protected void convert(BaseViewHolder helper, final single_baoxiao_list_info item) {
        // Const.gz_userinfo must be set before binding, since its id is read for every row.
        if(item.getUid().equals(Const.gz_userinfo.id)){
            helper.setText(R.id.app_title, "来自：我的报销");
        }else{
            helper.setText(R.id.app_title, "来自：" + item.getUserName() + "的报销");
        }
        helper.setText(R.id.UserName, item.getUserName());
        helper.setText(R.id.bxje, item.getBxje()+"￥");
        helper.setText(R.id.fpje, item.getFpje()+"￥");
        helper.setText(R.id.departname, item.getDepartname());
        final ImageView isxuan_im = helper.getView(R.id.isxuan_im);
        TextView dayin = helper.getView(R.id.baoxiao_dayin);
        LinearLayout shenpi_l = helper.getView(R.id.shenpi_l);
        //select
        for (String key : Const.ismap.keySet()) {
            if (item.getId().equals(key)) {
                if("1".equals( Const.ismap.get(key))){
                    isxuan_im.setBackgroundResource(R.drawable.xuanzhong_tiwen);
                }else{
                    isxuan_im.setBackgroundResource(R.drawable.weixuanzhong_tiwen);
                }
            }

        }

        isxuan_im.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                for (String key : Const.ismap.keySet()) {
                    if (item.getId().equals(key)) {
                        if("0".equals(Const.ismap.get(key))){
                            // Example: after four taps that selected claims the counter is 4, so a
                            // fifth selection is refused with a toast until one is deselected.
                            if(xuanzhong>=4){
                                Tools.ShowToast("您最多一次只能发起4个报销");
                                return   ;
                            }
                            Const.ismap.put(key, "1");
                            isxuan_im.setBackgroundResource(R.drawable.xuanzhong_tiwen);
                            xuanzhong++;
                        }else{
                            if(xuanzhong<=0){
                                Tools.ShowToast("您一个也没选中,不能再减了");
                                return ;
                            }
                            isxuan_im.setBackgroundResource(R.drawable.weixuanzhong_tiwen);
                            Const.ismap.put(key, "0");
                            xuanzhong--;

                        }
                    }
                }



            }
        });
        dayin.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Tools.ShowToast("打印");
                return   ;
            }
        });
      // The approval area depends only on the global Const.isShenpi flag, not on the row's data.
      if("1".equals(Const.isShenpi)){
            shenpi_l.setVisibility(View.VISIBLE);

      }else{
            shenpi_l.setVisibility(View.GONE);
      }
    }
}
