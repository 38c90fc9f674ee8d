package com.drarara.dormStay.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.basedata.vo.StudentVO;
import com.drarara.dormStay.entity.StudentNoBed;
import com.drarara.dormStay.vo.StudentNoBedVO;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

/**
 *  Mapper 接口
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
	 * 查询所有零散未安排床位
	 *
	 * @return
	 */
	List<StudentVO> queryAllStudentNoBed();

	/**
	 * 查询班级树
	 * @param keyword
	 * @return
	 */
	List<Map<String,Object>> queryDormClassTree( String keyword, Long buildingId);

	/**
	 * 查询所有未安排床位的学号
	 *
 *
	 * @return
	 */
	List<String> queryStuNoRepetition();
}
