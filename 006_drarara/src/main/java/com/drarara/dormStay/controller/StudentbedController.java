/*
 * Serves the dormitory accommodation REST endpoints under /studentbed: queries, check-in,
 * check-out, bed and room changes, batch operations, Excel import and reports. Most handlers pass
 * their arguments straight to IStudentbedService and wrap the result in R; detail also fills
 * display text through the student and rooms Feign clients. Handlers that change occupancy share
 * one follow-up: only after a successful service result do they read the DORM_ITORY_DOCKING_TYPE
 * system parameter, and when it equals 1 they call access() to sync the change to the docking
 * system. The two import endpoints first load unassigned students and free beds, build lookup sets
 * and maps from them, and hand these to a read listener that processes the uploaded sheet.
 */
package com.drarara.dormStay.controller;

import cn.hutool.core.lang.Assert;
import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.drarara.basedata.dto.StudentDTO;
import com.drarara.basedata.entity.Student;
import com.drarara.basedata.excel.utils.ExcelImportUtils;
import com.drarara.basedata.feign.IRoomsClient;
import com.drarara.basedata.feign.IStudentClient;
import com.drarara.basedata.vo.BedsVO;
import com.drarara.basedata.vo.ImportStuBedVO;
import com.drarara.basedata.vo.StudentVO;
import com.drarara.dormPresort.vo.AutoPresortVO;
import com.drarara.dormStay.entity.Studentbed;
import com.drarara.dormStay.excel.listener.StudentbedRoomTemplateReadListener;
import com.drarara.dormStay.excel.listener.StudentbedTemplateReadListener;
import com.drarara.dormStay.excel.template.StudentbedRoomTemplate;
import com.drarara.dormStay.excel.template.StudentbedTemplate;
import com.drarara.dormStay.feign.SyncRoomCostCustomClient;
import com.drarara.dormStay.service.IStudentNoBedService;
import com.drarara.dormStay.service.IStudentbedService;
import com.drarara.dormStay.vo.AdjustCheckVO;
import com.drarara.dormStay.vo.BedDetailVO;
import com.drarara.dormStay.vo.BuildingStudentBedReprotVO;
import com.drarara.dormStay.vo.DeptFullDormReprotVO;
import com.drarara.dormStay.vo.MixDeptDormReprotVO;
import com.drarara.dormStay.vo.QueryStudentVO;
import com.drarara.dormStay.vo.ResourceRoomVO;
import com.drarara.dormStay.vo.StudentBedDetailVO;
import com.drarara.dormStay.vo.StudentbedVO;
import com.drarara.dormStay.wrapper.StudentbedWrapper;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.validation.Valid;

import lombok.AllArgsConstructor;

import org.springblade.core.api.crypto.annotation.decrypt.ApiDecryptAes;
import org.springblade.core.api.crypto.annotation.encrypt.ApiEncryptAes;
import org.springblade.core.boot.ctrl.BladeController;
import org.springblade.core.log.annotation.ApiLog;
import org.springblade.core.mp.support.Condition;
import org.springblade.core.mp.support.Query;
import org.springblade.core.secure.BladeUser;
import org.springblade.core.secure.utils.SecureUtil;
import org.springblade.core.tool.api.R;
import org.springblade.core.tool.utils.DateUtil;
import org.springblade.core.tool.utils.Func;
import org.springblade.system.cache.SysCache;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

/**
 * 学生住宿信息表 控制器
 */
@RestController
@AllArgsConstructor
@RequestMapping("/studentbed")
@Api(value = "学生住宿信息", tags = "学生住宿信息接口")
public class StudentbedController extends BladeController{

	private IStudentbedService studentbedService;
	private IStudentClient studentClient;
	private IRoomsClient roomsClient;
	private IStudentNoBedService studentNoBedService;
	private SyncRoomCostCustomClient checkPayCustomClient;


	/**
	 * 学生住宿信息表 详情
	 */
	@ApiLog("学生住宿信息详情")
	@GetMapping("/detail")
	@ApiOperationSupport(order = 1)
	@ApiOperation(value = "学生住宿信息详情", notes = "传入studentbed")
	public R<StudentbedVO> detail(Studentbed studentbed) {
		// Condition.getQueryWrapper turns the non-null properties of the bound request object into
		// query conditions, so the lookup matches on whatever fields the caller supplied; getOne
		// expects at most one matching row.
		Studentbed detail = studentbedService.getOne(Condition.getQueryWrapper(studentbed));
		// The VO is built before the remote lookups so the student and bed display fields can be
		// set on it; the studentId and bedId read below come from this converted record.
		StudentbedVO vo = StudentbedWrapper.build().entityVO(detail);

		// The student id is sent to the student client as a string; a failed response leaves
		// studentInfo unset instead of failing the whole request.
		R res = studentClient.getStudentById(String.valueOf(vo.getStudentId()));
		if(res.isSuccess()) {
			StudentDTO stu = (StudentDTO) res.getData();
			// Display text takes the form "<name> (<student number>)", for example a student
			// numbered 2021001 is shown as "<name> (2021001)".
			vo.setStudentInfo(StrUtil.format("{} ({})", stu.getStudentName(), stu.getStudentNo()));
		}

		// Independent of the student lookup: the bed's dormitory text is filled only when the
		// rooms client reports success, using the data object's toString.
		res = roomsClient.getDormByBedId(vo.getBedId());
		if(res.isSuccess()) {
			vo.setBedInfo(res.getData().toString());
		}

		return R.data(vo);
	}

