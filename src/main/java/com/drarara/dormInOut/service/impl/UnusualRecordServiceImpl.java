/*
 * Turns dormitory card-reader swipes into daily anomaly records and uses them for reports, streak
 * tracking, electric-control updates and teacher messages. Swipes come from named model queries
 * run by commonModelClient. collectRecord and collectRecordNew walk the days oldest first and run
 * noneRecord, neverBackRcord and laterRecord on each day; each step first deletes that day's rows
 * of its own record types, so a rerun replaces them. The page, report and export methods rewrite
 * the query VO in place (department subtree, "start,end" split, LIKE wildcards) before calling the
 * mapper. The message methods build MessageReceptionVO lists and hand them to sendMessageClient.
 * activeRules and ruleScope limit the rule-based collection and statistics to the in/out rules in
 * force on a day.
 */
package com.drarara.dormInOut.service.impl;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.date.DateUtil;
import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.basedata.entity.Student;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.drarara.basedata.entity.Teacher;
import com.drarara.custom.excel.template.UnusualRecordTemplate;
import com.drarara.dormInOut.entity.InoutType;
import com.drarara.dormInOut.entity.NotInRoom;
import com.drarara.dormInOut.service.IInoutAlarmService;
import com.drarara.dormInOut.service.IInoutRuleService;
import com.drarara.dormInOut.service.IInoutTypeService;
import com.drarara.dormInOut.service.INotInRoomService;
import com.drarara.dormInOut.service.IUnRecordDetailService;
import com.drarara.dormInOut.vo.InoutAlarmVO;
import com.drarara.dormInOut.vo.InoutRuleVO;
import com.drarara.dormInOut.vo.RecordPredictVO;
import com.drarara.dormItory.student.vo.RotaBedVO;
import com.drarara.dormStay.vo.AppCountVO;
import com.drarara.dormStay.vo.AppParamVO;
import com.drarara.dormStay.vo.QueryStudentVO;
import com.drarara.dormTeacher.vo.TeacherTreeVO;
import org.springblade.core.tool.utils.Func;
import com.drarara.basedata.feign.IClassTeacherClient;
import com.drarara.basedata.feign.ICommonModelClient;
import com.drarara.dormDaily.service.IDisciplineRoomService;
import com.drarara.dormDaily.service.IUserBuildingService;
import com.drarara.dormInOut.constant.InOutConstant;
import com.drarara.dormInOut.entity.NotInSchool;
import com.drarara.dormInOut.entity.Times;
import com.drarara.dormInOut.entity.UnusualRecord;
import com.drarara.dormInOut.mapper.UnusualRecordMapper;
import com.drarara.dormInOut.service.IConfigService;
import com.drarara.dormInOut.service.INotInSchoolService;
import com.drarara.dormInOut.service.ITimesService;
import com.drarara.dormInOut.service.IUnusualRecordService;
import com.drarara.dormInOut.util.Pboc3desmac;
import com.drarara.dormInOut.vo.ConfigVO;
import com.drarara.dormInOut.vo.InOutStudentVO;
import com.drarara.dormInOut.vo.SignTypeVO;
import com.drarara.dormInOut.vo.TeaManagerVO;
import com.drarara.dormInOut.vo.UnusualRecordVO;
import com.drarara.dormStay.vo.StudentbedVO;
import com.drarara.thirdpart.feign.ISendMessageClient;
import com.drarara.thirdpart.vo.MessageReceptionVO;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.NameValuePair;
import org.apache.commons.httpclient.methods.PostMethod;
import org.springblade.core.log.exception.ServiceException;
import org.springblade.core.mp.basic.BasicServiceImpl;
import org.springblade.core.secure.utils.SecureUtil;
import org.springblade.core.tool.api.R;
import org.springblade.core.tool.utils.StringUtil;
import org.springblade.system.cache.SysCache;
import org.springblade.system.entity.Dept;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Extends BasicServiceImpl, which supplies baseMapper and the save, getById, updateById and
 * saveOrUpdate calls used below for UnusualRecord rows.
 */
@Service
public class UnusualRecordServiceImpl extends BasicServiceImpl<UnusualRecordMapper, UnusualRecord> implements IUnusualRecordService {

	/**
	 * Runs the named model queries "studentNoRecord", "studentUnusualRecord" and "existRecord"
	 * with string parameters; the rows come back as maps that are read by the keys OUTID, IOTYPE
	 * and OPERTIME.
	 */
	@Autowired
	private ICommonModelClient commonModelClient;

	/**
	 * Supplies the time windows for a day type: "1" on weekdays and "2" on weekends, as chosen by
	 * checkHoliday.
	 */
	@Autowired
	private ITimesService timesService;

	@Autowired
	private IClassTeacherClient classTeacherClient;

	/**
	 * Holds the not-in-school streak rows that checkNotInSchool extends and checkNotInSchoolBefore
	 * closes.
	 */
	@Autowired
	private INotInSchoolService iNotInSchoolService;

	/**
	 * Configuration switches are read by key. A feature is on only when its codeValue equals "1",
	 * except the version key in autoRecord, which is compared with "2".
	 */
	@Autowired
	private IConfigService configService;

	/**
	 * Provides the list of send types and accepts a whole list of finished messages in one call.
	 */
	@Autowired
	private ISendMessageClient sendMessageClient;

	@Autowired
	private IDisciplineRoomService disciplineRoomService;

	@Autowired
	IUserBuildingService userBuildingService;

	/**
	 * Source of the in/out rules that activeRules filters for each day.
	 */
	@Autowired
	private IInoutRuleService inoutRuleService;

	/**
	 * Looked up by rule id in recordPredict to get each rule's time ranges and the record type
	 * each range produces.
	 */
	@Autowired
	private IInoutTypeService inoutTypeService;

	@Autowired
	private INotInRoomService notInRoomService;

	@Autowired
	private IUnRecordDetailService unRecordDetailService;

	/**
	 * Lists the alarms and, for each alarm, the students over it, for countInoutAlarm.
	 */
	@Autowired
	private IInoutAlarmService inoutAlarmService;

	/**
	 * Day format shared by the rule, message and statistics methods.
	 */
	public static final String FORMAT_STRING = "yyyy-MM-dd";
	/**
	 * Matches the text of a browser Date toString, whose weekday and month names are in English,
	 * so parseTimeZone parses it with Locale.ENGLISH.
	 */
	public static final String FORMAT_STRING2 ="EEE MMM dd yyyy HH:mm:ss z";

	/**
	 * Builds the filter in place on the given VO before the mapper call. The department is widened
	 * to its children plus itself, the date "start,end" is split into its two ends, and the query
	 * key gets LIKE wildcards. A non-blank date must contain a comma, or the [1] index throws.
	 */
	@Override
	public IPage<UnusualRecordVO> selectUnusualRecordPage(IPage<UnusualRecordVO> page, UnusualRecordVO unusualRecord) {
		List<Long> deptIds = new ArrayList<>();
		if(unusualRecord.getDeptId()!=null) {
			List<Dept> deptChild = SysCache.getDeptChild(unusualRecord.getDeptId());
			if(deptChild != null && deptChild.size()>0) {
				deptIds = deptChild.stream().map(dept -> dept.getId()).collect(Collectors.toList());
			}
			// The chosen department is added after its children, so dept 10 with children 11 and
			// 12 filters on [11, 12, 10]. With no children the list is just [10].
			deptIds.add(unusualRecord.getDeptId());
			unusualRecord.setDeptIds(deptIds);
		}
		if(unusualRecord.getDate()!=null && !"".equals(unusualRecord.getDate())) {
			unusualRecord.setStartTime(unusualRecord.getDate().split(",")[0]);
			unusualRecord.setEndTime(unusualRecord.getDate().split(",")[1]);
		}
		if(StrUtil.isNotBlank(unusualRecord.getQueryKey())){
			// Wraps the key for a LIKE match, so "abc" becomes "%abc%" and matches anywhere in the
			// field.
			unusualRecord.setQueryKey("%" + unusualRecord.getQueryKey() + "%");
		}
		return page.setRecords(baseMapper.selectUnusualRecordPage(page, unusualRecord));
	}

	/**
	 * Works like selectUnusualRecordPage, except that the range ends arrive as browser date
	 * strings and parseTimeZone turns them into yyyy-MM-dd. When no date is given, the last seven
	 * full days are used.
	 */
	@Override
	public IPage<UnusualRecordVO> getNotInSchoolList(IPage<UnusualRecordVO> page, UnusualRecordVO unusualRecord) {
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");// 设置日期格式
		if(unusualRecord.getDate()!=null && !"".equals(unusualRecord.getDate())) {
			String startTime = parseTimeZone(unusualRecord.getDate().split(",")[0]);
			String endTime = parseTimeZone(unusualRecord.getDate().split(",")[1]);
			unusualRecord.setStartTime(startTime);
			unusualRecord.setEndTime(endTime);
		}else {
			// Default window: the end is yesterday and the start is six days before that. On day D
			// the range is D-7 to D-1, seven days inclusive, without today.
			Date date=new Date();//取时间
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(date);
			calendar.add(calendar.DATE,-1);//前一天
			date=calendar.getTime();
			String endTime = df.format(date);
			//再一次取时间并减6天
			calendar.add(calendar.DATE,-6);
			date=calendar.getTime();
			String startTime = df.format(date);
			unusualRecord.setEndTime(endTime);
			unusualRecord.setStartTime(startTime);
			if(unusualRecord.getDate()!=null && !"".equals(unusualRecord.getDate()) && unusualRecord.getDate().length()<22) {
				unusualRecord.setStartTime(unusualRecord.getDate().split(",")[0]);
				unusualRecord.setEndTime(unusualRecord.getDate().split(",")[1]);
			}
		}
		List<Long> deptIds = new ArrayList<>();
		if(unusualRecord.getDeptId()!=null) {
			List<Dept> deptChild = SysCache.getDeptChild(unusualRecord.getDeptId());
			if(deptChild != null && deptChild.size()>0) {
				deptIds = deptChild.stream().map(dept -> dept.getId()).collect(Collectors.toList());
			}
			deptIds.add(unusualRecord.getDeptId());
			unusualRecord.setDeptIds(deptIds);
		}
		if(StrUtil.isNotBlank(unusualRecord.getQueryKey())){
			unusualRecord.setQueryKey("%" + unusualRecord.getQueryKey() + "%");
		}
		return page.setRecords(baseMapper.getNotInSchoolList(page, unusualRecord));
	}

