/*
 * Serves HTTP endpoints for day-student records and for the batches those records are filed under.
 * Reads go through entity-based or service-defined queries and are turned into view objects, with
 * start and end times also exposed as yyyy-MM-dd strings. Writes either insert with a
 * duplicate-student check (save) or upsert after copying year and term from the chosen batch
 * (submit). Depending on a system parameter, submit may also check the student out of their bed.
 * Excel import hands each uploaded file to a row listener that saves through the same service.
 */
package com.drarara.dormStay.controller;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.drarara.basedata.cache.BaseCache;
import com.drarara.basedata.excel.utils.ExcelImportUtils;
import com.drarara.dormStay.entity.StudentOutSchool;
import com.drarara.dormStay.entity.Studentbed;
import com.drarara.dormStay.excel.listener.StudentOutSchoolTemplateReadListener;
import com.drarara.dormStay.excel.template.StudentOutSchoolTemplate;
import com.drarara.dormStay.service.IStudentOutSchoolService;
import com.drarara.dormStay.service.IStudentbedService;
import com.drarara.dormStay.vo.OutSchoolBatchVO;
import com.drarara.dormStay.vo.StudentOutSchoolVO;
import com.drarara.dormStay.wrapper.StudentOutSchoolWrapper;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.List;

import javax.validation.Valid;

import lombok.AllArgsConstructor;

import org.springblade.core.boot.ctrl.BladeController;
import org.springblade.core.tool.utils.CacheUtil;
import org.springblade.core.log.annotation.ApiLog;
import org.springblade.core.mp.support.Condition;
import org.springblade.core.mp.support.Query;
import org.springblade.core.secure.BladeUser;
import org.springblade.core.secure.annotation.PreAuth;
import org.springblade.core.secure.utils.SecureUtil;
import org.springblade.core.tool.api.R;
import org.springblade.core.tool.utils.DateUtil;
import org.springblade.core.tool.utils.Func;
import org.springblade.core.tool.utils.StringUtil;
import org.springblade.system.cache.SysCache;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

@RestController
@RequestMapping("/studentoutschool")
@Api(value = "走读生信息表", tags = "走读生信息表接口")
@AllArgsConstructor
public class StudentOutSchoolController extends BladeController {

	/**
	 * Injected by the Lombok constructor; the bed service is used only by submit to check a
	 * student out.
	 */
	private IStudentOutSchoolService studentOutSchoolService;
	private IStudentbedService studentbedService;

	/**
	 * 详情
	 */
	@ApiLog("走读生信息详情")
	@GetMapping("/detail")
	@ApiOperationSupport(order = 1)
	@ApiOperation(value = "走读生信息详情", notes = "传入studentOutSchool")
    @PreAuth("permissionAll()")
	public R<StudentOutSchoolVO> detail(StudentOutSchool studentOutSchool) {
		// Builds the filter from the non-null fields bound on the entity, so the query string
		// decides which record is matched.
		StudentOutSchool detail = studentOutSchoolService.getOne(Condition.getQueryWrapper(studentOutSchool));
		StudentOutSchoolVO vo = StudentOutSchoolWrapper.build().entityVO(detail);
		// startDate and endDate are text copies of the stored times; submit parses the same
		// yyyy-MM-dd pattern back, so the two patterns must stay in step.
		if (vo.getStartTime() != null){
			String startTime = DateUtil.format(vo.getStartTime(),"yyyy-MM-dd");
			vo.setStartDate(startTime);
		}
		if (vo.getEndTime() != null){
			String endTime = DateUtil.format(vo.getEndTime(),"yyyy-MM-dd");
			vo.setEndDate(endTime);
		}

		return R.data(vo);
	}
	
	/**
	 * 分页 
	 */
	@ApiLog("走读生信息分页")
	@GetMapping("/list")
	@ApiOperationSupport(order = 2)
	@ApiOperation(value = "走读生信息分页", notes = "传入studentOutSchool")
    @PreAuth("permissionAll()")
	public R<IPage<StudentOutSchoolVO>> list(StudentOutSchool studentOutSchool, Query query) {
		// The page of entities is converted record by record into view objects by the wrapper.
		IPage<StudentOutSchool> pages = studentOutSchoolService.page(Condition.getPage(query), Condition.getQueryWrapper(studentOutSchool));
        return R.data(StudentOutSchoolWrapper.build().pageVO(pages));
	}
	
