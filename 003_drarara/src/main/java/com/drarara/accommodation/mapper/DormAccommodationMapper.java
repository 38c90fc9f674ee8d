/*
 * MyBatis-Plus mapper for DormAccommodation fee rows: BaseMapper supplies insert, selectById and
 * updateById, and the added queries return costs as strings, view objects for listing and
 * ordering, and ids that link a check-in to its fee row.
 */
package com.drarara.accommodation.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.accommodation.entity.DormAccommodation;
import com.drarara.accommodation.vo.DormAccommodationVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface DormAccommodationMapper extends BaseMapper<DormAccommodation> {

	/**
	 * 自定义分页
	 *
	 * @param page
	 * @param dormAccommodation
	 * @return
	 */
	List<DormAccommodationVO> selectDormAccommodationPage(IPage page, @Param("query") DormAccommodationVO dormAccommodation);

	String queryRoomCost(Long bedId);

	List<DormAccommodation> queryOverTimeList(String startTime);

	String getFee(Long id);

	List<DormAccommodationVO> queryAll();

	List<DormAccommodationVO> queryList(List<Long> idList);

	/**
	 * Its result is passed to queryAccByCheckInId to find the charge row that a refund row must
	 * reference.
	 */
	Long queryCheckInLogId(Long studentId, Long bedId);

	DormAccommodation queryAccByCheckInId(Long logId);

	List<DormAccommodationVO> queryMyOrderList(Long userId);

	List<DormAccommodationVO> queryOrderList(List<Long> idList);

}
