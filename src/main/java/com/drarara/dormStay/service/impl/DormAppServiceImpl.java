/*
 * Backs the campus dormitory app with the current user's profile and dashboard counts. Most
 * counters first ask the dorm role service for a SQL fragment tied to the caller's role, from
 * getRoleByRoleId or getRoleRoomsByRoleId. They pass it to mapper queries, often together with a
 * day string. The in/out count first gathers today's matching in/out rules into tag,
 * training-level and student-state lists, filtering each rule by weekday or holiday. It returns an
 * empty result when no rule yields a training level.
 */
package com.drarara.dormStay.service.impl;

import cn.hutool.core.date.DateUtil;

import com.alibaba.fastjson.JSONObject;
import com.drarara.basedata.cache.BaseCache;
import com.drarara.dormInOut.service.IDormHolidayService;
import com.drarara.dormInOut.service.IInoutRuleService;
import com.drarara.dormInOut.vo.DormHolidayVO;
import com.drarara.dormInOut.vo.InoutRuleVO;
import com.drarara.dormItory.student.entity.ItoryUnusualRecord;
import com.drarara.dormItory.student.service.IItoryUnusualRecordService;
import com.drarara.dormStay.mapper.DormAppMapper;
import com.drarara.dormStay.service.IDormAppService;
import com.drarara.dormStay.service.IDormRoleService;
import com.drarara.dormStay.service.IStudentbedService;
import com.drarara.dormStay.vo.AppBuidlingVO;
import com.drarara.dormStay.vo.AppCountVO;
import com.drarara.dormStay.vo.AppDeptVO;
import com.drarara.dormStay.vo.AppParamVO;
import com.drarara.dormStay.vo.AppStudentVO;
import com.drarara.dormStay.vo.AppUserVO;
import com.drarara.dormStay.vo.StudentbedVO;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;
import org.springblade.core.mp.basic.BasicServiceImpl;
import org.springblade.core.secure.BladeUser;
import org.springblade.core.secure.utils.AuthUtil;
import org.springblade.core.secure.utils.SecureUtil;
import org.springblade.core.tool.utils.Func;
import org.springblade.core.tool.utils.StringUtil;
import org.springblade.system.cache.SysCache;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 校园宿舍APP服务实现类
 */
@Slf4j
@Service
public class DormAppServiceImpl extends BasicServiceImpl<DormAppMapper, AppParamVO> implements IDormAppService {

	@Autowired
	private IStudentbedService studentbedService;

	@Autowired
	private IItoryUnusualRecordService itoryUnusualRecordService;

	@Autowired
	private IDormRoleService dormRoleService;

	@Autowired
	private IInoutRuleService inoutRuleService;

	@Autowired
	IDormHolidayService holidayService;

    /**
     * Returns the app menu codes granted to the given role.
     */
    @Override
    public List<String> getRoleMenuList (Long roleId) {
        return baseMapper.selectAPPMenuCode(roleId);
    }

