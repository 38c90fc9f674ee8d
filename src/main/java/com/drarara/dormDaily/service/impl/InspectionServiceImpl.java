/*
 * Implements the dormitory inspection service. It records room and bed checks with per-item
 * deductions, turns deductions into a room score and a grade key, and serves paged lists, Excel
 * rows and column headers, weekly score tables and honor lists. getRoomScore and getPointsLevel
 * hold the scoring rules, driven by the inspection_mark_method parameter and the
 * dorm_inspection_grade dictionary, so the list, export and save paths share one rule.
 * splitStuSql, splitDormSql and splitSecSql generate subqueries whose S, D and SEC column aliases
 * are numbered by the same item filters that row post-processing and the title builders use, so
 * those counters must stay in step. Registration calls getInspection to find the room's record for
 * the week, saves the main row and its deduction rows, then writes totals and level back.
 */
package com.drarara.dormDaily.service.impl;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.lang.Assert;
import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.drarara.basedata.cache.BaseCache;
import com.drarara.basedata.dto.StudentDTO;
import com.drarara.basedata.dto.TeacherStudentDTO;
import com.drarara.basedata.entity.Floors;
import com.drarara.basedata.entity.SchoolCalendar;
import com.drarara.basedata.entity.Student;
import com.drarara.basedata.entity.Teacher;
import com.drarara.basedata.excel.utils.BeanAttributeValueTrimUtils;
import com.drarara.basedata.feign.IRoomsClient;
import com.drarara.basedata.feign.ISchoolCalendarClient;
import com.drarara.basedata.feign.IStudentClient;
import com.drarara.custom.excel.template.JshydxInspectionExportTemplate;
import com.drarara.dormDaily.dto.InspectRegisterDTO;
import com.drarara.dormDaily.dto.InspectRegisterItemDTO;
import com.drarara.dormDaily.entity.Inspection;
import com.drarara.dormDaily.entity.InspectionBed;
import com.drarara.dormDaily.entity.InspectionHonor;
import com.drarara.dormDaily.entity.InspectionItem;
import com.drarara.dormDaily.entity.InspectionRoom;
import com.drarara.dormDaily.entity.InspectionStudent;
import com.drarara.dormDaily.entity.Inspector;
import com.drarara.dormDaily.excel.template.InspectionExportTemplate;
import com.drarara.dormDaily.excel.template.InspectionExportXjykdxTemplate;
import com.drarara.dormDaily.excel.template.InspectionJshyTemplate;
import com.drarara.dormDaily.excel.template.InspectionTemplate;
import com.drarara.dormDaily.excel.template.InspectionZzjmExportTemplate;
import com.drarara.dormDaily.mapper.InspectionMapper;
import com.drarara.dormDaily.service.IDisciplineRoomService;
import com.drarara.dormDaily.service.IInspectionBedService;
import com.drarara.dormDaily.service.IInspectionHonorService;
import com.drarara.dormDaily.service.IInspectionItemService;
import com.drarara.dormDaily.service.IInspectionRoomService;
import com.drarara.dormDaily.service.IInspectionService;
import com.drarara.dormDaily.service.IInspectionStudentService;
import com.drarara.dormDaily.service.IInspectorService;
import com.drarara.dormDaily.service.IUserBuildingService;
import com.drarara.dormDaily.service.IUserService;
import com.drarara.dormDaily.util.WeekDateUtil;
import com.drarara.dormDaily.vo.InspectionBedVO;
import com.drarara.dormDaily.vo.InspectionReportVO;
import com.drarara.dormDaily.vo.InspectionRoomVO;
import com.drarara.dormDaily.vo.InspectionRoomWeekVO;
import com.drarara.dormDaily.vo.InspectionStudentVO;
import com.drarara.dormDaily.vo.InspectionVO;
import com.drarara.dormStay.entity.Studentbed;
import com.drarara.dormStay.feign.IStudentbedClient;
import com.drarara.dormStay.service.IDormRoleService;
import com.drarara.dormStay.service.IStudentbedService;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import lombok.AllArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.springblade.core.mp.basic.BasicServiceImpl;
import org.springblade.core.redis.cache.BladeRedis;
import org.springblade.core.secure.BladeUser;
import org.springblade.core.secure.utils.SecureUtil;
import org.springblade.core.tool.api.R;
import org.springblade.core.tool.utils.BeanUtil;
import org.springblade.core.tool.utils.DateUtil;
import org.springblade.core.tool.utils.Func;
import org.springblade.core.tool.utils.ObjectUtil;
import org.springblade.core.tool.utils.StringUtil;
import org.springblade.system.cache.DictBizCache;
import org.springblade.system.cache.SysCache;
import org.springblade.system.entity.DictBiz;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

/**
 * 服务实现类
 */
@AllArgsConstructor
@Slf4j
@Service
public class InspectionServiceImpl extends BasicServiceImpl<InspectionMapper, Inspection> implements IInspectionService {
	private IInspectionRoomService    inspectionRoomService;
	private IInspectionBedService     iInspectionBedService;
	private IInspectionStudentService iInspectionStudentService;
	private IStudentClient            studentClient;
	@Resource
	private IStudentbedClient         iStudentbedClient;
	private IInspectorService         inspectorService;
	private ISchoolCalendarClient     iSchoolCalendarClient;
	private IDisciplineRoomService    disciplineRoomService;
	private IInspectionItemService    inspectionItemService;
	private IUserService              userService;
	private IUserBuildingService      userBuildingService;
	private IStudentbedService        studentbedService;
	private IDormRoleService          dormRoleService;
	/**
	 * Same client type as iSchoolCalendarClient; the two import methods go through that field,
	 * while the query, detail and weekly score methods go through this one.
	 */
	private ISchoolCalendarClient     schoolCalendarClient;
	private IRoomsClient              roomsClient;
	/**
	 * Redis holds each inspector's scope type and scope string under inspectorkey plus the user
	 * id; getInspectionDetailsByRoomIdNew reads and writes these entries.
	 */
	private BladeRedis                bladeRedis;
	private IInspectionHonorService   inspectionHonorService;
	//存放查询到的检查人员key key 值userId
	public static String inspectorkey = "inspector:user:";
	//存放查询到的检查人员key key 失效时间
	public static Long inspectorkeyEx = 5*60L;

	//矩阵远程调用 线程池 处理本次请求
	public static ThreadPoolExecutor inspectorThreadPool = new ThreadPoolExecutor(4, 4, 60,
			TimeUnit.SECONDS,
			new LinkedBlockingQueue(1000),
			new ThreadFactory() {

				// The pool is static, so its four threads (core equals maximum) are shared by all
				// requests; the queue holds 1000 tasks, and with no handler given the default
				// policy makes execute throw RejectedExecutionException once it is full.
				@Override
				public Thread newThread(Runnable r) {

					// Threads are named with the runnable's hashCode to tell tasks apart in logs;
					// hash codes can repeat, so the name is not a unique id.
					return new Thread(r, "inspector-query-inspectorThreadPool-"+r.hashCode());
				}
			});



	/**
	 * 分页查询
	 *
	 * @param page
	 * @param inspection
	 * @return
	 */
	@Override
	public IPage<Map> selectInspectionPage(IPage<Map> page, InspectionVO inspection) {
		// The same item list feeds splitStuSql and splitDormSql, so the S and D column numbers in
		// the result rows follow this list's order.
		List<InspectionItem> itemList = inspectionItemService.queryExcelTitleList();
		// Free-text filters get % on both sides for a contains-style LIKE; the caller's VO is
		// changed in place.
		if(StrUtil.isNotBlank(inspection.getQueryKey())) {
			inspection.setQueryKey("%"+inspection.getQueryKey()+"%");
		}
		if(StrUtil.isNotBlank(inspection.getCheckUserName())) {
			inspection.setCheckUserName("%"+inspection.getCheckUserName()+"%");
		}
		// A comma list such as "a,b" becomes ["%a%","%b%"], one LIKE pattern per item; the raw
		// items string is left unchanged.
		if(StrUtil.isNotBlank(inspection.getItems())) {
			List<String> stringList = new ArrayList<>();
			String[] arr = inspection.getItems().split(",");
			for (int i = 0; i < arr.length; i++) {
				stringList.add("%"+arr[i]+"%");
			}
			inspection.setItemList(stringList);
		}

		// Each fragment is a grouped subquery that sums deductions per item into columns S0, S1,
		// ... (student items) or D0, D1, ... (room items), which the mapper joins by inspection
		// id.
		StringBuffer sqlStu = splitStuSql(itemList);
		StringBuffer sqlDorm = splitDormSql(itemList);
		// Maps the stored 0/1 violation values of the security columns to their display labels.
		Map<String,String> haveOrNot = DictBizCache.getKeyValueMap("have_or_not");
		StringBuffer sqlSec = new StringBuffer();
		//安全检查
		List<InspectionItem> itemSecList = inspectionItemService.querySecurityTitleList();
		// With no security items the fragment stays empty and an empty string reaches the mapper.
		if(itemSecList!=null&&itemSecList.size()>0){
			sqlSec = splitSecSql(itemSecList);
		}
		// Row-scope SQL derived from the current user's roles; it is set on the VO only when
		// non-blank, otherwise the VO's sql field is left as it was.
		String sql = dormRoleService.getRoleRooms();
		if(StrUtil.isNotBlank(sql)){
			inspection.setSql(sql);
		}
		List<Map> list = baseMapper.selectInspectionPage(page, inspection,sqlStu.toString(),
				sqlDorm.toString(),sqlSec.toString());
		// Rows are raw column maps, so score and security labels are added here after paging; the
		// page total still comes from the mapper query.
		list.stream().forEach(map->{
			// Copies the upper-case ID column into a lower-case id key, keeping the original key
			// too.
			map.put("id", map.get("ID"));
			// Both deduction columns must come back non-null and numeric: String.valueOf of an
			// absent value is the text "null", and parseInt would throw on it.
			int deductPointsRoom = Integer.parseInt(String.valueOf(map.get("DEDUCT_POINTS_ROOM")));
			int deductPoints = Integer.parseInt(String.valueOf(map.get("DEDUCT_POINTS")));
			// With inspection_mark_method 2, room deduction 5 and personal deduction 10 give SCORE
			// "85".
			int score = getRoomScore(deductPointsRoom,deductPoints);
			map.put("SCORE", String.valueOf(score));
			int secSort = 0;
			// SECURITY_RESULT starts as the first fixed label and is switched to the second one
			// below once any security column of the row holds "1".
			map.put("SECURITY_RESULT","\u5408\u683c");
			// secSort counts only items with isSecurity "1", the same filter and order splitSecSql
			// used, so SEC0 here is the SEC0 alias it generated; changing one counter without the
			// other shifts the columns.
			for (InspectionItem item : itemSecList) {
				if(item.getIsSecurity().equals("1")){//是否进行安全卫生检查
					String sign = "SEC"+String.valueOf(secSort);
					String signValue = String.valueOf(map.get(sign));
					// The stored value is replaced in place by its dictionary label; a blank value
					// is shown with the label for "0".
					if(StrUtil.isNotBlank(signValue)){
						map.put(sign,haveOrNot.get(signValue));
					}else{
						map.put(sign,haveOrNot.get("0"));
					}
					// The test uses signValue, which was read before the map entry was replaced by
					// its label.
					if("1".equals(signValue)){
						map.put("SECURITY_RESULT","\u4e0d\u5408\u683c");
					}
					secSort++;
				}
			}
		});
		// The mapper has already filled the page total; setRecords swaps in the post-processed
		// rows and returns the same page object.
		return page.setRecords(list);
	}

	//分页查询，查询时间段属于第一周时按第一周的起止日期查询
	@Override
	public IPage<Map> selectInspectionXjmuPage(IPage<Map> page, InspectionVO inspection) {
		// Same preparation and row post-processing as selectInspectionPage; the differences are
		// the scope SQL from getScopeRooms and the extra week bounds passed to the mapper.
		List<InspectionItem> itemList = inspectionItemService.queryExcelTitleList();
		if(StrUtil.isNotBlank(inspection.getQueryKey())) {
			inspection.setQueryKey("%"+inspection.getQueryKey()+"%");
		}
		if(StrUtil.isNotBlank(inspection.getCheckUserName())) {
			inspection.setCheckUserName("%"+inspection.getCheckUserName()+"%");
		}
		if(StrUtil.isNotBlank(inspection.getItems())) {
			List<String> stringList = new ArrayList<>();
			String[] arr = inspection.getItems().split(",");
			for (int i = 0; i < arr.length; i++) {
				stringList.add("%"+arr[i]+"%");
			}
			inspection.setItemList(stringList);
		}

		StringBuffer sqlStu = splitStuSql(itemList);
		StringBuffer sqlDorm = splitDormSql(itemList);
		Map<String,String> haveOrNot = DictBizCache.getKeyValueMap("have_or_not");
		StringBuffer sqlSec = new StringBuffer();
		//安全检查
		List<InspectionItem> itemSecList = inspectionItemService.querySecurityTitleList();
		if(itemSecList!=null&&itemSecList.size()>0){
			sqlSec = splitSecSql(itemSecList);
		}
		//查询当前用户拥有的角色
		//事例  DORM_MANAGER=>MODE:0 DORM_STUDVIEW=>MODE:2,BUILDING:101|DORM_LEADER=>MODE:1,AREA:1
		String sql = dormRoleService.getScopeRooms();
		// Unlike selectInspectionPage, the scope comes from getScopeRooms, whose role encoding is
		// shown in the comment above.
		if(StrUtil.isNotBlank(sql)){
			inspection.setSql(sql);
		}
		List<Map> list= new ArrayList<>();
		// With both bounds given, isDuringFirstWeek decides whether the period counts as the first
		// week and supplies the bounds to use in that case.
		if(StrUtil.isNotBlank(inspection.getStartTime())&&StrUtil.isNotBlank(inspection.getEndTime())){
			//判断查询的时间段是不是第一周
			Map<String, String> resultMap =  WeekDateUtil.isDuringFirstWeek(inspection.getStartTime(),inspection.getEndTime());
			//是第一周 查询
			if("1".equals(resultMap.get("flag"))){
				 // Flag "1": the adjusted startTime and endTime from resultMap are passed as the
				 // extra bounds.
				 list = baseMapper.selectInspectionXjmuPage(page, inspection,sqlStu.toString(),
						sqlDorm.toString(),sqlSec.toString(),resultMap.get("startTime"),resultMap.get("endTime"));
			}else{ //不是第一周 朝外查询
				// Any other flag passes null for both extra bounds; the VO still carries the
				// caller's startTime and endTime.
				list = baseMapper.selectInspectionXjmuPage(page, inspection,sqlStu.toString(), sqlDorm.toString(),sqlSec.toString(),null,null);
			}
		}else{
			//获取当前日期的上周周日和当前周周六
			Map<String, String> resultMap =  WeekDateUtil.isDuringFirstWeek(WeekDateUtil.getLastSunday(),WeekDateUtil.getNowSaturday());
			// No period given: the default range is last Sunday through this Saturday, passed
			// through isDuringFirstWeek, and its startTime and endTime are used whatever the flag
			// says.
			list = baseMapper.selectInspectionXjmuPage(page, inspection,sqlStu.toString(), sqlDorm.toString(),sqlSec.toString(),resultMap.get("startTime"),resultMap.get("endTime"));
		}
		// Post-processing matches selectInspectionPage, including the SEC numbering that must
		// follow splitSecSql.
		list.stream().forEach(map->{
			map.put("id", map.get("ID"));
			int deductPointsRoom = Integer.parseInt(String.valueOf(map.get("DEDUCT_POINTS_ROOM")));
			int deductPoints = Integer.parseInt(String.valueOf(map.get("DEDUCT_POINTS")));
			int score = getRoomScore(deductPointsRoom, deductPoints);
			map.put("SCORE", String.valueOf(score));
			int secSort = 0;
			map.put("SECURITY_RESULT", "\u5408\u683c");
			for (InspectionItem item : itemSecList) {
				if(item.getIsSecurity().equals("1")){//是否进行安全卫生检查
					String sign = "SEC" + String.valueOf(secSort);
					String signValue = String.valueOf(map.get(sign));
					if (StrUtil.isNotBlank(signValue)) {
						map.put(sign, haveOrNot.get(signValue));
					} else {
						map.put(sign, haveOrNot.get("0"));
					}
					if ("1".equals(signValue)) {
						map.put("SECURITY_RESULT", "\u4e0d\u5408\u683c");
					}
					secSort++;
				}
			}
		});
		return page.setRecords(list);
	}

