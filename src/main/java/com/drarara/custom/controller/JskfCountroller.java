/*
 * Exposes REST endpoints under /jskf that read and save parameters, start teacher and resource
 * syncs per tenant, page and confirm rows of a check-in staging table, import bed assignments from
 * Excel, and start the swipe-record count and message pushes. Each handler hands its work to an
 * injected service and wraps the result in R, and the controller keeps no state between requests.
 * The import is the one multi-step path: it loads students without beds and free beds, fails early
 * when either list is empty or a key repeats, builds lookup sets and maps, and passes them to a
 * read listener that checks each spreadsheet row.
 */
package com.drarara.custom.controller;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.drarara.basedata.entity.Student;
import com.drarara.basedata.excel.utils.ExcelExportUtils;
import com.drarara.basedata.excel.utils.ExcelImportUtils;
import com.drarara.basedata.vo.BedsVO;
import com.drarara.basedata.vo.ImportStuBedVO;
import com.drarara.basedata.vo.StudentVO;
import com.drarara.custom.service.ICheckinTempService;
import com.drarara.custom.service.JskfService;
import com.drarara.custom.vo.CheckinTempVO;
import com.drarara.dormDev.service.IDormPassRecordService;
import com.drarara.dormItory.student.service.IItoryUnusualRecordService;
import com.drarara.dormStay.excel.listener.JskfStudentbedTemplateReadListener;
import com.drarara.dormStay.excel.template.JskfStudentbedTemplate;
import com.drarara.dormStay.service.IStudentNoBedService;
import com.drarara.dormStay.service.IStudentbedService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import lombok.AllArgsConstructor;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.validation.Valid;

import org.springblade.core.boot.ctrl.BladeController;
import org.springblade.core.tool.utils.CacheUtil;
import org.springblade.core.log.annotation.ApiLog;
import org.springblade.core.mp.basic.BasicEntity;
import org.springblade.core.mp.support.Condition;
import org.springblade.core.mp.support.Query;
import org.springblade.core.redis.lock.RedisLock;
import org.springblade.core.secure.BladeUser;
import org.springblade.core.secure.utils.SecureUtil;
import org.springblade.core.tool.api.R;
import org.springblade.system.entity.Param;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

@RestController
@AllArgsConstructor
@RequestMapping("/jskf")
@Api(value = "北辰学院定制", tags = "北辰学院定制")
public class JskfCountroller extends BladeController {

	private com.drarara.custom.service.JskfService jskfService;

	private ICheckinTempService checkinTempService;

	private IStudentbedService studentbedService;

	private IStudentNoBedService studentNoBedService;

	private com.drarara.dormItory.student.service.IItoryUnusualRecordService itoryUnusualRecordService;

	private IDormPassRecordService dormPassRecordService;

	/**
	 * 详情
	 */
	@GetMapping("/detail")
	@ApiOperationSupport(order = 1)
	@ApiOperation(value = "详情", notes = "传入param")
	public R<List<Param>> detail() {
		List<Param> list = jskfService.listByType();
		return R.data(list);
	}


	/**
	 * 新增或修改
	 */
	@ApiLog("新增或修改 ")
	@PostMapping("submit")
	@ApiOperation(value = "新增或修改", notes = "传入map")
	public R<?> submit(@Valid @RequestBody Map<String, String> map) {
		// Both caches are cleared before the empty check, so even a request with an empty map
		// drops the cached parameter and system entries.
		CacheUtil.clear("blade:param");
		CacheUtil.clear("blade:sys");
		// An empty or null body reports success without calling the service.
		if (CollUtil.isEmpty(map)) {
			return R.status(Boolean.TRUE);
		} else {
			return R.status(jskfService.saveParam(map));
		}
	}

	@PostMapping("/syncRes")
	@ApiOperation(value = "同步资源信息", notes = "传入tenantId")
	public R syncRes(@RequestParam String tenantId) {
		// A missing tenantId is rejected by the required @RequestParam, so this check only catches
		// values such as "" or "   ", which fall back to "000000".
		if (StrUtil.isBlank(tenantId)) {
			tenantId = "000000";
		}
		return R.data(jskfService.syncRes(tenantId));
	}

	@PostMapping("/syncTea")
	@ApiOperation(value = "同步教师信息", notes = "传入tenantId")
	public R syncTea(@RequestParam String tenantId) {
		if (StrUtil.isBlank(tenantId)) {
			tenantId = "000000";
		}
		return R.data(jskfService.syncTea(tenantId));
	}

	@PostMapping("/syncResTest")
	@ApiOperation(value = "同步资源信息", notes = "传入tenantId")
	public R syncResTest() {

		// Takes no tenant and returns whatever the service's test variant produces.
		return R.data(jskfService.syncResTest());
	}

