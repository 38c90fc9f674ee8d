package com.drarara.dormStay.service.impl;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.dahuatech.hutool.http.Method;
import com.dahuatech.hutool.json.JSONUtil;
import com.dahuatech.icc.exception.ClientException;
import com.dahuatech.icc.oauth.http.DefaultClient;
import com.dahuatech.icc.oauth.http.IClient;
import com.dahuatech.icc.oauth.model.v202010.GeneralRequest;
import com.dahuatech.icc.oauth.model.v202010.GeneralResponse;
import com.drarara.accommodation.service.IDormAccommodationService;
import com.drarara.basedata.entity.Student;
import com.drarara.custom.service.SxdlItoryService;
import com.drarara.dormStay.entity.Studentbed;
import com.drarara.dormStay.entity.StudentbedCheckin;
import com.drarara.dormStay.mapper.DaHuaMapper;
import com.drarara.dormStay.mapper.StudentbedMapper;
import com.drarara.dormStay.service.IStudentbedCheckinService;
import com.drarara.dormStay.service.IStudentbedService;
import com.drarara.dormStay.vo.StudentbedVO;
import com.drarara.thirdpart.feign.IitoryAndOutIdClient;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.AllArgsConstructor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springblade.core.mp.basic.BasicServiceImpl;
import org.springblade.core.secure.BladeUser;
import org.springblade.core.secure.utils.SecureUtil;
import org.springblade.core.tool.utils.DateUtil;
import org.springblade.core.tool.utils.Func;
import org.springblade.core.tool.utils.StringUtil;
import org.springblade.system.cache.SysCache;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@AllArgsConstructor
public class StudentbedServiceImpl extends BasicServiceImpl<StudentbedMapper, Studentbed> implements IStudentbedService {

	private static final Logger log = LoggerFactory.getLogger(StudentbedServiceImpl.class);

	private IStudentbedCheckinService studentbedCheckinService;

	private IitoryAndOutIdClient itoryAndOutIdClient;

	private DaHuaMapper daHuaMapper;

    private SxdlItoryService sxdlItoryService;

	private IDormAccommodationService dormAccommodationService;


	@Override
	public void syncCheckOutStu(String tenantId) {
		// 查询到期后是否自动退宿
		String open = SysCache.getParamByKey("DORM_AUTO_CHECKOUT");
		// Any non-blank value other than "0" enables auto check-out and is also read as a
		// comma-separated list of states used to select students.
		if (StringUtil.isNotBlank(open) && !"0".equals(open)) {
			//获取学生id
			String studentIds = "";
			//状态集合
			List<String> list = Func.toStrList(open);
			List<Long> stuList = baseMapper.queryStuByState(list);
			if (stuList != null && stuList.size() > 0) {
				for(Long id : stuList){
					studentIds += String.valueOf(id) + ",";
				}
				// The trailing comma is trimmed so the id list reads "1,2,3" rather than "1,2,3,".
				if(StringUtil.isNotBlank(studentIds)){
					studentIds = studentIds.substring(0, studentIds.length() - 1);
					//退宿
            		this.checkOut(studentIds, "90", null, SecureUtil.getUser(), null);
				}
			}
		}
	}

	@Transactional
	public void saveCheckinLog(Long studentId, Long bedId, BladeUser user, String realTime, String checkinType, String checkInReason) {
		StudentbedCheckin studentbedCheckin = new StudentbedCheckin();
		studentbedCheckin.setStudentId(studentId);
		studentbedCheckin.setBedId(bedId);
		if(user != null){
			studentbedCheckin.setCreateUser(user.getUserId());
		}
		studentbedCheckin.setCreateTime(DateUtil.now());
		studentbedCheckin.setRecallStatus("0");
		studentbedCheckin.setCheckinType(checkinType);
		studentbedCheckin.setCheckinReason(checkInReason);
		//记录真实的入退宿时间
		if(StringUtil.isNotBlank(realTime)){
			// realTime must be in yyyy-MM-dd form; when blank the real time is left unset and only
			// the create time is recorded.
			studentbedCheckin.setRealTime(DateUtil.parse(realTime, "yyyy-MM-dd"));
		}

		studentbedCheckinService.save(studentbedCheckin);
		// The accommodation copy is written only when the parameter is exactly "1", after the
		// local log row has been saved.
		String isOpen = SysCache.getParamByKey("DORM_ACCOMMODATION_OPEN");
		if("1".equals(isOpen)){
			dormAccommodationService.saveCheckIn(studentbedCheckin);
		}
	}

