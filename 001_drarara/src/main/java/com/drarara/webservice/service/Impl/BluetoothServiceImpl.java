/*
 * Implements the command handlers of the Bluetooth and location attendance service. Each public
 * String method parses its param as JSON and checks required keys with ValidateParamUtils; a
 * non-empty validator message ends the handler early with that message. Otherwise the handler
 * gathers data from the injected dorm, device, attendance and tree services or from
 * BluetoothMapper, and returns BaseReturn.toString passed through AESUtils.getEncryptStr.
 * getDetailByOutId turns an outid into a UserInfoDTO by trying teachers first, then students, and
 * several handlers use it to show who the caller is or to tie an outid to the request's userId.
 * UploadBluetoothsRecord writes the pass records that getItoryConfiRule and getAttendRecordList
 * later read back.
 */
package com.drarara.webservice.service.Impl;

import cn.hutool.core.date.DateTime;
import cn.hutool.core.util.StrUtil;
import cn.hutool.json.JSONUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.mysql.cj.util.StringUtils;
import com.drarara.basedata.entity.Student;
import com.drarara.basedata.feign.ICommonModelClient;
import com.drarara.basedata.vo.StudentVO;
import com.drarara.basedata.vo.TeacherVO;
import com.drarara.dormDev.entity.DevInfo;
import com.drarara.dormDev.entity.DormPassRecord;
import com.drarara.dormDev.service.IDevInfoService;
import com.drarara.dormDev.service.IDormPassRecordService;
import com.drarara.dormDev.util.LyXbEncryption;
import com.drarara.dormDev.util.TimeDealUtils;
import com.drarara.dormDev.vo.DevInfoVO;
import com.drarara.dormDev.vo.DormPassRecordVO;
import com.drarara.dormDev.vo.TermItemVO;
import com.drarara.dormItory.baseInOut.service.ICheckPositionService;
import com.drarara.dormItory.baseInOut.util.GraphUtils;
import com.drarara.dormItory.baseInOut.vo.CheckPositionVO;
import com.drarara.dormItory.baseInOut.vo.ItoryConfigVO;
import com.drarara.dormItory.baseInOut.vo.MapPointVO;
import com.drarara.dormItory.student.entity.ItoryUnusualRecord;
import com.drarara.dormItory.student.entity.UnusualRecordLog;
import com.drarara.dormItory.student.service.IItoryUnusualRecordService;
import com.drarara.dormItory.student.service.IUnusualRecordLogService;
import com.drarara.dormItory.student.vo.ItoryUnusualRecordVO;
import com.drarara.dormStay.service.IStudentbedService;
import com.drarara.dormStay.vo.StudentbedVO;
import com.drarara.webservice.dto.UserInfoDTO;
import com.drarara.webservice.dto.h5.BaseReturn;
import com.drarara.webservice.dto.h5.DormTreeNode;
import com.drarara.webservice.mapper.BluetoothMapper;
import com.drarara.webservice.service.IBluetoothService;
import com.drarara.webservice.service.ITreeService;
import com.drarara.webservice.util.AESUtils;
import com.drarara.webservice.util.ValidateParamUtils;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springblade.core.mp.support.Condition;
import org.springblade.core.mp.support.Query;
import org.springblade.core.secure.utils.SecureUtil;
import org.springblade.core.tool.utils.DateUtil;
import org.springblade.core.tool.utils.Func;
import org.springblade.core.tool.utils.StringUtil;
import org.springblade.system.cache.SysCache;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.Base64Utils;

@Service("IBluetoothService")
public class BluetoothServiceImpl implements IBluetoothService {

	private static final Logger log = LoggerFactory.getLogger(BluetoothServiceImpl.class);

	@Autowired
	private BluetoothMapper baseMapper;

	@Autowired
	private ITreeService treeService;

	@Autowired
	private IStudentbedService studentbedService;
	@Autowired
	private IDevInfoService devInfoService;

	@Autowired
	private IDormPassRecordService dormPassRecordService;

	@Autowired
	private IItoryUnusualRecordService itoryUnusualRecordService;

	@Autowired
	private IUnusualRecordLogService unusualRecordLogService;

	@Autowired
	private ICheckPositionService checkPositionService;

	@Autowired
	private ICommonModelClient commonModelClient;

	/**
	 * Reads the user_name claim from a JWT token and returns all claims with an added outid. outid
	 * is the student's ID card number when queryParamType returns "idCard", and the student number
	 * otherwise; when no student matches user_name, the claims are returned without outid. Code
	 * 200 is set before the token checks, so the 'token解析错误' replies also carry 200.
	 */
	@Override
	public String getUserByToken(Object param, String conmmand) {
		BaseReturn baseReturn = new BaseReturn();
		JSONObject inparam = JSON.parseObject(param.toString());
		List<String> tlist = Arrays.asList("token");
		baseReturn = ValidateParamUtils.ValidateParams(inparam, tlist);
		if (!StringUtils.isNullOrEmpty(baseReturn.getMsg())){
			return AESUtils.getEncryptStr(baseReturn.toString());
		}
		String token = inparam.getString("token");
		baseReturn.setCode(200);
		if (StringUtil.isNotBlank(token)) {
			// A JWT has the form header.payload.signature, so any count of dot-separated parts
			// other than three is rejected before parseJWT is tried.
			String[] split = token.split("\\.");

			if (split.length != 3) {
				baseReturn.setMsg("token解析错误");
				return AESUtils.getEncryptStr(baseReturn.toString());
			}

			Map<String, Object> claims = SecureUtil.parseJWT(token);
			if (claims == null) {
				baseReturn.setMsg("token解析错误");
				return AESUtils.getEncryptStr(baseReturn.toString());
			}
			// The claim map is written out and parsed again as a Hutool JSONObject, which becomes
			// the response data and can take the extra outid key.
			String str = JSONUtil.toJsonStr(claims);
			System.out.println("str-----------------------" + str);
			cn.hutool.json.JSONObject jsonObject = JSONUtil.parseObj(str);
			String studentNo = jsonObject.getStr("user_name");
			System.out.println("studentNo-----------------------" + studentNo);
			Student stu= baseMapper.queryStu(studentNo);
			String type=baseMapper.queryParamType();
			if (stu!=null&&"idCard".equals(type)){
				jsonObject.put("outid", stu.getIdCard());
			}else if (stu!=null){
				jsonObject.put("outid", stu.getStudentNo());
			}
			baseReturn.setData(jsonObject);
			return AESUtils.getEncryptStr(baseReturn.toString());
		}
		// A blank token gets the same message as a malformed one.
		baseReturn.setMsg("token解析错误");
		return AESUtils.getEncryptStr(baseReturn.toString());
	}