	/**
	 * 学生住宿信息表 分页
	 */
	@ApiLog("学生住宿信息分页")
	@GetMapping("/list")
	@ApiOperationSupport(order = 2)
	@ApiOperation(value = "学生住宿信息分页", notes = "传入studentbed")
	public R<IPage<StudentbedVO>> list(Studentbed studentbed, Query query) {
		// Generic paging: Condition.getPage maps the Query's current page and size, and the
		// entity's non-null fields become equality conditions.
		IPage<Studentbed> pages = studentbedService.page(Condition.getPage(query), Condition.getQueryWrapper(studentbed));
		// pageVO keeps the page metadata and converts each record through the wrapper's entityVO.
		return R.data(StudentbedWrapper.build().pageVO(pages));
	}

	/**
	 * 学生住宿信息表 自定义分页
	 */
	@ApiLog("学生住宿信息分页")
	@GetMapping("/page")
	@ApiOperationSupport(order = 3)
	@ApiOperation(value = "学生住宿信息分页", notes = "传入studentbed")
	public R<IPage<StudentbedVO>> page(StudentbedVO studentbed, Query query) {
		// Unlike list, this uses the service's custom query, which already returns VOs, so no
		// wrapper conversion is applied.
		IPage<StudentbedVO> pages = studentbedService.selectStudentbedPage(Condition.getPage(query), studentbed);
		return R.data(pages);
	}

	/**
	 * 学生住宿信息 自定义分页
	 */
	@ApiLog("学生住宿信息分页")
	@GetMapping("/newPage")
	@ApiOperationSupport(order = 3)
	@ApiOperation(value = "学生住宿信息分页", notes = "传入studentbed")
	public R<IPage<StudentbedVO>> newPage(StudentbedVO studentbed, Query query) {
		// Same shape as page but backed by the service's alternative query,
		// selectStudentbedNewPage.
		IPage<StudentbedVO> pages = studentbedService.selectStudentbedNewPage(Condition.getPage(query), studentbed);
		return R.data(pages);
	}

	/**
	 * 学生住宿信息表 新增
	 */
	@ApiLog("新增学生住宿信息")
	@PostMapping("/save")
	@ApiOperationSupport(order = 4)
	@ApiOperation(value = "新增学生住宿信息", notes = "传入studentbed")
	public R save(@Valid @RequestBody Studentbed studentbed) {
		// One accommodation record per student: any existing row for this studentId rejects the
		// insert before saving.
		if (studentbedService.count(Wrappers.<Studentbed>lambdaQuery().eq(Studentbed::getStudentId, studentbed.getStudentId())) > 0){
			return R.fail("您所指定的学生已有住宿信息，请确认！");
		}
		// Reached only when the student has no record; R.status maps the boolean save result to a
		// success or failure response.
		return R.status(studentbedService.save(studentbed));
	}

	/**
	 * 学生住宿信息表 修改
	 */
	@ApiLog("修改学生住宿信息")
	@PostMapping("/update")
	@ApiOperationSupport(order = 5)
	@ApiOperation(value = "修改学生住宿信息", notes = "传入studentbed")
	public R update(@Valid @RequestBody Studentbed studentbed) {
		// No duplicate-student check here, unlike save; the record is matched by its id.
		return R.status(studentbedService.updateById(studentbed));
	}

	/**
	 * 学生住宿信息表 新增或修改
	 */
	@ApiLog("新增或修改学生住宿信息")
	@PostMapping("/submit")
	@ApiOperationSupport(order = 6)
	@ApiOperation(value = "新增或修改学生住宿信息", notes = "传入studentbed")
	public R submit(@Valid @RequestBody Studentbed studentbed) {
		// saveOrUpdate inserts or updates depending on the primary key, and this path also skips
		// the one-record-per-student check that save performs.
		return R.status(studentbedService.saveOrUpdate(studentbed));
	}

	/**
	 * 学生住宿信息表 逻辑删除
	 */
	@ApiLog("逻辑删除学生住宿信息")
	@PostMapping("/remove")
	@ApiOperationSupport(order = 7)
	@ApiOperation(value = "逻辑删除学生住宿信息", notes = "传入ids")
	public R remove(@ApiParam(value = "主键集合", required = true) @RequestParam String ids) {
		// Func.toLongList splits the comma-separated ids, for example "3,8,15" becomes [3, 8, 15],
		// and the rows are marked deleted rather than removed.
		return R.status(studentbedService.deleteLogic(Func.toLongList(ids)));
	}
	/**
	 * 学生住宿信息表 学生入住
	 */
	@ApiLog("学生入住")
	@PostMapping("/checkIn")
	@ApiOperationSupport(order = 8)
	@ApiOperation(value = "学生入住", notes = "")
	public R checkIn(@Valid @RequestBody Studentbed studentbed) {
		// Same one-record-per-student guard as save; a student who already has a row cannot be
		// checked in again.
		if (studentbedService.count(Wrappers.<Studentbed>lambdaQuery().eq(Studentbed::getStudentId, studentbed.getStudentId())) > 0){
			return R.fail("您所指定的学生已有住宿信息，请确认！");
		}
		// An empty string, not null, is passed to the service when the request carries no actual
		// check-in time.
		String realTime = "";
		if(studentbed.getRealTime()!=null){
			// The date is reduced to year-month-day text before it reaches the service, dropping
			// any time-of-day part.
			realTime = DateUtil.format(studentbed.getRealTime(), "yyyy-MM-dd");
		}
		// Bed state is fixed to "0" for this manual check-in, the operator is the current
		// logged-in user, and the fifth argument is passed as null.
		R r = studentbedService.checkIn(studentbed.getStudentId(), studentbed.getBedId(), "0", SecureUtil.getUser(),null,realTime,studentbed.getCheckinType());
		if (r.isSuccess()) {
			// 操作完成后,立即同步数据到对接系统
			// 1.获取对接类型的参数值
			// 2.如果对接类型的参数值为门禁,则调用门禁同步的方法
			// 3.如果对接类型的参数值不为门禁,则不进行处理
			int dockType = Func.toInt(SysCache.getParamByKey("DORM_ITORY_DOCKING_TYPE"), 0);
			// Func.toInt falls back to 0 when the parameter is absent, so the access sync runs
			// only when the parameter is set to 1.
			if (dockType == 1) {
				// Runs after the check-in has succeeded, so the synced data already includes the
				// new occupancy; a failed check-in never triggers it.
				studentbedService.access();
			}
		}
		// The service result is returned as is, whether or not the docking sync ran.
		return r;
	}
	/**
	 * 学生住宿信息表 预分入住
	 */
	@ApiLog("学生入住-预分使用")
	@PostMapping("/checkInByBedId")
	@ApiOperationSupport(order = 9)
	@ApiOperation(value = "学生入住", notes = "")
	public R checkInByBedId(Long studentId, Long bedId , String bedState) {
		// Both ids are required here; hutool's Assert throws with the given message when either is
		// null.
		Assert.notNull(studentId, "学生id不能为空",new  Object[0]);
		Assert.notNull(bedId, "床位id不能为空",new  Object[0]);
		// Unlike checkIn, the caller chooses bedState, no duplicate-record check or docking sync
		// is done, and the time and check-in type are null.
		return studentbedService.checkIn(studentId, bedId, bedState, SecureUtil.getUser(),null,null,null);
	}
	