	/**
	 * 自定义分页 
	 */
	@ApiLog("走读生信息分页")
	@GetMapping("/page")
	@ApiOperationSupport(order = 3)
	@ApiOperation(value = "走读生信息分页", notes = "传入studentOutSchool")
    @PreAuth("permissionAll()")
	public R<IPage<StudentOutSchoolVO>> page(StudentOutSchoolVO studentOutSchool, Query query) {
		// Filtering is left to the service's own page query, with the VO as criteria, and no
		// wrapper conversion is applied.
		IPage<StudentOutSchoolVO> pages = studentOutSchoolService.selectStudentOutSchoolPage(Condition.getPage(query), studentOutSchool);
		return R.data(pages);
	}
	
	/**
	 * 新增 
	 */
	@ApiLog("新增走读生信息")
	@PostMapping("/save")
	@ApiOperationSupport(order = 4)
	@ApiOperation(value = "新增走读生信息", notes = "传入studentOutSchool")
    public R save(@Valid @RequestBody StudentOutSchool studentOutSchool) {

		// 校验一个学生是否已经被添加成走读生，如果已经存在，则提示不要重复添加
		int resCnt = studentOutSchoolService.count(Wrappers.<StudentOutSchool>lambdaQuery().eq(StudentOutSchool::getStudentId,studentOutSchool.getStudentId()));
		// One day-student row per student is enforced only on this endpoint; submit and update do
		// not make this check.
		if(resCnt > 0) {
			return R.fail("该学生已经是走读生了，请勿重复添加");
		}
		// 添加成走读生后，增加该学生的走读信息，默认追加的时候已经审核通过
		studentOutSchool.setApprovalStatus("11");
		// Unlike submit, no date strings are parsed here, so only times sent directly in the body
		// are stored.
		return R.status(studentOutSchoolService.save(studentOutSchool));
	}
	
	/**
	 * 修改 
	 */
	@ApiLog("修改走读生信息")
	@PostMapping("/update")
	@ApiOperationSupport(order = 5)
	@ApiOperation(value = "修改走读生信息", notes = "传入studentOutSchool")
    public R update(@Valid @RequestBody StudentOutSchool studentOutSchool) {
		// Updates by the id in the body, with no duplicate check and no change to the approval
		// status.
		return R.status(studentOutSchoolService.updateById(studentOutSchool));
	}
	
	/**
	 * 新增或修改 
	 */
	@ApiLog("新增或修改走读生信息")
	@PostMapping("/submit")
	@ApiOperationSupport(order = 6)
	@ApiOperation(value = "新增或修改走读生信息", notes = "传入studentOutSchool")
    public R submit(@Valid @RequestBody StudentOutSchoolVO studentOutSchool) {
		BaseCache.getNowSchoolTerm();

		// 添加成走读生后，增加该学生的走读信息，默认追加的时候已经审核通过
		studentOutSchool.setApprovalStatus("11");
		// Year and term are copied from the batch rows; with several rows the last one wins, and
		// an empty list leaves the values sent by the client.
		List<OutSchoolBatchVO> outSchoolBatchVOS = studentOutSchoolService.batchDetail(studentOutSchool.getBatchId());
		for (OutSchoolBatchVO outSchoolBatchVO : outSchoolBatchVOS) {
			studentOutSchool.setSchoolYear(outSchoolBatchVO.getSchoolYear());
			studentOutSchool.setSchoolTerm(outSchoolBatchVO.getSchoolTerm());
		}
		// A blank date string leaves the corresponding time field as it came in the body.
		if (StringUtil.isNotBlank(studentOutSchool.getStartDate())){
			studentOutSchool.setStartTime(DateUtil.parse(studentOutSchool.getStartDate(),"yyyy-MM-dd"));
		}
		if (StringUtil.isNotBlank(studentOutSchool.getEndDate())){
			studentOutSchool.setEndTime(DateUtil.parse(studentOutSchool.getEndDate(),"yyyy-MM-dd"));
		}
		// MyBatis-Plus saveOrUpdate decides by primary key: a VO without an id is inserted, and
		// one whose id exists is updated.
		boolean status = studentOutSchoolService.saveOrUpdate(studentOutSchool);
		if(status){
			// 根据系统参数STU_OUT_SCHOOL_IS_CHECKOUT的值来判断是否在添加走读生信息的同时，退宿学生
			String isCheckOut = SysCache.getParamByKey("STU_OUT_SCHOOL_IS_CHECKOUT");
			// Only the exact value "1" triggers checkout; a missing parameter or any other value
			// leaves the bed assignment alone.
			if ("1".equals(isCheckOut)){
				Studentbed studentbed = studentbedService.getOne(Wrappers.<Studentbed>lambdaQuery().eq(Studentbed::getStudentId,studentOutSchool.getStudentId()));
				// checkOut runs only for a student who has a bed row, passing "2", the fixed
				// reason text and the current user; its result does not affect the returned
				// status, which reflects only the save.
				if(studentbed != null){
					studentbedService.checkOut(String.valueOf(studentOutSchool.getStudentId()),"2","走读",SecureUtil.getUser(),null);
				}
			}
		}

		return R.status(status);
	}
	
