/*
 * Holds one task record as public string fields, with no behaviour of its own. Most fields start
 * as empty strings, but app_flowstep starts as 4 and app_parent as 0. Besides the core task
 * fields, it carries a block of registration fields and a block of reimbursement fields.
 */
package com.renvora.workflow;

import com.renvora.plat.dataopt.BaseSerializableData;

public class single_renwuapplication extends BaseSerializableData {
    /**
     * 任务数据单元定义
     */
    private static final long serialVersionUID = 3437927253267413673L;

    /**
     * ID here and id further down are two separate fields that differ only in case.
     */
    public String ID = "";
    public String app_userid = "";//发起的用户id
    public String app_tcapid = "";//节点id
    public String app_comid = "";
    public String app_flowstep = "4";//标明处理流程是什么,默认只有两种的流程,公务和请示4为公务,1为请示
    public String app_workstep = "";//下一个流程节点
    public String app_workprevtarget = "";//上一个目标人
    public String app_worktarget = "";//目标人
    public String app_worktargetgroup = "";//目标人武工
    public String app_date = "";//创建日期
    public String app_lastupdate = "";//更新时间
    public String app_order_date = "";///要求完成日期
    public String app_order_date1 = ""; //离退休职工喜宴预计日期
    public String app_status = "";//0一般1紧急
    public String app_tel = "";
    public String app_nsrremark = "";
    public String app_nsrremark1 = "";
    public String app_retremark = "";
    public String app_retremark1 = "";
    public String app_privateremark = "";
    public String app_sceneremark = ""; //收件领导意见
    public String app_isuploc = ""; //是否上传定位数据1上传，上传可以上传签到地点，没有上传，不可以进行签到地点
    public String app_isassess = ""; //是否考核0否,1是
    public String dm = "";
    public String app_title = "";
    public String app_content = "";
    public String ct = "";
    public String app_fromsgyid = "";
    public String appusername = "";
    public String UserName = "";
    public String app_supervisoruser = "";  //流程监管用户
    public String superstatus = "";//监管人状态
    public String workername = ""; //执行人姓名
    public String cycletypename = ""; //执行方式
    public String tcap_name = ""; //节点名称
    public String app_supervisor = ""; //流程监管
    public String app_parent = "0";  //父任务id 默认0

    //下面是员工登录才能查到的条件
    public String app_bxzt; //0为可以提交，2 为审核通过， 3是提交 4流程结束
    public String app_sfbx ;//是否为报销
    public String lcid;  //流程id
    //下面4个参数，是要相对应的tcap_name 对应上，app_status 表明完成状态 0 表示还在审核过程中
    public String tcap_detail = "";

    public String cycletype = "";
    public String weeks = "";
    public String endmonth = "";
    public String endday = "";
    public String app_supervisortime = "";

    public String endtime = "";
    public String enddate = "";


    /**
     * taskcounts and Row are kept as strings, so any counting or comparison must parse them first.
     */
    public String taskcounts = ""; //该流程已经提了多少次了
    public String Row = ""; //该任务第几次完成的


    /**
     * Every field from id to need_exec defaults to an empty string, including coded ones such as
     * gender and status. An unset code therefore reads as empty rather than as any of the listed
     * values.
     */
    public String id = "";
    public String id_number = "";
    public String name = "";
    public String gender = "";   //1为男，2为女，3是未知，4是直属分局，5 其他
    public String birth = "";  //离退休年份预计时间
    public String criminal_charge = "";  //是否犯罪处分，1是，0 否
    public String department_id = "";
    public String create_time = "";
    public String expecting_register_time = "";  //预计登记时间，
    public String real_register_time = "";
    public String register_info_complete = "";//信息是否完整
    public String transfer_info_complete = ""; //1为人档一致，0为人档不一致,2为补报
    public String jiaozheng_level = ""; //矫正的等别，1 ，2,3
    public String date_to_release = "";  //0为还没有申请的,1表示已离职,新增的资助申请开始时间
    public String status = ""; // 登记表状态，3为完全通过的人档一致信息，可以查看证明，并进行审核,5 年度资助到期时间
    public String applyDate_to_release = ""; //申请时间，
    public String approval_to_release = ""; // 资助期限结束时间
    public String create_user_id = "";
    public String create_user_name = "";
    public String is_under_exec = "";
    public String need_exec = "";

    /**
     * The reimbursement amount bxje and the time bxsj are also strings, so callers must parse them
     * before doing arithmetic or date work.
     */
    public String tcap_appid = "";
    public String nodename = "";
    public String dqchuliren = "";
    public String app_readstatus = "";//是否已阅读 1已阅读
    public String bxr = "";//报销人

    public String dbxr = "";//谈报销人1

    public String bxje = "";//报销金额

    public String bxsj = "";//报销时间

    public String dbxrname = ""; //谈报销人姓名

}
