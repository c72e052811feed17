/*
 * Builds a get_orgion_byuser request that carries the fzrid field and leaves reply parsing to the
 * base class; interfaceUrl is not assigned here.
 */
package com.renvora.sdny.zhihuioa.dataopt;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.PrintUtils;

import org.json.JSONException;

/**
 * 获取投诉负责人相关机构
 */
public class GetResponsibilityOrganization extends SdnyJsonBase
{
    /**
     * Set this before PacketData; a null value makes put drop the fzrid key from optData.
     */
    public String  fzrid;
    public GetResponsibilityOrganization(){
        super("get_orgion_byuser");
    }

    @Override
    public void PacketData() {
        super.PacketData();
        try{
            optData.put("fzrid",fzrid);
        }catch (JSONException e){
            PrintUtils.printStackTrace(e);
        }
    }

    @Override
    public boolean ParsReturnData()
    {
        return super.ParsReturnData();
    }
}