	/**
	 * 获取个人信息
	 */
	@Override
	public AppUserVO getUserInfo() {
		AppUserVO vo = new AppUserVO();
		BladeUser user = AuthUtil.getUser();
		// The user from AuthUtil is used first and SecureUtil is only asked when that gives null.
		if(user == null){
			user = SecureUtil.getUser();
		}
		// A role name of exactly "student" takes the branch with bed and room data and user type
		// "1"; any other role gets its department name and user type "2".
		if ("student".equals(user.getRoleName())) {
			vo.setUserName(user.getUserName());
			vo.setUserNo(user.getAccount());

			// 获取学生床位信息
			String sxdQueryRole = SysCache.getParamByKey("sxd_query_role");
			String bedInfo = "";
			// The system parameter sxd_query_role set to "1" selects getStuBedInfoSXSF; any other
			// value, or none, uses getStuBedInfo.
			if("1".equals(sxdQueryRole)){
				bedInfo = studentbedService.getStuBedInfoSXSF(user.getUserId());
			} else {
				bedInfo = studentbedService.getStuBedInfo(user.getUserId());
			}
			vo.setBedInfo(bedInfo);
			vo.setUserType("1");

			List<StudentbedVO> list = studentbedService.queryStudentBed(user.getUserId());
			// Only the first bed record fills building, floor, room and user ID; with no record
			// these stay unset.
			if (list.size() > 0) {
				vo.setBuildingId(String.valueOf(list.get(0).getBuildingId()));
				vo.setFloorId(String.valueOf(list.get(0).getFloorId()));
				vo.setRoomId(String.valueOf(list.get(0).getRoomId()));
				vo.setUserId(list.get(0).getStudentId());
			}
		} else {
			vo.setUserName(user.getUserName());
			String deptName = baseMapper.queryDeptName(user.getUserId());
			vo.setDeptName(deptName);
			vo.setUserNo(user.getAccount());
			vo.setUserType("2");
		}

		return vo;
	}

	/**
	 * 获取异常记录
	 */
	@Override
	public AppStudentVO getUnusualRecord(){
		// The report day from queryDayReportTime is used to look up the current user's record for
		// that day.
		String day = itoryUnusualRecordService.queryDayReportTime();
		AppStudentVO vo = new AppStudentVO();
		ItoryUnusualRecord record = itoryUnusualRecordService.getRecord(SecureUtil.getUserId(), day);
		// With no record for the day, the label shown is the unusual_record_type dictionary entry
		// for code "0".
		if(record == null){
			vo.setUnusualTypeName(BaseCache.getDictSysAndBiz("unusual_record_type","0"));
		}else{
			vo.setUnusualTypeName(BaseCache.getDictSysAndBiz("unusual_record_type",record.getUnusualType()));
			vo.setUnusualTime(record.getUnusualTime());
		}
		// If no time was found for the report day, either because there was no record or the
		// record had none, the time of the user's newest record is used instead.
		if(vo.getUnusualTime()==null){
			//没有最新的统计数据
			ItoryUnusualRecord lastRecord = itoryUnusualRecordService.getNewRecord(SecureUtil.getUserId());
			if(lastRecord!=null){
				vo.setUnusualTime(lastRecord.getUnusualTime());
			}
		}
		return vo;
	}




	/**
	 * 获取首页图标未完成数
	 */
	@Override
	public AppCountVO getUnCount(AppParamVO vo) {
		String sql = dormRoleService.getRoleByRoleId(vo.getRoleId());
		// Counts are for yesterday as yyyy-MM-dd, and that same string is returned as queryTime so
		// the client knows which day they cover.
		String day = DateUtil.format(DateUtil.yesterday(), "yyyy-MM-dd");

		AppCountVO count = baseMapper.getUnCount(sql, day);
		if(count != null){
			count.setQueryTime(day);
		}
		return count;
	}

	/**
	 * 获取学生进出校信息
	 */
	@Override
	public AppCountVO getInOutCount(AppParamVO vo) {
		String sql = dormRoleService.getRoleByRoleId(vo.getRoleId());
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String tday = sdf.format(new Date());

		List<String> containsStuTagList = new ArrayList<>();  // 包含学生标签
		List<String> noStuTagList = new ArrayList<>();  // 排除学生标签
		List<String> trainingLevelList = new ArrayList<>();  // 适用范围（培养层次）
		List<String> studentStateList = new ArrayList<>();  // 适用范围（学生状态）
		// The helper fills the four lists in place; when it returns false an empty VO is returned
		// instead of querying.
		boolean re = handelInoutRuleDate(containsStuTagList,noStuTagList,trainingLevelList,studentStateList);
		if(!re){
			return new AppCountVO();
		}

		log.info("===containsStuTagList====="+ JSONObject.toJSONString(containsStuTagList));
		log.info("===noStuTagList====="+ JSONObject.toJSONString(noStuTagList));
		log.info("===trainingLevelList====="+ JSONObject.toJSONString(trainingLevelList));
		log.info("===studentStateList====="+ JSONObject.toJSONString(studentStateList));
		return baseMapper.getInOutCount(containsStuTagList,noStuTagList,trainingLevelList,studentStateList, sql);
	}