	/**
	 * 宿舍检查登记页面详情查询
	 *
	 * @param registerDTO
	 * @return
	 */
	@Override
	public R inspectRegisterDetail(InspectRegisterDTO registerDTO) {
		//获取当前检查信息
		Inspection inspection = getInspection(registerDTO);
		// getInspection returns a new unsaved Inspection when the room has no record this week, so
		// this detail can be built for a record whose id is still null.
		InspectionVO vo = BeanUtil.copyProperties(inspection, InspectionVO.class);
		if(vo!=null){
			//计算宿舍总分
			if(Func.isNotEmpty(vo.getDeductPointsRoom())&&Func.isNotEmpty(vo.getDeductPoints())){
				// Score from getRoomScore, e.g. mark method 2 with room 5 and personal 10 gives
				// 85.
				int score = getRoomScore(vo.getDeductPointsRoom(),vo.getDeductPoints());
				vo.setScore(score);
				// deductPoints on the returned VO is overwritten with the score, so the caller
				// reads the total score from both score and deductPoints; the stored record keeps
				// its own value.
				vo.setDeductPoints(score);
			}
			//计算检查日期为第几周
			R<SchoolCalendar> nowSchoolTerm = schoolCalendarClient.getNowSchoolTerm();
			//检查时间存在
			if(Func.isNotEmpty(vo.getCheckTime())){
				// The check date is formatted as yyyy-MM-dd and turned into a week number within
				// the current term from the calendar service.
				String checkDate = DateUtil.format(vo.getCheckTime(), "yyyy-MM-dd");
				//通过这个日期 来判断属于该学期的第几周
				int schoolCalendarWeekNum = WeekDateUtil.getSchoolCalendarWeekNum(nowSchoolTerm.getData(), checkDate);
				vo.setCheckWeek(String.valueOf(schoolCalendarWeekNum));
			}
			//当前宿舍检查扣分项
			List<InspectionRoomVO> listInspectionRoom = inspectionRoomService.selectByInspectionId(inspection.getId());
			vo.setListInspectionRoom(listInspectionRoom);
			SecureUtil.getUserId();
			// Called with the inspection id and a null bed id, as getDetail does; getBedDetail
			// passes a bed id here to narrow the rows.
			List<InspectionBedVO> listBed = iInspectionBedService.queryByRoomId(inspection.getId(), null);
			vo.setListBed(listBed);
		}
		return R.data(vo);
	}

	/**
	 * 宿舍检查登记页面详情查询
	 *
	 * @param registerDTO
	 * @return
	 */
	@Override
	public InspectionVO inspectRoomDetail(InspectRegisterDTO registerDTO) {
		//获取当前检查信息
		Inspection inspection = getInspection(registerDTO);
		// Lighter than inspectRegisterDetail: only the record and its room deduction rows, without
		// score, week number or beds.
		InspectionVO vo = BeanUtil.copyProperties(inspection, InspectionVO.class);
		if(vo!=null){
			//当前宿舍检查扣分项
			List<InspectionRoomVO> listInspectionRoom = inspectionRoomService.selectByInspectionId(inspection.getId());
			vo.setListInspectionRoom(listInspectionRoom);
		}
		return vo;
	}

	/**
	 * 宿舍检查登记页床位查询
	 *
	 * @param registerDTO
	 * @return
	 */
	@Override
	public R inspectBedDetail(InspectRegisterDTO registerDTO) {
		//获取当前检查信息
		Inspection inspection = getInspection(registerDTO);

		InspectionBedVO vo = new InspectionBedVO();
		// An empty InspectionBedVO is returned unless a saved record with an id exists and a bedId
		// was given.
		if(inspection!=null&&inspection.getId()!=null){
			if(registerDTO.getBedId()!=null){
				//获取当前床位信息
				InspectionBed inspectionBed = iInspectionBedService.selectByInspectionId(inspection.getId(), registerDTO.getBedId());
				// No bed row for this inspection and bed leaves the empty VO in place.
				if(inspectionBed!=null){
					vo = BeanUtil.copyProperties(inspectionBed,InspectionBedVO.class);
					if(Func.isNotEmpty(registerDTO.getRoomId())){
						// The full room name comes from the rooms service and its '>' separators
						// become '-', so "A>2>201" reads "A-2-201".
						R<String> dormByRoomId = roomsClient.getDormByRoomId(registerDTO.getRoomId());
						String roomNameFull = dormByRoomId.getData();
						if(StringUtil.isNotBlank(roomNameFull)){
							vo.setRoomNameFull(roomNameFull.replace('>', '-'));
						}
					}
					// The student is attached only when the lookup succeeds; a failed call leaves
					// student unset without failing the request.
					if(vo.getStudentId()!=null){
						R<StudentDTO> res = studentClient.getStudentById(vo.getStudentId().toString());
						if(res.isSuccess()){
							vo.setStudent(res.getData());
						}
					}
					// Per-item deductions for this bed are keyed by the inspection bed row id, not
					// by the physical bed id.
					List<InspectionStudentVO> list = iInspectionStudentService.selectByInspectionBedId(inspectionBed.getId());
					vo.setInspectionStudent(list);
				}
			}
		}
		return R.data(vo);
	}

	/**
	 * 宿舍检查登记
	 *
	 * @param registerDTO
	 * @return
	 */
	@Transactional
	@Override
	public R inspectRegister(InspectRegisterDTO registerDTO) {

		//获取当前检查信息
		Inspection inspection = getInspection(registerDTO);
		//宿舍检查登记
		inspection = roomRegister(registerDTO,inspection);
		//床位检查登记
		if("2".equals(registerDTO.getInspectionType())){
			//床位检查登记
			registerDTO.setInspectionId(inspection.getId());
			// bedRegister reads the inspection id from the DTO, so it must be set first; on a
			// first registration the id exists only after roomRegister has saved the record.
			iInspectionBedService.bedRegister(registerDTO);
		}
		//汇总以下扣分
		List<InspectionRoomVO> roomList = inspectionRoomService.selectByInspectionId(inspection.getId());
		// Totals are recomputed from the stored room rows returned for the whole inspection, not
		// only the ones sent now, so earlier registrations in the same week stay counted; null
		// deductions are skipped, e.g. rows 3, null and 2 sum to 5.
		int deductPointsRoom = 0;
		if(roomList.size()>0){
			for (InspectionRoomVO vo:roomList
			) {
				if(vo.getDeductPoints()!=null){
					deductPointsRoom += vo.getDeductPoints();
				}
			}
		}
		// Student deductions are summed the same way from the rows returned for the whole
		// inspection.
		List<InspectionStudentVO> studentList = iInspectionStudentService.queryListByInspectionId(inspection.getId());
		int deductPoints = 0;
		if(studentList.size()>0){
			for (InspectionStudentVO vo:studentList
			) {
				if(vo.getDeductPoints()!=null){
					deductPoints += vo.getDeductPoints();
				}
			}
		}

		inspection.setDeductPoints(deductPoints);
		inspection.setDeductPointsRoom(deductPointsRoom);
		// The level key comes from getPointsLevel on these two sums, and the update runs inside
		// the same transaction as the saves above.
		inspection.setPointsLevel(getPointsLevel(deductPointsRoom, deductPoints));
		updateById(inspection);

		return R.success("\u68c0\u67e5\u767b\u8bb0\u6210\u529f\uff01");
	}

	/**
	 * Creates or updates the main record of a registration; for type "1" it also stores photo,
	 * remark and each submitted item deduction. Room and check time are written only for a record
	 * without an id, so an existing record keeps its first room and date. Item rows are saved only
	 * after the main save succeeds, because they need the id that save assigns.
	 */
	public Inspection roomRegister(InspectRegisterDTO registerDTO,Inspection inspection){
		BladeUser user = SecureUtil.getUser();
		if(inspection==null){
			inspection = new Inspection();
		}
		if(inspection.getId()==null){
			inspection.setRoomId(registerDTO.getRoomId());
			inspection.setCheckTime(registerDTO.getCheckTime());
		}
		// Type "1" is the room part of a registration; type "2" leaves photo and remark alone and
		// is handled by the bed service in inspectRegister.
		if("1".equals(registerDTO.getInspectionType())){
			inspection.setRoomPhoto(registerDTO.getPhoto());
			inspection.setCheckRemark(registerDTO.getRemark());
		}

		//2.1宿舍检查登记
		Boolean resBol = this.saveOrUpdate(inspection);
		//2.2检查项登记
		if(resBol&&"1".equals(registerDTO.getInspectionType())){
			// Each submitted item is passed to saveByItemDTO with the record id; a null or empty
			// list saves nothing.
			List<InspectRegisterItemDTO> inspectionList = registerDTO.getInspections();
			if(CollUtil.isNotEmpty(inspectionList)){
				for (InspectRegisterItemDTO itemDTO:inspectionList
				) {
					inspectionRoomService.saveByItemDTO(itemDTO,inspection.getId());
				}
			}
		}
		return inspection;
	}



	/**
	 * Finds the record a registration should update: by inspectionId when given, otherwise the
	 * first record for the room in the Monday–Sunday week of checkTime, or of today. Returns a new
	 * Inspection with a null id when that week has none, which callers treat as not yet checked
	 * and insert on save.
	 */
	public Inspection getInspection(InspectRegisterDTO registerDTO){

		// With an id given, the result is null when no row has that id.
		if(registerDTO.getInspectionId()!=null){
			return this.baseMapper.selectOne(Wrappers.<Inspection>lambdaQuery()
				.eq(Inspection::getId,registerDTO.getInspectionId()));
		}else{
			Map<String,String> weekDate = new HashMap<>();
			// The week is computed from the check date formatted as yyyy-MM-dd; its mondayDate and
			// sundayDate entries bound the search.
			if(Func.isNotEmpty(registerDTO.getCheckTime())){
				String date = DateUtil.format(registerDTO.getCheckTime(), "yyyy-MM-dd");
				weekDate = WeekDateUtil.getWeekDate(date);
			}else{
				weekDate = WeekDateUtil.getWeekDate();
			}
			String startTime = weekDate.get("mondayDate");
			String endTime = weekDate.get("sundayDate");
			// DORM_INSPECTION_REPEAT_SETTING "0" keeps one record per inspector and room per week;
			// any other value, including an absent one, shares one record per room per week among
			// inspectors.
			String dormInspectionRepeatSetting = SysCache.getParamByKey("DORM_INSPECTION_REPEAT_SETTING");
			List<Inspection> list = new ArrayList<>();
			//0：按检查人员查询本周记录，其他：按房间查询本周记录
			if("0".equals(dormInspectionRepeatSetting)){
				list = this.baseMapper.queryInspectionByRoomId(registerDTO.getUserId(),registerDTO.getRoomId(),startTime,endTime);
			}else{
				list = this.baseMapper.queryInspectionByRoomId(null,registerDTO.getRoomId(),startTime,endTime);
			}
			// Several rows can match; the first one in the mapper's order is used.
			if(list.size()>0){
				return list.get(0);
			}
			return new Inspection();
		}
	}

	@Override
	public R selectRoomCheckedRecord(IPage<InspectionVO> page,String roomInfo) {
		// Records are limited to the logged-in user, and roomInfo gets a trailing % for a prefix
		// match.
		Long userId = SecureUtil.getUserId();
		log.info("userId is {}",userId);
		//返回查询结果
		page.setRecords(baseMapper.selectRoomCheckedRecord(page,userId,roomInfo+"%"));
		return R.data(page);
	}

	@Override
	public R selectStudentCheckedRecord(String time) {
		Long userId = SecureUtil.getUserId();
		log.info("userId is {}, time is {}", userId, time);
		// 筛选出主记录，并不是只有一条，可能同个宿舍有多个记录
		String passNum = SysCache.getParamByKey("DORM_PASS_NUMBER");
		// time gets a trailing % for a prefix match, so a yyyy-MM value selects the whole month.
		List<InspectionVO> list = baseMapper.selectStudentCheckedRecord(userId, time + "%");
		R<SchoolCalendar> nowSchoolTerm = schoolCalendarClient.getNowSchoolTerm();
		list.forEach(vo -> {
			int score = getRoomScore(vo.getDeductPointsRoom(),vo.getDeductPoints());
			vo.setScore(score);
			// A score at or above the threshold passes: with a threshold of 60, a score of 60
			// passes and 59 does not.
			if(score >= Integer.parseInt(passNum)) {
				//通过
				vo.setPassInfo("\u53ca\u683c");
			}else{
				//不通过
				vo.setPassInfo("\u672a\u53ca\u683c");
			}
			//判断属于该学期的第几周
			int schoolCalendarWeekNum =
				WeekDateUtil.getSchoolCalendarWeekNum(nowSchoolTerm.getData(),
					vo.getCheckMonth());
			// The week number is derived from checkMonth against the current term.
			vo.setCheckWeek(String.valueOf(schoolCalendarWeekNum));
		});
		Map result = new HashMap();
		// The result holds three counts (CNTALL, CNTPASS, CNTNOPASS) and three maps grouping
		// records by checkMonth; groupingBy rejects a null key, so each record needs a checkMonth.
		result.put("CNTALL",list.size());
		//按照检查时间分组
		Map<String, List<InspectionVO>> recordAll =
			list.stream().collect(Collectors.groupingBy(InspectionVO::getCheckMonth));
		result.put("RECORDALL",recordAll);

		// Pass and fail are split by comparing the labels set in the loop above, so both places
		// must use identical strings.
		List<InspectionVO> lstPass = list.stream().filter(vo -> {
			return "\u53ca\u683c".equals(vo.getPassInfo());
		}).collect(Collectors.toList());
		result.put("CNTPASS",lstPass.size());
		Map<String, List<InspectionVO>> recordPass =
			lstPass.stream().collect(Collectors.groupingBy(InspectionVO::getCheckMonth));
		result.put("RECORDPASS",recordPass);

		List<InspectionVO> lstNoPass = list.stream().filter(vo -> {
			return "\u672a\u53ca\u683c".equals(vo.getPassInfo());
		}).collect(Collectors.toList());
		result.put("CNTNOPASS",lstNoPass.size());
		Map<String, List<InspectionVO>> recordNoPass =
			lstNoPass.stream().collect(Collectors.groupingBy(InspectionVO::getCheckMonth));
		result.put("RECORDNOPASS",recordNoPass);

		return R.data(result);
	}

	/**
	 * 教师查询检查记录
	 *
	 * @param page
	 * @param inspectionVO
	 * @return
	 */
	@Override
	public R selectTeacherCheckedRecord(IPage<InspectionVO> page, InspectionVO inspectionVO) {
		// Blank class ids become "", and splitting "" yields one empty element, so classIdList is
		// set to [""] rather than left unset.
		if(StrUtil.isBlank(inspectionVO.getClassIds())){
			inspectionVO.setClassIds("");
		}
		String[] ids = inspectionVO.getClassIds().split(",");
		if(ids.length >0){
			inspectionVO.setClassIdList(Arrays.asList(ids));
		}
		if(StrUtil.isBlank(inspectionVO.getScoreLevel())){
			inspectionVO.setScoreLevel("");
		}
		// Score levels are comma-separated dictionary keys; the same single-empty-element rule
		// applies when none is given.
		String[] scores = inspectionVO.getScoreLevel().split(",");
		// Each requested key is looked up in dorm_inspection_grade, whose value holds two
		// comma-separated numbers; the first is stored as minScore and the second as maxScore.
		List<DictBiz> bizList = DictBizCache.getList("dorm_inspection_grade");
		List<Map> scoreList = new ArrayList<>();
		for (String score:scores) {
			Map scoreMap = new HashMap();
			for(DictBiz biz:bizList){
				if(score.equals(biz.getDictKey())){
					//获取分数段 data格式：100,90
					String[] scoreArr = biz.getDictValue().split(",");
					scoreMap.put("minScore",scoreArr[0]);
					scoreMap.put("maxScore",scoreArr[1]);
				}
			}
			// A key with no dictionary match still adds an empty map, so scoreList has one entry
			// per requested key.
			scoreList.add(scoreMap);
		}
		inspectionVO.setScoreList(scoreList);
		if(StrUtil.isNotBlank(inspectionVO.getQueryKey())){
			inspectionVO.setQueryKey("%"+ inspectionVO.getQueryKey()+"%");

		}
		//1.初始化查询条件
		if(StrUtil.isBlank(inspectionVO.getSelectTime())){
			// Without selectTime the query defaults to the current Monday–Sunday week.
			Map<String, String> weekDate = WeekDateUtil.getWeekDate();
			String startTime = weekDate.get("mondayDate");
			String endTime = weekDate.get("sundayDate");
			inspectionVO.setStartTime(startTime);
			inspectionVO.setEndTime(endTime);
		}
		// DORM_INSPECTOR_SCOPE "1" selects the scope-limited mapper query; any other value uses
		// the plain teacher query.
		String dormInspectorScope = SysCache.getParamByKey("DORM_INSPECTOR_SCOPE");
		List<InspectionVO> list = null;
		//2.查询检查范围内的检查
		if ("1".equals(dormInspectorScope)){
			list = baseMapper.selectTeacherCheckedRecordScopePage(page,inspectionVO);
		}else{
			list = baseMapper.selectTeacherCheckedRecordPage(page,inspectionVO);
		}
		R<SchoolCalendar> nowSchoolTerm = schoolCalendarClient.getNowSchoolTerm();
		list.forEach(vo -> {
			//3.设置总分数
			int score = getRoomScore(vo.getDeductPointsRoom(),vo.getDeductPoints());
			vo.setScore(score);
			//4.设置属于该学期的第几周
			String checkDate = DateUtil.format(vo.getCheckTime(), "yyyy-MM-dd");
			// Score and term week are computed per record after paging, with one calendar call for
			// the whole list.
			int schoolCalendarWeekNum =
				WeekDateUtil.getSchoolCalendarWeekNum(nowSchoolTerm.getData(), checkDate);
			vo.setCheckWeek(String.valueOf(schoolCalendarWeekNum));

		});
			page.setRecords(list);
		return R.data(page);

	}

