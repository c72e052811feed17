package com.renvora.workflowformactivity;

import java.util.LinkedHashMap;

/**
 * The receivers picked for a workflow item or task: the chosen staff, keyed by user id with the
 * name as value. A kind of the platform's NotifyReceivers.
 */
public class NotifyReceivers extends com.renvora.plat.dataopt.NotifyReceivers {

	private static final long serialVersionUID = 1L;

	public LinkedHashMap<String, String> Selectedneiburenyaun = new LinkedHashMap<String, String>();
}
