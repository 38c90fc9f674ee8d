package com.drarara.accommodation.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.accommodation.entity.DormAccommodation;
import com.drarara.accommodation.vo.DormAccommodationVO;
import com.drarara.dormStay.entity.StudentbedAdjustment;
import com.drarara.dormStay.entity.StudentbedCheckin;
import com.drarara.dormStay.entity.StudentbedCheckout;

import java.util.List;

import org.springblade.core.mp.basic.BasicService;
import org.springblade.core.tool.api.R;

/**
 * 住宿信息订单表 服务类
 */
public interface IDormAccommodationService extends BasicService<DormAccommodation> {

	/**
	 * 自定义分页
	 *
	 * @param page
	 * @param dormAccommodation
	 * @return
	 */
	IPage<DormAccommodationVO> selectDormAccommodationPage(IPage<DormAccommodationVO> page, DormAccommodationVO dormAccommodation);

	/**
	 * 根据学号获取宿舍费用
	 *
	 * @param id
	 * @return
	 */
	Long queryRoomCost(Long id);

	/**
	 * 获取已超时未支付订单
	 * @return
	 */
	List<DormAccommodation> queryOverTimeList();

	/**
	 * 根据学生id判断是否已经订房并付款
	 * @param order
	 * @return
	 */
	Integer checkPayByStudentId(DormAccommodation order);

	/**
	 * 新增入住，判断订单是否已支付
	 * @param checkIn
	 */
	void saveCheckIn(StudentbedCheckin checkIn);

	/**
	 * 根据床位信息修改该床位对应的住宿信息(退宿)
	 * @param checkOut
	 */
	void saveCheckOut(StudentbedCheckout checkOut);

	/**
	 * 根据床位信息修改该床位对应的住宿信息(调宿)
	 * @param adjustment
	 */
	void saveAdjustment(StudentbedAdjustment adjustment);

	/**
	 * 根据学生id获取应付费用
	 * @param studentId
	 * @return
	 */
	String getFee(Long studentId);


	/**
	 * 批量生成缴费订单
	 * @param params
	 * @return
	 */
	R batch(String params);

	/**
	 * 下发订单
	 * @param ids
	 * @return
	 */
	R order(List<Long> ids);

	/**
	 * 关闭订单
	 * @param ids
	 * @return
	 */
	R close(List<Long> ids);


	/**
	 * 查询我的订单
	 * @return
	 */
	List<DormAccommodationVO> queryMyOrderList();

	/**
	 *检查所选订单数量
	 * @param ids
	 * @param da
	 * @return
	 */
	Integer checkOrderList(String ids, DormAccommodationVO da);
}
