package com.drarara.custom.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.custom.excel.template.JshyStudentNoBedExportTemplate;
import com.drarara.dormStay.entity.StudentNoBed;
import com.drarara.dormStay.vo.StudentNoBedVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 未分配床位学生 Mapper 接口
 *
 */
public interface JshyStudentNoBedMapper extends BaseMapper<StudentNoBed> {

	/**
	 * 自定义分页
	 *
	 * @param page
	 * @param jshyStudentNoBed
	 * @return
	 */
	List<StudentNoBedVO> selectStudentNoBedPage(IPage page, @Param("query") StudentNoBedVO jshyStudentNoBed);

	/**
	 * 查询所有未分配床位数据
	 *
	 * @param jshyStudentNoBedVO
	 * @return
	 */
	List<JshyStudentNoBedExportTemplate> exportExcelByQuery(@Param("query") StudentNoBedVO jshyStudentNoBedVO);
}