	@Override
	public R getRecordDate() {
		List<String> listDate = baseMapper.getRecordDateList();
		return R.data(listDate);
	}

	@Override
	public R checkInspectRoom(Long roomId) {
		// Both the room id and the logged-in user id are required; hutool's Assert throws
		// IllegalArgumentException on null.
		Assert.notNull(roomId,"\u623f\u95f4id\u4e0d\u80fd\u4e3a\u7a7a");
		Long userId = SecureUtil.getUserId();
		Assert.notNull(userId,"\u7528\u6237\u8eab\u4efd\u83b7\u53d6\u5931\u8d25");
		log.info("userId is {}",userId);
		//1.检查指定用户是否能够查询该房间
		boolean canBol = inspectorService.checkCanInspect(userId,roomId);
		// Rooms outside the range accepted by checkCanInspect fail before any record lookup.
		if(!canBol){
			return R.fail("\u6307\u5b9a\u623f\u95f4\u4e0d\u5728\u60a8\u7684\u68c0\u67e5\u8303\u56f4\u5185\uff01");
		}
		//2.检查该房间当日是否已检查过
		Inspection inspection = this.getOne(Wrappers.<Inspection>lambdaQuery()
			.eq(Inspection::getRoomId,roomId)
			.eq(Inspection::getCheckTime, LocalDateTime.of(LocalDate.now(), LocalTime.MIN)));
		// The lookup matches checkTime equal to today at midnight, so only records stored with a
		// date-only check time count as checked today; true means such a record exists.
		if(inspection!=null){
			return R.data(true);
		}
		return R.data(false);
	}

	/**
	 * Pooled counterpart of getInspectionDetailsByRoomId: the same four lookups run on
	 * inspectorThreadPool and the caller waits for all of them, while inspector scope comes from
	 * the Redis cache when present.
	 */
	@Override
	public R getInspectionDetailsByRoomIdNew(InspectRegisterDTO inspectRegisterDTO) {
		if(inspectRegisterDTO!=null&&inspectRegisterDTO.getRoomId()!=null){
			//存放结果的
			Long userId = SecureUtil.getUserId();
			// userId and, below, scopeType are set on the DTO before the tasks start, since all
			// four tasks read this same DTO.
			inspectRegisterDTO.setUserId(userId);
			// Synchronized because the four tasks put their results into it from different
			// threads.
			Map<String, Object> result = Collections.synchronizedMap(new HashMap<>());
			String scopeType = "";
			String scopeTemp = "";
			// Cache hit: scope type and scope string come from the JSON stored under inspectorkey
			// plus the user id.
			if(bladeRedis.exists(inspectorkey+SecureUtil.getUserId())){
				JSONObject jsonObject = JSON.parseObject((String) bladeRedis.get(inspectorkey + SecureUtil.getUserId()));
				scopeType = jsonObject.getString("scopeType");
				scopeTemp = jsonObject.getString("scope");
			}else{
				// Cache miss: reads the enabled inspector row; only a found row is cached, so
				// users without one query the database on each call.
				Inspector inspector = inspectorService.getOne(Wrappers.<Inspector>lambdaQuery()
					.eq(Inspector::getInspector,SecureUtil.getUserId())
					.eq(Inspector::getIsEnabled, "1"));
				if(ObjectUtil.isNotEmpty(inspector)){
					scopeType=inspector.getScopeType();
					scopeTemp = inspector.getInspectScope();
					JSONObject jsonObject =new JSONObject();
					jsonObject.put("scopeType", scopeType);
					jsonObject.put("scope", scopeTemp);
					// inspectorkeyEx is 5*60 = 300 seconds, so the entry expires five minutes
					// after writing; a scope change within that time is not seen until it expires.
					bladeRedis.setEx(inspectorkey+SecureUtil.getUserId(),jsonObject.toJSONString(),inspectorkeyEx);
				}
			}
			if(StringUtil.isNotBlank(scopeType)){
				inspectRegisterDTO.setScopeType(scopeType);
			}
			String scope = "";
			// Only scope type "2" uses the scope string, which is matched against student
			// department ids.
			if(StringUtil.isNotBlank(scopeType)&&"2".equals(scopeType)){
				scope = scopeTemp;
			}
			//矩阵远程调用
			CountDownLatch countDownLatch = new CountDownLatch(4);
			// Tasks record failures here instead of throwing; the first message becomes the
			// response.
			List<String> errorMsgs = Collections.synchronizedList(new ArrayList<>());
			// Effectively final copies so the anonymous Runnables can capture them.
			String finalScope = scope;
			boolean deptScope = "2".equals(scopeType);
			//宿舍详细信息
			inspectorThreadPool.execute(new Runnable() {
				@Override
				public void run() {
					long l = System.currentTimeMillis();
					log.info("\u5bbf\u820d\u8be6\u7ec6\u4fe1\u606f \u5f00\u59cb"+l);
					try {
						// Each bed is marked isScope "1" and turned to "0" when scope type is "2"
						// and the student's deptId does not appear in the scope string.
						R dormInfo = iStudentbedClient.getDormInfo(inspectRegisterDTO.getRoomId());
						if(dormInfo.getCode()==200){
							// Round-trips the data through JSON to get a mutable Map whatever type
							// the client returned.
							Map resMap = JSON.parseObject(JSON.toJSONString(dormInfo.getData()));
							List bedList = (List) resMap.get("bedList");
							for (Object obj:bedList
							) {
								Map bed = (Map) obj;
								bed.put("isScope","1");
								if(bed.get("student")!=null&&StrUtil.isNotBlank(bed.get("student").toString())){
									Map student = (Map) bed.get("student");
									if(student!=null&&deptScope&&student.get("deptId")!=null){
										// contains is a substring test on the scope string, e.g.
										// scope "12,15" contains deptId "12".
										if(!finalScope.contains(String.valueOf(student.get("deptId")))){
											bed.put("isScope","0");
										}
									}
								}
							}
							result.put("dormInfo",resMap);
						}
					} catch (Exception e) {
						log.error("\u5bbf\u820d\u8be6\u7ec6\u4fe1\u606f \u67e5\u8be2\u5f02\u5e38",e);
						errorMsgs.add("\u5bbf\u820d\u8be6\u7ec6\u4fe1\u606f\u67e5\u8be2\u5f02\u5e38");
					}

					log.info("\u5bbf\u820d\u8be6\u7ec6\u4fe1\u606f \u7ed3\u675f"+(System.currentTimeMillis()-l));
					// countDown follows the try/catch, so a task that throws an Exception still
					// releases the latch; without that, await would block the request.
					countDownLatch.countDown();
				}
			});
			//宿舍检查情况
			inspectorThreadPool.execute(new Runnable() {
				@Override
				public void run() {
					long l = System.currentTimeMillis();
					log.info("\u5bbf\u820d\u68c0\u67e5\u60c5\u51b5 \u5f00\u59cb"+l);
					try {
						// Reuses inspectRegisterDetail on a pool thread; it reads the DTO's
						// inspectionId, checkTime, roomId and userId set earlier.
						R inspect = inspectRegisterDetail(inspectRegisterDTO);
						if(inspect.getCode()==200){
							result.put("inspect",inspect.getData());
						}
					} catch (Exception e) {
						log.error("\u5bbf\u820d\u68c0\u67e5\u60c5\u51b5 \u67e5\u8be2\u5f02\u5e38",e);
						errorMsgs.add("\u5bbf\u820d\u68c0\u67e5\u60c5\u51b5\u67e5\u8be2\u5f02\u5e38");
					}

					log.info("\u5bbf\u820d\u68c0\u67e5\u60c5\u51b5 \u7ed3\u675f"+(System.currentTimeMillis()-l));
					countDownLatch.countDown();
				}
			});
			//检查宿舍统计
			inspectorThreadPool.execute(new Runnable() {
				@Override
				public void run() {
					long l = System.currentTimeMillis();
					log.info("\u68c0\u67e5\u5bbf\u820d\u7edf\u8ba1 \u5f00\u59cb"+l);
					try {
						String campusId = null;
						// Room-check statistics are requested with a null campus id.
						R<Map<String, Object>> mapSituation = inspectorService.selectCheckRoomSituation(campusId);
						if(mapSituation.getCode()==200){
							result.put("mapSituation",mapSituation.getData());
						}
					} catch (Exception e) {
						log.error("\u68c0\u67e5\u5bbf\u820d\u7edf\u8ba1 \u67e5\u8be2\u5f02\u5e38",e);
						errorMsgs.add("\u68c0\u67e5\u5bbf\u820d\u7edf\u8ba1\u67e5\u8be2\u5f02\u5e38");
					}
					log.info("\u68c0\u67e5\u5bbf\u820d\u7edf\u8ba1 \u7ed3\u675f"+(System.currentTimeMillis()-l));
					countDownLatch.countDown();
				}
			});
			//宿舍信息
			String finalScopeType = scopeType;
			inspectorThreadPool.execute(new Runnable() {
				@Override
				public void run() {
					long l = System.currentTimeMillis();
					log.info("\u5bbf\u820d\u4fe1\u606f\u67e5\u8be2 \u5f00\u59cb"+l);
					try {
						// Neighbor rooms are looked up only when a scope type is known.
						if (StringUtil.isNotBlank(finalScopeType)) {
							List<Map<String, Object>> roomList = inspectorService.getAllRoomByInspector(inspectRegisterDTO);
							Map<String, Object> lastRoom = null;
							Map<String, Object> thisRoom = null;
							Map<String, Object> nextRoom = null;
							// Finds the current room in the inspector's ordered list and takes its
							// neighbors: for [A, B, C] and room B, last is A and next is C; at
							// either end that neighbor stays null, and a room absent from the list
							// leaves all three null.
							for (int i = 0; i < roomList.size(); i++) {
								Map<String, Object> room = roomList.get(i);
								String roomId = String.valueOf(inspectRegisterDTO.getRoomId());
								// ROOMID must be a String in the row map, because equals compares
								// it with String.valueOf of the DTO's room id.
								if (roomId.equals(room.get("ROOMID"))) {
									thisRoom = room;
									if (i != 0) {
										lastRoom = roomList.get(i - 1);
									}
									if (i != roomList.size() - 1) {
										nextRoom = roomList.get(i + 1);
									}
								}
							}
							result.put("lastRoom", lastRoom);
							result.put("thisRoom", thisRoom);
							result.put("nextRoom", nextRoom);
						}
					} catch (Exception e) {
						log.error("\u524d\u540e\u5bbf\u820d\u4fe1\u606f\u67e5\u8be2\u5f02\u5e38 ",e);
						errorMsgs.add("\u524d\u540e\u5bbf\u820d\u4fe1\u606f\u67e5\u8be2\u5f02\u5e38");
					}

					log.info("\u5bbf\u820d\u4fe1\u606f\u67e5\u8be2 \u7ed3\u675f"+(System.currentTimeMillis()-l));
					countDownLatch.countDown();
				}
			});
			try {
				// Waits for all four tasks; an interrupt returns a failure while the submitted
				// tasks keep running.
				countDownLatch.await();
			} catch (InterruptedException e) {
				return  R.fail("\u623f\u95f4\u68c0\u67e5\u4fe1\u606f\u83b7\u53d6\u5931\u8d25");
			}
			// Any task failure fails the whole call even though other parts of result were filled.
			if(!CollectionUtils.isEmpty(errorMsgs)){
				return R.fail(errorMsgs.get(0));
			}
			// 返回值
			return R.data(result);

		}
		// A null DTO or absent roomId fails without submitting any task.
		return R.fail("\u672a\u83b7\u53d6\u5230\u623f\u95f4");
	}

	/**
	 * Sequential counterpart: dorm info, inspection detail, statistics and neighbor rooms, with
	 * the inspector read from the database on each call and no Redis cache.
	 */
	@Override
	public R getInspectionDetailsByRoomId(InspectRegisterDTO inspectRegisterDTO) {
		if(inspectRegisterDTO!=null&&inspectRegisterDTO.getRoomId()!=null){
			//存放结果的
			Map<String, Object> result = new HashMap<>();
			//检查人员根据检查项获取
			Inspector inspector = inspectorService.getOne(Wrappers.<Inspector>lambdaQuery()
				.eq(Inspector::getInspector, SecureUtil.getUserId())
				.eq(Inspector::getIsEnabled, "1"));
			//获取检查信息
			//1、宿舍详细信息
			//2、宿舍检查情况
			String scope = "";
			// scopeType is set for any found inspector; the second check repeats it and also takes
			// the scope string for type "2".
			if(inspector != null ){
				inspectRegisterDTO.setScopeType(inspector.getScopeType());
			}
			if(inspector!=null&&"2".equals(inspector.getScopeType())){
				inspectRegisterDTO.setScopeType(inspector.getScopeType());
				scope = inspector.getInspectScope();
			}
			//宿舍详细信息
			R dormInfo = iStudentbedClient.getDormInfo(inspectRegisterDTO.getRoomId());
			// Dorm info is added only when the call returns code 200; otherwise the key is absent
			// from the result.
			if(dormInfo.getCode()==200){
				Map resMap = JSON.parseObject(JSON.toJSONString(dormInfo.getData()));
				//检查范围，学生院系不在范围内的床位标记为不在范围
				List bedList = (List) resMap.get("bedList");
				for (Object obj:bedList
					 ) {
					Map bed = (Map) obj;
					// Same isScope marking as in the pooled method.
					bed.put("isScope","1");
					if(bed.get("student")!=null&&StrUtil.isNotBlank(bed.get("student").toString())){
						Map student = (Map) bed.get("student");
						if(student!=null&&inspector!=null&&"2".equals(inspector.getScopeType())&&student.get("deptId")!=null){
							if(!scope.contains(String.valueOf(student.get("deptId")))){
								bed.put("isScope","0");
							}
						}
					}
				}
				result.put("dormInfo",resMap);
			}
			// Unlike the pooled method, an exception from any of these calls reaches the caller
			// instead of being collected.
			R inspect = inspectRegisterDetail(inspectRegisterDTO);
			if(inspect.getCode()==200){
				result.put("inspect",inspect.getData());
			}
			String campusId = null;
			//检查宿舍统计
			R<Map<String, Object>> mapSituation = inspectorService.selectCheckRoomSituation(campusId);
			if(mapSituation.getCode()==200){
				result.put("mapSituation",mapSituation.getData());
			}
			// Neighbors require an inspector with a non-null scope type; the search matches the
			// pooled method's.
			if(inspector != null && inspector.getScopeType() != null){
				List<Map<String, Object>> roomList = inspectorService.getAllRoomByInspector(inspectRegisterDTO);
				Map<String, Object> lastRoom = null;
				Map<String, Object> thisRoom = null;
				Map<String, Object> nextRoom = null;
				for (int i = 0; i < roomList.size(); i++) {
					Map<String, Object> room = roomList.get(i);
					String roomId = String.valueOf(inspectRegisterDTO.getRoomId());

					if(roomId.equals(room.get("ROOMID"))){
						thisRoom = room;
						if(i != 0){
							lastRoom = roomList.get(i - 1);
						}
						if(i != roomList.size()-1){
							nextRoom = roomList.get(i + 1);
						}
					}
				}
				result.put("lastRoom", lastRoom);
				result.put("thisRoom", thisRoom);
				result.put("nextRoom", nextRoom);
			}
			// 返回值
			return R.data(result);
		}
		return R.fail("\u672a\u83b7\u53d6\u5230\u623f\u95f4");
	}

