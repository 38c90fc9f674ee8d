/*
 * Serves dormitory dashboard data under /v1/api/dorm/bigscreen. Most GET endpoints pass an
 * optional area, campus or building id to IDormBigScreenService and wrap the result in R.
 * getSchoolName instead reads a system parameter, and getBigScreenBuildingInfo returns the
 * service's R unchanged. The three POST endpoints read a JSON body into a string map and build a
 * reply map with string "success" and "msg" flags. They write that reply themselves through
 * JSONUtils.renderJson and return void. Two SysCache parameters change the output:
 * DORM_INOUT_SCREEN_CONTENT swaps computed counts for fixed text, and
 * DORM_NOTICE_BUILDING_APPLY_IS_OPEN narrows the notice query.
 */
package com.drarara.dormStay.api;

import cn.hutool.core.util.StrUtil;
import cn.hutool.json.JSONUtil;

import com.alibaba.fastjson.JSONObject;
import com.drarara.basedata.entity.Areas;
import com.drarara.basedata.entity.Student;
import com.drarara.dormDaily.entity.NoticeBuilding;
import com.drarara.dormDaily.service.INoticeBuildingService;
import com.drarara.dormDaily.util.HtmlUtils;
import com.drarara.dormDaily.vo.NoticeBuildingVO;
import com.drarara.dormInOut.util.AntiSqlInjection;
import com.drarara.dormInOut.util.JSONUtils;
import com.drarara.dormStay.service.IDormBigScreenService;
import com.drarara.dormStay.vo.BigScreenBuildingCountVO;
import com.drarara.dormStay.vo.BigScreenCountVO;
import com.drarara.dormStay.vo.BigScreenDeptCountVO;
import com.drarara.dormStay.vo.BigScreenParkCountVO;
import com.drarara.dormStay.vo.BigScreenRoomTypeCountVO;
import com.drarara.dormStay.vo.BigScreenSexCountVO;
import com.drarara.dormStay.vo.HolidayBackBuildingVO;
import com.drarara.dormStay.vo.HolidayBackDateVO;
import com.drarara.dormStay.vo.HolidayBackStusVO;
import com.drarara.dormStay.vo.HolidayBackVO;
import com.drarara.dormStay.vo.StudentbedVO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.AllArgsConstructor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springblade.core.tool.api.R;
import org.springblade.core.tool.utils.StringUtil;
import org.springblade.system.cache.SysCache;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * Lombok's all-args constructor takes both service fields, so Spring injects them through the
 * constructor.
 */
@RestController
@RequestMapping("/v1/api/dorm/bigscreen")
@Api(tags = "资源大屏）")
@AllArgsConstructor
public class ApiDormBigScreenController {
	private static final Logger log = LoggerFactory.getLogger(ApiDormBigScreenController.class);
	private IDormBigScreenService dormBigScreenService;
	private INoticeBuildingService noticeBuildingService;
	/**
	 * 获取学校名称
	 * @return
	 */
	@GetMapping(value = "getSchoolName")
	@ApiOperation("获取学校名称")
	public R<String> getSchoolName() {
		// The school name is a system parameter from SysCache, not a query to the dashboard
		// service.
		return R.data(SysCache.getParamByKey("school_name"));
	}

	/**
	 * 总体状况
	 *
	 * @param areaId
	 * @return
	 */
	@GetMapping(value = "getResCount")
	@ApiOperation("总体情况")
	public R<BigScreenCountVO> getResCount(Long areaId) {
		// When the areaId query parameter is absent, Spring binds it as null, and that null
		// reaches the service unchanged.
		BigScreenCountVO vo = dormBigScreenService.getResCount(areaId);
		return R.data(vo);
	}

	/**
	 * 房间类型分布
	 *
	 * @param areaId
	 * @return
	 */
	@GetMapping(value = "getRoomTypeCount")
	@ApiOperation("房间类型分布")
	public R<List<BigScreenRoomTypeCountVO>> getRoomTypeCount(Long areaId) {
		List<BigScreenRoomTypeCountVO> list = dormBigScreenService.getRoomTypeCount(areaId);
		return R.data(list);
	}