	/**
	 * Standalone check: it Base64-URL-decodes the middle segment of a sample token and prints the
	 * payload and its user_name, without checking the signature.
	 */
	public static void main(String[] arg){
		String token = "eyJhbGciOiJIUzI1NiIsInR5cCI6IkpXVCJ9.eyJ0ZW5hbnRfaWQiOiIwMDAwMDAiLCJ1c2VyX25hbWUiOiIzMjA5ODEyMDAzMTEyNTg4MjUiLCJyZWFsX25hbWUiOiLpmK7mnagiLCJhdmF0YXIiOiIiLCJhdXRob3JpdGllcyI6WyJzdHVkZW50Il0sImNsaWVudF9pZCI6InNhYmVyIiwicm9sZV9uYW1lIjoic3R1ZGVudCIsImxpY2Vuc2UiOiJwb3dlcmVkIGJ5IGJsYWRleCIsInBvc3RfaWQiOiIiLCJ1c2VyX2lkIjoiMTY3Mjg0MzEzOTQzNTg3MjI2MiIsInJvbGVfaWQiOiIxMTY5ODIwMjk1NzA0NDI4NTQ2Iiwic2NvcGUiOlsiYWxsIl0sIm5pY2tfbmFtZSI6IumYruadqCIsInJvbGVfaWRfbmFtZSI6IjExNjk4MjAyOTU3MDQ0Mjg1NDYs5a2m55SfLHN0dWRlbnQiLCJkZXRhaWwiOnt9LCJleHAiOjE3MDU0MDc4OTEsImRlcHRfaWQiOiIxNjcxNDA3ODAyOTU1NDAzMjY2IiwianRpIjoiNGU4Y2JmYmEtYzA4MS00ODNiLWJkMGMtNDIwMDY2MjY2N2FhIiwiYWNjb3VudCI6IjMyMDk4MTIwMDMxMTI1ODgyNSJ9.nJkoC3TXJmJsWyx4k7_XFNUecyBDvlVxnK0vFupMi4Y";
		String[] split = token.split("\\.");

		if (split.length != 3) {

		}
		byte[] bytes = Base64Utils.decodeFromUrlSafeString(split[1]);
		String str = new String(bytes,StandardCharsets.UTF_8);
		System.out.println(str);
		cn.hutool.json.JSONObject jsonObject = JSONUtil.parseObj(str);
		System.out.println(jsonObject.getStr("user_name"));
	}

	/**
	 * Builds the attendance profile for an outid: name, number and photo from getDetailByOutId,
	 * then the room of the first bed from queryStudentBed. The radius, coordinates and
	 * face-recognition switch come from the first check position for that bed. getDetailByOutId
	 * never returns null, so data is always set, with null fields when no teacher or student
	 * matches.
	 */
	@Override
	public String getUserAttendInfo(Object param, String conmmand) {
		BaseReturn baseReturn = new BaseReturn();
		JSONObject inparam = JSON.parseObject(param.toString());
		List<String> tlist = Arrays.asList("outid");
		baseReturn = ValidateParamUtils.ValidateParams(inparam, tlist);
		baseReturn.setCode(200);
		//获取考勤用户信息
		String userNo= inparam.getString("outid");
		UserInfoDTO userInfo= getDetailByOutId(userNo);
		if (userInfo!=null){
			JSONObject jsonObject=new JSONObject();
			jsonObject.put("outid",userInfo.getUserNo());
			jsonObject.put("name",userInfo.getUserName());
			jsonObject.put("photoUrl",userInfo.getPhoto());
			List<StudentbedVO> stuBed= studentbedService.queryStudentBed(userInfo.getUserId());
			// Only the first bed and the first position are used. With no bed, the response has no
			// room or position fields; with a bed but no position, it has only room.
			if (stuBed!=null&&stuBed.size()>0){
				jsonObject.put("room",stuBed.get(0).getBedInfo());
				List<CheckPositionVO> positionList=checkPositionService.getPositionList(stuBed.get(0));
				if(positionList!=null&&positionList.size()>0){
					jsonObject.put("checkRadius",positionList.get(0).getCheckRadius());
					jsonObject.put("positionLongitude",positionList.get(0).getPositionLongitude());
					jsonObject.put("positionLatitude",positionList.get(0).getPositionLatitude());
					jsonObject.put("isOpenFaceRecognition",positionList.get(0).getIsOpenFaceRecognition());
				}
			}

			baseReturn.setData(jsonObject);
		}
		return AESUtils.getEncryptStr(baseReturn.toString());
	}

