/*
 * Exposes the REST endpoints under /studentbed for student dormitory stay records: listing and
 * paging, create, update and delete, check-in, check-out, single and batch adjustment, bed and
 * room swaps, and Excel import. Nearly every endpoint only adapts request parameters and hands
 * them to IStudentbedService, which returns the response object itself in many cases. The detail
 * endpoint also calls two remote clients to add readable student and bed text. The import endpoint
 * builds lookup sets and maps from the service and from IStudentNoBedService, and a read listener
 * uses them to check each row. Check-in, check-out, adjust and import take the logged-in user from
 * SecureUtil and pass it on.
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
import com.drarara.dorm.presort.vo.AutoPresortVO;
import com.drarara.dormStay.entity.Studentbed;
import com.drarara.dormStay.excel.listener.StudentbedTemplateReadListener;
import com.drarara.dormStay.excel.template.StudentbedTemplate;
import com.drarara.dormStay.service.IStudentNoBedService;
import com.drarara.dormStay.service.IStudentbedService;
import com.drarara.dormStay.vo.AdjustCheckVO;
import com.drarara.dormStay.vo.BedDetailVO;
import com.drarara.dormStay.vo.StudentBedDetailVO;
import com.drarara.dormStay.vo.StudentbedVO;
import com.drarara.dormStay.wrapper.StudentbedWrapper;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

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
import org.springblade.core.mp.basic.BasicEntity;
import org.springblade.core.mp.support.Condition;
import org.springblade.core.mp.support.Query;
import org.springblade.core.secure.BladeUser;
import org.springblade.core.secure.utils.SecureUtil;
import org.springblade.core.tool.api.R;
import org.springblade.core.tool.utils.Func;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

/**
 * 学生住宿信息 控制器
 *
 */
@RestController
@RequestMapping("/studentbed")
@AllArgsConstructor
@Api(value = "学生住宿信息", tags = "学生住宿信息接口")
public class StudentbedController extends BladeController {

	/**
	 * 学生住宿信息 服务类
	 */
	private IStudentbedService studentbedService;

	/**
	 * Remote client used only by detail to turn the student id into a name and student number.
	 */
	private IStudentClient studentClient;

	/**
	 * Remote client used only by detail to get a bed description from the bed id.
	 */
	private IRoomsClient roomsClient;

	/**
	 * Supplies the students who have no bed, which form the student pool for the Excel import.
	 */
	private IStudentNoBedService studentNoBedService;

	/**
	 * 详情
	 */
	@ApiLog("学生住宿信息详情")
	@GetMapping("/detail")
	@ApiOperationSupport(order = 1)
    @ApiOperation(value = "学生住宿信息详情", notes = "传入studentbed")
    public R<StudentbedVO> detail(Studentbed studentbed) {
        // The query wrapper is built from whichever fields the request filled in, so the caller
        // chooses the match criteria.
        Studentbed detail = studentbedService.getOne(Condition.getQueryWrapper(studentbed));
		StudentbedVO vo = StudentbedWrapper.build().entityVO(detail);
		// The client takes the id as a string. If the call fails, studentInfo stays unset and the
		// endpoint still succeeds.
		R res = studentClient.getStudentById(String.valueOf(vo.getStudentId()));
		if (res.isSuccess()) {
			// The raw R is cast on the assumption that the student client puts a StudentDTO in its
			// data. With name N and number 2021001, the text becomes "N (2021001)".
			StudentDTO stu = (StudentDTO)res.getData();
			vo.setStudentInfo(StrUtil.format("{} ({})", stu.getStudentName(), stu.getStudentNo()));
		}
		// The same res variable is reused. A failed bed lookup leaves bedInfo unset, and on
		// success the data's toString becomes the bed text.
		res = roomsClient.getDormByBedId(vo.getBedId());
		if (res.isSuccess()) {
			vo.setBedInfo(res.getData().toString());
		}

		return R.data(vo);
	}

	/**
	 * 分页 学生住宿信息
	 */
	@ApiLog("学生住宿信息分页")
	@GetMapping("/list")
	@ApiOperationSupport(order = 2)
    @ApiOperation(value = "学生住宿信息分页", notes = "传入studentbed")
    public R<IPage<StudentbedVO>> list(Studentbed studentbed, Query query) {
        // Generic paging on Studentbed columns, wrapped into VOs. The /page endpoint below uses
        // the service's own query and returns VOs directly.
        IPage<Studentbed> pages = studentbedService.page(Condition.getPage(query), Condition.getQueryWrapper(studentbed));
        return R.data(StudentbedWrapper.build().pageVO(pages));
    }