	/**
	 * 男女生对比
	 *
	 * @param areaId
	 * @return
	 */
	@GetMapping(value = "getSexCount")
	@ApiOperation("男女生对比")
	public R<BigScreenSexCountVO> getSexCount(Long areaId) {
		BigScreenSexCountVO vo = dormBigScreenService.getSexCount(areaId);
		return R.data(vo);
	}

	/**
	 * 楼宇入住率
	 *
	 * @param areaId
	 * @return
	 */
	@GetMapping(value = "getBuidlingStayCount")
	@ApiOperation("楼宇入住率")
	public R<List<BigScreenParkCountVO>> getBuidlingStayCount(Long areaId) {
		List<BigScreenParkCountVO> list = dormBigScreenService.getBuidlingStayCount(areaId);
		return R.data(list);
	}

	/**
	 * 各学院住宿人数
	 *
	 * @param areaId
	 * @return
	 */
	@GetMapping(value = "getDeptStayCount")
	@ApiOperation("各学院住宿人数")
	public R<List<BigScreenDeptCountVO>> getDeptStayCount(Long areaId) {
		List<BigScreenDeptCountVO> list = dormBigScreenService.getDeptStayCount(areaId);
		return R.data(list);
	}

	/**
	 * 楼宇资源明细
	 *
	 * @param areaId
	 * @return
	 */
	@GetMapping(value = "getBuildingCount")
	@ApiOperation("楼宇资源明细")
	public R<List<BigScreenBuildingCountVO>> getBuildingCount(Long areaId) {
		List<BigScreenBuildingCountVO> list = dormBigScreenService.getBuildingCount(areaId);
		return R.data(list);
	}


