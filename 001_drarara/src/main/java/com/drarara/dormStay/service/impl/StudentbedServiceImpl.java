/*
 * Manages student bed records: paged queries, the check-in flow, scheduled auto check-out, and
 * pushing move-in and move-out events to an access-control system and to an external gateway
 * reached through the ICC OAuth client. checkIn is the main path: it calls saveStudentbed,
 * optionally records a ChooseHistory and changes the room's sex, sets the bed state, writes the
 * check-in log and pushes the access record, removes the presort entry, and may sync room cost.
 * Almost every optional step is switched on by a system parameter read from SysCache at call time,
 * so changing a parameter takes effect on the next call. The gateway methods rebuild their client
 * from five cached parameters on every call.
 */
package com.drarara.dormStay.service.impl;
import cn.hutool.core.util.StrUtil;
import cn.hutool.http.HttpUtil;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.parser.Feature;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.dahuatech.hutool.http.Method;
import com.dahuatech.hutool.json.JSONUtil;
import com.dahuatech.icc.exception.ClientException;
import com.dahuatech.icc.oauth.http.DefaultClient;
import com.dahuatech.icc.oauth.http.IClient;
import com.dahuatech.icc.oauth.model.v202010.GeneralRequest;
import com.dahuatech.icc.oauth.model.v202010.GeneralResponse;
import com.drarara.accommodation.service.IDormAccommodationService;
import com.drarara.basedata.entity.Student;
import com.drarara.basedata.feign.IBedClient;
import com.drarara.basedata.feign.IClassTeacherClient;
import com.drarara.basedata.feign.IRoomsClient;
import com.drarara.basedata.feign.IStudentClient;
import com.drarara.basedata.feign.ITeacherClient;
import com.drarara.basedata.vo.RoomsVO;
import com.drarara.custom.service.SxdlItoryService;
import com.drarara.dormDaily.service.IUserBuildingService;
import com.drarara.dormPresort.service.IAutoPresortService;
import com.drarara.dormPresort.service.IGradeddistresService;
import com.drarara.dormStay.entity.ChooseHistory;
import com.drarara.dormStay.entity.Studentbed;
import com.drarara.dormStay.entity.StudentbedCheckin;
import com.drarara.dormStay.feign.NewstudentFeign;
import com.drarara.dormStay.feign.SyncRoomCostCustomClient;
import com.drarara.dormStay.mapper.AdjustDetailMapper;
import com.drarara.dormStay.mapper.DaHuaMapper;
import com.drarara.dormStay.mapper.StudentbedMapper;
import com.drarara.dormStay.service.IChooseHistoryService;
import com.drarara.dormStay.service.IDormRoleService;
import com.drarara.dormStay.service.IStudentOutSchoolService;
import com.drarara.dormStay.service.IStudentbedAdjustmentService;
import com.drarara.dormStay.service.IStudentbedCheckinService;
import com.drarara.dormStay.service.IStudentbedCheckoutService;
import com.drarara.dormStay.service.IStudentbedService;
import com.drarara.dormStay.service.ITemporarySleepoverService;
import com.drarara.dormStay.vo.StudentbedVO;
import com.drarara.thirdpart.feign.IitoryAndOutIdClient;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import lombok.AllArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.springblade.core.cache.utils.CacheUtil;
import org.springblade.core.mp.basic.BasicServiceImpl;
import org.springblade.core.secure.BladeUser;
import org.springblade.core.secure.utils.SecureUtil;
import org.springblade.core.tool.api.R;
import org.springblade.core.tool.utils.DateUtil;
import org.springblade.core.tool.utils.Func;
import org.springblade.core.tool.utils.StringUtil;
import org.springblade.system.cache.SysCache;
import org.springblade.system.entity.Dept;
import org.springblade.system.feign.IDictBizClient;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;
import org.springframework.transaction.support.TransactionSynchronizationManager;

