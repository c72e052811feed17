/*
 * Shows the signed-in user's devices in a list. onCreate binds the views, starts a GetSelfDevices
 * request, and then wires the toolbar button and the row clicks. The request callback refills
 * deviceList in place. The adapter holds that same list, so notifyDataSetChanged redraws from the
 * new contents, and updateEmptyView then picks either the list or the empty text. A row tap hands
 * that row's DeviceInfo to DeviceDetailActivity, and the right toolbar button opens
 * AccessLogActivity.
 */
package com.renvora.jngs.device;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.renvora.base.net.ApiListener;
import com.renvora.base.net.ApiUtil;
import com.renvora.plat.util.Tools;
import com.renvora.sdny.citiao.common.BaseAppCompatActivity;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 在线设备管理页
 */
public class DeviceManageActivity extends BaseAppCompatActivity {

    private ListView lvDevices;
    private TextView tvEmpty;

    /**
     * Final and shared by reference with DeviceAdapter, so it must only be changed in place with
     * clear and addAll; assigning a new list would leave the adapter drawing the old one.
     */
    private final List<DeviceInfo> deviceList = new ArrayList<>();
    private DeviceAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.device_manage_activity);
        SetAppTitle("在线设备");
        PrepareComponents();
        // initView must run before loadDevices, because both callbacks use adapter and tvEmpty.
        initView();
        loadDevices();
        // setListener runs last and uses right_btn, a field inherited from the base activity, as
        // well as lvDevices, which initView has already bound.
        setListener();
    }

    private void initView() {
        lvDevices = findViewById(R.id.lv_devices);
        tvEmpty = findViewById(R.id.tv_empty);
        // The adapter gets the very instance of deviceList, not a copy, so row positions in the
        // adapter and in deviceList always match.
        adapter = new DeviceAdapter(this, deviceList);
        lvDevices.setAdapter(adapter);
    }

    private void setListener() {
        right_btn.setVisibility(View.VISIBLE);
        right_btn.setText("记录");
        right_btn.setOnClickListener(v -> {
            Intent intent = new Intent(this, AccessLogActivity.class);
            startActivity(intent);
        });
        lvDevices.setOnItemClickListener((parent, view, position, id) -> {
            // The click position can index deviceList directly because the adapter reads the same
            // list.
            DeviceInfo info = deviceList.get(position);
            Intent intent = new Intent(this, DeviceDetailActivity.class);
            // putExtra only compiles with this argument if DeviceInfo is Serializable or
            // Parcelable, so the detail screen receives the whole record rather than an id.
            intent.putExtra("deviceInfo", info);
            startActivity(intent);
        });
    }

    private void loadDevices() {
        showProgressDialog("加载中...");
        // The callback hands back the request object itself, which is why success casts it to
        // GetSelfDevices to read the parsed deviceList.
        new GetSelfDevices().ucTokenPost(new ApiListener() {
            @Override
            public void success(ApiUtil request) {
                closeProgressDialog();
                GetSelfDevices response = (GetSelfDevices) request;
                // Clearing before addAll replaces the rows instead of appending, so a second load
                // does not duplicate devices.
                deviceList.clear();
                deviceList.addAll(response.deviceList);
                adapter.notifyDataSetChanged();
                updateEmptyView();
            }

            @Override
            public void failure(ApiUtil request) {
                closeProgressDialog();
                // On failure deviceList is left as it was; on the first load it is still empty, so
                // updateEmptyView shows the empty text.
                Tools.ShowToast("获取设备列表失败：" + request.getMsg());
                updateEmptyView();
            }
        });
    }

    /**
     * Exactly one of tvEmpty and lvDevices is visible at a time, chosen only by whether deviceList
     * has rows.
     */
    private void updateEmptyView() {
        if (deviceList.isEmpty()) {
            tvEmpty.setVisibility(View.VISIBLE);
            lvDevices.setVisibility(View.GONE);
        } else {
            tvEmpty.setVisibility(View.GONE);
            lvDevices.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设备列表适配器
     */
    private class DeviceAdapter extends BaseAdapter {
        private final Context context;
        /**
         * This is the activity's deviceList, so getCount and getItem always reflect its current
         * contents.
         */
        private final List<DeviceInfo> dataList;

        DeviceAdapter(Context context, List<DeviceInfo> dataList) {
            this.context = context;
            this.dataList = dataList;
        }

        @Override
        public int getCount() {
            return dataList.size();
        }

        @Override
        public Object getItem(int position) {
            return dataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is just the position, so it does not stay tied to a device across reloads.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A row layout is inflated only when no recycled view is offered; its child views are
            // looked up once and cached in a ViewHolder stored as the view's tag, which the else
            // branch reads back.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.device_list_item, parent, false);
                holder = new ViewHolder();
                holder.ivDeviceIcon = convertView.findViewById(R.id.iv_device_icon);
                holder.tvDeviceInfo = convertView.findViewById(R.id.tv_device_info);
                holder.tvClientType = convertView.findViewById(R.id.tv_client_type);
                holder.tvLoginTime = convertView.findViewById(R.id.tv_login_time);
                holder.tvLoginLocation = convertView.findViewById(R.id.tv_login_location);
                holder.tvCurrentTag = convertView.findViewById(R.id.tv_current_tag);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            DeviceInfo info = dataList.get(position);

            // 设备图标
            if (info.isMobile()) {
                if (info.deviceId != null && info.deviceId.startsWith("scm_")) {
                    holder.ivDeviceIcon.setImageResource(R.drawable.ic_device_phone);
                } else {
                    holder.ivDeviceIcon.setImageResource(R.drawable.ic_device_phone);
                }
            } else {
                // Any device that is not mobile gets the PC icon.
                holder.ivDeviceIcon.setImageResource(R.drawable.ic_device_pc);
            }

            // 设备型号
            String deviceName = "未知设备";
            // For the mobile entry marked current, the name comes from this phone's own Build
            // values. Every other row uses device, then os, then the default text. For example, a
            // device of "" and an os of "Android 13" shows "Android 13".
            if (info.isMobile()) {
                if (info.isCurrent) {
                    deviceName = android.os.Build.MANUFACTURER + " " + android.os.Build.MODEL;
                } else if (info.device != null && !info.device.isEmpty()) {
                    deviceName = info.device;
                } else if (info.os != null && !info.os.isEmpty()) {
                    deviceName = info.os;
                }
            } else {
                if (info.device != null && !info.device.isEmpty()) {
                    deviceName = info.device;
                } else if (info.os != null && !info.os.isEmpty()) {
                    deviceName = info.os;
                }
            }
            holder.tvDeviceInfo.setText(deviceName);

            // 客户端类型
            holder.tvClientType.setText(info.app);
            // Both the background and the text colour are decided by DeviceInfo from the client
            // type, so the label style follows the app field.
            holder.tvClientType.setBackgroundColor(info.getClientTypeBgColor());
            holder.tvClientType.setTextColor(info.getClientTypeColor());

            // 登录时间
            if (info.loginTime != null && !info.loginTime.isEmpty()) {
                holder.tvLoginTime.setText("登录时间：" + info.loginTime);
                holder.tvLoginTime.setVisibility(View.VISIBLE);
            } else {
                holder.tvLoginTime.setVisibility(View.GONE);
            }

            // 登录地理位置（纯显示）
            if (info.loginLocation != null && !info.loginLocation.isEmpty()) {
                holder.tvLoginLocation.setText(info.loginLocation);
                holder.tvLoginLocation.setVisibility(View.VISIBLE);
            } else {
                holder.tvLoginLocation.setVisibility(View.GONE);
            }

            // 当前设备标记
            if (info.isCurrent) {
                holder.tvCurrentTag.setVisibility(View.VISIBLE);
            } else {
                holder.tvCurrentTag.setVisibility(View.GONE);
            }

            return convertView;
        }

        /**
         * Caches the six child views of one row so getView does not search the layout again on
         * reuse.
         */
        class ViewHolder {
            ImageView ivDeviceIcon;
            TextView tvDeviceInfo;
            TextView tvClientType;
            TextView tvLoginTime;
            TextView tvLoginLocation;
            TextView tvCurrentTag;
        }
    }
}
