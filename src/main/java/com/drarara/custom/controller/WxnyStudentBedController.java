/*
 * Manages student bed assignments: paged listing, detail, submit and delete, plus two Excel
 * imports for check-in and checkout. The check-in import first loads unassigned students and free
 * beds, returning early if either is missing or has duplicate keys. It then builds lookup sets and
 * maps of the free beds' campuses, parks, buildings, units, floors, rooms, room sexes and names.
 * All of these go to a read listener that processes the sheet through ExcelImportUtils. The
 * checkout import builds student-to-bed and id-card-to-student maps and hands them to its own
 * listener. Writes during imports go through IWxnyStudentBedService inside the listeners.
 */
package com.drarara.custom.controller;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.drarara.basedata.cache.BaseCache;
import com.drarara.basedata.entity.Student;
import com.drarara.basedata.entity.StudentCache;
import com.drarara.basedata.excel.utils.ExcelImportUtils;
import com.drarara.basedata.vo.BedsVO;
import com.drarara.basedata.vo.ImportStuBedVO;
import com.drarara.basedata.vo.StudentVO;
import com.drarara.custom.excel.listener.WxnyStudentBedCheckOutTemplateReadListener;
import com.drarara.custom.excel.listener.WxnyStudentbedTemplateReadListener;
import com.drarara.custom.excel.template.WxnyStudentBedOutTemplate;
import com.drarara.custom.excel.template.WxnyStudentbedTemplate;
import com.drarara.custom.service.IWxnyStudentBedService;
import com.drarara.custom.vo.WxnyStudentBedVO;
import com.drarara.dormStay.entity.Studentbed;
import com.drarara.dormStay.service.IStudentNoBedService;
import com.drarara.dormStay.service.IStudentbedService;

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

import org.springblade.core.boot.ctrl.BladeController;
import org.springblade.core.log.annotation.ApiLog;
import org.springblade.core.mp.basic.BasicEntity;
import org.springblade.core.mp.support.Condition;
import org.springblade.core.mp.support.Query;
import org.springblade.core.secure.BladeUser;
import org.springblade.core.secure.annotation.PreAuth;
import org.springblade.core.secure.utils.SecureUtil;
import org.springblade.core.tool.api.R;
import org.springblade.core.tool.utils.Func;
import org.springblade.system.cache.DictBizCache;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

@RestController
@RequestMapping("/wxnystudentbed")
@Api(value = "住宿管理（某乙学院定制）", tags = "住宿管理（某乙学院定制）接口")
public class WxnyStudentBedController extends BladeController {
	/**
	 * All three services are supplied by the constructor; the two dorm-stay services only serve
	 * lookups for the imports.
	 */
	private final IWxnyStudentBedService wxnyStudentBedService;
	private IStudentNoBedService studentNoBedService;
	private IStudentbedService studentbedService;

	/**
	 * 自定义分页 住宿管理
	 */
	@ApiLog(value = "自定义分页 住宿管理（某乙学院定制）")
	@GetMapping("/page")
	@ApiOperationSupport(order = 3)
	@ApiOperation(value = "分页", notes = "传入wxnyStudent")
	@PreAuth("permissionAll()")
	public R<IPage<WxnyStudentBedVO>> page(WxnyStudentBedVO wxnyStudentBedVO, Query query) {
		// The service runs a custom paged query filtered by the bound VO.
		IPage<WxnyStudentBedVO> pages = wxnyStudentBedService.selectWxnyStudentBedPage(Condition.getPage(query), wxnyStudentBedVO);
		return R.data(pages);
	}

	/**
	 * 详情 住宿管理
	 */
	@ApiLog(value = "详情 住宿管理（某乙学院定制）")
	@GetMapping("/detail")
	@ApiOperationSupport(order = 1)
	@ApiOperation(value = "详情", notes = "传入wxnyStudent")
	@PreAuth("permissionAll()")
	public R<WxnyStudentBedVO> detail(WxnyStudentBedVO wxnyStudentBedVO) {
		// The service builds the detail VO from whichever VO fields the request supplied.
		WxnyStudentBedVO detail = wxnyStudentBedService.getWxnyStudentBedDetail(wxnyStudentBedVO);
		return R.data(detail);
	}