	/**
	 * 学生住宿信息表 预分入住 同步使用
	 */
	@ApiLog("学生入住-同步使用")
	@PostMapping("/checkInByBedIdAndTime")
	@ApiOperationSupport(order = 9)
	@ApiOperation(value = "学生入住", notes = "")
	public R checkInByBedIdAndTime(Long studentId, Long bedId , String bedState , String realTime) {
		// Same call as checkInByBedId but forwards the caller's realTime string unchanged and
		// performs no null checks on the ids.
		return studentbedService.checkIn(studentId, bedId, bedState, SecureUtil.getUser(),null,realTime,null);
	}

	/**
	 * 学生住宿信息表 退宿
	 */
	@ApiLog("学生退宿")
	@PostMapping("/checkOut")
	@ApiOperationSupport(order = 10)
	@ApiOperation(value = "学生退宿", notes = "")
	public R checkOut(@ApiParam(value = "学生id集合", required = true) @RequestParam String studentIds, @ApiParam(value = "退宿原因", required = true) @RequestParam String reason, @ApiParam(value = "退宿真实时间", required = true) @RequestParam String realTime) {
		// studentIds is forwarded as the raw string, so the service handles splitting; the third
		// argument is passed as null.
		R r = studentbedService.checkOut(studentIds, reason, null, SecureUtil.getUser(),realTime);
		if (r.isSuccess()) {
			// 操作完成后,立即同步数据到对接系统
			// 1.获取对接类型的参数值
			// 2.如果对接类型的参数值为门禁,则调用门禁同步的方法
			// 3.如果对接类型的参数值不为门禁,则不进行处理
			int dockType = Func.toInt(SysCache.getParamByKey("DORM_ITORY_DOCKING_TYPE"), 0);
			// Same docking rule as check-in: only a parameter value of 1 triggers access().
			if (dockType == 1) {
				studentbedService.access();
			}
		}
		return r;
	}
	/**
	 * 学生住宿信息表 调宿
	 */
	@ApiLog("学生调宿")
	@PostMapping("/adjust")
	@ApiOperationSupport(order = 11)
	@ApiOperation(value = "学生调宿", notes = "")
	public R adjust(@Valid @RequestBody Studentbed studentbed) {
		// As in checkIn, a missing actual time becomes an empty string rather than null.
		String realTime = "";
		if(studentbed.getRealTime()!=null){
			realTime = DateUtil.format(studentbed.getRealTime(), "yyyy-MM-dd");
		}
		// The record id, student and target bed all come from the request body; the service
		// receives the current user and the formatted time.
		R r = studentbedService.adjust(studentbed.getId(), studentbed.getStudentId(), studentbed.getBedId(), SecureUtil.getUser(),realTime,studentbed.getCheckinType());
		if (r.isSuccess()) {
			// 操作完成后,立即同步数据到对接系统
			// 1.获取对接类型的参数值
			// 2.如果对接类型的参数值为门禁,则调用门禁同步的方法
			// 3.如果对接类型的参数值不为门禁,则不进行处理
			int dockType = Func.toInt(SysCache.getParamByKey("DORM_ITORY_DOCKING_TYPE"), 0);
			// Sync only after a successful adjustment, with the same parameter check as the other
			// occupancy changes.
			if (dockType == 1) {
				studentbedService.access();
			}
		}
		return r;
	}
	/**
	 * 学生住宿信息表 床位对调
	 */
	@ApiLog("床位对调")
	@PostMapping("/swapBed")
	@ApiOperationSupport(order = 12)
	@ApiOperation(value = "床位对调", notes = "")
	public R swapBed(String studentId1, String studentId2) {
		// Blank or missing ids are rejected before parsing; a non-numeric id makes Long.valueOf
		// throw NumberFormatException.
		Assert.notBlank(studentId1, "学生1 Id不能为空", new  Object[0]);
		Assert.notBlank(studentId2, "学生2 Id不能为空", new  Object[0]);
		// Only the two student ids are supplied; the last two service arguments are null for this
		// endpoint.
		R r = studentbedService.swapBed(Long.valueOf(studentId1), Long.valueOf(studentId2), null, null);
		if (r.isSuccess()) {
			// 操作完成后,立即同步数据到对接系统
			// 1.获取对接类型的参数值
			// 2.如果对接类型的参数值为门禁,则调用门禁同步的方法
			// 3.如果对接类型的参数值不为门禁,则不进行处理
			int dockType = Func.toInt(SysCache.getParamByKey("DORM_ITORY_DOCKING_TYPE"), 0);
			// Docking sync follows a successful swap, under the same DORM_ITORY_DOCKING_TYPE
			// equals 1 rule.
			if (dockType == 1) {
				studentbedService.access();
			}
		}
		return r;
	}
	/**
	 * 学生住宿信息表 房间对调
	 */
	@ApiLog("房间对调")
	@PostMapping("/swapRoom")
	@ApiOperationSupport(order = 13)
	@ApiOperation(value = "房间对调", notes = "")
	public R swapRoom(String ajustRoomId, String targetRoomId) {
		// Both room ids must be non-blank strings and numeric, since they are parsed with
		// Long.valueOf.
		Assert.notBlank(ajustRoomId, "调宿房间 Id不能为空", new  Object[0]);
		Assert.notBlank(targetRoomId, "目标房间 Id不能为空", new  Object[0]);
		R r = studentbedService.swapRoom(Long.valueOf(ajustRoomId), Long.valueOf(targetRoomId));
		if (r.isSuccess()) {
			// 操作完成后,立即同步数据到对接系统
			// 1.获取对接类型的参数值
			// 2.如果对接类型的参数值为门禁,则调用门禁同步的方法
			// 3.如果对接类型的参数值不为门禁,则不进行处理
			int dockType = Func.toInt(SysCache.getParamByKey("DORM_ITORY_DOCKING_TYPE"), 0);
			// Sync only after a successful room swap, with the same docking parameter rule.
			if (dockType == 1) {
				studentbedService.access();
			}
		}
		return r;
	}

