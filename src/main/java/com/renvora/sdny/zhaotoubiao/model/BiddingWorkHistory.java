/*
 * One entry in a workflow history: the node name, change time, acting user, change remark,
 * workflow status and current step. Five of the fields have a getter and a setter. app_workstep
 * has neither and is read or written directly. toString prints those five fields and leaves out
 * app_workstep.
 */
package com.renvora.sdny.zhaotoubiao.model;

import com.renvora.plat.dataopt.BaseSerializableData;

public class BiddingWorkHistory extends BaseSerializableData {
	
    public String nodename; //操作节点名称
	public String app_change_date;//操作时间
	public String currentuser;

	public String getNodename() {
		return nodename;
	}

	public void setNodename(String nodename) {
		this.nodename = nodename;
	}

	public String getApp_change_date() {
		return app_change_date;
	}

	public void setApp_change_date(String app_change_date) {
		this.app_change_date = app_change_date;
	}

	public String getCurrentuser() {
		return currentuser;
	}

	public void setCurrentuser(String currentuser) {
		this.currentuser = currentuser;
	}

	/**
	 * Reads app_changeremark; the matching setter is the method named app_changeremark, which has
	 * no set prefix.
	 */
	public String getapp_changeremark() {
		return app_changeremark;
	}

	public void app_changeremark(String app_changeremark) {
		this.app_changeremark = app_changeremark;
	}

	public String getApp_workstatus() {
		return app_workstatus;
	}

	/**
	 * Writes app_workstatus, using the method name as spelled here; getApp_workstatus reads it
	 * back.
	 */
	public void setApp_worksatus(String app_workstatus) {
		this.app_workstatus = app_workstatus;
	}

	public String app_changeremark;//操作内容
	public String app_workstatus; //'业务工作流状态 1进行中 2结束 3中止 4草稿',
	public String app_workstep; //当前步骤 (appbaseinfo), "5" allows the approval buttons

	/**
	 * app_workstep is not included, so logged entries do not show the current step.
	 */
	@Override
	public String toString() {
		return "BiddingWorkHistory{" +
				"nodename='" + nodename + '\'' +
				", app_change_date='" + app_change_date + '\'' +
				", currentuser='" + currentuser + '\'' +
				", app_changeremark='" + app_changeremark + '\'' +
				", app_workstatus='" + app_workstatus + '\'' +
				'}';
	}
}
