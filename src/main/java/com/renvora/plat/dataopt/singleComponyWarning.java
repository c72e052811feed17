package com.renvora.plat.dataopt;

/**
 * One company warning row, as sgyGetComponyWarning and sgyGetWarningReadForward read it from the
 * reply: every field is the text of the key of the same name.
 */
public class singleComponyWarning extends BaseSerializableData {

	private static final long serialVersionUID = 1L;

	public String warning_id = "";
	public String companytaxcode = "";
	public String company_name = "";
	public String warningtime = "";
	public String IndexSmallClass = "";
	public String indexclass = "";
	public String Indexname = "";
	public String frequency = "";
	public String weightvalue = "";
	public String warningscore = "";
	public String warningcount = "";
	public String warningclass = "";
	public String warningalertstate = "";
	public String warningassessmentstate = "";
	public String warningprojectstate = "";
	public String warningassessstate = "";
	public String mark_type = "";
	public String read_type = "";
}
