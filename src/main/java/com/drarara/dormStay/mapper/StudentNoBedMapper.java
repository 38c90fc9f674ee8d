/*
 * Declares database access for StudentNoBed records. It adds several queries to BaseMapper CRUD:
 * paged listings filtered by a VO bound as "query", a class tree for a code and account, duplicate
 * checks on student numbers and ID card numbers, a count of students without beds, and rows for
 * export.
 */
package com.drarara.dormStay.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.basedata.vo.StudentVO;
import com.drarara.custom.fjxxciv.template.StudentNoBedDateTemplate;
import com.drarara.dormStay.entity.StudentNoBed;
import com.drarara.dormStay.vo.StudentNoBedVO;
import com.drarara.dormStay.vo.StudentbedVO;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

/**
 * 非选座学生 Mapper 接口
 *
 */
public interface StudentNoBedMapper extends BaseMapper<StudentNoBed> {

	/**
	 * 自定义分页
	 *
	 * @param page
	 * @param studentNoBed
	 * @return
	 */
	List<StudentNoBedVO> selectStudentNoBedPage(IPage page, @Param("query") StudentNoBedVO studentNoBed);

	/**
	 * Takes the same IPage and "query" VO as selectStudentNoBedPage. With MyBatis-Plus pagination
	 * configured, the IPage argument makes the statement run paged and lets the page carry the
	 * total.
	 */
	List<StudentNoBedVO> selectCheckInPage(IPage page, @Param("query") StudentNoBedVO studentNoBed);

	/**
	 * Has no filter argument and returns basedata StudentVO objects rather than StudentNoBedVO.
	 */
	List<StudentVO> queryAllStudentNoBed();

	/**
	 * 查询系/专业/班级
	 * @param code
	 * @return
	 */
	List<Map<String, Object>> queryDormClassTree(String code, Long currentAccountId);

	/**
	 * 查询学号是否重复
	 * @return
	 */
	List<String> queryStuNoRepetition();

	/**
	 * 查询证件号码是否重复
	 * @return
	 */
	List<String> queryStuIdCardRepetition();


	/**
	 * 查询是否有未选床学生
	 * @param query
	 * @return
	 */
	Integer checkNoBedStus(@Param("query") StudentbedVO query);

	/**
	 * 查询可供导出的选床数据
	 * @param studentNoBedVO
	 * @return
	 */
	List<StudentNoBedDateTemplate> selectStudentNoBed(@Param("query") StudentNoBedVO studentNoBedVO);
}