	/**
	 * 根据学生id 获取对应床位信息
	 */
	@ApiLog("获取指定学生床位信息")
	@GetMapping("/getInfoByStudentId")
	@ApiOperationSupport(order = 14)
	@ApiOperation(value = "获取指定学生床位信息", notes = "")
	public R getInfoByStudentId(@ApiParam(value = "学生id", required = true) @RequestParam String studentId) {
		// The id stays a string; the service builds the whole response, including any failure.
		return studentbedService.getInfoByStudentId(studentId);
	}


	/**
	 * Excel import of accommodation at full location level; fails early when there are no
	 * unassigned students or no free beds, then builds lookups for the listener.
	 */
	@ApiLog("住宿信息导入")
	@PostMapping("/importExcel")
	@ApiOperationSupport(order = 15)
	@ApiOperation(value = "住宿信息导入", notes = "")
	public R importExcel1(@RequestParam("file") MultipartFile file) {
		BladeUser user = SecureUtil.getUser();
		// The candidate students are those returned as having no bed; an empty or null list ends
		// the import before any sheet is read.
		List<StudentVO> stuList = studentNoBedService.queryAllStudentNoBed();
		if(stuList==null||stuList.size()==0) {
			return R.fail("无未住宿学生！");
		}
		List<BedsVO> bedList = studentbedService.getAlLFreeBeds();
		if(bedList==null||bedList.size()==0) {
			return R.fail("无可入住床位！");
		}
		// Plain student numbers, handed to the listener for per-row lookups.
		Set<String> stuSet = new HashSet<>();
		stuList.forEach(vo->{
			stuSet.add(vo.getStudentNo());
		});
		Set<String> stuSexSet = new HashSet<>();
		stuList.forEach(vo->{
			// Keys join student number and sex value with no separator, for example number 2021001
			// with sex value 1 gives "20210011".
			stuSexSet.add(vo.getStudentNo()+vo.getSexValue());
		});
		Map<String,Long> bedMap = new HashMap<>();
		Map<String,Long> stuMap = new HashMap<>();
		try {
			// toMap throws when two students share a number; that exception ends the import with
			// the duplicate list below instead of a partial map.
			stuMap = stuList.stream()
					.collect(Collectors.toMap(Student::getStudentNo,StudentVO::getId));
		}catch (Exception e){
			List<String> stuNoList = studentNoBedService.queryStuNoRepetition();
			String msg = "学号重复：";
			for(String str:stuNoList){
				// Each duplicate is followed by a comma, for example duplicates A and B give
				// "学号重复：A,B,".
				msg = msg + str+",";
			}
			return R.fail(msg);
		}
		try {
			// Keyed by the unmodified full bed name; any exception here, such as a repeated full
			// name, returns the duplicate bed list instead.
			bedMap = bedList.stream()
					.collect(Collectors.toMap(BedsVO::getBedNameFull,BedsVO::getId));
		}catch (Exception e){
			List<String> bedNoList = studentbedService.queryBedNoRepetition();
			String msg = "床位重复：";
			for(String str:bedNoList){
				msg = msg + str+",";
			}
			return R.fail(msg);
		}
		// Each of the following blocks collects the names of free locations at one level, campus
		// through room sex, into a set passed to the listener.
		List<ImportStuBedVO> campusList = studentbedService.getAlLFreeCampus();
		Set<String> campusSet = new HashSet<>();
		campusList.forEach(vo->{
			campusSet.add(vo.getName());
		});
		List<ImportStuBedVO> parkList = studentbedService.getAlLFreeParks();
		Set<String> parkSet = new HashSet<>();
		parkList.forEach(vo->{
			parkSet.add(vo.getName());
		});

		List<ImportStuBedVO> buildingList = studentbedService.getAlLFreeBuildings();
		Set<String> buildingSet = new HashSet<>();
		buildingList.forEach(vo->{
			buildingSet.add(vo.getName());
		});

		List<ImportStuBedVO> unitList = studentbedService.getAlLFreeUnits();
		Set<String> unitSet = new HashSet<>();
		unitList.forEach(vo->{
			unitSet.add(vo.getName());
		});
		List<ImportStuBedVO> floorList = studentbedService.getAlLFreeFloors();
		Set<String> floorSet = new HashSet<>();
		floorList.forEach(vo->{
			floorSet.add(vo.getName());
		});
		List<ImportStuBedVO> roomList = studentbedService.getAlLFreeRooms();
		Set<String> roomsSet = new HashSet<>();
		roomList.forEach(vo->{
			roomsSet.add(vo.getName());
		});
		List<ImportStuBedVO> roomSexList = studentbedService.getAlLFreeRoomSexs();
		Set<String> roomSexSet = new HashSet<>();
		roomSexList.forEach(vo->{
			roomSexSet.add(vo.getName());
		});
		Set<String> bedNameSet = new HashSet<>();
		bedList.forEach(bed->{
			// Spaces and '>' separators are removed, so a full name like "A > B > 101 > 1" becomes
			// "AB1011"; bedMap above still uses the unmodified name.
			String bedName = bed.getBedNameFull().replaceAll(" ","").replaceAll(">","");
			bedNameSet.add(bedName);
		});
		// All lookups are built before reading, so the listener works against one snapshot of
		// students and free beds taken at request time.
		StudentbedTemplateReadListener listener = new StudentbedTemplateReadListener(user,studentbedService,stuSet,
				stuSexSet,campusSet,parkSet,buildingSet,unitSet,floorSet,roomsSet,roomSexSet,bedNameSet,bedMap,stuMap);
		// ExcelImportUtils reads the file against the StudentbedTemplate row model and drives the
		// listener for each row.
		return ExcelImportUtils.importExcel(file,listener,new StudentbedTemplate());
	}

