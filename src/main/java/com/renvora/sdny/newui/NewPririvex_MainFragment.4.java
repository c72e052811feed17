package com.renvora.sdny.newui;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import com.renvora.jngs.data.Const;
import com.renvora.plat.util.ReceiverUtils;
import com.renvora.plat.util.Tools;
import com.renvora.sdny.citiao.common.BaseFragment;
import com.renvora.workflow.WorkFlowWebActivity;
import pub.devrel.easypermissions.EasyPermissions;

public class NewPririvex_MainFragment extends BaseFragment implements EasyPermissions.PermissionCallbacks {
    /** 查询仓库角色，有权限时打开对应页面，否则刷新角色数据 */
    private void GetCangkuSelfRoleData(int roleType) {
        GetCangkuSelfRole dataObj = new GetCangkuSelfRole();
        // The no-argument Handler binds to the calling thread's Looper, so this method must run on
        // a thread that has one, such as the main thread.
        dataObj.dataHandler = (new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Only arg1 == 0 is handled; any other value ends here with no page and no toast.
                if(msg.arg1==0){
                    // Unboxes the result to boolean, so msg.obj must be a non-null Boolean or this
                    // line throws.
                    boolean hasPower = (boolean) msg.obj;
                    if(hasPower){
                        Intent intent = null;
                        // roleType is captured from the enclosing call and picks the page; a value
                        // outside 1..11 leaves intent null and reaches the toast below.
                        switch (roleType){
                            case 6:
                                intent = new Intent(mActivity, WorkFlowWebActivity.class);
                                intent.putExtra("url","https://portal.example/wechatdata/#/pages/cangku/quhuo");
                                intent.putExtra("title","取货单");
                                break;
                            case 2:
                                intent = new Intent(mActivity, WorkFlowWebActivity.class);
                                intent.putExtra("url","https://portal.example/wechatdata/#/pages/cangku/diaobo_chukulist");
                                intent.putExtra("title","调拨出库");
                                break;
                            case 3:
                                intent = new Intent(mActivity, WorkFlowWebActivity.class);
                                intent.putExtra("url","https://portal.example/wechatdata/#/pages/cangku/diaobolist");
                                intent.putExtra("title","调拨入库");
                                break;
                            case 1:
                                intent = new Intent(mActivity, WorkFlowWebActivity.class);
                                intent.putExtra("url","https://portal.example/wechatdata/#/pages/cangku/mahuo");
                                intent.putExtra("title","码货单");
                                break;
                            case 4:
                                intent = new Intent(mActivity, WorkFlowWebActivity.class);
                                intent.putExtra("url","https://portal.example/wechatdata/#/pages/shangcheng/diaobo_shangcheng");
                                intent.putExtra("title","调拨商城");
                                break;
                            case 5:
                                intent = new Intent(mActivity, WorkFlowWebActivity.class);
                                intent.putExtra("url","https://portal.example/wechatdata/#/pages/cangku/lingliao");
                                intent.putExtra("title","领料出库");
                                break;
                            case 7:
                                intent = new Intent(mActivity, WorkFlowWebActivity.class);
                                // The user id is read when the reply arrives, not when the request
                                // was made. This is the only page that passes isTitle.
                                intent.putExtra("url","https://portal.example/cangkuManage/todolist.html?uid="+ Const.gz_userinfo.id);
                                intent.putExtra("isTitle","1");
                                intent.putExtra("title","待办事项");
                                break;
                            case 8:
                                intent = new Intent(mActivity, WorkFlowWebActivity.class);
                                intent.putExtra("url","https://portal.example/wechatdata/#/pages/cangku/diaobo_linshi");
                                intent.putExtra("title","无参考调拨");
                                break;
                            case 9:
                                intent = new Intent(mActivity, WorkFlowWebActivity.class);
                                intent.putExtra("url","https://portal.example/wechatdata/#/pages/cangku/cangkukucun");
                                intent.putExtra("title","仓库库存");
                                break;
                            case 10:
                                intent = new Intent(mActivity, WorkFlowWebActivity.class);
                                intent.putExtra("url","https://portal.example/wechatdata/#/pages/cangku/print_wuzi");
                                intent.putExtra("title","标签打印");
                                break;
                            case 11:
                                intent = new Intent(mActivity, WorkFlowWebActivity.class);
                                intent.putExtra("url","https://portal.example/wechatdata/#/pages/cangku/kuwei_wuzi_bind");
                                intent.putExtra("title","库位绑定");
                                break;
                        }
                        if(intent!=null){
                            startActivity(intent);
                        }else{
                            Tools.ShowToast("打开页面失败");
                        }
                    }else{
                        // Without the permission no page opens and the role data is refreshed
                        // instead.
                        setRoleData();
                    }
                }
            }
        });
        // Returns at once; the page opens later on the Handler's thread, once the reply arrives.
        dataObj.RunDataAsync();
    }

    /** 注册登录和登出的广播 */
    public void registerBoradcastReceiver(){
        // Only these two action strings are delivered to BoradcastReceiver through this filter.
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("BROADCAST_LOGIN_SUCCESS");
        myIntentFilter.addAction("BROADCAST_LOGOUT_SUCCESS");
        ReceiverUtils.registerReceiverCompat(mActivity, BoradcastReceiver, myIntentFilter);
    }

}