	/**
	 * Rebuilds the anomaly data for each day from startTime to endTime, oldest first. The order
	 * matters because noneRecord extends a streak from the state of the previous day. Before the
	 * loop, deleteByTime receives the day before startTime together with endTime. Returns true
	 * whenever no exception escapes.
	 */
	@Override
	public boolean collectRecord(String startTime, String endTime) {
		List<Date> dateList = dateSplit(startTime,endTime);
		iNotInSchoolService.deleteByTime(getDate(startTime),endTime);
		String today = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd"));

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		if(!dateList.isEmpty()) {
			for (Date date:dateList){
				System.out.println("处理打卡数据---------"+ today);
				String type = "1";
				// Saturday and Sunday switch to the type "2" time windows; every other day keeps
				// type "1".
				if(checkHoliday(sdf.format(date))) {
					type = "2";
				}
				//未有打卡
				noneRecord(sdf.format(date));
				//未归处理
				neverBackRcord(sdf.format(date), type);
				//晚归 晚出
				laterRecord( sdf.format(date), type);
			}
		}
		return true;
	}

	/**
	 * Stores a type "4" anomaly (no swipe at all) for each student that the "studentNoRecord"
	 * model returns for the whole day, 00:00:00 to 23:59:59, and then extends that student's
	 * not-in-school streak. When dorm_inout_never is not "1", the day handled is the one before
	 * the requested day, so a run for D writes records dated D-1.
	 */
	private void noneRecord(String day) {

		//配置未开启时按前一天统计
		ConfigVO never = configService.getParamByKey("dorm_inout_never");
		if(!"1".equals(never.getCodeValue())) {
			day = getDate(day);
		}

		String startTime = day + " 00:00:00";
		String endTime = day + " 23:59:59";
		ZoneId zoneId = ZoneId.systemDefault();
		LocalDateTime localDateTime = LocalDateTime.ofInstant(DateUtil.parse(day, "yyyy-MM-dd").toInstant(), zoneId);
		Map<String, String> paramsMap = new HashMap<>();
		paramsMap.put("startTime",startTime);
		paramsMap.put("endTime",endTime);

		// Removes the existing type "4" rows for the day first, so rerunning a day replaces them
		// instead of adding duplicates; other record types are left alone.
		baseMapper.deleteByDayAndType(day, "4");
		List<Map<String, Object>>  listRecord = (List) commonModelClient.getModelJson("studentNoRecord", paramsMap).getData();
		ConfigVO enable = configService.getParamByKey("auto_sign_enable");
		if(listRecord != null && listRecord.size()>0){
			for(Map map:listRecord){
				String studentNo = "";
				// A row without an OUTID still leads to a lookup, made with an empty student
				// number.
				if(map.get("OUTID") != null && !"".equals(map.get("OUTID"))){
					studentNo =  map.get("OUTID").toString();
				}
				Student student = baseMapper.queryStudent(studentNo);
				if(student != null){
					if(student.getId() != null) {
						UnusualRecord unusualRecord = new UnusualRecord();
						unusualRecord.setStudentId(student.getId());
						unusualRecord.setUnusualDay(localDateTime);
						unusualRecord.setUnusualType("4");
						//自动签假开关开启 则判断是否存在签假记录 存在则回填数据
						if("1".equals(enable.getCodeValue())) {
							SignTypeVO sign = autoSign(student.getId(), day);
							// autoSign returns an object with a null typeId when it finds no
							// excuse, and then the sign fields stay empty.
							if(sign !=null && sign.getTypeId() != null) {
								unusualRecord.setSignType(sign.getTypeId());
								unusualRecord.setSignRemark(sign.getTypeName());
							}
						}

						// The streak is changed only after the anomaly row is stored, so a failed
						// save leaves the streak as it was.
						if(save(unusualRecord)) {
							checkNotInSchool(day, student.getId());
						}
					}
				}else{
					log.error("未刷卡：未查到"+studentNo+"学生");
				}
			}
		}else{
			log.error("未查到未刷卡学生");
		}
	}

	/**
	 * Counts the day toward a streak. If queryByTime finds a streak for the previous day, that
	 * streak is extended: start D-2, end D-1 and days 2 become end D and days 3. Otherwise a new
	 * streak starts on the day.
	 */
	private void checkNotInSchool(String day, Long studentId){
		// A day already counted in one of the student's streaks is not counted again.
		if (iNotInSchoolService.count(Wrappers.<NotInSchool>lambdaQuery().eq(NotInSchool::getStudentId, studentId)
			.le(NotInSchool::getStartDay, LocalDate.parse(day)).ge(NotInSchool::getEndDay, LocalDate.parse(day))) > 0) {
			return;
		}
		NotInSchool notInSchool = iNotInSchoolService.queryByTime( getDate(day) , studentId);
		if (notInSchool != null) {
			notInSchool.setEndDay(LocalDate.parse(day, DateTimeFormatter.ofPattern("yyyy-MM-dd")));
			notInSchool.setDays(notInSchool.getDays()+1);
			iNotInSchoolService.saveOrUpdate(notInSchool);
		}else {
			// A new streak starts and ends on the day, with the constant starting length and open
			// status. checkNotInSchoolBefore then receives day-1 and so looks at day-2.
			notInSchool = new NotInSchool();
			notInSchool.setStudentId(studentId);
			notInSchool.setStartDay(LocalDate.parse(day, DateTimeFormatter.ofPattern("yyyy-MM-dd")));
			notInSchool.setEndDay(LocalDate.parse(day, DateTimeFormatter.ofPattern("yyyy-MM-dd")));
			notInSchool.setDays(InOutConstant.NOT_IN_SCHOOL_DAY);
			notInSchool.setEndStatus(InOutConstant.NOT_IN_SCHOOL_STATUS);
			iNotInSchoolService.save(notInSchool);
			checkNotInSchoolBefore(getDate(day), studentId);
		}
	}

	/**
	 * Called with the day before a new streak begins. The streak found for the day before that
	 * gets its end set to that day and its status set to the end status. A new streak on D calls
	 * this with D-1, so the streak found for D-2 is marked as ended on D-2.
	 */
	private void checkNotInSchoolBefore(String day, Long studentId){
		String beforeDay = getDate(day);
		NotInSchool notInSchool =  iNotInSchoolService.queryByTime( beforeDay , studentId);
		if (notInSchool != null) {
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
			Calendar cal = Calendar.getInstance();
			cal.add(Calendar.DAY_OF_MONTH, -1);
			notInSchool.setEndDay( LocalDate.parse(beforeDay, DateTimeFormatter.ofPattern("yyyy-MM-dd")));
			notInSchool.setEndStatus(InOutConstant.NOT_IN_SCHOOL_END_STATUS);
			iNotInSchoolService.saveOrUpdate(notInSchool);
		}
	}




	/**
	 * Returns the previous day as yyyy-MM-dd. Calendar handles month and year rollover, so the
	 * first day of a month gives the last day of the month before. An unparseable string becomes a
	 * ServiceException that carries the parse message.
	 */
	private String getDate(String dateGiven){
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		String dateString = "";
		try {
			Date date = formatter.parse(dateGiven);
			Calendar calendar = new GregorianCalendar();
			calendar.setTime(date);
			calendar.add(calendar.DATE,-1);//日期-1
			date = calendar.getTime();
			dateString = formatter.format(date);
			return dateString;
		} catch (ParseException e) {
			throw new ServiceException(e.getMessage());
		}
	}

