package com.drarara.custom.service;

import com.drarara.accommodation.vo.DormAccommodationVO;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.springblade.system.entity.Param;

/**
 * Handles fee calculation, payment orders, parameter settings, organisation and staff sync, and
 * message pushes.
 */
public interface JskfService {

    /**
     * 计算应收金额(入住费)
     * @param studentId
     * @param currentTime
     * @return
     */
    Double countCheckInFee(Long studentId, Date currentTime);

    /**
     * 计算应收金额(取消入住费)
     * @param studentId
     * @param roomId
     * @param currentTime
     * @param countType
     * @return
     */
    Double countCheckOutFee(Long studentId, Long roomId, Date currentTime, String countType);

    /**
     * 计算宿舍调整费
     * @param studentId
     * @param currentTime
     * @return
     */
    Double countAdjCheckInFee(Long studentId, Date currentTime);

    /**
     * 下单
     * @param accommodationVO
     * @return
     */
    String order(DormAccommodationVO accommodationVO);

    /**
     * 查询订单支付状态
     * @param accommodationVO
     * @return
     */
    Boolean queryOrder(DormAccommodationVO accommodationVO);

    /**
     * 查询参数列表
     * @return
     */
    List<Param> listByType();

    /**
     * 保存配置信息
     * @param param
     * @return
     */
    Boolean saveParam(Map<String,String> param);

    /**
     * 手动同步组织机构信息
     * @return
     */
    Boolean syncRes(String resCode);

    /**
     * 手动同步人员信息
     * @return
     */
    Boolean syncTea(String teaCode);

    /**
     * 手动同步组织机构测试接口
     * @return
     */
    Boolean syncResTest();

    /**
     * 手动同步人员测试接口
     * @return
     */
    Boolean syncTeaTest();

    /**
     * 关闭订单
     * @param accommodationVO
     * @return
     */
    String closeOrder(DormAccommodationVO accommodationVO);

    /**
     * 统计未变更人员
     * @return
     */
    Boolean countNoneRecord();

    /**
     * 当日齐响通知导员、辅导员
     * @return
     */
    Boolean sendNoneMessage();

    /**
     * 齐响推送值班人员
     * @return
     */
    Boolean sendMessage();
}
