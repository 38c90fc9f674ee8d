/*
 * Extends BasicService for BedCasualstay records. It adds saveIn, check-in to a bed, check-out by
 * record id with a remark, and lookups by id card, by student id, or paged by keyword.
 */
package com.drarara.dormStay.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormStay.entity.BedCasualstay;
import com.drarara.dormStay.vo.BedCasualstayVO;

import org.springblade.core.mp.basic.BasicService;
import org.springblade.core.tool.api.R;

/**
 * 床位临时学生 服务类
 *
 */
public interface IBedCasualstayService extends BasicService<BedCasualstay> {

	/**
	 * 自定义分页
	 *
	 * @param page
	 * @param bedCasualstay
	 * @return
	 */
	IPage<BedCasualstayVO> selectBedCasualstayPage(IPage<BedCasualstayVO> page, BedCasualstayVO bedCasualstay);

	R saveIn(BedCasualstay bedCasualstay);

    R checkIn(Long bedId,Long studentId);

    R checkOut(Long id, String remark);

	/**
	 * 根据身份证查询所有临时床位
	 * @param idCard
	 * @return
	 */
    R queryCasualstayListByIdCard(String idCard);

	/**
	 * Overloaded: this form looks up by student id, while the next one pages results matched by a
	 * free-text keyword.
	 */
	R queryCasualstayList(Long studentId);

	R queryCasualstayList(IPage<BedCasualstayVO> page, String keyword);
}