	/**
	 * Lists the devices a user can check in at. The bed found by queryStubed for userId is passed
	 * to queryDevInfoList, and each device becomes an object with termId, isOpenFaceRecognition
	 * and Attendancescope. A user with no bed gets an empty list with code 200.
	 */
	@Override
	public String getBluetooths(Object param, String conmmand) {
		JSONObject inparam = JSON.parseObject(param.toString());
		BaseReturn baseReturn = new BaseReturn();
		List<String> list = Arrays.asList("outid", "customerCode", "userId");
		baseReturn = ValidateParamUtils.ValidateParams(inparam, list);
		if(!StringUtils.isNullOrEmpty(baseReturn.getMsg())){
			return AESUtils.getEncryptStr(baseReturn.toString());
		}
		try {
			Long userId= inparam.getLong("userId");
			//获取用户床位
			List<DevInfoVO> devList=new ArrayList<>();
			StudentbedVO stubed=devInfoService.queryStubed(userId);
			if(stubed!=null){
				devList= devInfoService.queryDevInfoList(stubed);
			}
			List<JSONObject> blues=new ArrayList<>();
			if(devList!=null&& devList.size()>0){
				for (DevInfoVO dev:devList){
					JSONObject jo=new JSONObject();
					jo.put("termId",dev.getTermId());
					jo.put("isOpenFaceRecognition",dev.getIsOpenFaceRecognition());
					// The key is spelled Attendancescope, and clients must read that exact name.
					jo.put("Attendancescope",dev.getAttendanceScope());
					blues.add(jo);
				}
			}
			baseReturn.setData(blues);
			baseReturn.setCode(200);
			baseReturn.setMsg("查询成功");
		}catch (Exception ex){
			log.error("获取接口数据异常"+ex);
		}
		return AESUtils.getEncryptStr(baseReturn.toString());
	}

	/**
	 * Reports the user's attendance rule for today and whether the user has already checked in.
	 * The result holds isRepeat, taken from the BLUETOOTH_IS_REPEAT system parameter, and a rule
	 * list. The list is empty when the bed matches no config, and has one entry built from the
	 * first config otherwise.
	 */
	@Override
	public String getItoryConfiRule(Object param, String conmmand) {
		JSONObject inparam = JSON.parseObject(param.toString());
		log.info("调用接口getItoryConfiRule："+param.toString());
		List<String> list = Arrays.asList("outid", "customerCode", "userId");
		BaseReturn baseReturn = ValidateParamUtils.ValidateParams(inparam, list);
		if(!StringUtils.isNullOrEmpty(baseReturn.getMsg())){
			return AESUtils.getEncryptStr(baseReturn.toString());
		}
		try {
			Long userId= inparam.getLong("userId");
			log.info("userId："+userId);
			StudentbedVO stubed=devInfoService.queryStubed(userId);
			JSONObject jsonObject=new JSONObject();
			JSONObject result=new JSONObject();
			String isRepeat=SysCache.getParamByKey("BLUETOOTH_IS_REPEAT");
			/**
			 * 是否重复打卡
			 */
			result.put("isRepeat",isRepeat);
			List<JSONObject> listdata=new ArrayList<>();
			// Without a bed, or with a blank trainingLevel, the reply is the 未查询到考勤规则 message and
			// has no data.
			if(stubed!=null&&StringUtil.isNotBlank(stubed.getTrainingLevel())){
				// This changes the bed object itself; the % signs let queryItoryConfigList match
				// the level anywhere inside the stored value.
				stubed.setTrainingLevel("%"+stubed.getTrainingLevel()+"%");
				//查询考勤规则
				List<ItoryConfigVO> conList=devInfoService.queryItoryConfigList(stubed.getTrainingLevel());
				if (conList.size()>0){
					//判断当前用户是否在考勤日期内
					ItoryConfigVO model=conList.get(0);
					/**
					 * 目前默认 0:默认考勤规则
					 */
					model.setRuleName("默认考勤规则");
					// ruleDate joins the two yyyy-MM-dd strings with a hyphen. The dates contain
					// hyphens too, so clients cannot split ruleDate on '-' to get start and end.
					model.setRuleDate(DateUtil.format(model.getStartTime(), "yyyy-MM-dd")+"-"+DateUtil.format(model.getEndTime(), "yyyy-MM-dd"));
					//判断当前日期，是否属于考勤时间结束时间
					String startdate= DateUtil.format(model.getStartTime(), "yyyy-MM-dd");
					String enddate= DateUtil.format(model.getEndTime(), "yyyy-MM-dd");
					String day= DateUtil.format(DateTime.now(), "yyyy-MM-dd");
					//开始结束时间的差值
					boolean flag=true;
					try {
						// Today counts as inside the rule's dates only when
						// compareEndAndStart(day, start) is at most 0 and compareEndAndStart(day,
						// end) is at least 0. Any exception from either call ends the request with
						// 获取考勤日期错误.
						int a=com.drarara.dormDev.util.DateUtil.compareEndAndStart(day,startdate);
						int b=com.drarara.dormDev.util.DateUtil.compareEndAndStart(day,enddate);
						if (a<=0&&b>=0){
							flag=true;
						}else{
							flag=false;
						}
					}catch (Exception e){
						baseReturn.setMsg("获取考勤日期错误！");
						return AESUtils.getEncryptStr(baseReturn.toString());
					}
					//判断当前操作的时间
					String startTime=model.getAttTime();
					String endTime=model.getLateInEnd();
					model.setRuleTime(startTime+"-"+endTime);
					// Inside the date range, currentIntime comes from
					// TimeDealUtils.isCurrentInTime. Outside it, currentIntime is always 2, so
					// clients can tell 'wrong day' apart from whatever values the time check
					// returns.
					if (flag){
						model.setCurrentIntime(TimeDealUtils.isCurrentInTime(startTime,endTime));
					}else{
						/**
						 * 不是有效考勤日期
						 */
						model.setCurrentIntime(2);
					}
					log.info("startTime："+startTime);
					log.info("endTime："+endTime);
					log.info("userId："+userId);
					log.info("userId："+inparam.getLong("userId"));
					/**
					 * 获取异常模块异常类型
					 */
					ItoryUnusualRecord unRecord=itoryUnusualRecordService.queryUnusualRecord(userId, cn.hutool.core.date.DateUtil.today());
					if (unRecord!=null&&unRecord.getAuthCoreRecordId()!=null){
						DormPassRecord rec=dormPassRecordService.getById(unRecord.getAuthCoreRecordId());
						model.setAttendanceTime(rec.getReqTime());
						model.setAttendanceStatus("1");
					}else{
						/**
						 * 不针对请假信息进行改变状态
						 * 1. 查询用户当日是否有打卡记录
						 */
					   log.info("userId："+userId);
						List<DormPassRecord> recList= dormPassRecordService.queryRecList(userId, cn.hutool.core.date.DateUtil.today());
						if (recList!=null&&recList.size()>0){
							log.info("recList："+recList);
							DormPassRecord rec=recList.get(0);
							model.setAttendanceStatus("1");
							model.setAttendanceTime(rec.getReqTime());
						}else{
							model.setAttendanceStatus("0");
						}
					}
					jsonObject.put("ruleName",model.getRuleName());
					jsonObject.put("ruleDate",model.getRuleDate());
					jsonObject.put("ruleTime",model.getRuleTime());
					jsonObject.put("currentIntime",model.getCurrentIntime());
					// attendanceTime is left out of the reply when no record supplied one, instead
					// of being sent as null.
					if (model.getAttendanceTime()!=null){
						jsonObject.put("attendanceTime", DateUtil.format(model.getAttendanceTime(),"yyyy-MM-dd HH:mm:ss"));
					}
					jsonObject.put("attendanceStatus",model.getAttendanceStatus());
					listdata.add(jsonObject);
				}
				result.put("rule",listdata);
				baseReturn.setCode(200);
				baseReturn.setMsg("请求成功");
				baseReturn.setData(result);
				return AESUtils.getEncryptStr(baseReturn.toString());
			}else{
				baseReturn.setMsg("未查询到考勤规则！");
				return AESUtils.getEncryptStr(baseReturn.toString());
			}
		}catch (Exception ex){
			log.error("获取接口数据异常"+ex);
		}
		return AESUtils.getEncryptStr(baseReturn.toString());
	}