	/**
	 * Room-level variant of the import: same student checks, but beds and location sets come from
	 * the room-level service queries and only room, room-sex and bed-name lookups are built.
	 */
	@ApiLog("住宿信息导入")
	@PostMapping("/roomImportExcel")
	@ApiOperationSupport(order = 15)
	@ApiOperation(value = "住宿信息导入", notes = "")
	public R roomImportExcel(@RequestParam("file") MultipartFile file) {
		BladeUser user = SecureUtil.getUser();
		List<StudentVO> stuList = studentNoBedService.queryAllStudentNoBed();
		if(stuList==null||stuList.size()==0) {
			return R.fail("无未住宿学生！");
		}
		// Free beds are taken from getAlLFreeRoomBeds, not getAlLFreeBeds, so the set of beds can
		// differ from the full import.
		List<BedsVO> bedList = studentbedService.getAlLFreeRoomBeds();
		if(bedList==null||bedList.size()==0) {
			return R.fail("无可入住床位！");
		}
		Set<String> stuSet = new HashSet<>();
		stuList.forEach(vo->{
			stuSet.add(vo.getStudentNo());
		});
		Set<String> stuSexSet = new HashSet<>();
		stuList.forEach(vo->{
			// Same joined key as the full import: student number followed directly by sex value.
			stuSexSet.add(vo.getStudentNo()+vo.getSexValue());
		});
		Map<String,Long> bedMap = new HashMap<>();
		Map<String,Long> stuMap = new HashMap<>();
		try {
			// A duplicate student number aborts with the list of repeated numbers, exactly as in
			// the full import.
			stuMap = stuList.stream()
					.collect(Collectors.toMap(Student::getStudentNo,StudentVO::getId));
		}catch (Exception e){
			List<String> stuNoList = studentNoBedService.queryStuNoRepetition();
			String msg = "学号重复：";
			for(String str:stuNoList){
				msg = msg + str+",";
			}
			return R.fail(msg);
		}
		try {
			// Keyed by full bed name; a repeated name ends the import with the duplicates reported
			// by queryBedNoRepetition.
			bedMap = bedList.stream()
					.collect(Collectors.toMap(BedsVO::getBedNameFull,BedsVO::getId));
		}catch (Exception e){
			List<String> bedNoList = studentbedService.queryBedNoRepetition();
			String msg = "床位重复：";
			for(String str:bedNoList){
				msg = msg + str+",";
			}
			return R.fail(msg);
		}
		// Only room and room-sex names are needed at this level; campus through floor sets are not
		// built.
		List<ImportStuBedVO> roomList = studentbedService.getAlLFreeRoomRooms();
		Set<String> roomsSet = new HashSet<>();
		roomList.forEach(vo->{
			roomsSet.add(vo.getName());
		});
		List<ImportStuBedVO> roomSexList = studentbedService.getAlLFreeRoomRoomSexs();
		Set<String> roomSexSet = new HashSet<>();
		roomSexList.forEach(vo->{
			roomSexSet.add(vo.getName());
		});
		Set<String> bedNameSet = new HashSet<>();
		bedList.forEach(bed->{
			// Same normalisation as the full import: spaces and '>' removed before adding to the
			// set.
			String bedName = bed.getBedNameFull().replaceAll(" ","").replaceAll(">","");
			bedNameSet.add(bedName);
		});
		StudentbedRoomTemplateReadListener listener = new StudentbedRoomTemplateReadListener(user,studentbedService,stuSet,
				stuSexSet,roomsSet,roomSexSet,bedNameSet,bedMap,stuMap);
		// The room template defines the columns; the listener receives the reduced set of lookups
		// built above.
		return ExcelImportUtils.importExcel(file,listener,new StudentbedRoomTemplate());
	}

