/*
 * Service contract for dormitory fee records: recording charge and refund rows for check-in,
 * check-out and bed adjustment, generating bulk charges, sending and closing payment orders, and
 * listing the current user's orders.
 */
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

public interface IDormAccommodationService extends BasicService<DormAccommodation> {

	/**
	 * 自定义分页
	 *
	 * @param page
	 * @param dormAccommodation
	 * @return
	 */
	IPage<DormAccommodationVO> selectDormAccommodationPage(IPage<DormAccommodationVO> page, DormAccommodationVO dormAccommodation);

	Long queryRoomCost(Long bedId);

	List<DormAccommodation> queryOverTimeList();

	Integer checkPayByStudentId(DormAccommodation ch);

	void saveCheckIn(StudentbedCheckin studentbedCheckin);

	void saveCheckOut(StudentbedCheckout checkout);

	void saveAdjustment(StudentbedAdjustment adjustment);

	String getFee(Long id);

	/**
	 * params is a JSON text whose chargeYear field becomes the school year of every generated
	 * charge row.
	 */
	R batch(String params);

	R order(List<Long> idList);

	R close(List<Long> idList);

	List<DormAccommodationVO> queryMyOrderList();
}
