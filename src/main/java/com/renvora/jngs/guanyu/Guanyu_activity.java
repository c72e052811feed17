/*
 * Shows the about screen: the installed version name is written into a text view with a "v"
 * prefix, and five text views each open a fixed web page in WorkFlowWebActivity through openWeb,
 * which drops taps that ButtonUtils reports as a fast double click.
 */
package com.renvora.jngs.guanyu;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.renvora.sdny.citiao.common.BaseAppCompatActivity;
import com.renvora.sdny.citiao.utils.ButtonUtils;
import com.renvora.sdnysqclient.R;
import com.renvora.workflow.WorkFlowWebActivity;

public class Guanyu_activity extends BaseAppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guanyu_activity);

		PrepareComponents();
		SetAppTitle("关于");
		TextView banbenText = (TextView) this.findViewById(R.id.banben_text);
		PackageManager pm = this.getPackageManager();
		PackageInfo pi;
		try {
			// Flag 0 asks only for basic package data; any exception here leaves the version text
			// as the layout defined it.
			pi = pm.getPackageInfo(getPackageName(), 0);
			String pkgName = pi.versionName;// 获取版本名称
			banbenText.setText("v"+pkgName);
		} catch (Exception e) {
		}

		getView(R.id.txt_zcxy).setOnClickListener(observer -> {
			openWeb("https://mobile.example/wechatdata/#/pages/help/user_privacy_agreement?xxlx=1");

		});
		getView(R.id.tv_hyfwxy).setOnClickListener(observer -> {
			openWeb("https://mobile.example/wechatdata/#/pages/zhengshu_goumai/huiyuan_agreement");
		});
		getView(R.id.tv_yszc).setOnClickListener(observer -> {
			openWeb("https://mobile.example/wechatdata/#/pages/help/user_privacy_agreement?xxlx=3");
		});
		getView(R.id.tv_sjqd).setOnClickListener(observer -> {
			openWeb("https://mobile.example/wechatdata/#/pages/help/preinfomation_list");
		});
		getView(R.id.tv_third).setOnClickListener(observer -> {
			openWeb("https://mobile.example/wechatdata/#/pages/help/thirdsdk_detail");
		});

	}

	/**
	 * 打开网页
	 * */
	private void openWeb(String url) {
		// A tap rejected as a fast double click opens nothing, so quick repeated taps do not stack
		// two web pages.
		if (!ButtonUtils.isFastDoubleClick()) {
			Intent it = new Intent(this, WorkFlowWebActivity.class);
			it.putExtra("url", url);
			this.startActivity(it);
		}
	}
}