	/**
	 * 删除 
	 */
	@ApiLog("逻辑删除走读生信息")
	@PostMapping("/remove")
	@ApiOperationSupport(order = 7)
	@ApiOperation(value = "逻辑删除走读生信息", notes = "传入ids")
    public R remove(@ApiParam(value = "主键集合", required = true) @RequestParam String ids) {
		// Logical delete by comma-separated ids, so "4,9" marks rows 4 and 9 as deleted rather
		// than removing them.
		return R.status(studentOutSchoolService.deleteLogic(Func.toLongList(ids)));
	}

	/**
	 * 导入
	 */
	@PostMapping("/importExcel")
	@ApiOperationSupport(order = 10)
	public R<?> importExcel(@RequestParam("file") MultipartFile file) {
		BladeUser user = SecureUtil.getUser();
		// The import cache area is emptied before the listener is created, so each upload starts
		// with it empty; the listener receives the uploading user and the service that rows are
		// saved through.
		CacheUtil.clear("studentOutSchool:import");
		StudentOutSchoolTemplateReadListener listener = new StudentOutSchoolTemplateReadListener(user, studentOutSchoolService);
		return ExcelImportUtils.importExcel(file, listener, new StudentOutSchoolTemplate());
	}

	/**
	 * 查询所有可申请批次
	 */
	@ApiLog("查询所以可申请批次")
	@GetMapping("/batchAll")
	@ApiOperationSupport(order = 12)
	@ApiOperation(value = "走读生信息详情", notes = "传入studentOutSchool")
	public R<List<OutSchoolBatchVO>> batchAll(String studentId) {
		// Returns the batches available to the given student, as the service decides.
		List<OutSchoolBatchVO> vos = studentOutSchoolService.batchAll(studentId);
		return R.data(vos);
	}

	/**
	 * 根据批次id查询批次相关信息
	 */
	@ApiLog("根据批次id查询批次相关信息")
	@GetMapping("/batchdetail")
	@ApiOperationSupport(order = 13)
	@ApiOperation(value = "走读生信息详情", notes = "batchId")
	public R<List<OutSchoolBatchVO>> batchDetail(String id) {
		// Takes one batch id but returns a list; this is the same lookup submit uses to copy year
		// and term.
		List<OutSchoolBatchVO> vos = studentOutSchoolService.batchDetail(id);
		return R.data(vos);
	}

	/**
	 * 查询所有批次
	 */
	@ApiLog("查询所有批次")
	@GetMapping("/allBatch")
	@ApiOperationSupport(order = 15)
	@ApiOperation(value = "查询所有批次", notes = "")
	public R<List<OutSchoolBatchVO>> allBatch() {
		// Returns every batch, with no filter.
		List<OutSchoolBatchVO> vos = studentOutSchoolService.allBatch();
		return R.data(vos);
	}



}
