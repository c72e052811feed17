/*
 * Builds a prompt dialog with a title, an optional message and up to two buttons, whose clicks go
 * to a DialogTwoListener with this dialog passed in. The constructors only store strings, the
 * listener and the noTouch flag. onCreate then runs initView to find the views and wire clicks,
 * initData to fill text and hide unused parts, and initDialog to size the window. Empty inputs
 * pick defaults: a missing title reads "提示", and with no button labels only the left button shows,
 * labelled "确认".
 */
package com.renvora.plat.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.jngs.library.platfrom.R;

/**
 * 标题 content 确定取消  从上至下
 */
public class TitleMsgDialog extends Dialog
{
    /**
     * An empty string means "not given"; initData tests each one with TextUtils.isEmpty, which
     * treats null the same as empty.
     */
    private String titleStr,msgStr,leftStr,rightStr;
    private DialogTwoListener listener;
    /**
     * These views are looked up in initView during onCreate and stay null until then, so
     * setViewSize only works once the dialog has been created.
     */
    private TextView tvTitle,tvMsg,tvLeft,tvRight,tvShu;
    /**
     * When true, initData stops the dialog from closing on an outside touch or the back key, so
     * only the buttons or the close view can end it.
     */
    private boolean noTouch=false;
    /**
     * Leaves all strings and the listener null and uses the default theme; the null strings behave
     * like empty ones, and button clicks do nothing.
     */
    public TitleMsgDialog(Context context)
    {
        super(context);
    }
    /**
     * With no message and no labels, this gives a single left button labelled "确认".
     */
    public TitleMsgDialog(Context context, String title, DialogTwoListener listener)
    {
        super(context, R.style.MyDialog);
        titleStr=title;
        msgStr="";
        leftStr="";
        rightStr="";
        this.listener=listener;
    }
    /**
     * With only a left label, the right button and tvShu are hidden.
     */
    public TitleMsgDialog(Context context, String title, String left, DialogTwoListener listener)
    {
        super(context, R.style.MyDialog);
        titleStr=title;
        msgStr="";
        leftStr=left;
        rightStr="";
        this.listener=listener;
    }
    
    public TitleMsgDialog(Context context, String title,String left,String right, DialogTwoListener listener)
    {
        super(context, R.style.MyDialog);
        titleStr=title;
        msgStr="";
        leftStr=left;
        rightStr=right;
        this.listener=listener;
    }
    
    public TitleMsgDialog(Context context, String title, String msg, String left, String right, DialogTwoListener listener)
	{
		super(context, R.style.MyDialog);
		titleStr=title;
		msgStr=msg;
		leftStr=left;
		rightStr=right;
		this.listener=listener;
	}
    
    /**
     * isGone only sets noTouch, which controls cancelling and not the visibility of any view.
     */
    public TitleMsgDialog(Context context, String title, String msg, String left, String right,boolean isGone, DialogTwoListener listener)
	{
		super(context, R.style.MyDialog);
		titleStr=title;
		msgStr=msg;
		leftStr=left;
		this.noTouch=isGone;
		rightStr=right;
		this.listener=listener;
	}
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // initView must run before initData, because initData uses the views that initView looks
        // up.
        setContentView(R.layout.dialog_title_msg);
        initView();
        initData();
        initDialog();
    }
    
    private void initDialog()
    {
        Display d = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        // Division happens before multiplication: a 1080-pixel display gives 1080/6 = 180, times 5
        // = 900. Any remainder from dividing by 6 is dropped first.
        p.width = (d.getWidth() / 6) * 5;
        getWindow().setAttributes(p);
    }
    
    private void initData()
    {
        tvTitle.setText(TextUtils.isEmpty(titleStr)?"提示":titleStr);
        
        if(TextUtils.isEmpty(msgStr))
            tvMsg.setVisibility(View.GONE);
        else
            tvMsg.setText(msgStr);
        
        // There are three cases: no labels, both labels, or exactly one label.
        if((TextUtils.isEmpty(leftStr))&&(TextUtils.isEmpty(rightStr)))
        {
            tvLeft.setText("确认");
            tvShu.setVisibility(View.GONE);
            tvRight.setVisibility(View.GONE);
        }
        else if(!TextUtils.isEmpty(leftStr)&&!TextUtils.isEmpty(rightStr))
        {
            tvLeft.setText(leftStr);
            tvRight.setText(rightStr);
        }
        else
        {
            // Only one label is set in this branch, so its button shows and the other button is
            // hidden along with tvShu.
            if(TextUtils.isEmpty(leftStr))
                { tvRight.setText(rightStr); tvLeft.setVisibility(View.GONE); }
            else
                { tvLeft.setText(leftStr); tvRight.setVisibility(View.GONE); }
            
            tvShu.setVisibility(View.GONE);
        }
        
        // Cancelling is only restricted when the flag is true; false leaves the Dialog defaults in
        // place.
        if(noTouch){
        	this.setCanceledOnTouchOutside(false);
            this.setCancelable(false);
        }
        
    }
    
    private void initView()
    {
        tvTitle=(TextView) this.findViewById(R.id.tv_dtm_title);
        tvMsg=(TextView) this.findViewById(R.id.tv_dtm_context);
        tvLeft=(TextView) this.findViewById(R.id.tv_dtm_left);
        tvRight=(TextView) this.findViewById(R.id.tv_dtm_right);
        tvShu=(TextView) this.findViewById(R.id.tv_dtm_shu);
        
        // Neither button handler dismisses the dialog; the listener gets the dialog and decides
        // whether to close it.
        tvLeft.setOnClickListener(new View.OnClickListener()
                                  {
                                      @Override
                                      public void onClick(View v)
                                      {
                                          if(listener!=null)
                                              listener.onLeftClick(TitleMsgDialog.this);
                                      }
                                  });
        tvRight.setOnClickListener(new View.OnClickListener()
                                   {
                                       @Override
                                       public void onClick(View v)
                                       {
                                           if(listener!=null)
                                               listener.onRightClick(TitleMsgDialog.this);
                                       }
                                   });
        
        // The close view dismisses the dialog without calling either listener method.
        findViewById(R.id.iv_dtm_close).setOnClickListener(new View.OnClickListener()
                                      {
                                          @Override
                                          public void onClick(View v)
                                          {
                                              TitleMsgDialog.this.dismiss();
                                          }
                                      });
    }
    
    /**
     * The int goes to setTextSize(float), so it is read as scaled pixels.
     */
    public void setViewSize(int size){
    	tvLeft.setTextSize(size);
    	tvRight.setTextSize(size);
    }
    
}
