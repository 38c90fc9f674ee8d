/*
 * Admin endpoints for the one-click dorm pre-assignment of students within a plan chosen by
 * graduateBatchId. They cover browsing with page and treeByPresort, previewing with presortResult,
 * running presort, and adjusting by hand with queryPresortTree, queryPresortResult and
 * savePresort. delAutoPresort cancels assignments, and importExcel loads them from a spreadsheet.
 * Most handlers narrow the scope to one target id taken from the most specific of deptId, majorId
 * and classId. Nearly all the work is done in IAutoPresortService, whose R is often returned
 * unchanged.
 */
package com.drarara.dormPresort.controller;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.drarara.basedata.excel.utils.ExcelImportUtils;
import com.drarara.dormPresort.excel.listener.AutoPresortTemplateReadListener;
import com.drarara.dormPresort.excel.template.AutoPresortImportTemplate;
import com.drarara.dormPresort.service.IAutoPresortService;
import com.drarara.dormPresort.service.IGradeddistresService;
import com.drarara.dormPresort.service.IGraduateBatchService;
import com.drarara.dormPresort.vo.AutoPresortResultVO;
import com.drarara.dormPresort.vo.AutoPresortVO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.validation.Valid;

import jodd.util.StringUtil;

import lombok.AllArgsConstructor;

import org.springblade.core.boot.ctrl.BladeController;
import org.springblade.core.log.annotation.ApiLog;
import org.springblade.core.mp.support.Condition;
import org.springblade.core.mp.support.Query;
import org.springblade.core.secure.BladeUser;
import org.springblade.core.secure.utils.SecureUtil;
import org.springblade.core.tool.api.R;
import org.springblade.core.tool.utils.Func;
import org.springblade.system.vo.DeptTreeVO;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

/**
 * 一键预分表 控制器
 *
 */
@RestController
@RequestMapping("/autopresort")
@Api(value = "一键预分表", tags = "一键预分表接口")
@AllArgsConstructor
public class AutoPresortController extends BladeController {

	private IAutoPresortService autoPresortService;
	/**
	 * This field and graduateBatchService are used only to build the Excel import listener.
	 */
	private IGradeddistresService gradeddistresService;
	private IGraduateBatchService graduateBatchService;
	/**
	 * 分页 一键预分表
	 */
	@ApiLog(value = "自定义分页 一键预分表")
	@GetMapping("/page")
	@ApiOperationSupport(order = 1)
	@ApiOperation(value = "分页", notes = "传入autoPresort")
	public R<IPage<AutoPresortVO>> page(AutoPresortVO autoPresort, Query query) {
		// A missing plan gives a success reply with null data rather than an error, unlike
		// presortPage.
		if(autoPresort.getGraduateBatchId() == null){
			return R.data(null);
		}
		IPage<AutoPresortVO> pages = autoPresortService.selectAutoPresortPage(Condition.getPage(query), autoPresort);
		return R.data(pages);
	}

	/**
	 * 获取预案下学生的院系专业班级树
	 */
	@GetMapping("/treeByPresort")
	@ApiOperationSupport(order = 2)
	@ApiOperation(value = "获取预案学生院系树", notes = "")
	public R<List<DeptTreeVO>> treeByPresort(Long graduateBatchId) {
		if(graduateBatchId == null){
			return R.data(null);
		}
		List<DeptTreeVO> deptTreeVOList = new ArrayList<>();
		// The rows are read three times below. A null or empty result leaves the list created
		// above, so the client gets an empty list rather than null.
		List<Map<String, Object>> results = autoPresortService.treeByPresort(graduateBatchId);
		if(results != null && results.size() > 0){
			deptTreeVOList = autoPresortService.getDeptTreeByDataResult(results);
			// This copy is needed because deptTreeVOList is reassigned above and a lambda may only
			// capture effectively final locals. Both names point to the same list, so the appends
			// below fill the returned tree.
			List<DeptTreeVO> finalDeptTreeVOList = deptTreeVOList;
			// There are two full passes in this order: every row is offered for majors before any
			// row is offered for classes, so the class step already sees every major.
			results.forEach(major -> {
				autoPresortService.appendMajorToDeptTree(major, finalDeptTreeVOList);
			});
			results.forEach(classes -> {
				autoPresortService.appendClassToMajorTree(classes, finalDeptTreeVOList);
			});
		}
		return R.data(deptTreeVOList);
	}

	/**
	 * 一键预分结果预测
	 */
	@ApiLog(value = "一键预分结果预测")
	@PostMapping("/presortResult")
	@ApiOperationSupport(order = 3)
	@ApiOperation(value = "一键预分结果预测", notes = "")
	public R<AutoPresortResultVO> presortResult(@Valid @RequestBody AutoPresortVO vo) {
		if(vo.getGraduateBatchId() == null){
			return R.fail("请选择满足以下条件的预案：1、预分方案是否开启 2、预分方案不支持院系预分 3、预分方案的启用时间");
		}
		// The most specific level wins. deptId=3, majorId=7, classId=null gives targetId 7; with
		// classId=12 it would be 12, and if all three are null targetId stays null.
		Long targetId = vo.getDeptId();
		if(vo.getMajorId() != null){
			targetId = vo.getMajorId();
		}
		if(vo.getClassId() != null){
			targetId = vo.getClassId();
		}
		// Set on the vo because the service receives only the vo.
		vo.setTargetId(targetId);
		return R.data(autoPresortService.presortResult(vo));
	}

