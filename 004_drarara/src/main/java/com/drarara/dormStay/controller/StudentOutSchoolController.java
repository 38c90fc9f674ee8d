/*
 * Manages records of students who live off campus, under /studentoutschool. The basic endpoints
 * delegate to IStudentOutSchoolService. submit ties the record to the current school year from
 * BaseCache and parses the text dates into Date fields; once the save succeeds, it checks the
 * student out through IStudentbedService if a bed record exists. importExcel reads rows through a
 * template listener that writes through the same service.
 */
package com.drarara.dormStay.controller;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.drarara.basedata.cache.BaseCache;
import com.drarara.basedata.entity.SchoolCalendar;
import com.drarara.basedata.excel.utils.ExcelImportUtils;
import com.drarara.dormStay.entity.StudentOutSchool;
import com.drarara.dormStay.entity.Studentbed;
import com.drarara.dormStay.excel.listener.StudentOutSchoolTemplateReadListener;
import com.drarara.dormStay.excel.template.StudentOutSchoolTemplate;
import com.drarara.dormStay.service.IStudentOutSchoolService;
import com.drarara.dormStay.service.IStudentbedService;
import com.drarara.dormStay.vo.StudentOutSchoolVO;
import com.drarara.dormStay.wrapper.StudentOutSchoolWrapper;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.Date;
import java.util.List;

import javax.validation.Valid;

import lombok.AllArgsConstructor;
import org.springblade.core.boot.ctrl.BladeController;
import org.springblade.core.cache.utils.CacheUtil;
import org.springblade.core.log.annotation.ApiLog;
import org.springblade.core.mp.support.Condition;
import org.springblade.core.mp.support.Query;
import org.springblade.core.secure.BladeUser;
import org.springblade.core.secure.utils.SecureUtil;
import org.springblade.core.tool.api.R;
import org.springblade.core.tool.utils.DateUtil;
import org.springblade.core.tool.utils.Func;
import org.springblade.core.tool.utils.StringUtil;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

/**
 * 走读生信息表 控制器
 *
 */
@RestController
@AllArgsConstructor
@RequestMapping("/studentoutschool")
@Api(value = "走读生信息表", tags = "走读生信息表接口")
public class StudentOutSchoolController extends BladeController {

	/**
	 * Every read and write of StudentOutSchool records in this controller goes through this
	 * service.
	 */
	private IStudentOutSchoolService studentOutSchoolService;
	/**
	 * Used only by submit, to find the student's bed record and check the student out.
	 */
	private IStudentbedService studentbedService;

	/**
	 * 详情
	 */
	@ApiLog("走读生信息详情")
	@GetMapping("/detail")
	@ApiOperationSupport(order = 1)
	@ApiOperation(value = "走读生信息详情", notes = "传入studentOutSchool")
	public R<StudentOutSchoolVO> detail(StudentOutSchool studentOutSchool) {
		// Matches on the fields set on the request entity. MyBatis-Plus getOne throws when more
		// than one row matches.
		StudentOutSchool detail = studentOutSchoolService.getOne(Condition.getQueryWrapper(studentOutSchool));
		// The wrapper converts the entity to a VO, which carries the extra text date fields.
		StudentOutSchoolVO vo = StudentOutSchoolWrapper.build().entityVO(detail);
		// The Date fields are also returned as yyyy-MM-dd text in startDate and endDate, the same
		// format submit parses.
		String startTime = DateUtil.format(vo.getStartTime(), "yyyy-MM-dd");
		String endTime = DateUtil.format(vo.getEndTime(), "yyyy-MM-dd");
		vo.setStartDate(startTime);
		vo.setEndDate(endTime);
		return R.data(vo);
	}

	/**
	 * 分页 走读生信息表
	 */
	@ApiLog("走读生信息分页")
	@GetMapping("/list")
	@ApiOperationSupport(order = 2)
	@ApiOperation(value = "走读生信息分页", notes = "传入studentOutSchool")
	public R<IPage<StudentOutSchoolVO>> list(StudentOutSchool studentOutSchool, Query query) {
		IPage<StudentOutSchool> pages = studentOutSchoolService.page(Condition.getPage(query), Condition.getQueryWrapper(studentOutSchool));
		// The wrapper's pageVO converts each entity in the page to a VO while keeping the paging
		// totals.
		return R.data(StudentOutSchoolWrapper.build().pageVO(pages));
	}

	/**
	 * 自定义分页 走读生信息表
	 */
	@ApiLog("走读生信息分页")
	@GetMapping("/page")
	@ApiOperationSupport(order = 3)
	@ApiOperation(value = "走读生信息分页", notes = "传入studentOutSchool")
	public R<IPage<StudentOutSchoolVO>> page(StudentOutSchoolVO studentOutSchool, Query query) {
		IPage<StudentOutSchoolVO> pages = studentOutSchoolService.selectStudentOutSchoolPage(Condition.getPage(query), studentOutSchool);
		return R.data(pages);
	}

