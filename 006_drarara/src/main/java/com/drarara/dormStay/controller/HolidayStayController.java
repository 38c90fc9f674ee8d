/*
 * Serves the REST endpoints under /holidaystay for holiday dormitory stay records, passing each
 * call to IHolidayStayService and wrapping the result in R. Most of the rules sit in submit. It
 * rejects a second record for the same batch and student, fills the old bed from the student's bed
 * assignment, stamps source and approval codes, and carries the actual end time across edits.
 * endStay sets that actual end time to the current moment, and detail shows it in place of the
 * planned end time. importExcel1 hands an uploaded workbook to a read listener together with a map
 * from batch name to batch id.
 */
package com.drarara.dormStay.controller;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.drarara.basedata.excel.utils.ExcelImportUtils;
import com.drarara.dormStay.entity.HolidayStay;
import com.drarara.dormStay.entity.HolidayStayBatch;
import com.drarara.dormStay.entity.Studentbed;
import com.drarara.dormStay.excel.listener.HolidayStayTemplateReadListener;
import com.drarara.dormStay.excel.template.HolidayStayTemplate;
import com.drarara.dormStay.service.IHolidayStayBatchService;
import com.drarara.dormStay.service.IHolidayStayService;
import com.drarara.dormStay.service.IStudentbedService;
import com.drarara.dormStay.vo.HolidayStayVO;
import com.drarara.dormStay.wrapper.HolidayStayWrapper;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.validation.Valid;

import lombok.AllArgsConstructor;
import org.springblade.core.boot.ctrl.BladeController;
import org.springblade.core.log.annotation.ApiLog;
import org.springblade.core.mp.basic.BasicEntity;
import org.springblade.core.mp.support.Condition;
import org.springblade.core.mp.support.Query;
import org.springblade.core.secure.BladeUser;
import org.springblade.core.secure.utils.SecureUtil;
import org.springblade.core.tool.api.R;
import org.springblade.core.tool.utils.DateUtil;
import org.springblade.core.tool.utils.Func;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

/**
 * 控制器
 *
 */
@RestController
@AllArgsConstructor
@RequestMapping("/holidaystay")
@Api(value = "假期留校", tags = "假期留校接口")
public class HolidayStayController extends BladeController {

	private IHolidayStayService holidayStayService;

	/**
	 * Looks up a student's bed assignment in submit, and is handed to the Excel import listener.
	 */
	private IStudentbedService studentbedService;

	/**
	 * Supplies the batches whose names the Excel import maps to ids.
	 */
	private IHolidayStayBatchService holidayStayBatchService;

	/**
	 * 详情
	 */
	@ApiLog("详情 假期留校")
	@GetMapping("/detail")
	@ApiOperationSupport(order = 1)
	@ApiOperation(value = "详情", notes = "传入holidayStay")
	public R<HolidayStayVO> detail(Long id) {
		HolidayStayVO vo = holidayStayService.getDetail(id);
		// When the record has an actual end time, it is shown as the end time, so a stay ended
		// early reports that moment; a null result is returned unchanged.
		if(vo != null && vo.getRealEndTime() != null) {
			vo.setEndTime(vo.getRealEndTime());
		}
		return R.data(vo);
	}

	/**
	 * 分页
	 */
	@ApiLog("分页 假期留校")
	@GetMapping("/list")
	@ApiOperationSupport(order = 2)
	@ApiOperation(value = "分页", notes = "传入holidayStay")
	public R<IPage<HolidayStayVO>> list(HolidayStay holidayStay, Query query) {
		// Filters on the fields set on the bound entity, then converts each record to a view
		// object through HolidayStayWrapper.
		IPage<HolidayStay> pages = holidayStayService.page(Condition.getPage(query), Condition.getQueryWrapper(holidayStay));
		return R.data(HolidayStayWrapper.build().pageVO(pages));
	}

	/**
	 * 自定义分页
	 */
	@ApiLog("自定义分页 假期留校")
	@GetMapping("/page")
	@ApiOperationSupport(order = 3)
	@ApiOperation(value = "分页", notes = "传入holidayStay")
	public R<IPage<HolidayStayVO>> page(HolidayStayVO holidayStay, Query query) {
		// Unlike list, this goes through the service's own query, which already returns view
		// objects, so no wrapper is applied.
		IPage<HolidayStayVO> pages = holidayStayService.selectHolidayStayPage(Condition.getPage(query), holidayStay);
		return R.data(pages);
	}

	/**
	 * 新增
	 */
	@ApiLog("新增 假期留校")
	@PostMapping("/save")
	@ApiOperationSupport(order = 4)
	@ApiOperation(value = "新增", notes = "传入holidayStay")
	public R save(@Valid @RequestBody HolidayStay holidayStay) {
		// save and update write the body as sent, without the duplicate, bed and end-time handling
		// that submit applies.
		return R.status(holidayStayService.save(holidayStay));
	}

	/**
	 * 修改
	 */
	@ApiLog("修改 假期留校")
	@PostMapping("/update")
	@ApiOperationSupport(order = 5)
	@ApiOperation(value = "修改", notes = "传入holidayStay")
	public R update(@Valid @RequestBody HolidayStay holidayStay) {
		return R.status(holidayStayService.updateById(holidayStay));
	}

