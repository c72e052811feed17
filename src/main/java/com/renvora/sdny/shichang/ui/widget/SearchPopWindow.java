/*
 * Keeps the chosen filters in fields, shows them in the panel's text views and hands them back on
 * confirm. initData must run before the choosers or 确定 are used, because it supplies the lists and
 * the listener. Each chooser writes one model field, and showModels then redraws all three labels.
 * Dates are plain text in the yyyy-MM-dd form that the picker writes and sure parses again.
 */
package com.renvora.sdny.shichang.ui.widget;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.renvora.plat.util.Tools;
import com.renvora.sdny.shichang.listener.SearchSelectListener;
import com.renvora.sdny.shichang.model.SpinerListModel;
import com.renvora.sdny.shichang.model.SpinerTreeModel;
import com.renvora.sdnysqclient.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * The search panel of the bidding-session list, dropped below the search bar: name, material
 * type, session status, region and a date range. 确定 hands all of them to the listener (the
 * caller closes the panel); 重置 puts every filter back to "all". While it is open the screen
 * behind is dimmed; the caller's dismiss listener lights it again.
 */
public class SearchPopWindow extends PopupWindow {

    private final Activity activity;
    private EditText edName;
    private TextView tvType, tvStatus, tvAddress, tvStart, tvEnd;

    private List<SpinerListModel> typeList;
    private List<SpinerTreeModel> addressList;
    private final List<SpinerListModel> statusList = new ArrayList<>();
    /**
     * A null model means "all" and is shown with its "all" label, while reset stores explicit
     * "all" models with an empty id instead. applyTypeModel is only carried through to the
     * listener and is never shown.
     */
    private SpinerListModel typeModel, statusModel, applyTypeModel, addressModel;
    private SearchSelectListener listener;

    public SearchPopWindow(Activity activity) {
        super(activity);
        this.activity = activity;
        // The status values are those of the sessions' iskaishi filter.
        statusList.add(new SpinerListModel("", "全部状态"));
        // Index 0 is the empty-id "all" entry, and the chooser returns positions in this same
        // order.
        statusList.add(new SpinerListModel("0", "未开场"));
        statusList.add(new SpinerListModel("1", "已开场"));
        statusList.add(new SpinerListModel("2", "已成交"));
        statusList.add(new SpinerListModel("3", "已流拍"));

        // The layout is inflated with no parent, so the window's own width and height set below
        // size it.
        View view = LayoutInflater.from(activity).inflate(R.layout.popup_market_bidd_search, null, false);
        edName = view.findViewById(R.id.popup_market_bidd_search_ed_name);
        tvType = view.findViewById(R.id.popup_market_bidd_search_tv_type);
        tvStatus = view.findViewById(R.id.popup_market_bidd_search_tv_status);
        tvAddress = view.findViewById(R.id.popup_market_bidd_search_tv_address);
        tvStart = view.findViewById(R.id.popup_market_bidd_search_tv_start);
        tvEnd = view.findViewById(R.id.popup_market_bidd_search_tv_end);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // The window is focusable so the name field can take typing, and outside touches may close
        // the panel. The transparent drawable gives the window no visible background of its own.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));

        tvType.setOnClickListener(v -> chooseType());
        tvStatus.setOnClickListener(v -> chooseStatus());
        tvAddress.setOnClickListener(v -> chooseAddress());
        tvStart.setOnClickListener(v -> chooseDate(tvStart));
        tvEnd.setOnClickListener(v -> chooseDate(tvEnd));
        view.findViewById(R.id.popup_market_bidd_search_tv_reset).setOnClickListener(v -> reset());
        view.findViewById(R.id.popup_market_bidd_search_tv_sure).setOnClickListener(v -> sure());
    }

    /**
     * Shows the current filters. typeList and addressList are the caller's lists and may still
     * be filling; they are read when a chooser opens.
     */
    public void initData(List<SpinerListModel> typeList, List<SpinerTreeModel> addressList, String name,
                         SpinerListModel typeModel, SpinerListModel statusModel, SpinerListModel applyTypeModel,
                         SpinerListModel addressModel, String startTime, String endTime, SearchSelectListener listener) {
        this.typeList = typeList;
        this.addressList = addressList;
        this.typeModel = typeModel;
        this.statusModel = statusModel;
        this.applyTypeModel = applyTypeModel;
        this.addressModel = addressModel;
        this.listener = listener;
        edName.setText(name == null ? "" : name);
        tvStart.setText(startTime);
        tvEnd.setText(endTime);
        showModels();
    }