	/**
	 * 自定义分页 学生住宿信息
	 */
	@ApiLog("学生住宿信息分页")
	@GetMapping("/page")
	@ApiOperationSupport(order = 3)
	@ApiOperation(value = "学生住宿信息分页", notes = "传入studentbed")
	public R<IPage<StudentbedVO>> page(StudentbedVO studentbed, Query query) {
		IPage<StudentbedVO> pages = studentbedService.selectStudentbedPage(Condition.getPage(query), studentbed);
		return R.data(pages);
	}

	/**
	 * 新增 学生住宿信息
	 */
	@ApiLog("新增学生住宿信息")
	@PostMapping("/save")
	@ApiOperationSupport(order = 4)
    @ApiOperation(value = "新增学生住宿信息", notes = "传入studentbed")
    public R save(@Valid @RequestBody Studentbed studentbed) {
		// Keeps one stay record per student by refusing the insert if any record already has this
		// student id. Update and submit do not run this count.
		if (studentbedService.count(Wrappers.<Studentbed>lambdaQuery().eq(Studentbed::getStudentId, studentbed.getStudentId())) > 0) {
			return R.fail("您所指定的学生已有住宿信息，请确认！");
		}
		return R.status(studentbedService.save(studentbed));
	}

	/**
	 * 修改 学生住宿信息
	 */
	@ApiLog("修改学生住宿信息")
	@PostMapping("/update")
	@ApiOperationSupport(order = 5)
    @ApiOperation(value = "修改学生住宿信息", notes = "传入studentbed")
    public R update(@Valid @RequestBody Studentbed studentbed) {
		// The row to change is chosen by the id in the request body.
		return R.status(studentbedService.updateById(studentbed));
	}

	/**
	 * 新增或修改 学生住宿信息
	 */
	@ApiLog("新增或修改学生住宿信息")
	@PostMapping("/submit")
	@ApiOperationSupport(order = 6)
    @ApiOperation(value = "新增或修改学生住宿信息", notes = "传入studentbed")
    public R submit(@Valid @RequestBody Studentbed studentbed) {
		// MyBatis-Plus decides between insert and update from the entity's id.
		return R.status(studentbedService.saveOrUpdate(studentbed));
	}

	/**
	 * 删除 学生住宿信息
	 */
	@ApiLog("逻辑删除学生住宿信息")
	@PostMapping("/remove")
	@ApiOperationSupport(order = 7)
    @ApiOperation(value = "逻辑删除学生住宿信息", notes = "传入ids")
    public R remove(@ApiParam(value = "主键集合", required = true) @RequestParam String ids) {
        // The ids come as one comma-separated string; for example, "3,7" becomes [3, 7] before the
        // logical delete.
        return R.status(studentbedService.deleteLogic(Func.toLongList(ids)));
    }

	/**
	 * 入住
	 */
	@ApiLog("学生入住")
	@PostMapping("/checkIn")
	@ApiOperationSupport(order = 8)
    @ApiOperation(value = "学生入住", notes = "")
    public R checkIn(@Valid @RequestBody Studentbed studentbed) {
		// Same one-record-per-student check as save, run before the service assigns the bed. The
		// bed state is always "0" here.
		if (studentbedService.count(Wrappers.<Studentbed>lambdaQuery().eq(Studentbed::getStudentId, studentbed.getStudentId())) > 0) {
			return R.fail("您所指定的学生已有住宿信息，请确认！");
		}
        return studentbedService.checkIn(studentbed.getStudentId(), studentbed.getBedId(), "0", SecureUtil.getUser());
    }

	/**
	 * 入住
	 */
	@ApiLog("学生入住-预分使用")
	@PostMapping("/checkInByBedId")
	@ApiOperationSupport(order = 8)
	@ApiOperation(value = "学生入住", notes = "")
	public R checkInByBedId(Long studentId, Long bedId, String bedState) {
		// Unlike checkIn, the parameters come as plain request parameters instead of a JSON body,
		// and the caller chooses the bed state.
		if (studentbedService.count(Wrappers.<Studentbed>lambdaQuery().eq(Studentbed::getStudentId, studentId)) > 0) {
			return R.fail("您所指定的学生已有住宿信息，请确认！");
		}
		return studentbedService.checkIn(studentId, bedId, bedState, SecureUtil.getUser());
	}