	/**
	 * ioflag: 入住/退宿
	 */
	@Override
	@Transactional
	public void saveItoryAndOutId(Long studentId, Long bedId, String ioflag) {
        // 判断是否第三方的吊里接口
        String thirdPartItory = baseMapper.queryThirdPartItory();
        // When the third-party flag is "1", only that service is called and neither the local
        // grant nor the Dahua push runs.
        if(StringUtil.isNotBlank(thirdPartItory) && "1".equals(thirdPartItory)){
			sxdlItoryService.saveItoryAndOutId(studentId, bedId, ioflag);
        }else{
            Map map = baseMapper.checkInOutEnable("dorm_inout_enable");
			String enable = "0";
            // The switch defaults to "0", so a missing dictionary row or value keeps grants off.
            if(map != null && map.get("CODE_VALUE") != null){
                enable = (String) map.get("CODE_VALUE");
            }
            Student stu = baseMapper.queryStudent(studentId);
			if("1".equals(enable)){
				StudentbedVO vo = baseMapper.queryBed(bedId);
                if(stu != null && vo != null){
                    // Type 3 grants at building level, 4 at unit, 5 at floor and 6 at room; any
                    // other value or a null id leaves the area blank and no grant is sent.
                    int itoryType = Integer.parseInt(SysCache.getParamByKey("DORM_ITORY_TYPE"));
                    String areaId = "";
                    if(itoryType == 3 && vo.getBuildingId() != null){
                        areaId = String.valueOf(vo.getBuildingId());
                    }else if(itoryType == 4 && vo.getUnitId() != null){
                        areaId = String.valueOf(vo.getUnitId());
                    }else if(itoryType == 5 && vo.getFloorId() != null){
                        areaId = String.valueOf(vo.getFloorId());
                    }else if(itoryType == 6 && vo.getRoomId() != null){
                        areaId = String.valueOf(vo.getRoomId());
                    }
                    String outId = stu.getStudentNo();
                    if(StringUtil.isNotBlank(outId) && StringUtil.isNotBlank(areaId)){
                        itoryAndOutIdClient.saveItoryAndOutId(
                                outId, areaId, ioflag, String.valueOf(bedId));
                    }
                }
            }
            // stu is dereferenced here without a null check, so an unknown studentId with the
            // Dahua switch on throws NullPointerException rather than ClientException, and that
            // exception is not caught by this block.
            try {
                if("1".equals(SysCache.getParamByKey("DAHUA_CONCECT_SWITCH"))){
                    // ioflag "1" pushes a move-in to Dahua and "0" a move-out; other values push
                    // nothing.
                    if("1".equals(ioflag)){
                        dahuaCheckIn(stu.getStudentNo());
                    }
                    if("0".equals(ioflag)){
                        dahuaCheckOut(stu.getStudentNo());
                    }
                }
            } catch (ClientException e) {
                e.printStackTrace();
            }
        }
	}

