package com.renvora.plat.dataopt;

import java.io.Serializable;

/**
 * One message of the push socket, as handed to the Base_SocketProcesser subclasses. It is
 * Serializable because it travels in Intent extras and in the handler's Bundle.
 */
public class SocketDataInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The command code; SocketProcessService picks the processer by it.
	 */
	public int SocketCommand = 0;

	/**
	 * The payload, usually the id of the item the message is about.
	 */
	public String ArtData = "";

	/**
	 * The state sent back in the receipt.
	 */
	public String Cmdstatus = "";
}
