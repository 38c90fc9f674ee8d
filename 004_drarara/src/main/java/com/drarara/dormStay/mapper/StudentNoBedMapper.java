/*
 * Declares MyBatis-Plus mapper calls for StudentNoBed, adding named statements to BaseMapper's
 * generic CRUD.
 */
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
 * 住宿登记
 */
public interface StudentNoBedMapper extends BaseMapper<StudentNoBed> {

	/**
	 *
	 * @param page
	 * @param studentNoBed
	 * @return
	 */
	List<StudentNoBedVO> selectStudentNoBedPage(IPage page, @Param("query") StudentNoBedVO studentNoBed);

	/**
	 * 获取所有未分寝的学生名单
	 *
	 * @return
	 */
	List<StudentVO> queryAllStudentNoBed();

	List<Map<String, Object>> queryDormClassTree(String key, Long days);
}