	/**
	 * ioflag: 入住/退宿
	 */
	@Override
	@Transactional
	public void saveItoryAndOutIdNew(Long studentId, Long bedId, String ioflag, String startTime, String endTime, Integer granttype, Long newBedId) {
		// 判断是否第三方的吊里接口
		String thirdPartItory = baseMapper.queryThirdPartItory();
		if(StringUtil.isNotBlank(thirdPartItory) && "1".equals(thirdPartItory)){
			sxdlItoryService.saveItoryAndOutId(studentId, bedId, ioflag);
		}else{
			Student stu = baseMapper.queryStudent(studentId);
			StudentbedVO vo = baseMapper.queryBed(bedId);
			StudentbedVO newBedvo = null;
			// 如果是退宿且有新床位id 则表示是调宿操作，需要获取新床位的权限数据
			if("0".equals(ioflag) && newBedId != null){
				newBedvo = baseMapper.queryBed(newBedId);
			}
			String areaId = "";
			String areaIdA = "";
			String areaIdB = "";
			String outId = "";
			// All three type parameters are parsed unconditionally; a missing or non-numeric value
			// throws NumberFormatException before any grant is attempted, even for a source whose
			// switch is off.
			int itoryType = Integer.parseInt(SysCache.getParamByKey("DORM_ITORY_TYPE"));
			int itoryTypeA = Integer.parseInt(SysCache.getParamByKey("DORM_ITORY_TYPE_A"));
			int itoryTypeB = Integer.parseInt(SysCache.getParamByKey("DORM_ITORY_TYPE_B"));
			String today = cn.hutool.core.date.DateUtil.today();
			// Each source keeps its own start time, so a transfer matching one source's area level
			// does not move another source's start.
			String startTimeA = startTime;
			String startTimeB = startTime;
			if(stu != null && vo != null){
				//poi授权开始
				if(itoryType == 3 && vo.getBuildingId() != null){
					areaId = String.valueOf(vo.getBuildingId());
					// 如果是调宿的。开始时间自动为当天
					if(newBedvo != null && newBedvo.getBuildingId() != null
							&& vo.getBuildingId().equals(newBedvo.getBuildingId())){
						startTime = today;
					}
				}else if(itoryType == 4 && vo.getUnitId() != null){
					areaId = String.valueOf(vo.getUnitId());
					// 如果是调宿的。开始时间自动为当天
					if(newBedvo != null && newBedvo.getUnitId() != null
							&& vo.getUnitId().equals(newBedvo.getUnitId())){
						startTime = today;
					}
				}else if(itoryType == 5 && vo.getFloorId() != null){
					areaId = String.valueOf(vo.getFloorId());
					// 如果是调宿的。开始时间自动为当天
					if(newBedvo != null && newBedvo.getFloorId() != null
							&& vo.getFloorId().equals(newBedvo.getFloorId())){
						startTime = today;
					}
				}else if(itoryType == 6 && vo.getRoomId() != null){
					areaId = String.valueOf(vo.getRoomId());
					// 如果是调宿的。开始时间自动为当天
					if(newBedvo != null && newBedvo.getRoomId() != null
							&& vo.getRoomId().equals(newBedvo.getRoomId())){
						startTime = today;
					}
				}

				//poistorea授权开始
				if(itoryTypeA == 3 && vo.getBuildingId() != null){
					areaIdA = String.valueOf(vo.getBuildingId());
					// 如果是调宿的。开始时间自动为当天
					if(newBedvo != null && newBedvo.getBuildingId() != null
							&& vo.getBuildingId().equals(newBedvo.getBuildingId())){
						startTimeA = today;
					}
				}else if(itoryTypeA == 4 && vo.getUnitId() != null){
					areaIdA = String.valueOf(vo.getUnitId());
					// 如果是调宿的。开始时间自动为当天
					if(newBedvo != null && newBedvo.getUnitId() != null
							&& vo.getUnitId().equals(newBedvo.getUnitId())){
						startTimeA = today;
					}
				}else if(itoryTypeA == 5 && vo.getFloorId() != null){
					areaIdA = String.valueOf(vo.getFloorId());
					// 如果是调宿的。开始时间自动为当天
					if(newBedvo != null && newBedvo.getFloorId() != null
							&& vo.getFloorId().equals(newBedvo.getFloorId())){
						startTimeA = today;
					}
				}else if(itoryTypeA == 6 && vo.getRoomId() != null){
					areaIdA = String.valueOf(vo.getRoomId());
					// 如果是调宿的。开始时间自动为当天
					if(newBedvo != null && newBedvo.getRoomId() != null
							&& vo.getRoomId().equals(newBedvo.getRoomId())){
						startTimeA = today;
					}
				}

				//poistoreb授权开始
				if(itoryTypeB == 3 && vo.getBuildingId() != null){
					areaIdB = String.valueOf(vo.getBuildingId());
					// 如果是调宿的。开始时间自动为当天
					if(newBedvo != null && newBedvo.getBuildingId() != null
							&& vo.getBuildingId().equals(newBedvo.getBuildingId())){
						startTimeB = today;
					}
				}else if(itoryTypeB == 4 && vo.getUnitId() != null){
					areaIdB = String.valueOf(vo.getUnitId());
					// 如果是调宿的。开始时间自动为当天
					if(newBedvo != null && newBedvo.getUnitId() != null
							&& vo.getUnitId().equals(newBedvo.getUnitId())){
						startTimeB = today;
					}
				}else if(itoryTypeB == 5 && vo.getFloorId() != null){
					areaIdB = String.valueOf(vo.getFloorId());
					// 如果是调宿的。开始时间自动为当天
					if(newBedvo != null && newBedvo.getFloorId() != null
							&& vo.getFloorId().equals(newBedvo.getFloorId())){
						startTimeB = today;
					}
				}else if(itoryTypeB == 6 && vo.getRoomCode() != null){
					areaIdB = vo.getRoomCode();
					// 如果是调宿的。开始时间自动为当天
					if(newBedvo != null && newBedvo.getRoomCode() != null
							&& vo.getRoomCode().equals(newBedvo.getRoomCode())){
						startTimeB = today;
					}
				}

				outId = stu.getStudentNo();

				// A bare date of ten characters or fewer is widened to the start of that day; a
				// value that already carries a time is passed through unchanged.
				if(StringUtil.isNotBlank(startTime) && startTime.length() <= 10){
					startTime = startTime + " 00:00:00";
				}
				if(StringUtil.isNotBlank(startTimeA) && startTimeA.length() <= 10){
					startTimeA = startTimeA + " 00:00:00";
				}
				if(StringUtil.isNotBlank(startTimeB) && startTimeB.length() <= 10){
					startTimeB = startTimeB + " 00:00:00";
				}
				// The end date is widened to the last second of its day, so a range ending on the
				// date includes the whole day.
				if(StringUtil.isNotBlank(endTime) && endTime.length() <= 10){
					endTime = endTime + " 23:59:59";
				}
			}
			log.info("outId == " + outId);
			if(StringUtil.isNotBlank(outId)){
				//开始poi授权
				log.info("areaId == " + areaId);
				// The primary grant and its per-source switch are checked only once outId and
				// areaId exist; a blank area skips the call without reading the switch, and each
				// of the three grants runs independently of the others.
				if(StringUtil.isNotBlank(areaId)) {
					Map map = baseMapper.checkInOutEnable("dorm_inout_enable");
					String enable = "0";
					if(map != null && map.get("CODE_VALUE") != null){
						enable = (String) map.get("CODE_VALUE");
					}
					if("1".equals(enable)){
						System.out.println("===数据源poistore授权===");
						itoryAndOutIdClient.saveItoryAndOutIdNew(
								outId, areaId, ioflag, String.valueOf(bedId), startTime, endTime, granttype);
					}
				}
				//开始poistorea授权
				log.info("areaIdA == " + areaIdA);
				if(StringUtil.isNotBlank(areaIdA)) {
					Map mapA = baseMapper.checkInOutEnable("dorm_inout_enable_a");
					String enableA = "0";
					if(mapA != null && mapA.get("CODE_VALUE") != null){
						enableA = (String) mapA.get("CODE_VALUE");
					}
					if("1".equals(enableA)){
						System.out.println("===数据源poistorea授权===");
						itoryAndOutIdClient.saveItoryAndOutIdNewA(
								outId, areaIdA, ioflag, String.valueOf(bedId), startTimeA, endTime, granttype);
					}
				}
				//开始poistoreb授权
				log.info("areaIdB == " + areaIdB);
				if(StringUtil.isNotBlank(areaIdB)) {
					Map mapB = baseMapper.checkInOutEnable("dorm_inout_enable_b");
					String enableB = "0";
					if (mapB != null && mapB.get("CODE_VALUE") != null) {
						enableB = (String) mapB.get("CODE_VALUE");
						System.out.println("enableB == " + enableB);
					}
					if ("1".equals(enableB)) {
						// Source B also receives the building code of the old bed alongside the
						// area id.
						String buildingCode = vo.getBuildingCode();
						System.out.println("===数据源poistoreb授权===");
						itoryAndOutIdClient.saveItoryAndOutIdNewB(
								outId, buildingCode, areaIdB, ioflag, String.valueOf(bedId), startTimeB, endTime, granttype);
					}
				}
			}

		}
	}