	/**
	 * 新增或修改
	 */
	@ApiLog("新增或修改 假期留校")
	@PostMapping("/submit")
	@ApiOperationSupport(order = 6)
	@ApiOperation(value = "新增或修改", notes = "传入holidayStay")
	public R submit(@Valid @RequestBody HolidayStay holidayStay) {
		int count = 0;
		if (holidayStay.getId() == null) {
			// For a new record, any row with the same batch and student counts as a duplicate.
			count = holidayStayService.count(Wrappers.<HolidayStay>lambdaQuery().eq(HolidayStay::getBatchId,holidayStay.getBatchId()).eq(HolidayStay::getStudentId,holidayStay.getStudentId()));
		} else {
			// On edit, the row's own id is excluded, so saving a record unchanged passes; for
			// example, editing id 5 with batch 2 and student 9 counts only other rows with batch 2
			// and student 9.
			count = holidayStayService.count(Wrappers.<HolidayStay>lambdaQuery().eq(HolidayStay::getBatchId,holidayStay.getBatchId()).eq(HolidayStay::getStudentId,holidayStay.getStudentId()).ne(BasicEntity::getId,holidayStay.getId()));
		}
		if (count > 0) {
			return R.fail("请勿重复添加！");
		}
		if(holidayStay.getOldBedId() == null) {
			// The old bed is filled from the student's bed assignment only when the client did not
			// send one.
			Studentbed stuBed = studentbedService.getOne(Wrappers.<Studentbed>lambdaQuery().eq(Studentbed::getStudentId,holidayStay.getStudentId()));
			if(stuBed == null) {
				return R.fail("学生无住宿信息！");
			} else {
				holidayStay.setOldBedId(stuBed.getBedId());
				if(holidayStay.getBedId() == null) {
					// A missing new bed defaults to the old bed, so a stay with no bed change
					// keeps the student in place.
					holidayStay.setBedId(holidayStay.getOldBedId());
				}
			}
		}
		// Both codes are fixed for every submit and replace whatever the client sent.
		holidayStay.setDataSources("04");
		holidayStay.setApprovalStatus("11");
		// The actual end time starts out equal to the planned end time. endStay later overwrites
		// it with the moment the stay is ended early, and an edit keeps that recorded moment.
		HolidayStay old = holidayStay.getId() == null ? null : holidayStayService.getById(holidayStay.getId());
		// The planned end is copied when the record is new, has no actual end, or was never ended
		// early, meaning actual equals planned. Otherwise the stored early end is kept even if the
		// planned end changed. For example, if the planned end moves from day 10 to day 12, an
		// actual end of day 10 becomes day 12, but an actual end of day 5 stays day 5.
		if (old == null || old.getRealEndTime() == null || old.getRealEndTime().equals(old.getEndTime())) {
			holidayStay.setRealEndTime(holidayStay.getEndTime());
		} else {
			holidayStay.setRealEndTime(old.getRealEndTime());
		}
        // Inserts when the id is null and updates otherwise.
        return R.status(holidayStayService.saveOrUpdate(holidayStay));
    }

	/**
	 * 删除
	 */
	@ApiLog("删除 假期留校")
	@PostMapping("/remove")
	@ApiOperationSupport(order = 7)
	@ApiOperation(value = "删除", notes = "传入ids")
	public R remove(@ApiParam(value = "主键集合", required = true) @RequestParam String ids) {
		// ids is a comma-separated list of primary keys that Func.toLongList turns into Longs.
		return R.status(holidayStayService.removeByIds(Func.toLongList(ids)));
	}

	/**
	 * 结束留宿
	 */
	@ApiLog("结束留宿")
	@GetMapping("/endStay")
	@ApiOperationSupport(order = 8)
	@ApiOperation(value = "结束留宿", notes = "")
	public R endStay(Long id) {
		HolidayStay holidayStay = holidayStayService.getById(id);
		if(holidayStay == null){
			return R.fail("留宿记录不存在！");
		}
		// Only the actual end time changes and the planned end time is kept; submit's check then
		// sees actual and planned as different and keeps this moment across later edits.
		holidayStay.setRealEndTime(DateUtil.now());
		return R.status(holidayStayService.updateById(holidayStay));
	}

	/**
	 * Excel 假期留宿导入
	 */
	@ApiLog("假期留宿导入")
	@PostMapping("/importExcel")
	@ApiOperationSupport(order = 15)
	@ApiOperation(value = "假期留宿导入", notes = "")
	public R importExcel1(@RequestParam("file") MultipartFile file) {
		// The user is read here on the request thread and passed to the listener.
		BladeUser user = SecureUtil.getUser();
		List<HolidayStayBatch> batchList = holidayStayBatchService.batchList();
		if(batchList == null || batchList.size() == 0) {
			return R.fail("未查询到可使用留宿批次！");
		}
		// Collectors.toMap throws IllegalStateException on a duplicate key, so two usable batches
		// with the same name stop the import before any row is read.
		Map<String, Long> batchMap = batchList.stream().collect(Collectors.toMap(HolidayStayBatch::getBatchName, HolidayStayBatch::getId));
		HolidayStayTemplateReadListener listener = new HolidayStayTemplateReadListener(user, holidayStayService, studentbedService, batchMap);
		return ExcelImportUtils.importExcel(file, listener, new HolidayStayTemplate());
	}

	/**
	 * 自定义分页 假期留校学生
	 */
	@ApiLog("自定义分页 假期留校学生")
	@GetMapping("/stuPage")
	@ApiOperationSupport(order = 16)
	@ApiOperation(value = "假期留校学生分页", notes = "传入holidayStay")
	public R<IPage<HolidayStayVO>> stuPage(HolidayStayVO holidayStay, Query query) {
		// Same pattern as page, through the service's student-listing query.
		IPage<HolidayStayVO> pages = holidayStayService.selectHolidayStayStuPage(Condition.getPage(query), holidayStay);
		return R.data(pages);
	}

}
