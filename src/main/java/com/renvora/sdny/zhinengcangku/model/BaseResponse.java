/*
 * Generic reply envelope where data carries the payload and id and msg carry the status.
 */
package com.renvora.sdny.zhinengcangku.model;

public class BaseResponse<T> {
    public T data;
    public String id;
    public String msg;

    //判断是否成功
    public boolean judgeSuccess(){
        // Writing "1" first makes this null-safe: id "1" gives true, while "0" or null gives
        // false.
        return "1".equals(id);
    }
}