	/**
	 * @param : [mapParam]
	 * @return : void
	 * 获取楼宇入住数、晚归|未归数、在寝|离寝数
	 */
	@PostMapping("/getNeverAndLaterTj")
	@ApiOperation(value = "获取楼宇入住数、晚归|未归数、在寝|离寝数",notes = "")
	public void getNeverAndLaterTj(@RequestBody Map<String,String> mapParam){
		//首先查询参数
		String content = SysCache.getParamByKey("DORM_INOUT_SCREEN_CONTENT");
		// These name lists collect entries from every building in the request, in the order the
		// buildings are given.
		List<String> weiStuNames = new ArrayList<>();
		List<String> wgStuNames = new ArrayList<>();
		// Once a blank id segment sets this to false, nothing sets it back. Counts from the other
		// ids are still computed, but none of them are emitted.
		boolean issuccess=true;
		String success = "true";
		String msg = "成功";
		Map<String, Object> map = new HashMap<>();
		String buildingId = mapParam.get("building_id");
		log.info("buildingId------------------>"+buildingId);
		Integer reside_countSum = 0;
		Integer late_countSum = 0;
		Integer not_back_countSum = 0;
		Integer bedroom_countSum =0;
		Integer not_bedroom_countSum = 0;
		Integer late_out_countSum = 0;
		Integer leave_back_countSum = 0;
		// String.split drops trailing empty strings, so "12,15," yields ["12","15"] and passes.
		// "12,,15" keeps the empty middle element, which fails the whole request.
		String[] buildingIdDatas = buildingId.split(",");
		for(String buildingId2:buildingIdDatas){
			// The date is rebuilt on each iteration, one day before the current date in yyyy-MM-dd
			// form.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			Calendar cal = Calendar.getInstance();
			// 前一天日期
	        cal.add(Calendar.DATE, -1);
	        String today = sdf.format(cal.getTime());
			if (StringUtil.isBlank(buildingId2)) {
	        	msg = "参数building_id不能为空";
	        	issuccess=false;
	        	success = "false";
	        }else{
	    		// Start and end are the same day, so each period query covers only yesterday.
	    		String startTime = today;
	    		String endTime = today;
	    		// The filtered segment overwrites buildingId, so every service call below uses the
	    		// filtered value of the current segment.
	    		buildingId= AntiSqlInjection.filter(buildingId2);
	    		// The resident count is added whatever the screen-content setting is, so
	    		// reside_count is always numeric on success.
	    		Integer rzrs = dormBigScreenService.getRzqk(buildingId);
	    		reside_countSum = reside_countSum + rzrs;
	    		// Detailed statistics are queried only when the parameter is blank or "0". Any
	    		// other value skips these queries, and the text itself is shown later.
	    		if(StrUtil.isBlank(content) || "0".equals(content)){
		    		Integer zqrs = dormBigScreenService.getZqrs(buildingId);
		    		// Away count is residents minus those in their room. For example, 120
		    		// residents with 95 in their room gives 25.
		    		Integer lqrs = rzrs - zqrs;
		    		bedroom_countSum = bedroom_countSum + zqrs;
		    		not_bedroom_countSum = not_bedroom_countSum + lqrs;
		    		int wgrs = dormBigScreenService.getWg(buildingId, startTime, endTime);
		    		late_countSum = late_countSum + wgrs;
		    		int weirs = dormBigScreenService.getWei(buildingId, startTime, endTime);
		    		not_back_countSum = not_back_countSum+weirs;
		    		int wcrs = dormBigScreenService.getWcqk(buildingId, startTime, endTime);
		    		late_out_countSum = late_out_countSum+wcrs;
		    		// Names are appended across buildings without removing duplicates.
		    		List<String> weiStuNameDatas =  dormBigScreenService.getWeiStuNames(buildingId, startTime, endTime);
		    		weiStuNames.addAll(weiStuNameDatas);
		    		List<String> wgStuNameDatas =  dormBigScreenService.getWgStuNames(buildingId, startTime, endTime);
		    		wgStuNames.addAll(wgStuNameDatas);
		    		int leaveNum = dormBigScreenService.getLeaveBackNum(buildingId);
		    		leave_back_countSum = leave_back_countSum + leaveNum;
	    		}
	        }
		}
    	// success and msg are always written. msg keeps the message from the last failing segment.
    	map.put("success", success);
        map.put("msg", msg);
        if (issuccess) {
        	//3入住总数
        	map.put("reside_count",String.valueOf(reside_countSum));
        	if(StrUtil.isBlank(content) || "0".equals(content)){
	        	//3晚归总数
	        	map.put("late_count",String.valueOf(late_countSum));
	        	//3未归数
	        	map.put("not_back_count",String.valueOf(not_back_countSum));
	    		//3在寝数
	    		map.put("bedroom_count", String.valueOf(bedroom_countSum));//取所有的权限楼栋在寝数
	    		//3离寝人数
	    		map.put("not_bedroom_count", String.valueOf(not_bedroom_countSum));
	        	//3早出人数
	        	map.put("late_out_count",String.valueOf(late_out_countSum));
	        	//3未归学号
	        	map.put("weiStuNames", weiStuNames);
	        	//3晚归
	        	map.put("wgStuNames", wgStuNames);
	        	//请返校请假总人数
	        	map.put("leave_back_count",String.valueOf(leave_back_countSum));
        	} else {
        		// Each detail key, including the two name-list keys, gets the configured text
        		// instead of computed values.
        		map.put("late_count", content);
            	//3未归数
            	map.put("not_back_count", content);
        		//3在寝数
        		map.put("bedroom_count", content);//取所有的权限楼栋在寝数
        		//3离寝人数
        		map.put("not_bedroom_count", content);
            	//3早出人数
            	map.put("late_out_count", content);
            	//3未归学号
            	map.put("weiStuNames", content);
            	//3晚归
            	map.put("wgStuNames", content);
            	//请返校请假总人数
            	map.put("leave_back_count", content);
        	}
		}
        // This serialization is used only for the log line. The response is written separately
        // from the map.
        String jsonString = JSONUtil.parse(map).toString();
		log.info("bigReturn------------------>"+jsonString);
		// The reply goes straight to the response, which is why the method returns void rather
		// than R.
		JSONUtils.renderJson(map);
	}
	/**
	 * @param : [mapParam]
	 * @return : void
	 * 获取获取学生床位信息接口
	 */
	@PostMapping("/getStudentBedByStudentNo")
	@ApiOperation(value = "获取学生床位信息接口",notes = "")
	public void getStudentBedByStudentNo(@RequestBody Map<String,String> mapParam){
		String studentNo = mapParam.get("student_no");
		Map<String,String> map = new HashMap<>();
		// The flags start as failure. Only a student who exists and has a bed record switches them
		// to success.
		boolean issuccess= false;
		String success = "false";
		String msg = "成功";
		String student_name = "";
		String campus = "";
		String park = "";
		String buliding = "";
		String floor = "";
		String room = "";
		String bed = "";
		if (StringUtil.isBlank(studentNo)) {
        	msg = "参数student_no不能为空！";
        }else{
        	// Two lookups separate an unknown student number from a known student with no
        	// accommodation, and each gets its own message.
        	Student student = dormBigScreenService.queryStudentByStudentNo(studentNo);
        	if(student != null){
        		StudentbedVO vo = dormBigScreenService.queryStudentBedByStudentNo(studentNo);
        		if(vo != null){
        			issuccess= true;
					success = "true";
        			student_name = vo.getStudentName();
        			campus = vo.getCampusName();
        			park = vo.getParkName();
        			buliding = vo.getBuildingName();
        			floor = vo.getFloorName();
        			room = vo.getRoomName();
        			bed = vo.getBedName();
        		}else{
        			msg = "无住宿信息！";
        		}
        	}else{
        		msg = "学生不存在！";
        	}
        }
		// student_no is echoed back even when it was blank or missing.
		map.put("student_no", studentNo);
		map.put("success", success);
        map.put("msg", msg);
        // Location fields are added only on success, so failure replies carry just student_no,
        // success and msg.
        if (issuccess) {
        	map.put("campus", campus);
        	map.put("park", park);
        	map.put("buliding", buliding);
        	map.put("floor", floor);
        	map.put("room", room);
        	map.put("bed", bed);
		}
		JSONUtils.renderJson(map);
	}
	/**
	 * @param : [mapParam]
	 * @return : void
	 * 获取学校通知
	 */
	@PostMapping("/getNoticeList")
	@ApiOperation(value = "获取楼宇入住数、晚归|未归数、在寝|离寝数",notes = "")
	public void getNoticeList(@RequestBody Map<String,String> mapParam){
		boolean issuccess=true;
		String success = "true";
		String msg = "成功";
		String buildingId = mapParam.get("building_id");
		List<JSONObject> listjo = new ArrayList<JSONObject>();
        if (StringUtil.isBlank(buildingId)) {
        	msg = "参数building_id不能为空";
        	issuccess=false;
        	success = "false";
        }else{
        	NoticeBuilding noticeBuilding = new NoticeBuilding();
        	// A building_id that is not numeric makes Long.valueOf throw NumberFormatException
        	// before the query runs.
        	noticeBuilding.setBuildingId(Long.valueOf(buildingId));
        	String applyIsOpen = SysCache.getParamByKey("DORM_NOTICE_BUILDING_APPLY_IS_OPEN");
 			// When the parameter equals "1", the query object asks for isCheck 1. Otherwise
 			// isCheck is left unset.
 			if("1".equals(applyIsOpen)){
 				noticeBuilding.setIsCheck(Integer.valueOf("1"));
 			}
        	List<NoticeBuildingVO> list = noticeBuildingService.queryNoticeList(noticeBuilding);
        	for(NoticeBuildingVO vo:list){
        		JSONObject jsonObject = new JSONObject();
        		// Only the notice content is converted from HTML to plain text. Title, publisher
        		// and the time fields are copied as returned.
        		String content = HtmlUtils.Html2Text(vo.getContent());
        		jsonObject.put("title", vo.getTitle());
        		jsonObject.put("content", content);
        		jsonObject.put("publishtime", vo.getPublishTime());
        		jsonObject.put("publisher", vo.getPublisher());
        		jsonObject.put("starttime", vo.getStartTime());
        		jsonObject.put("endtime", vo.getEndTime());
        		listjo.add(jsonObject);
        	}
        }
		Map<String, Object> map = new HashMap<>();
		map.put("success", success);
        map.put("msg", msg);
        if (issuccess) {
		// data is present only on success. If the building has no notices, it is an empty list.
		map.put("data", listjo);
	}
	String jsonString = JSONUtil.parse(map).toString();
	log.info("bigReturn------------------>" + jsonString);
		JSONUtils.renderJson(map);
	}