	@Override
	public InspectionVO getDetail(Long inspectionId) {
		// Full detail by id: the mapper's VO plus room rows and bed rows, each bed carrying its
		// student item rows, with one query per bed.
		InspectionVO vo = baseMapper.queryInspectionVO(inspectionId);
		if(vo!=null){
			List<InspectionRoomVO> roomList = inspectionRoomService.selectByInspectionId(inspectionId);
			vo.setInspectionRoom(roomList);
			List<InspectionBedVO> bedList = iInspectionBedService.queryByRoomId(inspectionId, null);
			if(bedList!=null){
				bedList.stream().forEach(bed->{
					List<InspectionStudentVO> studentList = iInspectionStudentService.selectByInspectionBedId(bed.getId());
					bed.setInspectionStudent(studentList);
				});
				vo.setInspectionBed(bedList);
			}
		}
		return vo;
	}

	/**
	 * 检查记录导入
	 *
	 * @param list
	 * @param user
	 */
	@Override
	public boolean importExcel(List<InspectionTemplate> list, BladeUser user) {
		// Both item ids are fixed: each imported row is stored as one room deduction row and, per
		// bed, one student deduction row.
		Long roomItemId = inspectionItemService.getRoomItemId();
		Long bedItemId = inspectionItemService.getBedItemId();
		// inspection_check_type "week" widens the duplicate search from the check day to its
		// Monday–Sunday week; other values search that day only.
		String key = SysCache.getParamByKey("inspection_check_type");
		try {
			for(InspectionTemplate template:list){
				//查询当天是否已经检查过
				String startTime = template.getCheckTime();
				String endTime = template.getCheckTime();
				if(key.equals("week")){
					Map<String, String> weekDate = WeekDateUtil.getWeekDate(template.getCheckTime());
					startTime = weekDate.get("mondayDate");
					endTime = weekDate.get("sundayDate");
				}
				// An existing record for the same inspector, room and range is updated instead of
				// inserting a second one.
				List<Inspection> inList = this.baseMapper.queryInspectionByRoomId(template.getUserId(),template.getRoomId(),startTime,endTime);
				Inspection in = new Inspection();
				if(inList.size()>0){
					//修改
					in = inList.get(0);
				}
				//查询当前学年学期
				R<SchoolCalendar> r =iSchoolCalendarClient.getNowSchoolTerm();
				// Year and term are set only when the calendar call returns code 200.
				if(r.getCode()==200){
					in.setSchoolYear(r.getData().getSchoolYear());
					in.setSchoolSemester(r.getData().getSchoolTerm());
				}
				in.setRoomId(template.getRoomId());
				in.setCheckTime(DateUtil.parse(template.getCheckTime(),"yyyy-MM-dd"));
				//检查人员
				in.setCheckUser(template.getUserId());
				in.setCheckRemark(template.getCheckRemark());
				//保存检查主表
				if(saveOrUpdate(in)){
					// The room deduction row for the fixed room item is reused when present, so a
					// re-import overwrites it.
					InspectionRoom ir = inspectionRoomService.getOne(Wrappers.<InspectionRoom>lambdaQuery()
						.eq(InspectionRoom::getInspectionId, in.getId())
						.eq(InspectionRoom::getItemId, roomItemId));
					if (ir == null) {
						ir = new InspectionRoom();
						ir.setInspectionId(in.getId());
						ir.setItemId(roomItemId);
					}
					// The template's room deduction must be an integer string; a parse failure is
					// caught below and the import returns false.
					int deductPointsRoom = Integer.valueOf(template.getDeductPointsRoom());
					in.setDeductPointsRoom(deductPointsRoom);
					ir.setDeductPoints(deductPointsRoom);
					//保存房间扣分项表
					inspectionRoomService.saveOrUpdate(ir);

					// Beds come from the room's current student beds, not from the template.
					List<InspectionBedVO> bedList = iInspectionBedService.queryStuBedByRoomId(template.getRoomId());
					int deductPoints = 0;
					if(bedList.size()>0){
						for (InspectionBedVO bed:bedList) {
							int deductPointsBed = 0;
							// One bed row per inspection and bed, reused on re-import.
							InspectionBed ib= iInspectionBedService.getOne(Wrappers.<InspectionBed>lambdaQuery()
								.eq(InspectionBed::getInspectionId, in.getId())
								.eq(InspectionBed::getBedId, bed.getBedId()));
							if (ib == null) {
								ib = new InspectionBed();
								ib.setInspectionId(in.getId());
							}
							ib.setBedId(bed.getBedId());
							ib.setStudentId(bed.getStudentId());
							ib.setCheckRemark(template.getCheckRemark());
							//保存床位表主表
							if(iInspectionBedService.saveOrUpdate(ib)){
								// One student row per inspection bed, found without an item
								// filter, holding the template's personal deduction.
								InspectionStudent is = iInspectionStudentService.getOne(Wrappers.<InspectionStudent>lambdaQuery()
									.eq(InspectionStudent::getInspectionBedId, ib.getId()));
								if (is == null) {
									is = new InspectionStudent();
									is.setInspectionBedId(ib.getId());
								}
								is.setItemId(bedItemId);
								is.setDeductPoints(Integer.valueOf(template.getDeductPoints()));
								//保存床位扣分项表
								if(iInspectionStudentService.saveOrUpdate(is)){
									// Each bed gets the template's full personal deduction: with 4
									// beds and 2 points, the record's personal total becomes 8.
									deductPointsBed += Integer.valueOf(template.getDeductPoints());
								}
							}
							ib.setDeductPointsBed(deductPointsBed);
							// Bed level uses the room deduction together with this bed's
							// deduction.
							ib.setPointsLevel(iInspectionBedService.getPointsLevel(deductPointsRoom, deductPointsBed));
							//更新床位信息
							iInspectionBedService.saveOrUpdate(ib);
							deductPoints += deductPointsBed;
						}
					}

					// Record totals and level are written once all beds are processed.
					in.setDeductPoints(deductPoints);
					in.setPointsLevel(getPointsLevel(deductPointsRoom,deductPoints));
					//更新主表
					updateById(in);
				}
				// Level is recomputed from the fields now on the record and saved again after the
				// save branch.
				in.setPointsLevel(getPointsLevel(in.getDeductPointsRoom(),in.getDeductPoints()));
				saveOrUpdate(in);

			}
			// Returns true after all rows; any exception stops at the current row and returns
			// false.
			return true;
		} catch (Exception e) {
			return false;
		}

	}

	/**
	 * 检查记录导入（含检查周备注）
	 *
	 * @param list
	 * @param user
	 */
	@Override
	public boolean importJshydxExcel(List<InspectionJshyTemplate> list, BladeUser user) {
		// Same import as importExcel, with the template's check-week remark also stored on the
		// record.
		Long roomItemId = inspectionItemService.getRoomItemId();
		Long bedItemId = inspectionItemService.getBedItemId();
		String key = SysCache.getParamByKey("inspection_check_type");
		try {
			for(InspectionJshyTemplate template:list){
				//查询当天是否已经检查过
				String startTime = template.getCheckTime();
				String endTime = template.getCheckTime();
				if(key.equals("week")){
					Map<String, String> weekDate = WeekDateUtil.getWeekDate(template.getCheckTime());
					startTime = weekDate.get("mondayDate");
					endTime = weekDate.get("sundayDate");
				}
				List<Inspection> inList = this.baseMapper.queryInspectionByRoomId(template.getUserId(),template.getRoomId(),startTime,endTime);
				Inspection in = new Inspection();
				if(inList.size()>0){
					//修改
					in = inList.get(0);
				}
				//查询当前学年学期
				R<SchoolCalendar> r =iSchoolCalendarClient.getNowSchoolTerm();
				if(r.getCode()==200){
					in.setSchoolYear(r.getData().getSchoolYear());
					in.setSchoolSemester(r.getData().getSchoolTerm());
				}
				in.setRoomId(template.getRoomId());
				in.setCheckTime(DateUtil.parse(template.getCheckTime(),"yyyy-MM-dd"));
				//检查人员
				in.setCheckUser(template.getUserId());
				in.setCheckRemark(template.getCheckRemark());
				in.setCheckWeekRemark(template.getCheckWeekRemark());
				//保存检查主表
				if(saveOrUpdate(in)){
					InspectionRoom ir = inspectionRoomService.getOne(Wrappers.<InspectionRoom>lambdaQuery()
						.eq(InspectionRoom::getInspectionId, in.getId())
						.eq(InspectionRoom::getItemId, roomItemId));
					if (ir == null) {
						ir = new InspectionRoom();
						ir.setInspectionId(in.getId());
						ir.setItemId(roomItemId);
					}
					int deductPointsRoom = Integer.valueOf(template.getDeductPointsRoom());
					in.setDeductPointsRoom(deductPointsRoom);
					ir.setDeductPoints(deductPointsRoom);
					//保存房间扣分项表
					inspectionRoomService.saveOrUpdate(ir);

					List<InspectionBedVO> bedList = iInspectionBedService.queryStuBedByRoomId(template.getRoomId());
					int deductPoints = 0;
					if(bedList.size()>0){
						for (InspectionBedVO bed:bedList) {
							int deductPointsBed = 0;
							InspectionBed ib= iInspectionBedService.getOne(Wrappers.<InspectionBed>lambdaQuery()
								.eq(InspectionBed::getInspectionId, in.getId())
								.eq(InspectionBed::getBedId, bed.getBedId()));
							if (ib == null) {
								ib = new InspectionBed();
								ib.setInspectionId(in.getId());
							}
							ib.setBedId(bed.getBedId());
							ib.setStudentId(bed.getStudentId());
							ib.setCheckRemark(template.getCheckRemark());
							//保存床位表主表
							if(iInspectionBedService.saveOrUpdate(ib)){
								InspectionStudent is = iInspectionStudentService.getOne(Wrappers.<InspectionStudent>lambdaQuery()
									.eq(InspectionStudent::getInspectionBedId, ib.getId()));
								if (is == null) {
									is = new InspectionStudent();
									is.setInspectionBedId(ib.getId());
								}
								is.setItemId(bedItemId);
								is.setDeductPoints(Integer.valueOf(template.getDeductPoints()));
								//保存床位扣分项表
								if(iInspectionStudentService.saveOrUpdate(is)){
									deductPointsBed += Integer.valueOf(template.getDeductPoints());
								}
							}
							ib.setDeductPointsBed(deductPointsBed);
							ib.setPointsLevel(iInspectionBedService.getPointsLevel(deductPointsRoom, deductPointsBed));
							//更新床位信息
							iInspectionBedService.saveOrUpdate(ib);
							deductPoints += deductPointsBed;
						}
					}

					in.setDeductPoints(deductPoints);
					in.setPointsLevel(getPointsLevel(deductPointsRoom,deductPoints));
					//更新主表
					updateById(in);
				}
				in.setPointsLevel(getPointsLevel(in.getDeductPointsRoom(),in.getDeductPoints()));
				saveOrUpdate(in);

			}
			return true;
		} catch (Exception e) {
			return false;
		}

	}

	/**
	 * 根据房间id和检查日期查询检查记录
	 *
	 * @param roomId
	 * @param checkTime
	 * @return
	 */
	@Override
	public InspectionVO queryInspectionByCheckTime(Long roomId, String checkTime) {
		// Returns an empty VO when no record exists for the room on that exact date; otherwise
		// only photo, remark, room rows and bed rows are filled, not ids or scores.
		InspectionVO vo = new InspectionVO();
		//根据房间id和检查日期查询检查主表
		Inspection inspection = this.getOne(Wrappers.<Inspection>lambdaQuery()
			.eq(Inspection::getRoomId,roomId)
			.eq(Inspection::getCheckTime,DateUtil.parse(checkTime,"yyyy-MM-dd")));
		//获取当前检查信息
		if(inspection!=null){
			vo.setRoomPhoto(inspection.getRoomPhoto());
			vo.setCheckRemark(inspection.getCheckRemark());
			//查询房间扣分项
			List<InspectionRoomVO> roomList = inspectionRoomService.selectByInspectionId(inspection.getId());
			vo.setInspectionRoom(roomList);
			//查询床位扣分信息
			List<InspectionBedVO> bedList = iInspectionBedService.queryByRoomId(inspection.getId(), null);
			if(bedList!=null){
				bedList.stream().forEach(bed->{
					List<InspectionStudentVO> studentList = iInspectionStudentService.selectByInspectionBedId(bed.getId());
					bed.setInspectionStudent(studentList);
				});
				vo.setInspectionBed(bedList);
			}
		}

		return vo;
	}