	/**
	 * 新增或修改 住宿管理
	 */
	@ApiLog(value = "新增或修改 住宿管理（某乙学院定制）")
	@PostMapping("/submit")
	@ApiOperationSupport(order = 6)
	@ApiOperation(value = "新增或修改", notes = "传入wxnyStudent")
	public R submit(@Valid @RequestBody WxnyStudentBedVO wxnyStudentBedVO) {
		// The service decides between insert and update, and R.status turns its boolean into a
		// response.
		return R.status(wxnyStudentBedService.submit(wxnyStudentBedVO));
	}

	/**
	 * 住宿信息导入
	 */
	@ApiLog("住宿信息导入")
	@PostMapping("/importExcel")
	@ApiOperationSupport(order = 15)
	@ApiOperation(value = "住宿信息导入", notes = "")
	public R importExcel1(@RequestParam("file") MultipartFile file){
		// The current user is read here and passed into the listener.
		BladeUser user = SecureUtil.getUser();
		//查询未住宿的所有学生
		List<StudentVO> stuList = studentNoBedService.queryAllStudentNoBed();
		// Without any unassigned student, no sheet row could be matched, so the file is rejected
		// before it is parsed.
		if (stuList == null || stuList.size() == 0)
		{
			//查询不到未住宿学生则退出
			return R.fail("无未住宿学生！");
		}
		//查询所有空床位
		List<BedsVO> bedList = studentbedService.getAlLFreeBeds();
		if (bedList == null || bedList.size() == 0)
		{
			//查询不到空床位则退出
			return R.fail("无可入住床位！");
		}
		//stuSet变量是为了快速查找Excel中数据在未住宿学生中是否存在，只包含学生的身份证号
		Set<String> stuSet = new HashSet<>();
		// Holds id card numbers only, for constant-time existence checks per row.
		stuList.forEach(vo->stuSet.add(vo.getIdCard()));
		//stuSexMap可查询到对应身份证号学生的性别
		Map<String,String> stuSexMap = new HashMap<>();
		// When two students share an id card, the later student's sex overwrites the earlier
		// one's.
		stuList.forEach(vo->{
			String s = stuSexMap.put(vo.getIdCard(),vo.getSexValue());
		});
		//bedMap包含床位名称为key和床位ID为值的map集合
		Map<String,Long> bedMap = new HashMap<>();
		// Starts empty and is replaced by the collected map; the catch branch returns before it is
		// used.
		Map<String,Long> stuIdCardMap = new HashMap<>();
		try {
			// Collectors.toMap throws IllegalStateException on a repeated id card; the catch asks
			// the service for the repeated values and joins them with a trailing comma.
			stuIdCardMap = stuList.stream().collect(Collectors.toMap(Student::getIdCard,BasicEntity::getId));
		}catch (Exception e){
			List<String> stuIdCardList = studentNoBedService.queryStuIdCardRepetition();
			String msg  = "身份证号重复：";
			for (String str : stuIdCardList) {
				msg = msg+str+",";
			}
			return R.fail(msg);
		}
		try {
			// The same duplicate check applies to bed full names, and the map is keyed by the raw
			// name, spaces and '>' included.
			bedMap = bedList.stream().collect(Collectors.toMap(BedsVO::getBedNameFull,BasicEntity::getId));
		}catch (Exception e){
			List<String> bedNoList = studentbedService.queryBedNoRepetition();
			String msg  = "床位重复：";
			for (String str : bedNoList) {
				msg = msg+str+",";
			}
			return R.fail(msg);
		}
		//调用方法，查询所有空床位的所属校区，然后转换为集合
		List<ImportStuBedVO> campusList = studentbedService.getAlLFreeCampus();
		Set<String> campusSet = new HashSet<>();
		campusList.forEach(vo->campusSet.add(vo.getName()));
		//调用方法，查询所有空床位的所属园区，然后转换为集合
		List<ImportStuBedVO> parkList = studentbedService.getAlLFreeParks();
		Set<String> parkSet = new HashSet<>();
		parkList.forEach(vo->parkSet.add(vo.getName()));
		//调用方法，查询所有空床位的栋数，然后转换为集合
		List<ImportStuBedVO> buildingList = studentbedService.getAlLFreeBuildings();
		Set<String> buildingSet = new HashSet<>();
		buildingList.forEach(vo->buildingSet.add(vo.getName()));
		//调用方法，查询所有空床位的单元数，然后转换为集合
		List<ImportStuBedVO> unitList = studentbedService.getAlLFreeUnits();
		Set<String> unitSet = new HashSet<>();
		unitList.forEach(vo->unitSet.add(vo.getName()));
		//调用方法，查询所有空床位的所属楼层，然后转换为集合
		List<ImportStuBedVO> floorList = studentbedService.getAlLFreeFloors();
		Set<String> floorSet = new HashSet<>();
		floorList.forEach(vo->floorSet.add(vo.getName()));
		//调用方法，查询所有空床位的房间号，然后转换为集合
		List<ImportStuBedVO> roomList = studentbedService.getAlLFreeRooms();
		Set<String> roomsSet = new HashSet<>();
		roomList.forEach(vo->roomsSet.add(vo.getName()));
		//调用方法，查询所有空床位的房间性别，然后转换为集合
		List<ImportStuBedVO> roomSexList = studentbedService.getAlLFreeRoomSexs();
		Set<String> roomSexSet = new HashSet<>();
		roomSexList.forEach(vo->roomSexSet.add(vo.getName()));
		//将bedList的BedNameFull字段取出，预处理（去除空格和">"字符），再放入bedNameSet中存储
		//在Excel与床位的匹配中，不需重新进行预处理，直接与集合中数据进行匹配
		Set<String> bedNameSet = new HashSet<>();
		// Normalizes each full name once, so a bed named "East > 3 > 301" is stored as "East3301"
		// and rows compare against the normalized form.
		bedList.forEach(bed->{
			String bedName = bed.getBedNameFull().replaceAll(" ","").replaceAll(">","");
			bedNameSet.add(bedName);
		});
		//定义监听器，用于对读取到的数据进行操作
		WxnyStudentbedTemplateReadListener listener = new WxnyStudentbedTemplateReadListener(user,wxnyStudentBedService,stuSet,campusSet,parkSet,buildingSet,unitSet,floorSet,roomsSet,roomSexSet,bedNameSet,stuSexMap,bedMap,stuIdCardMap);
		//调用工具类中方法，对Excel进行导入
		return ExcelImportUtils.importExcel(file,listener,new WxnyStudentbedTemplate());
	}

