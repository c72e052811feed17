package com.renvora.plat.dataopt;

/**
 * Base of the handlers of push socket messages. SocketProcessService makes one processer per
 * message, sets dataHandler and calls doProcessData. A subclass keeps the message in
 * socketDataInfo and its payload in IdData, either acts at once or fetches more data with
 * RunDataAsync, and then reports through doOnParseOK or doOnParseErr. A message it sends to
 * dataHandler carries the SocketDataInfo under EXT_SOCKETCMD_DATA, which makes the service send the
 * receipt.
 */
public abstract class Base_SocketProcesser extends CustomJsonBase {

	/**
	 * Bundle key of the SocketDataInfo in the messages sent to dataHandler.
	 */
	public static final String EXT_SOCKETCMD_DATA = "EXT_SOCKETCMD_DATA";

	/**
	 * The message being processed.
	 */
	public SocketDataInfo socketDataInfo = null;

	/**
	 * The payload of the message (its ArtData), e.g. the id to fetch.
	 */
	public String IdData = "";

	/**
	 * Set by the subclass once the message is handled and a receipt should be sent.
	 */
	public boolean isNeedReply = false;

	public Base_SocketProcesser(String _optstring) {
		super(_optstring);
	}

	/**
	 * Handles one message.
	 */
	public abstract void doProcessData(SocketDataInfo socketData);

	/**
	 * Called by a subclass once the message is handled; a subclass fills it in (e.g. notifies
	 * the user and sets isNeedReply).
	 */
	public void doOnParseOK() {
	}

	/**
	 * Called by a subclass when the message could not be handled.
	 */
	public void doOnParseErr() {
	}

	/**
	 * Processers that fetch nothing send no request fields.
	 */
	@Override
	public void PacketData() {
	}

	/**
	 * Processers that fetch nothing have no reply to read.
	 */
	@Override
	public boolean ParsReturnData() {
		return false;
	}
}
