/*
 * Drives a two-level checkable list: groups come from list, and each holds its children in zuData,
 * with one checkbox per child row and one per group row. Three public maps hold the selection
 * across redraws. yixuanren keeps each checked child id with its itemname; group_xuanzhong keeps,
 * per groupid, the group positions whose children are all checked; group_zhankai keeps, per
 * groupid, the positions with at least one checked child. Each checkbox listener updates these
 * maps and then calls notifyDataSetChanged, so every row is rebuilt from the maps rather than from
 * widget state. Positions are stored as decimal strings, so removals match by value.
 */
package com.renvora.sdny.shichang.adapter;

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

import com.renvora.plat.util.PrintUtils;
import com.renvora.plat.util.Tools;
import com.renvora.sdny.shichang.model.XianZwuzifenleiGroup;
import com.renvora.sdny.shichang.model.XianZwuzifenleiItem;
import com.renvora.sdnysqclient.R;
import com.renvora.tongxunlu.YuanView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class wddyDiQuFenleiAdapter extends BaseExpandableListAdapter{
	   /**
	    * Groups in display order; a group's index here is the position string stored in
	    * group_xuanzhong and group_zhankai.
	    */
	   protected ArrayList<XianZwuzifenleiGroup> list;
	    protected LayoutInflater inflater;
	    protected Context context;
	    /**
	     * Shared by the child and group listeners; a child row is drawn checked exactly when its
	     * id is a key here, and children with the same id in different groups share one entry.
	     */
	    public HashMap<String,String> yixuanren=new HashMap<String, String>();
	    
	    //groupid对应的已全选group的位置
	    public HashMap<String, ArrayList<String>> group_xuanzhong = new HashMap<String, ArrayList<String>>();
	    //符合条件显示的group的位置
	    public HashMap<String, ArrayList<String>> group_zhankai=new HashMap<String, ArrayList<String>>();
	    
	    public wddyDiQuFenleiAdapter(Context context,ArrayList<XianZwuzifenleiGroup> alist) {
	        this.context = context;
	        inflater = LayoutInflater.from(context);
	        this.list = alist;
	    }
	    /**
	     * Swaps the data and redraws; the selection maps are left untouched, so their stored
	     * positions are read as indices into the new list.
	     */
	    public void setList(ArrayList<XianZwuzifenleiGroup> list){
	        this.list = list;
	        notifyDataSetChanged();
	    }
	    @Override
	    public boolean isChildSelectable(int groupPosition, int childPosition) {
	        return true;
	    }

	    @Override
	    public long getChildId(int groupPosition, int childPosition) {
	        return 0;
	    }

	    @Override
	    public long getGroupId(int groupPosition) {
	        return 0;
	    }

	    @Override
	    public boolean hasStableIds() {
	        return false;
	    }

	    @Override
	    public Object getChild(int groupPosition, int childPosition) {
	        return list.get(groupPosition).zuData.get(childPosition);
	    }

	    @Override
	    public int getChildrenCount(int groupPosition) {
	        return list.get(groupPosition).zuData.size();
	    }
	    
	    /**
	     * Keys are each child's id, the keys yixuanren holds, with its itemname as value.
	     */
	    public HashMap<String, String> getgrouphasmap(int groupPosition){
	    	// Rebuilt from zuData on every call; children sharing an id collapse to one key, so
	    	// its size can be smaller than getChildrenCount.
	    	HashMap<String, String> hasmap=new HashMap<>();
	    	for (int j = 0; j <list.get(groupPosition).zuData.size(); j++) {
	    		hasmap.put(list.get(groupPosition).zuData.get(j).id, list.get(groupPosition).zuData.get(j).itemname);	
			}
	    	return hasmap;	
	    }
	    
	    /** 根据首字母的 int 值返回第一个匹配分组的位置，没有则返回 -1。 */
	    public int getPositionForSection(int c) {
	        // Scans groups in order and returns the first whose upper-cased first character equals
	        // c, e.g. c = 'B' (66) matches a GroupName starting with b or B; charAt(0) throws if a
	        // GroupName read before the match is empty.
	        for (int i = 0; i < getGroupCount(); i++) {
	            String l = list.get(i).GroupName.toUpperCase();
	            char firstChar = l.charAt(0);
	            if (firstChar == c) {
	                return i;
	            }
	        }
	        return -1;
	    }
	    @Override
	    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
	        final XianZwuzifenleiItem item = list.get(groupPosition).zuData.get(childPosition);
	        final XianZwuzifenleiGroup group=list.get(groupPosition);
	        // A fresh row is inflated on every call, so the checkbox has no listener yet when
	        // setChecked runs below, and restoring its state does not fire onCheckedChanged.
	        convertView = inflater.inflate(R.layout.zuzhijiegou_children_item_xuanze, null);
	        View fengexian = convertView.findViewById(R.id.fengexian);
	        TextView name = (TextView) convertView.findViewById(R.id.name);
	        TextView xingtext = (TextView) convertView.findViewById(R.id.xing_text);
	        YuanView xingview = (YuanView) convertView.findViewById(R.id.xing_view);
	        final CheckBox ischoose=(CheckBox) convertView.findViewById(R.id.checkbox_child);
	        
	        // setBounds is needed because setCompoundDrawables draws with the bounds as given,
	        // here 25dp square on the right side of the checkbox.
	        Drawable duoxuan=convertView.getResources().getDrawable(R.drawable.mail_duoxuan);
	        duoxuan.setBounds(0, 0,Tools.dip2px(context, 25),Tools.dip2px(context, 25));
	        ischoose.setCompoundDrawables(null, null, duoxuan, null);
	        
	        if (yixuanren.containsKey(item.id)) {
				ischoose.setChecked(true);
			}else {
				ischoose.setChecked(false);
			}
	        ischoose.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					// Counts this group's children whose ids are in yixuanren; both branches use
					// it.
					int shuliang=0;
					if (isChecked) {
						// Added before the count below, so the item just checked is part of it.
						if (!yixuanren.containsKey(item.id)) {
							yixuanren.put(item.id, item.itemname);
						}
						//筛选group下所有选中的人
						Iterator<String>groupChoosediter=getgrouphasmap(groupPosition).keySet().iterator();
						// Example: in a group of 3 distinct children with 2 already checked,
						// checking the third gives shuliang 3, equal to hasmapsize, so the
						// position is added to group_xuanzhong; with only 2 of 3 checked it is
						// removed instead.
						int hasmapsize=getgrouphasmap(groupPosition).size();
						while(groupChoosediter.hasNext()) {
							String key = groupChoosediter.next();
							if (yixuanren.containsKey(key)) {
								shuliang++;
							}
						}						
						//判断group下是否所有人都已经选中
						if (hasmapsize==shuliang) {
							//添加选中记录
		            		ArrayList<String> arrAdd = new ArrayList<String>();
		            		// Position 4 becomes the string "4"; if a list already exists for this
		            		// groupid it is reused and the position appended only if absent, so a
		            		// list never holds a position twice.
		            		arrAdd.add(String.valueOf(groupPosition));
		            		if (group_xuanzhong.get(item.groupid) != null) {
		            			arrAdd = group_xuanzhong.get(item.groupid);
		            			if (arrAdd.contains(String.valueOf(groupPosition)) == false) {
		            				arrAdd.add(String.valueOf(groupPosition));
		            			}
		            		}
		            		group_xuanzhong.put(item.groupid, arrAdd);
						}else {
							// Not all counted: only this position is taken out of the record for
							// this groupid.
							ArrayList<String> arrAdd = new ArrayList<String>();
							if (group_xuanzhong.get(item.groupid) != null) {
								arrAdd = group_xuanzhong.get(item.groupid);
								// remove gets a String here, so it drops the element equal to "4",
								// not the element at index 4.
								arrAdd.remove(String.valueOf(groupPosition));
							}
			            		group_xuanzhong.put(item.groupid, arrAdd);
						}
	            		//展开组
	                	ArrayList<String> arrdd=new ArrayList<String>();
	            		// Any checked child marks its group position in group_zhankai, whether or
	            		// not the whole group is checked.
	            		arrdd.add(String.valueOf(groupPosition));
	            		if (group_zhankai.get(item.groupid) != null) {
	            			arrdd = group_zhankai.get(item.groupid);
	            			if (arrdd.contains(String.valueOf(groupPosition)) == false) {
	            				arrdd.add(String.valueOf(groupPosition));
	            			}
	            		}
	            		group_zhankai.put(item.groupid, arrdd);
					}else {
						// The child leaves yixuanren before the count below, so the count excludes
						// it; the full-selection mark is dropped without counting, since one
						// unchecked child means the group is not all checked.
						if (yixuanren.containsKey(item.id)) {
							yixuanren.remove(item.id);
						}
						ArrayList<String> arrAdd = new ArrayList<String>();
	            		if (group_xuanzhong.get(item.groupid) != null) {
	            			arrAdd = group_xuanzhong.get(item.groupid);
	            			if (arrAdd.contains(String.valueOf(groupPosition)) == true) {
	            				arrAdd.remove(String.valueOf(groupPosition));
	            			}
	            		}
	            		group_xuanzhong.put(item.groupid, arrAdd);
	            		
	            	//判断group下是否保留
	            		Iterator<String>groupChoosediter=getgrouphasmap(groupPosition).keySet().iterator();
						int hasmapsize=getgrouphasmap(groupPosition).size();
		            	while(groupChoosediter.hasNext()) {
							String key = groupChoosediter.next();
							if (yixuanren.containsKey(key)) {
								shuliang++;
							}
						}
		            	//如果 group下一个人都没选中，group不保留
		            	if (shuliang==0) {
		            		// Example: unchecking the last of 3 checked children leaves shuliang
		            		// 0, so the position leaves group_zhankai; unchecking one of 2 leaves
		            		// shuliang 1 and keeps it.
		            		ArrayList<String> arrdd=new ArrayList<String>();
							if (group_zhankai.get(item.groupid)!=null) {
								arrdd=group_zhankai.get(item.groupid);
								if (arrdd.contains(String.valueOf(groupPosition))) {
									arrdd.remove(String.valueOf(groupPosition));
								}
							}
							group_zhankai.put(item.groupid,arrdd);
						}
					}
	                // Redraws every row so the group row picks up its new full or partial state
	                // from the maps.
	                notifyDataSetChanged(); 
				}
			});
	        name.setText(item.itemname);
	        // Badge text is the first two characters of itemname; substring throws for a
	        // one-character name and the catch shows the whole name; an empty or null name leaves
	        // the badge as the layout sets it.
	        if(!TextUtils.isEmpty(item.itemname)) {
	        	try {
					xingtext.setText(item.itemname.substring(0,2));
				} catch (Exception e) {
					xingtext.setText(item.itemname);
				}
	        }
	        convertView.setTag(item);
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
	    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
	    	final XianZwuzifenleiGroup group = list.get(groupPosition);
	        try {
	            // Inflated fresh on each call like the child rows, so the checkbox state below is
	            // set before any listener is attached.
	            convertView = inflater.inflate(R.layout.zuzhijiegou_group_item_xuanze, null);
	            ImageView img = (ImageView) convertView.findViewById(R.id.zhuangtai_img);
	            TextView name = (TextView) convertView.findViewById(R.id.keshiname);
	            CheckBox ischose=(CheckBox)convertView.findViewById(R.id.checkbox_group);
	            // The group checkbox is set to GONE on every call; its state, icon and listener
	            // are still set up below.
	            ischose.setVisibility(View.GONE);
	            
	            Drawable duoxuan=convertView.getResources().getDrawable(R.drawable.mail_duoxuan);
		        duoxuan.setBounds(0, 0,Tools.dip2px(context, 25),Tools.dip2px(context, 25));
		        ischose.setCompoundDrawables(null, null, duoxuan, null);
		        
	            // Group state is keyed by the first child's groupid; a group with an empty zuData
	            // has no state to restore.
	            if(!group.zuData.isEmpty() && group_xuanzhong.get(group.zuData.get(0).groupid) != null) {
	            	if (group_xuanzhong.get(group.zuData.get(0).groupid).contains(String.valueOf(groupPosition))) {
		            	ischose.setChecked(true);
	            	}else{
	            		ischose.setChecked(false);
	            		
	            		// Reached only when this groupid has a record but this position is not in
	            		// it; e.g. 1 of 4 children checked gives shuliang 1, strictly between 0
	            		// and 4, so the half-selected icon replaces the default one.
	            		Iterator<String>groupChoosediter=getgrouphasmap(groupPosition).keySet().iterator();
	            		int hasmapsize=getgrouphasmap(groupPosition).size();
			            	int shuliang=0;
			            	while(groupChoosediter.hasNext()) {
								String key = groupChoosediter.next();
								if (yixuanren.containsKey(key)) {
									shuliang++;
								}
							}
						if (shuliang>0&&shuliang<hasmapsize) {
							Drawable banxuan=convertView.getResources().getDrawable(R.drawable.mail_banxuan);
					        banxuan.setBounds(0, 0,Tools.dip2px(context, 25),Tools.dip2px(context, 25));
					        ischose.setCompoundDrawables(null, null, banxuan, null);
						}
					}
	            	
	            }
	          
	            
	            // Checking puts the position into group_xuanzhong and group_zhankai and every
	            // child into yixuanren; unchecking removes all three. The groupid is read from
	            // zuData.get(0).
	            ischose.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						if (isChecked) {
							//添加选中记录
		            		ArrayList<String> arrAdd = new ArrayList<String>();
		            		arrAdd.add(String.valueOf(groupPosition));
		            		if (group_xuanzhong.get(group.zuData.get(0).groupid) != null) {
		            			arrAdd = group_xuanzhong.get(group.zuData.get(0).groupid);
		            			if (arrAdd.contains(String.valueOf(groupPosition)) == false) {
		            				arrAdd.add(String.valueOf(groupPosition));
		            			}
		            		}
		            		group_xuanzhong.put(group.zuData.get(0).groupid, arrAdd);
		            		//group全选，group下所有人选中
		            		for (int j = 0; j < getChildrenCount(groupPosition); j++) {
		            			if (!yixuanren.containsKey(group.zuData.get(j).id)) {
		            				yixuanren.put(group.zuData.get(j).id, group.zuData.get(j).itemname);
								}
		            		}
		            		//展开组
		                	ArrayList<String>arrdd=new ArrayList<String>();
		            		arrdd.add(String.valueOf(groupPosition));
		            		if (group_zhankai.get(group.zuData.get(0).groupid) != null) {
		            			arrdd = group_zhankai.get(group.zuData.get(0).groupid);
		            			if (arrdd.contains(String.valueOf(groupPosition)) == false) {
		            				arrdd.add(String.valueOf(groupPosition));
		            			}
		            		}
		            		group_zhankai.put(group.zuData.get(0).groupid, arrdd);
						}else {
							if (!isChecked) {
								ArrayList<String>arrdd=new ArrayList<String>();
								if (group_xuanzhong.get(group.zuData.get(0).groupid)!=null) {
									arrdd=group_xuanzhong.get(group.zuData.get(0).groupid);
									if (arrdd.contains(String.valueOf(groupPosition))) {
										arrdd.remove(String.valueOf(groupPosition));
									}
									
								}
								group_xuanzhong.put(group.zuData.get(0).groupid,arrdd);
								//group全取消，group下所有人取消
								for (int j = 0; j < getChildrenCount(groupPosition); j++) {
									if (yixuanren.containsKey(group.zuData.get(j).id)) {
										yixuanren.remove(group.zuData.get(j).id);
									}
									
								}
								ArrayList<String> arrAdd = new ArrayList<String>();
	                    		if (group_zhankai.get(group.zuData.get(0).groupid) != null) {
	                    			arrAdd = group_zhankai.get(group.zuData.get(0).groupid);
	                    			if (arrAdd.contains(String.valueOf(groupPosition)) == true) {
	                    				arrAdd.remove(String.valueOf(groupPosition));
	                    			}
	                    		}
	                    		group_zhankai.put(group.zuData.get(0).groupid, arrAdd);
							}
						}
						notifyDataSetChanged(); 
					}
				});
	            name.setText(group.GroupName);
	            convertView.setTag(group);
	            // The arrow icon follows the expanded state passed in by the list view.
	            if (isExpanded) {
	                img.setBackgroundResource(R.drawable.xieyoujianshouqi);
	            } else {
	                img.setBackgroundResource(R.drawable.xieyoujianzhankai);
	            }

	        } catch (Exception ex) {
	            // Any failure while building the row is only logged; the view built so far, or the
	            // incoming convertView if inflation failed, is still returned.
	            PrintUtils.printStackTrace(ex);
	        }
	        return convertView;
	    }

	}
