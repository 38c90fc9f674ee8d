/*
 * Maps remote call names to the service interface that handles them, and every constant here names
 * IBluetoothService. Each constant pairs that class with a method name string, and getServiceName
 * resolves a class from a name.
 */
package com.drarara.webservice.enums;

import com.drarara.webservice.service.IBluetoothService;

import net.logstash.logback.encoder.org.apache.commons.lang3.StringUtils;

/**
 *  枚举方法名和对应的ClassName
 */
public enum ReflectEnum {

    getUserByToken(IBluetoothService.class,"getUserByToken"),
    getUserAttendInfo(IBluetoothService.class,"getUserAttendInfo"),
    getBluetooths(IBluetoothService.class,"getBluetooths"),
    getItoryConfiRule(IBluetoothService.class,"getItoryConfiRule"),
    UploadBluetoothsRecord(IBluetoothService.class,"UploadBluetoothsRecord"),
    getAttendSummary(IBluetoothService.class,"getAttendSummary"),
    getAttendRecordList(IBluetoothService.class,"getAttendRecordList"),

    queryManageParam(IBluetoothService.class,"queryManageParam"),
    queryAttendStatus(IBluetoothService.class,"queryAttendStatus"),
    updateAttendStaus(IBluetoothService.class,"updateAttendStaus"),
    queryAttendDetail(IBluetoothService.class,"queryAttendDetail"),
    queryBuildingDetail(IBluetoothService.class,"queryBuildingDetail"),

    getLoginLimitDetail(IBluetoothService.class, "getLoginLimitDetail"),
    getLoginIsLimit(IBluetoothService.class, "getLoginIsLimit");

    private Class cls;
    /**
     * Always equal to the constant's own name; this is the string getServiceName searches.
     */
    private String value;

    ReflectEnum(Class cls,String value){
        this.cls = cls;
        this.value = value;
    }

    public Class getCls() {
        return cls;
    }

    public String getValue() {
        return value;
    }

    /**
     * Matches by substring, not by equality. The first constant in declaration order whose value
     * contains index wins, so "Attend" picks getUserAttendInfo. A null index or no match returns
     * null.
     */
    public static Class getServiceName(String index) {
        for (ReflectEnum c : ReflectEnum.values()) {
            if (StringUtils.contains(c.getValue(),index)) {
                return c.cls;
            }
        }
        return null;
    }

}
