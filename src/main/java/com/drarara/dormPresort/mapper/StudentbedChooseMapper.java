/*
 * Data access for student bed-choice records, built on MyBatis-Plus: BaseMapper supplies the
 * generic CRUD. The custom paged list and the detail lookup bind their filter object under the
 * name "query", which their mapped SQL must use as a prefix.
 */
package com.drarara.dormPresort.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormPresort.entity.StudentbedChoose;
import com.drarara.dormPresort.vo.StudentbedChooseVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 学生选择床位记录 Mapper 接口
 *
 */
public interface StudentbedChooseMapper extends BaseMapper<StudentbedChoose> {

	/**
	 * 自定义分页
	 *
	 * @param page
	 * @param studentbedChoose
	 * @return
	 */
	List<StudentbedChooseVO> selectStudentbedChoosePage(IPage page, @Param("query") StudentbedChooseVO studentbedChoose);

	/**
	 * 通过ID获取宿舍选择详细信息
	 */
	StudentbedChooseVO selectStudentbedChooseDetail(@Param("query") StudentbedChooseVO studentbedChooseVO);

	/**
	 * Takes only the record id. What it changes is set by the mapped statement whose name matches
	 * this method.
	 */
	void clearUpdate(Long id);
}
