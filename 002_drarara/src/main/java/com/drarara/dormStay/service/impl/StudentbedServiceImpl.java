package com.drarara.dormStay.service.impl;
import cn.hutool.core.lang.Assert;
import cn.hutool.core.util.StrUtil;
import cn.hutool.json.JSONArray;
import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.accommodation.service.IDormAccommodationService;
import com.drarara.accommodation.util.RsaUtil;
import com.drarara.basedata.cache.BaseCache;
import com.drarara.basedata.dto.StudentDTO;
import com.drarara.basedata.entity.Rooms;
import com.drarara.basedata.entity.SchoolCalendar;
import com.drarara.basedata.feign.IBedClient;
import com.drarara.basedata.feign.IClassTeacherClient;
import com.drarara.basedata.feign.IRoomsClient;
import com.drarara.basedata.feign.IStudentClient;
import com.drarara.basedata.feign.ITeacherClient;
import com.drarara.basedata.mapper.StuVOMapper;
import com.drarara.basedata.vo.RoomsVO;
import com.drarara.custom.service.SxdlItoryService;
import com.drarara.custom.util.DesUtil;
import com.drarara.dormDaily.service.IUserBuildingService;
import com.drarara.dormInOut.constant.InOutConstant;
import com.drarara.dormPresort.service.IAutoPresortService;
import com.drarara.dormPresort.service.IGradeddistresService;
import com.drarara.dormStay.entity.ChooseHistory;
import com.drarara.dormStay.entity.Studentbed;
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
import com.drarara.dormStay.util.DKPayUtils;
import com.drarara.dormStay.util.HttpRequest;
import com.drarara.dormStay.vo.StudentbedVO;
import com.drarara.thirdpart.feign.IitoryAndOutIdClient;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;
import org.springblade.core.tool.utils.CacheUtil;
import org.springblade.core.mp.basic.BasicServiceImpl;
import org.springblade.core.secure.BladeUser;
import org.springblade.core.tool.api.R;
import org.springblade.core.tool.utils.DateUtil;
import org.springblade.core.tool.utils.Func;
import org.springblade.core.tool.utils.StringUtil;
import org.springblade.system.cache.SysCache;
import org.springblade.system.entity.Dept;
import org.springblade.system.feign.IDictBizClient;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 学生寝室表 服务实现类
 */
@Slf4j
@Service
public class StudentbedServiceImpl extends BasicServiceImpl<StudentbedMapper, Studentbed> implements IStudentbedService {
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
	private SyncRoomCostCustomClient checkPayCustomClient;
	private IDormRoleService dormRoleService;
	private DaHuaMapper daHuaMapper;
	private SxdlItoryService sxdlItoryService;
	private IDormAccommodationService dormAccommodationService;
	private AdjustDetailMapper adjustDetailMapper;
	private StudentbedMapper studentbedMapper;
	private StuVOMapper stuVOMapper;

	@Override
	public IPage<StudentbedVO> selectStudentbedPage(IPage<StudentbedVO> page, StudentbedVO studentbed) {
		List<Long> deptIds = new ArrayList<>();
        if (studentbed.getDeptId() != null){
            List<Dept> deptChild = SysCache.getDeptChild(Long.valueOf(studentbed.getDeptId()));
            if (deptChild != null && deptChild.size() > 0) {
                deptIds = deptChild.stream().map(dept -> dept.getId()).collect(Collectors.toList());
            }
            deptIds.add(Long.valueOf(studentbed.getDeptId()));
            studentbed.setDeptIds(deptIds);
        }
        if (StrUtil.isNotBlank(studentbed.getQueryKey())) {
            studentbed.setQueryKey("%" + studentbed.getQueryKey() + "%");
        }
        List<StudentbedVO> resList = baseMapper.selectStudentbedPage(page, studentbed);
        return page.setRecords(resList);
	}

	@Override
	public IPage<StudentbedVO> selectStudentbedNewPage(IPage<StudentbedVO> page, StudentbedVO studentbed) {
		List<Long> deptIds = new ArrayList<>();
        if (studentbed.getDeptId() != null){
            List<Dept> deptChild = SysCache.getDeptChild(Long.valueOf(studentbed.getDeptId()));
            if (deptChild != null && deptChild.size() > 0) {
                deptIds = deptChild.stream().map(dept -> dept.getId()).collect(Collectors.toList());
            }
            deptIds.add(Long.valueOf(studentbed.getDeptId()));
            studentbed.setDeptIds(deptIds);
        }
        if (StrUtil.isNotBlank(studentbed.getQueryKey())) {
            studentbed.setQueryKey("%" + studentbed.getQueryKey() + "%");
        }
        List<StudentbedVO> resList = baseMapper.selectStudentbedNewPage(page, studentbed);
        return page.setRecords(resList);
	}

