/*
 * Handles room-chief applications linked to five-star dorm selection: paged and single lookups,
 * Excel export, batch approval and submission by the current user. Submission either edits an
 * application that the current user owns or creates a new one with status "2". Approval sets the
 * listed applications to status "1" and records who changed them and when.
 */
package com.drarara.custom.fjxxciv.controller;

import cn.hutool.core.lang.Assert;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.drarara.basedata.excel.utils.ExcelExportUtils;
import com.drarara.custom.fjxxciv.entity.CivroomChiefApply;
import com.drarara.custom.fjxxciv.service.ICivroomChiefApplyService;
import com.drarara.custom.fjxxciv.template.CivFiveChiefApplyExportTemplate;
import com.drarara.custom.fjxxciv.vo.CivroomChiefApplyVO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.io.IOException;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.validation.Valid;

import lombok.AllArgsConstructor;

import org.springblade.core.boot.ctrl.BladeController;
import org.springblade.core.log.annotation.ApiLog;
import org.springblade.core.mp.support.Condition;
import org.springblade.core.mp.support.Query;
import org.springblade.core.secure.utils.SecureUtil;
import org.springblade.core.tool.api.R;
import org.springblade.core.tool.utils.Func;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 *  控制器
 *
 */
@AllArgsConstructor
@RestController
@RequestMapping("/civroomChiefApply")
@Api(value = "", tags = "接口")
public class CivroomChiefApplyController extends BladeController {

	private final ICivroomChiefApplyService civroomChiefApplyService;

	/**
	 * 分页
	 */
	@GetMapping("/page")
	@ApiOperation(value = "分页", notes = "传入civroomFivestar")
	public R<IPage<CivroomChiefApplyVO>> page(CivroomChiefApplyVO civroomFivestar, Query query) {
		IPage<CivroomChiefApplyVO> pages = civroomChiefApplyService.selectCivroomChiefApplyPage(Condition.getPage(query), civroomFivestar);
		return R.data(pages);
	}

	/**
	 * 详情
	 */
	@ApiLog("详情 ")
	@GetMapping("/detail")
	@ApiOperationSupport(order = 1)
	@ApiOperation(value = "详情", notes = "传入civroomItem")
	public R<CivroomChiefApply> detail(CivroomChiefApply civroomChiefApply) {
		// getOne builds its conditions from the bound object's fields; if several rows match,
		// MyBatis-Plus throws, and if none match, the data is null.
		CivroomChiefApply detail = civroomChiefApplyService.getOne(Condition.getQueryWrapper(civroomChiefApply));
		return R.data(detail);
	}

	@PostMapping("/civFiveChiefApplyExport")
	public void civTermExport(HttpServletRequest request, HttpServletResponse response, CivroomChiefApplyVO vo) throws IOException {
		List<CivFiveChiefApplyExportTemplate> list = civroomChiefApplyService.exportExcelByQuery(vo);
		// The service turns the same filter object into export rows, which ExcelExportUtils writes
		// into the response as a file titled with the given name.
		ExcelExportUtils.exportData("五星文明宿舍寝室长申请结果导出", new CivFiveChiefApplyExportTemplate(), list, request, response);
	}

	/**
	 * 审批
	 */
	@PostMapping("/approve")
	@ApiOperationSupport(order = 7)
	@ApiOperation(value = "审批", notes = "传入ids")
	public R approve(@ApiParam(value = "主键集合", required = true) @RequestParam String ids) {
		// ids is split on commas into strings that are passed straight to getById.
		List<String> list = Func.toStrList(ids);
		for (String id : list) {
			CivroomChiefApply cf = civroomChiefApplyService.getById(id);
			// Unknown ids are skipped silently, and the response still reports success.
			if (cf != null) {
				cf.setApprovalStatus("1");
				cf.setUpdateTime(new Date());
				cf.setUpdateUser(SecureUtil.getUserId());
				civroomChiefApplyService.updateById(cf);
			}
		}
		return R.status(true);
	}

	/**
	 * 申请
	 */
	@ApiLog("新增修改 ")
	@PostMapping("/submit")
	@ApiOperation(value = "推荐五星", notes = "")
	public R submitFive(@Valid @RequestBody CivroomChiefApplyVO civroomChiefApply) {
		// An id is required even for a new application; the hutool Assert throws when it is null,
		// before any lookup.
		Assert.notNull(civroomChiefApply.getId(), "参数id不能为空");
		CivroomChiefApply cf = civroomChiefApplyService.getById(civroomChiefApply.getId());
		if (cf != null) {
			// Only the student recorded on the application may edit it, and any other user gets a
			// failure with nothing changed.
			if (!Objects.equals(cf.getStudentId(), SecureUtil.getUserId())) {
				return R.fail("无权修改该申请");
			}
			// Editing copies only yhkh, sfzh, phone and attachments, so the approval status, the
			// five-star reference and the student stay as stored.
			cf.setYhkh(civroomChiefApply.getYhkh());
			cf.setSfzh(civroomChiefApply.getSfzh());
			cf.setPhone(civroomChiefApply.getPhone());
			cf.setAttachments(civroomChiefApply.getAttachments());
			civroomChiefApplyService.updateById(cf);
		} else {
			// When no application has that id, a new one owned by the current user is inserted;
			// the body's id is not copied onto it.
			Long userId = SecureUtil.getUserId();
			cf = new CivroomChiefApply();
			cf.setCivRoomFiveId(civroomChiefApply.getCivRoomFiveId());
			cf.setStudentId(userId);
			cf.setSfzh(civroomChiefApply.getSfzh());
			cf.setYhkh(civroomChiefApply.getYhkh());
			cf.setPhone(civroomChiefApply.getPhone());
			// New applications start at status "2", which approve later replaces with "1".
			cf.setApprovalStatus("2");
			cf.setAttachments(civroomChiefApply.getAttachments());
			cf.setCreateTime(new Date());
			cf.setCreateUser(SecureUtil.getUserId());
			civroomChiefApplyService.save(cf);
		}
		return R.status(true);
	}
}