	@PostMapping("/syncTeaTest")
	@ApiOperation(value = "同步教师信息", notes = "传入tenantId")
	public R syncTeaTest() {

		return R.data(jskfService.syncTeaTest());
	}

	/**
	 * 分页 入住临时表
	 */
	@GetMapping("/page")
	@ApiOperation(value = "分页", notes = "传入checkinTemp")
	public R<IPage<CheckinTempVO>> page(CheckinTempVO checkinTemp, Query query) {
		// Condition.getPage turns the query's paging fields into an IPage, and the service fills
		// it with rows matching the bound filter object.
		IPage<CheckinTempVO> pages = checkinTempService.selectCheckinTempPage(Condition.getPage(query), checkinTemp);
		return R.data(pages);
	}

	/**
	 * 导入入住信息
	 * @param file
	 * @return
	 */
	@ApiLog("住宿信息导入")
	@PostMapping("/importExcel")
	@ApiOperationSupport(order = 15)
	@ApiOperation(value = "住宿信息导入")
	public R importExcel1(@RequestParam("file") MultipartFile file) {
		// The current user is read at the start of the request and handed to the listener, which
		// runs later while the file is parsed.
		BladeUser user = SecureUtil.getUser();
		//查询未住宿信息
		List<StudentVO> stuList = studentNoBedService.queryAllStudentNoBed();
		// Fails before any bed query when no student is waiting, so an empty result never reaches
		// the listener.
		if (stuList == null || stuList.size() == 0) {
			return R.fail("无未住宿学生！");
		}
		//查询所有未住床位
		List<BedsVO> bedList = studentbedService.getAlLFreeBeds();
		if (bedList == null || bedList.size() == 0){
			return R.fail("无可入住床位！");
		}
		//所有学生学号set
		Set<String> stuSet = new HashSet<>();
		// Set of bare student numbers, used by the listener to check that a row names a student
		// who is still without a bed.
		stuList.forEach(vo -> {
			stuSet.add(vo.getStudentNo());
		});
		//所有学生学号和性别组合set
		Set<String> stuSexSet = new HashSet<>();
		stuList.forEach(vo -> {
			// Key is the number and the sex value joined with no separator; for example "2021001"
			// with sex "1" gives "20210011".
			stuSexSet.add(vo.getStudentNo()+vo.getSexValue());
		});
		//空床位map
		Map<String, Long> bedMap = new HashMap<>();
		//未住宿学生map
		Map<String, Long> stuMap = new HashMap<>();
		//学号重复情况
		try {
			// Collectors.toMap throws IllegalStateException when two students share a number, and
			// a null id also makes it throw; both land in the catch below.
			stuMap =
				stuList.stream().collect(Collectors.toMap(Student::getStudentNo, BasicEntity::getId));
		} catch (Exception e){
			// The message lists each number the service reports as repeated, each followed by a
			// comma, e.g. "学号重复：A,B,"; nothing is imported.
			List<String> stuNoList = studentNoBedService.queryStuNoRepetition();
			String msg = "学号重复：";
			for (String str : stuNoList) {
				msg += str + ",";
			}
			return R.fail(msg);
		}
		//床位重复情况
		try {
			// Keyed by the full bed name as returned, spaces and '>' included, unlike bedNameSet
			// built further down.
			bedMap =
				bedList.stream().collect(Collectors.toMap(BedsVO::getBedNameFull, BasicEntity::getId));
		} catch (Exception e){
			// Same handling as for students: duplicate bed names stop the import with a
			// comma-joined list from the service.
			List<String> bedNoList = studentbedService.queryBedNoRepetition();
			String msg = "床位重复：";
			for (String str : bedNoList) {
				msg += str + ",";
			}
			return R.fail(msg);
		}
		//所有空闲校区set
		List<com.drarara.basedata.vo.ImportStuBedVO> campusList = studentbedService.getAlLFreeCampus();
		Set<String> campusSet = new HashSet<>();
		campusList.forEach(vo -> {
			campusSet.add(vo.getName());
		});
		//所有空闲园区set
		List<com.drarara.basedata.vo.ImportStuBedVO> parkList = studentbedService.getAlLFreeParks();
		Set<String> parkSet = new HashSet<>();
		parkList.forEach(vo -> {
			parkSet.add(vo.getName());
		});
		//所有空闲楼栋set
		List<com.drarara.basedata.vo.ImportStuBedVO> buildingList = studentbedService.getAlLFreeBuildings();
		Set<String> buildingSet = new HashSet<>();
		buildingList.forEach(vo -> {
			buildingSet.add(vo.getName());
		});
		//所有空闲单元set
		List<com.drarara.basedata.vo.ImportStuBedVO> unitList = studentbedService.getAlLFreeUnits();
		Set<String> unitSet = new HashSet<>();
		unitList.forEach(vo -> {
			unitSet.add(vo.getName());
		});
		//所有空闲楼层set
		List<com.drarara.basedata.vo.ImportStuBedVO> floorList = studentbedService.getAlLFreeFloors();
		Set<String> floorSet = new HashSet<>();
		floorList.forEach(vo -> {
			floorSet.add(vo.getName());
		});
		//所有空闲房间号set
		List<com.drarara.basedata.vo.ImportStuBedVO> roomList = studentbedService.getAlLFreeRooms();
		Set<String> roomsSet = new HashSet<>();
		roomList.forEach(vo -> {
			roomsSet.add(vo.getName());
		});
		//所有空闲房间总性别set
		List<com.drarara.basedata.vo.ImportStuBedVO> roomSexList = studentbedService.getAlLFreeRoomSexs();
		Set<String> roomSexSet = new HashSet<>();
		roomSexList.forEach(vo -> {
			roomSexSet.add(vo.getName());
		});
		//所有空闲床位名称set
		Set<String> bedNameSet = new HashSet<>();
		bedList.forEach(bed -> {
			// Spaces and '>' are removed so the name can be compared with a compact form; "A > 101
			// > 1" becomes "A1011".
			String bedName = bed.getBedNameFull().replaceAll(" ", "").replaceAll(">","");
			bedNameSet.add(bedName);
		});
		//listener
		JskfStudentbedTemplateReadListener listener =
			new JskfStudentbedTemplateReadListener(user, checkinTempService, stuSet,
				stuSexSet, campusSet, parkSet, buildingSet, unitSet, floorSet, roomsSet, roomSexSet,
				bedNameSet,bedMap,stuMap);
		// Parsing is driven by the template class, and the listener receives every row; the R it
		// returns is what the client sees.
		return ExcelImportUtils.importExcel(file, listener, new JskfStudentbedTemplate());
	}

