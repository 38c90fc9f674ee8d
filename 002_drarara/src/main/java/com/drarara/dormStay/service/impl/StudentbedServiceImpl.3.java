package com.drarara.dormStay.service.impl;

import cn.hutool.core.date.DateTime;
import cn.hutool.core.lang.Assert;
import cn.hutool.core.util.StrUtil;
import cn.hutool.http.HttpUtil;
import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.dahuatech.hutool.http.Method;
import com.dahuatech.icc.exception.ClientException;
import com.dahuatech.icc.oauth.http.DefaultClient;
import com.dahuatech.icc.oauth.http.IClient;
import com.dahuatech.icc.oauth.model.v202010.GeneralRequest;
import com.dahuatech.icc.oauth.model.v202010.GeneralResponse;
import com.drarara.accommodation.service.IDormAccommodationService;
import com.drarara.basedata.entity.Beds;
import com.drarara.basedata.entity.Rooms;
import com.drarara.basedata.feign.IRoomsClient;
import com.drarara.dormInOut.constant.InOutConstant;
import com.drarara.dormStay.entity.Studentbed;
import com.drarara.dormStay.entity.StudentbedCheckout;
import com.drarara.dormStay.mapper.StudentbedMapper;
import com.drarara.dormStay.service.IStudentbedCheckinService;
import com.drarara.dormStay.service.IStudentbedCheckoutService;
import com.drarara.dormStay.service.IStudentbedService;
import com.drarara.dormStay.vo.StudentbedVO;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.springblade.core.mp.basic.BasicServiceImpl;
import org.springblade.core.secure.BladeUser;
import org.springblade.core.secure.utils.SecureUtil;
import org.springblade.core.tool.api.R;
import org.springblade.core.tool.utils.DateUtil;
import org.springblade.core.tool.utils.Func;
import org.springblade.core.tool.utils.StringUtil;
import org.springblade.system.cache.SysCache;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Slf4j
@Service
@AllArgsConstructor
public class StudentbedServiceImpl extends BasicServiceImpl<StudentbedMapper, Studentbed> implements IStudentbedService {

	private IStudentbedCheckinService studentbedCheckinService;

	private IStudentbedCheckoutService studentbedCheckoutService;

	private IRoomsClient roomsClient;

	private IDormAccommodationService dormAccommodationService;