	/**
	 * 根据房间id获取房间详细信息
	 */
	@ApiLog("获取指定宿舍详细信息")
	@GetMapping("/getDormInfo")
	@ApiOperationSupport(order = 16)
	@ApiOperation(value = "获取指定宿舍详细信息", notes = "")
	public R getDormInfo(Long roomId) {
		// The service builds the full R, including any failure for an unknown room id.
		return studentbedService.getDormInfoById(roomId);
	}

	/**
	 * 根据房间名称关键字查询宿舍房间列表
	 */
	@ApiLog("根据房间名称关键字查询宿舍房间列表")
	@GetMapping("/getStudentRoomListByKeyword")
	@ApiOperationSupport(order = 17)
	@ApiOperation(value = "根据房间名称关键字查询宿舍房间列表", notes = "")
	public R getStudentRoomListByKeyword(String keyword,String sex) {
		// Keyword and sex filter are forwarded unchanged to the service.
		return studentbedService.getStudentRoomListByKeyword(keyword, sex);
	}

	/**
	 * 根据房间id获取宿舍房间中的床位
	 */
	@ApiLog("获取指定宿舍详细信息")
	@GetMapping("/getRoomInfo")
	@ApiOperationSupport(order = 18)
	@ApiOperation(value = "获取指定宿舍详床位详情", notes = "")
	public R getRoomInfo(Long roomId) {
		// An empty string is passed as the second argument, and the bed list is returned as is
		// inside R.data.
		List<BedDetailVO> bedList = studentbedService.getResourceBed(roomId,"");
		return R.data(bedList);
	}

	/**
	 * 	自动预分
	 */
	@PostMapping("/autoPresortCheckIn")
	@ApiOperationSupport(order = 19)
	@ApiOperation(value = " 自动预分入住", notes = " 自动预分入住")
	public R autoPresortCheckIn(){
		// No input is taken; the service runs automatic pre-assignment and the docking sync
		// follows only on success.
		R r = studentbedService.autoPresortCheckIn();
		if (r.isSuccess()) {
			// 操作完成后,立即同步数据到对接系统
			// 1.获取对接类型的参数值
			// 2.如果对接类型的参数值为门禁,则调用门禁同步的方法
			// 3.如果对接类型的参数值不为门禁,则不进行处理
			int dockType = Func.toInt(SysCache.getParamByKey("DORM_ITORY_DOCKING_TYPE"), 0);
			// Same docking rule as the manual occupancy changes.
			if (dockType == 1) {
				studentbedService.access();
			}
		}
		return r;
	}

	/**
	 * Returns the count the service computes from the ids string and the VO's filter fields.
	 */
	@ApiLog("根据条件获取住宿信息")
	@GetMapping("/checkStuBeds")
	@ApiOperationSupport(order = 20)
	@ApiOperation(value = "根据条件获取住宿信息", notes = "根据条件获取住宿信息")
	public R<Integer> checkStuBeds(String studentIds,StudentbedVO studentbed){
		return R.data(studentbedService.checkStuBeds(studentIds, studentbed));
	}

	/**
	 * Batch check-out; the ids string, check-out type, reason and filter VO all go to the service,
	 * and docking sync follows a successful result.
	 */
	@ApiLog("学生批量退宿")
	@PostMapping("/batchCheckOut")
	@ApiOperationSupport(order = 21)
	@ApiOperation(value = "学生批量退宿", notes = "")
	public R batchCheckOut(String studentIds,String checkOutType,String checkOutReason,StudentbedVO studentbed){
		R r = studentbedService.batchCheckOut(studentIds, checkOutType, checkOutReason, studentbed);
		if (r.isSuccess()) {
			// 操作完成后,立即同步数据到对接系统
			// 1.获取对接类型的参数值
			// 2.如果对接类型的参数值为门禁,则调用门禁同步的方法
			// 3.如果对接类型的参数值不为门禁,则不进行处理
			int dockType = Func.toInt(SysCache.getParamByKey("DORM_ITORY_DOCKING_TYPE"), 0);
			// Same parameter check as the other occupancy changes before calling access().
			if (dockType == 1) {
				studentbedService.access();
			}
		}
		return r;
	}

	/**
	 * 获取学生数字档案学生宿舍信息
	 */
	@ApiLog("学生数字档案住宿信息")
	@GetMapping("/studentBedDetail")
	@ApiOperationSupport(order = 22)
	@ApiOperation(value = "学生数字档案住宿信息", notes = "")
	public R<StudentBedDetailVO> studentBedDetail(Long studentId) {
		// A missing id is rejected here, so the encrypted variant below gets the same check.
		if (studentId == null) {
			return R.fail("请传入学生主键");
		}
		return studentbedService.studentBedDetail(studentId);
	}

	/**
	 * 获取学生数字档案学生宿舍信息(加密版)
	 */
	@ApiLog("学生数字档案住宿信息（加密版）")
	@GetMapping("/studentBedDetailDes")
	@ApiOperationSupport(order = 23)
	@ApiOperation(value = "学生数字档案住宿信息（加密版）", notes = "")
	@ApiEncryptAes
	public R<StudentBedDetailVO> studentBedDetailDes(@ApiDecryptAes Long studentId) {
		// The id arrives AES-encrypted and is decrypted by @ApiDecryptAes; the plain handler is
		// reused, and @ApiEncryptAes encrypts its response.
		return studentBedDetail(studentId);
	}

