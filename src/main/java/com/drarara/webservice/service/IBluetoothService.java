package com.drarara.webservice.service;

import com.drarara.webservice.dto.UserInfoDTO;

/**
 * Methods taking token and uuid return their result as a String and are listed by name in
 * ReflectEnum for lookup; getDetailByOutId has a different signature and is not in that list.
 */
public interface IBluetoothService {

    /**
     * token and uuid 判断用户 获取用户信息
     *
     * @param token
     * @param uuid
     * @return
     */
    String getUserByToken(Object token, String uuid);

    /**
     * 获取考勤初始化信息
     *
     * @param token
     * @param uuid
     * @return
     */
    String getUserAttendInfo(Object token, String uuid);

    /**
     * 获取蓝牙设备名称，判断是否在签到时间 返回当前地址和签到时间
     *
     * @param token
     * @param uuid
     * @return
     */
    String getBluetooths(Object token, String uuid);

    /**
     * 封装蓝牙设备mac 蓝牙设备签到打卡时间 返回是否在指定范围内开发请假申请
     *
     * @param token
     * @param uuid
     * @return
     */
    String getItoryConfiRule(Object token, String uuid);

    /**
     * 蓝牙设备信息及签到时间上传
     *
     * @param token
     * @param uuid
     * @return
     */
    String UploadBluetoothsRecord(Object token, String uuid);

    /**
     * 考勤检测
     *
     * @param token
     * @param uuid
     * @return
     */
    String getAttendSummary(Object token, String uuid);

    /**
     * 检测是否在打卡范围
     *
     * @param token
     * @param uuid
     * @return
     */
    String getAttendRecordList(Object token, String uuid);

    /**
     * 获取管理信息
     * @param token
     * @param uuid
     * @return
     */
    String queryManageParam(Object token, String uuid);

    /**
     * 楼栋名称返回楼栋照片（缩略图）
     * @param token
     * @param uuid
     * @return
     */
    String queryBuildingDetail(Object token, String uuid);

    /**
     * 宿舍考勤信息列表
     * @param token
     * @param uuid
     * @return
     */
    String queryAttendStatus(Object token, String uuid);

    /**
     * 更新考勤状态
     * @param token
     * @param uuid
     * @return
     */
    String updateAttendStaus(Object token, String uuid);

    /**
     * 教室考勤信息列表
     * @param token
     * @param uuid
     * @return
     */
    String queryAttendDetail(Object token, String uuid);

    /**
     * 通过bladeId或者openId获取用户信息
     * @param bladeId
     * @return
     */
    UserInfoDTO getDetailByOutId(String bladeId);

    /**
     *
     * @param token
     * @param uuid
     * @return 后台自定义的请假单接口
     */
    String getLoginIsLimit(Object token, String uuid);

    /**
     * @param token
     * @param uuid
     * @return 后台自定义的请假单详情
     */
    String getLoginLimitDetail(Object token, String uuid);
}