	@Override
	public IPage<StudentbedVO> selectAdjustPage(IPage<StudentbedVO> page, StudentbedVO studentbed) {
		if (StrUtil.isNotBlank(studentbed.getQueryKey())) {
			studentbed.setQueryKey("%" + studentbed.getQueryKey() + "%");
		}
		return page.setRecords(baseMapper.selectAdjustPage(page, studentbed));
	}


	/**
	 * 入住
	 */
	@Override
	@Transactional
	public R checkIn(Long studentId, Long bedId, String bedState, BladeUser user,String isOpen1,String realTime,String checkinType,String checkInReason) {
		String sxdQueryRole = SysCache.getParamByKey("sxd_query_role");
		if ("1".equals(sxdQueryRole)){
			Map bedMap = baseMapper.getRoomSexByBedId(bedId);
			if (bedMap == null) {
				return R.fail("床位信息查询异常");
			}
			R res = studentClient.getStudentById(studentId.toString());
			if (res.isSuccess()) {
				StudentDTO student = (StudentDTO) res.getData();
				if (StringUtil.isBlank(student.getSex())){
					return R.fail("该学生性别信息未填写");
				}
				if (!student.getSex().equals(bedMap.get("ROOMSEX"))) {
					if ("3".equals(bedMap.get("ROOMSEX"))) {
						Rooms rooms = new Rooms();
						rooms.setId(Long.valueOf(bedMap.get("ROOMID").toString()));
						rooms.setRoomSex(student.getSex());
						R r = roomsClient.updateRoom(rooms);
						if (!r.isSuccess()) {
							return R.fail("修改房间性别失败");
						}
					}else{
						return R.fail("该床位性别跟入住学生性别不符合");
					}
				}
			}
			log.info("房间床位: {} {}", bedId,studentId);
		}
		try {

			ChooseHistory his = new ChooseHistory();

			if (saveStudentbed(studentId, bedId, bedState, user,realTime,checkinType)) {
				String syncDkCostOpen = SysCache.getParamByKey("DORM_DK_COST_OPEN");
				String chooseDormGreenChannelOpen = SysCache.getParamByKey("CHOOSE_DORM_GREENCHANNEL_OPEN");
				int isGreenChannel = 0;
				if ("1".equals(chooseDormGreenChannelOpen)) {
					isGreenChannel = baseMapper.checkIsGreenChannel(studentId);
				}

				if ("2".equals(bedState) ||"21".equals(bedState)|| "22".equals(bedState) ) {
					// 用于选寝历史
					his.setBedId(bedId);
					his.setStudentId(studentId);
					if (!"1".equals(chooseDormGreenChannelOpen) || isGreenChannel <= 0) {
						chooseHistoryService.save(his);
					}
				}

				// 是否换房间性别
				String changeRoomSex = SysCache.getParamByKey("CHANGE_ROOM_SEX_OPEN");
				if ("1".equals(changeRoomSex)) {
					changeRoomSex(studentId, bedId);
				}

				baseMapper.changeState(bedId, "1");

				// 保存入住记录
				saveCheckinLog(studentId, bedId, user,realTime, checkinType,checkInReason);

				String dormInoutPattern = SysCache.getParamByKey("DORM_INOUT_PATTERN");
				if (StringUtil.isBlank(dormInoutPattern) || "1".equals(dormInoutPattern)) {
					// 写入出入记录
					saveItoryAndOutId(studentId, bedId, "1");
				} else if ("2".equals(dormInoutPattern)) {
					saveItoryAndOutIdNew(studentId, bedId, "1", realTime, "", InOutConstant.DORM_NORMAL_GRANTTYPE,null);
				}

				// 删除预分配的数据
				deletePresortBed(bedId, his.getId());

				// 是否启用住宿费同步
				if (StrUtil.isNotBlank(syncDkCostOpen) && "1".equals(syncDkCostOpen)) {
					if ("1".equals(chooseDormGreenChannelOpen)) {
						if (isGreenChannel == 0) {
							syncDkRoomCost(bedId);
						}
					} else {
						syncDkRoomCost(bedId);
					}
				}

				// 是否启用住宿费同步接口
				String syncOpen = SysCache.getParamByKey("WHXX_DORM_COST_OPEN");
				if (StrUtil.isNotBlank(syncOpen) && "1".equals(syncOpen)) {
					this.checkPayCustomClient.syncRoomCost(String.valueOf(studentId), String.valueOf(bedId));
				}
				return R.success("入住成功");
			} else {
				return R.fail("入住异常，请刷新页面后重新选择");
			}
		} catch (Exception e) {
			System.out.println("---------------"+e.toString());
		}

		return R.fail("入住异常，请刷新页面后重新选择");
	}