	/**
	 * 本科生、研究生返校率
	 *
	 * @return
	 */
	@GetMapping(value = "getHolidaybackRate")
	@ApiOperation("本科生、研究生返校率")
	public R<HolidayBackVO> getHolidaybackRate() {
		// This endpoint and the other holiday-return endpoints below take no area filter except
		// campusId on the building rate.
		HolidayBackVO vo = dormBigScreenService.getHolidaybackRate();
		return R.data(vo);
	}

	/**
	 * 楼栋返校率
	 *
	 * @return
	 */
	@GetMapping(value = "getHolidaybackBuildRate")
	@ApiOperation("楼栋返校率")
	public R<List<HolidayBackBuildingVO>> getHolidaybackBuildRate(Long campusId) {
		// campusId is null when omitted and is passed to the service as is.
		List<HolidayBackBuildingVO> list = dormBigScreenService.getHolidaybackBuildRate(campusId);
		return R.data(list);
	}

	/**
	 * 院系返校率
	 *
	 * @return
	 */
	@GetMapping(value = "getHolidaybackDeptRate")
	@ApiOperation("院系返校率")
	public R<List<HolidayBackBuildingVO>> getHolidaybackDeptRate() {
		// The department rate reuses HolidayBackBuildingVO as its element type.
		List<HolidayBackBuildingVO> list = dormBigScreenService.getHolidaybackDeptRate();
		return R.data(list);
	}