	/**
	 * 退宿
	 */
	@ApiLog("学生退宿")
	@PostMapping("/checkOut")
	@ApiOperationSupport(order = 9)
    @ApiOperation(value = "学生退宿", notes = "")
    public R checkOut(@ApiParam(value = "学生id集合", required = true) @RequestParam String studentIds,
			@ApiParam(value = "退宿原因", required = true) @RequestParam String reason) {
		// The raw comma-separated id string goes to the service unchanged. This endpoint passes
		// null as the third argument.
		return studentbedService.checkOut(studentIds, reason, null, SecureUtil.getUser());
	}

	/**
	 * 调宿
	 */
	@ApiLog("学生调宿")
	@PostMapping("/adjust")
	@ApiOperationSupport(order = 10)
	@ApiOperation(value = "学生调宿", notes = "")
	public R adjust(@Valid @RequestBody Studentbed studentbed) {
		// The record id, student id and target bed id are all taken from the request body.
		return studentbedService.adjust(studentbed.getId(), studentbed.getStudentId(), studentbed.getBedId(),
				SecureUtil.getUser());
	}

	/**
	 * 床位对调
	 */
	@ApiLog("床位对调")
	@PostMapping("/swapBed")
	@ApiOperationSupport(order = 12)
	@ApiOperation(value = "床位对调", notes = "")
	public R swapBed(String studentId1, String studentId2) {
		// Blank ids fail fast through hutool's Assert. A non-numeric id still throws
		// NumberFormatException in Long.valueOf.
		Assert.notBlank(studentId1, "学生1 Id不能为空");
		Assert.notBlank(studentId2, "学生2 Id不能为空");
		return studentbedService.swapBed(Long.valueOf(studentId1), Long.valueOf(studentId2));
	}

	/**
	 * 房间对调
	 */
	@ApiLog("房间对调")
	@PostMapping("/swapRoom")
	@ApiOperationSupport(order = 13)
	@ApiOperation(value = "房间对调", notes = "")
	public R swapRoom(String ajustRoomId, String targetRoomId) {
		// Same validation as swapBed, applied to the two room ids before they are parsed to Long.
		Assert.notBlank(ajustRoomId, "调宿房间 Id不能为空");
		Assert.notBlank(targetRoomId, "目标房间 Id不能为空");
		return studentbedService.swapRoom(Long.valueOf(ajustRoomId), Long.valueOf(targetRoomId));
	}

	/**
	 * 获取指定学生床位信息
	 */
	@ApiLog("获取指定学生床位信息")
	@GetMapping("/getInfoByStudentId")
	@ApiOperationSupport(order = 14)
	@ApiOperation(value = "获取指定学生床位信息", notes = "")
	public R getInfoByStudentId(@ApiParam(value = "学生id", required = true) @RequestParam String studentId) {
		return studentbedService.getInfoByStudentId(studentId);
	}