	/**
	 * Saves one check-in as a DormPassRecord. Non-blank longitude and latitude choose location
	 * check-in (recordType 4), which requires the point to lie within the radius set for the
	 * outid. Otherwise termList chooses Bluetooth check-in (recordType 1), which requires a group
	 * of scanned beacons that all pass verification. On both paths, getDetailByOutId(outid) must
	 * give the same userId as the request before anything is saved.
	 */
	@Override
	public String UploadBluetoothsRecord(Object param, String conmmand) {
		JSONObject inparam = JSON.parseObject(param.toString());
		DormPassRecord entity=new DormPassRecord();
		String longitude = inparam.getString("longitude");
		String latitude = inparam.getString("latitude");
		BaseReturn baseReturn;
		String outid;
		Long userId;
		if(StrUtil.isNotBlank(longitude) && StrUtil.isNotBlank(latitude)){
			//经纬度打卡传进来的Param中有经纬度
			List<String> list = Arrays.asList("outid", "customerCode", "userId", "longitude", "latitude");
			baseReturn = ValidateParamUtils.ValidateParams(inparam, list);
			if(!StringUtils.isNullOrEmpty(baseReturn.getMsg())){
				return AESUtils.getEncryptStr(baseReturn.toString());
			}
			outid = inparam.getString("outid");
			userId= inparam.getLong("userId");

			//判断是否在去打卡范围内
			CheckPositionVO checkPosition = checkPositionService.getCheckPosition(null, outid);
			if (checkPosition == null || checkPosition.getPositionLongitude() == null || checkPosition.getPositionLatitude() == null || checkPosition.getCheckRadius() == null) {
				baseReturn.setMsg("请检查考勤区域设置！");
				return AESUtils.getEncryptStr(baseReturn.toString());
			}

			// Double.parseDouble throws NumberFormatException for coordinates that are not
			// numeric, and nothing in this method catches it.
			MapPointVO mapPointUser = new MapPointVO(Double.parseDouble(longitude), Double.parseDouble(latitude));
			MapPointVO mapPointCheck = new MapPointVO(checkPosition.getPositionLongitude().doubleValue(), checkPosition.getPositionLatitude().doubleValue());
			//计算距离 取整 单位不变即可
			double checkRadius = checkPosition.getCheckRadius().intValue();
			double distance = GraphUtils.getDistance(mapPointUser, mapPointCheck);
			if (distance > checkRadius) {
				baseReturn.setMsg("超出考勤范围！");
				return AESUtils.getEncryptStr(baseReturn.toString());
			}
			//定位打卡
			entity.setRecordType("4");
		}else{
			List<String> list = Arrays.asList("outid", "customerCode", "userId", "termList");
			baseReturn = ValidateParamUtils.ValidateParams(inparam, list);
			if(!StringUtils.isNullOrEmpty(baseReturn.getMsg())){
				return AESUtils.getEncryptStr(baseReturn.toString());
			}
			//对列表信息进行校验
			List<TermItemVO> listarr= JSON.parseArray(inparam.getString("termList"), TermItemVO.class);
			String uuId="";
			Map<String,List<TermItemVO>> map=listarr.stream().collect(Collectors.groupingBy(t-> t.getUuId()));
			for (Map.Entry<String,List<TermItemVO>> entry:map.entrySet()){
				List<TermItemVO> valuelist=entry.getValue();
				boolean flag=true;
				for (TermItemVO item:valuelist){
					boolean tflag= LyXbEncryption.checkLyXb(item.getMajor(),item.getMinor());
					if (!tflag){
						//明确是非信标
						flag=false;
					}
				}
				// When more than one group passes, the one visited last wins, and HashMap does not
				// fix the order of its entries.
				if (flag){
					uuId=entry.getKey();
				}
			}
			if(StringUtils.isNullOrEmpty(uuId)){
				baseReturn.setMsg("蓝牙信标校验失败！");
				return AESUtils.getEncryptStr(baseReturn.toString());
			}
			outid = inparam.getString("outid");
			userId= inparam.getLong("userId");
			// Hyphens are removed and characters 22 to 31 are kept. For a 36-character UUID, the
			// stripped form has 32 characters, so this keeps its last ten, which are matched as a
			// device serial number. A uuId shorter than 32 characters after stripping throws
			// StringIndexOutOfBoundsException.
			uuId=uuId.replace("-","").substring(22,32);
			//查询蓝牙列表信息
			List<DevInfo> listinfo=devInfoService.getListByserialnumber(uuId);
			// When no device matches, the record is still saved, without a term id, code or name.
			if (listinfo!=null&&listinfo.size()>0){
				entity.setTermId(listinfo.get(0).getId());
				entity.setTermCode(listinfo.get(0).getDeviceCode());
				entity.setTermName(listinfo.get(0).getName());
			}
			//记录类型：刷卡-0，蓝牙-1，刷脸-2，人员同步-3  定位-4
			entity.setRecordType("1");
		}




		// getDetailByOutId never returns null, so an unknown outid gives a null userId and is
		// rejected here with 用户信息不匹配.
		UserInfoDTO owner=getDetailByOutId(outid);
		if (owner.getUserId()==null||!owner.getUserId().equals(userId)){
			baseReturn.setCode(-1);
			baseReturn.setMsg("用户信息不匹配！");
			return AESUtils.getEncryptStr(baseReturn.toString());
		}
		// recId is built by dormDev DateUtil.getMillis from the current time.
		entity.setRecId(com.drarara.dormDev.util.DateUtil.getMillis(new Date()));
		entity.setUserId(userId);
		String reqtime = DateUtil.format(new Date(), "yyyy-MM-dd HH:mm:ss");
		entity.setReqTime(new Date());
		entity.setCreateUser(userId);
		entity.setCreateTime(new Date());
		//出1  入0 (未识别)
		entity.setIoFlag("0");
		JSONObject jo=new JSONObject();
		// servertime is formatted, parsed and formatted again with the same pattern, so it equals
		// reqtime. It comes from a different new Date than the stored reqTime, so the two can
		// differ slightly.
		jo.put("servertime",DateUtil.format(DateUtil.parse(reqtime,"yyyy-MM-dd HH:mm:ss"),"yyyy-MM-dd HH:mm:ss"));
		//调用入库接口
		if(dormPassRecordService.save(entity)){
			String today= cn.hutool.core.date.DateUtil.today();
			Map<String,String> paramsMap=new HashMap<>();
			paramsMap.put("xh",outid);
			paramsMap.put("today",today);
			// The st_xsqj model is queried with xh set to outid and with today's date. Any
			// returned row skips countStuRecord for the saved record, while a null or empty result
			// lets it run.
			List<Map<String, Object>> listRecord = (List<Map<String, Object>>) commonModelClient.getModelJson("st_xsqj", paramsMap).getData();
			if(listRecord==null||listRecord.size()<=0){
				itoryUnusualRecordService.countStuRecord(entity.getId());
			}
			baseReturn.setMsg("保存成功！");
			baseReturn.setCode(200);
			baseReturn.setData(jo);
		}else{
			baseReturn.setMsg("保存失败！");
			baseReturn.setCode(-1);
			baseReturn.setData(jo);
		}

		return AESUtils.getEncryptStr(baseReturn.toString());
	}

