package com.renvora.plat.dataopt;

/**
 * The receivers picked for a notice or a workflow task. The pickers hand it back as the
 * Serializable extra "receivers"; the screens only keep it.
 */
public class NotifyReceivers extends BaseSerializableData {

	private static final long serialVersionUID = 1L;
}
