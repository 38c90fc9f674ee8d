/*
 * REST endpoints under /fjxx/holidaystay for holiday-stay records: detail, paging, create, update,
 * submit, delete, ending a stay, Excel import and a student page. Most calls go straight to
 * IHolidayStayFjxxService. The submit endpoint does more. It rejects duplicates, works out the old
 * and new bed from the student's current Studentbed row, fills in tutor number and name through
 * ITeacherClient, and forces source and status codes before saving. When the stay uses a different
 * bed, submit also records a bed move for the stay's time range through IStudentbedService.
 * endStay stamps the real end time and may move the student back with flag "0".
 */
package com.drarara.custom.fjxxciv.controller;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.drarara.basedata.entity.Teacher;
import com.drarara.basedata.excel.utils.ExcelImportUtils;
import com.drarara.basedata.feign.ITeacherClient;
import com.drarara.custom.fjxxciv.listener.HolidayStayFjxxTemplateReadListener;
import com.drarara.custom.fjxxciv.service.IHolidayStayFjxxService;
import com.drarara.dormStay.entity.HolidayStay;
import com.drarara.dormStay.entity.HolidayStayBatch;
import com.drarara.dormStay.entity.Studentbed;
import com.drarara.dormStay.excel.template.HolidayStayTemplate;
import com.drarara.dormStay.service.IHolidayStayBatchService;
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
 * 假期留校扩展 控制器
 *
 */
@RestController
@RequestMapping("/fjxx/holidaystay")
@AllArgsConstructor
@Api(value = "假期留校", tags = "假期留校接口")
public class HolidayStayFjxxController extends BladeController {

	private IHolidayStayFjxxService holidayStayService;
	private IStudentbedService studentbedService;
	private IHolidayStayBatchService holidayStayBatchService;
	private ITeacherClient teacherClient;

