/*
 * Screen for composing and sending a notice with a title, content and recipients. Both send
 * buttons share one listener. It checks in turn that recipients, a title and content are present,
 * then calls sendNotify. sendNotify runs sgySendNoticeSend on a background thread with the title,
 * content and jieshourenid. sendingHandler, on the main thread, re-enables the buttons; on success
 * it sets RESULT_OK, broadcasts BRODCAST_SEND_NOTICE_OK and finishes, which returns control to the
 * caller's onActivityResult. The recipient strings are shared by result handling, display and
 * validation.
 */
package com.renvora.jngs.tongzhi;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.renvora.jngs.util.AbstractCwdtActivity_toolbar;
import com.renvora.plat.util.Tools;
import com.renvora.sdnysqclient.R;

import java.util.HashMap;

/**
 * 新建通知界面。
 */
public class NewNotifyActivity extends AbstractCwdtActivity_toolbar {

	private EditText tv_noticeTitle;//内容标题
	private EditText tv_noticeContent;//内容

	private Button btnSend;//发送按钮
	private Button btnfasong;//发送
	private Button butadd;//添加

	private ProgressDialog progressDialog;

	/**
	 * Recipient ids sent as navids; the send is refused while this is empty.
	 */
	private String jieshourenid = "";//id
	String recieverString = "";//姓名
	private String strTitle = "";
	private String strContent = "";
    /**
     * Copy of the recipient names shown by run1's dialog; jieshou holds the same names split
     * apart.
     */
    private String jieshouren;
	private String[] jieshou;

	private TextView tv_jieshou;
	public static String BRODCAST_SEND_NOTICE_OK = "BRODCAST_SEND_NOTICE_OK";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.localnotifyactivity1);
		prevButtonInit();
		PrepareComponents();
        SetAppTitle("发送通知");
        btn_TopLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
		tv_noticeTitle = ((EditText) findViewById(R.id.txt_notifytitle));
		tv_noticeContent = ((EditText) findViewById(R.id.txt_notifycontent));
		btnSend = findViewById(R.id.editbutton);//发送按钮
		btnfasong = findViewById(R.id.确认报名);

        btnSend.setVisibility(View.VISIBLE);
        right_btn.setText("发送");


		// Both buttons share one listener, so they validate and send the same way.
		btnfasong.setOnClickListener(notifySendClickListener);
		btnSend.setOnClickListener(notifySendClickListener);

		tv_jieshou = ((TextView)findViewById(R.id.txt_jieshou));
		// Tapping the recipient field shows the current names in a dialog.
		tv_jieshou.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				run1();
			}
		});

		butadd = findViewById(R.id.notifyadduser);
		butadd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});

	}

	private void run1(){
		AlertDialog.Builder builder = new AlertDialog.Builder(NewNotifyActivity.this);
		builder.setTitle("已选中项(无排序)：");
		builder.setMessage(jieshouren);
		builder.setPositiveButton("关闭", null);
		builder.setCancelable(true);
		builder.create().show();
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Handled only for request code 1 with non-null data: the recipient display is rebuilt
		// before the names are copied and split.
		if (requestCode == 1 && data!=null) {
			data.getExtras();
			//显示接收的值；
			showSelectedInfos();

            jieshouren = recieverString;
            // split takes a regex, so the bar is escaped; "A|B" gives {"A", "B"}.
            jieshou = jieshouren.split("\\|");
		}
	}

    private void showSelectedInfos() {
        // Resets the displayed text and both recipient strings before the names are shown again.
        tv_jieshou.setText("");
        recieverString = "";
        jieshourenid = "";

        String phone = "";
        if(phone.length() > 0){
            jieshourenid = jieshourenid.substring(1);
            recieverString = recieverString.substring(1);
        }
        tv_jieshou.setText(recieverString);
    }



    public View.OnClickListener notifySendClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
			strTitle = tv_noticeTitle.getText().toString();
			strContent = tv_noticeContent.getText().toString();

			// Checks run in order: recipients, then title, then content. The first one that fails
			// shows its toast and stops, so each tap shows at most one message.
			if (tv_jieshou.getText().toString().length() == 0 || jieshourenid.equals("")) {
				showinfo("请添加接收人");
				return;
			}
			if (strTitle.length() == 0) {
				showinfo("请输入标题信息");
				return;
			}
			if (strContent.length() == 0) {
				showinfo("请输入正文信息");
				return;
			}
			sendNotify();
		}
	};

	// 私有函数
	private void sendNotify() {
		showProgressDialog();
		// Both send buttons stay unclickable until sendingHandler runs, so a second tap cannot
		// start a parallel send.
		btnSend.setClickable(false);
		btnfasong.setClickable(false);
		new Thread(new Runnable() {
			@Override
			public void run() {
				sgySendNoticeSend runnable = new sgySendNoticeSend();
				runnable.navcontent = strContent;
				runnable.navtitle = strTitle;
				runnable.navids = jieshourenid;
				boolean success = runnable.RunData();
				// what is 1 for success and 0 for failure, the reverse of the delete convention in
				// LocalNotifySend.
				int msgTag = success ? 1 : 0;
				Message msg = sendingHandler.obtainMessage();
				msg.what = msgTag;
				msg.sendToTarget();
			}
		}).start();
	}

	private Handler sendingHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
			btnSend.setClickable(true);
			btnfasong.setClickable(true);
			if (msg.what == 1) {
				showinfo("通知信息发送成功！");
				// RESULT_OK is set before finish so the caller's onActivityResult receives it;
				// LocalNotifySend reloads on request code 1.
				NewNotifyActivity.this.setResult(RESULT_OK);
				HashMap<String, String> map = new HashMap<String, String>();
				Tools.SendBroadCast(NewNotifyActivity.this, BRODCAST_SEND_NOTICE_OK, map);
				finish();
			} else {
				showinfo("通知信息发送失败！");
			}
		}
	};

	private void showinfo(String id) {
		Toast.makeText(NewNotifyActivity.this, id, Toast.LENGTH_LONG).show();
	}

	private void showProgressDialog() {
		// Each call creates a new dialog and stores it so sendingHandler can dismiss it.
		// Cancelling it, by back or by its button, does not stop the send thread.
		progressDialog = new ProgressDialog(NewNotifyActivity.this);
		progressDialog.setTitle("加载");
		progressDialog.setMessage("...");
		progressDialog.setCancelable(true);
		progressDialog.setButton("后台执行", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				progressDialog.cancel();
			}
		});
		progressDialog.show();
	}

	private void prevButtonInit() {
		// Must run after setContentView, because it looks up quxiaobutton in the loaded layout.
		Button btnUp = (Button) findViewById(R.id.quxiaobutton);

		btnUp.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_action_previous_item));
		
		btnUp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		btnUp.setVisibility(View.VISIBLE);
	}
}
