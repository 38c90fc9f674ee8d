/*
 * Serves HTTP endpoints over GraduateBatchManager records under /graduatebatchmanager, plus a
 * teacher lookup. Each handler forwards to the injected service and wraps the outcome in R. Reads
 * turn request parameters into a MyBatis-Plus query and page through Condition, and
 * GraduateBatchManagerWrapper converts the entities to VOs. Writes bind a validated JSON body and
 * report only the service's boolean result.
 */
package com.drarara.dormPresort.controller;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.drarara.basedata.entity.Teacher;
import com.drarara.dormPresort.entity.GraduateBatchManager;
import com.drarara.dormPresort.service.IGraduateBatchManagerService;
import com.drarara.dormPresort.vo.GraduateBatchManagerVO;
import com.drarara.dormPresort.wrapper.GraduateBatchManagerWrapper;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import javax.validation.Valid;

import lombok.AllArgsConstructor;

import org.springblade.core.boot.ctrl.BladeController;
import org.springblade.core.log.annotation.ApiLog;
import org.springblade.core.mp.support.Condition;
import org.springblade.core.mp.support.Query;
import org.springblade.core.secure.annotation.PreAuth;
import org.springblade.core.tool.api.R;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/graduatebatchmanager")
@AllArgsConstructor
@Api(value = "用户楼宇权限表", tags = "用户楼宇权限表接口")
public class GraduateBatchManagerController extends BladeController {

	/**
	 * Final and set through the Lombok-generated constructor, which Spring uses for injection;
	 * every handler relies on it.
	 */
	private final IGraduateBatchManagerService graduateBatchManagerService;

	/**
	 * 详情
	 */
	@ApiLog("详情 用户楼宇权限表")
	@GetMapping("/detail")
	@ApiOperationSupport(order = 1)
	@ApiOperation(value = "详情", notes = "传入graduateBatchManager")
	public R<GraduateBatchManagerVO> detail(GraduateBatchManager graduateBatchManager) {
		// Query-string parameters bind onto the entity, and the wrapper matches on its populated
		// fields; with MyBatis-Plus getOne(wrapper), more than one matching row raises an error
		// instead of picking one.
		GraduateBatchManager detail = graduateBatchManagerService.getOne(Condition.getQueryWrapper(graduateBatchManager));
		return R.data(GraduateBatchManagerWrapper.build().entityVO(detail));
	}

	/**
	 * 分页
	 */
	@ApiLog("分页 用户楼宇权限表")
	@GetMapping("/list")
	@ApiOperationSupport(order = 2)
	@ApiOperation(value = "分页", notes = "传入graduateBatchManager")
	public R<IPage<GraduateBatchManagerVO>> list(GraduateBatchManager graduateBatchManager, Query query) {
		// Query supplies page number and size, the same field-matching wrapper filters rows, and
		// pageVO turns the entity page into a VO page.
		IPage<GraduateBatchManager> pages = graduateBatchManagerService.page(Condition.getPage(query), Condition.getQueryWrapper(graduateBatchManager));
		return R.data(GraduateBatchManagerWrapper.build().pageVO(pages));
	}

	/**
	 * 自定义分页 用户楼宇权限表
	 */
	@ApiLog("自定义分页 用户楼宇权限表")
	@GetMapping("/page")
	@ApiOperationSupport(order = 3)
	@ApiOperation(value = "分页", notes = "传入graduateBatchManager")
	public R<IPage<GraduateBatchManagerVO>> page(GraduateBatchManagerVO graduateBatchManager, Query query) {
		// Unlike list, the service builds the VO page itself, so it is returned without wrapper
		// conversion.
		IPage<GraduateBatchManagerVO> pages = graduateBatchManagerService.selectGraduateBatchManagerPage(Condition.getPage(query), graduateBatchManager);
		return R.data(pages);
	}

	/**
	 * 新增 用户楼宇权限表
	 */
	@ApiLog("新增 用户楼宇权限表")
	@PostMapping("/save")
	@ApiOperationSupport(order = 4)
	@ApiOperation(value = "新增", notes = "传入graduateBatchManager")
	public R save(@Valid @RequestBody GraduateBatchManager graduateBatchManager) {
		return R.status(graduateBatchManagerService.save(graduateBatchManager));
	}

	/**
	 * 修改 用户楼宇权限表
	 */
	@ApiLog("修改 用户楼宇权限表")
	@PostMapping("/update")
	@ApiOperationSupport(order = 5)
	@ApiOperation(value = "修改", notes = "传入graduateBatchManager")
	public R update(@Valid @RequestBody GraduateBatchManager graduateBatchManager) {
		// updateById locates the row by the body's id; if no row is updated the result is false
		// and R.status reports failure.
		return R.status(graduateBatchManagerService.updateById(graduateBatchManager));
	}

	/**
	 * 新增或修改 用户楼宇权限表
	 */
	@ApiLog("新增或修改 用户楼宇权限表")
	@PostMapping("/submit")
	@ApiOperationSupport(order = 6)
	@ApiOperation(value = "新增或修改", notes = "传入graduateBatchManager")
	public R submit(@Valid @RequestBody GraduateBatchManager graduateBatchManager) {
		// MyBatis-Plus saveOrUpdate inserts when the id is null, otherwise looks the id up and
		// updates if found or inserts if not.
		return R.status(graduateBatchManagerService.saveOrUpdate(graduateBatchManager));
	}

	/**
	 *  根据当前用户的租户id 查询当前租户下班主任教师/辅导员列表
 	 */
	@ApiLog("根据当前用户的租户id 查询当前租户下班主任教师/辅导员列表")
	@GetMapping("/getListByTenantId")
	@ApiOperationSupport(order = 2)
	@ApiOperation(value = "根据租户id 查询当前租户下教师列表", notes = "教师列表")
	@PreAuth("permissionAll()")
	public R<List<Teacher>> getListByTenantId() {
		// Takes no parameters, so any tenant scoping happens inside queryTeacherList; this is the
		// only handler here with an explicit @PreAuth check.
		return R.data(graduateBatchManagerService.queryTeacherList());
	}
}