	/**
	 * 详情
	 */
	@ApiLog("详情 假期留校")
	@GetMapping("/detail")
	@ApiOperationSupport(order = 1)
	@ApiOperation(value = "详情", notes = "传入holidayStay")
	public R<HolidayStayVO> detail(Long id) {
		HolidayStayVO vo = holidayStayService.getDetail(id);
		if (vo!=null){
			// realEndTime is set when a stay is submitted and again when it is ended, so the
			// client sees the actual end as endTime.
			if (vo.getRealEndTime() != null){
				vo.setEndTime(vo.getRealEndTime());
			}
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
		// The filter is built from the filled fields of the holidayStay query object, and the
		// result is turned into VOs through HolidayStayWrapper.
		IPage<HolidayStay> pages = holidayStayService.page(Condition.getPage(query), Condition.getQueryWrapper(holidayStay));
		return R.data(HolidayStayWrapper.build().pageVO(pages));
	}

	/**
	 * 自定义分页 假期留校
	 */
	@ApiLog("自定义分页 假期留校")
	@GetMapping("/page")
	@ApiOperationSupport(order = 3)
	@ApiOperation(value = "分页", notes = "传入holidayStay")
	public R<IPage<HolidayStayVO>> page(HolidayStayVO holidayStay, Query query) {
		// Unlike list, this uses the service's own VO query and returns its page unchanged.
		IPage<HolidayStayVO> pages = holidayStayService.selectHolidayStayPage(Condition.getPage(query), holidayStay);
		return R.data(pages);
	}

	/**
	 * 新增 假期留校
	 */
	@ApiLog("新增 假期留校")
	@PostMapping("/save")
	@ApiOperationSupport(order = 4)
	@ApiOperation(value = "新增", notes = "传入holidayStay")
	public R save(@Valid @RequestBody HolidayStay holidayStay) {
		return R.status(holidayStayService.save(holidayStay));
	}

	/**
	 * 修改 假期留校
	 */
	@ApiLog("修改 假期留校")
	@PostMapping("/update")
	@ApiOperationSupport(order = 5)
	@ApiOperation(value = "修改", notes = "传入holidayStay")
	public R update(@Valid @RequestBody HolidayStay holidayStay) {
		return R.status(holidayStayService.updateById(holidayStay));
	}

	/**
	 * 新增或修改 假期留校
	 */
	@ApiLog("新增或修改 假期留校")
	@PostMapping("/submit")
	@ApiOperationSupport(order = 6)
	@ApiOperation(value = "新增或修改", notes = "传入holidayStay")
	public R submit(@Valid @RequestBody HolidayStay holidayStay) {
		// The duplicate rule differs by case. For a new record (no id), any approved (status "2"),
		// undeleted stay for the same batch and student blocks it. For an edit, any other
		// undeleted stay for that batch and student that already has a bed blocks it. For example,
		// editing id 7 while id 9 with bedId 12 exists in the same batch fails.
		long count = 0;
		if (holidayStay.getId() == null) {
			count = holidayStayService.count(Wrappers.<HolidayStay>lambdaQuery()
				.eq(HolidayStay::getBatchId, holidayStay.getBatchId())
				.eq(HolidayStay::getStudentId, holidayStay.getStudentId())
				.eq(HolidayStay::getApprovalStatus, "2")
				.eq(HolidayStay::getIsDeleted, "0")
			);
		} else {
			count = holidayStayService.count(Wrappers.<HolidayStay>lambdaQuery()
				.eq(HolidayStay::getBatchId, holidayStay.getBatchId())
				.eq(HolidayStay::getStudentId, holidayStay.getStudentId())
				.isNotNull(HolidayStay::getBedId)
				.ne(HolidayStay::getId,holidayStay.getId())
				.eq(HolidayStay::getIsDeleted, "0")
			);
		}
		if (count > 0) {
			return R.fail("请勿重复添加！");
		}
		//查询学生当前宿舍为空，且是否当前宿舍选择为是
		if (holidayStay.getOldBedId()==null){
			// MyBatis-Plus getOne throws if more than one row matches, so this expects at most one
			// bed row per student.
			Studentbed stuBed = studentbedService.getOne(Wrappers.<Studentbed>lambdaQuery()
					.eq(Studentbed::getStudentId, holidayStay.getStudentId()));
			if (stuBed == null && "1".equals(holidayStay.getIsOldBed())){
				return R.fail("学生无住宿信息！");
			}
			//存在宿舍信息，是否使用原床位宿舍为是
			if (stuBed != null && "1".equals(holidayStay.getIsOldBed())){
				holidayStay.setOldBedId(stuBed.getBedId());
				holidayStay.setBedId(stuBed.getBedId());
			}
			//存在宿舍信息，是否使用原床位宿舍为否
			if (stuBed != null && "0".equals(holidayStay.getIsOldBed())){
				holidayStay.setOldBedId(stuBed.getBedId());
				//是否迁移床位为否，则新床位ID则为传参床位ID
				holidayStay.setBedId(holidayStay.getBedId());
			}
			//不存在宿舍信息，是否使用原床位宿舍为否
			if (stuBed == null && "0".equals(holidayStay.getIsOldBed())){
				holidayStay.setBedId(holidayStay.getBedId());
			}
		}

		// When the teacher lookup returns no data, zdlsgh and zdlsxm keep whatever the client
		// sent.
		if (holidayStay.getTeacherId() != null && StringUtil.isNotBlank(holidayStay.getTeacherId().toString())){
			holidayStay.setTeacherId(holidayStay.getTeacherId());
			Teacher teacher = teacherClient.getTeacherById(holidayStay.getTeacherId().toString()).getData();
			if (teacher!=null){
				holidayStay.setZdlsgh(teacher.getTeacherNo());
				holidayStay.setZdlsxm(teacher.getTeacherName());
			}
		}

		holidayStay.setXmmc(holidayStay.getXmmc());
		// Source "04" and status "11" overwrite any client values on every submit. realEndTime
		// starts equal to endTime, and endStay later replaces it with the actual time.
		holidayStay.setDataSources("04");
		holidayStay.setApprovalStatus("11");
		holidayStay.setRealEndTime(holidayStay.getEndTime());
		// Both times are formatted as strings before saving, because the bed-move call takes a
		// text time range.
		String startTime = DateUtil.format(holidayStay.getStartTime(), "yyyy-MM-dd HH:mm:ss");
		String endTime = DateUtil.format(holidayStay.getEndTime(), "yyyy-MM-dd HH:mm:ss");
		// The bed move is recorded only if the save succeeded and a bed other than the current one
		// was chosen ("0"). The response is success whenever it is reached, whatever saveOrUpdate
		// returned.
		if (holidayStayService.saveOrUpdate(holidayStay) && "0".equals(holidayStay.getIsOldBed())) {
			studentbedService.saveItoryAndOutIdWithTimeRange(holidayStay.getStudentId(), holidayStay.getBedId(), "1", startTime,endTime);
		}
		return R.status(true);
	}


	/**
	 * 删除 假期留校
	 */
	@ApiLog("删除 假期留校")
	@PostMapping("/remove")
	@ApiOperationSupport(order = 7)
	@ApiOperation(value = "删除", notes = "传入ids")
	public R remove(@ApiParam(value = "主键集合", required = true) @RequestParam String ids) {
		// ids is a comma-separated string of primary keys, for example "3,8", which becomes [3,
		// 8].
		return R.status(holidayStayService.removeByIds(Func.toLongList(ids)));
	}

	@ApiLog("结束留宿")
	@GetMapping("/endStay")
	@ApiOperationSupport(order = 8)
	@ApiOperation(value = "结束留宿", notes = "")
	public R endStay(Long id) {
		// The stay's real end is set to the current moment and saved by updateById at the end.
		HolidayStay holidayStay = holidayStayService.getById(id);
		holidayStay.setRealEndTime(DateUtil.now());
		Studentbed stuBed = studentbedService.getOne(Wrappers.<Studentbed>lambdaQuery()
				.eq(Studentbed::getStudentId, holidayStay.getStudentId()));
		//若是同步迁移则不走这个流程
		if (stuBed == null || (holidayStay.getBedId() != null && !holidayStay.getBedId().equals(stuBed.getBedId()))) {
			studentbedService.saveItoryAndOutId(holidayStay.getStudentId(), holidayStay.getBedId(), "0");
		}
		return R.status(holidayStayService.updateById(holidayStay));
	}

	/**
	 * 假期留校导入
	 *
	 * @param file Excel文件
	 * @return R响应
	 */
	@ApiLog("假期留校导入")
	@PostMapping("/importExcel")
	@ApiOperationSupport(order = 15)
	@ApiOperation(value = "假期留校导入", notes = "")
	public R importExcel1(@RequestParam("file") MultipartFile file) {
		// The user is taken here on the request thread and handed to the listener, which saves
		// rows as they are read.
		BladeUser user = SecureUtil.getUser();
		List<HolidayStayBatch> batchList = holidayStayBatchService.batchList();
		if (batchList == null || batchList.size() == 0) {
			return R.fail("未查询到可使用留宿批次！");
		}
		// Sheet rows refer to batches by name. Collectors.toMap throws IllegalStateException if
		// two batches share a name.
		Map<String, Long> batchMap = batchList.stream().collect(Collectors.toMap(HolidayStayBatch::getBatchName, HolidayStayBatch::getId));
		HolidayStayFjxxTemplateReadListener listener = new HolidayStayFjxxTemplateReadListener(user, holidayStayService,studentbedService,batchMap);
		// HolidayStayTemplate defines the expected columns, and ExcelImportUtils drives the
		// listener over the file.
		return ExcelImportUtils.importExcel(file, listener, new HolidayStayTemplate());
	}

	@ApiLog("自定义分页 假期留校学生")
	@GetMapping("/stuPage")
	@ApiOperationSupport(order = 16)
	@ApiOperation(value = "假期留校学生分页", notes = "传入holidayStay")
	public R<IPage<HolidayStayVO>> stuPage(HolidayStayVO holidayStay, Query query) {
		// Same VO filter as page, but uses the service's student-oriented query.
		IPage<HolidayStayVO> pages = holidayStayService.selectHolidayStayStuPage(Condition.getPage(query), holidayStay);
		return R.data(pages);
	}



}
