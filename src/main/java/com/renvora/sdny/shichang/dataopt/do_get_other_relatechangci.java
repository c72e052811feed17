/*
 * Sends relate_ccbt and the id in ccid with the base request fields. Each element of the reply's
 * result array is parsed into a WuZiBase, and the list goes out as dataMessage.obj.
 */
package com.renvora.sdny.shichang.dataopt;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.PrintUtils;
import com.renvora.sdny.shichang.model.WuZiBase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class do_get_other_relatechangci  extends SdnyJsonBase{


	private final String TAG = this.getClass().getSimpleName();

    public String relate_ccbt;
    public String ccid;

	public do_get_other_relatechangci() {
		super("do_get_other_relatechangci");
	}

	@Override
	public void PacketData() {
		super.PacketData();
		try {
			optData.put("relate_ccbt", relate_ccbt);
			// The ccid field is sent under the key mingxiid, not ccid, so renaming either side
			// must keep this mapping.
			optData.put("mingxiid", ccid);
		} catch (JSONException e) {
			PrintUtils.printStackTrace(e);
		}

	}



	@Override
	public boolean ParsReturnData() {
		boolean ret = false;
		dataMessage = new Message();
		List<WuZiBase> datas = new ArrayList<WuZiBase>();
		try {
			JSONArray result = outJsonObject.getJSONArray("result");
			// Parsing keeps reply order and aborts on the first element that is not an object. An
			// empty array still succeeds with an empty list and arg1 0.
			for(int i=0;i<result.length();i++){
				JSONObject tmpObject = result.getJSONObject(i);
				WuZiBase base= new WuZiBase();
				base.fromJson(tmpObject);
				datas.add(base);
			}
            dataMessage.arg1 = 0;
            dataMessage.obj = datas;
			ret = true;
		} catch (JSONException e1) {
			PrintUtils.printStackTrace(e1);
			// A JSON error sets arg1 1 and returns false, leaving obj null.
			dataMessage.arg1 = 1;
		}
		return ret;
	}


}