@Slf4j
@Service
@AllArgsConstructor
public class StudentbedServiceImpl extends BasicServiceImpl<StudentbedMapper, Studentbed>
                               implements IStudentbedService {

	/**
	 * Saves the StudentbedCheckin log row built in saveCheckinLog.
	 */
	private IStudentbedCheckinService studentbedCheckinService;
	private IStudentbedCheckoutService studentbedCheckoutService;
	private IStudentbedAdjustmentService studentbedAdjustmentService;

	private IStudentClient studentClient;
	private IRoomsClient roomsClient;
	private IBedClient bedClient;
	private IDictBizClient iDictBizClient;
	private IClassTeacherClient classTeacherClient;
	private ITeacherClient teacherClient;
	private IitoryAndOutIdClient itoryAndOutIdClient;
	private IStudentOutSchoolService studentOutSchoolService;
	private ITemporarySleepoverService temporarySleepoverService;
	private IChooseHistoryService chooseHistoryService;

	private IGradeddistresService gradeddistresService;
	private IAutoPresortService autoPresortService;
	private IUserBuildingService userBuildingService;
	private NewstudentFeign newstudentFeign;
	/**
	 * Used only in checkIn, to sync room cost for the student and bed when WHXX_DORM_COST_OPEN is
	 * "1".
	 */
	private SyncRoomCostCustomClient checkPayCustomClient;
	private IDormRoleService dormRoleService;
	/**
	 * Supplies the gateway's room id for a student number; dahuaCheckIn uses the first row
	 * returned.
	 */
	private DaHuaMapper daHuaMapper;
	private SxdlItoryService sxdlItoryService;

	/**
	 * Receives each saved check-in log when DORM_ACCOMMODATION_OPEN is "1".
	 */
	private IDormAccommodationService dormAccommodationService;
	private AdjustDetailMapper adjustDetailMapper;

	/**
	 * Widens a department filter to the department plus its children from SysCache, then wraps the
	 * query key for a LIKE match. For example, deptId 10 with children 11 and 12 gives deptIds
	 * [11, 12, 10], and key "Li" becomes "%Li%". The passed VO is changed in place, so reusing the
	 * same object wraps the key again.
	 */
	@Override
	public IPage<StudentbedVO> selectStudentbedPage(IPage<StudentbedVO> page, StudentbedVO studentbed) {
		List<Long> deptIds = new ArrayList<>();
		if(studentbed.getDeptId()!=null){
			List<Dept> deptChild = SysCache.getDeptChild(studentbed.getDeptId());
			// With no children, deptIds stays the fresh empty list, so the filter holds only the
			// department itself.
			if(deptChild!=null && deptChild.size()>0){
				deptIds = deptChild.stream().map(dept -> dept.getId()).collect(Collectors.toList());
			}
			// The parent is appended after the children, so it is always in the list, even when it
			// has no children.
			deptIds.add(studentbed.getDeptId());
			studentbed.setDeptIds(deptIds);
		}
		if (StrUtil.isNotBlank(studentbed.getQueryKey())) {
			studentbed.setQueryKey("%" + studentbed.getQueryKey() + "%");
		}
		List<StudentbedVO> resList = baseMapper.selectStudentbedPage(page, studentbed);
		return page.setRecords(resList);
	}

	/**
	 * Same department expansion and key wrapping as selectStudentbedPage; only the mapper query
	 * differs.
	 */
	@Override
	public IPage<StudentbedVO> selectStudentbedNewPage(IPage<StudentbedVO> page, StudentbedVO studentbed) {
		List<Long> deptIds = new ArrayList<>();
		if(studentbed.getDeptId()!=null){
			List<Dept> deptChild = SysCache.getDeptChild(studentbed.getDeptId());
			if(deptChild!=null && deptChild.size()>0){
				deptIds = deptChild.stream().map(dept -> dept.getId()).collect(Collectors.toList());
			}
			deptIds.add(studentbed.getDeptId());
			studentbed.setDeptIds(deptIds);
		}
		if (StrUtil.isNotBlank(studentbed.getQueryKey())) {
			studentbed.setQueryKey("%" + studentbed.getQueryKey() + "%");
		}
		List<StudentbedVO> resList = baseMapper.selectStudentbedNewPage(page, studentbed);
		return page.setRecords(resList);
	}

	/**
	 * No department expansion here; only the query key is wrapped in % for a LIKE match.
	 */
	@Override
	public IPage<StudentbedVO> selectAdjustPage(IPage<StudentbedVO> page, StudentbedVO studentbed) {
		if (StrUtil.isNotBlank(studentbed.getQueryKey())) {
			studentbed.setQueryKey("%" + studentbed.getQueryKey() + "%");
		}
		return page.setRecords(baseMapper.selectAdjustPage(page, studentbed));
	}

	/**
	 * Returns R.success only when saveStudentbed reports true and no later step throws. A false
	 * result returns a failure without rolling back to the savepoint, because only the catch block
	 * does that.
	 */
	@Override
	@Transactional
	public R checkIn(Long studentId, Long bedId, String bedState, BladeUser user, String isOpen1, String realTime, String checkinType, String checkInReason) {
		// Every exception is caught and turned into a failure result; the steps this check-in
		// already wrote are then rolled back to the savepoint taken here.
		Object savepoint = TransactionSynchronizationManager.isActualTransactionActive() ? TransactionAspectSupport.currentTransactionStatus().createSavepoint() : null;
		try {
			ChooseHistory his = new ChooseHistory();
			Boolean ok = saveStudentbed(studentId, bedId, bedState, user, realTime, checkinType);
			if (ok) {
				// Only bed states "2", "21" and "22" record a ChooseHistory. The history's id is
				// read later and passed to deletePresortBed.
				if ("2".equals(bedState) || "21".equals(bedState) || "22".equals(bedState)) {
					his.setBedId(bedId);
					his.setStudentId(studentId);
					chooseHistoryService.save(his);
				}
				// When the parameter is "1", changeRoomSex runs before the bed is marked occupied.
				String changeRoomSex = SysCache.getParamByKey("CHANGE_ROOM_SEX_OPEN");
				if ("1".equals(changeRoomSex)) {
					changeRoomSex(studentId, bedId);
				}

				//更新床位状态为已入住
				baseMapper.changeState(bedId, "1");

				//保存入住日志信息
				saveCheckinLog(studentId, bedId, user, realTime, checkinType,checkInReason);
				// ioflag "1" marks a move-in for the access-control and gateway pushes.
				saveItoryAndOutId(studentId, bedId, "1");

				deletePresortBed(bedId, his.getId());

				// Cost sync runs only when the parameter is exactly "1"; a blank or any other
				// value skips it.
				String syncOpen = SysCache.getParamByKey("WHXX_DORM_COST_OPEN");
				if(StrUtil.isNotBlank(syncOpen)){
					if("1".equals(syncOpen)){
						checkPayCustomClient.syncRoomCost(String.valueOf(studentId),String.valueOf(bedId));
					}
				}
				return R.success("入住成功");
			} else {
				return R.fail("入住异常，请刷新页面后重新选择");
			}
		} catch (Exception e) {
			System.out.println("---------------" + e.toString());
			if (savepoint != null) {
				TransactionAspectSupport.currentTransactionStatus().rollbackToSavepoint(savepoint);
			}
			return R.fail("入住异常，请刷新页面后重新选择");
		}
	}

	/**
	 * A non-null room from checkFreeRoom clears the cached room and bed data before the room's sex
	 * is changed from the student. Clearing first keeps later cache reads from serving the old
	 * sex.
	 */
	public void changeRoomSex(Long studentId, Long bedId) {
		RoomsVO room = baseMapper.checkFreeRoom(bedId);
		if (room != null) {
			CacheUtil.clear("basedata:room");
			CacheUtil.clear("basedata:bed");
			baseMapper.changeRoomSex(studentId, room.getId());
		}
	}

	@Override
	public boolean isEmptyRoom(Long roomId) {
		RoomsVO room = baseMapper.isEmptyRoom(roomId);
		if (room != null) {
			return true;
		}
		return false;
	}

	@Override
	public void syncCheckOutStu(String tenantId) {
		String open = SysCache.getParamByKey("DORM_AUTO_CHECKOUT");
		if (StringUtil.isNotBlank(open) && !"0".equals(open)) {
			String studentIds = "";
			List<String> list = Func.toStrList(open);
			List<Long> stuList = baseMapper.queryStuByState(list);
			if (stuList != null && stuList.size() > 0) {
				for (Long id : stuList) {
					studentIds += String.valueOf(id) + ",";
				}

				if (StringUtil.isNotBlank(studentIds)) {
					// Removes the trailing comma left by the loop; the list is non-empty here, so
					// at least one comma exists.
					studentIds = studentIds.substring(0, studentIds.length() - 1);
					checkOut(studentIds, "90", null, SecureUtil.getUser(), null);
				}
			}
		}
	}

	@Transactional
	public void saveCheckinLog(Long studentId, Long bedId, BladeUser user, String realTime, String checkinType,String checkInReason) {
		StudentbedCheckin studentbedCheckin = new StudentbedCheckin();
		studentbedCheckin.setStudentId(studentId);
		studentbedCheckin.setBedId(bedId);

		if(user!=null) {
			studentbedCheckin.setCreateUser(user.getUserId());
		}
		studentbedCheckin.setCreateTime(DateUtil.now());
		studentbedCheckin.setRecallStatus("0");
		studentbedCheckin.setCheckinType(checkinType);
		studentbedCheckin.setCheckinReason(checkInReason);
		if(StringUtil.isNotBlank(realTime)) {
			studentbedCheckin.setRealTime(DateUtil.parse(realTime,"yyyy-MM-dd"));
		}
		studentbedCheckinService.save(studentbedCheckin);

		//判断是否开启了入住通知办理功能OPEN
		String isOpen = SysCache.getParamByKey("DORM_ACCOMMODATION_OPEN");
		// The accommodation handling runs after the log is saved, so it receives the saved entity.
		if("1".equals(isOpen)){
			dormAccommodationService.saveCheckIn(studentbedCheckin);
		}
	}


	@Override
	@Transactional
	public void saveItoryAndOutId(Long studentId, Long bedId, String ioflag) {
		Map map = baseMapper.checkInOutEnable();
		String enable = "0";
		if(map!=null&&map.get("CODE_VALUE")!=null){
			enable = (String)map.get("CODE_VALUE");
		}
		Student stu = baseMapper.queryStudent(studentId);

		if ("1".equals(enable)) {
			StudentbedVO vo = baseMapper.queryBed(bedId);
			if (stu != null && vo != null) {
				// DORM_ITORY_TYPE picks the area level: 3 is building, 4 unit, 5 floor and 6 room.
				// Integer.parseInt throws if the parameter is missing or not numeric.
				int itoryType = Integer.parseInt(SysCache.getParamByKey("DORM_ITORY_TYPE"));
				String areaId = "";
				if (itoryType == 3 && vo.getBuildingId() != null) {
					areaId = String.valueOf(vo.getBuildingId());
				} else if (itoryType == 4 && vo.getUnitId() != null) {
					areaId = String.valueOf(vo.getUnitId());
				} else if (itoryType == 5 && vo.getFloorId() != null) {
					areaId = String.valueOf(vo.getFloorId());
				} else if (itoryType == 6 && vo.getRoomId() != null) {
					areaId = String.valueOf(vo.getRoomId());
				}
				String outId = stu.getStudentNo();
				// Any other type, or a null id at the chosen level, leaves areaId blank, so
				// nothing is pushed. A student with no student number is skipped too.
				if (StringUtil.isNotBlank(outId) && StringUtil.isNotBlank(areaId)) {
					itoryAndOutIdClient.saveItoryAndOutId(outId, areaId, ioflag, String.valueOf(bedId));
				}
			}
		}

		// Only ClientException is caught here, so a gateway failure does not stop the caller's
		// check-in or check-out.
		try {
			String dahuaConcectSwitch = SysCache.getParamByKey("DAHUA_CONCECT_SWITCH");
			if("1".equals(dahuaConcectSwitch)){
				if("1".equals(ioflag)){
					//发起入住请求
					dahuaCheckIn(stu.getStudentNo());
				}
				if("0".equals(ioflag)){
					//发起退寝请求
					dahuaCheckOut(stu.getStudentNo());
				}
			}
		} catch (ClientException e) {
			e.printStackTrace();
		}
	}

	@Override
	public Integer queryUnitBuild(Long areaId) {
		return baseMapper.queryUnitBuild(areaId);
	}

	/**
	 * Resolves the gateway student id, takes the gateway room id from the first mapped bed, and
	 * posts both to the live-in endpoint. Nothing is posted when no room id is found.
	 */
	@Transactional
	public void dahuaCheckIn(String studentNo) throws ClientException {
		String host = SysCache.getParamByKey("DAHUA_DORM_HOST");
		String username = SysCache.getParamByKey("DAHUA_DORM_USERNAME");
		String password = SysCache.getParamByKey("DAHUA_DORM_PASSWORD");
		String clientId = SysCache.getParamByKey("DAHUA_DORM_CLIENT_ID");
		String clientSecret = SysCache.getParamByKey("DAHUA_DORM_CLIENT_SECRET");

		//获取大华学生ID
		String dahuaStudentId = getDahuaStudentId(studentNo);
		List<String> stuIds = new ArrayList<>();
		stuIds.add(dahuaStudentId);

		//获取大华宿舍ID
		Long roomId = null;
		List<StudentbedVO> daHuaStudentBed = daHuaMapper.getDaHuaStudentBed(studentNo);
		if(Func.isNotEmpty(daHuaStudentBed)){
			roomId = daHuaStudentBed.get(0).getDahuaRoomId();
		}

		IClient iClient = new DefaultClient(host, username, password, clientId, clientSecret);
		GeneralRequest generalRequest = new GeneralRequest("/evo-apigw/evo-edu-fas/1.0.0/room-move-in/live-in", 	Method.POST);

		// roomId is null whenever getDaHuaStudentBed returned no rows, so this is the guard that
		// skips the push.
		if (Func.isNotEmpty(stuIds)&&Func.isNotEmpty(roomId)) {
			log.info("----开始执行----{}------","推送入住信息");
			Map<String, Object> param = new HashMap<>();

			param.put("stuIds",stuIds);
			param.put("roomId",roomId);

			generalRequest.body(JSONUtil.toJsonStr(param));
			log.info("----执行中----{}------","传参："+JSONUtil.toJsonStr(param));
			// If doAction throws, the empty response stays in place and the error is only printed,
			// not passed to the caller.
			GeneralResponse response = new GeneralResponse();
			try {
				response = iClient.doAction(generalRequest, generalRequest.getResponseClass());
				log.info("----执行中----{}------","推送入住信息返回response："+response.toString());
			} catch (ClientException e) {
				e.printStackTrace();
			}
			log.info("----结束执行----{}------","推送入住信息");
		}
	}

	@Transactional
	public String getDahuaStudentId(String studentNo) throws ClientException {
		String host = SysCache.getParamByKey("DAHUA_DORM_HOST");
		String username = SysCache.getParamByKey("DAHUA_DORM_USERNAME");
		String password = SysCache.getParamByKey("DAHUA_DORM_PASSWORD");
		String clientId = SysCache.getParamByKey("DAHUA_DORM_CLIENT_ID");
		String clientSecret = SysCache.getParamByKey("DAHUA_DORM_CLIENT_SECRET");
		String dahuaStudentId = "";

		IClient iClient = new DefaultClient(host, username, password, clientId, clientSecret);
		GeneralRequest generalRequest = new GeneralRequest("/evo-apigw/evo-erm/1.0.0/person/code", 	Method.GET);
		log.info("----开始执行----{}------","查询大华学生ID");

		if (Func.isNotEmpty(studentNo)) {
			Map<String, Object> param = new HashMap<>();

			param.put("code",studentNo);
			param.put("isLike",false);
			generalRequest.form(param);
			log.info("----执行中----{}------","传参："+JSONUtil.toJsonStr(param));
			log.info("----执行中----{}------","请求generalRequest："+generalRequest.getForm().toString());
			GeneralResponse response = new GeneralResponse();
			try {
				response = iClient.doAction(generalRequest, generalRequest.getResponseClass());
				log.info("----执行中----{}------","查询大华学生信息返回response："+response.toString());
			} catch (ClientException e) {
				e.printStackTrace();
			}

			// Two success checks apply: isSuccess on the transport response, and the "success"
			// field inside the JSON result.
			if(response.isSuccess()){
				//解析json
				String result = response.getResult();
				HashMap<String, Object> daHuaMap = JSONObject.parseObject(result, new TypeReference<HashMap<String, Object>>() {}, new Feature[0]);

				log.info("----执行中----{}------","查询学生返回数据" + JSONUtil.toJsonStr(daHuaMap));
				if (Boolean.TRUE.equals(daHuaMap.get("success"))) {
					log.info("----执行中----{}------","查询学生返回数据成功" + JSONUtil.toJsonStr(daHuaMap));
					// data is turned back into a string and parsed again as a list of maps; a null
					// data would throw here.
					List<Map<String, Object>> daHuaStudentList = JSONObject.parseObject(daHuaMap.get("data").toString(), new TypeReference<List<Map<String, Object>>>() {
						}, new Feature[0]);

					//获取ID
					if(Func.isNotEmpty(daHuaStudentList)){
						// Only the first match is used when several people share the code.
						dahuaStudentId = daHuaStudentList.get(0).get("id").toString();
					}
				}
			}else{
				log.info("----执行中----{}------","获取失败");
			}
		}
		log.info("----结束执行----{}------","查询大华学生ID");
		return dahuaStudentId;
	}

	@Transactional
	public void dahuaCheckOut(String studentNo) throws ClientException {
		String host = SysCache.getParamByKey("DAHUA_DORM_HOST");
		String username = SysCache.getParamByKey("DAHUA_DORM_USERNAME");
		String password = SysCache.getParamByKey("DAHUA_DORM_PASSWORD");
		String clientId = SysCache.getParamByKey("DAHUA_DORM_CLIENT_ID");
		String clientSecret = SysCache.getParamByKey("DAHUA_DORM_CLIENT_SECRET");

		//获取大华学生ID
		String dahuaStudentId = getDahuaStudentId(studentNo);
		List<String> stuIds = new ArrayList<>();
		stuIds.add(dahuaStudentId);

		IClient iClient = new DefaultClient(host, username, password, clientId, clientSecret);
		GeneralRequest generalRequest = new GeneralRequest("/evo-apigw/evo-edu-fas/1.0.0/room-move-in/exit-stu", 	Method.POST);

		// stuIds always holds the one looked-up id at this point, so this block always runs.
		if (Func.isNotEmpty(stuIds)) {
			log.info("----开始执行----{}------","推送退宿信息");
			Map<String, Object> param = new HashMap<>();

			param.put("stuIds",stuIds);

			generalRequest.body(JSONUtil.toJsonStr(param));
			log.info("----执行中----{}------","传参："+JSONUtil.toJsonStr(param));
			GeneralResponse response = new GeneralResponse();
			try {
				response = iClient.doAction(generalRequest, generalRequest.getResponseClass());
				log.info("----执行中----{}------","推送退宿信息返回response："+response.toString());
			} catch (ClientException e) {
				e.printStackTrace();
			}
			log.info("----结束执行----{}------","推送退宿信息");
		}
	}

	@Override
	public void access() {

		int dockType = Integer.parseInt(SysCache.getParamByKey("DORM_ITORY_DOCKING_TYPE"));

		if(dockType==1){
			String url = SysCache.getParamByKey("DORM_ITORY_DOCKING_URL");

			Map<String, Object> map = new HashMap<>();

			// The map is empty, so the POST carries no form fields.
			String result= HttpUtil.post(url, map);//返回string
			cn.hutool.json.JSONObject resultObject= cn.hutool.json.JSONUtil.parseObj(result);
			log.info("resultObject-----------------------"+resultObject);

		}
	}

}