	/**
	 * 保存宿舍检查信息
	 *
	 * @param inspection
	 * @return
	 */
	@Override
	public R saveInspection(InspectionVO inspection) {
		//判断该检查人是否为纪检人员
		Inspector inspector = inspectorService.getOne(Wrappers.<Inspector>lambdaQuery()
			.eq(Inspector::getInspector, inspection.getUserId())
			.eq(Inspector::getIsEnabled, "1"));
		// Discipline follow-ups are created only when the saving user is an enabled inspector
		// flagged isDiscipline "1".
		Boolean discipline = false;
		if(inspector != null && "1".equals(inspector.getIsDiscipline())){
			discipline = true;
		}
		// Target record: by id when given, else the first record for the inspector and room in the
		// Monday–Sunday week of checkTime or today, else a new one.
		Inspection in = new Inspection();
		if(inspection!=null&&inspection.getId()!=null){
			in = this.baseMapper.selectOne(Wrappers.<Inspection>lambdaQuery()
				.eq(Inspection::getId, inspection.getId()));
		}else{
			//获取检查人员某一检查时间的检查记录
			Map<String,String> weekDate = new HashMap<>();
			if(Func.isNotEmpty(inspection.getCheckTime())){
				String date = DateUtil.format(inspection.getCheckTime(), "yyyy-MM-dd");
				weekDate = WeekDateUtil.getWeekDate(date);
			}else{
				weekDate = WeekDateUtil.getWeekDate();
			}
			String startTime = weekDate.get("mondayDate");
			String endTime = weekDate.get("sundayDate");
			List<Inspection> list = this.baseMapper.queryInspectionByRoomId(inspection.getUserId(),inspection.getRoomId(),startTime,endTime);
			if(list.size()>0){
				in = list.get(0);
			}
		}

		// Year and term come from the mapper's school calendar, not from the calendar client used
		// elsewhere.
		SchoolCalendar sc = baseMapper.querySchoolCalendar();
		if(sc!=null){
			in.setSchoolYear(sc.getSchoolYear());
			in.setSchoolSemester(sc.getSchoolTerm());
		}
		//检查人员
		in.setCheckUser(inspection.getUserId());
		//当前时间
		if(Func.isNotEmpty(inspection.getCheckTime())){
			// checkTime falls back to the current time when not given.
			in.setCheckTime(inspection.getCheckTime());
		}else{
			in.setCheckTime(DateUtil.now());
		}
		in.setRoomPhoto(inspection.getRoomPhoto());
		in.setRoomVideo(inspection.getRoomVideo());
		in.setRoomId(inspection.getRoomId());
		in.setCheckRemark(inspection.getCheckRemark());
		in.setCheckWeekRemark(inspection.getCheckWeekRemark());
		in.setRemark(inspection.getRemark());
		// dormOrPersonalCheck: null becomes 0; 1 drops submitted bed details and stores student
		// deductions as 0; 2 drops submitted room items and stores room deductions as 0.
		if(inspection.getDormOrPersonalCheck()==null){
			in.setDormOrPersonalCheck(0);
		}else{
			in.setDormOrPersonalCheck(inspection.getDormOrPersonalCheck());
		}

		//保存检查主表
		if(saveOrUpdate(in)){

			// Submitted room items are merged into the full configured room item list by itemId,
			// so each configured item gets a row even when it was not submitted.
			List<InspectionRoomVO> inspectionRoom = inspection.getInspectionRoom();
			List<InspectionRoomVO> roomList = inspectionItemService.queryRoomItemList();
			if(in.getDormOrPersonalCheck()==2){
				inspectionRoom = new ArrayList<>();
			}
			for (InspectionRoomVO item:roomList) {
				for(InspectionRoomVO room:inspectionRoom){
					if(item.getItemId().equals(room.getItemId())){
						// Security items take the submitted violation flag; other items take the
						// submitted deduction.
						if("1".equals(item.getIsSecurity())){	//安全卫生检查
							item.setIsViolate(room.getIsViolate());
						}else{//其他检查
							item.setDeductPoints(room.getDeductPoints());
						}

					}
				}
			}
			int deductPointsRoom = 0;
			if(roomList.size()>0){
				for (InspectionRoomVO room:roomList) {
					// One row per inspection and item, reused on update.
					InspectionRoom ir = inspectionRoomService.getOne(Wrappers.<InspectionRoom>lambdaQuery()
						.eq(InspectionRoom::getInspectionId, in.getId())
						.eq(InspectionRoom::getItemId, room.getItemId()));
					if (ir == null) {
						ir = new InspectionRoom();
						ir.setInspectionId(in.getId());
						ir.setItemId(room.getItemId());
					}
					// Mode 2 stores 0 in the row.
					if(in.getDormOrPersonalCheck()==2){
						ir.setDeductPoints(0);
					}else{
						ir.setDeductPoints(room.getDeductPoints());
					}
					// A discipline follow-up is saved before the row when the item is a discipline
					// item, the inspector is a discipline inspector and the deduction is above
					// zero.
					ir.setIsViolate(room.getIsViolate());
					//存在违纪操作，先保存纪检整改
					if("1".equals(room.getIsDiscipline())&&discipline&&room.getDeductPoints()>0){
						disciplineRoomService.saveByInspectionRoom(in,ir);
					}
					//保存房间扣分项表
					if(inspectionRoomService.saveOrUpdate(ir)){
						// The sum adds the item's deduction from the merged list after the row
						// saves successfully.
						deductPointsRoom += room.getDeductPoints();
					}
				}
			}

			// Room deduction is capped at 100.
			if(deductPointsRoom > 100){
				deductPointsRoom = 100;
			}
			// When items add up to 0 but a positive overall deductPoints was submitted, that
			// figure becomes the room deduction: items 0 and submitted 15 give 15.
			if(inspection.getDeductPoints()!=null&&inspection.getDeductPoints()>0&&deductPointsRoom==0){
				in.setDeductPointsRoom(inspection.getDeductPoints());
				deductPointsRoom = inspection.getDeductPoints();
			}else{
				in.setDeductPointsRoom(deductPointsRoom);
			}

			// Beds are the room's current student beds; submitted beds are matched to them by
			// bedId, and submitted beds not in this list are ignored.
			List<InspectionBedVO> bedList = iInspectionBedService.queryStuBedByRoomId(inspection.getRoomId());
			List<InspectionBedVO> inspectionBed = inspection.getInspectionBed();
			if(in.getDormOrPersonalCheck()==1){
				inspectionBed = new ArrayList<>();
			}
			for (InspectionBedVO stu:bedList) {
				for(InspectionBedVO bed:inspectionBed){
					if(stu.getBedId().equals(bed.getBedId())){
						stu.setBedPhoto(bed.getBedPhoto());
						stu.setBedVideo(bed.getBedVideo());
						stu.setCheckRemark(bed.getCheckRemark());
						stu.setInspectionStudent(bed.getInspectionStudent());
					}
				}
			}
			// Each current bed gets an InspectionBed row, reused by inspection id and bed id.
			if(bedList.size()>0){
				for (InspectionBedVO bed:bedList) {
					int deductPointsBed = 0;
					InspectionBed ib= iInspectionBedService.getOne(Wrappers.<InspectionBed>lambdaQuery()
						.eq(InspectionBed::getInspectionId, in.getId())
						.eq(InspectionBed::getBedId, bed.getBedId()));
					if (ib == null) {
						ib = new InspectionBed();
						ib.setInspectionId(in.getId());
						ib.setBedId(bed.getBedId());
					}
					// The student id comes from the bed list or, when absent there, from the
					// Studentbed assignment of that bed; with neither, the row keeps the student
					// id it already had.
					if(bed.getStudentId()==null){
						Studentbed sb = studentbedService.getOne(Wrappers.<Studentbed>lambdaQuery()
							.eq(Studentbed::getBedId, bed.getBedId()));
						if(sb!=null){
							ib.setStudentId(sb.getStudentId());
						}
					}else{
						ib.setStudentId(bed.getStudentId());
					}

					ib.setBedPhoto(bed.getBedPhoto());
					ib.setBedVideo(bed.getBedVideo());
					ib.setCheckRemark(bed.getCheckRemark());
					//保存床位表主表
					if(iInspectionBedService.saveOrUpdate(ib)){
						// Each configured bed item is merged with this bed's submitted deductions
						// by itemId and saved as its own row.
						List<InspectionStudentVO> inspectionStudent = bed.getInspectionStudent();
						List<InspectionStudentVO> stuList = inspectionItemService.queryBedItemList();
						for (InspectionStudentVO item:stuList) {
							if(inspectionStudent!=null&&inspectionStudent.size()>0){
								for(InspectionStudentVO stu:inspectionStudent){
									if(item.getItemId().equals(stu.getItemId())){
										item.setDeductPoints(stu.getDeductPoints());
									}
								}
							}
						}
						if(stuList.size()>0){
							for(InspectionStudentVO stu:stuList){
								InspectionStudent is = iInspectionStudentService.getOne(Wrappers.<InspectionStudent>lambdaQuery()
									.eq(InspectionStudent::getInspectionBedId, ib.getId())
									.eq(InspectionStudent::getItemId, stu.getItemId()));
								if (is == null) {
									is = new InspectionStudent();
									is.setInspectionBedId(ib.getId());
									is.setItemId(stu.getItemId());
								}
								// Mode 1 stores 0 for student deductions.
								if(in.getDormOrPersonalCheck()==1){
									is.setDeductPoints(0);
								}else{
									is.setDeductPoints(stu.getDeductPoints());
								}
								//存在违纪操作，先保存纪检整改
								if("1".equals(stu.getIsDiscipline())&&discipline&&stu.getDeductPoints()>0){
									// Same discipline rule as for room items, keyed by the item
									// id.
									disciplineRoomService.saveByInspectionBed(in,ib,is.getItemId());
								}
								//保存床位扣分项表
								if(iInspectionStudentService.saveOrUpdate(is)){
									// Adds the item's deduction after a successful save.
									deductPointsBed += stu.getDeductPoints();
								}
							}
						}
					}

					// Per-bed deduction is capped at 100 before the bed level is computed.
					if (deductPointsBed > 100){
						deductPointsBed = 100;
					}
					//设置个人的扣分
					ib.setDeductPointsBed(deductPointsBed);
					//设置个人的等级
					ib.setPointsLevel(iInspectionBedService.getPointsLevel(deductPointsRoom, deductPointsBed));
					//更新床位信息
					iInspectionBedService.saveOrUpdate(ib);
				}
			}
			//统计个人扣分
			int deductPoints = baseMapper.queryDeductPoints(in.getId());
			// The personal total is read back from the database for the whole record and capped at
			// 100.
			if(deductPoints > 100){
				deductPoints = 100;
			}

			//检查方式为2时，个人扣分按提交的床位数平均
			if(in.getDormOrPersonalCheck()==2){
				// Mode 2 divides by the number of submitted beds with integer division: 30 points
				// over 4 beds gives 7.
				if(inspection.getInspectionBed()!=null&&!inspection.getInspectionBed().isEmpty()){
					in.setDeductPoints(deductPoints/inspection.getInspectionBed().size());
				}else{
					in.setDeductPoints(deductPoints);
				}
			}else{
				in.setDeductPoints(deductPoints);
			}
			// Level uses the room deduction computed above, including the submitted fallback, and
			// the personal figure just set.
			in.setPointsLevel(getPointsLevel(deductPointsRoom,in.getDeductPoints()));
			return R.status(updateById(in));
		}
		return R.status(false);
	}

	/**
	 * 查询宿舍记录明细
	 *
	 * @param inspectionId 检查id
	 * @param inspectionBedId 床位检查id
	 * @return
	 */
	@Override
	public InspectionVO getBedDetail(Long inspectionId, Long inspectionBedId) {
		InspectionVO vo = baseMapper.queryInspectionVO(inspectionId);
		if(vo!=null){
			// The score here is the personal score from the bed service, not getRoomScore.
			int personalScore = iInspectionBedService.getPersonalScore(vo.getDeductPointsRoom(), vo.getDeductPoints());
			vo.setScore(personalScore);
			List<InspectionRoomVO> roomList = inspectionRoomService.selectByInspectionId(inspectionId);
			vo.setInspectionRoom(roomList);
			// Bed rows are narrowed to the given inspectionBedId.
			List<InspectionBedVO> bedList = iInspectionBedService.queryByRoomId(inspectionId, inspectionBedId);
			if(bedList!=null){
				bedList.stream().forEach(bed->{
					List<InspectionStudentVO> studentList = iInspectionStudentService.selectByInspectionBedId(bed.getId());
					bed.setInspectionStudent(studentList);
				});
				vo.setInspectionBed(bedList);
			}
		}
		return vo;
	}

	@Override
	public List<InspectionExportTemplate> exportExcelByQuery(InspectionVO inspection) {
		// Trims the VO's string fields before the LIKE patterns are built.
		BeanAttributeValueTrimUtils.trim(inspection);
		if(StrUtil.isNotBlank(inspection.getQueryKey())) {
			inspection.setQueryKey("%"+inspection.getQueryKey()+"%");
		}
		if(StrUtil.isNotBlank(inspection.getCheckUserName())) {
			inspection.setCheckUserName("%"+inspection.getCheckUserName()+"%");
		}
		if(StrUtil.isNotBlank(inspection.getItems())) {
			List<String> stringList = new ArrayList<>();
			String[] arr = inspection.getItems().split(",");
			for (int i = 0; i < arr.length; i++) {
				stringList.add("%"+arr[i]+"%");
			}
			inspection.setItemList(stringList);
		}
		// Role scope SQL as in selectInspectionPage.
		String sql = dormRoleService.getRoleRooms();
		if(StrUtil.isNotBlank(sql)){
			inspection.setSql(sql);
		}
		List<InspectionExportTemplate> list =  baseMapper.exportExcelByQuery(inspection);
		//导出时计算宿舍总分
		list.forEach(vo -> {
			// Template deduction fields are strings and must hold integers for parseInt.
			int deductPointsRoom = Integer.parseInt(vo.getDeductPointsRoom());
			int deductPoints = Integer.parseInt(vo.getDeductPoints());
			int score = getRoomScore(deductPointsRoom,deductPoints);
			vo.setScore(String.valueOf(score));
		});
		return list;
	}

	/**
	 * 导出
	 *
	 * @param inspection
	 * @return
	 */
	@Override
	public List<InspectionExportXjykdxTemplate> exportXjykdxExcelByQuery(InspectionVO inspection) {
		BeanAttributeValueTrimUtils.trim(inspection);
		if(StrUtil.isNotBlank(inspection.getQueryKey())) {
			inspection.setQueryKey("%"+inspection.getQueryKey()+"%");
		}
		if(StrUtil.isNotBlank(inspection.getCheckUserName())) {
			inspection.setCheckUserName("%"+inspection.getCheckUserName()+"%");
		}
		if(StrUtil.isNotBlank(inspection.getItems())) {
			List<String> stringList = new ArrayList<>();
			String[] arr = inspection.getItems().split(",");
			for (int i = 0; i < arr.length; i++) {
				stringList.add("%"+arr[i]+"%");
			}
			inspection.setItemList(stringList);
		}
		// Security fragment built as in selectInspectionPage for the mapper's security columns.
		StringBuffer sqlSec = new StringBuffer();
		//安全检查
		List<InspectionItem> itemSecList = inspectionItemService.querySecurityTitleList();
		if(itemSecList!=null&&itemSecList.size()>0){
			sqlSec = splitSecSql(itemSecList);
		}
		String sql = dormRoleService.getRoleRooms();
		if(StrUtil.isNotBlank(sql)){
			inspection.setSql(sql);
		}
		//获取当前日期的上周周日和当前周周六
		Map<String, String> resultMap =  WeekDateUtil.isDuringFirstWeek(WeekDateUtil.getLastSunday(),WeekDateUtil.getNowSaturday());
		//获取上周的周日和这周的周六
		inspection.setStartTime(resultMap.get("startTime"));
		// The period is fixed to last Sunday through this Saturday after isDuringFirstWeek,
		// replacing any start or end time the caller set.
		inspection.setEndTime(resultMap.get("endTime"));
		List<InspectionExportXjykdxTemplate> list =  baseMapper.exportXjykdxExcelByQuery(inspection,sqlSec.toString());
		return list;
	}

	/**
	 * 导出
	 *
	 * @param inspection
	 * @return
	 */
	@Override
	public List<JshydxInspectionExportTemplate> exportJshydxExcelByQuery(InspectionVO inspection) {
		// Same filters and scoring as exportExcelByQuery, through the Jshydx mapper query.
		BeanAttributeValueTrimUtils.trim(inspection);
		if(StrUtil.isNotBlank(inspection.getQueryKey())) {
			inspection.setQueryKey("%"+inspection.getQueryKey()+"%");
		}
		if(StrUtil.isNotBlank(inspection.getCheckUserName())) {
			inspection.setCheckUserName("%"+inspection.getCheckUserName()+"%");
		}
		if(StrUtil.isNotBlank(inspection.getItems())) {
			List<String> stringList = new ArrayList<>();
			String[] arr = inspection.getItems().split(",");
			for (int i = 0; i < arr.length; i++) {
				stringList.add("%"+arr[i]+"%");
			}
			inspection.setItemList(stringList);
		}
		String sql = dormRoleService.getRoleRooms();
		if(StrUtil.isNotBlank(sql)){
			inspection.setSql(sql);
		}
		List<JshydxInspectionExportTemplate> list =  baseMapper.exportJshydxExcelByQuery(inspection);
		//导出时计算宿舍总分
		list.forEach(vo -> {
			int deductPointsRoom = Integer.parseInt(vo.getDeductPointsRoom());
			int deductPoints = Integer.parseInt(vo.getDeductPoints());
			int score = getRoomScore(deductPointsRoom,deductPoints);
			vo.setScore(String.valueOf(score));
		});
		return list;
	}

	/**
	 * 获取某一宿舍、某一天的宿舍检查记录
	 *
	 * @param roomId
	 * @param checkTime
	 * @param stuId
	 * @return
	 */
	@Override
	public InspectionVO getOwnInspection(Long roomId, String checkTime,Long stuId) {
		// Returns an empty VO when no record exists; otherwise bed rows are limited to beds held
		// by stuId, which must not be null since equals is called on it.
		InspectionVO vo = new InspectionVO();
		//根据房间id和检查日期查询检查主表
		Inspection inspection = baseMapper.queryInspectionByCheckTime(roomId,checkTime);
		//获取当前检查信息
		if(inspection!=null){
			vo.setRoomPhoto(inspection.getRoomPhoto());
			vo.setCheckRemark(inspection.getCheckRemark());
			vo.setDeductPoints(inspection.getDeductPoints());
			vo.setDeductPointsRoom(inspection.getDeductPointsRoom());
			vo.setCheckTime(inspection.getCheckTime());
			// checkMonth holds the full yyyy-MM-dd date here, and the term week is derived from
			// it.
			String checkDate = DateUtil.format(inspection.getCheckTime(), "yyyy-MM-dd");
			vo.setCheckMonth(checkDate);
			R<SchoolCalendar> nowSchoolTerm = schoolCalendarClient.getNowSchoolTerm();

			int schoolCalendarWeekNum = WeekDateUtil.getSchoolCalendarWeekNum(nowSchoolTerm.getData(), checkDate);
			vo.setCheckWeek(String.valueOf(schoolCalendarWeekNum));
			//查询房间扣分项
			List<InspectionRoomVO> roomList = inspectionRoomService.selectByInspectionId(inspection.getId());
			vo.setInspectionRoom(roomList);
			//查询床位扣分信息
			List<InspectionBedVO> bedList = iInspectionBedService.queryByRoomId(inspection.getId(), null);
			List<InspectionBedVO> list = new ArrayList<>();
			if(bedList!=null){
				bedList.stream().forEach(bed->{
					if(stuId.equals(bed.getStudentId())){
						List<InspectionStudentVO> studentList = iInspectionStudentService.selectByInspectionBedId(bed.getId());
						bed.setInspectionStudent(studentList);
						list.add(bed);
					}
				});
				vo.setInspectionBed(list);
			}
		}

		return vo;
	}