	/**
	 * Fetches the rules for today's date and, for each rule that applies today, adds its
	 * comma-separated training levels, student states and tags to the lists. Values from several
	 * rules are appended, so duplicates can occur. Returns false when no rules are found or no
	 * training level was collected.
	 */
	private boolean handelInoutRuleDate(List<String> containsStuTagList,List<String> noStuTagList, List<String> trainingLevelList , List<String> studentStateList){
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String today = sdf.format(new Date());

		InoutRuleVO inoutRuleVO = new InoutRuleVO();
		inoutRuleVO.setStartDateStr(today);
		List<InoutRuleVO> inoutRuleList;
		inoutRuleList = inoutRuleService.getInoutRuleList(inoutRuleVO);
		if (inoutRuleList == null || inoutRuleList.size() == 0) {
			log.info("===" + today + " 时间不在考勤范围内，没有查到无考勤规则 ,查询无数据===");
			return false;
		}

		for(InoutRuleVO vo:inoutRuleList){
			String isStuTag = vo.getIsStuTag();
			// A rule whose days do not cover today adds nothing to any list.
			if(!checkInoutDay(today,vo.getInoutDays())){
				continue;
			}
			String trainingLevel = vo.getTrainingLevel();//适用范围（培养层次） 这个是必有内容
			if(trainingLevel!=null){
				trainingLevelList.addAll(Func.toStrList(trainingLevel));
			}
			String studentState = vo.getStudentState();//适用范围（学生状态）这个非必有
			if(studentState!=null) {
				studentStateList.addAll(Func.toStrList(studentState));
			}
			List<String> stuTagList = new ArrayList<>();
			if(StringUtil.isNotBlank(vo.getStuTag())){
				String[] tag = vo.getStuTag().split(",");
				stuTagList.addAll(Arrays.stream(tag).collect(Collectors.toList()));
			}
			// A tag flag of "1" puts the rule's tags in the exclude list and "2" in the include
			// list; any other flag ignores them.
			if(isStuTag!=null&&"1".equals(isStuTag)&&stuTagList.size()>0) {
				//若需要排除标签非空 存入排除标签
				noStuTagList.addAll(stuTagList);
			}
			if(isStuTag!=null&&"2".equals(isStuTag)&&stuTagList.size()>0) {
				//若需要包含标签非空 存入包含标签
				containsStuTagList.addAll(stuTagList);
			}
		}

		// Even when rules matched today, a result with no training level gives false and an empty
		// count.
		if(trainingLevelList == null || trainingLevelList.size() == 0){
			log.info("===" + today + " 时间不在考勤范围内，没有设置适用范围（培养层次） ,查询无数据===");
			return false;
		}

		return true;
	}

	//判断规则作用日期
	private boolean checkInoutDay(String day,String inoutDays){
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");//设置日期格式
		Calendar calendar = Calendar.getInstance(); // 获得一个日历
		Date d = null;
		try {
			d = df.parse(day);
		} catch (ParseException e) {
		}
		calendar.setTime(d);
		if(inoutDays.contains("99")){//规则包含节假日作用时间
			// A holiday is confirmed only if the holiday service returns at least one entry for
			// the day; otherwise the weekday check below still runs.
			List<DormHolidayVO> holidayByDay = holidayService.getHolidayByDay(day);
			if(Func.isNotEmpty(holidayByDay)&&holidayByDay.size()>0){//日期为节假日
				log.info("===" + day + " 日期为节假日===");
				return true;
			}else{
				log.info("===未找到 "+day + " 所在节假日===");
			}
		}
		List<Integer> inoutDaysList = Func.toIntList(inoutDays);
		for(Integer inoutDay:inoutDaysList){
			// Calendar numbers Sunday as 1 through Saturday as 7, so code n matches when
			// DAY_OF_WEEK equals n+1: a Monday gives 2, matching code 1, and code 0 matches
			// Sunday.
			if(calendar.get(Calendar.DAY_OF_WEEK)==inoutDay+1){
				log.info("===" + day + " 日期为周"+inoutDay + "===");
				return true;
			}
		}
		return false;
	}

