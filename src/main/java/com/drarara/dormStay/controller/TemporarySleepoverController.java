/*
 * Exposes REST operations for temporary sleepover records, each tied to a student, a start time
 * and an end time. The detail and list endpoints filter on the fields bound from the request, and
 * page runs the service's own VO query. submit is the only write path with rules. It formats both
 * times as text, rejects any overlap with the student's other records, and stamps the current
 * school year and term from BaseCache. It then sets the approval status to "11" and saves. save
 * and update write the entity as given, with none of these checks.
 */
package com.drarara.dormStay.controller;

import cn.hutool.core.date.DateUtil;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.drarara.basedata.cache.BaseCache;
import com.drarara.basedata.entity.SchoolCalendar;
import com.drarara.basedata.feign.ISchoolCalendarClient;
import com.drarara.dormStay.entity.TemporarySleepover;
import com.drarara.dormStay.service.ITemporarySleepoverService;
import com.drarara.dormStay.vo.TemporarySleepoverVO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import javax.validation.Valid;

import lombok.AllArgsConstructor;

import org.springblade.core.boot.ctrl.BladeController;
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
 * 临时外宿 控制器
 *
 */
@RestController
@AllArgsConstructor
@RequestMapping("/temporarysleepover")
@Api(value = "临时外宿", tags = "接口")
public class TemporarySleepoverController extends BladeController {

	/**
	 * Runs all record queries and writes, including the overlap counts that submit depends on.
	 */
	private ITemporarySleepoverService temporarySleepoverService;
	/**
	 * Remote calendar client. Only submit's update branch uses it, to confirm that a current term
	 * is set.
	 */
	private ISchoolCalendarClient schoolCalendarClient;

	/**
	 * 详情
	 */
	@GetMapping("/detail")
	@ApiOperationSupport(order = 1)
	@ApiOperation(value = "详情", notes = "传入temporarySleepover")
	public R<TemporarySleepover> detail(TemporarySleepover temporarySleepover) {
		// The query wrapper is built from the fields bound on the request entity. getOne returns a
		// single matching record, which the R envelope carries.
		TemporarySleepover detail = temporarySleepoverService.getOne(Condition.getQueryWrapper(temporarySleepover));
		return R.data(detail);
	}

	/**
	 * 分页 临时外宿
	 */
	@GetMapping("/list")
	@ApiOperationSupport(order = 2)
	@ApiOperation(value = "分页", notes = "传入temporarySleepover")
	public R<IPage<TemporarySleepover>> list(TemporarySleepover temporarySleepover, Query query) {
		// Condition.getPage turns the paging parameters in Query into a MyBatis-Plus page. The
		// same entity-based wrapper then filters that page.
		IPage<TemporarySleepover> pages = temporarySleepoverService.page(Condition.getPage(query), Condition.getQueryWrapper(temporarySleepover));
		return R.data(pages);
	}

	/**
	 * 自定义分页 临时外宿
	 */
	@GetMapping("/page")
	@ApiOperationSupport(order = 3)
	@ApiOperation(value = "分页", notes = "传入temporarySleepover")
	public R<IPage<TemporarySleepoverVO>> page(TemporarySleepoverVO temporarySleepover, Query query) {
		// The VO paging goes through the service's custom query instead of the generic entity
		// wrapper.
		IPage<TemporarySleepoverVO> pages = temporarySleepoverService.selectTemporarySleepoverPage(Condition.getPage(query), temporarySleepover);
		return R.data(pages);
	}

	/**
	 * 新增 临时外宿
	 */
	@PostMapping("/save")
	@ApiOperationSupport(order = 4)
	@ApiOperation(value = "新增", notes = "传入temporarySleepover")
	public R save(@Valid @RequestBody TemporarySleepover temporarySleepover) {
		// Inserts exactly what was posted. Unlike submit, it runs no overlap check, sets no term
		// and sets no approval status.
		return R.status(temporarySleepoverService.save(temporarySleepover));
	}

	/**
	 * 修改 临时外宿
	 */
	@PostMapping("/update")
	@ApiOperationSupport(order = 5)
	@ApiOperation(value = "修改", notes = "传入temporarySleepover")
	public R update(@Valid @RequestBody TemporarySleepover temporarySleepover) {
		// Updates by id with the posted fields. This path also skips submit's overlap checks and
		// stamping.
		return R.status(temporarySleepoverService.updateById(temporarySleepover));
	}