	@Override
	@Transactional
	public void saveItoryAndOutIdWithTimeRange(Long studentId, Long bedId, String ioflag, String startTime, String endTime){
		Map map = baseMapper.checkInOutEnable("dorm_inout_enable");
		String enable = "0";
		if(map != null && map.get("CODE_VALUE") != null){
			enable = (String) map.get("CODE_VALUE");
		}
		Student stu = baseMapper.queryStudent(studentId);
		if("1".equals(enable)){
			// Unlike the other grant methods, this one looks the bed up with queryBedInAll.
			StudentbedVO vo = baseMapper.queryBedInAll(bedId);
			if(stu != null && vo != null){
				int itoryType = Integer.parseInt(SysCache.getParamByKey("DORM_ITORY_TYPE"));
				String areaId = "";
				if(itoryType == 3 && vo.getBuildingId() != null){
					areaId = String.valueOf(vo.getBuildingId());
				}else if(itoryType == 4 && vo.getUnitId() != null){
					areaId = String.valueOf(vo.getUnitId());
				}else if(itoryType == 5 && vo.getFloorId() != null){
					areaId = String.valueOf(vo.getFloorId());
				}else if(itoryType == 6 && vo.getRoomId() != null){
					areaId = String.valueOf(vo.getRoomId());
				}
				String outId = stu.getStudentNo();
				if(StringUtil.isNotBlank(outId) && StringUtil.isNotBlank(areaId)){
					itoryAndOutIdClient.saveItoryAndOutIdWithTimeRange(
							outId, areaId, ioflag, String.valueOf(bedId), startTime, endTime);
				}
			}
		}
	}