	/**
	 * 确认入住
	 */
	@PostMapping("/autoCheckIn")
	@ApiOperationSupport(order = 24)
	@ApiOperation(value = "确认入住", notes = "")
	public R autoCheckIn(@Valid @RequestBody AutoPresortVO vo){
		// Confirms pre-assigned check-ins from the validated body, then syncs to the docking
		// system on success.
		R r = studentbedService.autoCheckIn(vo);
		if (r.isSuccess()) {
			// 操作完成后,立即同步数据到对接系统
			// 1.获取对接类型的参数值
			// 2.如果对接类型的参数值为门禁,则调用门禁同步的方法
			// 3.如果对接类型的参数值不为门禁,则不进行处理
			int dockType = Func.toInt(SysCache.getParamByKey("DORM_ITORY_DOCKING_TYPE"), 0);
			// Only a DORM_ITORY_DOCKING_TYPE of 1 triggers the sync.
			if (dockType == 1) {
				studentbedService.access();
			}
		}
		return r;
	}

	/**
	 * 批量调宿分页
	 */
	@ApiLog("批量调宿-分页")
	@GetMapping("/adjustPage")
	@ApiOperationSupport(order = 25)
	@ApiOperation(value = "批量调宿-分页", notes = "传入studentbed")
	public R<IPage<StudentbedVO>> adjustPage(StudentbedVO studentbed, Query query) {
		// Paged student list for batch adjustment, built by the service's own query.
		IPage<StudentbedVO> pages = studentbedService.selectAdjustPage(Condition.getPage(query), studentbed);
		return R.data(pages);
	}

	/**
	 * 批量调宿-所选学生数 接口
	 */
	@PostMapping("/checkStudents")
	@ApiOperationSupport(order = 26)
	@ApiOperation(value = "批量调宿-所选学生数 ", notes = "")
	public R<AdjustCheckVO> checkStudents(@Valid @RequestBody StudentbedVO vo){
		// Counts the students the selection in the body matches and returns them as an
		// AdjustCheckVO.
		return R.data(studentbedService.checkStudents(vo));
	}

	/**
	 * 批量调宿-所选资源数 接口
	 */
	@PostMapping("/checkBeds")
	@ApiOperationSupport(order = 27)
	@ApiOperation(value = "批量调宿-所选资源数", notes = "")
	public R<AdjustCheckVO> checkBeds(@Valid @RequestBody StudentbedVO vo){
		// Counterpart of checkStudents for the beds the selection matches.
		return R.data(studentbedService.checkBeds(vo));
	}

	/**
	 * 批量调宿
	 */
	@PostMapping("/batchAdjust")
	@ApiOperationSupport(order = 28)
	@ApiOperation(value = "批量调宿", notes = "")
	public R batchAdjust(@Valid @RequestBody StudentbedVO vo){
		// Performs the batch move described by the body; docking sync follows only on success.
		R r = studentbedService.batchAdjust(vo);
		if (r.isSuccess()) {
			// 操作完成后,立即同步数据到对接系统
			// 1.获取对接类型的参数值
			// 2.如果对接类型的参数值为门禁,则调用门禁同步的方法
			// 3.如果对接类型的参数值不为门禁,则不进行处理
			int dockType = Func.toInt(SysCache.getParamByKey("DORM_ITORY_DOCKING_TYPE"), 0);
			// Same docking parameter rule as the single adjust endpoint.
			if (dockType == 1) {
				studentbedService.access();
			}
		}
		return r;
	}

	/**
	 * Checks out chosen-dorm students who did not pay in time, only when CHOOSE_DORM_CHECK_PAY is
	 * "1".
	 */
	@PostMapping("/syncChooseDormPay")
	@ApiOperationSupport(order = 29)
	@ApiOperation(value = "自选宿舍超时不缴费退宿", notes = "传入tenantId")
	public R syncChooseDormPay(@RequestParam String tenantId) {
		// Any value other than "1" returns a failure before the service is called.
		String isOpen = SysCache.getParamByKey("CHOOSE_DORM_CHECK_PAY");
		if (!isOpen.equals("1")){
			return R.fail("自选宿舍缴费超时退宿参数未开启");
		}
		if (StrUtil.isBlank(tenantId)){
			// A blank tenant id falls back to "000000".
			tenantId = "000000";
		}
		R r = studentbedService.syncChooseDormPay(tenantId);
		if (r.isSuccess()) {
			// 操作完成后,立即同步数据到对接系统
			// 1.获取对接类型的参数值
			// 2.如果对接类型的参数值为门禁,则调用门禁同步的方法
			// 3.如果对接类型的参数值不为门禁,则不进行处理
			int dockType = Func.toInt(SysCache.getParamByKey("DORM_ITORY_DOCKING_TYPE"), 0);
			// Sync runs only after a successful service result and when docking type is 1.
			if (dockType == 1) {
				studentbedService.access();
			}
		}
		return r;
	}

	/**
	 * Runs the service's bed-lock sync for the tenant; its outcome is not inspected, so the
	 * response is a success message unless the call throws.
	 */
	@PostMapping("/syncBedLock")
	@ApiOperationSupport(order = 29)
	@ApiOperation(value = "处理住宿信息错误", notes = "传入tenantId")
	public R syncBedLock(@RequestParam String tenantId) {
		studentbedService.syncBedLock(tenantId);
		return R.success("执行成功");
	}

