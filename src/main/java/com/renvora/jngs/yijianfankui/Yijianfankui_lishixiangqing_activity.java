/*
 * Shows one past feedback entry passed in as the "fankuidata" serializable extra: the question,
 * the reply and their formatted times. An empty reply is shown as a placeholder instead of a
 * blank, and the times are the *_gsh fields filled when the history list was parsed.
 */
package com.renvora.jngs.yijianfankui;

import android.os.Bundle;
import android.widget.TextView;

import com.renvora.jngs.util.AbstractCwdtActivity_toolbar;
import com.renvora.sdnysqclient.R;

public class Yijianfankui_lishixiangqing_activity extends AbstractCwdtActivity_toolbar {

	private TextView wenti_text;
	private TextView huifu_text;
	private TextView tiwenshijian_text;
	private TextView huifushijian_text;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fankuiyijian_xiangqing);
		// 创建组件
		PrepareComponents();
		// 设置标题
		SetAppTitle("反馈详情");
		
		wenti_text=(TextView) findViewById(R.id.wenti_text);
		huifu_text=(TextView) findViewById(R.id.huifu_text);
		tiwenshijian_text=(TextView) findViewById(R.id.tiwenshijian_text);
		huifushijian_text=(TextView) findViewById(R.id.huifushijian_text);
		
		singleyijian_Item fankuidata=new singleyijian_Item();
		
	    // getExtras() is dereferenced directly, so this screen must be started with an extras
	    // bundle, as the history list does.
	    if(getIntent().getExtras().get("fankuidata")!=null){
            //获取传过来的数据
	    	fankuidata=(singleyijian_Item) getIntent().getExtras().get("fankuidata");
	    	wenti_text.setText("问题:"+fankuidata.yjcontent);
	    	tiwenshijian_text.setText(fankuidata.yjdt_gsh);
	    	if ("".equals(fankuidata.hfcontent)) {
	    		huifu_text.setText("回复:"+"暂无回复");
			}else{
				huifu_text.setText("回复:"+fankuidata.hfcontent);
			}
	    	huifushijian_text.setText(fankuidata.hfdt_gsh);
        }
	}
}
