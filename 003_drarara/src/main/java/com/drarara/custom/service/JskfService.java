package com.drarara.custom.service;

import com.drarara.accommodation.vo.DormAccommodationVO;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.springblade.system.entity.Param;

/**
 * Fee calculation, ordering and data sync for accommodation.
 */
public interface JskfService {

	/**
	 * 计算入住费用
	 *
	 * @param userId    用户id
	 * @param checkDate 入住日期
	 * @return 费用
	 */
	Double countCheckInFee(Long userId, Date checkDate);

	/**
	 * 计算退宿费用
	 *
	 * @param userId    用户id
	 * @param buildingId 楼栋id
	 * @param checkDate 退宿日期
	 * @param reason 原因
	 * @return 费用
	 */
	Double countCheckOutFee(Long userId, Long buildingId,Date checkDate,String reason);

	/**
	 * 计算调宿入住费用
	 *
	 * @param userId    用户id
	 * @param checkDate 入住日期
	 * @return 费用
	 */
	Double countAdjCheckInFee(Long userId, Date checkDate);

	/**
	 * 调用下单接口
	 */
	String order(DormAccommodationVO dormAccommodation);

	/**
	 * 新增数据项
	 *
	 * @param param param
	 */
	Boolean saveParam(Map<String, String> param);

	/**
	 * 获取数据项
	 **/
	List<Param> listByType();

	/**
	 * 校保系统响应监听床位数据变更，修改、删除、新增等操作
	 * @param remark 底层资源参变
	 */
	Boolean syncRes(String remark);

	/**
	 * 方法描述：校保系统响应监听教师数据变更，修改、删除、新增等操作
	 */
	Boolean syncTea(String remark);

	/**
	 * 数据抽取测试用
	 *
	 */
	Boolean syncResTest();

	/**
	 * 数据抽取测试用
	 *
	 */
	Boolean syncTeaTest();

	/**
	 * 关闭订单
	 * @param dormAccommodation dormAccommodation
	 * @return String
	 */
	String closeOrder(DormAccommodationVO dormAccommodation);
}