    private void showModels() {
        tvType.setText(typeModel == null ? "全部类型" : typeModel.getValue());
        tvStatus.setText(statusModel == null ? "全部状态" : statusModel.getValue());
        // An address model whose value is null also reads as all regions.
        tvAddress.setText(addressModel == null || addressModel.getValue() == null ? "全部地区" : addressModel.getValue());
    }

    /**
     * Drops the panel below the anchor and dims the screen behind it.
     */
    public void showPopupWindow(View anchor) {
        // A second show while the panel is open is skipped, so the dim is set once per opening.
        if (!isShowing()) {
            showAsDropDown(anchor);
            WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
            attributes.alpha = 0.7F;
            activity.getWindow().setAttributes(attributes);
        }
    }

    private void chooseType() {
        // An empty or missing type list means the types have not arrived yet, so the user is asked
        // to wait and no dialog opens.
        if (typeList == null || typeList.isEmpty()) {
            Tools.ShowToast("物资类型获取中,请稍候");
            return;
        }
        choose(typeList, which -> typeModel = typeList.get(which));
    }

    private void chooseStatus() {
        choose(statusList, which -> statusModel = statusList.get(which));
    }

    private interface OnChosen {
        void chosen(int which);
    }

    private void choose(List<SpinerListModel> list, OnChosen onChosen) {
        // Labels are built in list order, so the index the dialog returns is also the list index
        // the callback uses.
        String[] items = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            items[i] = list.get(i).getValue();
        }
        new QMUIDialog.CheckableDialogBuilder(activity)
                .addItems(items, (dialog, which) -> {
                    // The dialog is closed first, then the model is stored, then the labels are
                    // redrawn from the new state.
                    dialog.dismiss();
                    onChosen.chosen(which);
                    showModels();
                })
                .show();
    }

    /**
     * Province on the left, city on the right; 全部地区 clears the region.
     */
    private void chooseAddress() {
        if (addressList == null || addressList.isEmpty()) {
            Tools.ShowToast("地区获取中,请稍候");
            return;
        }
        new SelectAddressDialog(activity, R.style.MyDialog, addressList, "全部地区", "确定",
                new SelectAddressDialog.DialogClickListener() {
                    @Override
                    public void onLeftBtnClick(android.app.Dialog dialog, SpinerListModel spinerListModel) {
                        dialog.dismiss();
                        // A null pick becomes an explicit all-regions model with an empty id, so
                        // the listener receives an object rather than null.
                        addressModel = spinerListModel == null ? new SpinerListModel("", "全部地区") : spinerListModel;
                        showModels();
                    }

                    @Override
                    public void onguanbiBtnClick(android.app.Dialog dialog) {
                        dialog.dismiss();
                    }
                }).show();
    }

    private void chooseDate(TextView target) {
        // The picker opens on today, not on the date already in the field.
        Calendar calendar = Calendar.getInstance();
        // The picker's month is zero-based, so March arrives as 2 and is written as 03. The
        // yyyy-MM-dd result matches the pattern that sure parses.
        new DatePickerDialog(activity, (datePicker, year, month, day) ->
                target.setText(String.format("%04d-%02d-%02d", year, month + 1, day)),
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    private void reset() {
        // Only the panel's state is cleared; nothing reaches the listener until 确定 is pressed.
        edName.setText("");
        tvStart.setText("");
        tvEnd.setText("");
        typeModel = new SpinerListModel("", "全部类型");
        statusModel = new SpinerListModel("", "全部状态");
        addressModel = new SpinerListModel("", "全部地区");
        applyTypeModel = null;
        showModels();
    }

    /**
     * An end date before the start date is refused; either date may be left empty.
     */
    private void sure() {
        String start = tvStart.getText().toString();
        String end = tvEnd.getText().toString();
        // Dates are compared only when both are set, and equal dates pass because the test is
        // strictly "before".
        if (!start.isEmpty() && !end.isEmpty()) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            try {
                Date dt1 = sdf.parse(start);
                Date dt2 = sdf.parse(end);
                if (dt2.getTime() < dt1.getTime()) {
                    Tools.ShowToast("起始时间不能大于截止时间");
                    return;
                }
            } catch (ParseException e) {
                // Text that does not match yyyy-MM-dd stops the confirm with a format toast. Such
                // text can include a start time passed in through initData in another form.
                Tools.ShowToast("日期格式错误");
                return;
            }
        }
        if (listener != null) {
            // The name is trimmed but the dates go out as shown. With no listener set, confirm
            // does nothing, and the panel is never closed here.
            listener.onItemClick(edName.getText().toString().trim(), typeModel, statusModel, applyTypeModel,
                    addressModel, start, end);
        }
    }
}