	/**
	 * Maps the room score to a grade key: 100 gives "1", 0 gives "5", and other scores take the
	 * key of the dorm_inspection_grade entry whose "min,max" value holds them, min inclusive and
	 * max exclusive. With an entry "80,90", 85 matches and 90 does not. When several entries
	 * match, the last one wins; none gives "".
	 */
	private String getPointsLevel(int deductPointsRoom,int deductPoints){
		int score = getRoomScore(deductPointsRoom,deductPoints);
		if(score<0){
			score=0;
		}
		if(score == 100){
			return "1";
		}
		if(score == 0){
			return "5";
		}
		//按字典中的分数段获取检查结果
		List<DictBiz> bizList = DictBizCache.getList("dorm_inspection_grade");
		String key = "";
		for (DictBiz biz:bizList) {
			int minScore = Integer.valueOf(biz.getDictValue().split(",")[0]);
			int maxScore = Integer.valueOf(biz.getDictValue().split(",")[1]);
			if(score >= minScore && score < maxScore){
				key = biz.getDictKey();
			}
		}
		return key;
	}

	/**
	 * 宿舍督导检查报告
	 *
	 * @param startTime
	 * @param endTime
	 * @param areaId
	 * @return
	 */
	@Override
	public List<InspectionReportVO> checkReport(String startTime, String endTime, Long areaId) {
		// One row per building from the mapper, carrying room and checked-room counts for the
		// period.
		List<InspectionReportVO> buildingList = baseMapper.queryBuildingList(startTime,endTime,areaId);
		buildingList.stream().forEach(bu->{
			// The label is building-unit when a unit name exists, else the building name alone.
			if(StringUtil.isNotBlank(bu.getUnitName())){
				bu.setBuilding(bu.getBuildingName()+"-"+bu.getUnitName());
			}else{
				bu.setBuilding(bu.getBuildingName());
			}
			List<Map<String,String>> data = new ArrayList<>();
			// Both counts arrive as strings and must parse as integers.
			int rooms = Integer.valueOf(bu.getRooms());
			int checkRooms = Integer.valueOf(bu.getCheckRooms());
			String checkPrecent = "0%";
			String nocheckPrecent = "100%";
			if(checkRooms>0){
				// Values are two-decimal fractions, not percentages: 30 checked of 40 gives "0.75"
				// and "0.25"; with none checked the defaults are the strings "0%" and "100%".
				checkPrecent = String.format("%.2f",(Double.valueOf(checkRooms) / Double.valueOf(rooms)));
				nocheckPrecent = String.format("%.2f",((Double.valueOf(rooms)-Double.valueOf(checkRooms))/ Double.valueOf(rooms)));
			}
			Map<String,String> noCheckMap = new HashMap<>();
			noCheckMap.put("value",String.valueOf(rooms-checkRooms));
			noCheckMap.put("name","\u672a\u68c0\u67e5");
			noCheckMap.put("precent",nocheckPrecent);
			data.add(noCheckMap);
			Map<String,String> checkMap = new HashMap<>();
			checkMap.put("value",String.valueOf(checkRooms));
			checkMap.put("name","\u5df2\u68c0\u67e5");
			checkMap.put("precent",checkPrecent);
			data.add(checkMap);
			bu.setData(data);
			// Teacher names come from getTeacherByBuilding, one query per building.
			bu.setTeacher(getTeacherByBuilding(bu.getBuildingId()));
		});

		return buildingList;
	}

	/**
	 * 根据楼栋查询辅导员老师
	 *
	 * @param buildingId
	 * @return
	 */
	private String getTeacherByBuilding(String buildingId){
		// Builds a comma-joined name list: names A and B give "A,B" once the trailing comma is
		// cut; no teachers give "".
		List<Teacher> list = userBuildingService.getTeacherByBuilding(buildingId);
		String userNames = "";
		for (Teacher tea:list) {
			userNames += tea.getTeacherName()+",";
		}
		if(userNames.length()>0){
			userNames = userNames.substring(0,userNames.length()-1);
		}
		return userNames;
	}

	/**
	 * 获取检查时间
	 *
	 * @return
	 */
	@Override
	public Map<String, String> getCheckTime() {

		Map<String, String> weekDate = WeekDateUtil.getLastWeekDate();
		return weekDate;
	}

	/**
	 * 查询数据excel导出
	 *
	 * @param inspection
	 * @return
	 */
	@Override
	public List<List<String>> queryExcelList(InspectionVO inspection,List<InspectionItem> itemList) {
		// Rows are lists of display strings in a fixed column order: location parts, date,
		// checker, the two deductions, score, level name, then one cell per item.
		List<List<String>> excelList = new ArrayList<>();
		if(StrUtil.isNotBlank(inspection.getQueryKey())) {
			inspection.setQueryKey("%"+inspection.getQueryKey()+"%");
		}
		if(StrUtil.isNotBlank(inspection.getCheckUserName())) {
			inspection.setCheckUserName("%"+inspection.getCheckUserName()+"%");
		}
		if(StrUtil.isNotBlank(inspection.getItems())) {
			List<String> stringList = new ArrayList<>();
			String[] arr = inspection.getItems().split(",");
			for (int i = 0; i < arr.length; i++) {
				stringList.add("%"+arr[i]+"%");
			}
			inspection.setItemList(stringList);
		}

		// itemList comes from the caller and must be the list used for the headers, since it
		// numbers the S and D columns.
		StringBuffer sqlStu = splitStuSql(itemList);
		StringBuffer sqlDorm = splitDormSql(itemList);
		List<Map<String,String>> list =  baseMapper.queryExcelList(inspection,sqlStu.toString(),sqlDorm.toString());
		list.stream().forEach(map->{
			List<String> strList = new ArrayList<>();
			strList.add(String.valueOf(map.get("CAMPUS_NAME")));
			strList.add(String.valueOf(map.get("PARK_NAME")));
			strList.add(String.valueOf(map.get("BUILDING_NAME")));
			// Unit name becomes empty when null; the other cells use String.valueOf, so an absent
			// value appears as the text "null".
			strList.add(String.valueOf(StrUtil.nullToEmpty(map.get("UNIT_NAME"))));
			strList.add(String.valueOf(map.get("FLOOR_NAME")));
			strList.add(String.valueOf(map.get("ROOM_NAME")));
			strList.add(String.valueOf(map.get("CHECK_TIME")));
			strList.add(String.valueOf(map.get("CHECKUSERNAME")));
			strList.add(String.valueOf(map.get("DEDUCT_POINTS_ROOM")));
			strList.add(String.valueOf(map.get("DEDUCT_POINTS")));
			int deductPointsRoom = Integer.parseInt(String.valueOf(map.get("DEDUCT_POINTS_ROOM")));
			int deductPoints = Integer.parseInt(String.valueOf(map.get("DEDUCT_POINTS")));
			int score = getRoomScore(deductPointsRoom,deductPoints);
			strList.add(String.valueOf(score));
			strList.add(String.valueOf(map.get("POINTS_LEVEL_NAME")));
			int stuSort = 0;
			int dormSort = 0;
			// Item cells follow itemList order, interleaving S and D columns as the items come;
			// the counters match the numbering of splitStuSql and splitDormSql.
			for (InspectionItem item : itemList) {
				if(item.getItemTarget().equals("2")){
					String sign = "S"+String.valueOf(stuSort);
					strList.add(String.valueOf(map.get(sign)));
					stuSort++;
				}
				if(item.getItemTarget().equals("1")){
					String sign = "D"+String.valueOf(dormSort);
					strList.add(String.valueOf(map.get(sign)));
					dormSort++;
				}
			}
			excelList.add(strList);
		});
		return excelList;
	}

	/**
	 * 按照楼栋ID查询楼层
	 *
	 * @param buildingId
	 * @return
	 */
	@Override
	public List<Floors> queryFloorList(Long buildingId) {
		return baseMapper.queryFloorList(buildingId);
	}

	/**
	 * Builds a subquery with one summed column per student item (itemTarget "2") plus the
	 * inspection id aliased sid. Items with ids 11 (target 2), 12 (target 1) and 13 (target 2)
	 * give "sum(case when instu.item_id = '11' ...) S0, sum(... '13' ...) S1, inbed.inspection_id
	 * sid", grouped by inspection id over non-deleted bed and student rows.
	 */
	private StringBuffer splitStuSql(List<InspectionItem> itemList){
		StringBuffer sql = new StringBuffer();
		sql.append("select ");
		int stuSort = 0;
		for (InspectionItem item : itemList) {
			if(item.getItemTarget().equals("2")){
				sql.append(" sum(case when instu.item_id = '")
					.append(item.getId()).append("' then deduct_points else 0 end) S")
					.append(String.valueOf(stuSort)).append(", ");
				stuSort++;
			}
		}
		// The id column absorbs the trailing ", " of the last item column, so the select list
		// stays valid with zero items.
		sql.append("inbed.inspection_id sid from dorm_inspection_bed inbed")
			.append(" left join dorm_inspection_student instu on inbed.id = instu.inspection_bed_id and instu.is_deleted = 0")
			.append(" where inbed.is_deleted = 0 group by inbed.inspection_id");
		return sql;
	}

	/**
	 * Same pattern for room items (itemTarget "1") over dorm_inspection_room, producing D0, D1,
	 * ... and the id alias tid.
	 */
	private StringBuffer splitDormSql(List<InspectionItem> itemList){
		StringBuffer sql = new StringBuffer();
		sql.append("select ");
		int dormSort = 0;
		for (InspectionItem item : itemList) {
			if(item.getItemTarget().equals("1")){
				sql.append(" sum(case when item_id = '")
					.append(item.getId()).append("' then deduct_points else 0 end) D")
					.append(String.valueOf(dormSort)).append(", ");
				dormSort++;
			}
		}
		sql.append("inspection_id tid from dorm_inspection_room")
			.append(" where is_deleted = 0   group by inspection_id");
		return sql;
	}
	//安全检查记录
	private StringBuffer splitSecSql(List<InspectionItem> itemList){
		// Sums IS_VIOLATE per security item (isSecurity "1") as SEC0, SEC1, ..., with id alias
		// secid; TO_NUMBER converts the stored flag and must exist in the target database. One
		// violated room row for an item gives that column 1.
		StringBuffer sql = new StringBuffer();
		sql.append("select ");
		int dormSort = 0;
		for (InspectionItem item : itemList) {
			if(item.getIsSecurity().equals("1")){//是否进行安全卫生检查
				sql.append(" sum(case when item_id = '")
					.append(item.getId()).append("' then TO_NUMBER(IS_VIOLATE) else 0 end) SEC")
					.append(String.valueOf(dormSort)).append(", ");
				dormSort++;
			}
		}
		sql.append("inspection_id secid from dorm_inspection_room")
			.append(" where is_deleted = 0   group by inspection_id");
		return sql;
	}

	/**
	 * 自定义制度-导出
	 *
	 * @param inspection
	 * @return
	 */
	@Override
	public List<InspectionZzjmExportTemplate> exportZzjmExcelByQuery(InspectionVO inspection){
		BeanAttributeValueTrimUtils.trim(inspection);
		if(StrUtil.isNotBlank(inspection.getQueryKey())) {
			inspection.setQueryKey("%"+inspection.getQueryKey()+"%");
		}
		if(StrUtil.isNotBlank(inspection.getCheckUserName())) {
			inspection.setCheckUserName("%"+inspection.getCheckUserName()+"%");
		}
		if(StrUtil.isNotBlank(inspection.getItems())) {
			List<String> stringList = new ArrayList<>();
			String[] arr = inspection.getItems().split(",");
			for (int i = 0; i < arr.length; i++) {
				stringList.add("%"+arr[i]+"%");
			}
			inspection.setItemList(stringList);
		}
		// Unlike the other exports, no role scope SQL is applied here.
		List<InspectionZzjmExportTemplate> list = baseMapper.exportZzjmExcelByQuery(inspection);
		// Each exported record gets its department names, one query per record.
		list.forEach(this::fillVO);
		return list;
	}

	/**
	 * Joins the record's department names with commas; a record without an id is left unchanged.
	 */
	private void fillVO(InspectionZzjmExportTemplate template){
		if(template.getId()!=null){
			List<String> list = baseMapper.queryDeptName(template.getId());
			template.setDeptName(String.join(",",list));
		}
	}