	/**
	 * 住宿信息导入
	 */
	@ApiLog("住宿信息导入")
	@PostMapping("/importExcel")
	@ApiOperationSupport(order = 15)
	@ApiOperation(value = "住宿信息导入", notes = "")
	public R importExcel1(@RequestParam("file") MultipartFile file) {
		// The user is read up front because the listener needs it to save the rows it accepts.
		BladeUser user = SecureUtil.getUser();

		// The import stops before the file is read if there is no unbedded student to place.
		List<StudentVO> stuList = studentNoBedService.queryAllStudentNoBed();
		if (stuList == null || stuList.size() == 0) {
			return R.fail("无未住宿学生！");
		}
		// The import also stops early if there is no free bed.
		List<BedsVO> bedList = studentbedService.getAlLFreeBeds(); // 获取所有空闲床位
		if (bedList == null || bedList.size() == 0) {
			return R.fail("无可入住床位！");
		}
		// Student numbers of unbedded students, so a row can be checked against the pool.
		Set<String> stuSet = new HashSet<>();
		stuList.forEach(vo -> {
			stuSet.add(vo.getStudentNo());
		});
		// Student number and sex value are joined with no separator (number N and sex S give
		// "NS"), so one lookup checks both together.
		Set<String> stuSexSet = new HashSet<>();
		stuList.forEach(vo -> {
			stuSexSet.add(vo.getStudentNo() + vo.getSexValue());
		});
		// Collectors.toMap throws IllegalStateException on a repeated key, so two unbedded
		// students with the same number make the import fail here.
		Map<String, Long> stuMap = stuList.stream()
				.collect(Collectors.toMap(Student::getStudentNo, BasicEntity::getId));
		// Maps full bed names to bed ids. It keeps the names in their original form, and a
		// repeated full name among free beds also throws.
		Map<String, Long> bedMap = bedList.stream()
				.collect(Collectors.toMap(BedsVO::getBedNameFull, BasicEntity::getId));

		// Each level from campus down to room is turned into a set of names, so the listener can
		// check each location column on its own.
		List<ImportStuBedVO> campusList = studentbedService.getAlLFreeCampus();
		Set<String> campusSet = new HashSet<>();
		campusList.forEach(vo -> {
			campusSet.add(vo.getName());
		});

		List<ImportStuBedVO> parkList = studentbedService.getAlLFreeParks();
		Set<String> parkSet = new HashSet<>();
		parkList.forEach(vo -> {
			parkSet.add(vo.getName());
		});

		List<ImportStuBedVO> buildingList = studentbedService.getAlLFreeBuildings();
		Set<String> buildingSet = new HashSet<>();
		buildingList.forEach(vo -> {
			buildingSet.add(vo.getName());
		});

		List<ImportStuBedVO> unitList = studentbedService.getAlLFreeUnits();
		Set<String> unitSet = new HashSet<>();
		unitList.forEach(vo -> {
			unitSet.add(vo.getName());
		});

		List<ImportStuBedVO> floorList = studentbedService.getAlLFreeFloors();
		Set<String> floorSet = new HashSet<>();
		floorList.forEach(vo -> {
			floorSet.add(vo.getName());
		});

		List<ImportStuBedVO> roomList = studentbedService.getAlLFreeRooms();
		Set<String> roomsSet = new HashSet<>();
		roomList.forEach(vo -> {
			roomsSet.add(vo.getName());
		});

		// Room-sex names are collected the same way and give the listener a separate set for its
		// check.
		List<ImportStuBedVO> roomSexList = studentbedService.getAlLFreeRoomSexs();
		Set<String> roomSexSet = new HashSet<>();
		roomSexList.forEach(vo -> {
			roomSexSet.add(vo.getName());
		});

		// 床位集合
		Set<String> bedNameSet = new HashSet<>();
		bedList.forEach(bed -> {
			// Spaces and '>' are removed, so "A > 1 > 101" is stored as "A1101". This set holds
			// the stripped form, while bedMap keys keep the original form.
			String bedName = bed.getBedNameFull().replaceAll(" ", "").replaceAll(">", "");
			bedNameSet.add(bedName);
		});

		// The listener receives every lookup set and both id maps, together with the service and
		// the user. It does the per-row checks and the saving.
		StudentbedTemplateReadListener listener = new StudentbedTemplateReadListener(user, studentbedService,
				stuSet, stuSexSet, campusSet, parkSet, buildingSet, unitSet, floorSet, roomsSet, roomSexSet, bedNameSet,
				bedMap, stuMap);
		// ExcelImportUtils reads the upload using StudentbedTemplate as the row model and feeds
		// each row to the listener.
		return ExcelImportUtils.importExcel(file, listener, new StudentbedTemplate());
	}

	/**
	 * 获取指定宿舍详细信息
	 */
	@ApiLog("获取指定宿舍详细信息")
	@GetMapping("/getDormInfo")
	@ApiOperationSupport(order = 16)
	@ApiOperation(value = "获取指定宿舍详细信息", notes = "")
	public R getDormInfo(Long roomId) {
		return studentbedService.getDormInfoById(roomId);
	}

	/**
	 * 根据房间名称关键字查询宿舍房间列表
	 */
	@ApiLog("根据房间名称关键字查询宿舍房间列表")
	@GetMapping("/getStudentRoomListByKeyword")
	@ApiOperationSupport(order = 17)
	@ApiOperation(value = "根据房间名称关键字查询宿舍房间列表", notes = "")
	public R getStudentRoomListByKeyword(String keyword, String sex) {
		return studentbedService.getStudentRoomListByKeyword(keyword, sex);
	}

	/**
	 * 获取指定宿舍床位详情
	 */
	@ApiLog("获取指定宿舍详细信息")
	@GetMapping("/getRoomInfo")
	@ApiOperationSupport(order = 18)
	@ApiOperation(value = "获取指定宿舍详床位详情", notes = "")
	public R getRoomInfo(Long roomId) {
		// The second argument is always an empty string for this endpoint, and the bed list comes
		// back unchanged.
		List<BedDetailVO> bedList = studentbedService.getResourceBed(roomId, "");
		return R.data(bedList);
	}

	/**
	 * 自动预分入住
	 */
	@PostMapping("/autoPresortCheckIn")
	@ApiOperationSupport(order = 19)
	@ApiOperation(value = " 自动预分入住", notes = " 自动预分入住")
	public R autoPresortCheckIn() {
		// Takes no input and passes no user; the service decides which presorted students to check
		// in.
		return studentbedService.autoPresortCheckIn();
	}


