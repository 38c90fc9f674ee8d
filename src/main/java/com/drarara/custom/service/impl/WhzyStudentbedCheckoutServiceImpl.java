/*
 * Checkout application service with two paged listings and a finished list, each handed straight
 * to WhzyStudentbedCheckoutMapper. The paged methods pass the page to the mapper for its bounds,
 * put the returned rows into that same page object and return it.
 */
package com.drarara.custom.service.impl;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.custom.entity.WhzyStudentbedCheckout;
import com.drarara.custom.mapper.WhzyStudentbedCheckoutMapper;
import com.drarara.custom.service.IWhzyStudentbedCheckoutService;
import com.drarara.custom.vo.WhzyStudentbedCheckoutVO;
import org.springblade.core.mp.basic.BasicServiceImpl;
import org.springframework.stereotype.Service;

import java.util.List;

/**
 * 退宿申请（示例职院定制） 服务实现类
 */
@Service
public class WhzyStudentbedCheckoutServiceImpl extends BasicServiceImpl<WhzyStudentbedCheckoutMapper, WhzyStudentbedCheckout> implements IWhzyStudentbedCheckoutService {

	/**
	 * This shares its query object with selectCheckoutPage but calls a different mapper query, so
	 * the two listings can return different rows.
	 */
	@Override
	public IPage<WhzyStudentbedCheckoutVO> selectStudentbedCheckoutPage(IPage<WhzyStudentbedCheckoutVO> page, WhzyStudentbedCheckoutVO query) {
		return page.setRecords(baseMapper.selectCheckoutVoPage(page, query));
	}

	@Override
	public IPage<WhzyStudentbedCheckoutVO> selectCheckoutPage(IPage<WhzyStudentbedCheckoutVO> page, WhzyStudentbedCheckoutVO query) {
		return page.setRecords(baseMapper.selectCheckoutPage(page, query));
	}

	/**
	 * dueDate is passed on unchanged as a String, so its format must match what the mapper query
	 * compares against.
	 */
	@Override
	public List<WhzyStudentbedCheckoutVO> selectCheckOutFinishedList(String dueDate) {
		return baseMapper.selectCheckOutFinishedList(dueDate);
	}
}
