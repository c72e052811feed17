package com.renvora.plat.dialog;

import android.app.Dialog;

/**
 * 对话框点击接口
 */
public interface DialogTwoListener
{
	/**
	 * 左监听
	 * @param dialog
	 */
	public abstract void onLeftClick(Dialog dialog);
	/**
	 * 右监听
	 * @param dialog
	 */
	public abstract void onRightClick(Dialog dialog);
}
