/*
 * BaseMapper for checkout records. It adds two paged queries filtered by a "query" object and a
 * list of students who finished leaving school by a due date.
 */
package com.drarara.custom.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.custom.entity.WhzyStudentbedCheckout;
import com.drarara.custom.vo.WhzyStudentbedCheckoutVO;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface WhzyStudentbedCheckoutMapper extends BaseMapper<WhzyStudentbedCheckout> {

	/**
	 * 分页查询一人一表展示
	 * @param query
	 * @return
	 */
    List<WhzyStudentbedCheckoutVO> selectCheckoutVoPage(IPage page, @Param("query") WhzyStudentbedCheckoutVO query);

    /**
     * This has the same arguments as selectCheckoutVoPage, so only the mapped statement tells the
     * two apart.
     */
    List<WhzyStudentbedCheckoutVO> selectCheckoutPage(IPage page, @Param("query") WhzyStudentbedCheckoutVO query);

	/**
	 * 获取离校完成学生信息
	 * @param dueDate
	 * @return
	 */
	List<WhzyStudentbedCheckoutVO> selectCheckOutFinishedList(String dueDate);
}
