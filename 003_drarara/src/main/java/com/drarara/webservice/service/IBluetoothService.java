/*
 * Declares the operations that ReflectEnum refers to by name. Each of them takes the raw request
 * object and a request-data string and returns a string, so all of them share one signature for
 * name-based dispatch.
 */
package com.drarara.webservice.service;

import com.drarara.webservice.dto.UserInfoDTO;

public interface IBluetoothService {


    String getUserByToken(Object request, String reqdata);

    String getUserAttendInfo(Object request, String reqdata);

    String getBluetooths(Object request, String reqdata);

    String getItoryConfiRule(Object request, String reqdata);

    String UploadBluetoothsRecord(Object request, String reqdata);

    String getAttendSummary(Object request, String reqdata);

    String getAttendRecordList(Object request, String reqdata);

    String queryManageParam(Object request, String reqdata);

    String queryBuildingDetail(Object request, String reqdata);

    String queryAttendStatus(Object request, String reqdata);

    String updateAttendStaus(Object request, String reqdata);

    String queryAttendDetail(Object request, String reqdata);


    /**
     * Unlike the others, this takes a student id and returns a DTO, and no ReflectEnum constant
     * names it.
     */
    UserInfoDTO getDetailByOutId(String studentid);
}
