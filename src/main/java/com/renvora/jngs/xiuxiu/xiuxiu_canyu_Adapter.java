/*
 * Backs a list of participation entries under one xiuxiu post. Each row is one of two kinds. An
 * invite row opens the participation dialog. A participant row shows the nickname, tags, like
 * count, amount, content and avatar, plus a like button. Likes and participation each follow the
 * same path: a MyDialog choice, then an async request object, then a Handler that shows a toast.
 * On success that Handler broadcasts BROADCAST_SHUAXINXIUXIU so the owning screen can reload. The
 * like rules read three things: the caller-owned dianzanhashmap, the public isend flag and the
 * static Xiuxiu_Activity.iscanyu flag.
 */
package com.renvora.jngs.xiuxiu;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvora.jngs.activity.MyDialog_canyuxiuxiu;
import com.renvora.jngs.util.ImageLoader;
import com.renvora.jngs.util.YuanView;
import com.renvora.plat.activity.MyDialog;
import com.renvora.plat.util.ImageUtils;
import com.renvora.plat.util.ResourceUtils;
import com.renvora.plat.util.Tools;
import com.renvora.sdny.fabuwuzi.singlefanhuidata;
import com.renvora.sdny.myfensi.DownLoadPic_fensitouxiang;
import com.renvora.sdny.shangquanhuodong.singlexiuxiudata;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;
import java.util.HashMap;

public class xiuxiu_canyu_Adapter extends BaseAdapter {
	private Context mContext;
	public Dialog progressDialog = null;
	public ArrayList<singlexiuxiucanyudata> appList = new ArrayList<singlexiuxiucanyudata>();
	/**
	 * Public and set from outside; while true, tapping a like button only shows the "activity
	 * ended" toast and sends nothing.
	 */
	public boolean isend = false;
	/**
	 * Only its keys are read here: the ids of entries the current user has liked. Any entry at all
	 * blocks further likes, so one user likes at most one participant.
	 */
	private HashMap<String, String> dianzanhashmap = new HashMap<>();
	/**
	 * Post details: xx_type picks the participation dialog type and whether amounts are shown, and
	 * id is sent as pid when participating.
	 */
	private singlexiuxiudata xiuxiuxiangqing = new singlexiuxiudata();

	/**
	 * Keeps the caller's list and map objects rather than copies, so changes the caller makes show
	 * up on the next getView.
	 */
	public xiuxiu_canyu_Adapter(Context context,
			ArrayList<singlexiuxiucanyudata> appList,
			singlexiuxiudata xiuxiuxiangqing,
			HashMap<String, String> dianzanhashmap) {
		this.mContext = context;
		this.appList = appList;
		this.imageLoader = ImageLoader.getInstance();
		this.dianzanhashmap = dianzanhashmap;
		this.xiuxiuxiangqing = xiuxiuxiangqing;
	}

	@Override
	public int getCount() {
		return appList.size();
	}

