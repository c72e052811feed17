/*
 * Packs five filter strings into a get_pririvex_list request and turns the reply's "result" array
 * into singleshangquandata rows. PacketData copies createuser, sq_type, sq_leibie, sq_name and
 * sqid into optData. ParsReturnData builds one item per array element and gives it a bar colour
 * based on its position. It reports the outcome through dataMessage: arg1 0 with the row list, or
 * arg1 1 with the raw reply text when parsing throws.
 */
package com.renvora.sdny.quanbushangqun;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.PrintUtils;

import java.util.ArrayList;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Queries the business-circle list with get_pririvex_list. Each parsed row also gets a left-bar
 * colour chosen by its index.
 */
public class getquanbushangquanData  extends SdnyJsonBase  {

	public static String optString="get_pririvex_list";
	
	public String createuser = "";	//当前userid
	public String sq_type = "";		//商圈类型
	public String sq_name = "";		//商圈名称
	public String sq_leibie = "";	//行业类别
    public String sqid = "";		//商圈id

    public getquanbushangquanData() {
        super(optString);
        this.interfaceUrl = "https://app.example/Interface/jsoninterface.ashx";
        retRows = new ArrayList<singleshangquandata>();
    }

    /**
     * Rows are appended and never cleared, so parsing twice on one instance puts both replies'
     * items in one list.
     */
    public ArrayList<singleshangquandata> retRows;
    public boolean ParsReturnData()
    {
        dataMessage= new Message();
        // With no parsed reply the method returns false and leaves only a fresh, empty Message.
        if(outJsonObject!=null)
        {
            try {
                dataMessage= new Message();
                JSONArray arr=outJsonObject.getJSONArray("result");
                for(int i=0;i<arr.length();i++)
                {
                    JSONObject  json=arr.getJSONObject(i);
                    singleshangquandata singleItem= new singleshangquandata();
                    singleItem.fromJson(json);
					// The colour follows the array position, so the first eight rows always get
					// the same palette colours in the same order.
					singleItem.leftviewcolor =suijicolor(i);
                    retRows.add(singleItem);
                }
                dataMessage.arg1= 0;
                dataMessage.obj= retRows;
                return true;
            } catch (Exception e) {
                dataMessage.arg1= 1;
                dataMessage.obj= this.recvString;
                LogUtil.e(LogTAG,e.getMessage());
            }
        }
        return false;
    }

    public void PacketData()
    {
        try {
            optData.put("createuser",createuser);
			optData.put("sq_type",sq_type);
			optData.put("sq_leibie",sq_leibie);
			optData.put("sq_name",sq_name);
            optData.put("sqid",sqid);
        } catch (Exception e) {
            PrintUtils.printStackTrace(e);
        }
    }
	
	// 按位置取颜色，越界时使用随机颜色
	private String suijicolor(int poistion)
	{
		String[] colors= new String[]{"#3bc2d5","#fc855f","#adc882","#ffa127","#f95948","#85d023","#2ab2e2","#fec263"};
		Random rand= new Random();
		// A random palette colour is picked first, as the fallback for positions past the end.
		String password = colors[rand.nextInt(8)];
		try
		{
			// Positions 0 to 7 replace the fallback; for example, position 2 gives "#adc882".
			// Position 8 or more throws out of bounds, the empty catch swallows it, and the random
			// pick stands.
			password=colors[poistion];
		}catch (Exception ex)
		{

		}
		return  password;
	}
}