	/**
	 * 下载错误模板
	 * @param request
	 * @param response
	 * @throws IOException
	 */
	@PostMapping("/exportError")
	public void exportError(HttpServletRequest request, HttpServletResponse response) throws IOException {
		// Exports an error workbook under the given title with the template layout and no data
		// list passed in.
		ExcelExportUtils.exportErrorNew("预分配导入", new JskfStudentbedTemplate(), null, request, response);
	}
	@PostMapping("/exportTemplate")
	public void exportTemplate(HttpServletRequest request, HttpServletResponse response) throws IOException {
		// Help rows from the staging service are written into the downloadable template so users
		// see valid values.
		List<JskfStudentbedTemplate> helpList = checkinTempService.getExcelImportHelp();
		ExcelExportUtils.exportTemplate("预分配导入", new JskfStudentbedTemplate(), helpList, request, response);
	}

	/**
	 * 确认
	 */
	@PostMapping("/collectSave")
	@ApiOperationSupport(order = 8)
	@ApiOperation(value = "确认", notes = "传入ids")
	public R collectSave(@ApiParam(value = "主键集合", required = true) @RequestParam String ids) {
		// The comma-separated ids string goes to batchSave unchanged; the result's true or false
		// becomes the response status.
		return R.status(checkinTempService.batchSave(ids));
	}



	/**
	 * 统计未刷卡签到次数
	 */
	@PostMapping("/countNoneRecord")
	@ApiOperationSupport(order = 8)
	@ApiOperation(value = "所有学生记录未刷卡记录", notes = "")
	@RedisLock(value = "lock:jskf:countNoneRecord")
	public R countNoneRecord( ) {
		// @RedisLock takes a Redis lock on the named key around the call, so overlapping triggers
		// do not run the count twice at once.
		jskfService.countNoneRecord();
		return R.success("发送成功");
	}
	/**
	 * 推送未刷卡数据
	 */
	@PostMapping("/sendNoneMessage")
	@ApiOperationSupport(order = 8)
	@ApiOperation(value = "22:31推送未刷卡数据 推送完后把所有未刷卡改为未归", notes = "")
	@RedisLock(value = "lock:jskf:sendNoneMessage")
	public R sendNoneMessage( ) {
		// Returns success once the service call finishes; an exception from the service is not
		// caught here.
		jskfService.sendNoneMessage();
		return R.success("发送成功");
	}
	/**
	 * 推送晚归、未归数据
	 */
	@PostMapping("/sendMessage")
	@ApiOperationSupport(order = 8)
	@ApiOperation(value = "00:01推送晚归、未归 0点后未刷卡算未归", notes = "")
	@RedisLock(value = "lock:jskf:sendNoneMessage")
	public R sendMessage( ) {
		// Like the other push endpoints, the reply text is fixed and does not reflect how many
		// messages were sent.
		jskfService.sendMessage();
		return R.success("发送成功");
	}

}