	@Override
	public Integer queryUnitBuild(Long areaId) {
		return baseMapper.queryUnitBuild(areaId);
	}

	@Transactional
	public void dahuaCheckIn(String studentNo) throws ClientException {
        //读取配置参数
        String host = SysCache.getParamByKey("DAHUA_DORM_HOST");
        String username = SysCache.getParamByKey("DAHUA_DORM_USERNAME");
        String password = SysCache.getParamByKey("DAHUA_DORM_PASSWORD");
        String clientId = SysCache.getParamByKey("DAHUA_DORM_CLIENT_ID");
        String clientSecret = SysCache.getParamByKey("DAHUA_DORM_CLIENT_SECRET");

        //获取大华学生id
        String dahuaStudentId = getDahuaStudentId(studentNo);
        List<String> stuIds = new ArrayList<>();
        stuIds.add(dahuaStudentId);
        //查询推送大华数据的房间id
        Long roomId = null;
        List<StudentbedVO> daHuaStudentBed = daHuaMapper.getDaHuaStudentBed(studentNo);
        if (Func.isNotEmpty(daHuaStudentBed)) {
            // Only the first matching bed's Dahua room is used.
            roomId = daHuaStudentBed.get(0).getDahuaRoomId();
        }
        //实例化大华接口
        IClient iClient = new DefaultClient(host, username, password, clientId, clientSecret);
        //创建对应参数接口
        GeneralRequest generalRequest = new GeneralRequest("/evo-apigw/evo-edu-fas/1.0.0/room-move-in/live-in", Method.POST);
        //请求大华学生入住信息接口
        if (Func.isNotEmpty(stuIds) && Func.isNotEmpty(roomId)) {
            log.info("----开始执行----{}------","推送入住信息");
            Map<String, Object> param = new HashMap<>();
            param.put("stuIds", stuIds);
            param.put("roomId", roomId);
            generalRequest.body(JSONUtil.toJsonStr(param));
            log.info("----执行中----{}------","传参："+JSONUtil.toJsonStr(param));

            GeneralResponse response = new GeneralResponse();
            try {
                // A failed call is printed and swallowed; the check-in carries on and only logs
                // the end.
                response = iClient.doAction(generalRequest,  generalRequest.getResponseClass());
                log.info("----执行中----{}------","推送入住信息返回response："+response.toString());
            } catch (ClientException e) {
                e.printStackTrace();
            }
            log.info("----结束执行----{}------","推送入住信息");
        }
    }