	/**
	 * Passes userId and the startTime and endTime strings, unchanged, to dealSummary together with
	 * customerCode, and returns its JSON as the data.
	 */
	@Override
	public String getAttendSummary(Object param, String conmmand) {
		JSONObject inparam = JSON.parseObject(param.toString());
		List<String> list = Arrays.asList("outid", "customerCode", "userId","startTime","endTime");
		BaseReturn baseReturn = ValidateParamUtils.ValidateParams(inparam, list);
		if(!StringUtils.isNullOrEmpty(baseReturn.getMsg())){
			return AESUtils.getEncryptStr(baseReturn.toString());
		}
		ItoryUnusualRecordVO vo=new ItoryUnusualRecordVO();
		vo.setStudentId(inparam.getLong("userId"));
		vo.setStartTime(inparam.getString("startTime"));
		vo.setEndTime(inparam.getString("endTime"));
		JSONObject result=itoryUnusualRecordService.dealSummary(inparam.getString("customerCode"), vo);
		baseReturn.setCode(200);
		baseReturn.setData(result);
		baseReturn.setMsg("请求数据成功！");
		return AESUtils.getEncryptStr(baseReturn.toString());
	}

	/**
	 * Pages one day of pass records for userId. currentPage defaults to 1, pageSize to 50, and
	 * queryDate to today in yyyy-MM-dd form. Each record is reduced to its area name and request
	 * time, and page totals are not returned.
	 */
	@Override
	public String getAttendRecordList(Object param, String conmmand) {
		JSONObject inparam = JSON.parseObject(param.toString());
		List<String> list = Arrays.asList("outid", "customerCode", "userId");
		BaseReturn baseReturn = ValidateParamUtils.ValidateParams(inparam, list);
		if(!StringUtils.isNullOrEmpty(baseReturn.getMsg())){
			return AESUtils.getEncryptStr(baseReturn.toString());
		}
		Query query=new Query();
		if(inparam.containsKey("currentPage")){
			query.setCurrent(inparam.getInteger("currentPage"));
		}else{
			query.setCurrent(1);
		}if(inparam.containsKey("pageSize")){
			query.setSize(inparam.getInteger("pageSize"));
		}else{
			query.setSize(50);
		}
		//查询列表数据
		DormPassRecordVO recrodpass=new DormPassRecordVO();
		recrodpass.setUserId(inparam.getLong("userId"));
		if(inparam.containsKey("queryDate")){
			//yyyy-MM-dd格式
			recrodpass.setDate(inparam.getString("queryDate"));
		}else{
			recrodpass.setDate(DateUtil.format(new Date(),"yyyy-MM-dd"));
		}
		IPage<DormPassRecordVO> pages=dormPassRecordService.h5voPage(Condition.getPage(query),recrodpass);
		List<DormPassRecordVO> recordList=pages.getRecords();
		List<JSONObject> listjo=new ArrayList<>();
		for(DormPassRecordVO record:recordList){
			JSONObject jsonObject=new JSONObject();
			jsonObject.put("deviceAreaName",record.getAreaName());
			jsonObject.put("qdtime",record.getReqTime());
			listjo.add(jsonObject);
		}
		baseReturn.setData(listjo);
		baseReturn.setMsg("获取数据成功！");
		baseReturn.setCode(200);
		return AESUtils.getEncryptStr(baseReturn.toString());
	}

