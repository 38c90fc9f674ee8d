/*
 * Service over StudentNoBed records, built on BasicService. It offers a paged search, an Excel
 * export that maps the same StudentNoBedVO filter to export template rows, and an update of the
 * not-registered reason by id.
 */
package com.drarara.custom.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.custom.excel.template.JshyStudentNoBedExportTemplate;
import com.drarara.dormStay.entity.StudentNoBed;
import com.drarara.dormStay.vo.StudentNoBedVO;

import java.util.List;

import org.springblade.core.mp.basic.BasicService;
import org.springblade.core.tool.api.R;

public interface IJshyStudentNoBedService extends BasicService<StudentNoBed> {

	IPage< StudentNoBedVO> selectStudentNoBedPage(IPage<StudentNoBedVO> page, StudentNoBedVO studentNoBed);

	/*导出excel*/
	List<JshyStudentNoBedExportTemplate> exportExcelByQuery(StudentNoBedVO studentNoBedVO);

	/*更新未登记原因*/
	R updateNoStayReason(String id,String noStayReason);
}