	/**
	 * 新增 走读生信息表
	 */
	@ApiLog("新增走读生信息")
	@PostMapping("/save")
	@ApiOperationSupport(order = 4)
	@ApiOperation(value = "新增走读生信息", notes = "传入studentOutSchool")
	public R save(@Valid @RequestBody StudentOutSchool studentOutSchool) {
		// This duplicate check looks only at studentId across all school years, while submit
		// checks per school year through queryOutSchool.
		int resCnt = studentOutSchoolService.count(Wrappers.<StudentOutSchool>lambdaQuery().eq(StudentOutSchool::getStudentId,studentOutSchool.getStudentId()));
		if(resCnt>0){
			return R.fail("该学生已经是走读生了，请勿重复添加");
		}
		// Sets approval status to the code "11", the same value submit sets.
		studentOutSchool.setApprovalStatus("11");
		return R.status(studentOutSchoolService.save(studentOutSchool));
	}

	/**
	 * 修改 走读生信息表
	 */
	@ApiLog("修改走读生信息")
	@PostMapping("/update")
	@ApiOperationSupport(order = 5)
	@ApiOperation(value = "修改走读生信息", notes = "传入studentOutSchool")
	public R update(@Valid @RequestBody StudentOutSchool studentOutSchool) {
		return R.status(studentOutSchoolService.updateById(studentOutSchool));
	}

	/**
	 * 新增或修改 走读生信息表
	 */
	@ApiLog("新增或修改走读生信息")
	@PostMapping("/submit")
	@ApiOperationSupport(order = 6)
	@ApiOperation(value = "新增或修改走读生信息", notes = "传入studentOutSchool")
	public R submit(@Valid @RequestBody StudentOutSchoolVO studentOutSchool) {
		// The current term supplies the school year, which is used both for the duplicate check
		// and for the value stored on the record.
		SchoolCalendar schoolCalendar = BaseCache.getNowSchoolTerm();
		// Only new records (no id) are checked, so updates can go through even when other records
		// exist.
		if (studentOutSchool.getId() == null) {
			List<StudentOutSchool> list = studentOutSchoolService.queryOutSchool(studentOutSchool.getStudentId(),schoolCalendar.getSchoolYear());
			// Any matching record in the current school year rejects the request.
			if (list.size() > 0) {
				return R.fail("当前学年已有申请中或审核通过记录！");
			}
		}
		studentOutSchool.setApprovalStatus("11");
		// Overwrites whatever school year the client sent.
		studentOutSchool.setSchoolYear(schoolCalendar.getSchoolYear());
		//日期文本格式转换
		if(StringUtil.isNotBlank(studentOutSchool.getStartDate())){
			// Only a non-blank startDate is parsed. If it is blank, the startTime from the request
			// body is kept as sent.
			Date sDate = DateUtil.parse(studentOutSchool.getStartDate(),"yyyy-MM-dd");
			studentOutSchool.setStartTime(sDate);
		}
		if(StringUtil.isNotBlank(studentOutSchool.getEndDate())){
			// Same rule for endDate: a blank value leaves endTime as it arrived.
			Date eDate = DateUtil.parse(studentOutSchool.getEndDate(),"yyyy-MM-dd");
			studentOutSchool.setEndTime(eDate);
		}
		//保存走读生信息,同时退宿
		boolean status = studentOutSchoolService.saveOrUpdate(studentOutSchool);
		// Checkout happens only after a successful save, so a failed save leaves the bed
		// untouched.
		if(status){
			//存在住宿记录才能退宿
			Studentbed studentbed = studentbedService.getOne(Wrappers.<Studentbed>lambdaQuery().eq(Studentbed::getStudentId,studentOutSchool.getStudentId()));
			// getOne returns null when the student has no bed record, and in that case there is
			// nothing to check out.
			if(studentbed!=null) {
				// The studentId is passed as text together with "2", "走读", the current user and
				// null. The result of checkOut is ignored.
				studentbedService.checkOut(String.valueOf(studentOutSchool.getStudentId()), "2", "走读", SecureUtil.getUser(), null);
			}
			}
		// The response reflects only the save result, not the checkout.
		return R.status(status);
	}


	/**
	 * 删除 走读生信息表
	 */
	@ApiLog("逻辑删除走读生信息")
	@PostMapping("/remove")
	@ApiOperationSupport(order = 7)
	@ApiOperation(value = "逻辑删除走读生信息", notes = "传入ids")
	public R remove(@ApiParam(value = "主键集合", required = true) @RequestParam String ids) {
		// The ids are parsed the same way as in the other controllers and handed to the service's
		// deleteLogic.
		return R.status(studentOutSchoolService.deleteLogic(Func.toLongList(ids)));
	}
	
	@PostMapping("/importExcel")
	@ApiOperationSupport(order = 10)
	public R<?> importExcel(@RequestParam("file") MultipartFile file) {
		// The current user is captured here and passed into the listener.
		BladeUser user = SecureUtil.getUser();
		// 清除导入缓存
		CacheUtil.clear("studentOutSchool:import");
		// A fresh listener is built for each import, holding the user and the service it writes
		// rows through.
		StudentOutSchoolTemplateReadListener listener = new StudentOutSchoolTemplateReadListener(user,studentOutSchoolService);
		// ExcelImportUtils reads the file with the template as the row model, feeds the rows to
		// the listener and returns its own R.
		return ExcelImportUtils.importExcel(file,listener,new StudentOutSchoolTemplate());
	}

}
