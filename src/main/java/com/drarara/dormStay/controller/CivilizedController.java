/*
 * Serves endpoints for civilized-dormitory applications, backed by one service for the
 * applications and one for their change history. Most endpoints delegate directly to the
 * application service. Submit inserts an application that is not yet stored. For one that is
 * already stored, it records the old and new approval status and item in a history entry, applies
 * the new values to the stored row, and saves the history only after that update succeeds.
 */
package com.drarara.dormStay.controller;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.drarara.dormStay.entity.Civilized;
import com.drarara.dormStay.entity.CivilizedHis;
import com.drarara.dormStay.service.ICivilizedHisService;
import com.drarara.dormStay.service.ICivilizedService;
import com.drarara.dormStay.vo.CivilizedVO;
import com.drarara.dormStay.wrapper.CivilizedWrapper;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import javax.validation.Valid;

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
 * 文明宿舍申请管理 控制器
 *
 */
@RestController
@RequestMapping("/civilized")
@Api(value = "文明宿舍申请管理", tags = "文明宿舍申请管理接口")
public class CivilizedController extends BladeController {

	/**
	 * Handles application persistence and assembles the detail view.
	 */
	private ICivilizedService civilizedService;
	/**
	 * Used only by submit, to store a history entry when an existing application changes.
	 */
	private ICivilizedHisService civilizedHisService;

	/**
	 * 详情
	 */
	@ApiLog("详情 文明宿舍申请管理")
	@GetMapping("/detail")
	@ApiOperationSupport(order = 1)
	@ApiOperation(value = "详情", notes = "")
	public R<CivilizedVO> detail(Long id) {
		// The detail view is assembled entirely by the service from the id; no wrapper is applied
		// here.
		return R.data(civilizedService.detail(id));
	}

	/**
	 * 分页 文明宿舍申请管理
	 */
	@ApiLog("分页 文明宿舍申请管理")
	@GetMapping("/list")
	@ApiOperationSupport(order = 2)
	@ApiOperation(value = "分页", notes = "传入civilized")
	public R<IPage<CivilizedVO>> list(Civilized civilized, Query query) {
		// Fields set on the bound entity become the filter, and the wrapper converts the page to
		// VOs.
		IPage<Civilized> pages = civilizedService.page(Condition.getPage(query), Condition.getQueryWrapper(civilized));
		return R.data(CivilizedWrapper.build().pageVO(pages));
	}

	/**
	 * 自定义分页 文明宿舍申请管理
	 */
	@ApiLog("自定义分页 文明宿舍申请管理")
	@GetMapping("/page")
	@ApiOperationSupport(order = 3)
	@ApiOperation(value = "分页", notes = "传入civilized")
	public R<IPage<CivilizedVO>> page(CivilizedVO civilized, Query query) {
		IPage<CivilizedVO> pages = civilizedService.selectCivilizedPage(Condition.getPage(query), civilized);
		return R.data(pages);
	}

	/**
	 * 新增 文明宿舍申请管理
	 */
	@ApiLog("新增 文明宿舍申请管理")
	@PostMapping("/save")
	@ApiOperationSupport(order = 4)
	@ApiOperation(value = "新增", notes = "传入civilized")
	public R save(@Valid @RequestBody Civilized civilized) {
		return R.status(civilizedService.save(civilized));
	}

	/**
	 * 修改 文明宿舍申请管理
	 */
	@ApiLog("修改 文明宿舍申请管理")
	@PostMapping("/update")
	@ApiOperationSupport(order = 5)
	@ApiOperation(value = "修改", notes = "传入civilized")
	public R update(@Valid @RequestBody Civilized civilized) {
		return R.status(civilizedService.updateById(civilized));
	}

	/**
	 * 新增或修改 文明宿舍申请管理
	 */
	@ApiLog("新增或修改 文明宿舍申请管理")
	@PostMapping("/submit")
	@ApiOperationSupport(order = 6)
	@ApiOperation(value = "新增或修改", notes = "传入civilized")
	public R submit(@Valid @RequestBody Civilized civilized) {
		// A missing id, or an id with no stored row, leads to a plain insert of the request body,
		// and no history is written.
		Civilized civ = civilized.getId() == null ? null : civilizedService.getById(civilized.getId());
		if (civ == null) {
			return R.status(civilizedService.save(civilized));
		}
		// The history entry reads the stored row before the setters below overwrite it; moving
		// these reads after the setters would record the new values as the old ones.
		CivilizedHis his = new CivilizedHis();
		his.setCivilizedId(civ.getId());
		his.setOldStatus(civ.getApprovalStatus());  // 旧状态
		his.setOldItem(civ.getApplyItem());  // 旧违纪项

		his.setNewStatus(civilized.getApprovalStatus());  // 新状态
		his.setNewItem(civilized.getApplyItem());  // 新违纪项
		his.setRemark(civilized.getRemark());  // 备注

		// Only status, remark and item are copied onto the loaded row, so other fields in the
		// request body are ignored on update.
		civ.setApprovalStatus(civilized.getApprovalStatus());  // 申请状态
		civ.setRemark(civilized.getRemark());
		civ.setApplyItem(civilized.getApplyItem());  // 申请违纪项
		// History is written only after the update returns true, so every history row follows an
		// applied change.
		if(civilizedService.saveOrUpdate(civ)){
			civilizedHisService.save(his);  // 记录历史信息
		}

		// For an existing row, the response is success whatever the two save calls returned.
		return R.status(true);
	}

	/**
	 * 删除 文明宿舍申请管理
	 */
	@ApiLog("删除 文明宿舍申请管理")
	@PostMapping("/remove")
	@ApiOperationSupport(order = 7)
	@ApiOperation(value = "删除", notes = "传入ids")
	public R remove(@ApiParam(value = "主键集合", required = true) @RequestParam String ids) {
		// Func.toLongList turns the comma-separated ids into Longs; for example, "5,9" becomes [5,
		// 9].
		return R.status(civilizedService.removeByIds(Func.toLongList(ids)));
	}

	/**
	 * Spring injects both services through this constructor.
	 */
	public CivilizedController(final ICivilizedService civilizedService, final ICivilizedHisService civilizedHisService) {
		this.civilizedService = civilizedService;
		this.civilizedHisService = civilizedHisService;
	}
}
