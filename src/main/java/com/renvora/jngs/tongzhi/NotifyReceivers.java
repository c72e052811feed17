package com.renvora.jngs.tongzhi;

import java.util.LinkedHashMap;

/**
 * The receivers picked for a notice, as the notice requests send them: the chosen groups and
 * companies, each keyed by id with its name as value. A kind of the platform's NotifyReceivers.
 */
public class NotifyReceivers extends com.renvora.plat.dataopt.NotifyReceivers {

    private static final long serialVersionUID = 1L;

    public LinkedHashMap<String, String> SelectedGroups = new LinkedHashMap<String, String>();
    public LinkedHashMap<String, String> SelectedCompanys = new LinkedHashMap<String, String>();
}
