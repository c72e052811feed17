/*
 * Adds an empty prepareCustomData to JsonBase, so subclasses need only implement PacketData and
 * ParsReturnData.
 */
package com.renvora.plat.dataopt;

//可以派生自此类
public abstract class CustomJsonBase extends JsonBase {
		
	public CustomJsonBase(String _optstring) {
		super(_optstring);
	}
	
	@Override
	public void prepareCustomData(){	//使用前调用来准备自定义的数据
		
	}

}
