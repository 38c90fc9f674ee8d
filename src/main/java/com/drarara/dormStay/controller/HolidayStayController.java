/*
 * Serves REST endpoints under /holidaystay for holiday stay records, using the student-bed and
 * stay-batch services alongside the stay service. Submitting a record rejects a second record for
 * the same student in the same batch. When no original bed is given, submit fills it from the
 * student's current bed allocation. A separate real end time is kept, which endStay sets to the
 * current time and which detail shows in place of the planned end. Excel import first maps batch
 * names to ids and then lets a read listener process the uploaded sheet.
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
 * 假期留校
 *
 */
@RestController
@AllArgsConstructor
@RequestMapping("/holidaystay")
@Api(value = "假期留校", tags = "假期留校接口")
public class HolidayStayController extends BladeController {

    private IHolidayStayService holidayStayService;

    private IStudentbedService studentbedService;

    private IHolidayStayBatchService holidayStayBatchService;
	/**
	 * 详情
	 */
	@ApiLog("详情 假期留校")
	@GetMapping("/detail")
	@ApiOperationSupport(order = 1)
	@ApiOperation(value = "详情", notes = "传入holidayStay")
	public R<HolidayStayVO> detail(Long id) {
		// The null check below lets an absent record pass through as empty data.
		HolidayStayVO vo = holidayStayService.getDetail(id);
		if(vo!=null && vo.getRealEndTime()!=null){
			// A recorded real end time, such as the one endStay sets, replaces the planned end
			// time in the response only. The stored row keeps both values.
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
		// Filtering is equality on the entity's non-null fields, and the wrapper converts each
		// entity on the page to a view object.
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
		// The bound VO and page go straight to the service, and its page is returned as is.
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
	@ApiOperationSupport(order = 6 )
	@ApiOperation(value = "新增或修改", notes = "传入holidayStay")
	public R submit(@Valid @RequestBody HolidayStay holidayStay) {
		int count = 0;
		// For a new record, any existing row with the same batch and student counts as a
		// duplicate. For an edit, the record's own row is excluded with ne on id, so resubmitting
		// it unchanged does not trip the check.
		if(holidayStay.getId() == null){
			count = holidayStayService.count(Wrappers.<HolidayStay>lambdaQuery().eq(HolidayStay::getBatchId, holidayStay.getBatchId()).eq(HolidayStay::getStudentId, holidayStay.getStudentId()));
		}else{
			count = holidayStayService.count(Wrappers.<HolidayStay>lambdaQuery().eq(HolidayStay::getBatchId, holidayStay.getBatchId()).eq(HolidayStay::getStudentId, holidayStay.getStudentId()).ne(BasicEntity::getId, holidayStay.getId()));
		}
		// For example, if student 5 already has a row in batch 2, a new submission for batch 2
		// gives count 1 and is rejected.
		if(count > 0){
			return R.fail("请勿重复添加！");
		}
		//原床位为空时，取其床位信息
		if(holidayStay.getOldBedId() == null){
			// The current allocation is looked up by student id with getOne, which throws if the
			// student has more than one bed row.
			Studentbed stuBed = studentbedService.getOne(Wrappers.<Studentbed>lambdaQuery().eq(Studentbed::getStudentId, holidayStay.getStudentId()));
			if(stuBed == null){
				return R.fail("学生无住宿信息！");
			}
			// The allocated bed becomes the original bed. It also becomes the stay bed when none
			// was chosen, so a stay without a move keeps the student in place.
			holidayStay.setOldBedId(stuBed.getBedId());
			if(holidayStay.getBedId() == null){
				holidayStay.setBedId(holidayStay.getOldBedId());
			}
		}
		// Fixed source and approval codes are stamped on every submission, overwriting whatever
		// the client sent.
		holidayStay.setDataSources("04");
		holidayStay.setApprovalStatus("11");
		// The stored row is read before saving so its previous real end time can be compared. New
		// records have no stored row.
		HolidayStay old = holidayStay.getId() == null ? null : holidayStayService.getById(holidayStay.getId());
		// The real end time follows the planned end unless the stay was ended early. For example,
		// with stored end day 10 and real end day 10, an edit moving the end to day 12 sets real
		// end to day 12. A stored real end of day 7 against an end of day 10 keeps day 7.
		if (old == null || old.getRealEndTime() == null || old.getRealEndTime().equals(old.getEndTime())) {
			holidayStay.setRealEndTime(holidayStay.getEndTime());
		} else {
			holidayStay.setRealEndTime(old.getRealEndTime());
		}
		// The row is inserted when the id is null or unknown, and otherwise updated by id.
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
		// ids is a comma-separated string such as "3,7", converted to Long ids before the delete.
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
		// Ending a stay only sets the real end time. The planned end time stays as it was, which
		// is what lets submit and detail tell an early end apart.
		HolidayStay holidayStay = holidayStayService.getById(id);
		if(holidayStay == null){
			return R.fail("留宿记录不存在！");
		}
		holidayStay.setRealEndTime(DateUtil.now());
		// As in submit, getOne here throws if the student has several bed rows.
		Studentbed stuBed = studentbedService.getOne(Wrappers.<Studentbed>lambdaQuery().eq(Studentbed::getStudentId, holidayStay.getStudentId()));
		//已有床位不同
		if(stuBed == null || (holidayStay.getBedId() != null && !holidayStay.getBedId().equals(stuBed.getBedId()))){
			// Called when the student has no current allocation or the stay's bed differs from it,
			// passing the stay's bed and the flag "0". Its result is not checked, and it runs
			// before the stay row is updated.
			studentbedService.saveItoryAndOutId(holidayStay.getStudentId(), holidayStay.getBedId(), "0");
		}
		return R.status(holidayStayService.updateById(holidayStay));
	}


	/**
	 * 假期留宿导入
	 */
	@ApiLog("假期留宿导入")
	@PostMapping("/importExcel")
	@ApiOperationSupport(order = 15)
	@ApiOperation(value = "假期留宿导入", notes = "")
	public R importExcel1(@RequestParam("file") MultipartFile file) {
		// The current user is read from the security context and passed to the listener.
		BladeUser user = SecureUtil.getUser();
		List<HolidayStayBatch> batchList = holidayStayBatchService.batchList();
		// An import needs at least one batch from batchList. Without one, the file is not read at
		// all.
		if(batchList == null || batchList.size() == 0){
			return R.fail("未查询到可使用留宿批次！");
		}
		// Batch names are the map keys, so they must be unique: Collectors.toMap throws
		// IllegalStateException on a repeated name.
		Map<String, Long> batchMap=batchList.stream().collect(Collectors.toMap(HolidayStayBatch::getBatchName,  BasicEntity::getId));

		// The listener receives the user, both services and the name-to-id map.
		HolidayStayTemplateReadListener listener
			= new HolidayStayTemplateReadListener(user, holidayStayService,studentbedService,batchMap);

		// ExcelImportUtils builds the R itself, and that R is the response.
		return ExcelImportUtils.importExcel(file,  listener, new HolidayStayTemplate());
	}


	/**
	 * 自定义分页 假期留校学生
	 */
	@ApiLog("自定义分页 假期留校学生")
	@GetMapping("/stuPage")
	@ApiOperationSupport(order = 16)
	@ApiOperation(value = "假期留校学生分页", notes = "传入holidayStay")
	public R<IPage<HolidayStayVO>> stuPage(HolidayStayVO holidayStay, Query query) {
		// The bound VO and page go straight to the service's student page query, and its page is
		// returned unchanged.
		IPage<HolidayStayVO> pages = holidayStayService.selectHolidayStayStuPage(Condition.getPage(query), holidayStay);
		return R.data(pages);
	}

}