	/**
	 * Picks which tree the user may browse, based on treeService.checkUserType. Types 1 to 3 call
	 * getlistByOrgIds with all, dept or class and set showtree to 1. Type 4 returns dormTree with
	 * showtree 2, and type 0 is refused.
	 */
	@Override
	public String queryManageParam(Object param, String conmmand) {
		JSONObject inparam = JSON.parseObject(param.toString());
		List<String> list = Arrays.asList("outid", "customerCode", "userId");
		BaseReturn baseReturn = ValidateParamUtils.ValidateParams(inparam, list);
		if(!StringUtils.isNullOrEmpty(baseReturn.getMsg())){
			return AESUtils.getEncryptStr(baseReturn.toString());
		}
		//获取权限
		List<DormTreeNode> tarlist=new ArrayList<>();
		//判断用户是否有权限查看楼栋
		Long userId=inparam.getLong("userId");
		/**
		 * 0:无权限查看
		 * 1-3:按组织机构查看
		 * 4:按宿舍楼栋查看
		 */
		Integer type=treeService.checkUserType(userId);
		JSONObject jsonObject=new JSONObject();
		boolean flag=false;
		switch (type){
			case 0:
				baseReturn.setCode(-1);
				baseReturn.setMsg("当前岗位无查看权限");
				return AESUtils.getEncryptStr(baseReturn.toString());
			case 1:
				tarlist=treeService.getlistByOrgIds(userId,"all");
				jsonObject.put("showtree",1);
				flag=true;
				break;
			case 2:
				//学校维度
				tarlist=treeService.getlistByOrgIds(userId,"dept");
				jsonObject.put("showtree",1);
				flag=true;
				break;
			case 3:
				//院系维度
				tarlist=treeService.getlistByOrgIds(userId,"class");
				jsonObject.put("showtree",1);
				flag=true;
				break;
			case 4:
				tarlist=treeService.dormTree(userId);
				jsonObject.put("showtree",2);
				flag=true;
				break;

		}
		// A type outside 0 to 4 leaves flag false, and an empty tree fails this check as well;
		// both end with 获取岗位信息异常.
		if(flag&&tarlist.size()>0){
			baseReturn.setCode(200);
			jsonObject.put("treeInfo",tarlist);
			baseReturn.setData(jsonObject);
		}else{
			baseReturn.setCode(-1);
			baseReturn.setMsg("获取岗位信息异常");
		}

		return AESUtils.getEncryptStr(baseReturn.toString());
	}

