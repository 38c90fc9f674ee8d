package com.drarara.dormStay.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormStay.entity.StudentbedTemp;
import com.drarara.dormStay.vo.StudentbedTempVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 *  Mapper 接口
 *
 */
public interface StudentbedTempMapper extends BaseMapper<StudentbedTemp> {

	/**
	 * 自定义分页
	 * @param page
	 * @param query
	 * @return
	 */
	List<StudentbedTempVO> selectStudentbedTempPage(IPage page, @Param("query") StudentbedTempVO query);

	/**
	 * 获取该学生临时床位
	 * @param no
	 * @return
	 */
	StudentbedTemp queryStudentBedTempByStudentNo(String no);
}