	/**
	 * 获取大华学生id
	 */
	@Transactional
	public String getDahuaStudentId(String studentNo) throws ClientException {
        //读取配置参数
        String host = SysCache.getParamByKey("DAHUA_DORM_HOST");
        String username = SysCache.getParamByKey("DAHUA_DORM_USERNAME");
        String password = SysCache.getParamByKey("DAHUA_DORM_PASSWORD");
        String clientId = SysCache.getParamByKey("DAHUA_DORM_CLIENT_ID");
        String clientSecret = SysCache.getParamByKey("DAHUA_DORM_CLIENT_SECRET");

        String dahuaStudentId = "";
        //实例化大华接口
        IClient iClient = new DefaultClient(host, username, password, clientId, clientSecret);
        //创建对应参数接口
        GeneralRequest generalRequest = new GeneralRequest("/evo-apigw/evo-erm/1.0.0/person/code", Method.GET);
        log.info("----开始执行----{}------","查询大华学生ID");
        // A blank student number skips the lookup and returns an empty string.
        if (Func.isNotEmpty(studentNo)) {
            Map<String, Object> param = new HashMap<>();
            param.put("code", studentNo);
            param.put("isLike", false);
            generalRequest.form(param);
            log.info("----执行中----{}------","传参："+JSONUtil.toJsonStr(param));
            log.info("----执行中----{}------","请求generalRequest："+generalRequest.getForm().toString());
            GeneralResponse response = new GeneralResponse();
            try {
                // On ClientException the response stays a fresh instance, so the success check
                // below decides what is returned.
                response = iClient.doAction(generalRequest,  generalRequest.getResponseClass());
                log.info("----执行中----{}------","查询大华学生信息返回response："+response.toString());
            } catch (ClientException e) {
                e.printStackTrace();
            }
            if(response.isSuccess()){
                String result = response.getResult();
                //拿取大华学生id
                HashMap<String,Object> daHuaMap = JSONObject.parseObject(result, new TypeReference<HashMap<String, Object>>() {});
                log.info("----执行中----{}------","查询学生返回数据"+JSONUtil.toJsonStr(daHuaMap));
                // The result body carries its own success flag, which must be Boolean true, not
                // merely the transport success.
                if (Boolean.TRUE.equals(daHuaMap.get("success"))){
                    log.info("----执行中----{}------","查询学生返回数据成功"+JSONUtil.toJsonStr(daHuaMap));
                    List<Map<String,Object>> daHuaStudentList = JSONObject.parseObject(daHuaMap.get("data").toString(),
                            new TypeReference<List<Map<String,Object>>>() {});
                    if (Func.isNotEmpty(daHuaStudentList)){
                        // Only the first person matched by an exact code lookup is used, since
                        // isLike is false.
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
}
