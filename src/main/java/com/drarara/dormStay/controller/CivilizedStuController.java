/*
 * CRUD endpoints for the students attached to civilized-dormitory applications, each handing its
 * work to the student service. The detail and list endpoints query by the fields bound onto a
 * CivilizedStu and turn the entities into VOs through CivilizedStuWrapper. The custom page
 * endpoint returns VOs built by the service. Save, update and submit validate their JSON body
 * first and answer with a success or failure status, and remove deletes a batch of ids.
 */
package com.drarara.dormStay.controller;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.drarara.dormStay.entity.CivilizedStu;
import com.drarara.dormStay.service.ICivilizedStuService;
import com.drarara.dormStay.vo.CivilizedStuVO;
import com.drarara.dormStay.wrapper.CivilizedStuWrapper;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import javax.validation.Valid;

import lombok.AllArgsConstructor;
import org.springblade.core.boot.ctrl.BladeController;
import org.springblade.core.log.annotation.ApiLog;
import org.springblade.core.mp.support.Condition;
import org.springblade.core.mp.support.Query;
import org.springblade.core.tool.api.R;
import org.springblade.core.tool.utils.Func;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 文明宿舍申请学生 控制器
 */
@RestController
@AllArgsConstructor
@RequestMapping("/civilizedstu")
@Api(value = "文明宿舍申请学生", tags = "文明宿舍申请学生接口")
public class CivilizedStuController extends BladeController {

	/**
	 * Injected via the Lombok-generated constructor; every endpoint uses it.
	 */
	private ICivilizedStuService civilizedStuService;

	/**
	 * 详情
	 */
	@ApiLog("详情 文明宿舍申请学生")
	@GetMapping("/detail")
	@ApiOperationSupport(order = 1)
	@ApiOperation(value = "详情", notes = "传入civilizedStu")
	public R<CivilizedStuVO> detail(CivilizedStu civilizedStu) {
		// If several rows match the bound fields, MyBatis-Plus getOne throws instead of picking
		// one; with no match the wrapper receives null.
		CivilizedStu detail = civilizedStuService.getOne(Condition.getQueryWrapper(civilizedStu));
		return R.data(CivilizedStuWrapper.build().entityVO(detail));
	}

	/**
	 * 分页
	 */
	@ApiLog("分页 文明宿舍申请学生")
	@GetMapping("/list")
	@ApiOperationSupport(order = 2)
	@ApiOperation(value = "分页", notes = "传入civilizedStu")
	public R<IPage<CivilizedStuVO>> list(CivilizedStu civilizedStu, Query query) {
		IPage<CivilizedStu> pages = civilizedStuService.page(Condition.getPage(query), Condition.getQueryWrapper(civilizedStu));
		// The entity page from the service is mapped to a VO page, keeping the paging totals from
		// Condition.getPage.
		return R.data(CivilizedStuWrapper.build().pageVO(pages));
	}

	/**
	 * 自定义分页 文明宿舍申请学生
	 */
	@ApiLog("自定义分页 文明宿舍申请学生")
	@GetMapping("/page")
	@ApiOperationSupport(order = 3)
	@ApiOperation(value = "分页", notes = "传入civilizedStu")
	public R<IPage<CivilizedStuVO>> page(CivilizedStuVO civilizedStu, Query query) {
		// The VO binds both filter fields and anything the custom service query adds, and the page
		// comes back without wrapper conversion.
		IPage<CivilizedStuVO> pages = civilizedStuService.selectCivilizedStuPage(Condition.getPage(query), civilizedStu);
		return R.data(pages);
	}

	
	/**
	 * 新增
	 */
	@ApiLog("新增 文明宿舍申请学生")
	@PostMapping("/save")
	@ApiOperationSupport(order = 4)
	@ApiOperation(value = "新增", notes = "传入civilizedStu")
	public R save(@Valid @RequestBody CivilizedStu civilizedStu) {
		// Bean validation on the body runs before this call and rejects the request on failure, so
		// save only sees bodies that passed.
		return R.status(civilizedStuService.save(civilizedStu));
	}

	/**
	 * 修改
	 */
	@ApiLog("修改 文明宿舍申请学生")
	@PostMapping("/update")
	@ApiOperationSupport(order = 5)
	@ApiOperation(value = "修改", notes = "传入civilizedStu")
	public R update(@Valid @RequestBody CivilizedStu civilizedStu) {
		// The body must carry its primary key; with no matching row the update affects nothing and
		// the status is false.
		return R.status(civilizedStuService.updateById(civilizedStu));
	}

	/**
	 * 新增或修改
	 */
	@ApiLog("新增或修改 文明宿舍申请学生")
	@PostMapping("/submit")
	@ApiOperationSupport(order = 6)
	@ApiOperation(value = "新增或修改", notes = "传入civilizedStu")
	public R submit(@Valid @RequestBody CivilizedStu civilizedStu) {
		// The choice between insert and update is made by whether the id is present and already
		// stored.
		return R.status(civilizedStuService.saveOrUpdate(civilizedStu));
	}

	
	/**
	 * 删除
	 */
	@ApiLog("删除 文明宿舍申请学生")
	@PostMapping("/remove")
	@ApiOperationSupport(order = 7)
	@ApiOperation(value = "删除", notes = "传入ids")
	public R remove(@ApiParam(value = "主键集合", required = true) @RequestParam String ids) {
		// A parameter such as "12,15" becomes [12, 15] through Func.toLongList, and all listed
		// rows are deleted in one call.
		return R.status(civilizedStuService.removeByIds(Func.toLongList(ids)));
	}
	
}