	@Override
	public Object getItem(int position) {
		return appList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Inflates a fresh view on every call and ignores convertView; the layout depends on the
	 * item's xx_iscanyu value.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		final singlexiuxiucanyudata itemData = appList.get(position);

		View view;
		// "0" selects the invite layout, whose only behaviour is opening the participation dialog;
		// any other value renders the item as a participant.
		if (itemData.xx_iscanyu.equals("0")) {
			view = LayoutInflater.from(mContext).inflate(
					R.layout.xiuxiu_yaocanyu_item, parent, false);
			LinearLayout canyul = (LinearLayout) view
					.findViewById(R.id.canyu_l);
			canyul.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// An empty xx_type blocks participation with a toast, types "0" to "2" open
					// the dialog with that numeric type, and any other value does nothing.
					if (xiuxiuxiangqing.xx_type.equals("")) {
						Tools.ShowToast("暂时无法参与！");
					} else if (xiuxiuxiangqing.xx_type.equals("0")) {
						Mydialog_canyu("参与", "取消", 0);
					} else if (xiuxiuxiangqing.xx_type.equals("1")) {
						Mydialog_canyu("参与", "取消", 1);
					} else if (xiuxiuxiangqing.xx_type.equals("2")) {
						Mydialog_canyu("参与", "取消", 2);
					}
				}
			});
		} else {
			view = LayoutInflater.from(mContext).inflate(
					R.layout.xiuxiu_canyu_item, parent, false);

			ImageView touxiang_img = (ImageView) view
					.findViewById(R.id.touxiang_img);
			ImageView dianzan_img = (ImageView) view
					.findViewById(R.id.dianzan_img);
			TextView dianzanshu_text = (TextView) view
					.findViewById(R.id.dianzanshu_text);
			TextView xingming_top = (TextView) view
					.findViewById(R.id.xingming_top);
			TextView xingming = (TextView) view.findViewById(R.id.xingming_text);
			YuanView yuan_view = (YuanView) view.findViewById(R.id.yuan_view);
			yuan_view.setViewSize(15);
			LinearLayout bqkuang_l = (LinearLayout) view
					.findViewById(R.id.biaoqian_l);

			TextView biaoqian_text = (TextView) view
					.findViewById(R.id.biaoqian_text);
			TextView jine = (TextView) view.findViewById(R.id.jine_text);
			TextView neirong = (TextView) view.findViewById(R.id.neirong_text);
			// An empty count is written back into the item as "0", so the data itself is
			// normalized, not just the display.
			if (itemData.xx_rep_dzcount.equals("")) {
				itemData.xx_rep_dzcount = "0";
			}
			dianzanshu_text.setText(itemData.xx_rep_dzcount);
			// Shows the first character of the nickname in the placeholder; an empty nickname is
			// skipped so substring(0, 1) cannot throw.
			if (itemData.usr_nicheng.length() > 0) {
				xingming_top.setText(itemData.usr_nicheng.substring(0, 1));
			}
			xingming.setText(itemData.usr_nicheng);
			if (!"".equals(itemData.usertags)) {
				bqkuang_l.setVisibility(View.VISIBLE);
				biaoqian_text.setText(itemData.usertags);
			} else {
				bqkuang_l.setVisibility(View.GONE);
			}
			// The icon shows the liked state when this entry's id is among the map's keys,
			// whichever status was chosen.
			if (dianzanhashmap.containsKey(itemData.id)) {
				dianzan_img.setBackgroundResource(R.drawable.yizan_xiuxiu);
			} else {
				dianzan_img.setBackgroundResource(R.drawable.dianzan_xiuxiu);
			}
			dianzan_img.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (isend) {
						Tools.ShowToast("活动已结束！");
					} else {
						// A non-empty map means the user already liked someone; the toast only
						// differs in whether that someone is this entry.
						if (dianzanhashmap.size() > 0) {
							if (dianzanhashmap.containsKey(itemData.id)) {
								Tools.ShowToast("您已经赞过他，不可重复点赞！");
							} else {
								Tools.ShowToast("您已赞过其他人！！");
							}
						} else {
							Mydialog_dianzan("选择点赞类型", "一般", "良好", itemData.id);
						}
					}
				}
			});
			// Amounts only appear for type "0", matching Mydialog_canyu, where only type 0 sends
			// the entered money.
			if ("0".equals(xiuxiuxiangqing.xx_type)) {
				jine.setVisibility(View.VISIBLE);
				jine.setText("金额:" + itemData.xx_rep_money);
			} else {
				jine.setVisibility(View.GONE);
			}
			neirong.setText("内容:" + itemData.xx_rep_content);
			// On a memory-cache hit the bitmap is rounded and shown at once. Otherwise a
			// DownLoadPic_fensitouxiang task is given the image view, the YuanView and the
			// initial-letter text.
			if (!itemData.normal_img.equals("")) {
				String imgurl = "https://app.example/" + itemData.normal_img;
				Bitmap map = imageLoader.getBitmapFromMemoryCache(imgurl);
				if (map != null) {
					touxiang_img.setVisibility(View.VISIBLE);
					touxiang_img.setImageBitmap(ImageUtils
							.getRoundedCornerBitmap(map, 1000f));
				} else {
					DownLoadPic_fensitouxiang task = new DownLoadPic_fensitouxiang(
							mContext, imageLoader, imgurl, touxiang_img,
							yuan_view, xingming_top);
					task.execute();
				}

			}
		}
		view.setTag(itemData);

		return view;
	}

	private ImageLoader imageLoader;

	/**
	 * 点赞
	 */

	private void Xiuxiudianzan(String canyuid, String dzstatus) {
		setxiuxiudianzandatas setxiuxiudianzandatas = new setxiuxiudianzandatas();
		setxiuxiudianzandatas.dataHandler = dianzanHandler;
		setxiuxiudianzandatas.canyuid = canyuid;
		setxiuxiudianzandatas.dzstatus = dzstatus;
		setxiuxiudianzandatas.RunDataAsync();
	}

	/**
	 * The no-argument Handler binds to the looper of the thread that builds the adapter. arg1 == 0
	 * means msg.obj holds a singlefanhuidata, and an id above 0 counts as success. The map is not
	 * updated here; the broadcast is what lets the screen refresh.
	 */
	private Handler dianzanHandler = new Handler() {
		public void handleMessage(Message msg) {
			closeProgressDialog();
			if (msg.arg1 == 0) {
				singlefanhuidata dataJson = (singlefanhuidata) msg.obj;
				if (dataJson.id > 0) {
					Tools.ShowToast("点赞成功！");
					Tools.SendBroadCast(mContext, "BROADCAST_SHUAXINXIUXIU");
				} else {
					Tools.ShowToast("点赞失败，请返回重试！");
				}
			} else {
				Tools.ShowToast("点赞失败，请返回重试！");
			}
		}
	};

	/**
	 * 参与秀秀
	 * 
	 * @param money
	 */

	private void canyuxiuxiu(String money, String content) {
		// The static participation flag is checked before any request, so a repeat attempt never
		// reaches the server.
		if (Xiuxiu_Activity.iscanyu) {
			Tools.ShowToast("您已参与过此秀秀，不可重复参与!");
		} else {
			// canyuHandler closes this dialog when the result arrives, whether it succeeds or
			// fails.
			showProgressDialog("参与中，请稍后...");
			setxiuxiucanyudatas setxiuxiucanyudatas = new setxiuxiucanyudatas();
			setxiuxiucanyudatas.dataHandler = canyuHandler;
			setxiuxiucanyudatas.pid = xiuxiuxiangqing.id;
			setxiuxiucanyudatas.money = money;
			setxiuxiucanyudatas.content = content;
			setxiuxiucanyudatas.RunDataAsync();
		}
	}

	/**
	 * Same result contract as dianzanHandler: arg1 == 0 and id > 0 mean success, and success
	 * triggers the refresh broadcast.
	 */
	private Handler canyuHandler = new Handler() {
		public void handleMessage(Message msg) {
			closeProgressDialog();
			if (msg.arg1 == 0) {
				singlefanhuidata dataJson = (singlefanhuidata) msg.obj;
				if (dataJson.id > 0) {
					Tools.ShowToast("参与成功！");
					Tools.SendBroadCast(mContext, "BROADCAST_SHUAXINXIUXIU");
				} else {
					Tools.ShowToast("参与失败，请返回重试！");
				}
			} else {
				Tools.ShowToast("参与失败，请返回重试！");
			}
		}
	};

	/**
	 * 弹出点赞的对话框
	 */

	private void Mydialog_dianzan(String title, String Left, String right,
			final String canyuid) {
		MyDialog mydialog = new MyDialog(mContext, R.style.MyDialog, title,
				Left, right, new MyDialog.DialogClickListener() {

					@Override
					public void onRightBtnClick(Dialog dialog) {
						dialog.dismiss();
						Xiuxiudianzan(canyuid, "1");
					}

					@Override
					public void onLeftBtnClick(Dialog dialog) {
						dialog.dismiss();
						Xiuxiudianzan(canyuid, "0");
					}

					@Override
					public void onguanbiBtnClick(Dialog dialog) {
						dialog.dismiss();
					}
				});
		mydialog.show();
	}

	/**
	 * 弹出详情的对话框
	 */

	private void Mydialog_xiangxi(String title, String Left, String right) {
		MyDialog mydialog = new MyDialog(mContext, R.style.MyDialog, title,
				Left, right, new MyDialog.DialogClickListener() {

					@Override
					public void onRightBtnClick(Dialog dialog) {
						dialog.dismiss();

					}

					@Override
					public void onLeftBtnClick(Dialog dialog) {
						dialog.dismiss();
					}

					@Override
					public void onguanbiBtnClick(Dialog dialog) {
						dialog.dismiss();
					}
				});
		mydialog.show();
	}

	/**
	 * 弹出参与的对话框
	 */

	private void Mydialog_canyu(String title, String Left, final int type) {
		MyDialog_canyuxiuxiu mydialog = new MyDialog_canyuxiuxiu(mContext,
				type, R.style.MyDialog, title, Left,
				new MyDialog_canyuxiuxiu.DialogClickListener() {

					@Override
					public void onLeftBtnClick(Dialog dialog, String money,
											   String content) {
						switch (type) {
							case 0:
								canyuxiuxiu(money, content);
								break;
							case 1:
								canyuxiuxiu("0", content);
								break;
							case 2:
								canyuxiuxiu("0", content);
								break;
							default:
								break;
						}
						dialog.dismiss();
					}

					@Override
					public void onRightBtnClick(Dialog dialog) {
						dialog.dismiss();
					}

					@Override
					public void onguanbiBtnClick(Dialog dialog) {
						dialog.dismiss();
					}
				});
		mydialog.show();
	}

	/**
	 * Overwrites the stored reference, so closeProgressDialog and setProgressMessage only reach
	 * the dialog created last.
	 */
	public void showProgressDialog(String content) {
		progressDialog = Tools.createLoadingDialog(mContext, content);
		progressDialog.show();
	}

	public void closeProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	/**
	 * Does nothing unless the dialog is showing; the text view is found through a resource id
	 * looked up by the name "tipTextView".
	 */
	public void setProgressMessage(String content) {
		if (progressDialog != null && progressDialog.isShowing()) {
			TextView tipTextView = ((TextView) progressDialog
					.findViewById(ResourceUtils.getId(mContext, "tipTextView")));
			tipTextView.setText(content);
		}
	}

}