	/**
	 * Stores type "2" (never back) anomalies. For each time window of the day type, the query runs
	 * from the day at the window's end time to the following day at the same clock, a 24-hour
	 * span, because getSpecifiedDayBefore returns the next day. Only rows whose IOTYPE is "1" are
	 * stored. Rows with no matching student are logged.
	 */
	private void neverBackRcord(String day, String type) {
		//自动签假配置参数
		ConfigVO enable = configService.getParamByKey("auto_sign_enable");
		List<Times> list = timesService.selectTimesByType(type);
		// The type "2" rows are deleted once, before the window loop, so each window adds rows for
		// the day without the next window wiping them.
		baseMapper.deleteByDayAndType(day, "2");
		ZoneId zoneId = ZoneId.systemDefault();
		LocalDateTime localDateTime = LocalDateTime.ofInstant(DateUtil.parse(day, "yyyy-MM-dd").toInstant(), zoneId);
		if(list != null && list.size() > 0){
			list.forEach((times)->{
				Date startDate = DateUtil.parse(times.getStartTime(), "HH:mm:ss");
				Date endDate = DateUtil.parse(times.getEndTime(), "HH:mm:ss");
				String startTime = day + " " + times.getEndTime();
				String bbDay = getSpecifiedDayBefore(day);
				String endTime = bbDay+" " + times.getEndTime();
				Map<String, String> paramsMap = new HashMap<>();
				paramsMap.put("startTime",startTime);
				paramsMap.put("endTime",endTime);
				List<Map<String, Object>>  listRecord = (List) commonModelClient.getModelJson("studentUnusualRecord", paramsMap).getData();
				if(listRecord != null && listRecord.size() > 0){
					for(Map map:listRecord){
						String studentNo = "";
						if(map.get("OUTID") != null && !"".equals(map.get("OUTID"))){
							studentNo =  map.get("OUTID").toString();
						}
						Student student = baseMapper.queryStudent(studentNo);
						if(student != null){
							UnusualRecord unusualRecord = new UnusualRecord();
							unusualRecord.setStudentId(student.getId());
							unusualRecord.setUnusualDay(localDateTime);
							if(map.get("OPERTIME") != null && !"".equals(map.get("OPERTIME"))){
								// OPERTIME is parsed as yyyy-MM-dd HH:mm:ss in the system zone.
								// Without it, unusualTime stays unset.
								LocalDateTime opertime = LocalDateTime.ofInstant(DateUtil.parse(map.get("OPERTIME").toString(), "yyyy-MM-dd HH:mm:ss").toInstant(), zoneId);
								unusualRecord.setUnusualTime(opertime);
							}
							String ioType = "";
							if(map.get("IOTYPE") != null && !"".equals(map.get("IOTYPE"))){
								// Only IOTYPE "1" maps to type "2". Otherwise ioType stays empty
								// and the row is not saved.
								if("1".equals(map.get("IOTYPE").toString())){
									ioType = "2";
								}
							}
							if(!"".equals(ioType)){
								//自动签假开关开启 则判断是否存在签假记录 存在则回填数据
								if("1".equals(enable.getCodeValue())) {
									SignTypeVO sign = autoSign(student.getId(), day);
									if(sign !=null && sign.getTypeId() != null) {
										unusualRecord.setSignType(sign.getTypeId());
										unusualRecord.setSignRemark(sign.getTypeName());
									}
								}
								unusualRecord.setUnusualType(ioType);
								save(unusualRecord);
							}
						}else{
							log.error("未归：未查到"+studentNo+"学生");
						}
					}
				}else{
					log.error("未查到未归学生");
				}
			});
		}
	}

	/**
	 * Stores late-back (type "1") and late-out (type "3") anomalies for swipes inside each time
	 * window of the day type. Both types are deleted first, so a rerun replaces them. A window
	 * runs from startTime to endTime on the same day, or to endTime on the next day when the start
	 * clock is later than the end clock. For 22:00:00 to 06:00:00 the range is 22:00:00 on the day
	 * to 06:00:00 the next day.
	 */
	private void laterRecord(String day, String type) {
		List<Times> list = timesService.selectTimesByType(type);
		baseMapper.deleteByDayAndType(day, "1");
		baseMapper.deleteByDayAndType(day, "3");
		if(list != null && list.size() > 0){
			list.forEach((times)->{
				Date startDate = DateUtil.parse(times.getStartTime(), "HH:mm:ss");
				Date endDate = DateUtil.parse(times.getEndTime(), "HH:mm:ss");
				String startTime = day + " " + times.getStartTime();
				String bbDay = day;
				// Both values were parsed from clock text alone, so they share a base day and
				// comparing their millis compares only the times of day.
				if(startDate.getTime() > endDate.getTime()){
					bbDay = getSpecifiedDayBefore(day);
				}
				String endTime = bbDay+" " + times.getEndTime();
				ZoneId zoneId = ZoneId.systemDefault();
				LocalDateTime localDateTime = LocalDateTime.ofInstant(DateUtil.parse(day, "yyyy-MM-dd").toInstant(), zoneId);
				Map<String, String> paramsMap = new HashMap<>();
				paramsMap.put("startTime",startTime);
				paramsMap.put("endTime",endTime);
				//自动签假参数设置
				ConfigVO enable = configService.getParamByKey("auto_sign_enable");
				List<Map<String, Object>>  listRecord = (List) commonModelClient.getModelJson("studentUnusualRecord", paramsMap).getData();
				if(listRecord != null && listRecord.size() > 0){
					for(Map map:listRecord){
						String studentNo = "";
						if(map.get("OUTID") != null && !"".equals(map.get("OUTID"))){
							studentNo =  map.get("OUTID").toString();
						}
						Student student = baseMapper.queryStudent(studentNo);
						if(student != null){
							UnusualRecord unusualRecord = new UnusualRecord();
							unusualRecord.setStudentId(student.getId());
							unusualRecord.setUnusualDay(localDateTime);
							if(map.get("OPERTIME") != null && !"".equals(map.get("OPERTIME"))){
								LocalDateTime opertime = LocalDateTime.ofInstant(DateUtil.parse(map.get("OPERTIME").toString(), "yyyy-MM-dd HH:mm:ss").toInstant(), zoneId);
								unusualRecord.setUnusualTime(opertime);
							}
							String ioType = "";
							if(map.get("IOTYPE") != null && !"".equals(map.get("IOTYPE"))){
								//0晚回   1晚出
								if("1".equals(map.get("IOTYPE").toString())){
									ioType = "3";
								}else if("0".equals(map.get("IOTYPE").toString())){
									// An IOTYPE other than "0" or "1" leaves ioType empty, and the
									// swipe is not stored.
									ioType = "1";
								}
							}
							if(!"".equals(ioType)){
								//自动签假开关开启 则判断是否存在签假记录 存在则回填数据
								if("1".equals(enable.getCodeValue())) {
									SignTypeVO sign = autoSign(student.getId(), day);
									if(sign !=null && sign.getTypeId() != null) {
										unusualRecord.setSignType(sign.getTypeId());
										unusualRecord.setSignRemark(sign.getTypeName());
									}
								}
								unusualRecord.setUnusualType(ioType);
								save(unusualRecord);
							}
						}else{
							log.error("晚出 晚归：未查到"+studentNo+"学生");
						}
					}
				}else{
					log.error("未查到晚出 晚归学生");
				}
			});
		}
	}

	/**
	 * 自动签假：依次查询请假、节假日离校、团队请假记录
	 * @return
	 */
	private SignTypeVO autoSign(Long studentId, String time) {

		// Looks for an excuse in this order: personal leave, then holiday departure, then team
		// leave, and returns the first hit. Personal leave and team leave return the first mapper
		// row; holiday departure returns a fixed id and name. With no hit, the returned object has
		// a null typeId, which callers treat as no excuse.
		SignTypeVO vo = new SignTypeVO();

		//查询数据库中对应时间对应的数据
		List<SignTypeVO> leaveList = baseMapper.queryStudentLeave(studentId, time);
		if(leaveList.size()>0) {
			return leaveList.get(0);
		}

		//节假日离校
		int hoildayInt = baseMapper.queryHoildayLeave(studentId, time);
		if(hoildayInt>0) {
			vo.setTypeId(123456L);
			vo.setTypeName("节假日离校");
			return vo;
		}

		//团队请假
		List<SignTypeVO> teamLeaveList = baseMapper.queryTeamLeave(studentId, time);
		if(teamLeaveList.size()>0) {
			return teamLeaveList.get(0);
		}

		return vo;
	}


	/****
	 * 起止日期切割
	 * @param startTime (String)
	 * @param endTime (String)
	 * @return List<Date>
	 */
	private List<Date> dateSplit(String startTime, String endTime){
		//1. 时间切割开始
		Date startDate = DateUtil.parse(startTime, "yyyy-MM-dd");
		Date endDate = DateUtil.parse(endTime, "yyyy-MM-dd");
		// Counts the whole 24-hour steps between the two parsed days, builds the list backward
		// from endDate, and then reverses it. Start D and end D+2 give step 2 and the list [D+2,
		// D+1, D], reversed to [D, D+1, D+2]. Equal days give just [D]. An end before the start
		// gives a negative step, and the list then holds only endDate.
		Long spi = endDate.getTime() - startDate.getTime();
		Long step = spi/(24*60*60*1000);// 相隔天数
		List<Date> dateList = new ArrayList<>();
		dateList.add(endDate);
		for(int i=1;i<=step;i++){
			dateList.add(new Date(dateList.get(i-1).getTime()-(24*60*60*1000)));// 比上一天减一
		}
		Collections.reverse(dateList); //倒序排列
		return dateList;
	}


	/**
	 * Treats only Saturday and Sunday as holidays. Calendar numbers Sunday as 1 and Saturday as 7
	 * in DAY_OF_WEEK.
	 */
	private static boolean checkHoliday(String day) {
		boolean holiday = false;
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		Calendar calendar = Calendar.getInstance();
		Date d = null;
		try {
			d = df.parse(day);
		} catch (ParseException e) {

		}
		calendar.setTime(d);
		if (calendar.get(Calendar.DAY_OF_WEEK) == 1 || calendar.get(Calendar.DAY_OF_WEEK) == 7)
		{
			holiday = true;
		}
		return holiday;
	}