	/**
	 * 今日返校趋势
	 *
	 * @return
	 */
	@GetMapping(value = "getHolidaybackDate")
	@ApiOperation("今日返校趋势")
	public R<HolidayBackDateVO> getHolidaybackDate() {
		// The service alone decides which day counts as today for the trend.
		HolidayBackDateVO vo = dormBigScreenService.getHolidaybackDate();
		return R.data(vo);
	}

	/**
	 * 最新返校统计
	 *
	 * @return
	 */
	@GetMapping(value = "getHolidayBackStus")
	@ApiOperation("最新返校统计")
	public R<List<HolidayBackStusVO>> getHolidayBackStus() {
		// The result list comes from the service and is not trimmed or reordered here.
		List<HolidayBackStusVO> list = dormBigScreenService.getHolidayBackStus();
		return R.data(list);
	}

	/**
	 * 获取校区列表
	 *
	 * @return
	 */
	@GetMapping(value = "getCampusList")
	@ApiOperation("获取校区列表")
	public R<List<Areas>> getCampusList() {
		// The campus list is returned as Areas entities, not a view object.
		List<Areas> list = dormBigScreenService.getCampusList();
		return R.data(list);
	}

	/**
	 * 获取楼栋大屏信息
	 *
	 * @param buildingId
	 * @return
	 */
	@GetMapping(value = "getBigScreenInfo")
	@ApiOperation("获取楼栋大屏信息(示例学院甲大屏)")
	public R<Map> getBigScreenInfo(Long buildingId) {
		// The service builds an untyped Map, so the keys in the response are set entirely by the
		// service.
		Map map = dormBigScreenService.getBigScreenInfo(buildingId);
		return R.data(map);
	}

	/**
	 * 获取楼栋住宿信息
	 *
	 * @param buildingId
	 * @return
	 */
	@GetMapping(value = "getBigScreenDormInfo")
	@ApiOperation("获取楼栋住宿信息(示例学院甲大屏)")
	public R<Map> getBigScreenDormInfo(Long buildingId) {
		// Like getBigScreenInfo, the building id may be null when the parameter is absent.
		Map map = dormBigScreenService.getBigScreenDormInfo(buildingId);
		return R.data(map);
	}

	/**
	 * 获取楼宇入住信息
	 *
	 * @param areaIds
	 * @return
	 */
	@GetMapping("/getBigScreenDormBuiling")
	@ApiOperation("获取楼栋大屏信息(示例学院乙大屏)")
	public R<Map> getBigScreenBuildingInfo(String areaIds){
		// The service already returns an R, so this method passes it back without wrapping.
		// areaIds is handed over as the raw query string.
		return dormBigScreenService.getBigScreenBuildingInfo(areaIds);
	}


}
