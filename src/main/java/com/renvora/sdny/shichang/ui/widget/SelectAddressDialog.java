/*
 * A two-column address picker dialog: the left list shows the caller's top-level entries, and
 * tapping one refills the right list with that entry's child models. Tapping a right-hand row
 * stores its id and value in a SpinerListModel. The right button passes that model to the
 * listener's onLeftBtnClick only when its value is non-empty. The left button passes null instead,
 * and the close icon calls onguanbiBtnClick. onCreate runs initView before initData and
 * setListener, which use the views it looks up.
 */
package com.renvora.sdny.shichang.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.renvora.plat.util.StringUtils;
import com.renvora.plat.util.Tools;
import com.renvora.sdny.shichang.adapter.SelectAddressAdapter;
import com.renvora.sdny.shichang.model.SpinerListModel;
import com.renvora.sdny.shichang.model.SpinerTreeModel;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;
import java.util.List;

public class SelectAddressDialog extends Dialog {

    private Context context;

    private DialogClickListener listener;

    private TextView tvRight,tvLeft,tvShu;
    private ImageView guanbi;
    private ListView lvLeft,lvRight;

    private SelectAddressAdapter leftAdapter,rightAdapter;

    /**
     * addressList comes from the caller and feeds the left list. cityList is one instance owned by
     * the right adapter and is refilled on every left tap.
     */
    private List<SpinerTreeModel> addressList,cityList;


    private String leftBtnText, rightBtnText;

    /**
     * Holds the current city choice: reset on each left tap, replaced on each right tap, checked
     * by the right button.
     */
    private SpinerListModel model;

    public interface DialogClickListener {
        void onLeftBtnClick(Dialog dialog, SpinerListModel spinerListModel);

        void onguanbiBtnClick(Dialog dialog);
    }

    /**
     * Only the context is stored here. The list, labels, listener and model are filled only by the
     * six-argument constructor.
     */
    public SelectAddressDialog(Context context) {
        super(context);
        this.context = context;
    }

    public SelectAddressDialog(Context context, int themeResId, List<SpinerTreeModel> addressList,String leftBtnText,
                               String rightBtnText, DialogClickListener listener) {
        super(context, themeResId);
        this.context = context;
        this.addressList = addressList;
        this.leftBtnText = leftBtnText;
        this.rightBtnText = rightBtnText;
        this.listener = listener;
        model = new SpinerListModel();
    }

    /**
     * With setCancelable(false), neither the back key nor an outside touch cancels the dialog.
     */
    public void setNoFanhui(){
        this.setCancelable(false);
    }

    /**
     * tvLeft and tvRight are looked up in initView, so this works only after onCreate has run.
     */
    public void setTextSize(int size) {
        this.tvLeft.setTextSize(size);
        this.tvRight.setTextSize(size);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_address);

        initView();
        initData();
        initDialog();
        setListener();
    }

    private void initView() {
        tvRight = (TextView) findViewById(R.id.tv_dialog_sad_right);
        tvLeft = (TextView) findViewById(R.id.tv_dialog_sad_left);
        guanbi = (ImageView) findViewById(R.id.iv_dialog_sad_close);
        tvShu = (TextView)findViewById(R.id.tv_dialog_sad_shu);
        lvLeft = (ListView)findViewById(R.id.lv_dialog_sad_left);
        lvRight = (ListView)findViewById(R.id.lv_dialog_sad_right);

        // An empty label hides its button together with the divider tvShu. A null label is not
        // equal to "", so it is passed to setText and the button stays visible.
        if ("".equals(leftBtnText)) {
            tvShu.setVisibility(View.GONE);
            tvLeft.setVisibility(View.GONE);
        } else {
            tvLeft.setText(leftBtnText);
        }
        if ("".equals(rightBtnText)) {
            tvShu.setVisibility(View.GONE);
            tvRight.setVisibility(View.GONE);
        } else {
            tvRight.setText(rightBtnText);
        }
    }
    private void initData(){
        cityList = new ArrayList<>();
        // The left adapter wraps the caller's list directly, and both lists share one row layout.
        leftAdapter = new SelectAddressAdapter(getContext(), R.layout.item_market_classily_type, addressList);
        lvLeft.setAdapter(leftAdapter);
        leftAdapter.notifyDataSetChanged();
        rightAdapter = new SelectAddressAdapter(getContext(),R.layout.item_market_classily_type,cityList);
        lvRight.setAdapter(rightAdapter);
    }

    private void setListener() {
        lvLeft.setOnItemClickListener((parent, view, position, id) -> {
            // Styles are cleared first so that only the tapped row shows the line, black text and
            // white background. The row's tag must be the adapter's ViewHolder.
            leftAdapter.clearStyle();
            SelectAddressAdapter.ViewHolder holder = (SelectAddressAdapter.ViewHolder) view.getTag();
            holder.line.setVisibility(View.VISIBLE);
            holder.tvName.setTextColor(context.getResources().getColor(R.color.black));
            holder.linRoot.setBackgroundColor(Color.parseColor("#ffffff"));

            // The right adapter keeps this same list instance, so the list is refilled in place
            // rather than replaced. The selected model is reset so a city must be picked again.
            model = new SpinerListModel();
            cityList.clear();
            cityList.addAll(addressList.get(position).getModels());
            rightAdapter.clearStyle();
            rightAdapter.notifyDataSetChanged();
        });
        lvRight.setOnItemClickListener((parent, view, position, id) -> {
            rightAdapter.clearStyle();
            SelectAddressAdapter.ViewHolder holder = (SelectAddressAdapter.ViewHolder) view.getTag();
            holder.line.setVisibility(View.VISIBLE);
            holder.tvName.setTextColor(context.getResources().getColor(R.color.black));
            holder.linRoot.setBackgroundColor(Color.parseColor("#ffffff"));

            // The position indexes cityList directly, because the right adapter shows that same
            // list.
            model = new SpinerListModel(cityList.get(position).getId(),cityList.get(position).getValue());
        });
        tvRight.setOnClickListener(v -> {
            // After a left tap with no city tapped, model is fresh and its value is empty, so a
            // toast appears and the listener is not called.
            if (StringUtils.isEmpty(model.getValue())) {
                Tools.ShowToast("请选择地区！");
            } else {
                listener.onLeftBtnClick(SelectAddressDialog.this, model);
            }
        });
        tvLeft.setOnClickListener(v -> listener.onLeftBtnClick(SelectAddressDialog.this, null));
        guanbi.setOnClickListener(v -> listener.onguanbiBtnClick(SelectAddressDialog.this));
    }

    private void initDialog() {
        // Touches outside the window do not close the dialog.
        setCanceledOnTouchOutside(false);
        // Consume the first press of the back key so the dialog stays open
        setOnKeyListener((dialog, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0);
        Display d = this.getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = this.getWindow().getAttributes();

        // Dividing first drops the remainder: a 1080 px display gives 180*5 = 900, and 1000 px
        // gives 166*5 = 830.
        p.width = (d.getWidth() / 6)*5;

        this.getWindow().setAttributes(p);
    }

}