	/**
	 * 查询数据excel导出
	 *
	 * @return
	 */
	@Override
	public List<Map> queryInspectionTitle() {
		// Builds the front-end column descriptors (label, prop, width) for selectInspectionPage
		// rows; each prop must match a key in those row maps, such as SCORE, SECURITY_RESULT or
		// S0.
		List<InspectionItem> itemList = inspectionItemService.queryExcelTitleList();
		List<Map> list = new ArrayList<>();
		Map<String, String> map1 = new HashMap<String,String>();
		map1.put("label","\u5bbf\u820d");
		map1.put("prop","ROOMINFONEW");
		map1.put("width","240");
		list.add(map1);
		Map<String, String> map2 = new HashMap<String,String>();
		map2.put("label","\u6821\u533a\u56ed\u533a");
		map2.put("prop","CAMPUSPARKNAME");
		map2.put("width","240");
		list.add(map2);
		//院系
		Map<String, String> mapD = new HashMap<String,String>();
		mapD.put("label","\u5b66\u9662");
		mapD.put("prop","DEPT_NAMES");
		mapD.put("width","200");
		list.add(mapD);
		//班级
		Map<String, String> mapC = new HashMap<String,String>();
		mapC.put("label","\u73ed\u7ea7");
		mapC.put("prop","CLASS_NAMES");
		mapC.put("width","200");
		list.add(mapC);
		//是否显示学制
		String isShowInspectionXz = SysCache.getParamByKey("inspection_show_xz");
		// Optional columns are switched on by system parameters set to "1"; any other value hides
		// them.
		if("1".equals(isShowInspectionXz)){
			Map<String, String> mapXz = new HashMap<String,String>();
			mapXz.put("label","\u5b66\u5236");
			mapXz.put("prop","XZ");
			mapXz.put("width","200");
			list.add(mapXz);
		}
		//是否显示培养层次
		String isShowInspectionPycc = SysCache.getParamByKey("inspection_show_pycc");
		if("1".equals(isShowInspectionPycc)){
			Map<String, String> mapPycc = new HashMap<String,String>();
			mapPycc.put("label","\u57f9\u517b\u5c42\u6b21");
			mapPycc.put("prop","PYCC");
			mapPycc.put("width","200");
			list.add(mapPycc);
		}
		Map<String, String> map3 = new HashMap<String,String>();
		map3.put("label","\u68c0\u67e5\u65e5\u671f");
		map3.put("prop","CHECK_TIME");
		map3.put("width","150");
		list.add(map3);
		Map<String, String> map4 = new HashMap<String,String>();
		map4.put("label","\u68c0\u67e5\u4eba");
		map4.put("prop","CHECKUSERNAME");
		map4.put("width","80");
		list.add(map4);
		//是否显示卫生得分
		String isShowHealthScore = SysCache.getParamByKey("inspection_show_healthScore");
		if("1".equals(isShowHealthScore)){
			Map<String, String> map5 = new HashMap<String,String>();
			map5.put("label","\u536b\u751f\u5f97\u5206");
			map5.put("prop","SCORE");
			map5.put("width","80");
			list.add(map5);
		}
		//是否显示卫生扣分
		String isShowhealthDeductPoints = SysCache.getParamByKey("inspection_show_healthDeductPoints");
		// The room deduction column needs both this switch and inspection_mark_method "2".
		if("1".equals(isShowhealthDeductPoints)){
			String markMethod = SysCache.getParamByKey("inspection_mark_method");
			if("2".equals(markMethod)){
				Map<String, String> map6 = new HashMap<String,String>();
				map6.put("label","\u536b\u751f\u6263\u5206");
				map6.put("prop","DEDUCT_POINTS_ROOM");
				map6.put("width","80");
				list.add(map6);
			}
		}
		// Counts student items whose markType is not "3"; the personal deduction column and the
		// student item group appear only when the count is above zero.
		long studentItemCount = inspectionItemService.count(Wrappers.<InspectionItem>lambdaQuery()
			.eq(InspectionItem::getItemTarget, "2")
			.ne(InspectionItem::getMarkType,"3"));
		if(studentItemCount > 0){
			Map<String, String> map7 = new HashMap<String,String>();
			map7.put("label","\u4e2a\u4eba\u6263\u5206");
			map7.put("prop","DEDUCT_POINTS");
			map7.put("width","80");
			list.add(map7);
		}
		Map<String, String> map8 = new HashMap<String,String>();
		map8.put("label","\u536b\u751f\u68c0\u67e5\u7ed3\u679c");
		map8.put("prop","POINTS_LEVEL_NAME");
		map8.put("width","110");
		list.add(map8);
		// Nested group with children; S numbering counts target "2" items in itemList order, as
		// splitStuSql does.
		if(studentItemCount > 0){
			//个人检查项
			int stuSort = 0;
			Map mapStu = new HashMap<String,String>();
			mapStu.put("label","\u4e2a\u4eba\u68c0\u67e5\u9879");
			mapStu.put("prop","stu");
			List<Map> mapStuList = new ArrayList<>();
			for (InspectionItem item : itemList) {
				if(item.getItemTarget().equals("2")){
					Map<String, String> map = new HashMap<String,String>();
					map.put("label",item.getItemName());
					map.put("prop","S"+stuSort);
					map.put("width","120");
					stuSort++;
					mapStuList.add(map);
				}
			}
			mapStu.put("children",mapStuList);
			list.add(mapStu);
		}
		//是否显示卫生检查项栏目
		String isShowInspectionItems = SysCache.getParamByKey("inspection_show_items");
		// Room item group with D numbering as in splitDormSql.
		if("1".equals(isShowInspectionItems)) {
			//公共检查项
			int dormSort = 0;
			Map mapTea = new HashMap<String, String>();
			mapTea.put("label", "\u536b\u751f\u68c0\u67e5\u9879");
			mapTea.put("prop", "tea");
			List<Map> mapTeaList = new ArrayList<>();
			for (InspectionItem item : itemList) {
				if (item.getItemTarget().equals("1")) {
					Map<String, String> map = new HashMap<String, String>();
					map.put("label", item.getItemName());
					map.put("prop", "D" + dormSort);
					map.put("width", "120");
					dormSort++;
					mapTeaList.add(map);
				}
			}
			mapTea.put("children",mapTeaList);
			list.add(mapTea);
		}

		List<InspectionItem> itemSecList = inspectionItemService.querySecurityTitleList();
		if(itemSecList!=null&&itemSecList.size()>0){
			//安全卫生检查结果
			Map<String, String> map9 = new HashMap<String,String>();
			map9.put("label","\u5b89\u5168\u68c0\u67e5\u7ed3\u679c");
			map9.put("prop","SECURITY_RESULT");
			map9.put("width","110");
			list.add(map9);
			int secSort = 0;
			//安全卫生检查项
			Map mapSec = new HashMap<String,String>();
			mapSec.put("label","\u5b89\u5168\u68c0\u67e5\u9879");
			mapSec.put("prop","SECURITY");
			List<Map> mapSecList = new ArrayList<>();
			for (InspectionItem item : itemSecList) {
				// SEC headers count items that are both target "1" and security "1".
				if(item.getItemTarget().equals("1")&&"1".equals(item.getIsSecurity())){
					Map<String, String> map = new HashMap<String,String>();
					map.put("label",item.getItemName());
					map.put("prop","SEC"+secSort);
					map.put("width","120");
					secSort++;
					mapSecList.add(map);
				}
			}
			mapSec.put("children",mapSecList);
			list.add(mapSec);
		}

		//是否显示备注
		String isShowRemark = SysCache.getParamByKey("inspection_show_remark");
		if("1".equals(isShowRemark)){
			//备注
			Map<String, String> map10 = new HashMap<String,String>();
			map10.put("label","\u5907\u6ce8");
			map10.put("prop","REMARK");
			map10.put("width","200");
			list.add(map10);
		}
		//是否显示查看是否已检查栏目
		String isShowIsCheck = SysCache.getParamByKey("inspection_show_isCheck");
		if("1".equals(isShowIsCheck)){
			//是否已检查
			Map<String, String> map11 = new HashMap<String,String>();
			map11.put("label","\u662f\u5426\u5df2\u68c0\u67e5");
			map11.put("prop","ISCHECK");
			map11.put("width","200");
			list.add(map11);
		}

		return list;
	}

	/**
	 * 自定义制度导出
	 *
	 * @return
	 */
	@Override
	public List<Map> queryCustomInspectionTitle() {
		// Fixed header set for the custom export, including the check week remark; the student and
		// room item groups are always added, empty when no such items exist.
		List<InspectionItem> itemList = inspectionItemService.queryExcelTitleList();
		List<Map> list = new ArrayList<>();
		Map<String, String> map1 = new HashMap<String,String>();
		map1.put("label","\u5bbf\u820d");
		map1.put("prop","ROOMINFONEW");
		map1.put("width","240");
		list.add(map1);
		Map<String, String> map2 = new HashMap<String,String>();
		map2.put("label","\u6821\u533a\u56ed\u533a");
		map2.put("prop","CAMPUSPARKNAME");
		map2.put("width","240");
		list.add(map2);

		Map<String, String> map3 = new HashMap<String,String>();
		map3.put("label","\u68c0\u67e5\u65e5\u671f");
		map3.put("prop","CHECK_TIME");
		map3.put("width","150");
		list.add(map3);
		Map<String, String> map9 = new HashMap<String,String>();
		map9.put("label","\u68c0\u67e5\u5468");
		map9.put("prop","CHECK_WEEK_REMARK");
		map9.put("width","150");
		list.add(map9);
		Map<String, String> map4 = new HashMap<String,String>();
		map4.put("label","\u68c0\u67e5\u4eba");
		map4.put("prop","CHECKUSERNAME");
		map4.put("width","80");
		list.add(map4);

		Map<String, String> map5 = new HashMap<String,String>();
		map5.put("label","\u5bbf\u820d\u5f97\u5206");
		map5.put("prop","SCORE");
		map5.put("width","80");
		list.add(map5);

		// Room deduction column only with inspection_mark_method "2".
		String markMethod = SysCache.getParamByKey("inspection_mark_method");
		if("2".equals(markMethod)){
			Map<String, String> map6 = new HashMap<String,String>();
			map6.put("label","\u516c\u5171\u6263\u5206");
			map6.put("prop","DEDUCT_POINTS_ROOM");
			map6.put("width","80");
			list.add(map6);
		}
		Map<String, String> map7 = new HashMap<String,String>();
		map7.put("label","\u4e2a\u4eba\u6263\u5206");
		map7.put("prop","DEDUCT_POINTS");
		map7.put("width","80");
		list.add(map7);
		Map<String, String> map8 = new HashMap<String,String>();
		map8.put("label","\u68c0\u67e5\u7ed3\u679c");
		map8.put("prop","POINTS_LEVEL_NAME");
		map8.put("width","110");
		list.add(map8);

		//个人检查项
		int stuSort = 0;
		int dormSort = 0;
		Map mapStu = new HashMap<String,String>();
		mapStu.put("label","\u4e2a\u4eba\u6263\u5206\u9879");
		mapStu.put("prop","stu");
		List<Map> mapStuList = new ArrayList<>();
		for (InspectionItem item : itemList) {
			if(item.getItemTarget().equals("2")){
				Map<String, String> map = new HashMap<String,String>();
				map.put("label",item.getItemName());
				map.put("prop","S"+stuSort);
				map.put("width","120");
				stuSort++;
				mapStuList.add(map);
			}
		}
		mapStu.put("children",mapStuList);
		list.add(mapStu);
		//公共检查项
		Map mapTea = new HashMap<String,String>();
		mapTea.put("label","\u516c\u5171\u6253\u5206\u9879");
		mapTea.put("prop","tea");
		List<Map> mapTeaList = new ArrayList<>();
		for (InspectionItem item : itemList) {
			if(item.getItemTarget().equals("1")){
				Map<String, String> map = new HashMap<String,String>();
				map.put("label",item.getItemName());
				map.put("prop","D"+dormSort);
				map.put("width","120");
				dormSort++;
				mapTeaList.add(map);
			}
		}
		mapTea.put("children",mapTeaList);
		list.add(mapTea);

		return list;
	}

	/**
	 * 根据账号获取教师或学生的用户id
	 * @param userNo
	 * @return
	 */
	@Override
	public TeacherStudentDTO getTeacherStudentByAccount(String userNo) {
		// A teacher account wins; the student table is searched only when no teacher matches, and
		// no match leaves userId unset.
		TeacherStudentDTO teacherStudentDTO = new TeacherStudentDTO();
		//查询老师
		Teacher teacher = baseMapper.queryTeacher(userNo);
		if(teacher!=null){
			teacherStudentDTO.setUserId(teacher.getId());
		}else{
			//查询学生
			Student student = baseMapper.queryStudent(userNo);
			if(student!=null){
				teacherStudentDTO.setUserId(student.getId());
			}
		}
		return teacherStudentDTO;
	}

	/**
	 * 获得离线应用楼栋下的楼层和房间信息
	 * @param buildingId
	 * @return
	 */
	@Override
	public List<Map<String, Object>> queryOffLineFloorList(String buildingId) {
		return baseMapper.queryOffLineFloorList(buildingId);
	}

	/**
	 * 查询楼层房间列表
	 * @param floorId
	 * @return
	 */
	@Override
	public List<Map<String, Object>> selectFloorRoomList(String floorId) {
		return baseMapper.selectFloorRoomList(floorId);
	}

	/**
	 * 查询房间床位列表
	 * @param roomId
	 * @return
	 */
	@Override
	public List<Map<String, Object>> selectFloorRoomBedList(String roomId) {
		return baseMapper.selectFloorRoomBedList(roomId);
	}

	/**
	 * 分页查询增加分数
	 *
	 * @param page
	 * @param inspection
	 * @return
	 */
	@Override
	public IPage<InspectionVO> inspectionPage(IPage<InspectionVO> page, InspectionVO inspection) {
		if(StrUtil.isNotBlank(inspection.getQueryKey())) {
			inspection.setQueryKey("%"+inspection.getQueryKey()+"%");
		}
		// The tutorName filter gets LIKE wildcards; on the returned rows tutorName is replaced by
		// the joined tutor list.
		if(StrUtil.isNotBlank(inspection.getTutorName())) {
			inspection.setTutorName("%"+inspection.getTutorName()+"%");
		}
		String rooms = dormRoleService.getRoleRooms();
		if(StrUtil.isNotBlank(rooms)){
			inspection.setSql(rooms);
		}
		List<InspectionVO> list = baseMapper.inspectionPage(page,inspection);
		list.stream().forEach(vo->{
			// The level key is turned into its dorm_inspection_grade display name.
			if(StringUtil.isNotBlank(vo.getPointsLevel())){
				vo.setPointsLevelName(BaseCache.getDictSysAndBiz("dorm_inspection_grade",vo.getPointsLevel()));
			}
			if(vo.getRoomId()!=null){
				// Class and tutor names are joined per room, with two extra queries per row.
				List<String> classList = baseMapper.getClassByRoomId(vo.getRoomId());
				if(classList!=null&&classList.size()>0){
					vo.setClassName(String.join(",",classList));
				}
				List<String> tutorList = baseMapper.getTutorByRoomId(vo.getRoomId());
				if(tutorList!=null&&tutorList.size()>0){
					vo.setTutorName(String.join(",",tutorList));
				}
			}
		});
		return page.setRecords(list);
	}

	/**
	 * Score rules by inspection_mark_method: "1" takes the room figure itself as the score; "2"
	 * subtracts both deductions from 100; any other value leaves 100. Negatives clamp to 0, so
	 * mode 2 with room 60 and personal 50 gives 0, while room 5 and personal 10 gives 85.
	 */
	@Override
	public int getRoomScore(int deductPointsRoom, int deductPoints){
		//1、默认情况下 每次100
		int score = 100;
		String inspectionMarkMethod = SysCache.getParamByKey("inspection_mark_method");
		//2、按100分计算
		if("1".equals(inspectionMarkMethod)&&Func.isNotEmpty(deductPointsRoom)){
			// In mode 1, deductPointsRoom carries the score itself rather than a deduction.
			score = deductPointsRoom;
		}
		//3、默认情况下 扣分 100-deductPointsRoom-deductPoints
		if("2".equals(inspectionMarkMethod)){
			if(Func.isNotEmpty(deductPoints)){
				score = score - deductPoints;
			}
			if(Func.isNotEmpty(deductPointsRoom)){
				//4、公共扣分
				score = score - deductPointsRoom;
			}
		}
		if(score<0){
			score=0;
		}
		return score;
	}

	/**
	 * 查询宿舍、时间为周的排序分布
	 *
	 * @return
	 */
	@Override
	public List<Map<String, String>> queryInspectionWeekScoreTitle(String schoolTermCode) {
		// Header props are roomName, one week prop per term week and avgScore, matching the keys
		// getInspectionWeekScore puts in each row.
		List<Map<String, String>> list = new ArrayList<>();
		Map<String, String> mapRoomName = new HashMap<String,String>();
		mapRoomName.put("prop","roomName");
		mapRoomName.put("label","\u623f\u95f4\u53f7");
		list.add(mapRoomName);
		SchoolCalendar schoolCalendar = new SchoolCalendar();
		// A given term code selects that term; otherwise the current term is used.
		if(StrUtil.isNotBlank(schoolTermCode)){
			R<SchoolCalendar> bySchoolTermCode = schoolCalendarClient.getBySchoolTermCode(schoolTermCode);
			schoolCalendar = bySchoolTermCode.getData();
		}else{
			R<SchoolCalendar> nowSchoolTermR = schoolCalendarClient.getNowSchoolTerm();
			schoolCalendar = nowSchoolTermR.getData();
		}
		List<Map<String, String>> allSchoolCalendarWeek = WeekDateUtil.getAllSchoolCalendarWeek(schoolCalendar);
		allSchoolCalendarWeek.forEach(week->{
			Map<String, String> map = new HashMap<String,String>();
			// Weeknum 3 gives prop "week3" with a label built around the number.
			map.put("prop","week"+week.get("weeknum"));
			map.put("label","\u7b2c"+week.get("weeknum")+"\u5468");
			list.add(map);
		});
		Map<String, String> mapAvgScore = new HashMap<String,String>();
		mapAvgScore.put("prop","avgScore");
		mapAvgScore.put("label","\u5e73\u5747\u5206");
		list.add(mapAvgScore);
		return list;
	}

