/*
 * Pairs each error code string with its message: -1 for a service data error, 110 for wrong
 * parameters, then 111 to 115 for a missing user, a wrong password, departed staff, expired login
 * authorization and a bad signature.
 */
package com.drarara.webservice.enums;

public enum  ErrorCode {


    //'-1','服务数据异常'
    EINERR("-1","服务数据异常"),
    //110','参数不对'
    E110("110","参数不对"),
    //"111", "用户信息不存在"
    E111("111", "用户信息不存在"),
    //"112", "密码错误"
    E112("112", "密码错误"),
    //"113", "对不起，您已离职不能登录系统"
    E113("113", "对不起，您已离职不能登录系统"),
    //"114", "登录授权失效"
    E114("114", "登录授权失效"),
    //"115", "签名错误"
    E115("115", "签名错误");



    String state=null;
    String code=null;

    /**
     * Arguments come in the order code then message, the reverse of the field declarations.
     */
    ErrorCode(String code, String state) {
        this.code = code;
        this.state = state;
    }


    public String getCode() {
        return code;
    }

    public String getState() {
        return state;
    }


}
