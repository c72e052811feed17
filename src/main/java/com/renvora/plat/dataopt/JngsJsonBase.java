package com.renvora.plat.dataopt;

/**
 * Base of the plain requests: a subclass sets interfaceUrl in its constructor and supplies
 * PacketData and ParsReturnData.
 */
public abstract class JngsJsonBase extends CustomJsonBase {

	public JngsJsonBase(String _optstring) {
		super(_optstring);
	}

	/**
	 * Packs nothing of its own, so a subclass may call super.PacketData() before its fields.
	 */
	@Override
	public void PacketData() {
	}
}
