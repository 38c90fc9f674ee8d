/*
 * Service contract for DeptRes records on BasicService. Three paged views share DeptResVO as both
 * row and filter. Records are saved, reset or bulk-imported from DeptResTemplate rows on behalf of
 * the acting BladeUser. Two unpaged lists return departments and areas.
 */
package com.drarara.dormDaily.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormDaily.entity.DeptRes;
import com.drarara.dormDaily.vo.DeptResVO;
import com.drarara.dormStay.excel.template.DeptResTemplate;

import java.util.List;

import org.springblade.core.mp.basic.BasicService;
import org.springblade.core.secure.BladeUser;
import org.springblade.system.entity.Dept;

/**
 *  服务类
 *
 */
public interface IDeptResService extends BasicService<DeptRes> {

	/**
	 * 自定义分页
	 *
	 * @param page
	 * @param deptRes
	 * @return
	 */
	IPage<DeptResVO> selectDeptResPage(IPage<DeptResVO> page, DeptResVO deptRes);

	IPage<DeptResVO> resRoleTypePage(IPage<DeptResVO> page, DeptResVO deptRes);

	IPage<DeptResVO> resTypePage(IPage<DeptResVO> page, DeptResVO deptRes);

	boolean saveResDept(DeptResVO data);

	boolean restDeptRes(DeptResVO data);

	/**
	 * The import reports only a single boolean, so per-row outcomes are not visible through this
	 * signature.
	 */
	boolean importExcel(List<DeptResTemplate> data, BladeUser user);

	List<Dept> queryDeptList();

	List<DeptResVO> queryAreaList();

}