	/**
	 * Needs at least one of orgid or areaId. orgid gives getSumInfo totals for that org, plus a
	 * floorList with the same totals for each child from queryOrgChildList. areaId does the same
	 * with gutAreaSumInfo and queryResChildList. When both are given, the area result replaces the
	 * org result, because jsonObject is assigned again.
	 */
	@Override
	public String queryBuildingDetail(Object param, String conmmand) {
		JSONObject inparam = JSON.parseObject(param.toString());
		List<String> list = Arrays.asList("outid", "customerCode", "userId");
		BaseReturn baseReturn = ValidateParamUtils.ValidateParams(inparam, list);
		if(!StringUtils.isNullOrEmpty(baseReturn.getMsg())){
			return AESUtils.getEncryptStr(baseReturn.toString());
		}
		// This handler reads the key orgid in lower case, while queryAttendDetail reads orgId.
		String orgId=inparam.getString("orgid");
		String areaId=inparam.getString("areaId");
		if (StringUtils.isNullOrEmpty(orgId)&&StringUtils.isNullOrEmpty(areaId)){
			baseReturn.setCode(-1);
			baseReturn.setMsg("查询条件异常");
			return AESUtils.getEncryptStr(baseReturn.toString());
		}
		JSONObject jsonObject=new JSONObject();
		if(StringUtil.isNotBlank(orgId)){
			String name=treeService.queryOrgName(orgId);
			// Long.valueOf throws NumberFormatException for an id that is not numeric, and the
			// exception leaves the handler uncaught.
			jsonObject=itoryUnusualRecordService.getSumInfo(Long.valueOf(orgId),name,inparam);
			jsonObject.put("countTime",DateUtil.format(DateUtil.now(), "yyyy-MM-dd HH:mm:ss"));
			List<JSONObject> listfloor=new ArrayList<>();
			List<DormTreeNode> codeList= treeService.queryOrgChildList(orgId);
			if (codeList!=null&&codeList.size()>0){
				for (DormTreeNode code:codeList){
					JSONObject JO=new JSONObject();
					JO=itoryUnusualRecordService.getSumInfo(code.getId(),code.getLabel(),inparam);
					listfloor.add(JO);
				}
			}
			if (listfloor!=null&&listfloor.size()>0){
				jsonObject.put("floorList",listfloor);
			}
		}
		if(StringUtil.isNotBlank(areaId)){
			String name=treeService.queryResName(areaId);
			jsonObject=itoryUnusualRecordService.gutAreaSumInfo(Long.valueOf(areaId),name,inparam);
			jsonObject.put("countTime",DateUtil.format(DateUtil.now(), "yyyy-MM-dd HH:mm:ss"));
			List<JSONObject> listfloor=new ArrayList<>();
			List<DormTreeNode> codeList= treeService.queryResChildList(areaId);
			if (codeList!=null&&codeList.size()>0){
				for (DormTreeNode code:codeList){
					JSONObject JO=new JSONObject();
					JO=itoryUnusualRecordService.gutAreaSumInfo(code.getId(),code.getLabel(),inparam);
					listfloor.add(JO);
				}
			}
			if (listfloor!=null&&listfloor.size()>0){
				jsonObject.put("floorList",listfloor);
			}
		}
		baseReturn.setCode(200);
		baseReturn.setData(jsonObject);

		return AESUtils.getEncryptStr(baseReturn.toString());
	}

	/**
	 * Returns the fixed list of attendance status keys and labels whatever the param holds; it
	 * does no validation.
	 */
	@Override
	public String queryAttendStatus(Object param, String conmmand) {
		BaseReturn baseReturn=new BaseReturn();
		//  0 正常 ，1 夜间晚归,  2夜不归宿,  3夜间晚出,  4 未刷卡
		String str="[{\"key\":\"0\",\"value\":\"正常\"},{\"key\":\"1\",\"value\":\"夜间晚归\"},{\"key\":\"2\",\"value\":\"夜不归宿\"},{\"key\":\"3\",\"value\":\"夜间晚出\"},{\"key\":\"4\",\"value\":\"未刷卡\"}]";
		JSONArray arr =JSONArray.parseArray(str);
		baseReturn.setCode(200);
		baseReturn.setData(arr);
		return AESUtils.getEncryptStr(baseReturn.toString());
	}

	/**
	 * Sets an unusual record's unusualType to status and logs the old and new values. The editor's
	 * roles decide which flag is set: a role name containing dept_manager sets deptEdit,
	 * headmaster or tutor sets tutorEdit, and otherwise a positive checkResourcesRole count sets
	 * resEdit. With none of these, the change is refused. The log is saved only when updateById
	 * succeeds. Any exception, including one from an unknown recordid, returns -1 with the
	 * exception message.
	 */
	@Override
	public String updateAttendStaus(Object param, String conmmand) {
		JSONObject inparam = JSON.parseObject(param.toString());
		List<String> list = Arrays.asList("outid", "customerCode", "recordid","status");
//		用于成员收否编辑的标识
//		1. 级别最低 所回管床层 （仅限管理范围内的宿舍才显示）  床楼 楼栋是否可编辑 0不可编辑 1可编辑 默认0
//		2. 级别中等 所回辅导员 （是否只有辅导员的角色才能修改异常状态） 辅导员楼是否可编辑  0不可编辑 1可编辑 默认0
//		3. 最高级别所回院系领导 (可根据权限编辑到任意),随时可编辑  deptEdit.
		BaseReturn baseReturn = ValidateParamUtils.ValidateParams(inparam, list);
		if(!StringUtils.isNullOrEmpty(baseReturn.getMsg())){
			return AESUtils.getEncryptStr(baseReturn.toString());
		}
		try {
			ItoryUnusualRecord record= itoryUnusualRecordService.getById(inparam.getLong("recordid"));
			//记录修改记录
			UnusualRecordLog log=new UnusualRecordLog();
			log.setUnusualRecordId(record.getId());
			log.setOldUnusualType(record.getUnusualType());
			log.setNewUnusualType(String.valueOf(inparam.getInteger("status")));
			// The new type is set on the record before the permission check, but it is only stored
			// if one of the role branches below is taken.
			record.setUnusualType(String.valueOf(inparam.getInteger("status")));
			UserInfoDTO info=getDetailByOutId(inparam.getString("outid"));
			if (info!=null&&info.getUserId()!=null){
				String roleIds= baseMapper.queryUserRole(info.getUserId());
				Integer resRoleCount=checkResourcesRole(roleIds);
				String roleName=queryRoleName(roleIds);
				// Role names are joined with no separator, so contains can match across the joined
				// text. The checks run from dept_manager downward, and the first match wins.
				if (roleName.contains("dept_manager")){
					/**
					 * 最高级别 院系领导
					 */
					record.setDeptEdit("1");
					log.setEditRola("dept_manager");
				}else if(roleName.contains("headmaster")||roleName.contains("tutor")){
					record.setTutorEdit("1");
					log.setEditRola("tutor");
				}else{
					if(resRoleCount>0){
						//楼栋管理员
						log.setEditRola("buliding_manager");
						record.setResEdit("1");
					}else{
						baseReturn.setCode(-1);
						baseReturn.setMsg("当前岗位无修改权限");
						return AESUtils.getEncryptStr(baseReturn.toString());
					}
				}
				if (itoryUnusualRecordService.updateById(record)){
					unusualRecordLogService.saveOrUpdate(log);
				}
				baseReturn.setCode(200);
			}else{
				baseReturn.setCode(-1);
				baseReturn.setMsg("未查询到提交人信息");
			}
		}catch (Exception ex){
			baseReturn.setCode(-1);
			baseReturn.setMsg("更新状态异常"+ex.getMessage());
		}
		return AESUtils.getEncryptStr(baseReturn.toString());
	}

