/*
 * Drives a two-level list of groups (singlezongzuData) and their people (singlelianxirenData),
 * where both kinds of row carry a check icon. The selection lives in three public maps shared by
 * every row listener. yixuanren maps each picked person's id to their name. group_xuanzhong maps
 * an office_id to the group positions, as strings, whose children are all picked, and
 * group_zhankai maps an office_id to the positions with at least one picked child. Ticking a child
 * or a group updates these maps and calls notifyDataSetChanged, so every row is redrawn from the
 * maps rather than keeping its own state.
 */
package com.renvora.tongxunluxuanze;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bangongoa.yuxin.gongzuoliu.R;
import com.renvora.plat.util.PrintUtils;
import com.renvora.plat.util.Tools;
import com.renvora.tongxunlu.YuanView;
import com.renvora.tongxunlu.singlelianxirenData;
import com.renvora.tongxunlu.singlezongzuData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class zuzhijigoulistAdapter_xuanze extends BaseExpandableListAdapter {
	protected LayoutInflater inflater;
	protected ArrayList<singlezongzuData> list;
	protected Context context;
	public HashMap<String, String> yixuanren = new HashMap<String, String>();
	/**
	 * The lists hold positions, not ids, so they refer to groups by their place in the current
	 * list.
	 */
	public HashMap<String, ArrayList<String>> group_xuanzhong = new HashMap<String, ArrayList<String>>();
	public HashMap<String, ArrayList<String>> group_zhankai = new HashMap<String, ArrayList<String>>();

	public zuzhijigoulistAdapter_xuanze(Context context,
			ArrayList<singlezongzuData> list) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.list = list;
	}

	public void setList(ArrayList<singlezongzuData> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return list.get(groupPosition).zuData.get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return list.get(groupPosition).zuData.size();
	}

	/**
	 * Builds a fresh id-to-name map of one group's children on each call; duplicate ids collapse
	 * into one key, so its size can be smaller than the child count.
	 */
	public HashMap<String, String> getgrouphasmap(int groupPosition) {
		HashMap<String, String> hasmap = new HashMap<String, String>();
		int child_size = list.get(groupPosition).zuData.size();
		for (int i = 0; i < child_size; i++) {
			hasmap.put(list.get(groupPosition).zuData.get(i).id,
					list.get(groupPosition).zuData.get(i).name);
		}
		return hasmap;
	}

	/**
	 * Returns the index of the first group whose upper-cased name starts with the character whose
	 * code is section, or -1 if there is none; passing 'A' matches a group named "apple".
	 */
	public int getPositionForSection(int section) {
		for (int i = 0; i < getGroupCount(); i++) {
			if (list.get(i).zuname.toUpperCase().charAt(0) == section)
				return i;
		}
		return -1;
	}

	@Override
	public View getChildView(final int groupPosition,
			final int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		final singlelianxirenData ssd = list.get(
				groupPosition).zuData.get(childPosition);
		final singlezongzuData group_ssd = list
				.get(groupPosition);
		// A new row is inflated on every call and convertView is not reused, so each bind attaches
		// a fresh listener to a fresh checkbox.
		convertView = inflater.inflate(
				R.layout.zuzhijiegou_children_item_xuanze, null);
		convertView.findViewById(R.id.fengexian);
		TextView nametext = (TextView) convertView.findViewById(R.id.name);
		TextView xingtext = (TextView) convertView.findViewById(R.id.xing_text);

		YuanView xingview = (YuanView) convertView.findViewById(R.id.xing_view);

		final CheckBox checkbox = (CheckBox) convertView
				.findViewById(R.id.checkbox_child);
		Drawable drawable2 = convertView.getResources().getDrawable(
				R.drawable.mail_duoxuan);
		drawable2.setBounds(0, 0, Tools.dip2px(context, 25),
				Tools.dip2px(context, 25));// 必须设置图片大小，否则不显示
		checkbox.setCompoundDrawables(null, null, drawable2, null);// 画在右边

		// The tick is set before the listener is attached, so setting it here cannot fire the
		// callback below.
		if (yixuanren.containsKey(ssd.id)) {
			checkbox.setChecked(true);
		} else {
			checkbox.setChecked(false);
		}

		checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked == true) {
					if (!yixuanren.containsKey(ssd.id)) {
						yixuanren.put(ssd.id, ssd.name);
					}

					Iterator<String> ier = getgrouphasmap(groupPosition)
							.keySet().iterator();
					int numall = 0;
					int numnow = getgrouphasmap(groupPosition).size();
					while (ier.hasNext()) {
						String key = ier.next();
						if (yixuanren.containsKey(key)) {
							numall++;
						}
					}
					// All of the group's distinct ids are picked. Example: in a group of 3 with 2
					// already picked, ticking the third gives numall 3 == numnow 3, so the
					// position is recorded as fully picked.
					if (numnow == numall) {
						ArrayList<String> mList = new ArrayList<String>();
						mList.add(String.valueOf(groupPosition));
						// If the office already has a list, the position is appended to that same
						// list object without duplicates; otherwise the new one-element list is
						// stored.
						if (group_xuanzhong.get(ssd.office_id) != null) {
							mList = group_xuanzhong.get(ssd.office_id);
							if (!mList.contains(String.valueOf(groupPosition))) {
								mList.add(String.valueOf(groupPosition));
							}
						}
						group_xuanzhong.put(ssd.office_id, mList);

					} else {
						// Not all selected: this group position is taken out of the list for this
						// office_id.
						ArrayList<String> mList = new ArrayList<String>();
						if (group_xuanzhong.get(ssd.office_id) != null) {
							mList = group_xuanzhong.get(ssd.office_id);
							mList.remove(String.valueOf(groupPosition));
						}
						group_xuanzhong.put(ssd.office_id, mList);
					}

					// Any tick on a child records the group position once in group_zhankai for
					// this office.
					ArrayList<String> mList = new ArrayList<String>();
					if (group_zhankai.get(ssd.office_id) != null) {
						mList = group_zhankai.get(ssd.office_id);
						if (!mList.contains(String.valueOf(groupPosition))) {
							mList.add(String.valueOf(groupPosition));
						}
					} else {
						mList.add(String.valueOf(groupPosition));
					}
					group_zhankai.put(ssd.office_id, mList);

				} else {
					// Unticking a child always removes the group from the fully-picked list, since
					// this child is now missing from it.
					if (yixuanren.containsKey(ssd.id)) {
						yixuanren.remove(ssd.id);
					}
					ArrayList<String> mList = new ArrayList<String>();
					if (group_xuanzhong.get(ssd.office_id) != null) {
						mList = group_xuanzhong.get(ssd.office_id);
						if (mList.contains(String.valueOf(groupPosition))) {
							mList.remove(String.valueOf(groupPosition));
						}
					}
					group_xuanzhong.put(ssd.office_id, mList);

					// Counts the group's children still picked; only when none are left is the
					// position dropped from group_zhankai. Example: in a group of 3 with 1 picked,
					// unticking that one gives numall 0.
					Iterator<String> ier = getgrouphasmap(groupPosition)
							.keySet().iterator();
					int numall = 0;
					getgrouphasmap(groupPosition).size();
					while (ier.hasNext()) {
						String key = ier.next();
						if (yixuanren.containsKey(key)) {
							numall++;
						}
					}
					if (numall == 0) {
						ArrayList<String> mList1 = new ArrayList<String>();
						if (group_zhankai.get(ssd.office_id) != null) {
							mList1 = group_zhankai.get(ssd.office_id);
							if (mList1.contains(String.valueOf(groupPosition))) {
								mList1.remove(String.valueOf(groupPosition));
							}
						}
						group_zhankai.put(ssd.office_id, mList1);
					}
				}
				// Redraws every row so the group row picks up its full, partial or empty state
				// from the updated maps.
				notifyDataSetChanged();
			}
		});
		nametext.setText(ssd.name);

		// The badge shows the first two characters of the name; a one-character name makes
		// substring throw, and the catch shows the whole name instead, so "A" shows "A".
		if (!TextUtils.isEmpty(ssd.name)) {
			try {
				xingtext.setText(ssd.name.substring(0, 2));
			} catch (Exception e) {
				xingtext.setText(ssd.name);
			}
		}
		xingview.setViewcolor(ssd.leftviewcolor);

		convertView.setTag(ssd);

		return convertView;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return list.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return list.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return 0;
	}

	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {

		final singlezongzuData ssd = list.get(groupPosition);
		try {
			convertView = inflater.inflate(
					R.layout.zuzhijiegou_group_item_xuanze, null);

			ImageView zhuangtai_img = (ImageView) convertView
					.findViewById(R.id.zhuangtai_img);
			TextView keshiname = (TextView) convertView
					.findViewById(R.id.keshiname);
			final CheckBox checkbox = (CheckBox) convertView
					.findViewById(R.id.checkbox_group);

			Drawable drawable2 = convertView.getResources().getDrawable(
					R.drawable.mail_duoxuan);
			drawable2.setBounds(0, 0, Tools.dip2px(context, 25),
					Tools.dip2px(context, 25));// 必须设置图片大小，否则不显示
			checkbox.setCompoundDrawables(null, null, drawable2, null);// 画在右边

			// The first child's office_id stands for the whole group, so this needs at least one
			// child; any exception is logged by the catch below and the row is returned as far as
			// it was built.
			if (group_xuanzhong.get(ssd.zuData.get(0).office_id) != null) {
				if (group_xuanzhong.get(ssd.zuData.get(0).office_id).contains(
						String.valueOf(groupPosition))) {
					checkbox.setChecked(true);
				} else {
					checkbox.setChecked(false);

					// The group is not fully picked, so its picked children are counted. Example:
					// 3 children with 1 picked gives 0 < 1 < 3, and the icon becomes mail_banxuan;
					// with 0 or 3 picked it keeps mail_duoxuan.
					Iterator<String> ier = getgrouphasmap(groupPosition)
							.keySet().iterator();
					int childnum = getgrouphasmap(groupPosition).size();
					int yixuanzhongnum = 0;
					while (ier.hasNext()) {
						String key = ier.next();
						if (yixuanren.containsKey(key)) {
							yixuanzhongnum++;
						}
					}

					if (yixuanzhongnum > 0 && yixuanzhongnum < childnum) {
						Drawable drawable3 = convertView.getResources()
								.getDrawable(R.drawable.mail_banxuan);
						drawable3.setBounds(0, 0, Tools.dip2px(context, 25),
								Tools.dip2px(context, 25));// 必须设置图片大小，否则不显示
						checkbox.setCompoundDrawables(null, null, drawable3,
								null);// 画在右边
					}
				}
			}

			checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					// Ticking the group marks its position fully picked, adds every child to
					// yixuanren and records the position in group_zhankai; unticking undoes all
					// three for this group.
					if (isChecked == true) {
						ArrayList<String> mList = new ArrayList<String>();
						mList.add(String.valueOf(groupPosition));
						if (group_xuanzhong
								.get(ssd.zuData.get(0).office_id) != null) {
							mList = group_xuanzhong
									.get(ssd.zuData.get(0).office_id);
							if (!mList.contains(String.valueOf(groupPosition))) {
								mList.add(String.valueOf(groupPosition));
							}
						}
						group_xuanzhong.put(ssd.zuData.get(0).office_id, mList);

						for (int m = 0; m < getChildrenCount(groupPosition); m++) {
							if (!yixuanren.containsKey(ssd.zuData.get(m).id)) {
								yixuanren.put(ssd.zuData.get(m).id,
										ssd.zuData.get(m).name);
							}
						}

						ArrayList<String> mList2 = new ArrayList<String>();
						mList2.add(String.valueOf(groupPosition));
						if (group_zhankai.get(ssd.zuData.get(0).office_id) != null) {
							mList2 = group_zhankai.get(ssd.zuData.get(0).office_id);
							if (!mList2.contains(String.valueOf(groupPosition))) {
								mList2.add(String.valueOf(groupPosition));
							}
						}
						group_zhankai.put(ssd.zuData.get(0).office_id, mList2);

					} else if (isChecked == false) {
						ArrayList<String> mList = new ArrayList<String>();
						if (group_xuanzhong
								.get(ssd.zuData.get(0).office_id) != null) {
							mList = group_xuanzhong
									.get(ssd.zuData.get(0).office_id);
							if (mList.contains(String.valueOf(groupPosition))) {
								mList.remove(String.valueOf(groupPosition));
							}
						}
						group_xuanzhong.put(ssd.zuData.get(0).office_id, mList);

						// Every child of the group is removed, including ones picked one by one
						// before the group was ticked.
						for (int m = 0; m < getChildrenCount(groupPosition); m++) {
							if (yixuanren.containsKey(ssd.zuData.get(m).id)) {
								yixuanren.remove(ssd.zuData.get(m).id);
							}
						}
						ArrayList<String> mList2 = new ArrayList<String>();
						if (group_zhankai.get(ssd.zuData.get(0).office_id) != null) {
							mList2 = group_zhankai
									.get(ssd.zuData.get(0).office_id);
							if (mList2.contains(String.valueOf(groupPosition))) {
								mList2.remove(String.valueOf(groupPosition));
							}
						}
						group_zhankai.put(ssd.zuData.get(0).office_id, mList2);

					}

					// Redraws so each child row's tick follows the new yixuanren contents.
					notifyDataSetChanged();
				}
			});
			keshiname.setText(ssd.zuname);
			convertView.setTag(ssd);

			if (isExpanded) {
				zhuangtai_img.setBackgroundResource(R.drawable.xieyoujianshouqi);
			} else {
				zhuangtai_img.setBackgroundResource(R.drawable.xieyoujianzhankai);
			}

		} catch (Exception e) {
			PrintUtils.printStackTrace(e);
		}
		return convertView;
	}

	/**
	 * Both getGroupId and getChildId return 0, so ids are reported as not stable.
	 */
	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