	/**
	 * 大华 推送学生退宿信息
	 * @param studentNo 学工号
	 */
	@Transactional
	public void dahuaCheckOut(String studentNo) throws ClientException {
		String host = SysCache.getParamByKey("DAHUA_DORM_HOST");
		String username = SysCache.getParamByKey("DAHUA_DORM_USERNAME");
		String password = SysCache.getParamByKey("DAHUA_DORM_PASSWORD");
		String clientId = SysCache.getParamByKey("DAHUA_DORM_CLIENT_ID");
		String clientSecret = SysCache.getParamByKey("DAHUA_DORM_CLIENT_SECRET");
		//根据学号 查询 大华学生id
		String dahuaStudentId = getDahuaStudentId(studentNo);
		List<String> stuIds = new ArrayList<>();
		stuIds.add(dahuaStudentId);

		// Connection settings are read from system parameters on every call, so changes take
		// effect without a restart.
		IClient iClient = new DefaultClient(host, username, password, clientId, clientSecret);
		GeneralRequest generalRequest = new GeneralRequest("/evo-apigw/evo-edu-fas/1.0.0/room-move-in/exit-stu", Method.POST );
		if (Func.isNotEmpty(stuIds)) {
			log.info("----开始执行----{}------", "推送退宿信息");
			Map<String, Object> param = new HashMap<>();
			param.put("stuIds", stuIds);
			generalRequest.body(com.dahuatech.hutool.json.JSONUtil.toJsonStr(param));
			log.info("----执行中----{}------", "传参："+ com.dahuatech.hutool.json.JSONUtil.toJsonStr(param));
			GeneralResponse response = new GeneralResponse();
			// A ClientException from the remote call is printed and swallowed, so a failed push
			// does not roll back the calling transaction.
			try {
				response = iClient.doAction(generalRequest, generalRequest.getResponseClass());
				log.info("----执行中----{}------", "推送退宿信息返回response："+ response.toString());
			} catch (ClientException e) {
				e.printStackTrace();
			}
			log.info("----结束执行----{}------", "推送退宿信息");
		}
	}
	@Override
	public void access(){
		// The docking type must be numeric. A missing or non-numeric parameter makes parseInt
		// throw before any request is sent.
		int dockType = Integer.parseInt(SysCache.getParamByKey("DORM_ITORY_DOCKING_TYPE"));
		if (dockType == 1){
			//同步全部学生住宿数据
			String url = SysCache.getParamByKey("DORM_ITORY_DOCKING_URL");
			Map<String, Object> map = new HashMap<>();
			// The full sync posts an empty form. The reply is only parsed and logged, and no local
			// data is changed.
			String result = HttpUtil.post(url,map);
			JSONObject resultObject = JSONUtil.parseObj(result);
			log.info("resultObject-----------------------"+resultObject);

		}
	}
	@Transactional
	public void deletePresortBed(Long bedId, Long hisId) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String time = sdf.format(new Date());
		baseMapper.deletePresortBed(bedId,SecureUtil.getUserId(),time,hisId);
	}

    @Transactional
    public Boolean saveStudentbed(Long studentId, Long bedId, String bedState, BladeUser user, String realTime, String checkinType) {
        try {
            //床位已有学生则不再入住
            Studentbed bed = baseMapper.queryStudentBedByBedId(bedId);
            if(bed != null){
                return Boolean.FALSE;
            }
            //存入SQL
            Studentbed studentbed = new Studentbed();
            studentbed.setStudentId(studentId);
            studentbed.setBedId(bedId);
            studentbed.setIoFlag("1");
            studentbed.setBedOldState(bedState);
            if (StringUtil.isNotBlank(realTime)) {
                // The real time is stored as a date only. Any time part in the input string does
                // not match the pattern.
                studentbed.setRealTime(DateUtil.parse(realTime, "yyyy-MM-dd"));
            }
            studentbed.setCheckinType(checkinType);
            if(user != null) {
                studentbed.setCreateUser(user.getUserId());
            }
            studentbed.setCreateTime(DateUtil.now());
            return save(studentbed);
        }catch (Exception e){
            System.out.println("---------------"+e.toString());
            return Boolean.FALSE;
        }

    }


	@Override
	@Transactional
	public R checkOut(String studentIds, String checkOutType, String checkOutReason, BladeUser user, String realTime) {
		int cntSuccess = 0;
		int cntFail = 0;
		// The ids come from a comma-separated string. Each id is checked out on its own, and the
		// response only reports totals. For example, "1,2,3" with id 2 having no bed gives "1
		// succeeded... 1 failed" wording with counts 2 and 1.
		List<Long> ids = Func.toLongList(studentIds);
		for(Long id : ids){
			if (checkOut(id,checkOutType,checkOutReason,user,realTime)){
				cntSuccess++;
			}else {
				cntFail++;
			}
		}
		if (cntFail > 0){
			return R.fail(StrUtil.format("{}条住宿信息退宿成功，{}条住宿信息退宿失败！",cntSuccess,cntFail));
		}else {
			return R.success("退宿成功");
		}
	}

	@Override
	@Transactional
	public R checkOut(String studentIds, String checkOutType, String checkOutReason, BladeUser user, String realTime, String authTime) {
		int cntSuccess = 0;
		int cntFail = 0;
		List<Long> ids = Func.toLongList(studentIds);
		for(Long id : ids){
			if (checkOut(id,checkOutType,checkOutReason,user,realTime,authTime)){
				cntSuccess++;
			}else {
				cntFail++;
			}
		}
		if (cntFail > 0){
			return R.fail(StrUtil.format("{}条住宿信息退宿成功，{}条住宿信息退宿失败！",cntSuccess,cntFail));
		}else {
			return R.success("退宿成功");
		}
	}

	@Override
	@Transactional
	public R batchCheckOut(String studentIds, String checkOutType, String checkOutReason, StudentbedVO studentbed){
		int cntSuccess = 0;
		int cntFail = 0;
		List<Long> ids = new ArrayList<Long>();
		// 优先按照学生id走
		if (StringUtil.isNotBlank(studentIds)) {
			ids = Func.toLongList(studentIds);
		} else {
			// 按条件退宿
			ids = getBatchStudentIds(studentbed);
		}
		BladeUser user = SecureUtil.getUser();
		for(Long id : ids){
			// The result of each student's checkout is ignored, so this always reports success,
			// even for ids with no bed row.
			checkOut(id,checkOutType,checkOutReason,user, null);
		}
		return R.success("退宿成功");
	}


	@Transactional
	public Boolean checkOut(Long studentId, String checkOutType, String checkOutReason, BladeUser user,String realTime) {
		Boolean res = Boolean.FALSE;
		Assert.notNull(studentId,"学生id不能为空");
		// selectOne expects at most one bed row per student. If none exists the method returns
		// FALSE and nothing is deleted or logged, so the caller counts it as a failure.
		Studentbed studentbed = baseMapper.selectOne(Wrappers.<Studentbed>lambdaQuery().eq(Studentbed::getStudentId,studentId));
		if (studentbed == null){
			return res;
		}
		// The order matters. The bed row is deleted and the bed state is reset to "0" before the
		// checkout log is written. The log reads its ids from the already-loaded entity, so it
		// does not depend on the deleted row.
		baseMapper.realDel(studentbed.getId());
		baseMapper.changeState(studentbed.getBedId(), "0");
		saveCheckoutLog(studentbed, checkOutType, checkOutReason, user, realTime);
		//取消楼长
		roomsClient.cancelRoomChief(studentId);
		//住宿进出模式
		String dormInoutPattern = SysCache.getParamByKey("DORM_INOUT_PATTERN");
		//住宿进出模式为空或1-同步时直接保存进出记录，2-异步时保存批量进出记录
		if (StringUtil.isBlank(dormInoutPattern) || "1".equals(dormInoutPattern)){
			//同步更新进出表并传派出所
			saveItoryAndOutId(studentId, studentbed.getBedId(),"0");
		}else if ("2".equals(dormInoutPattern)){
			//保存批量进出记录 参数(学生id，床位id，进出标志，开始时间，结束时间，进出类型，新床位id)
			saveItoryAndOutIdNew(studentId,studentbed.getBedId(), "0", realTime,"",InOutConstant.DORM_NORMAL_GRANTTYPE,null);
		}
		//房间已无人入住且性别由计划资源设置时，恢复房间性别
		String planResourcesSexValue = SysCache.getParamByKey("DORM_PLAN_RESOURCES_SEX");
		if ("1".equals(planResourcesSexValue)){
			Rooms rooms = baseMapper.queryRoomByBedId(studentbed.getBedId());
			log.info("{}",rooms);
			if(rooms != null) {
				List<Beds> beds = baseMapper.queryBedsByRoomId(rooms.getId());
				// The room's sex is reset to "3" only when the bed query for the room returns
				// nothing and the remark shows the sex was set by the plan-resources parameter. A
				// sex set by hand is left unchanged.
				if (beds.isEmpty() && "DORM_PLAN_RESOURCES_SEX".equals(rooms.getBz())) {
					rooms.setId(rooms.getId());
					rooms.setRoomSex("3");
					rooms.setBz("");
					roomsClient.updateRoom(rooms);
				}
			}
		}
        res = Boolean.TRUE;
		return res;
	}

	@Transactional
	public Boolean checkOut(Long studentId, String checkOutType, String checkOutReason, BladeUser user,String realTime, String authTime) {
		Boolean res = Boolean.FALSE;
		Assert.notNull(studentId,"学生id不能为空");
		Studentbed studentbed = baseMapper.selectOne(Wrappers.<Studentbed>lambdaQuery().eq(Studentbed::getStudentId,studentId));
		if (studentbed == null){
			return res;
		}
		baseMapper.realDel(studentbed.getId());
		baseMapper.changeState(studentbed.getBedId(), "0");
		saveCheckoutLog(studentbed, checkOutType, checkOutReason, user, realTime, authTime);
		//取消楼长
		roomsClient.cancelRoomChief(studentId);
		//住宿进出模式
		String dormInoutPattern = SysCache.getParamByKey("DORM_INOUT_PATTERN");
		//住宿进出模式为空或1-同步时直接保存进出记录，2-异步时保存批量进出记录
		if (StringUtil.isBlank(dormInoutPattern) || "1".equals(dormInoutPattern)){
			//同步更新进出表并传派出所
			saveItoryAndOutId(studentId, studentbed.getBedId(),"0");
		}else if ("2".equals(dormInoutPattern)){
			//保存批量进出记录 参数(学生id，床位id，进出标志，开始时间，结束时间，进出类型，新床位id)
			if (StringUtil.isNotBlank(authTime)) {
				// A non-blank authTime takes precedence over realTime as the start of the move-out
				// record; realTime is the fallback.
				saveItoryAndOutIdNew(studentId, studentbed.getBedId(), "0", authTime, "", InOutConstant.DORM_NORMAL_GRANTTYPE, null);
			}else {
				saveItoryAndOutIdNew(studentId, studentbed.getBedId(), "0", realTime, "", InOutConstant.DORM_NORMAL_GRANTTYPE, null);
			}
		}
		//房间已无人入住且性别由计划资源设置时，恢复房间性别
		String planResourcesSexValue = SysCache.getParamByKey("DORM_PLAN_RESOURCES_SEX");
		if ("1".equals(planResourcesSexValue)){
			Rooms rooms = baseMapper.queryRoomByBedId(studentbed.getBedId());
			log.info("{}",rooms);
			if(rooms != null) {
				List<Beds> beds = baseMapper.queryBedsByRoomId(rooms.getId());
				if (beds.isEmpty() && "DORM_PLAN_RESOURCES_SEX".equals(rooms.getBz())) {
					rooms.setId(rooms.getId());
					rooms.setRoomSex("3");
					rooms.setBz("");
					roomsClient.updateRoom(rooms);
				}
			}
		}
		res = Boolean.TRUE;
		return res;
	}

	@Override
	@Transactional
	public Boolean recallCheckIn(Studentbed studentbed) {
		Boolean res = Boolean.FALSE;
		// Recalling a check-in is handled as a checkout without a log entry. The row is
		// hard-deleted, the bed is freed, and an out record ("0") is written.
		baseMapper.realDel(studentbed.getId());
		baseMapper.changeState(studentbed.getBedId(), "0");
		//      取消楼长
		roomsClient.cancelRoomChief(studentbed.getStudentId());
		saveItoryAndOutId(studentbed.getStudentId(), studentbed.getBedId(),"0");
        res = Boolean.TRUE;
		return res;
	}

	@Override
	@Transactional
	public Boolean recallCheckOut(StudentbedCheckout out) {
		BladeUser user = SecureUtil.getUser();
		// The checkout is reverted only if the restore updated at least one studentbed row. After
		// that the bed is marked occupied ("1"), the student is re-checked in, and an in record is
		// written.
		if (recallStudentBed(out.getStudentbedId())){
			baseMapper.changeState(out.getBedId(), "1");
			out.setRecallStatus("1");
			out.setUpdateUser(SecureUtil.getUserId());
			out.setUpdateTime(DateTime.now());
			// The in/out flag here is "1", the reverse of the "0" written on checkout.
			checkIn(out.getStudentId(),out.getBedId(),"0",user, null, null, null, null);
			saveItoryAndOutId(out.getStudentId(),out.getBedId(),"1");
			return true;
		}else {
			return false;
		}
	}
	@Override
	@Transactional
	public Boolean recallStudentBed(Long studentBedId) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String time = sdf.format(new Date());
		int result = baseMapper.recallStudentBed(studentBedId,SecureUtil.getUserId(),time);
		if (result > 0){
			return true;
		}else {
			return false;
		}
	}

	@Transactional
	public void saveCheckoutLog(Studentbed studentbed, String checkOutType, String checkOutReason, BladeUser user,String realTime){
		StudentbedCheckout checkout = new StudentbedCheckout();
		checkout.setStudentId(studentbed.getStudentId());
		checkout.setBedId(studentbed.getBedId());
		// A blank checkout type is stored as reason "0". The forwarding check further down
		// compares against this stored value, not the raw argument.
		if (StringUtil.isNotBlank(checkOutType)) {
			checkout.setCheckoutReason(checkOutType);
		} else {
			checkout.setCheckoutReason("0");
		}
		checkout.setCheckoutRemark(checkOutReason);
		checkout.setStudentbedId(studentbed.getId());
		checkout.setRecallStatus("0");
		checkout.setCheckinId(getCheckinId(studentbed.getStudentId(), studentbed.getBedId()));
		if (StringUtil.isNotBlank(realTime)) {
			checkout.setRealTime(DateUtil.parse(realTime, "yyyy-MM-dd"));
		}
		// A new checkout never has an approval status, so this branch always runs. The status
		// defaults to "11", becomes "12" for import remarks, and becomes "1" for day-student
		// applications.
		if (StringUtil.isBlank(checkout.getApprovalStatus())) {
			checkout.setApprovalStatus("11");
			if ("退宿导入".equals(checkOutReason)) {
				checkout.setApprovalStatus("12");
			}
			if ("走读申请".equals(checkOutReason)) {
				checkout.setApprovalStatus("1");
			}
		}
		if (user != null) {
			checkout.setCreateUser(user.getUserId());
		}
		checkout.setCreateTime(DateUtil.now());
		studentbedCheckoutService.save(checkout);
		String isOpen = SysCache.getParamByKey("DORM_ACCOMMODATION_OPEN_OUT");
		if ("1".equals(isOpen)){
			// When the accommodation hook parameter is "1", only checkout reasons "2", "3" and "4"
			// are forwarded to the accommodation service. All other reasons stay local.
			if ("2".equals(checkout.getCheckoutReason())|| "3".equals(checkout.getCheckoutReason()) || "4".equals(checkout.getCheckoutReason())){
				dormAccommodationService.saveCheckOut(checkout);
			}
		}
	}

	@Transactional
	public void saveCheckoutLog(Studentbed studentbed, String checkOutType, String checkOutReason, BladeUser user,String realTime, String authTime){
		StudentbedCheckout checkout = new StudentbedCheckout();
		checkout.setStudentId(studentbed.getStudentId());
		checkout.setBedId(studentbed.getBedId());
		if (StringUtil.isNotBlank(checkOutType)) {
			checkout.setCheckoutReason(checkOutType);
		} else {
			checkout.setCheckoutReason("0");
		}
		checkout.setCheckoutRemark(checkOutReason);
		checkout.setStudentbedId(studentbed.getId());
		checkout.setRecallStatus("0");
		checkout.setCheckinId(getCheckinId(studentbed.getStudentId(), studentbed.getBedId()));
		if (StringUtil.isNotBlank(realTime)) {
			checkout.setRealTime(DateUtil.parse(realTime, "yyyy-MM-dd"));
		}
		// Only this overload records the authorization date. It uses the same yyyy-MM-dd format as
		// realTime.
		if (StringUtil.isNotBlank(authTime)){
			checkout.setAuthTime(DateUtil.parse(authTime,"yyyy-MM-dd"));
		}
		if (StringUtil.isBlank(checkout.getApprovalStatus())) {
			checkout.setApprovalStatus("11");
			if ("退宿导入".equals(checkOutReason)) {
				checkout.setApprovalStatus("12");
			}
			if ("走读申请".equals(checkOutReason)) {
				checkout.setApprovalStatus("1");
			}
		}
		if (user != null) {
			checkout.setCreateUser(user.getUserId());
		}
		checkout.setCreateTime(DateUtil.now());
		studentbedCheckoutService.save(checkout);
		String isOpen = SysCache.getParamByKey("DORM_ACCOMMODATION_OPEN_OUT");
		if ("1".equals(isOpen)){
			if ("2".equals(checkout.getCheckoutReason())|| "3".equals(checkout.getCheckoutReason()) || "4".equals(checkout.getCheckoutReason())){
				dormAccommodationService.saveCheckOut(checkout);
			}
		}
	}

	private Long getCheckinId(Long studentId, Long bedId){
		return studentbedCheckinService.getCheckinId(studentId, bedId);
	}
	@Override
	@Transactional
	public R adjust(Long studentbedId, Long studentId, Long bedId, BladeUser user, String realTime, String adjustmentType, String adjustReason) {
		// A null studentbedId means the current row is looked up by studentId. Otherwise the id
		// picks the row directly, and its studentId is the one checked out.
		Studentbed studentbed = new Studentbed();
		if (studentbedId == null){
			studentbed = baseMapper.selectOne(Wrappers.<Studentbed>lambdaQuery().eq(Studentbed::getStudentId,studentId));
		}else {
			studentbed = baseMapper.selectById(studentbedId);
		}
		if(studentbed != null) {
			// The old bed is released first. The new check-in is attempted only if that succeeds,
			// and the adjustment record is written only after both steps succeed.
			if (adjustCheckOut(studentbed.getStudentId(), realTime, bedId)) {
				R r = adjustCheckIn(studentId, bedId, "0", user, realTime);
				if (!r.isSuccess()) {
					return R.fail(r.getMsg());
				} else {
					Long oldBedId = studentbed != null ? studentbed.getBedId() : null;
					adjustRecord(studentId, oldBedId, bedId,user,studentbed.getId(),realTime, adjustmentType, adjustReason);
					return R.success("调宿成功");
				}
			} else {
				return R.fail("调宿失败，退宿失败！");
			}
		}else {
			return R.fail("调宿失败，未查询到学生住宿信息！");
		}
	}
}
