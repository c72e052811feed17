package com.renvora.workflow;

import com.renvora.plat.dataopt.BaseSerializableData;

/**
 * The reply envelope of the OA requests that fastjson reads whole: the "result" part, of the type
 * the request names (usually a list of rows).
 */
public class single_base_info<T> extends BaseSerializableData {
    private static final long serialVersionUID = 1L;

    private T result;

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }
}
