package com.drarara.custom.service;

import com.drarara.custom.excel.template.JshyStudentbedTemplate;

import java.util.List;

import org.springblade.core.secure.BladeUser;

/**
 * Imports student bed assignments from Excel rows for the given user.
 */
public interface IJshyStudentBedService {

	/**
	 * Excel导入
	 *
	 * @param list     data
	 * @param bladeUser 用户信息
	 * @return 是否成功
	 */
	boolean importExcel(List<JshyStudentbedTemplate> list, BladeUser bladeUser);

	/**
	 * 帮助文档
	 * @return
	 */
	List<JshyStudentbedTemplate> getExcelImportHelp();


}