	/**
	 * 一键预分
	 */
	@ApiLog(value = "一键预分")
	@PostMapping("/presort")
	@ApiOperationSupport(order = 4)
	@ApiOperation(value = "一键预分", notes = "")
	public R presort(@Valid @RequestBody AutoPresortVO vo) {
		if(vo.getGraduateBatchId() == null) {
			// Reports false as the data with a message instead of using R.fail as presortResult
			// does.
			return R.data(false,"请选择预分方案");
		}
		Long targetId = vo.getDeptId();
		if(vo.getMajorId() != null){
			targetId = vo.getMajorId();
		}
		if(vo.getClassId() != null){
			targetId = vo.getClassId();
		}
		vo.setTargetId(targetId);
		// Uses the same targetId rule as presortResult, and the service's R is returned unchanged.
		return autoPresortService.presortNew(vo);
	}

	/**
	 * 删除 一键预分表
	 */
	@PostMapping("/delAutoPresort")
	@ApiOperationSupport(order = 5)
	@ApiOperation(value = "取消预分", notes = "")
	public R delAutoPresort(@Valid @RequestBody AutoPresortVO vo) {
		// Gets the ids of existing pre-assignments that match the vo, as one string. A blank
		// string means there is nothing to cancel; otherwise Func.toLongList turns it into Long
		// ids for logical deletion.
		String ids = autoPresortService.queryPresortIds(vo);
		if(StringUtil.isBlank(ids)){
			return R.fail("无预分数据需要删除！");
		}
		return R.status(autoPresortService.deleteLogic(Func.toLongList(ids)));
	}

	@PostMapping("/queryPresortTree")
	@ApiOperationSupport(order = 6)
	@ApiOperation(value = "手动调整-资源区域", notes = "")
	public R queryPresortResultTree(@Valid @RequestBody AutoPresortVO vo) {
		Long targetId = vo.getDeptId();
		if(vo.getMajorId() != null){
			targetId = vo.getMajorId();
		}
		if(vo.getClassId() != null){
			targetId = vo.getClassId();
		}
		// Here targetId is passed as an argument together with the plan id and sex, and is not set
		// on the vo.
		return autoPresortService.queryPresortResultTree(vo.getGraduateBatchId(), targetId,vo.getSex());
	}

	@PostMapping("/queryPresortResult")
	@ApiOperationSupport(order = 7)
	@ApiOperation(value = "手动调整-资源床位", notes = "")
	public R queryPresortResult(@Valid @RequestBody AutoPresortVO vo) {
		Long targetId = vo.getDeptId();
		if(vo.getMajorId() != null){
			targetId = vo.getMajorId();
		}
		if(vo.getClassId() != null){
			targetId = vo.getClassId();
		}
		// Adds areaId to the same scope to list the beds of one area.
		return autoPresortService.queryPresortResult(vo.getAreaId(),vo.getGraduateBatchId(), targetId,vo.getSex());
	}

	@PostMapping("/savePresort")
	@ApiOperationSupport(order = 8)
	@ApiOperation(value = "手动调整-确认分配", notes = "")
	public R savePresort(@Valid @RequestBody AutoPresortVO vo) {
		Long targetId = vo.getDeptId();
		if(vo.getMajorId() != null){
			targetId = vo.getMajorId();
		}
		if(vo.getClassId() != null){
			targetId = vo.getClassId();
		}
		// Set on the vo, as in presort, because savePresort receives only the vo.
		vo.setTargetId(targetId);
		return autoPresortService.savePresort(vo);
	}


	@ApiLog(value = "手动调整-自定义分页")
	@GetMapping("/presortPage")
	@ApiOperationSupport(order = 9)
	@ApiOperation(value = "手动调整-自定义分页", notes = "传入autoPresort")
	public R<IPage<AutoPresortVO>> presortPage(AutoPresortVO autoPresort, Query query) {
		// Unlike page, a missing plan here is reported as a failure.
		if(autoPresort.getGraduateBatchId() == null){
			return R.fail("请选择预分方案");
		}
		IPage<AutoPresortVO> pages = autoPresortService.selectPresortPage(Condition.getPage(query), autoPresort);
		return R.data(pages);
	}

	@ApiLog(value = "住宿信息导入")
	@PostMapping("/importExcel")
	@ApiOperationSupport(order = 15)
	@ApiOperation(value = "住宿信息导入", notes = "")
	public R importExcel1(@RequestParam("file") MultipartFile file) {
		BladeUser user = SecureUtil.getUser();
		// Dept ids linked to the current user. They are copied into a set so that duplicates
		// collapse before the listener gets them.
		List<String> deptList = autoPresortService.queryUserDept(SecureUtil.getUserId());
		Set<String> deptSet  = new HashSet<>();
		deptList.forEach(deptId ->{
			deptSet.add(deptId);
		});
		// The listener gets the user, the three services and the dept set. ExcelImportUtils runs
		// it over the uploaded file with AutoPresortImportTemplate and returns the resulting R.
		AutoPresortTemplateReadListener listener=new AutoPresortTemplateReadListener(user, autoPresortService, graduateBatchService, gradeddistresService,deptSet);
		return ExcelImportUtils.importExcel(file, listener, new AutoPresortImportTemplate());
	}
}