	/**
	 * 校验资源岗位
	 *  1.有资源管理权限返回大于0
	 *
	 * @param roleIds
	 * @return
	 */
	private Integer checkResourcesRole(String roleIds){
		// Func.toLongList turns the role id string into a Long list, which the mapper counts
		// against resource-management roles.
		return baseMapper.checkResourcesRole(Func.toLongList(roleIds));
	}

	/**
	 * Joins the name queryRole returns for each role id, in list order and with no separator. With
	 * no ids, the result is an empty string, and a null name is appended as the text "null".
	 */
	private String queryRoleName(String roleIds){
		String roleName="";
		List<Long> roleList= Func.toLongList(roleIds);
		for(Long role:roleList){
			roleName=roleName+baseMapper.queryRole(role);
		}
		return roleName;
	}

	/**
	 * Lists unusual records filtered by orgId, areaId, queryuser, attendstatus, sex and queryTime.
	 * Each filter is passed as given, or as null when the key is missing. A photo URL is added for
	 * each student, chosen by the student_photo_type system parameter.
	 */
	@Override
	public String queryAttendDetail(Object param, String conmmand) {
		JSONObject inparam = JSON.parseObject(param.toString());
		List<String> list = Arrays.asList("outid", "customerCode");
		BaseReturn baseReturn = ValidateParamUtils.ValidateParams(inparam, list);
		if(!StringUtils.isNullOrEmpty(baseReturn.getMsg())){
			return AESUtils.getEncryptStr(baseReturn.toString());
		}
		String photoType= SysCache.getParamByKey(("student_photo_type"));
		/**
		 * orgId areaId queryuser attendstatus sex queryTime
		 */
		inparam.getString("outId");
		String orgId=inparam.getString("orgId");
		String areaId=inparam.getString("areaId");
		String queryKey=inparam.getString("queryuser");
		String unusualType=inparam.getString("attendstatus");
		String sex=inparam.getString("sex");
		String queryTime=inparam.getString("queryTime");

		List<JSONObject> resultlist=new ArrayList<>();
		List<ItoryUnusualRecordVO> reList=itoryUnusualRecordService.queryUnRecorList(orgId,areaId,queryKey,unusualType,sex,queryTime);
		for (ItoryUnusualRecordVO un:reList){
			JSONObject jo=new JSONObject();
			jo.put("id",un.getId());
			jo.put("name",un.getStudentName());
			jo.put("outid",un.getStudentNo());
			String photoUrl=itoryUnusualRecordService.getStudentPhotoByType(un.getStudentId(),photoType);
			jo.put("photoUrl",photoUrl);
			jo.put("attendstatus",un.getUnusualType());
			jo.put("attendtime",un.getUnusualTime());
			// orgname and room are plain concatenations with no separators, and a null part shows
			// up as the text "null".
			jo.put("orgname",un.getDeptName()+un.getMajorName()+un.getClassName());
			jo.put("room",un.getCampusName()+un.getParkName()+un.getBuildingName()+un.getUnitName()+un.getFloorName()+un.getRoomName()+un.getBedName());
			resultlist.add(jo);
		}
		baseReturn.setCode(200);
		baseReturn.setData(resultlist);
		return AESUtils.getEncryptStr(baseReturn.toString());
	}

	/**
	 * 根据工号获取基本信息
	 * @param userNo
	 * @return
	 */
	@Override
	public UserInfoDTO getDetailByOutId(String userNo) {
		// A teacher match wins over a student with the same number. Students get their photo
		// through getStudentPhotoByType with the student_photo_type parameter, while teachers keep
		// their stored photo. The result is never null: no match gives an empty DTO whose userId
		// is null.
		UserInfoDTO dto=new UserInfoDTO();
		TeacherVO teacher=baseMapper.queryTeacher(userNo);
		if(teacher!=null){
			dto.setUserId(teacher.getId());
			dto.setUserName(teacher.getTeacherName());
			dto.setUserNo(teacher.getTeacherNo());
			dto.setPhoto(teacher.getPhoto());
		}else{
			StudentVO studentVO=baseMapper.getDetailByOutId(userNo);
			if(studentVO!=null){
				String photoType=SysCache.getParamByKey("student_photo_type");
				String photoUrl= itoryUnusualRecordService.getStudentPhotoByType(studentVO.getId(), photoType);
				dto.setUserId(studentVO.getId());
				dto.setUserName(studentVO.getStudentName());
				dto.setUserNo(studentVO.getStudentNo());
				dto.setPhoto(photoUrl);
			}
		}
		return dto;
	}

}