	@Override
	public IPage<Map<String, Object>> getInspectionWeekScore(IPage<Map<String, Object>> page, InspectionVO inspection) {
		// Period: a term code other than the current one uses that term's start and end; otherwise
		// the current term, with inspection_first_week replacing its start when set.
		R<SchoolCalendar> nowSchoolTermR = schoolCalendarClient.getNowSchoolTerm();
		SchoolCalendar schoolCalendar = nowSchoolTermR.getData();
		//如果存在学年学期 要判断 学年学期是否在当前返回正确 然后设置开始时间 和 结束时间
		if(!StrUtil.isBlank(inspection.getSchoolTermCode())&&!schoolCalendar.getSchoolTermCode().equals(inspection.getSchoolTermCode())){
			R<SchoolCalendar> bySchoolTermCodeR = schoolCalendarClient.getBySchoolTermCode(inspection.getSchoolTermCode());
			schoolCalendar = bySchoolTermCodeR.getData();
			inspection.setStartTime(DateUtil.format(schoolCalendar.getStartTime(),"yyyy-MM-dd"));
			inspection.setEndTime(DateUtil.format(schoolCalendar.getEndTime(),"yyyy-MM-dd"));
		}else{
			String inspectionFirstWeek = SysCache.getParamByKey("inspection_first_week");
			if(StrUtil.isNotBlank(inspectionFirstWeek)){
				inspection.setStartTime(inspectionFirstWeek);
			}else{
				inspection.setStartTime(DateUtil.format(schoolCalendar.getStartTime(),"yyyy-MM-dd"));
			}
			inspection.setEndTime(DateUtil.format(schoolCalendar.getEndTime(),"yyyy-MM-dd"));
		}

		//获取所有宿舍
		//1：获取学校房间表正常的所有房间
		//2：获取自定义制度正常的所有房间
		List<InspectionVO> inspectionRoom =  new ArrayList<>();
		// DORM_INSPECTION_ROOM chooses the room query: "1" rooms from student beds, "2" the
		// inspection room query; any other value leaves the list empty and the page gets no
		// records.
		String inspectionRoomParam = SysCache.getParamByKey("DORM_INSPECTION_ROOM");
		if("1".equals(inspectionRoomParam)){
			inspectionRoom = baseMapper.getStudentBedRoom(page,inspection);
		}
		if("2".equals(inspectionRoomParam)){
			inspectionRoom = baseMapper.getInspectionRoom(page,inspection);
		}

		//按评比方式查询各宿舍每周得分
		List<InspectionRoomWeekVO> inspectionWeekScore = baseMapper.getInspectionWeekScoreWay(inspection);
		// Week scores are grouped by room id for lookup per room.
		Map<Long, List<InspectionRoomWeekVO>> roomWeekMap = inspectionWeekScore.stream()
			.collect(Collectors.groupingBy(InspectionRoomWeekVO::getRoomId));
		//学年学期每周的日期组
		List<Map<String, String>> allSchoolCalendarWeek = WeekDateUtil.getAllSchoolCalendarWeek(schoolCalendar);
		// The remark of the inspection_score_grade entry with the requested key holds "min,max";
		// if several entries share the key, the last one is used.
		String scoreRange = "";
		//分数段查询存在
		if(StrUtil.isNotBlank(inspection.getAvgScoreGrade())){
			//获取分数段
			List<DictBiz> dictBizList = DictBizCache.getList("inspection_score_grade");
			for (DictBiz dictBiz:dictBizList) {
				if(inspection.getAvgScoreGrade().equals(dictBiz.getDictKey())){
					scoreRange = dictBiz.getRemark();
				}
			}
		}
		List<Map<String,Object>> resultList = new ArrayList<>();
		for (InspectionVO room: inspectionRoom) {
			Map<String,Object> map = new HashMap<>();
			map.put("id", room.getRoomId());
			map.put("roomName", room.getRoomName());
			int sum = 0;
			int avg = 0;
			int checkNum = 0;
			List<InspectionRoomWeekVO> inspectionRoomWeekVOS = roomWeekMap.get(room.getRoomId());
			for (Map<String, String> week: allSchoolCalendarWeek) {
				// Each week cell starts as "" and is filled when a score's checkTime falls within
				// the week, bounds inclusive; if two scores fall in one week the later overwrites
				// the cell but both count toward the average.
				map.put("week" + week.get("weeknum"),"");
				if(inspectionRoomWeekVOS!=null&&inspectionRoomWeekVOS.size()>0){
					for(InspectionRoomWeekVO vo :inspectionRoomWeekVOS){
						if(checkTimeIsWeek(week.get("weekStartDate"), week.get("weekEndDate"), vo.getCheckTime())){
							// A sumWay that is non-null and not "2" uses avgScore; null or "2"
							// uses lastScore.
							if(inspection.getSumWay()!=null&&!inspection.getSumWay().equals("2")){
								map.put("week" + week.get("weeknum"),String.valueOf(vo.getAvgScore()));
								sum += vo.getAvgScore();
							}else{
								map.put("week" + week.get("weeknum"),String.valueOf(vo.getLastScore()));
								sum += vo.getLastScore();
							}
							checkNum++;
						}
					}
				}
			}
			if(checkNum>0){
				// sum/checkNum is integer division before Math.round, so 256 over 3 checks gives
				// 85.
				avg = Math.round(sum/checkNum);
			}
			map.put("avgScore",  String.valueOf(avg));

			//设置了分段分数才返回这个值
			if(StrUtil.isNotBlank(inspection.getAvgScoreGrade())){
				// Range bounds are inclusive: "80,89" keeps averages of 80, 85 and 89.
				List<String> list = Func.toStrList(scoreRange);
				int min = Integer.parseInt(list.get(0));
				int max = Integer.parseInt(list.get(1));
				if(min <= avg && max >= avg){
					resultList.add(map);
				}
			}else{
				resultList.add(map);
			}
		}

		return page.setRecords(resultList);
	}

	@Override
	public List<List<String>> getInspectionWeekScoreList(InspectionVO inspection) {

		// List form of getInspectionWeekScore for export: no paging, null scores count as 0, and a
		// blank sumWay, not just a null one, selects lastScore.
		R<SchoolCalendar> nowSchoolTermR = schoolCalendarClient.getNowSchoolTerm();
		SchoolCalendar schoolCalendar = nowSchoolTermR.getData();
		//如果存在学年学期 要判断 学年学期是否在当前返回正确 然后设置开始时间 和 结束时间
		if(!StrUtil.isBlank(inspection.getSchoolTermCode())&&!schoolCalendar.getSchoolTermCode().equals(inspection.getSchoolTermCode())){
			R<SchoolCalendar> bySchoolTermCodeR = schoolCalendarClient.getBySchoolTermCode(inspection.getSchoolTermCode());
			schoolCalendar = bySchoolTermCodeR.getData();
			inspection.setStartTime(DateUtil.format(schoolCalendar.getStartTime(),"yyyy-MM-dd"));
			inspection.setEndTime(DateUtil.format(schoolCalendar.getEndTime(),"yyyy-MM-dd"));
		}else{
			String inspectionFirstWeek = SysCache.getParamByKey("inspection_first_week");
			if(StrUtil.isNotBlank(inspectionFirstWeek)){
				inspection.setStartTime(inspectionFirstWeek);
			}else{
				inspection.setStartTime(DateUtil.format(schoolCalendar.getStartTime(),"yyyy-MM-dd"));
			}
			inspection.setEndTime(DateUtil.format(schoolCalendar.getEndTime(),"yyyy-MM-dd"));

		}

		//获取所有宿舍
		//1：获取学校房间表正常的所有房间
		//2：获取自定义制度正常的所有房间
		List<InspectionVO> inspectionRoom =  new ArrayList<>();
		String inspectionRoomParam = SysCache.getParamByKey("DORM_INSPECTION_ROOM");
		if("1".equals(inspectionRoomParam)){
			inspectionRoom = baseMapper.getStudentBedRoom(null,inspection);
		}
		if("2".equals(inspectionRoomParam)){
			inspectionRoom = baseMapper.getInspectionRoom(null,inspection);
		}

		//按评比方式查询各宿舍每周得分
		List<InspectionRoomWeekVO> inspectionWeekScore = baseMapper.getInspectionWeekScoreWay(inspection);
		Map<Long, List<InspectionRoomWeekVO>> roomWeekMap = inspectionWeekScore.stream()
			.collect(Collectors.groupingBy(InspectionRoomWeekVO::getRoomId));
		//学年学期每周的日期组
		List<Map<String, String>> allSchoolCalendarWeek = WeekDateUtil.getAllSchoolCalendarWeek(schoolCalendar);
		int weekNum = allSchoolCalendarWeek.size();
		String scoreRange = "";
		//分数段查询存在
		if(StrUtil.isNotBlank(inspection.getAvgScoreGrade())){
			//获取分数段
			List<DictBiz> dictBizList = DictBizCache.getList("inspection_score_grade");
			for (DictBiz dictBiz:dictBizList) {
				if(inspection.getAvgScoreGrade().equals(dictBiz.getDictKey())){
					scoreRange = dictBiz.getRemark();
				}
			}
		}
		List<List<String>> resultList = new ArrayList<>();
		for (InspectionVO room: inspectionRoom) {
			List<String> list = new ArrayList<>();
			list.add(room.getRoomName());
			int sum = 0;
			int avg = 0;
			int checkNum = 0;
			List<InspectionRoomWeekVO> inspectionRoomWeekVOS = roomWeekMap.get(room.getRoomId());
			for (Map<String, String> week: allSchoolCalendarWeek) {
				// flag adds an empty cell for weeks without a score, keeping one cell per week.
				boolean flag = false;
				if(inspectionRoomWeekVOS!=null&&inspectionRoomWeekVOS.size()>0){
					for(InspectionRoomWeekVO vo :inspectionRoomWeekVOS){
						if(checkTimeIsWeek(week.get("weekStartDate"), week.get("weekEndDate"), vo.getCheckTime())){
							flag = true;
							int avgScore = vo.getAvgScore()==null?0: vo.getAvgScore();
							int lastScore = vo.getLastScore()==null?0: vo.getLastScore();
							if(!StrUtil.isBlank(inspection.getSumWay())&&!inspection.getSumWay().equals("2")){
								list.add(String.valueOf(avgScore));
								sum += avgScore;
							}else{
								list.add(String.valueOf(lastScore));
								sum += lastScore;
							}
							checkNum++;
						}
					}
				}
				if(!flag){
					list.add("");
				}
			}
			if(checkNum>0){
				avg = Math.round(sum/checkNum);
			}
			list.add(String.valueOf(avg));
			// A row should hold weekNum + 2 cells (name, weeks, average); more means some week
			// matched several scores, each adding a cell, and the row is logged.
			if(list.size()>weekNum+2){
				log.info("======\u623f\u95f4\uff1a"+list.get(0)+"\uff0c\u5b57\u6bb5\u6570\uff1a"+list.size()+"======");
			}
			//设置了分段分数才返回这个值
			if(StrUtil.isNotBlank(inspection.getAvgScoreGrade())){
				List<String> scoreRangeList = Func.toStrList(scoreRange);
				int min = Integer.parseInt(scoreRangeList.get(0));
				int max = Integer.parseInt(scoreRangeList.get(1));
				if(min <= avg && max >= avg){
					resultList.add(list);
				}
			}else{
				resultList.add(list);
			}
		}

		return resultList;
	}

	@Override
	public Map getInspectionHonorRoom() {
		// Result: "honorList" holds today's active honors, and each honor id maps to the room
		// names that earned it.
		Map map  = new HashMap();
		// Today as yyyy-MM-dd, parsed back for the active-range filter start <= today <= end.
		String today = cn.hutool.core.date.DateUtil.today();
		//获取当天可用的荣誉设置
		List<InspectionHonor> honorList = inspectionHonorService.list(Wrappers.<InspectionHonor>lambdaQuery()
			.le(InspectionHonor::getStartTime, DateUtil.parse(today, "yyyy-MM-dd"))
			.ge(InspectionHonor::getEndTime, DateUtil.parse(today, "yyyy-MM-dd")));
		map.put("honorList",honorList);
		//检查方式 天
		String checkType = SysCache.getParamByKey("inspection_check_type");
		// One VO carries the period for the mapper query and is reused for each honor.
		InspectionVO inspectionVO = new InspectionVO();

		for (InspectionHonor inspectionHonor : honorList) {
			//评比频率 1：周；
			if("1".equals(inspectionHonor.getHonorReviewFrequency())){
				// Frequency "1" uses this Monday–Sunday week and "2" the current month.
				Map<String, String> weekDate = WeekDateUtil.getWeekDate(today);
				inspectionVO.setStartTime(weekDate.get("mondayDate"));
				inspectionVO.setEndTime(weekDate.get("sundayDate"));
			}
			//评比频率 2：月；获取本月第一天和本月最后一天
			if("2".equals(inspectionHonor.getHonorReviewFrequency())){
				Map<String, String> monthRange = WeekDateUtil.getMonthRange(today);
				inspectionVO.setStartTime(monthRange.get("startOfMonth"));
				inspectionVO.setEndTime(monthRange.get("endOfMonth"));
			}
			List<InspectionVO> inspectionList = baseMapper.getInspectionList(inspectionVO);
			for (InspectionVO i:inspectionList) {
				// Scores are computed with getRoomScore before the comparisons below.
				int score = getRoomScore(i.getDeductPointsRoom(),i.getDeductPoints());
				i.setScore(score);
			}
			//根据房间维度来分组
			Map<Long, List<InspectionVO>> roomMap = inspectionList.stream().collect(Collectors.groupingBy(InspectionVO::getRoomId));
			// The threshold is compared by honorScoreType: "1" above, "2" equal, "3" below.
			Integer honorScore = inspectionHonor.getHonorScore();
			List<String> roomNameList = new ArrayList<>();
			for (Long roomId:roomMap.keySet()) {
				List<InspectionVO> inspectionVOS = roomMap.get(roomId);
				//允许区间
				if("1".equals(inspectionHonor.getHonorReviewType())){
					// Count mode ("1"): a room qualifies when at least the honor's time limit of
					// checks in the period meet the threshold, e.g. limit 3 with four qualifying
					// checks; its name is added once.
					List<InspectionVO> list = new ArrayList<>();
					//高于
					if("1".equals(inspectionHonor.getHonorScoreType())){
						list=inspectionVOS.stream().filter(e->e.getScore() > honorScore).collect( Collectors.toList() );
					}
					//等于
					if("2".equals(inspectionHonor.getHonorScoreType())){
						list=inspectionVOS.stream().filter(e->e.getScore().intValue() == honorScore.intValue()).collect( Collectors.toList() );
					}
					//低于
					if("3".equals(inspectionHonor.getHonorScoreType())){
						list=inspectionVOS.stream().filter(e->e.getScore() < honorScore).collect( Collectors.toList() );
					}
					if(list!=null&&list.size()>=inspectionHonor.getHonorReviewTimeLimit()){
						roomNameList.add(list.get(0).getRoomName());
					}
				}
				//连续
				if("2".equals(inspectionHonor.getHonorReviewType())){
					// Consecutive mode ("2"): checks sorted by date build a streak that grows when
					// the score meets the threshold and the check follows the previous one by day
					// or week per inspection_check_type; otherwise it resets to 0. Reaching the
					// limit adds the room and stops.
					boolean flag = false;
					int num = 0;
					//按照检查日期 从小到大排序
					List<InspectionVO> sortedList = inspectionVOS.stream().sorted(Comparator.comparing(Inspection::getCheckTime))
						.collect(Collectors.toList());
					// The first check is compared with its own date.
					Date checkTime = sortedList.get(0).getCheckTime();
					for (InspectionVO i:sortedList) {
						if("day".equals(checkType)){
							flag = WeekDateUtil.isContinuation(checkTime, i.getCheckTime());
						}
						if("week".equals(checkType)){
							flag = WeekDateUtil.isWeekContinuation(checkTime, i.getCheckTime());
						}

						if("1".equals(inspectionHonor.getHonorScoreType())){
							if(i.getScore() > honorScore && flag){
								num ++;
							}else{
								num = 0;
							}
							checkTime = i.getCheckTime();
						}
						if("2".equals(inspectionHonor.getHonorScoreType())){
							if(i.getScore().intValue() ==  honorScore.intValue() && flag){
								num ++;
							}else{
								num = 0;
							}
							checkTime = i.getCheckTime();
						}
						if("3".equals(inspectionHonor.getHonorScoreType())){
							if(i.getScore() <  honorScore && flag){
								num ++;
							}else{
								num = 0;
							}
							checkTime = i.getCheckTime();
						}
						if(num>=inspectionHonor.getHonorReviewTimeLimit()){
							roomNameList.add(i.getRoomName());
							break;
						}
					}
				}
			}

			// Keyed by the honor id as a string.
			map.put(inspectionHonor.getId().toString(),roomNameList);
		}
		return map;
	}
	/**
	 * Prints today's date as hutool's today() formats it.
	 */
	public static void main(String[] args) {
		System.out.println(cn.hutool.core.date.DateUtil.today());
	}


	/**
	 * True when the check date lies within the range with both ends inclusive, so a check on the
	 * end date of a week returns true; all three strings are parsed as yyyy-MM-dd.
	 */
	public boolean checkTimeIsWeek(String startDateStr, String endDateStr, String checkDateStr) {
		// 将字符串转换为Date对象
		Date startDate = DateUtil.parse(startDateStr, "yyyy-MM-dd");
		Date endDate = DateUtil.parse(endDateStr, "yyyy-MM-dd");
		Date checkDate = DateUtil.parse(checkDateStr, "yyyy-MM-dd");

		// 检查checkDate是否在startDate和endDate之间
		if (!checkDate.before(startDate) && !checkDate.after(endDate)) {
			return true;
		}
		return false;
	}

}