	public void changeRoomSex(Long studentId, Long bedId) {
		RoomsVO room = baseMapper.checkFreeRoom(bedId);
		if (room != null) {
			CacheUtil.clear("basedata:room");
			CacheUtil.clear("basedata:bed");
			baseMapper.changeRoomSex(studentId, room.getId());
		}
	}

	/**
	 * 科迪住宿费生成应收接口
	 */
	public R syncDkRoomCost(Long bedId) {
		StudentbedVO stu = this.studentbedMapper.queryStudentBedByBedId(bedId);
		SchoolCalendar nowSchoolTerm = BaseCache.getNowSchoolTerm();
		Assert.notNull(nowSchoolTerm, "当前未设置学年!", new Object[0]);
		String schoolYear = nowSchoolTerm.getSchoolYear();

		String accountType = SysCache.getParamByKey("DORM_DK_ACCOUNTNUM_TYPE");

		log.info("schoolCode-----------------------" + DKPayUtils.schoolcode);
		log.info("rangeCode-----------------------" + schoolYear);
		if ("studentNo".equals(accountType)) {
			log.info("accountNum-----------------------" + stu.getStudentNo());
		}
		if ("idCard".equals(accountType)) {
			log.info("accountNum-----------------------" + stu.getIdCard());
		}
		log.info("dormId-----------------------" + stu.getRoomId());
		log.info("dormName-----------------------" + stu.getRoomInfo());
		log.info("dormPrice-----------------------" + String.valueOf((long)(Double.valueOf(stu.getRoomCost()).doubleValue() * 100.0D)));
		log.info("txTime-----------------------" + DateUtil.formatDateTime(new Date()));
		log.info("opType-----------------------" + "A");

		JSONObject paramMap = new JSONObject();
		paramMap.put("schoolCode", DKPayUtils.schoolcode);
		paramMap.put("rangeCode", schoolYear);
		if ("studentNo".equals(accountType)) {
			paramMap.put("accountNum", stu.getStudentNo());
		}
		if ("idCard".equals(accountType)) {
			paramMap.put("accountNum", stu.getIdCard());
		}
		paramMap.put("dormId", stu.getRoomId());
		paramMap.put("dormName", stu.getRoomInfo());
		paramMap.put("dormPrice", String.valueOf((long)(Double.valueOf(stu.getRoomCost()).doubleValue() * 100.0D)));
		paramMap.put("adjustDormId", "");
		paramMap.put("adjustDormName", "");
		paramMap.put("adjustDormPrice", "");
		paramMap.put("txTime", DateUtil.formatDateTime(new Date()));
		paramMap.put("opType", "A");

		String res = requestMethod(paramMap.toString());
		if ("0".equals(res)) {
			return R.success(stu.getStudentNo() + "生成住宿费应收款成功");
		}
		return R.fail("生成住宿费应收款失败");
	}

	public R cancelDkRoomCost(Long bedId) {
		StudentbedVO stu = this.studentbedMapper.queryStudentBedByBedId(bedId);
		SchoolCalendar nowSchoolTerm = BaseCache.getNowSchoolTerm();
		Assert.notNull(nowSchoolTerm, "当前未设置学年!", new Object[0]);
		String schoolYear = nowSchoolTerm.getSchoolYear();

		String accountType = SysCache.getParamByKey("DORM_DK_ACCOUNTNUM_TYPE");

		log.info("schoolCode-----------------------" + DKPayUtils.schoolcode);
		log.info("rangeCode-----------------------" + schoolYear);
		if ("studentNo".equals(accountType)) {
			log.info("accountNum-----------------------" + stu.getStudentNo());
		}
		if ("idCard".equals(accountType)) {
			log.info("accountNum-----------------------" + stu.getIdCard());
		}
		log.info("dormId-----------------------" + stu.getRoomId());
		log.info("dormName-----------------------" + stu.getRoomInfo());
		log.info("dormPrice-----------------------" + String.valueOf((long)(Double.valueOf(stu.getRoomCost()).doubleValue() * 100.0D)));
		log.info("txTime-----------------------" + DateUtil.formatDateTime(new Date()));
		log.info("opType-----------------------" + "D");

		JSONObject paramMap = new JSONObject();
		paramMap.put("schoolCode", DKPayUtils.schoolcode);
		paramMap.put("rangeCode", schoolYear);
		if ("studentNo".equals(accountType)) {
			paramMap.put("accountNum", stu.getStudentNo());
		}
		if ("idCard".equals(accountType)) {
			paramMap.put("accountNum", stu.getIdCard());
		}
		paramMap.put("dormId", stu.getRoomId());
		paramMap.put("dormName", stu.getRoomInfo());
		paramMap.put("dormPrice", String.valueOf((long)(Double.valueOf(stu.getRoomCost()).doubleValue() * 100.0D)));
		paramMap.put("adjustDormId", "");
		paramMap.put("adjustDormName", "");
		paramMap.put("adjustDormPrice", "");
		paramMap.put("txTime", DateUtil.formatDateTime(new Date()));
		paramMap.put("opType", "D");

		String res = requestMethod(paramMap.toString());
		if ("0".equals(res)) {
			return R.success(stu.getStudentNo() + "取消住宿费应收款成功");
		}
		return R.fail("取消住宿费应收款失败");
	}