	/**
	 *	获取报警信息
	 */
	@Override
	public AppCountVO getAlarmCount(AppParamVO vo) {
		String sql = dormRoleService.getRoleByRoleId(vo.getRoleId());
		return baseMapper.getAlarmCount(sql);
	}

	/**
	 * 获取宿舍巡查数据
	 */
	@Override
	public AppCountVO getInspectionCount(AppParamVO vo) {
		// Inspection counts use the room-scoped fragment and today's date.
		String sql = dormRoleService.getRoleRoomsByRoleId(vo.getRoleId());
		String day = DateUtil.today();
		return baseMapper.getInspectionCount(sql, day);
	}


	/**
	 * 获取晚归、未归前10
	 */
	@Override
	public AppCountVO getUnTopTen(AppParamVO vo) {
		String sql = dormRoleService.getRoleByRoleId(vo.getRoleId());

		// Uses the same report day as the personal unusual-record lookup, so both views agree on
		// the day.
		String day = itoryUnusualRecordService.queryDayReportTime();

		AppCountVO count = new AppCountVO();
		//晚归
		count.setLaterInList(baseMapper.getLaterInCount(sql, day));
		//未归
		count.setNeverBackList(baseMapper.getNeverBackCount(sql, day));
		return count;
	}

	/**
	 * 获取楼栋已住、未住人数
	 */
	@Override
	public List<AppBuidlingVO> getBuildingCount(AppParamVO vo) {
		String sql = dormRoleService.getRoleRoomsByRoleId(vo.getRoleId());
		List<AppBuidlingVO> list = baseMapper.getBuildingCount(sql);
		return list;
	}

	/**
	 * 获取楼栋住宿总人数
	 */
	@Override
	public AppCountVO getStayCount(AppParamVO vo) {
		// The room fragment drives the total, the building number and the building list, while the
		// role fragment drives only the sex split.
		String roomSql = dormRoleService.getRoleRoomsByRoleId(vo.getRoleId());
		String sql = dormRoleService.getRoleByRoleId(vo.getRoleId());
		AppCountVO count = baseMapper.getStayCount(roomSql);

		AppCountVO ac = baseMapper.getStaySexCount(sql);
		// When no sex split is returned, the boy and girl counts stay as the total query left
		// them.
		if(ac != null){
			count.setStuBoys(ac.getStuBoys());
			count.setStuGirls(ac.getStuGirls());
		}

		int buildingNum = baseMapper.getBuildingNum(roomSql);
		count.setBuildings(buildingNum);

		List<AppBuidlingVO> list = baseMapper.getBuildingCount(roomSql);
		count.setBuildingList(list);
		return count;
	}

	/**
	 * 获取楼栋内各院系（辅导员为专业）住宿人数
	 */
	@Override
	public List<AppDeptVO> getBuildingStayCount(AppParamVO vo) {
		List<AppDeptVO> list = new ArrayList<>();
		String roleAlias = SysCache.getRoleAlias(vo.getRoleId());
		// For the role alias "tutor" counts are grouped by major and limited by the role fragment;
		// every other role gets counts by department for the whole building with no role filter.
		if(roleAlias.equals("tutor")){
			String sql = dormRoleService.getRoleByRoleId(vo.getRoleId());
			list = baseMapper.getMajorList(vo.getBuildingId(), sql);
		} else {
			list = baseMapper.getDeptList(vo.getBuildingId());
		}

		return list;
	}
}
