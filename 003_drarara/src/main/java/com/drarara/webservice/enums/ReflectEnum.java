/*
 * Maps request names to the service interface that declares a method with that name, so a caller
 * can resolve a target class from a string. Every constant here points to IBluetoothService, and
 * each constant's value equals its own name. getServiceName walks values() in declaration order
 * and returns the class of the first constant whose value contains the given string, or null when
 * nothing matches.
 */
package com.drarara.webservice.enums;

import com.drarara.webservice.service.IBluetoothService;

import net.logstash.logback.encoder.org.apache.commons.lang3.StringUtils;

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
    queryBuildingDetail(IBluetoothService.class,"queryBuildingDetail");


    private Class cls;

    private String value;

    ReflectEnum(Class cls, String value){
        this.cls = cls;
        this.value =  value;
    }
    public Class getCls() {
        return cls;
    }

    public String getValue() {
        return value;
    }

    /**
     * Matching is by substring, not equality: "Attend" returns the class of getUserAttendInfo,
     * because that is the first constant whose value contains it.
     */
    public static Class getServiceName(String index) {

        ReflectEnum[] carEntities = values();
        for (ReflectEnum carEntity : carEntities) {
            if (StringUtils.contains(carEntity.getValue(),index)) {
                return carEntity.cls;
            }
        }
        return null;
    }





}