	/**
	 * 根据条件获取住宿信息
	 * 
	 */
	@ApiLog("根据条件获取住宿信息")
	@GetMapping("/checkStuBeds")
	@ApiOperationSupport(order = 20)
	@ApiOperation(value = "根据条件获取住宿信息", notes = "根据条件获取住宿信息")
	public R<Integer> checkStuBeds(String studentIds, StudentbedVO studentbed) {
		// Returns only the count the service computes for the given ids and filter.
		return R.data(studentbedService.checkStuBeds(studentIds, studentbed));
	}

	/**
	 * 学生批量退宿
	 */
	@ApiLog("学生批量退宿")
	@PostMapping("/batchCheckOut")
	@ApiOperationSupport(order = 21)
	@ApiOperation(value = "学生批量退宿", notes = "")
	public R batchCheckOut(String studentIds, String checkOutType, String checkOutReason, StudentbedVO studentbed) {
		// The checkout type, reason and filter go to the service as plain parameters, without a
		// user.
		return studentbedService.batchCheckOut(studentIds, checkOutType, checkOutReason, studentbed);
	}

	/**
	 * 学生数字档案住宿信息
	 */
	@ApiLog("学生数字档案住宿信息")
	@GetMapping("/studentBedDetail")
	@ApiOperationSupport(order = 22)
	@ApiOperation(value = "学生数字档案住宿信息", notes = "")
	public R<StudentBedDetailVO> studentBedDetail(Long studentId) {
		// Rejects a missing id before calling the service. The encrypted variant below also
		// depends on this check.
		if(studentId == null){
			return R.fail("请传入学生主键");
		}

		return studentbedService.studentBedDetail(studentId);

	}

	/**
	 * 学生数字档案住宿信息(加密版)
	 */
	@ApiLog("学生数字档案住宿信息（加密版）")
	@GetMapping("/studentBedDetailDes")
	@ApiOperation(value = "学生数字档案住宿信息（加密版）", notes = "")
	@ApiEncryptAes
	public R<StudentBedDetailVO> studentBedDetailDes(@ApiDecryptAes Long studentId) {

		// ApiDecryptAes decrypts the id before it arrives here, and ApiEncryptAes encrypts the
		// response. The null check and lookup are shared by calling the plain endpoint.
		return studentBedDetail(studentId);

	}

	/**
	 * 确认入住
	 */
	@PostMapping("/autoCheckIn")
	@ApiOperationSupport(order = 5)
	@ApiOperation(value = "确认入住", notes = "")
	public R autoCheckIn(@Valid @RequestBody  AutoPresortVO vo) {
		// The presort VO in the request body is validated and then handed to the service as is.
		return studentbedService.autoCheckIn(vo);
	}

	/**
	 * 批量调宿-分页
	 */
	@ApiLog("批量调宿-分页")
	@GetMapping("/adjustPage")
	@ApiOperationSupport(order = 23)
	@ApiOperation(value = "批量调宿-分页", notes = "传入studentbed")
	public R<IPage<StudentbedVO>> adjustPage(StudentbedVO studentbed, Query query) {
		// Paging for batch adjustment uses a separate service query from the ordinary /page
		// endpoint.
		IPage<StudentbedVO> pages = studentbedService.selectAdjustPage(Condition.getPage(query), studentbed);
		return R.data(pages);
	}


	/**
	 * 批量调宿-所选学生数
	 */
	@PostMapping("/checkStudents")
	@ApiOperationSupport(order = 24)
	@ApiOperation(value = "批量调宿-所选学生数 ", notes = "")
	public R<AdjustCheckVO> checkStudents(@Valid @RequestBody StudentbedVO vo) {
		// Returns the count and detail object the service builds for the selected students.
		return R.data(studentbedService.checkStudents(vo));
	}

	/**
	 * 批量调宿-所选资源数
	 */
	@PostMapping("/checkBeds")
	@ApiOperationSupport(order = 24)
	@ApiOperation(value = "批量调宿-所选资源数", notes = "")
	public R<AdjustCheckVO> checkBeds(@Valid @RequestBody StudentbedVO vo) {
		// Returns the same result type for the selected beds, so the counts for students and beds
		// can be compared.
		return R.data(studentbedService.checkBeds(vo));
	}

	/**
	 * 批量调宿
	 */
	@PostMapping("/batchAdjust")
	@ApiOperationSupport(order = 24)
	@ApiOperation(value = "批量调宿", notes = "")
	public R batchAdjust(@Valid @RequestBody StudentbedVO vo) {
		// Carries out the batch adjustment for the selection in the VO, and the service builds the
		// whole response.
		return studentbedService.batchAdjust(vo);
	}
}
