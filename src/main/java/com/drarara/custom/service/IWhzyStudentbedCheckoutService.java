/*
 * Service contract for checkout records built on BasicService. It adds two paged queries and a
 * list of students who finished checking out by due date.
 */
package com.drarara.custom.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.custom.entity.WhzyStudentbedCheckout;
import com.drarara.custom.vo.WhzyStudentbedCheckoutVO;

import java.util.List;

import org.springblade.core.mp.basic.BasicService;

/**
 * 离校数据Service接口
 */
public interface IWhzyStudentbedCheckoutService extends BasicService<WhzyStudentbedCheckout> {

	/**
	 * 分页查询离校数据
	 * @param page
	 * @param query
	 * @return
	 */
	IPage<WhzyStudentbedCheckoutVO> selectStudentbedCheckoutPage(IPage<WhzyStudentbedCheckoutVO> page, WhzyStudentbedCheckoutVO query);

    /**
     * This takes a typed page and returns an IPage, while the mapper method of the same name
     * returns a List.
     */
    IPage<WhzyStudentbedCheckoutVO> selectCheckoutPage(IPage<WhzyStudentbedCheckoutVO> page, WhzyStudentbedCheckoutVO query);

    /**
     * 获取离校完成学生信息
     * @param dueDate
     * @return
     */
    List<WhzyStudentbedCheckoutVO> selectCheckOutFinishedList(String dueDate);
}