	/**
	 * 自选宿舍通知收费系统新增/删除住宿费应收接口
	 */
	private String requestMethod(String param) {
		String messageCode = "";
		log.info("自选宿舍通知收费系统新增/删除住宿费应收接口推送业务数据【{}】", param);

		try {
			String sign = RsaUtil.sign(param, DKPayUtils.prikey, "UTF-8");

			String secretParam = DesUtil.encrypt(param, DKPayUtils.paypre_des_key);

			System.out.println("请求明文：" + param);
			System.out.println("请求签名：" + sign);
			System.out.println("请求密文：" + secretParam);
			System.out.println("地址：" + DKPayUtils.dkUrl);

			Map<String, String> params = new HashMap<String, String>();
			params.put("content", secretParam);
			params.put("sign", sign);
			String result = HttpRequest.sendHttpRequestForm(
				DKPayUtils.dkUrl + DKPayUtils.DORM_CHOOSEBED_COST_URL, params);
			if (!Func.isNoneBlank(result)) {
				return messageCode;
			}
			System.out.println("接口返回：" + result);
			JSONObject parse = JSONUtil.parseObj(result);
			messageCode = parse.getStr("messageCode");
			if (!"0".equals(messageCode)) {
				return messageCode;
			}
			return "0";
		} catch (Exception e) {
			log.error("调用科迪生成/删除住宿费接口问题：{}", e.getMessage(), e);
		}
		return messageCode;
	}

	/**
	 * 自选宿舍查询住宿费收费业务数据结果
	 */
	private String queryPayResult(String param) {
		String messageCode = "";
		log.info("自选宿舍查询住宿费收费业务数据结果参数【{}】", param);

		try {
			String sign = RsaUtil.sign(param, DKPayUtils.prikey, "UTF-8");

			String secretParam = DesUtil.encrypt(param, DKPayUtils.paypre_des_key);

			System.out.println("请求明文：" + param);
			System.out.println("请求签名：" + sign);
			System.out.println("请求密文：" + secretParam);
			System.out.println("地址：" + DKPayUtils.dkUrl);

			Map<String, String> params = new HashMap<String, String>();
			params.put("content", secretParam);
			params.put("sign", sign);
			String result = HttpRequest.sendHttpRequestForm(DKPayUtils.dkUrl + DKPayUtils.DORM_DK_PAYRESULT_URL, params);

			if (!Func.isNoneBlank(result)) {
				return messageCode;
			}
			System.out.println("接口返回：" + result);
			JSONObject parse = JSONUtil.parseObj(result);
			messageCode = parse.getStr("messageCode");
			if (!"0".equals(messageCode)) {
				return messageCode;
			}

			JSONArray jsonArray = parse.getJSONArray("data");
			JSONObject jsonObject = jsonArray.getJSONObject(0);
			jsonObject.getStr("idserial");
			jsonObject.getStr("rangeName");
			jsonObject.getStr("proName");
			jsonObject.getStr("receivableAmount");
			jsonObject.getStr("receiptsAmount");
			String stuOweAmount = jsonObject.getStr("stuOweAmount");
			if (!"0".equals(stuOweAmount)) {
				return "1";
			}
			return "0";
		} catch (Exception e) {
			log.error("调用科迪查询指定学生学年住宿费结果接口问题：{}", e.getMessage(), e);
		}
		return messageCode;
	}

	@Override
	public boolean isEmptyRoom(Long roomId) {
		RoomsVO room = baseMapper.isEmptyRoom(roomId);

		if (room != null) {
			return true;
		}
		return false;
	}

}