	/**
	 * Returns the day after specifiedDay. Setting DATE to day + 1 relies on Calendar's lenient
	 * rollover, so the 31st of a 31-day month becomes the 1st of the next month.
	 */
	public  String getSpecifiedDayBefore(String specifiedDay) {
		Calendar c = Calendar.getInstance();
		Date date = null;
		try {
			date = new SimpleDateFormat("yyyy-MM-dd").parse(specifiedDay);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		c.setTime(date);
		int day = c.get(Calendar.DATE);

		c.set(Calendar.DATE, day + 1);

		String dayBefore = new SimpleDateFormat("yyyy-MM-dd").format(c
				.getTime());
		return dayBefore;
	}

	/**
	 * Reads recent swipes and updates each student's in/out flag. When DORM_ELECTRIC_OPEN is "1",
	 * it also tells the electric-control endpoint when a room gains its first occupant or loses
	 * its last one. The look-back is DORM_STU_EXIT_MINUTES: "5" gives 5*60*1000 = 300000 ms. The
	 * product is computed in int, so it is exact only up to 35791 minutes. A missing or
	 * non-numeric setting makes parseInt throw.
	 */
	@Override
	public void stuExist() {
		System.out.println("2======归寝定时器开始");


		//查询当前相应的参数
		String min = SysCache.getParamByKey("DORM_STU_EXIT_MINUTES");
		String eleOpen = SysCache.getParamByKey("DORM_ELECTRIC_OPEN");
		long time = Integer.parseInt(min) *60*1000;
		//获取当前几分钟之前的时间
		Date now = new Date();
		Date beforeDate = new Date(now.getTime()-time);
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String startTime = df.format(beforeDate);
		Map<String, String> paramsMap = new HashMap<>();
		//传入开始时间，查询之后的读卡记录
		paramsMap.put("startTime",startTime);
		List<Map<String, Object>>  list = (List) commonModelClient.getModelJson("existRecord", paramsMap).getData();
		if(list != null && list.size() > 0) {
			list.forEach((map) -> {
				//每个学生刷卡一次
				String studentNo = "";
				String ioType = "";
				if(map.get("OUTID") != null && !"".equals(map.get("OUTID"))){
					studentNo =  map.get("OUTID").toString();
				}
				if(map.get("IOTYPE") != null && !"".equals(map.get("IOTYPE"))){
					ioType = map.get("IOTYPE").toString();
				}
				Student student = baseMapper.queryStudent(studentNo);
				if(student != null) {
					//更新学生进出状态
					baseMapper.changeIoFlag(student.getId(),ioType);
					//开启电控时 按寝室人员进出情况通知电控
					if("1".equals(eleOpen)){
						// The flag is changed before the room check, and the check excludes this
						// student, so the room query reflects only the roommates.
						StudentbedVO vo = baseMapper.checkStudentBed(student.getId());
						//判空 防止出现bug
						if(vo!=null){
							Long roomId = vo.getRoomId();
							String isEmpty = vo.getIsEmpty();
							String verify = vo.getRoomVerify();
							String isVerify = vo.getIsVerify();
							// On an entry ("0"), an empty result means no other resident matches
							// flag "0", so this student is the first one in and existpeople "1" is
							// sent. On an exit ("1"), the same empty result means this student was
							// the last one, and "0" is sent.
							if ("0".equals(ioType)) {
								//查询寝室内除本人以外的记录，为空时通知电控
								List<StudentbedVO> checkRoomIoList = baseMapper.checkRoomIoList(roomId,"0",student.getId());
								if(checkRoomIoList.size()==0){
									// sendVerify returns an empty string when the request fails.
									// Parsing that here yields no JSON object, so an empty object
									// stands in and the getString calls that follow return null.
									JSONObject json = Optional.ofNullable(JSONObject.parseObject(sendVerify(verify,"1",isVerify))).orElseGet(JSONObject::new);
									String result  = json.getString("opresult");
									String msg = json.getString("opmsg");
									System.out.println("电控接口返回值=======>"+result);
									System.out.println("电控接口返回值=======>"+msg);
								}
							} else if("1".equals(ioType)){
								//查询寝室内除本人以外的记录，为空时通知电控
								List<StudentbedVO> checkRoomIoList = baseMapper.checkRoomIoList(roomId,"0",student.getId());
								if(checkRoomIoList.size()==0){
									System.out.println("======寝室最后一人出门");
									JSONObject json = Optional.ofNullable(JSONObject.parseObject(sendVerify(verify,"0",isVerify))).orElseGet(JSONObject::new);
									String result  = json.getString("opresult");
									String msg = json.getString("opmsg");
									System.out.println("电控接口返回值=======>"+result);
									System.out.println("电控接口返回值=======>"+msg);
								}
							}
						}
					}
				}
			});
		}
		System.out.println("2======归寝定时器结束");
	}

	/**
	 * Sends the day's summary to counselors, departments and building admins, each gated by its
	 * own config key. Every send type code from the client is joined into one value, so codes "a"
	 * and "b" give "a,b". If the send-type request fails, nothing is sent.
	 */
	@Override
	public void sendMessage(String sendTime){
		R r = sendMessageClient.getSendTypeList();
		if(r.isSuccess()) {
			List<Map<String, String>> list= (List<Map<String, String>>) r.getData();
			String messageType = "";
			for(Map<String, String> map:list) {
				messageType += map.get("CODE")+",";
			}
			// Drops the trailing comma; an empty type list gives "".
			messageType = StrUtil.removeSuffix(messageType, ",");
			ConfigVO message = configService.getParamByKey("message_title");

			//发送给辅导员/班主任
			ConfigVO tutorMessageEnable = configService.getParamByKey("tutor_message_enable");
			if(tutorMessageEnable != null && "1".equals(tutorMessageEnable.getCodeValue())) {
				sendMessage(sendTime, message.getCodeValue(),messageType,"counselor");
			}

			//发送给学工
			ConfigVO deptMessageEnable = configService.getParamByKey("dept_message_enable");
			if(deptMessageEnable != null && "1".equals(deptMessageEnable.getCodeValue())) {
				sendMessage(sendTime, message.getCodeValue(),messageType,"dept");
			}

			//发送楼管员
			ConfigVO buildingMessageEnable = configService.getParamByKey("building_admin_enable");
			if(buildingMessageEnable != null && "1".equals(buildingMessageEnable.getCodeValue())) {
				sendBuildingMessage(sendTime, message.getCodeValue(),messageType,"building");
			}
		}
	}

	@Override
	public List<SignTypeVO> getSignList() {
		return baseMapper.getSignList();
	}

	/**
	 * Builds one summary per teacher. Rows from the dept or class query are added up when their
	 * deptId (for "dept") or classId (for "counselor") equals one of the ids that teacher manages.
	 * A teacher managing "3,5", with class 3 at 2 late backs and class 5 at 1, gets 3. Any other
	 * type gives empty lists, and the empty message list is still passed to the client.
	 */
	private void sendMessage(String sendTime, String title, String messageType, String type) {
		List<MessageReceptionVO> messageReceptionList = new ArrayList<>();
		List<UnusualRecordVO> classList = new ArrayList<>();
		switch (type){
			case "dept":
				classList = baseMapper.queryUnusualRecordByDept(sendTime);
                break;
			case "counselor":
				classList = baseMapper.queryUnusualRecordByClass(sendTime);
                break;
            default:
                break;
		}

		List<Map<String, Object>> teaList = listTeaManager(type);
		for (Map<String, Object> map : teaList){
			List<String> managerIdList = (List<String>) map.get("managerIdList");
			// The id lists come from String.split, which returns at least one element even for an
			// empty string, so this test passes for every teacher the builders return. A teacher
			// with no matching rows still gets a message with all counts at zero.
			if (managerIdList.size() > 0){
				int countNum = 0;//总人数(学生)
				int laterBackNum = 0;//晚归人数(次数)
				int neverBackNum = 0;//未归人数(次数)
				int laterOutNum = 0;//晚出人员(次数)
				int noneRecordNum = 0;//未刷卡人数(次数)
				int sleepoverNum = 0;//临时外宿人数(次数)
				int inRoomNum = 0;//在寝人数（学生）
				for (int i=0; i < managerIdList.size(); i ++){
					String key = managerIdList.get(i);
					for (UnusualRecordVO vo : classList){
						if ("dept".equals(type) && key.equals(String.valueOf(vo.getDeptId()))){
							countNum += vo.getCountNum();
							laterBackNum += vo.getLaterBackNum();
							neverBackNum += vo.getNeverBackNum();
							laterOutNum += vo.getLaterOutNum();
							noneRecordNum += vo.getNoneRecordNum();
							sleepoverNum += vo.getSleepoverNum();
							inRoomNum += vo.getInRoomNum();
						}
						if ("counselor".equals(type) && key.equals(String.valueOf(vo.getClassId()))){
							countNum += vo.getCountNum();
							laterBackNum += vo.getLaterBackNum();
							neverBackNum += vo.getNeverBackNum();
							laterOutNum += vo.getLaterOutNum();
							noneRecordNum += vo.getNoneRecordNum();
							sleepoverNum += vo.getSleepoverNum();
							inRoomNum += vo.getInRoomNum();
						}
					}
				}
				String content = "今天统计总人数"+countNum+"人，晚归人员"+laterBackNum+"人、未归人员"+neverBackNum+"人、晚出人员"+laterOutNum+"人、未刷卡人员"+
						noneRecordNum+"人、临时外宿人员"+sleepoverNum+"人、在寝人数"+inRoomNum+"人。";
				MessageReceptionVO reception = new MessageReceptionVO();
				reception.setClassify("drarara-dorm-stay");
				reception.setContent(content);
				reception.setSendType(messageType);
				reception.setName(title);
				reception.setTitle(title);
				reception.setPersonNo(String.valueOf(map.get("teacherNo")));
				reception.setAddrKeyAPP("dorm_inout_message");
				messageReceptionList.add(reception);
			}
		}
		sendMessageClient.sendMessageList(messageReceptionList);
	}

	/**
	 * 按类型获取教师及其负责的部门/班级
	 * @param type
	 * @return
	 */
	private List<Map<String, Object>> listTeaManager(String type){
		// Returns maps holding teacherId, teacherNo and managerIdList. A blank or unrecognised
		// type gives an empty list.
		if (StrUtil.isBlank(type)){
			return new ArrayList<>();
		}

		List<Map<String, Object>> resultList = new ArrayList<>();
		switch (type){
			case "dept":
				resultList = listDeptManager();
				break;
			case "counselor":
				resultList = listCounselor();
				break;
            default:
                break;
		}
		return resultList;
	}

	/**
	 * 部门
	 * @return
	 */
	private List<Map<String, Object>> listDeptManager(){
		// Each non-null row becomes a map whose managerIdList is managerDepts split on commas, so
		// "3,5" becomes ["3", "5"]. Null rows are skipped, and an empty or null mapper result
		// gives an empty list.
		List<TeaManagerVO> deptManagerVOList = baseMapper.listDeptManager();
		if (CollUtil.isEmpty(deptManagerVOList)){
			return new ArrayList<>();
		}
		List<Map<String, Object>> resultList = new ArrayList<>(deptManagerVOList.size());
		for (TeaManagerVO teaManagerVO : deptManagerVOList){
			if (Objects.isNull(teaManagerVO)){
				continue;
			}
			Map<String, Object> result = new LinkedHashMap<>(3);
			result.put("teacherId", teaManagerVO.getTeacherId());
			result.put("teacherNo", teaManagerVO.getTeacherNo());
			result.put("managerIdList", Arrays.asList(teaManagerVO.getManagerDepts().split(",")));
			resultList.add(result);
		}
		return resultList;
	}


	private List<Map<String, Object>> listCounselor(){
		// Same shape as listDeptManager, with managerIdList split from managerClassId.
		List<TeaManagerVO> counselorVOList = baseMapper.listCounselor();
		if (CollUtil.isEmpty(counselorVOList)){
			return new ArrayList<>();
		}
		List<Map<String, Object>> resultList = new ArrayList<>(counselorVOList.size());
		for (TeaManagerVO counselorVO : counselorVOList){
			if (Objects.isNull(counselorVO)){
				continue;
			}
			Map<String, Object> result = new LinkedHashMap<>(3);
			result.put("teacherId", counselorVO.getTeacherId());
			result.put("teacherNo", counselorVO.getTeacherNo());
			result.put("managerIdList", Arrays.asList(counselorVO.getManagerClassId().split(",")));
			resultList.add(result);
		}
		return resultList;
	}


	/**
	 * Builds one message per building admin number, adding up that admin's rows from
	 * queryUnusualRecordByBuilding; an admin with no rows gets all zeros. Unlike the class and
	 * department messages, it uses classify "drarara-dorm-inout" and addr key
	 * "building_admin_message".
	 */
	private void sendBuildingMessage(String sendTime, String title, String messageType, String type) {
		List<MessageReceptionVO> messageReceptionList = new ArrayList<>();
		List<String> teaList = baseMapper.queryBuildingAdminList();
		for(String teacherNo:teaList) {
			int countNum = 0;//总人数(学生)
			int laterBackNum = 0;//晚归人数(次数)
			int neverBackNum = 0;//未归人数(次数)
			int laterOutNum = 0;//晚出人员(次数)
			int noneRecordNum = 0;//未刷卡人数(次数)
			int sleepoverNum = 0;//临时外宿人数(次数)
			int inRoomNum = 0;//在寝人数（学生）
			List<UnusualRecordVO> buildingList = baseMapper.queryUnusualRecordByBuilding(sendTime,teacherNo);
			for (UnusualRecordVO vo : buildingList){
				countNum += vo.getCountNum();
				laterBackNum += vo.getLaterBackNum();
				neverBackNum += vo.getNeverBackNum();
				laterOutNum += vo.getLaterOutNum();
				noneRecordNum += vo.getNoneRecordNum();
				sleepoverNum += vo.getSleepoverNum();
				inRoomNum += vo.getInRoomNum();
			}
			String content = "今天统计总人数"+countNum+"人，晚归人员"+laterBackNum+"人、未归人员"+neverBackNum+"人、晚出人员"+laterOutNum+"人、未刷卡人员"+
					noneRecordNum+"人、临时外宿人员"+sleepoverNum+"人、在寝人数"+inRoomNum+"人。";
			MessageReceptionVO reception = new MessageReceptionVO();
			reception.setClassify("drarara-dorm-inout");
			reception.setContent(content);
			reception.setSendType(messageType);
			reception.setName(title);
			reception.setTitle(title);
			reception.setPersonNo(teacherNo);
			reception.setAddrKeyAPP("building_admin_message");
			messageReceptionList.add(reception);
		}
		sendMessageClient.sendMessageList(messageReceptionList);

	}

	//向电控发送消息
	public String sendVerify(String verify,String isEmpty,String isVerify){
		// Posts the room state to the endpoint named by DORM_ELECTRIC_INTERFACE. Pboc3desmac.sign
		// signs the five fields with DORM_ELECTRIC_SIGN before "sign" is added to the map, so the
		// signature covers only those five. An HTTP or IO failure is logged and "" is returned;
		// otherwise the response body is returned whatever the status code.
		System.out.println("======与电控同步程序开始调用接口");
		//消息推送接口
		String url = SysCache.getParamByKey("DORM_ELECTRIC_INTERFACE");
		//消息推送秘钥
		String keys  = SysCache.getParamByKey("DORM_ELECTRIC_SIGN");
		//appid
		String appId   = SysCache.getParamByKey("DORM_ELECTRIC_APPID");
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String nowTime = df.format(new Date());
		System.out.println("请求时间=======>"+nowTime);
		Map<String,String> datamap = new HashMap<>();
		datamap.put("roomverify",verify);//设备的 验证码（由设备生成）
		datamap.put("appid",appId);//应用id
		datamap.put("existpeople",isEmpty);//寝室是否有人
		datamap.put("timestamp",nowTime);//请求时间
		datamap.put("enablestate",isVerify);//设备启用状态
		//签名参数 逐个获取
		String strsign = Pboc3desmac.sign(datamap,keys);

		datamap.put("sign",strsign);
		System.out.println("sign=======>"+strsign);
		//  发送post请求
		PostMethod postMethod = new PostMethod(url);
		// The form carries the same values that were signed, including the one nowTime timestamp,
		// each trimmed.
		NameValuePair[] data = { // 准备参数列表
				new NameValuePair("appid",datamap.get("appid").trim().toString()),
				new NameValuePair("roomverify",datamap.get("roomverify").trim().toString()),
				new NameValuePair("timestamp",datamap.get("timestamp").trim().toString()),
				new NameValuePair("sign",datamap.get("sign").trim().toString()),
				new NameValuePair("existpeople",datamap.get("existpeople").trim().toString()),
				new NameValuePair("enablestate",datamap.get("enablestate").trim().toString())
		};
		//  将表单的值放入postMethod中
		postMethod.setRequestBody(data);
		//  执行postMethod
		HttpClient httpClient = new HttpClient();
		String jsonresult = "";
		int statusCode = 0;
		try {
			System.out.println("提交请求====>");
			statusCode = httpClient.executeMethod(postMethod);
			try {
				jsonresult = postMethod.getResponseBodyAsString();
			} catch (IOException e) {
				log.error("发送电控请求失败" , e);
			}
			//   打印请求结果
			System.out.println(jsonresult);
		} catch (HttpException e) {
			log.error("发送电控请求失败" , e);
		} catch (IOException e) {
			log.error("发送电控请求失败" , e);
		}
		return jsonresult;
	}

	/**
	 * @方法描述: 查询班级报表页面
	 */
	@Override
	public R selectClassUnusualRecord(UnusualRecordVO unusualRecord) {
		// A null input is replaced by an empty VO so the date defaults can be set. When both dates
		// are blank, start and end are both yesterday, which gives one full day.
		if(unusualRecord == null) {
			unusualRecord = new UnusualRecordVO();
		}
		if(StringUtil.isBlank(unusualRecord.getStartDate()) && StringUtil.isBlank(unusualRecord.getEndDate())) {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			Calendar now = Calendar.getInstance();
			now.add(Calendar.DATE, -1);
			unusualRecord.setStartDate(sdf.format(now.getTime()));
			unusualRecord.setEndDate(sdf.format(now.getTime()));
		}
		// 根据账号id获取权限设置
		Integer resRoleCount = userBuildingService.checkResourcesRole();
		Integer resCount = userBuildingService.checkResources();
		// 声明状态结果
		List<UnusualRecordVO> list = new ArrayList<>();
		// 有权限 则加载负责范围内的记录 没有配置 直接加载全部记录
		if(resRoleCount > 0 && resCount > 0) {
			list = baseMapper.selectDormClassUnusualRecordPage(unusualRecord, SecureUtil.getUserId());
		}else {
			list = baseMapper.selectClassUnusualRecordPage(unusualRecord);
		}
		return R.data(list);
	}

	/**
	 * Uses the same date defaults and permission split as selectClassUnusualRecord, calling the
	 * building variants of the mapper queries.
	 */
	@Override
	public R buildingUnusualRecord(UnusualRecordVO unusualRecord) {
		// 根据账号id获取权限设置
		Integer resRoleCount = userBuildingService.checkResourcesRole();
		Integer resCount = userBuildingService.checkResources();
		// 声明状态结果
		List<UnusualRecordVO> list = new ArrayList<>();

		if(unusualRecord == null) {
			unusualRecord = new UnusualRecordVO();
		}
		if(StringUtil.isBlank(unusualRecord.getStartDate()) && StringUtil.isBlank(unusualRecord.getEndDate())) {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			Calendar now = Calendar.getInstance();
			now.add(Calendar.DATE, -1);
			unusualRecord.setStartDate(sdf.format(now.getTime()));
			unusualRecord.setEndDate(sdf.format(now.getTime()));
		}

		// 有权限 则加载负责范围内的记录
		 if(resRoleCount > 0 && resCount>0) {
			 list = baseMapper.selectDormBuildingUnusualRecordPage(unusualRecord,SecureUtil.getUserId());
		 }else {
			 list = baseMapper.selectBuildingUnusualRecordPage(unusualRecord);
		 }
		return R.data(list);
	}

	@Override
	public R selectUnusualRecordDetails(IPage<UnusualRecordVO> page, UnusualRecordVO unusualRecord) {
		// studentInfo gets LIKE wildcards, and the filled page is returned inside R.
		if(StrUtil.isNotBlank(unusualRecord.getStudentInfo())){
			unusualRecord.setStudentInfo("%" + unusualRecord.getStudentInfo() + "%");
		}
		page.setRecords(baseMapper.selectUnusualRecordDetailList(page, unusualRecord));
		return R.data(page);
	}

	@Override
	public boolean updateSignTypeById(String ids, Long signType, String signRemark) {
		// ids is comma-separated, such as "7,8". Unknown ids are skipped, and a non-numeric id
		// makes Long.valueOf throw. The result is that of the last update only, and true when no
		// id is found at all.
		Boolean boo = true;
		String[] id = ids.split(",");
		for (int i = 0; i < id.length; i++) {
			UnusualRecord record = getById(Long.valueOf(id[i]));
			if(record != null) {
				record.setSignRemark(signRemark);
				record.setSignType(signType);
				boo = updateById(record );
			}
		}
		return boo;
	}

	@Override
	public R selectInOutRoomRecord(String inputVal) {
		// The success flag lets the caller tell a found student from an empty result, because
		// R.data always carries an object here.
		InOutStudentVO vo = baseMapper.selectInOutRoomRecordPage(inputVal);
		if(vo!=null) {
			vo.setSuccess(true);
		}else {
			vo = new InOutStudentVO();
			vo.setSuccess(false);
		}
		return R.data(vo);
	}

	@Override
	public R selectAbnormalAnalysis(String dimension) {
		//查询当前登陆的班主任id
		Long teacherId = SecureUtil.getUserId();
		// The logged-in user id is used as a teacher id to fetch that teacher's classes. Only
		// response code 200 continues; otherwise an empty list is returned. The permission counts
		// then choose between the per-user and the unscoped analysis, both for today.
		R<List<com.drarara.basedata.entity.Class>> classList = classTeacherClient.selectClassListByTeacherId(teacherId+"");
		//定义班级集合
		List<com.drarara.basedata.entity.Class> list = null;
		List<UnusualRecordVO> voList = new ArrayList<>();
		if(classList!=null && classList.getCode() == 200) {
			list = classList.getData();
			//获取当前系统时间yyyy-MM-dd
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			// 根据账号id获取权限设置
			Integer resRoleCount = userBuildingService.checkResourcesRole();
			Integer resCount = userBuildingService.checkResources();
			// 有权限 则加载负责范围内的数据
			if(resRoleCount > 0 && resCount>0) {
				 voList = baseMapper.selectDormAbnormalAnalysis(dimension,sdf.format(new Date()),list,teacherId);
			}else {
				 voList = baseMapper.selectAbnormalAnalysis(dimension,sdf.format(new Date()),list);
			}
		}
		return R.data(voList);
	}

	@Override
	public R selectAbnormalAnalysisDetails(IPage<Map<String, Object>> page, String type, String dimension,
			String id,String inputVal) {
		// classList stays null when the class call fails and is still passed to the mapper.
		// "leave" and any unknown type leave list null, so the page gets null records. The
		// sleepover and goSchool queries also receive today's date; the inRoom and outRoom queries
		// do not.
		List<Map<String,Object>> list = null;
		Long teacherId = SecureUtil.getUserId();
		R<List<com.drarara.basedata.entity.Class>> r = classTeacherClient.selectClassListByTeacherId(teacherId+"");
		List<com.drarara.basedata.entity.Class> classList = null;
		if(r!=null && r.getCode() == 200) {
			classList = r.getData();
		}
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		if(StrUtil.isNotBlank(inputVal)) {
			inputVal = "%"+inputVal+"%";
		}
		if ("leave".equals(type)) {
			// 请假类型不返回明细
		}else if ("sleepover".equals(type)) {
			list = baseMapper.selectSleepoverStudentInfo(page,dimension,id,inputVal,sdf.format(new Date()),classList);
		}else if ("goSchool".equals(type)) {
			list = baseMapper.selectGoSchoolStudentInfo(page,dimension,id,inputVal,sdf.format(new Date()),classList);
		}else if ("inRoom".equals(type)) {
			list = baseMapper.selectInRoomStudentInfo(page,dimension,id,inputVal,classList);
		}else if ("outRoom".equals(type)) {
			list = baseMapper.selectOutRoomStudentInfo(page,dimension,id,inputVal,classList);
		}
		page.setRecords(list);
		return R.data(page);
	}

	@Override
	public R selectUnusualRecordByStudentId(String time) {
		// 查询条件值SecureUtil.getUserId()
		Long studentId = SecureUtil.getUserId();
		// Appending "%" makes time a prefix match, so a "yyyy-MM" value matches every record in
		// that month. The student id is the logged-in user's id.
		return R.data(baseMapper.selectUnusualRecordByStudentId(studentId,time+"%"));
	}


	/**
	 * Used by parseTimeZone to cut off the zone name in parentheses and to rewrite the offset into
	 * a form the z pattern parses.
	 */
	public static final String[] REPLACE_STRING = {"GMT+0800","GMT+08:00"};
	public static final String SPLIT_STRING = "(中国标准时间)";
	public String parseTimeZone(String dateString){
		try {
			// Drops everything from the parenthesised zone name onward and rewrites "GMT+0800" as
			// "GMT+08:00". The trailing space left by the cut does no harm, because parse stops
			// once the pattern is matched. The parsed instant is then formatted as yyyy-MM-dd in
			// the system zone.
			dateString = dateString.split(Pattern.quote(SPLIT_STRING))[0].replace(REPLACE_STRING[0],REPLACE_STRING[1]);
			SimpleDateFormat sf1 = new SimpleDateFormat(FORMAT_STRING2, Locale.ENGLISH);
			Date date = sf1.parse(dateString);
			return new SimpleDateFormat(FORMAT_STRING).format(date);
		} catch (Exception e) {
			return dateString;
		}
	}

	@Override
	public void discipline() {
		disciplineRoomService.discipline();
	}

	/**
	 * 面向学期：只汇总有启用中进出规则的日期
	 */
	@Override
	public boolean collectRecordNew(String startTime, String endTime) {
		// Works like collectRecord, but skips any day that has no active rule and does not delete
		// not-in-school rows first. Days with rules run the same three steps in the same order.
		SimpleDateFormat sdf = new SimpleDateFormat(FORMAT_STRING);
		for (Date date : dateSplit(startTime, endTime)) {
			String day = sdf.format(date);
			if (CollUtil.isEmpty(activeRules(day))) {
				continue;
			}
			String type = checkHoliday(day) ? "2" : "1";
			noneRecord(day);
			neverBackRcord(day, type);
			laterRecord(day, type);
		}
		return true;
	}

	@Override
	public R selectRoomUnusualRecordList(UnusualRecordVO unusualRecord) {
		// When both dates are blank, both default to yesterday. buildingId is passed next to the
		// VO as its own argument.
		if (unusualRecord == null) {
			unusualRecord = new UnusualRecordVO();
		}
		if (StringUtil.isBlank(unusualRecord.getStartDate()) && StringUtil.isBlank(unusualRecord.getEndDate())) {
			String yesterday = DateUtil.format(DateUtil.yesterday(), FORMAT_STRING);
			unusualRecord.setStartDate(yesterday);
			unusualRecord.setEndDate(yesterday);
		}
		return R.data(baseMapper.selectRoomUnusualRecordList(unusualRecord, unusualRecord.getBuildingId()));
	}

	/**
	 * 夜不归宿的学生通知其辅导员
	 */
	@Override
	public R autoSendNotExistMsg() {
		// Each listed student number that resolves to a student produces one message per tutor
		// returned for that student; unknown numbers are skipped. The result is the response of
		// sendReceptions, which is a plain success when no message was built.
		List<MessageReceptionVO> list = new ArrayList<>();
		for (String studentNo : baseMapper.queryNotInDormStudent()) {
			Student student = baseMapper.queryStudent(studentNo);
			if (student == null) {
				continue;
			}
			for (Teacher teacher : baseMapper.queryMesTutorListByStudentId(student.getId())) {
				list.add(reception("夜不归宿提醒", "学生" + student.getStudentName() + "(" + studentNo + ")今日未在寝，请及时确认。", teacher.getTeacherNo(), "dorm_inout_message"));
			}
		}
		return sendReceptions(list);
	}

	@Override
	public void stuDetained() {
		unRecordDetailService.stuDetained();
	}

	@Override
	public IPage<UnusualRecordVO> unClassPage(IPage<UnusualRecordVO> page, UnusualRecordVO unusualRecord) {
		// prepareQuery rewrites the VO in place, so the caller's object holds the widened filter
		// afterwards.
		prepareQuery(unusualRecord);
		return page.setRecords(baseMapper.unClassPage(page, unusualRecord));
	}

	@Override
	public IPage<UnusualRecordVO> unClassDetailPage(IPage<UnusualRecordVO> page, UnusualRecordVO unusualRecord) {
		prepareQuery(unusualRecord);
		return page.setRecords(baseMapper.unClassDetailPage(page, unusualRecord));
	}

	/**
	 * 当天有未归学生的辅导员收到点名确认提醒
	 */
	@Override
	public void bedCheckSend() {
		// Checks each tutor's never-back count for the whole of today and reminds only tutors with
		// at least one.
		String today = DateUtil.today();
		List<MessageReceptionVO> list = new ArrayList<>();
		for (String tutorNo : baseMapper.queryMesTutorList()) {
			UnusualRecordVO vo = baseMapper.queryUnusualRecordByTutor(tutorNo, today + " 00:00:00", today + " 23:59:59");
			if (vo != null && vo.getNeverBackNum() != null && vo.getNeverBackNum() > 0) {
				list.add(reception("在寝点名确认", "今日有" + vo.getNeverBackNum() + "名学生未归，请进行点名确认。", tutorNo, "dorm_inout_message"));
			}
		}
		sendReceptions(list);
	}

	@Override
	public void notInRoom() {
		// Today is parsed back at midnight, so the stored day is today's date.
		saveALlNotInRoom(DateUtil.parse(DateUtil.today(), FORMAT_STRING));
	}

	/**
	 * 按院系、班级把当天不在寝学生发给负责老师
	 */
	@Override
	public void sendNotInRoomMsg() {
		// Departments and classes are handled in separate passes, so a teacher returned for both a
		// department and a class gets two messages. A group with an empty student list sends
		// nothing.
		String today = DateUtil.today();
		List<MessageReceptionVO> list = new ArrayList<>();
		for (Long deptId : notInRoomService.queryDeptList(today)) {
			String names = studentNames(notInRoomService.queryDeptStuList(deptId, today));
			if (StrUtil.isNotBlank(names)) {
				for (String teacherNo : notInRoomService.queryDeptTeaList(deptId)) {
					list.add(reception("不在寝提醒", "今日不在寝学生：" + names, teacherNo, "not_in_room_message"));
				}
			}
		}
		for (Long classId : notInRoomService.queryClassList(today)) {
			String names = studentNames(notInRoomService.queryClassStuList(classId, today));
			if (StrUtil.isNotBlank(names)) {
				for (String teacherNo : notInRoomService.queryClassTeaList(classId)) {
					list.add(reception("不在寝提醒", "今日不在寝学生：" + names, teacherNo, "not_in_room_message"));
				}
			}
		}
		sendReceptions(list);
	}

	/**
	 * 连续三天(含今天)不在寝的学生通知其辅导员
	 */
	@Override
	public void sendNotInRoomThreeDayMsg() {
		String today = DateUtil.today();
		// Offsetting by -2 makes the range three calendar days that end today, so on D it covers
		// D-2 to D.
		String firstDay = DateUtil.format(DateUtil.offsetDay(new Date(), -2), FORMAT_STRING);
		List<MessageReceptionVO> list = new ArrayList<>();
		for (Student student : notInRoomService.queryThreeStuList(firstDay, today)) {
			for (Teacher teacher : baseMapper.queryMesTutorListByStudentId(student.getId())) {
				list.add(reception("连续不在寝提醒", "学生" + student.getStudentName() + "(" + student.getStudentNo() + ")已连续3天不在寝。", teacher.getTeacherNo(), "not_in_room_message"));
			}
		}
		sendReceptions(list);
	}

	@Override
	public void saveALlNotInRoom(Date nowTime) {
		// A row is added only when selectNotInRoom finds none for that student and day, so a
		// second call on the same day adds nothing.
		String day = DateUtil.format(nowTime, FORMAT_STRING);
		for (Long studentId : baseMapper.querynotInRoomList()) {
			if (notInRoomService.selectNotInRoom(studentId, day) == null) {
				NotInRoom notInRoom = new NotInRoom();
				notInRoom.setStudentId(studentId);
				notInRoom.setNotInDay(DateUtil.parse(day, FORMAT_STRING));
				notInRoomService.save(notInRoom);
			}
		}
	}

	/**
	 * 汇总前一天的刷卡数据
	 */
	@Override
	public boolean autoRecord() {
		// Processes yesterday as a one-day range. Version "2" uses the rule-aware path; any other
		// value, including a missing key, uses collectRecord.
		String day = DateUtil.format(DateUtil.yesterday(), FORMAT_STRING);
		ConfigVO version = configService.getParamByKey("dorm_inout_versions");
		if (version != null && "2".equals(version.getCodeValue())) {
			return collectRecordNew(day, day);
		}
		return collectRecord(day, day);
	}

	@Override
	public boolean autoSendMsg() {
		// Today's date is passed on as the sendTime of the summary queries.
		ConfigVO messageEnable = configService.getParamByKey("message_enable");
		if (messageEnable != null && "1".equals(messageEnable.getCodeValue())) {
			sendMessage(DateUtil.today());
		}
		return true;
	}

	/**
	 * 异常次数达到 5 次的学生名单发给其辅导员
	 */
	@Override
	public boolean autoSendUnusualPhoto() {
		// Each tutor whose query returns names gets one message listing them, joined by "、".
		// Tutors with none get nothing.
		List<MessageReceptionVO> list = new ArrayList<>();
		for (String tutorNo : baseMapper.queryMesTutorList()) {
			List<String> students = baseMapper.queryCountRecordByTutor(tutorNo);
			if (CollUtil.isNotEmpty(students)) {
				list.add(reception("异常次数提醒", "以下学生异常次数已达5次：" + String.join("、", students), tutorNo, "dorm_inout_message"));
			}
		}
		sendReceptions(list);
		return true;
	}

	@Override
	public boolean autoSendNoHandleMsg() {
		// The teachers found are passed to the mapper, which builds the messages itself;
		// sendReceptions then fills in any blank send type.
		List<TeacherTreeVO> teachers = getNoHandleTeacher();
		if (CollUtil.isEmpty(teachers)) {
			return true;
		}
		List<MessageReceptionVO> list = baseMapper.getNoHandleMessage(teachers, DateUtil.today() + " 00:00:00");
		sendReceptions(list);
		return true;
	}

	/**
	 * 有未处理记录的辅导员(1)和院系管理员(2)
	 */
	@Override
	public List<TeacherTreeVO> getNoHandleTeacher() {
		// Level 1 results come first, then level 2, joined without removing duplicates.
		List<TeacherTreeVO> list = new ArrayList<>(baseMapper.getNoHandleTeacher(1));
		list.addAll(baseMapper.getNoHandleTeacher(2));
		return list;
	}

	/**
	 * 按当天生效的进出规则，预测某个进出时间会记为哪种异常类型(0 正常)
	 */
	@Override
	public R recordPredict(RecordPredictVO recordPredictVO) {
		// Returns the record type and rule id of the first range, across today's active rules,
		// that contains the clock time; "0" means no range matched. A null time means now. When
		// ioType is given, only ranges with the same inout type count. For example, 23:30:00 falls
		// in 22:00:00 to 06:00:00 through the wrapping branch of inTimeRange.
		Date time = recordPredictVO.getUnusualTime() == null ? new Date() : recordPredictVO.getUnusualTime();
		String day = DateUtil.format(time, FORMAT_STRING);
		String clock = DateUtil.format(time, "HH:mm:ss");
		Map<String, Object> result = new HashMap<>();
		result.put("unusualType", "0");
		for (InoutRuleVO rule : activeRules(day)) {
			List<InoutType> types = inoutTypeService.list(Wrappers.<InoutType>lambdaQuery().eq(InoutType::getRuleId, rule.getId()));
			for (InoutType type : types) {
				if (recordPredictVO.getIoType() != null && !recordPredictVO.getIoType().equals(type.getInoutType())) {
					continue;
				}
				if (inTimeRange(clock, type.getStartTime(), type.getEndTime())) {
					result.put("unusualType", type.getRecordType());
					result.put("ruleId", rule.getId());
					return R.data(result);
				}
			}
		}
		return R.data(result);
	}

	@Override
	public R selectAbnormalAnalysis2(AppParamVO appParamVO) {
		// The scope lists are passed in ruleScope's order: included tags, excluded tags, training
		// levels, student states.
		List<List<String>> scope = ruleScope(activeRules(DateUtil.today()));
		return R.data(baseMapper.selectDormAbnormalAnalysisNew2(scope.get(0), scope.get(1), scope.get(2), scope.get(3), DateUtil.today()));
	}

	@Override
	public R alarmInoutAnalysis(AppParamVO appParamVO) {
		// Uses the same scope, counted from the first of the current month to today.
		List<List<String>> scope = ruleScope(activeRules(DateUtil.today()));
		return R.data(baseMapper.alarmInoutAnalysis(scope.get(0), scope.get(1), scope.get(2), scope.get(3), monthStart(), DateUtil.today()));
	}

	@Override
	public R alarmAnalysis1(AppParamVO appParamVO) {
		List<List<String>> scope = ruleScope(activeRules(DateUtil.today()));
		return R.data(baseMapper.alarmAnalysis1(scope.get(0), scope.get(1), scope.get(2), scope.get(3), monthStart(), DateUtil.today()));
	}

	/**
	 * 本月超预警的学生关联到预警
	 */
	@Override
	public void countInoutAlarm() {
		// For each alarm, in list order, the students over it since the first of the month get its
		// id written through updateStudentAlarmId. A null alarm list ends the method.
		Date monthStart = DateUtil.parse(monthStart(), FORMAT_STRING);
		List<InoutAlarmVO> alarms = inoutAlarmService.queryList();
		if (alarms == null) {
			return;
		}
		for (InoutAlarmVO alarm : alarms) {
			for (Long studentId : inoutAlarmService.queryAlarmStuList(alarm.getIoType(), monthStart)) {
				baseMapper.updateStudentAlarmId(studentId, alarm.getId());
			}
		}
	}

	@Override
	public R getUnCountNew(AppParamVO appParamVO) {
		// Counts cover yesterday only, with the scope of the rules active yesterday. The queried
		// day is written back on the result when there is one.
		String day = DateUtil.format(DateUtil.yesterday(), FORMAT_STRING);
		List<List<String>> scope = ruleScope(activeRules(day));
		AppCountVO count = baseMapper.getUnCount1(scope.get(0), scope.get(1), scope.get(2), scope.get(3), day, day);
		if (count != null) {
			count.setQueryTime(day);
		}
		return R.data(count);
	}

	@Override
	public IPage<RotaBedVO> queryStudentList(IPage<RotaBedVO> page, RotaBedVO rotaBedVO) {
		String today = DateUtil.today();
		List<List<String>> scope = ruleScope(activeRules(today));
		return page.setRecords(baseMapper.queryStudentList(page, rotaBedVO, scope.get(0), scope.get(1), scope.get(2), scope.get(3), today));
	}

	/**
	 * 规则覆盖的学生数：合计、按培养层次、包含标签、排除标签、学生状态
	 */
	@Override
	public InoutRuleVO getTotalCountByIntoRule(InoutRuleVO inoutRuleVO) {
		// Uses only the given rule's scope. total applies all four filters together, while each
		// other count applies one: training levels (index 2), included tags (0), excluded tags (1)
		// or student states (3).
		String today = DateUtil.today();
		List<List<String>> scope = ruleScope(Collections.singletonList(inoutRuleVO));
		InoutRuleVO vo = new InoutRuleVO();
		vo.setTotal(baseMapper.getTotalCountByIntoRule(scope.get(0), scope.get(1), scope.get(2), scope.get(3), today));
		vo.setTrainingLevelTotal(baseMapper.getTotalCountByIntoRule2(scope.get(2), today));
		vo.setContainsStuTagTotal(baseMapper.getTotalCountByIntoRule3(scope.get(0), today));
		vo.setNoStuTagTotal(baseMapper.getTotalCountByIntoRule4(scope.get(1), today));
		vo.setStudentStateTotal(baseMapper.getTotalCountByIntoRule5(scope.get(3), today));
		return vo;
	}

	@Override
	public IPage<StudentbedVO> getDormStudentPage(IPage<StudentbedVO> page, QueryStudentVO queryStudentVO) {
		if (StrUtil.isNotBlank(queryStudentVO.getQueryKey())) {
			queryStudentVO.setQueryKey("%" + queryStudentVO.getQueryKey() + "%");
		}
		return page.setRecords(baseMapper.getDormStudentPage(page, queryStudentVO));
	}

	@Override
	public List<UnusualRecordTemplate> export(UnusualRecordVO unusualRecord) {
		// Shares prepareQuery with the page methods, so the export applies the same filters, but
		// returns every matching row without paging.
		prepareQuery(unusualRecord);
		return baseMapper.selectUnusualRecordList(unusualRecord);
	}

	/**
	 * 院系含下级、日期范围 "开始,结束"、快速查询
	 */
	private void prepareQuery(UnusualRecordVO unusualRecord) {
		// Shared by unClassPage, unClassDetailPage and export. The department becomes its children
		// plus itself, a non-blank date must be "start,end" or the [1] index throws, and the key
		// gets LIKE wildcards.
		if (unusualRecord.getDeptId() != null) {
			List<Long> deptIds = new ArrayList<>();
			List<Dept> deptChild = SysCache.getDeptChild(unusualRecord.getDeptId());
			if (deptChild != null) {
				deptIds = deptChild.stream().map(Dept::getId).collect(Collectors.toList());
			}
			deptIds.add(unusualRecord.getDeptId());
			unusualRecord.setDeptIds(deptIds);
		}
		if (StrUtil.isNotBlank(unusualRecord.getDate())) {
			unusualRecord.setStartTime(unusualRecord.getDate().split(",")[0]);
			unusualRecord.setEndTime(unusualRecord.getDate().split(",")[1]);
		}
		if (StrUtil.isNotBlank(unusualRecord.getQueryKey())) {
			unusualRecord.setQueryKey("%" + unusualRecord.getQueryKey() + "%");
		}
	}

	/**
	 * 当天生效(启用、日期范围内、作用星期或节假日)的进出规则
	 */
	private List<InoutRuleVO> activeRules(String day) {
		// Fetches the rules for the day and keeps those with no day list, those whose list
		// contains the weekday number, and those containing "99" when the day is a Saturday or
		// Sunday. The weekday is DAY_OF_WEEK minus 1, so Sunday is "0", Monday "1" and Saturday
		// "6"; a rule with "1,3,5" applies on Monday, Wednesday and Friday. The "99" test is a
		// substring check on the raw value.
		InoutRuleVO query = new InoutRuleVO();
		query.setStartDateStr(day);
		List<InoutRuleVO> rules = inoutRuleService.getInoutRuleList(query);
		if (rules == null) {
			return new ArrayList<>();
		}
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(DateUtil.parse(day, FORMAT_STRING));
		String week = String.valueOf(calendar.get(Calendar.DAY_OF_WEEK) - 1);
		return rules.stream().filter(rule -> rule.getInoutDays() == null
			|| Func.toStrList(rule.getInoutDays()).contains(week)
			|| (rule.getInoutDays().contains("99") && checkHoliday(day))).collect(Collectors.toList());
	}

	/**
	 * 规则适用范围：[包含标签, 排除标签, 培养层次, 学生状态]
	 */
	private List<List<String>> ruleScope(List<InoutRuleVO> rules) {
		// Merges every rule into four lists in a fixed order, which callers read by index 0 to 3.
		// Tags go to the excluded list when isStuTag is "1" and to the included list when it is
		// "2"; any other value drops them. Duplicates across rules are kept.
		List<String> containsStuTag = new ArrayList<>();
		List<String> noStuTag = new ArrayList<>();
		List<String> trainingLevel = new ArrayList<>();
		List<String> studentState = new ArrayList<>();
		for (InoutRuleVO rule : rules) {
			if (StrUtil.isNotBlank(rule.getTrainingLevel())) {
				trainingLevel.addAll(Func.toStrList(rule.getTrainingLevel()));
			}
			if (StrUtil.isNotBlank(rule.getStudentState())) {
				studentState.addAll(Func.toStrList(rule.getStudentState()));
			}
			if (StrUtil.isNotBlank(rule.getStuTag())) {
				if ("1".equals(rule.getIsStuTag())) {
					noStuTag.addAll(Func.toStrList(rule.getStuTag()));
				} else if ("2".equals(rule.getIsStuTag())) {
					containsStuTag.addAll(Func.toStrList(rule.getStuTag()));
				}
			}
		}
		return Arrays.asList(containsStuTag, noStuTag, trainingLevel, studentState);
	}

	/**
	 * Both ends are inclusive, and a blank bound never matches. With start 08:00:00 and end
	 * 18:00:00, the clock must lie between them. With start 22:00:00 and end 06:00:00, the range
	 * wraps past midnight, so 23:30:00 and 05:00:00 match but 12:00:00 does not. The string
	 * comparison holds only for zero-padded values of equal width.
	 */
	private static boolean inTimeRange(String clock, String start, String end) {
		if (StrUtil.isBlank(start) || StrUtil.isBlank(end)) {
			return false;
		}
		if (start.compareTo(end) <= 0) {
			return clock.compareTo(start) >= 0 && clock.compareTo(end) <= 0;
		}
		return clock.compareTo(start) >= 0 || clock.compareTo(end) <= 0;
	}

	/**
	 * Returns the first day of the current month as yyyy-MM-dd.
	 */
	private static String monthStart() {
		return DateUtil.format(DateUtil.beginOfMonth(new Date()), FORMAT_STRING);
	}

	/**
	 * Formats each student as name(number) and joins them with "、". Empty or null input gives "",
	 * and callers then skip the group.
	 */
	private static String studentNames(List<Student> students) {
		if (CollUtil.isEmpty(students)) {
			return "";
		}
		return students.stream().map(s -> s.getStudentName() + "(" + s.getStudentNo() + ")").collect(Collectors.joining("、"));
	}

	/**
	 * sendType is left unset here so that sendReceptions fills it in.
	 */
	private static MessageReceptionVO reception(String title, String content, String personNo, String addrKey) {
		MessageReceptionVO reception = new MessageReceptionVO();
		reception.setClassify("drarara-dorm-stay");
		reception.setTitle(title);
		reception.setName(title);
		reception.setContent(content);
		reception.setPersonNo(personNo);
		reception.setAddrKeyAPP(addrKey);
		return reception;
	}

	/**
	 * 补上消息发送方式后发送
	 */
	private R sendReceptions(List<MessageReceptionVO> list) {
		// An empty list returns success without contacting the client. Otherwise the send type
		// codes are joined with commas and set on each message whose sendType is blank; if that
		// request fails, those messages get "". Messages that already carry a type keep it.
		if (CollUtil.isEmpty(list)) {
			return R.success("无需发送");
		}
		R r = sendMessageClient.getSendTypeList();
		String messageType = "";
		if (r.isSuccess() && r.getData() != null) {
			messageType = ((List<Map<String, String>>) r.getData()).stream().map(map -> map.get("CODE")).collect(Collectors.joining(","));
		}
		for (MessageReceptionVO reception : list) {
			if (StrUtil.isBlank(reception.getSendType())) {
				reception.setSendType(messageType);
			}
		}
		return sendMessageClient.sendMessageList(list);
	}
}
