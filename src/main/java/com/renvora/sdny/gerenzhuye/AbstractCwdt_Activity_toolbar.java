/*
 * Base activity with shared toolbar handling. onCreate stores the intent extras in baseBundle and
 * replaces null with an empty Bundle, so later lookups need no null check. Subclasses call
 * PrepareComponents after setContentView, because it finds the back button, right button and title
 * views by resource name in the inflated layout. The back button finishes the activity, and a
 * cntitle extra sets the title. The loading dialog is kept in progressDialog, so closing it and
 * updating its message act on the one shown last.
 */
package com.renvora.sdny.gerenzhuye;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.ResourceUtils;
import com.renvora.plat.util.Tools;

public abstract class AbstractCwdt_Activity_toolbar extends AppCompatActivity {
    public Bundle baseBundle;
    public String LogTag = getClass().getSimpleName();
    public TextView right_btn;
    public Dialog progressDialog = null;
    public String strCurrentPage="1";
    public Button btn_TopLeftButton;
    public TextView tv_apptitle;
    public static String APP_TITLE ="cntitle";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        baseBundle = this.getIntent().getExtras();
        if (baseBundle == null) {
            baseBundle = new Bundle();
        }

    }

    public void showProgressDialog(String _opt, String _msg) {
        progressDialog = Tools.createLoadingDialog(AbstractCwdt_Activity_toolbar.this, _msg);
        progressDialog.show();
    }

    public void closeProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }


    public void setProgressMessage(String msg) {
        // Only a visible dialog is updated; its label is looked up by the resource name
        // tipTextView.
        if (progressDialog != null && progressDialog.isShowing()) {
            TextView tipTextView = (TextView) progressDialog.findViewById(ResourceUtils.getId(this, "tipTextView"));// 提示文字
            tipTextView.setText(msg);// 设置加载信息
        }
    }

    /**
     * 设置标题
     */
    public void SetAppTitle(String _TitleTxt) {
        try {
            // The title view is found by name. Any failure, such as a layout without apptitle, is
            // logged and leaves the title unchanged.
            tv_apptitle = (TextView)findViewById(ResourceUtils.getId(this, "apptitle"));
            tv_apptitle.setText(_TitleTxt);
        } catch (Exception e) {
            LogUtil.e(LogTag, e.getMessage());
        }

    }

    public void PrepareComponents() {
        btn_TopLeftButton = (Button) findViewById(ResourceUtils.getId(this, "quxiaobutton"));
        btn_TopLeftButton.setVisibility(View.VISIBLE);

        btn_TopLeftButton.setBackgroundDrawable(getResources().getDrawable(ResourceUtils.getDrawableId(this, "top_left_btn_drawable")));
        btn_TopLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        right_btn = (TextView) findViewById(ResourceUtils.getId(this, "right_btn"));
        // Relies on onCreate having run first so that baseBundle is not null.
        if (baseBundle.containsKey(APP_TITLE)) {
            SetAppTitle(baseBundle.getString(APP_TITLE));
        }

    }


    public <T extends View> T getView(int res_id) {
        T ret = null;
        try {
            // The cast is unchecked because of erasure, so a wrong T fails at the caller's
            // assignment and is not caught here.
            ret = (T) findViewById(res_id);
        } catch (Exception e) {
            LogUtil.e(LogTag, e.getMessage());
        }
        return ret;
    }
}