	/**
	 * Returns a success message without calling any service; tenantId is accepted but not read.
	 */
	@PostMapping("/syncBedState")
	@ApiOperationSupport(order = 29)
	@ApiOperation(value = "自选宿舍超时不缴费退宿", notes = "传入tenantId")
	public R syncBedState(@RequestParam String tenantId) {
		return R.success("执行成功");
	}
	
	
	/**
	 * 楼宇的维度住宿人数报表
	 */
    @PostMapping("/buildingStudentBedReprot")
    @ApiOperationSupport(order = 30)
    @ApiOperation(value = "楼宇的维度住宿人数报表", notes = "")
	public R<List<BuildingStudentBedReprotVO>> buildingStudentBedReprot(@Valid @RequestBody BuildingStudentBedReprotVO vo) {
		// Report grouped by building, computed by the service from the validated filter.
		return R.data(studentbedService.buildingStudentBedReprot(vo));
	}
	

	/**
	 * 院系的维度住宿人数报表
	 */
    @PostMapping("/deptStudentBedReprot")
    @ApiOperationSupport(order = 30)
    @ApiOperation(value = "院系的维度住宿人数报表", notes = "")
	public R<List<BuildingStudentBedReprotVO>> deptStudentBedReprot(@Valid @RequestBody BuildingStudentBedReprotVO vo) {
		// Department-level report; it takes and returns the same VO type as the building report.
		return R.data(studentbedService.deptStudentBedReprot(vo));
	}

	/**
	 * 房间下所有住宿学生
	 */
	@GetMapping("/queryStuByRoomId")
	@ApiOperationSupport(order = 30)
	@ApiOperation(value = "房间下所有住宿学生", notes = "")
	public R<List<StudentbedVO>> queryStuByRoomId(Long roomId) {
		// Lists the accommodation rows for one room.
		return R.data(studentbedService.queryStuByRoomId(roomId));
	}

	/**
	 * 查询楼宇下的住宿信息
	 */
	@GetMapping("/queryStudentBedByBuilding")
	@ApiOperationSupport(order = 30)
	@ApiOperation(value = "房间下所有住宿学生", notes = "")
	public R<List<Map<String,String>>> queryStudentBedByBuilding(Long buildingId) {
		// Each map in the list is one row of string key-value pairs built by the service for the
		// given building.
		List<Map<String, String>> list = studentbedService.queryStudentBedMapByBuilding(buildingId);
		return R.data(list);
	}

	
	
	/**
	 * 学院占满房间统计报表
	 */
    @PostMapping("/getDeptFullDormReprot")
    @ApiOperationSupport(order = 30)
    @ApiOperation(value = "学院占满房间统计报表", notes = "")
	public R<List<DeptFullDormReprotVO>> getDeptFullDormReprot(@Valid @RequestBody DeptFullDormReprotVO vo) {
		// Report of rooms fully occupied by one department, filtered by the body.
		return R.data(studentbedService.getDeptFullDormReprot(vo));
	}
    
    /**
	 * 混寝房间统计报表
	 */
    @PostMapping("/getMixDeptDormReprot")
    @ApiOperationSupport(order = 30)
    @ApiOperation(value = "混寝房间统计报表", notes = "")
	public R<List<MixDeptDormReprotVO>> getMixDeptDormReprot(@Valid @RequestBody MixDeptDormReprotVO vo) {
		// Report of rooms shared by students from more than one department.
		return R.data(studentbedService.getMixDeptDormReprot(vo));
	}

	/**
	 * Check-out by history id; the service builds the whole response and no docking sync follows
	 * here.
	 */
	@GetMapping("/checkOutByPay")
	@ApiOperationSupport(order = 29)
	@ApiOperation(value = "退宿接口 迎新选宿舍自动退宿使用", notes = "")
	public R checkOutByPay(@RequestParam("hisId") Long hisId){
    	return studentbedService.checkOutByPay(hisId);
	}

	/**
	 * Room occupancy details, wrapped directly in R.data.
	 */
	@GetMapping("/getResourceRoomInfo")
	@ApiOperationSupport(order = 18)
	@ApiOperation(value = "房间入住详情", notes = "")
	public R<ResourceRoomVO> getResourceRoomInfo(Long roomId) {
		return R.data(studentbedService.getResourceRoomInfo(roomId));
	}

	/**
	 * Paged quick search; Condition.getPage maps the paging parameters and the VO carries the
	 * keyword filters.
	 */
	@GetMapping("/getDormStudentByKeyword")
	@ApiOperationSupport(order = 3)
	@ApiOperation(value = "快捷查询学生基本信息 分页", notes = "快捷查询学生基本信息 分页")
	public R<IPage<QueryStudentVO>> getDormStudentByKeyword(Query query, QueryStudentVO queryStudentVO){
		return R.data(studentbedService.getDormStudentByKeyword(Condition.getPage(query),queryStudentVO));
	}

	/**
	 * Single-student quick lookup by student number.
	 */
	@GetMapping("/getDormStudentByStudentNo")
	@ApiOperationSupport(order = 3)
	@ApiOperation(value = "快捷查询学生基本信息", notes = "快捷查询学生基本信息")
	public R<QueryStudentVO> getDormStudentByStudentNo(String studentNo){
		return R.data(studentbedService.getDormStudentByStudentNo(studentNo));
	}

	/**
	 * 退宿信息 撤销
	 */
	@PostMapping("/recall")
	@ApiOperationSupport(order = 9)
	@ApiOperation(value = "退宿信息撤销", notes = "传入ids")
	public R recall(@ApiParam(value = "主键集合", required = true) @RequestParam String ids) {
		// The comma-separated ids are parsed to longs, as in remove, and the service builds the
		// response.
		return studentbedService.recall(Func.toLongList(ids));
	}
}