	/**
	 * 新增或修改 临时外宿
	 */
	@PostMapping("/submit")
	@ApiOperationSupport(order = 6)
	@ApiOperation(value = "新增或修改", notes = "传入temporarySleepover")
	public R submit(@Valid @RequestBody TemporarySleepover temporarySleepover) {
		// Both times are turned into "yyyy-MM-dd HH:mm:ss" strings because the overlap queries
		// take text, not Date values.
		String startTime = DateUtil.format(temporarySleepover.getStartTime(), "yyyy-MM-dd HH:mm:ss");
		String endTime = DateUtil.format(temporarySleepover.getEndTime(), "yyyy-MM-dd HH:mm:ss");
		//判断修改还是新增
		if(temporarySleepover.getId() != null){
			// The update branch passes the record's own id as text as the last argument. The
			// insert branch passes an empty string in that position instead.
			Integer startCount = temporarySleepoverService.selectTime(temporarySleepover.getStudentId(),startTime,String.valueOf(temporarySleepover.getId()));
			// The start and end instants are each checked separately; either one falling inside
			// another stay of the same student, or a stay lying within the range, rejects the request.
			if(startCount > 0){
				return R.fail("时间范围内已有外宿信息。");
			}
			Integer endCount = temporarySleepoverService.selectTime(temporarySleepover.getStudentId(),endTime,String.valueOf(temporarySleepover.getId()));
			if(endCount > 0){
				return R.fail("时间范围内已有外宿信息。");
			}
			// This third check is the one that catches an existing stay lying entirely inside the
			// new range. Such a stay would pass both single-instant checks.
			Integer rangeCount = temporarySleepoverService.selectTimeRange(temporarySleepover.getStudentId(),startTime,endTime,String.valueOf(temporarySleepover.getId()));
			if(rangeCount > 0){
				return R.fail("时间范围内已有外宿信息。");
			}
			// Only updates call the calendar client. Any response code other than 200 fails the
			// request, and it fails before anything is written.
			R<SchoolCalendar> r = schoolCalendarClient.getNowSchoolTerm();
			if (r.getCode() != 200) {
				return R.fail("未设置当前学年学期");
			}
		}else{
			// Inserts run the same three counts. Any count above zero returns the same overlap
			// message.
			Integer startCount = temporarySleepoverService.selectTime(temporarySleepover.getStudentId(),startTime,"");
			if(startCount > 0){
				return R.fail("时间范围内已有外宿信息。");
			}
			Integer endCount = temporarySleepoverService.selectTime(temporarySleepover.getStudentId(),endTime,"");
			if(endCount > 0){
				return R.fail("时间范围内已有外宿信息。");
			}
			Integer rangeCount = temporarySleepoverService.selectTimeRange(temporarySleepover.getStudentId(),startTime,endTime,"");
			if(rangeCount > 0){
				return R.fail("时间范围内已有外宿信息。");
			}
		}

		// The school year and term come from BaseCache on every submit and overwrite any values
		// the client sent.
		SchoolCalendar schoolCalendar = BaseCache.getNowSchoolTerm();
		temporarySleepover.setSchoolYear(schoolCalendar.getSchoolYear());
		temporarySleepover.setSchoolTerm(schoolCalendar.getSchoolTerm());

        // Every submit, updates included, resets the approval status to "11".
        temporarySleepover.setApprovalStatus("11");

		// saveOrUpdate inserts when the id is null and otherwise writes to the record with that
		// id. R.status reports whether the write succeeded.
		return R.status(temporarySleepoverService.saveOrUpdate(temporarySleepover));
	}

	/**
	 * 删除 临时外宿
	 */
	@PostMapping("/remove")
	@ApiOperationSupport(order = 8)
	@ApiOperation(value = "删除", notes = "传入ids")
	public R remove(@ApiParam(value = "主键集合", required = true) @RequestParam String ids) {
		// ids is a comma-separated string. Func.toLongList converts it into Long keys, and all of
		// them are removed in one call.
		return R.status(temporarySleepoverService.removeByIds(Func.toLongList(ids)));
	}
}
