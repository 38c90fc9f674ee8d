/*
 * Manages links between departments and resources under /deptres: detail, paged lists, create
 * through a service method, delete by ids or by a department-resource pair, a reset, and an Excel
 * import. The import is the one method with its own logic. It loads every department and every
 * area, builds name-to-id lookups plus name sets, and gives them with the current user and the
 * service to a row listener. The Excel utility then streams the uploaded file through that
 * listener.
 */
package com.drarara.dormDaily.controller;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.drarara.basedata.excel.utils.ExcelImportUtils;
import com.drarara.dormDaily.entity.DeptRes;
import com.drarara.dormDaily.service.IDeptResService;
import com.drarara.dormDaily.vo.DeptResVO;
import com.drarara.dormDaily.wrapper.DeptResWrapper;
import com.drarara.dormStay.excel.listener.DeptResTemplateReadListener;
import com.drarara.dormStay.excel.template.DeptResTemplate;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.validation.Valid;

import lombok.AllArgsConstructor;

import org.springblade.core.boot.ctrl.BladeController;
import org.springblade.core.mp.support.Condition;
import org.springblade.core.mp.support.Query;
import org.springblade.core.secure.BladeUser;
import org.springblade.core.secure.utils.SecureUtil;
import org.springblade.core.tool.api.R;
import org.springblade.core.tool.utils.Func;
import org.springblade.system.entity.Dept;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

/**
 *  控制器
 *
 */
@RestController
@AllArgsConstructor
@RequestMapping("/deptres")
@Api(value = "", tags = "接口")
public class DeptResController extends BladeController {

	private final IDeptResService deptResService;

	/**
	 * 详情
	 */
	@GetMapping("/detail")
	@ApiOperationSupport(order = 1)
	@ApiOperation(value = "详情", notes = "传入deptRes")
	public R<DeptResVO> detail(DeptRes deptRes) {
		DeptRes detail = deptResService.getOne(Condition.getQueryWrapper(deptRes));
		return R.data(DeptResWrapper.build().entityVO(detail));
	}

	/**
	 * 分页
	 */
	@GetMapping("/page")
	@ApiOperationSupport(order = 3)
	@ApiOperation(value = "分页", notes = "传入deptRes")
	public R<IPage<DeptResVO>> page(DeptResVO deptRes, Query query) {
		IPage<DeptResVO> pages = deptResService.selectDeptResPage(Condition.getPage(query), deptRes);
		return R.data(pages);
	}

	/**
	 * 新增或修改
	 */
	@PostMapping("/submit")
	@ApiOperationSupport(order = 6)
	@ApiOperation(value = "新增或修改", notes = "传入deptRes")
	public R submit(@Valid @RequestBody DeptResVO vo) {
		// The body is a VO, not the entity, and saving goes through saveResDept instead of the
		// generic saveOrUpdate.
		return R.status(deptResService.saveResDept(vo));
	}

	/**
	 * 删除
	 */
	@PostMapping("/remove")
	@ApiOperationSupport(order = 7)
	@ApiOperation(value = "删除", notes = "传入ids")
	public R remove(@ApiParam(value = "主键集合", required = true) @RequestParam String ids) {
		return R.data(deptResService.removeByIds(Func.toLongList(ids)));
	}

	/**
	 * 资源列表
	 */
	@GetMapping("/resRoleTypePage")
	@ApiOperationSupport(order = 10)
	@ApiOperation(value = "资源列表", notes = "")
	public R<IPage<DeptResVO>> resRoleTypePage(DeptResVO vo, Query query) {
		IPage<DeptResVO> pages = deptResService.resRoleTypePage(Condition.getPage(query), vo);
		return R.data(pages);
	}

	/**
	 * 资源列表
	 */
	@GetMapping("/resTypePage")
	@ApiOperationSupport(order = 10)
	@ApiOperation(value = "资源列表", notes = "")
	public R<IPage<DeptResVO>> resTypePage(DeptResVO vo, Query query) {
		IPage<DeptResVO> pages = deptResService.resTypePage(Condition.getPage(query), vo);
		return R.data(pages);
	}

	@PostMapping("/removeResByUser")
	@ApiOperationSupport(order = 11)
	@ApiOperation(value = "删除", notes = "")
	public R removeResByUser(@Valid @RequestBody DeptResVO vo) {
		// Deletes every row that matches both the department id and the resource id in the body.
		return R.status(deptResService.remove(Wrappers.<DeptRes>lambdaQuery()
			.eq(DeptRes::getDeptId,vo.getDeptId())
			.eq(DeptRes::getResId,vo.getResId())
			));
	}

	/**
	 * 初始化
	 */
	@PostMapping("/初始化权限")
	@ApiOperationSupport(order = 1)
	@ApiOperation(value = "初始化权限", notes = "初始化权限")
	public R createItoryAndOutId(@Valid @RequestBody DeptResVO vo) {
		return R.status(deptResService.restDeptRes(vo));
	}

	/**
	 * 资源导入
	 */
	@PostMapping("/importExcel")
	@ApiOperationSupport(order = 15)
	@ApiOperation(value = "院系资源权限导入", notes = "")
	public R importNoBedExcel(@RequestParam("file") MultipartFile file) {
		// The current user is captured on the request thread here and passed into the listener,
		// which runs during the file read.
		BladeUser user = SecureUtil.getUser();
		List<Dept> deptList = deptResService.queryDeptList();
		Map<String, Long> deptMap = new HashMap<>();
		try {
			// Collectors.toMap throws on a repeated key, so two departments with the same name end
			// the import with a failure before the file is read.
			deptMap = deptList.stream().collect(Collectors.toMap(Dept::getDeptName, Dept::getId));
		}catch (Exception e){
			return R.fail("有重复的学院名称");
		}
		Set<String> deptSet = new HashSet<>();
		// The name set holds the same keys as deptMap and is passed separately, next to the map.
		deptList.forEach(vo -> {
			deptSet.add(vo.getDeptName());
		});
		List<DeptResVO> areaList = deptResService.queryAreaList();
		Map<String, Long> areaMap = new HashMap<>();
		try{
			// Keys are area names and values are resource ids. As with departments, a repeated
			// area name makes toMap throw and the import fails early.
			areaMap = areaList.stream().collect(Collectors.toMap(DeptResVO::getAreaName, DeptRes::getResId));
		}catch (Exception e){
			return R.fail("有重复的资源名称");
		}
		Set<String> areaSet = new HashSet<>();
		areaList.forEach(vo -> {
			areaSet.add(vo.getAreaName());
		});
		DeptResTemplateReadListener listener = new DeptResTemplateReadListener(user, deptResService, deptMap,deptSet,areaMap,areaSet);
		// The result of the whole import comes from ExcelImportUtils, which reads the file against
		// DeptResTemplate and hands each row to the listener.
		return ExcelImportUtils.importExcel(file, listener, new DeptResTemplate());
	}

}