	/**
	 * 住宿信息退宿
	 */
	@PostMapping("/importCheckoutExcel")
	public R importCheckoutExcel1(@RequestParam("file") MultipartFile file){
		// Captured before parsing so the listener knows the acting user.
		BladeUser user = SecureUtil.getUser();
		// Loads every student bed record, not only the current tenant's view from the cache below.
		List<Studentbed> stuBedList = studentbedService.list();
		// Maps a student id to that student's bed record id, so a checkout row can locate the
		// record to release.
		Map<Long,Long> stuBedMap =  stuBedList.stream().collect(Collectors.toMap(Studentbed :: getStudentId,BasicEntity::getId));
		//退宿原因字典
		Map<String,String> reasonMap = DictBizCache.getValueKeyMap("checkout_reason");
		//身份证号-学生ID
		Map<String,Long> stuMap = new HashMap<>();
		// The cache is keyed by student number for the current tenant, and the loop re-keys it by
		// id card; if two students share an id card, the last one visited wins.
		Map<String, StudentCache> studentMapNoToStudent = BaseCache.getStudentMapNoToStudent(SecureUtil.getTenantId());
		for (String key : studentMapNoToStudent.keySet()){
			stuMap.put(studentMapNoToStudent.get(key).getIdCard(),studentMapNoToStudent.get(key).getId());
		}
		// The listener receives the dictionary, the id-card map and the student-to-bed map.
		WxnyStudentBedCheckOutTemplateReadListener listener = new WxnyStudentBedCheckOutTemplateReadListener(user,wxnyStudentBedService,reasonMap,stuMap,stuBedMap);
		return ExcelImportUtils.importExcel(file,listener,new WxnyStudentBedOutTemplate());
	}

	/**
	 * 删除 学生信息表
	 */
	@ApiLog(value = "删除 学生信息表（某乙学院定制）")
	@PostMapping("/remove")
	@ApiOperationSupport(order = 7)
	@ApiOperation(value = "删除", notes = "传入ids")
	public R remove(@ApiParam(value = "主键集合", required = true) @RequestParam String ids) {
		// The service builds the R response itself, so it is returned as is rather than wrapped
		// with R.status.
		return wxnyStudentBedService.deleteByIds(Func.toLongList(ids));
	}

	/**
	 * Constructor injection supplies the three services.
	 */
	public WxnyStudentBedController(final IWxnyStudentBedService wxnyStudentBedService,
			final IStudentNoBedService studentNoBedService, final IStudentbedService studentbedService) {
		this.wxnyStudentBedService = wxnyStudentBedService;
		this.studentNoBedService = studentNoBedService;
		this.studentbedService = studentbedService;
	}
}
