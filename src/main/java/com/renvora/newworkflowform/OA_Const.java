/*
 * Keeps a single static, mutable list of remote attachment records that any code can read or
 * change.
 */
package com.renvora.newworkflowform;

import com.renvora.workflowformactivity.singleRemoteAttacheData;

import java.util.ArrayList;

public class OA_Const
{
    public  static ArrayList<singleRemoteAttacheData> fujianDatas = new ArrayList<>();
}
