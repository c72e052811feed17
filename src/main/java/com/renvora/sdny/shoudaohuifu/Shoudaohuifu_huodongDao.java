/*
 * Stores reply records in the Shoudaohuifu_huodong table, apart from the Shoudaoliuyan table used
 * by the other two DAOs, so its duplicate check sees only ids stored here. Writes go through
 * BaseDao.gWSqliteDB and reads through BaseDao.gRSqliteDB. Each method catches any exception, logs
 * it and returns false or 0.
 */
package com.renvora.sdny.shoudaohuifu;

import android.content.ContentValues;
import android.database.Cursor;

import com.renvora.jngs.data.BaseDao;
import com.renvora.plat.util.LogUtil;

public class Shoudaohuifu_huodongDao {

	public String LogTag = "Shoudaohuifu_huodongDao";
	public BaseDao dbDao = new BaseDao();
	/**
	 * 存入新的回复数据
	 * 
	 * @return
	 */

	public Boolean InsertHuifuItem(singleShoudaohuifudata shoudaohuifuData) {
		Boolean iRet = false;
		try {
			ContentValues cValue = new ContentValues();
			cValue.put("Huifuid", shoudaohuifuData.Huifuid);
			cValue.put("huifuneirong", shoudaohuifuData.huifuneirong);
			long retInserId = BaseDao.gWSqliteDB.insert("Shoudaohuifu_huodong", null, cValue);
			// insert returns the new row id, or -1 on failure, so any positive id counts as
			// success.
			iRet = (retInserId > 0);
		} catch (Exception ex) {
			LogUtil.e(LogTag, ex.getMessage());
		}

		return iRet;

	}

	/**
	 * 获取所有的所属回复的总数
	 */

	public int GetHuifuCount_all() {
		int iRet = 0;
		try {
			String sql = "select count(*) from Shoudaohuifu_huodong";
			Cursor cur = BaseDao.gRSqliteDB.rawQuery(sql, new String[] {});
			// count(*) yields a single row. The 0 default is returned unchanged only if the query
			// throws.
			if (cur.moveToFirst()) {
				iRet = cur.getInt(0);
			}
			cur.close();
		} catch (Exception ex) {
			LogUtil.e(LogTag, ex.getMessage());
		}
		return iRet;
	}

	/**
	 * 判断回复是否已经入过库了
	 * 
	 * @param Huifuid
	 * @return Boolean (true:如果已经入库) (false:还没有入库)
	 */

	public Boolean JudgeHuifu_from_Huifuid(String Huifuid) {
		Boolean bRet = false;
		try {
			String sql = "select * from Shoudaohuifu_huodong where Huifuid=?";
			Cursor cur = BaseDao.gRSqliteDB.rawQuery(sql, new String[] {Huifuid });
			cur.getCount();
			// moveToFirst succeeds when at least one row matches. Any exception, for example from
			// a null id, is logged and gives false, which callers read as not yet stored.
			if (cur.moveToFirst()) {
				bRet = true;
			}
			cur.close();
		} catch (Exception ex) {
			LogUtil.e(LogTag, ex.getMessage());
		}
		return bRet;
	}

	/**
	 * 清理表
	 * 
	 * @return
	 */
	public Boolean ClearHuifuContacts() {
		Boolean iRet = false;
		try {
			BaseDao.gWSqliteDB.execSQL("delete from Shoudaohuifu_huodong");
			iRet = true;
		} catch (Exception ex) {
			LogUtil.e(LogTag, ex.getMessage());
		}
		return iRet;
	}

}
