/*
 * Turns dormitory card-swipe records and the dormitory check-in settings into per-student, per-day
 * unusual records, and builds student warning levels from them. It also pushes reminder messages
 * to students and teachers, and answers the statistics and list queries for the management pages.
 * The scheduled entry points follow one pattern: countRecord, countNeverBack, countUnRecord,
 * countAlarm, countAlarmEnd and sendMsg each read settings, find the students who match, and then
 * insert or update rows. The three day-record jobs first look for an existing row for the student
 * and day and overwrite its type, so a later job replaces the type an earlier one wrote. Messages
 * are collected into one list and handed to the send-message client in a single batch call.
 */
package com.drarara.dormItory.student.service.impl;

import cn.hutool.core.date.DateTime;
import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.core.toolkit.support.SFunction;
import com.drarara.basedata.cache.BaseCache;
import com.drarara.basedata.entity.SchoolCalendar;
import com.drarara.basedata.entity.Student;
import com.drarara.basedata.feign.ISchoolCalendarClient;
import com.drarara.dormItory.baseInOut.constant.ItoryConstant;
import com.drarara.dormItory.baseInOut.entity.ItorySendMsg;
import com.drarara.dormItory.baseInOut.service.IAuthCoreRecordService;
import com.drarara.dormItory.baseInOut.service.IItoryAlarmService;
import com.drarara.dormItory.baseInOut.service.IItoryConfigService;
import com.drarara.dormItory.baseInOut.service.IItorySendMsgService;
import com.drarara.dormItory.baseInOut.util.IotryDateUtil;
import com.drarara.dormItory.baseInOut.vo.AuthCoreRecordVO;
import com.drarara.dormItory.baseInOut.vo.ItoryAlarmVO;
import com.drarara.dormItory.baseInOut.vo.ItoryConfigVO;
import com.drarara.dormItory.student.entity.ItoryStuAlarmLevel;
import com.drarara.dormItory.student.entity.ItoryUnusualRecord;
import com.drarara.dormItory.student.entity.UnusualRecordLog;
import com.drarara.dormItory.student.execl.template.UnusualRecordDayTemplate;
import com.drarara.dormItory.student.mapper.ItoryUnusualRecordMapper;
import com.drarara.dormItory.student.service.IItoryStuAlarmLevelService;
import com.drarara.dormItory.student.service.IItoryUnusualRecordService;
import com.drarara.dormItory.student.service.IUnusualRecordLogService;
import com.drarara.dormItory.student.util.WhichDay;
import com.drarara.dormItory.student.vo.AlarmLevelCountVO;
import com.drarara.dormItory.student.vo.ItoryStuAlarmLevelVO;
import com.drarara.dormItory.student.vo.ItoryUnusualRecordVO;
import com.drarara.dormItory.student.vo.StudentUnusualRecordVo;
import com.drarara.dormItory.student.vo.UnusalTypeCountVO;
import com.drarara.dormItory.student.vo.UnusualRecordCountVO;
import com.drarara.dormStay.entity.Studentbed;
import com.drarara.dormStay.service.IStudentbedService;
import com.drarara.thirdpart.feign.ISendMessageClient;
import com.drarara.thirdpart.vo.MessageReceptionVO;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import lombok.extern.slf4j.Slf4j;
import org.springblade.core.mp.basic.BasicServiceImpl;
import org.springblade.core.secure.utils.SecureUtil;
import org.springblade.core.tool.api.R;
import org.springblade.core.tool.utils.DateUtil;
import org.springblade.core.tool.utils.Func;
import org.springblade.core.tool.utils.StringUtil;
import org.springblade.system.cache.SysCache;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 异常记录表 服务实现类
 */
@Slf4j
@Service
public class ItoryUnusualRecordServiceImpl extends BasicServiceImpl<ItoryUnusualRecordMapper, ItoryUnusualRecord> implements IItoryUnusualRecordService {
	@Autowired
	private IItoryConfigService itoryConfigService;
	@Autowired
	private IItoryAlarmService itoryAlarmService;
	@Autowired
	private IItoryStuAlarmLevelService itoryStuAlarmLevelService;
	@Autowired
	private IItorySendMsgService itorySendMsgService;
	@Autowired
	private ISendMessageClient sendMessageClient;
	@Autowired
	private ISchoolCalendarClient schoolCalendarClient;
	/**
	 * Supplies the swipe records to process, each student's last swipe time, and the teacher
	 * numbers that receive messages.
	 */
	@Autowired
	private IAuthCoreRecordService authCoreRecordService;
	@Autowired
	private IUnusualRecordLogService unusualRecordLogService;
	/**
	 * Used both to update each student's bed in/out flag and to get the role-based SQL fragment
	 * that every statistics query is filtered by.
	 */
	@Autowired
	private IStudentbedService studentbedService;

	@Override
	public List<Long> queryDormStuList(List<String> list, String startTime, String endTime) {
		return baseMapper.queryDormStuList(list, startTime, endTime);
	}

	@Override
	public List<Long> queryNeverBackStuList(List<String> list) {
		return baseMapper.queryNeverBackStuList(list);
	}

	@Override
	public ItoryUnusualRecord queryUnusualRecord(Long stuId, String today) {
		return baseMapper.queryUnusualRecord(stuId, today);
	}

	/**
	 * Counts the student's unusual records inside the current school term. If the calendar service
	 * replies with any code other than 200, the result is 0 and the mapper is not queried.
	 */
	@Override
	public Integer countByTerm(Long studentId) {
		R<SchoolCalendar> r = schoolCalendarClient.getNowSchoolTerm();
		if (r.getCode() != 200) {
			return 0;
		}
		SchoolCalendar sc = r.getData();
		// The term bounds are passed as day-only strings, so the time parts of the term start and
		// end are dropped.
		Integer num = baseMapper.countByTerm(DateUtil.format(sc.getStartTime(), "yyyy-MM-dd"), DateUtil.format(sc.getEndTime(), "yyyy-MM-dd"), studentId);
		return num;
	}

	@Override
	public ItoryUnusualRecord getNewRecord(Long studentId) {
		return baseMapper.getNewRecord(studentId);
	}

	/**
	 * The search key is wrapped in percent signs before the mapper runs. For example, "li" becomes
	 * "%li%", which suits a LIKE match. This changes the caller's VO in place.
	 */
	@Override
	public IPage<ItoryUnusualRecordVO> selectItoryUnusualRecordPage(IPage<ItoryUnusualRecordVO> page, ItoryUnusualRecordVO itoryUnusualRecord) {
		if (StrUtil.isNotBlank(itoryUnusualRecord.getQueryKey())) {
			itoryUnusualRecord.setQueryKey("%" + itoryUnusualRecord.getQueryKey() + "%");
		}
		return page.setRecords(baseMapper.selectItoryUnusualRecordPage(page, itoryUnusualRecord));
	}

	/**
	 * The query key is wrapped in the same way as in the plain page query. Each returned row is
	 * then given the remark and time from the latest log entries for two roles. This costs two
	 * extra log lookups per row.
	 */
	@Override
	public IPage<ItoryUnusualRecordVO> selectItoryUnusualRecordDayPage(IPage<ItoryUnusualRecordVO> page, ItoryUnusualRecordVO itoryUnusualRecord) {
		if (StrUtil.isNotBlank(itoryUnusualRecord.getQueryKey())) {
			itoryUnusualRecord.setQueryKey("%" + itoryUnusualRecord.getQueryKey() + "%");
		}
		List<ItoryUnusualRecordVO> list = baseMapper.selectItoryUnusualRecordDayPage(page, itoryUnusualRecord);
		list.stream().forEach(vo -> {
			UnusualRecordLog tutorLog = unusualRecordLogService.queryUnusualRecordLog(vo.getId(), "tutor");
			if (tutorLog != null) {
				vo.setTutorRemark(tutorLog.getRemark());
				vo.setTutorEditTime(tutorLog.getCreateTime());
			}
			// The role string "buliding_manager" is compared as written. The export method uses
			// the same spelling, so the two must stay in step.
			UnusualRecordLog resLog = unusualRecordLogService.queryUnusualRecordLog(vo.getId(), "buliding_manager");
			if (resLog != null) {
				vo.setResRemark(resLog.getRemark());
				vo.setResEditTime(resLog.getCreateTime());
			}
		});
		return page.setRecords(list);
	}

	/**
	 * Loads the rows and updates each one separately rather than with one bulk statement. IDs with
	 * no matching row are skipped silently, and the method returns true in every case that doesn't
	 * throw.
	 */
	@Override
	public Boolean updateTypeByIds(List<Long> toLongList, String unusualType) {
		List<ItoryUnusualRecord> itoryUnusualRecords = baseMapper.selectBatchIds(toLongList);
		for (ItoryUnusualRecord itoryUnusualRecord : itoryUnusualRecords) {
			itoryUnusualRecord.setUnusualType(unusualType);
			baseMapper.updateById(itoryUnusualRecord);
		}
		return true;
	}

	/**
	 * Prints yesterday's date followed by " 06:00:00". Nothing else in the class calls it.
	 */
	public static void main(String[] args) throws ParseException {
		String startTime = cn.hutool.core.date.DateUtil.format(cn.hutool.core.date.DateUtil.yesterday(), "yyyy-MM-dd") + " " + "06:00:00";
		System.out.println("--------------------" + startTime);
	}

	/**
	 * For each config returned for the day, waits until today's lateInStart time has passed. It
	 * then writes type "2" for every student that queryNeverBackStuList returns for the config's
	 * training levels. Finally it stamps the config's countNeverDay with today.
	 */
	@Override
	@Transactional
	public Integer countNeverBack(String today) {
		Integer count = 0;
		log.info("夜不归宿统计开始-------------start");
		List<ItoryConfigVO> list = itoryConfigService.queryNeverBackConfigList(today);
		for (ItoryConfigVO config : list) {
			// Builds a full timestamp from the day and the time of day in the config. For example,
			// today plus "22:30:00" gives 22:30:00 on that day. The job does nothing for this
			// config until the current time is later than that timestamp.
			Date countTime = cn.hutool.core.date.DateUtil.parse(today + " " + config.getLateInStart(), "yyyy-MM-dd HH:mm:ss");
			int isEnable = cn.hutool.core.date.DateUtil.compare(new DateTime(), countTime);
			if (isEnable > 0) {
				List<String> trainingLevelList = Func.toStrList(config.getTrainingLevel());
				List<Long> stuList = baseMapper.queryNeverBackStuList(trainingLevelList);
				// Count is overwritten for each config, not added up. The returned value is
				// therefore the student count of the last config that passed the time check.
				count = stuList.size();
				stuList.stream().forEach(stuId -> {
					ItoryUnusualRecord un = baseMapper.queryUnusualRecord(stuId, today);
					if (un == null) {
						un = new ItoryUnusualRecord();
					}
					un.setUnusualDay(cn.hutool.core.date.DateUtil.parse(today, "yyyy-MM-dd"));
					un.setStudentId(stuId);
					un.setUnusualType("2");
					// The unusual time stored for this record is the student's latest swipe, not
					// the time of the job run.
					Date unTime = authCoreRecordService.queryLastVisitTime(stuId);
					un.setUnusualTime(unTime);
					if (un.getId() != null) {
						un.setUpdateUser(SecureUtil.getUserId());
						un.setUpdateTime(new Date());
						baseMapper.updateById(un);
					} else {
						un.setCreateUser(SecureUtil.getUserId());
						un.setCreateTime(new Date());
						baseMapper.insert(un);
					}
				});
				config.setCountNeverDay(cn.hutool.core.date.DateUtil.parse(today, "yyyy-MM-dd"));
				itoryConfigService.updateById(config);
			}
		}
		log.info("夜不归宿统计结束-------------end----" + count);
		return count;
	}

	/**
	 * Handles swipes from the last DORM_STU_EXIT_MINUTES minutes. A student is flagged late-in
	 * (type "1") or late-out (type "3") when the current time lies inside the matching window from
	 * the record's settings and the swipe direction fits. Every record then updates the student's
	 * bed flag and is marked as synced, whether it was flagged or not.
	 */
	@Override
	@Transactional
	public Integer countRecord(String today) {
		List<MessageReceptionVO> messageReceptionList = new ArrayList<>();
		// The send types are fetched once and shared by every message this run builds.
		String sendType = getSendType();

		ItorySendMsg inMsg = itorySendMsgService.querySendType("in");
		ItorySendMsg outMsg = itorySendMsgService.querySendType("out");
		String min = SysCache.getParamByKey("DORM_STU_EXIT_MINUTES");
		// The system parameter is read as whole minutes. For example, "30" gives 30 × 60 × 1000 =
		// 1,800,000 ms, so the start time is half an hour before now. A missing or non-numeric
		// value makes parseInt throw before any record is read.
		long time = Integer.parseInt(min) * 60 * 1000;

		Date now = new Date();
		Date beforeDate = new Date(now.getTime() - time);
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String startTime = df.format(beforeDate);

		Integer count = 0;
		log.info("刷卡数据统计开始-------------start");
		List<AuthCoreRecordVO> list = authCoreRecordService.queryDormitoryRecord(startTime);
		log.info("查询到未同步-------------" + list.size());
		for (AuthCoreRecordVO record : list) {
			Date lateInStart = record.getLateInStart();
			Date lateInEnd = record.getLateInEnd();
			Date neverBack = record.getNeverBack();
			Date lateOutStart = record.getLateOutStart();
			Date lateOutEnd = record.getLateOutEnd();
			// The message suffix is the student name, with "|" and the phone number added only
			// when a phone number is present.
			String stuInfo = record.getStudentName();
			if (StringUtil.isNotBlank(record.getPersonalTel())) {
				stuInfo += "|" + record.getPersonalTel();
			}

			// The window is tested against the current time, not against the swipe's visit time.
			// Here ioFlag "0" selects the late-in case, which reuses the day's record or creates
			// one with type "1".
			if (cn.hutool.core.date.DateUtil.isIn(new Date(), lateInStart, lateInEnd) && "0".equals(record.getIoFlag())) {
				ItoryUnusualRecord un = baseMapper.queryUnusualRecord(record.getStudentId(), today);
				if (un == null) {
					un = new ItoryUnusualRecord();
				}
				un.setUnusualDay(cn.hutool.core.date.DateUtil.parse(today, "yyyy-MM-dd"));
				un.setStudentId(record.getStudentId());
				un.setUnusualType("1");
				un.setUnusualTime(record.getVisitTime());
				un.setAuthCoreRecordId(record.getId());
				if (un.getId() != null) {
					un.setUpdateUser(SecureUtil.getUserId());
					un.setUpdateTime(new Date());
					baseMapper.updateById(un);
				} else {
					un.setCreateUser(SecureUtil.getUserId());
					un.setCreateTime(new Date());
					baseMapper.insert(un);
				}
				sendInOutMsg(messageReceptionList, sendType, inMsg, stuInfo);
				count++;
			}
			// This is the late-out case: ioFlag "1" inside the late-out window gives type "3". It
			// is a separate if, not an else. Count goes up once per matched branch, and the flag
			// values keep the two branches apart.
			if (cn.hutool.core.date.DateUtil.isIn(new Date(), lateOutStart, lateOutEnd) && "1".equals(record.getIoFlag())) {
				ItoryUnusualRecord un = baseMapper.queryUnusualRecord(record.getStudentId(), today);
				if (un == null) {
					un = new ItoryUnusualRecord();
				}
				un.setUnusualDay(cn.hutool.core.date.DateUtil.parse(today, "yyyy-MM-dd"));
				un.setStudentId(record.getStudentId());
				un.setUnusualType("3");
				un.setUnusualTime(record.getVisitTime());
				un.setAuthCoreRecordId(record.getId());
				if (un.getId() != null) {
					un.setUpdateUser(SecureUtil.getUserId());
					un.setUpdateTime(new Date());
					baseMapper.updateById(un);
				} else {
					un.setCreateUser(SecureUtil.getUserId());
					un.setCreateTime(new Date());
					baseMapper.insert(un);
				}
				sendInOutMsg(messageReceptionList, sendType, outMsg, stuInfo);
				count++;
			}
			// Copies the swipe direction onto the student's bed row so the bed shows the latest
			// in/out state. Students with no bed row are skipped.
			Studentbed stuBed = studentbedService.getOne(Wrappers.<Studentbed>lambdaQuery().eq(Studentbed::getStudentId, record.getStudentId()));
			if (stuBed != null) {
				stuBed.setIoFlag(String.valueOf(record.getIoFlag()));
				studentbedService.updateById(stuBed);
			}
			// Marking each record as synced keeps the next run's queryDormitoryRecord from
			// handling it again.
			record.setSyncStatus(ItoryConstant.ITORY_RECORD_UPDATE_FLAG);
			record.setSyncTime(new Date());
			authCoreRecordService.updateRecord(record);
		}
		// All late-in and late-out messages from this run go out in one batch call, and only if at
		// least one was built.
		if (messageReceptionList.size() > 0) {
			sendMessageClient.sendMessageList(messageReceptionList);
		}
		// Runs after the loop with the same start time, so it covers swipe records in the window
		// that the loop did not update one by one.
		authCoreRecordService.updateDormitoryRecord(startTime);
		log.info("查询到未统计刷卡信息-------------" + list.size());
		return count;
	}

	/**
	 * Builds the in/out alert for one student and adds one message for each teacher in each role
	 * listed in the template's comma-separated sendRole. Only the roles "res" and "tutor" are
	 * recognised; any other role is ignored. The title is the dictionary label for the template's
	 * in/out type.
	 */
	private void sendInOutMsg(List<MessageReceptionVO> messageReceptionList, String sendType, ItorySendMsg itorySendMsg, String stuInfo) {
		String content = itorySendMsg.getSendMessage() + " " + stuInfo;
		String title = BaseCache.getDictSysAndBiz("itory_msg_type", itorySendMsg.getInOutType());
		List<String> roleList = Func.toStrList(itorySendMsg.getSendRole());
		roleList.stream().forEach(role -> {
			if (role.equals("res")) {
				List<String> teaList = authCoreRecordService.queryResList();
				sendMsgList(messageReceptionList, sendType, title, content, teaList);
			} else if (role.equals("tutor")) {
				List<String> teaList = authCoreRecordService.queryTutorList();
				sendMsgList(messageReceptionList, sendType, title, content, teaList);
			}
		});
	}

	/**
	 * For each config returned for the day, once today's neverBack time has passed, writes type
	 * "4" for every student that queryDormStuList returns. It then stamps the config's
	 * countNoneDay with today.
	 */
	@Override
	@Transactional
	public Integer countUnRecord(String today) {
		Integer count = 0;
		log.info("未刷卡数据统计开始-------------start");
		List<ItoryConfigVO> list = itoryConfigService.queryUnConfigList(today);
		for (ItoryConfigVO config : list) {
			Date unTime = cn.hutool.core.date.DateUtil.parse(today + " " + config.getNeverBack(), "yyyy-MM-dd HH:mm:ss");
			int isEnable = cn.hutool.core.date.DateUtil.compare(new DateTime(), unTime);
			if (isEnable > 0) {
				// The window runs from yesterday's neverBack time to today's. For example, with
				// "23:00:00" the run after 23:00 covers yesterday at 23:00 to today at 23:00, so
				// the windows of runs on consecutive days meet end to end.
				String startTime = cn.hutool.core.date.DateUtil.format(cn.hutool.core.date.DateUtil.yesterday(), "yyyy-MM-dd") + " " + config.getNeverBack();
				String endTime = today + " " + config.getNeverBack();
				List<String> trainingLevelList = Func.toStrList(config.getTrainingLevel());
				List<Long> stuList = baseMapper.queryDormStuList(trainingLevelList, startTime, endTime);
				// As in countNeverBack, the returned count is the size of the last qualifying
				// config's list, not a total across configs.
				count = stuList.size();
				stuList.stream().forEach(stuId -> {
					ItoryUnusualRecord un = baseMapper.queryUnusualRecord(stuId, today);
					if (un == null) {
						un = new ItoryUnusualRecord();
					}
					un.setUnusualDay(cn.hutool.core.date.DateUtil.parse(today, "yyyy-MM-dd"));
					un.setStudentId(stuId);
					un.setUnusualType("4");
					Date unTime1 = authCoreRecordService.queryLastVisitTime(stuId);
					un.setUnusualTime(unTime1);
					if (un.getId() != null) {
						un.setUpdateUser(SecureUtil.getUserId());
						un.setUpdateTime(new Date());
						baseMapper.updateById(un);
					} else {
						un.setCreateUser(SecureUtil.getUserId());
						un.setCreateTime(new Date());
						baseMapper.insert(un);
					}
				});
				config.setCountNoneDay(cn.hutool.core.date.DateUtil.parse(today, "yyyy-MM-dd"));
				itoryConfigService.updateById(config);
			}
		}
		log.info("未刷卡数据统计结束-------------end----" + count);
		return count;
	}

	/**
	 * Applies each warning rule to the recent unusual records. For every student the rule matches,
	 * the method creates a warning row or replaces the existing one.
	 */
	@Override
	@Transactional
	public void countAlarm() {
		log.info("预警数据统计开始-------------start----");
		String endDay = cn.hutool.core.date.DateUtil.today();
		List<ItoryAlarmVO> alarmList = itoryAlarmService.queryList();
		alarmList.stream().forEach(vo -> {
			List<String> alarmTypeList = Func.toStrList(vo.getAlarmType());
			Integer alarmLevel = Integer.valueOf(vo.getAlarmLevel());
			// Both day counts are passed reduced by one, so the counted range and the display end
			// date include today. For example, alarmDays 7 becomes 6 for getStartDay.
			Integer alarmDays = vo.getAlarmDays() - 1;
			Integer showDays = vo.getShowDays() - 1;
			String startDay = IotryDateUtil.getStartDay(alarmDays);
			// The students returned are those whose records of the listed types, inside the range
			// and for the rule's in/out type, reach the rule's alarmNum threshold.
			List<Long> stuList = itoryStuAlarmLevelService.queryAlarmStuList(alarmTypeList, startDay, endDay, vo.getAlarmNum(), vo.getIoType());
			stuList.stream().forEach(stuId -> {
				ItoryStuAlarmLevelVO stuAlarm = itoryStuAlarmLevelService.queryAlarmStu(stuId);
				// With no current warning, a row is saved that points at this rule. With an
				// existing one, it is switched to this rule only when this rule's level is the
				// same or higher, so a lower-level rule never replaces a higher one. The display
				// end date is reset in both cases.
				if (stuAlarm == null) {
					stuAlarm = new ItoryStuAlarmLevelVO();
					stuAlarm.setStudentId(stuId);
					stuAlarm.setAlarmId(vo.getId());
					stuAlarm.setEndTime(IotryDateUtil.getEndDay(showDays));
					itoryStuAlarmLevelService.save(stuAlarm);
				} else if (stuAlarm != null && alarmLevel >= Integer.valueOf(stuAlarm.getAlarmLevel())) {
					stuAlarm.setAlarmId(vo.getId());
					stuAlarm.setEndTime(IotryDateUtil.getEndDay(showDays));
					itoryStuAlarmLevelService.updateById(stuAlarm);
				}
			});
		});
		log.info("预警数据统计结束-------------end----");
	}

	/**
	 * Closes the warning rows that queryEndAlarmStu returns for today by setting isEnd to "1", one
	 * update per row. It is not transactional, so rows updated before a failure stay updated.
	 */
	@Override
	public void countAlarmEnd() {
		log.info("预警归档统计开始-------------start");
		String endDay = cn.hutool.core.date.DateUtil.today();
		List<ItoryStuAlarmLevel> list = itoryStuAlarmLevelService.queryEndAlarmStu(endDay);
		list.stream().forEach(stu -> {
			stu.setIsEnd("1");
			itoryStuAlarmLevelService.updateById(stu);
		});
		log.info("预警归档统计结束-------------end----");
	}

	/**
	 * Runs the student reminders first and the teacher summary messages second. Each step sends
	 * its own batch.
	 */
	@Override
	public void sendMsg() {
		String sendType = getSendType();
		String today = cn.hutool.core.date.DateUtil.today();
		log.info("推送信息开始-------------start");
		SendMsgInfo(today, sendType);
		SendMsgCount(today, sendType);
		log.info("推送信息结束-------------start");
	}

	/**
	 * For each "info" template due today, checks every dormitory config. Once the current time
	 * passes the config's lateInStart adjusted by the template's sendMin minutes, it queues the
	 * template text to every student that queryNotInRoomStuList returns for that config's training
	 * levels.
	 */
	private void SendMsgInfo(String today, String sendType) {
		List<MessageReceptionVO> messageReceptionList = new ArrayList<>();
		List<ItorySendMsg> list = itorySendMsgService.querySendList(today, "info");
		list.stream().forEach(msg -> {
			String sendMin = msg.getSendMin();
			String title = BaseCache.getDictSysAndBiz("itory_msg_type", msg.getInOutType());
			String content = msg.getSendMessage();
			// The config list is fetched again for each template. Student messages carry no
			// addrKeyAPP, unlike the teacher messages built in sendMsgList.
			List<ItoryConfigVO> conList = itoryConfigService.queryConfigList();
			conList.stream().forEach(con -> {
				String startTime = today + " " + con.getLateInStart();
				Date sendTime = IotryDateUtil.timeMinus(startTime, Integer.valueOf(sendMin));
				int isEnable = cn.hutool.core.date.DateUtil.compare(new DateTime(), sendTime);
				if (isEnable > 0) {
					List<String> trainingLevelList = Func.toStrList(con.getTrainingLevel());
					List<Student> stuList = itorySendMsgService.queryNotInRoomStuList(trainingLevelList);
					stuList.stream().forEach(stu -> {
						MessageReceptionVO reception = new MessageReceptionVO();
						reception.setClassify("drarara-dorm-stay");
						reception.setContent(content);
						reception.setSendType(sendType);
						reception.setName(title);
						reception.setTitle(title);
						reception.setPersonNo(stu.getStudentNo());
						messageReceptionList.add(reception);
					});
				}
			});
		});
		if (messageReceptionList.size() > 0) {
			sendMessageClient.sendMessageList(messageReceptionList);
		}
	}

	/**
	 * Sends summary messages to teachers. Here sendMin is parsed as a time of day ("HH:mm:ss"),
	 * not a number of minutes. The message text starts with the date being summarised.
	 */
	private void SendMsgCount(String today, String sendType) {
		List<MessageReceptionVO> messageReceptionList = new ArrayList<>();
		List<ItorySendMsg> list = itorySendMsgService.querySendCountList(today);
		list.stream().forEach(msg -> {
			String realDay = today;
			String title = BaseCache.getDictSysAndBiz("itory_msg_type", msg.getInOutType());
			String sendRole = msg.getSendRole();
			String strTime = today + " " + msg.getSendMin();
			Date sendTime = cn.hutool.core.date.DateUtil.parse(strTime, "yyyy-MM-dd HH:mm:ss");

			Date nowTime = cn.hutool.core.date.DateUtil.parse(today + " " + "12:00:00", "yyyy-MM-dd HH:mm:ss");

			//推送时间早于当天12点时，统计日期取昨天
			int isYesterday = cn.hutool.core.date.DateUtil.compare(nowTime, sendTime);
			// Example: a send time of 08:00:00 is earlier than noon, so compare returns a positive
			// value and the text is dated yesterday. A send time of 20:00:00 keeps today's date.
			if (isYesterday > 0) {
				realDay = cn.hutool.core.date.DateUtil.format(cn.hutool.core.date.DateUtil.yesterday(), "yyyy-MM-dd");
			}

			int isEnable = cn.hutool.core.date.DateUtil.compare(new DateTime(), sendTime);
			String content = realDay + " " + msg.getSendMessage();
			// A template is only queued once its send time today has passed. Each run after that
			// time queues it again, unless querySendCountList leaves it out.
			if (isEnable > 0) {
				List<String> roleList = Func.toStrList(sendRole);
				roleList.stream().forEach(role -> {
					if (role.equals("res")) {
						List<String> teaList = authCoreRecordService.queryResList();
						sendMsgList(messageReceptionList, sendType, title, content, teaList);
					} else if (role.equals("tutor")) {
						List<String> teaList = authCoreRecordService.queryTutorList();
						sendMsgList(messageReceptionList, sendType, title, content, teaList);
					}
				});
			}
		});
		if (messageReceptionList.size() > 0) {
			sendMessageClient.sendMessageList(messageReceptionList);
		}
	}

	/**
	 * Appends one message per teacher number, all sharing the same title, content and send types.
	 * An empty teacher list adds nothing.
	 */
	private void sendMsgList(List<MessageReceptionVO> messageReceptionList, String sendType, String title, String content, List<String> teaList) {
		for (String teacherNo : teaList) {
			MessageReceptionVO reception = new MessageReceptionVO();
			reception.setClassify("drarara-dorm-stay");
			reception.setContent(content);
			reception.setSendType(sendType);
			reception.setName(title);
			reception.setTitle(title);
			reception.setPersonNo(teacherNo);//教工号
			reception.setAddrKeyAPP("ITORY_MSSAGE_ADDR");
			messageReceptionList.add(reception);
		}
	}

	/**
	 * Joins the CODE value of each returned send type with commas. For example, codes "1" and "2"
	 * give "1,2". If the call fails or returns no types, the result is an empty string.
	 */
	private String getSendType() {
		R r = sendMessageClient.getSendTypeList();
		String messageType = "";
		if (r.isSuccess()) {
			List<Map<String, String>> list = (List<Map<String, String>>) r.getData();
			for (Map<String, String> map : list) {
				messageType += map.get("CODE") + ",";
			}
			if (messageType.length() > 0) {
				messageType = messageType.substring(0, messageType.length() - 1); //去掉末尾的逗号
			}
		}
		return messageType;
	}


	/**
	 * Looks up the current term from the cache, fetches the student's summary for that term's full
	 * timestamps, and stamps the term name on every row.
	 */
	@Override
	public List<StudentUnusualRecordVo> selectMyUnusualRecordById(Long userId) {
		//查询当前学年学期
		//查询汇总表，根据id汇总
		SchoolCalendar schoolTerm = BaseCache.getNowSchoolTerm();
		String schoolTermName = schoolTerm.getSchoolTermName();
		Date startTime = schoolTerm.getStartTime();
		Date endTime = schoolTerm.getEndTime();
		//时间类型转换
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String startTime1 = sdf.format(startTime);
		String endTime1 = sdf.format(endTime);
		List<StudentUnusualRecordVo> studentUnusualRecordVos = baseMapper.selectMyUnusualRecord(userId, startTime1, endTime1);
		//封装数据
		for (StudentUnusualRecordVo studentUnusualRecordVo : studentUnusualRecordVos) {
			studentUnusualRecordVo.setNowSchoolTerm(schoolTermName);
		}
		return studentUnusualRecordVos;
	}

	/**
	 * Same term bounds as the summary query, narrowed to one unusual type. Each row with a
	 * non-null day is given a weekday label worked out from its date; rows without a day keep
	 * none.
	 */
	@Override
	public List<StudentUnusualRecordVo> selectMyUnusualRecordDetailDate(Long userId, String unusualType) {
		//定义参数：学年名，开始时间，结束时间
		SchoolCalendar schoolTerm = BaseCache.getNowSchoolTerm();
		String schoolTermName = schoolTerm.getSchoolTermName();
		Date startTime = schoolTerm.getStartTime();
		Date endTime = schoolTerm.getEndTime();
		//时间类型转换
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String startTime1 = sdf.format(startTime);
		String endTime1 = sdf.format(endTime);
		//数据从数据库中取出
		List<StudentUnusualRecordVo> studentUnusualRecordVos = baseMapper.selectMyUnusualRecordDetailDate(userId, unusualType, startTime1, endTime1);
		//格式化日期类型，期望：2998-06-08
		SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
		for (StudentUnusualRecordVo studentUnusualRecordVo : studentUnusualRecordVos) {
			Date unusalDay = studentUnusualRecordVo.getUnusualDay();
			if (unusalDay != null) {
				//获取当前日期类型
				String formatTime = sdf1.format(unusalDay);
				//转换为星期
				String weekDate2 = WhichDay.dateToWeek(formatTime);
				// The weekday is also printed to standard output on every row.
				System.out.println(weekDate2);
				studentUnusualRecordVo.setWhichDay(weekDate2);
			}
		}
		return studentUnusualRecordVos;
	}

	/**
	 * Passes the day string straight to the mapper with no formatting or term check.
	 */
	@Override
	public List<StudentUnusualRecordVo> selectMyRecordDetailDay(Long userId, String time) {
		List<StudentUnusualRecordVo> studentUnusualRecordVos = baseMapper.selectMyRecordDetailDay(userId, time);
		return studentUnusualRecordVos;
	}

	/**
	 * Builds the dashboard totals in three mapper steps: type counts, total students, and the
	 * per-level warning breakdown. All three use the same role SQL.
	 */
	@Override
	public UnusualRecordCountVO unusualCount(UnusualRecordCountVO vo) {
		String sql = studentbedService.getRoleSql();
		UnusualRecordCountVO count = baseMapper.unusualCount(vo, sql);
		//查询学生总量
		count.setStuNums(baseMapper.queryStuNums(vo, sql));
		//查询预警名单列表数据
		count.setAlarmLevelList(queryAlarmLevelCount(vo, sql));
		return count;
	}

	/**
	 * Puts a "normal" row first and the warning-level rows after it. Normal is worked out as the
	 * total minus everyone counted on a warning list. For example, 100 male students with warning
	 * rows of 5 and 3 men leaves 92 normal men.
	 */
	private List<AlarmLevelCountVO> queryAlarmLevelCount(UnusualRecordCountVO vo, String sql) {
		List<AlarmLevelCountVO> list = new ArrayList<>();
		AlarmLevelCountVO normal = baseMapper.AlarmLevelCount(vo, sql);
		List<AlarmLevelCountVO> unList = baseMapper.queryAlarmListNums(vo, sql);
		//计算拥有预警名单的人数
		Integer unStuManNums = 0;
		Integer unStuWomanNums = 0;
		for (AlarmLevelCountVO un : unList) {
			unStuManNums += un.getUnStuManNums();
			unStuWomanNums += un.getUnStuWomanNums();
		}
		//正常人数=总正常人数-拥有预警名单人数
		if (normal != null) {
			normal.setUnStuManNums(normal.getUnStuManNums() - unStuManNums);
			normal.setUnStuWomanNums(normal.getUnStuWomanNums() - unStuWomanNums);
		} else {
			normal = new AlarmLevelCountVO();
			normal.setAlarmLevelName("正常");
			normal.setUnStuManNums(0);
			normal.setUnStuWomanNums(0);
		}
		list.add(normal);
		for (AlarmLevelCountVO un : unList) {
			list.add(un);
		}
		return list;
	}

	/**
	 * Lists every college, then copies the eight count fields from the matching statistics row
	 * onto it by deptId. Colleges with no statistics row keep the values the list query returned.
	 * The merge is a nested loop over both lists.
	 */
	@Override
	public List<UnusalTypeCountVO> unusualDeptCount(UnusualRecordCountVO vo) {
		String sql = studentbedService.getRoleSql();
		//查询所有学院
		List<UnusalTypeCountVO> deptList = baseMapper.unusualDeptListCount(vo, sql);
		//查询学院异常统计
		List<UnusalTypeCountVO> countList = baseMapper.unusualDeptCount(vo, sql);
		for (UnusalTypeCountVO dept : deptList) {
			for (UnusalTypeCountVO count : countList) {
				if (dept.getDeptId().equals(count.getDeptId())) {
					dept.setLaterInCount(count.getLaterInCount());
					dept.setLaterInNums(count.getLaterInNums());
					dept.setLaterOutCount(count.getLaterOutCount());
					dept.setLaterOutNums(count.getLaterOutNums());
					dept.setNeverBackCount(count.getNeverBackCount());
					dept.setNeverBackNums(count.getNeverBackNums());
					dept.setStuUnCount(count.getStuUnCount());
					dept.setStuUnNums(count.getStuUnNums());
				}
			}
		}
		return deptList;
	}

	/**
	 * Same merge as the college statistics, keyed by majorId.
	 */
	@Override
	public List<UnusalTypeCountVO> unusualMajorCount(UnusualRecordCountVO vo) {
		String sql = studentbedService.getRoleSql();
		//查询所有专业
		List<UnusalTypeCountVO> majorList = baseMapper.unusualMajorListCount(vo, sql);
		//查询专业异常统计
		List<UnusalTypeCountVO> countList = baseMapper.unusualMajorCount(vo, sql);
		for (UnusalTypeCountVO major : majorList) {
			for (UnusalTypeCountVO count : countList) {
				if (major.getMajorId().equals(count.getMajorId())) {
					major.setLaterInCount(count.getLaterInCount());
					major.setLaterInNums(count.getLaterInNums());
					major.setLaterOutCount(count.getLaterOutCount());
					major.setLaterOutNums(count.getLaterOutNums());
					major.setNeverBackCount(count.getNeverBackCount());
					major.setNeverBackNums(count.getNeverBackNums());
					major.setStuUnCount(count.getStuUnCount());
					major.setStuUnNums(count.getStuUnNums());
				}
			}
		}
		return majorList;
	}

	/**
	 * Same merge as the college statistics, keyed by parkId.
	 */
	@Override
	public List<UnusalTypeCountVO> unusualParkCount(UnusualRecordCountVO vo) {
		String sql = studentbedService.getRoleSql();
		//查询所有园区
		List<UnusalTypeCountVO> parkList = baseMapper.unusualParkListCount(vo, sql);
		//查询园区异常统计
		List<UnusalTypeCountVO> countList = baseMapper.unusualParkCount(vo, sql);
		for (UnusalTypeCountVO park : parkList) {
			for (UnusalTypeCountVO count : countList) {
				if (park.getParkId().equals(count.getParkId())) {
					park.setLaterInCount(count.getLaterInCount());
					park.setLaterInNums(count.getLaterInNums());
					park.setLaterOutCount(count.getLaterOutCount());
					park.setLaterOutNums(count.getLaterOutNums());
					park.setNeverBackCount(count.getNeverBackCount());
					park.setNeverBackNums(count.getNeverBackNums());
					park.setStuUnCount(count.getStuUnCount());
					park.setStuUnNums(count.getStuUnNums());
				}
			}
		}
		return parkList;
	}

	/**
	 * Same merge as the college statistics, keyed by buildingId.
	 */
	@Override
	public List<UnusalTypeCountVO> unusualBuildingCount(UnusualRecordCountVO vo) {
		String sql = studentbedService.getRoleSql();
		//查询所有楼宇
		List<UnusalTypeCountVO> buildingList = baseMapper.unusualBuildingListCount(vo, sql);
		//查询楼宇异常统计
		List<UnusalTypeCountVO> countList = baseMapper.unusualBuildingCount(vo, sql);
		for (UnusalTypeCountVO building : buildingList) {
			for (UnusalTypeCountVO count : countList) {
				if (building.getBuildingId().equals(count.getBuildingId())) {
					building.setLaterInCount(count.getLaterInCount());
					building.setLaterInNums(count.getLaterInNums());
					building.setLaterOutCount(count.getLaterOutCount());
					building.setLaterOutNums(count.getLaterOutNums());
					building.setNeverBackCount(count.getNeverBackCount());
					building.setNeverBackNums(count.getNeverBackNums());
					building.setStuUnCount(count.getStuUnCount());
					building.setStuUnNums(count.getStuUnNums());
				}
			}
		}
		return buildingList;
	}

	/**
	 * Builds the day-list export the same way as the day page, adding the "tutor" and
	 * "buliding_manager" log remarks to each row, but without paging.
	 */
	@Override
	public List<UnusualRecordDayTemplate> exportUnusualRecordDayExport(ItoryUnusualRecordVO record) {
		if (StrUtil.isNotBlank(record.getQueryKey())) {
			record.setQueryKey("%" + record.getQueryKey() + "%");
		}
		List<UnusualRecordDayTemplate> list = baseMapper.selectItoryUnusualRecordDayList(record);
		list.stream().forEach(vo -> {
			UnusualRecordLog tutorLog = unusualRecordLogService.queryUnusualRecordLog(vo.getId(), "tutor");
			if (tutorLog != null) {
				vo.setTutorRemark(tutorLog.getRemark());
				vo.setTutorEditTime(tutorLog.getCreateTime());
			}
			UnusualRecordLog resLog = unusualRecordLogService.queryUnusualRecordLog(vo.getId(), "buliding_manager");
			if (resLog != null) {
				vo.setResRemark(resLog.getRemark());
				vo.setResEditTime(resLog.getCreateTime());
			}
		});
		return list;
	}

	/**
	 * Splits the requested range into groups of up to 10 days and returns each group as
	 * "first,last". For example, days d1 to d12 give "d1,d10" and "d11,d12". A single day gives
	 * "d1,d1".
	 */
	@Override
	public List<String> queryDayTime(UnusualRecordCountVO vo) {
		List<String> list = new ArrayList<>();
		List<Date> strList = dateSplit(vo.getStartTime(), vo.getEndTime());
		int i = 1;
		String time = "";
		for (Date date : strList) {
			if (i == 1) {
				time = DateUtil.format(date, "yyyy-MM-dd");
			}
			// The last-day test compares object references. It works because each Date in the list
			// is a separate object and the last one is itself taken from the list.
			if (i == 10 || date == strList.get(strList.size() - 1)) {
				time = time + "," + DateUtil.format(date, "yyyy-MM-dd");
				// Resetting to 0 lets the i++ below bring the counter back to 1, so the next date
				// starts a new group.
				i = 0;
				list.add(time);
				time = "";
			}
			i++;
		}
		return list;
	}

	/**
	 * Sorts the daily counts into date order by walking the split dates and picking the rows whose
	 * time string matches each date. Rows dated outside the range are dropped, and several rows
	 * for one date are all kept.
	 */
	@Override
	public List<UnusalTypeCountVO> queryDayCount(UnusualRecordCountVO vo) {
		String sql = studentbedService.getRoleSql();
		List<UnusalTypeCountVO> typeList = new ArrayList<>();
		List<Date> strList = dateSplit(vo.getStartTime(), vo.getEndTime());
		List<UnusalTypeCountVO> unList = baseMapper.queryUnusalListNums(vo, sql);
		for (Date date : strList) {
			for (UnusalTypeCountVO un : unList) {
				if (DateUtil.format(date, "yyyy-MM-dd").equals(un.getTime())) {
					typeList.add(un);
				}
			}
		}
		return typeList;
	}

	/**
	 * Works out which day the daily report covers. If today's instance of the configured start
	 * time has already passed, it is today; otherwise it is yesterday. For example, a start of
	 * "06:00:00" gives today at 07:00 and yesterday at 05:00.
	 */
	@Override
	public String queryDayReportTime() {
		//获取日期格式yyyy-MM-dd
		String today = cn.hutool.core.date.DateUtil.today();
		String start = baseMapper.queryDayReportTime();
		String time = today + " " + start;
		Date sd = null;
		try {
			//定义时间类型
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			sd = df.parse(time);
		} catch (ParseException e) {
			// The stack trace is printed and the method goes on; sd stays null when the configured
			// time string does not parse.
			e.printStackTrace();
		}
		if (sd.before(new DateTime())) {
			return cn.hutool.core.date.DateUtil.today();
		} else {
			return cn.hutool.core.date.DateUtil.format(cn.hutool.core.date.DateUtil.yesterday(), "yyyy-MM-dd");
		}
	}

	@Override
	public ItoryUnusualRecord getRecord(Long userId, String day) {
		return baseMapper.getRecord(userId, day);
	}

	/**
	 * 日期分割
	 */
	private List<Date> dateSplit(String startTime, String endTime) {
		// 初始化日期，存储结果
		Date startDate = cn.hutool.core.date.DateUtil.parse(startTime, "yyyy-MM-dd");
		Date endDate = cn.hutool.core.date.DateUtil.parse(endTime, "yyyy-MM-dd");
		// 日期差（天数）
		Long spi = endDate.getTime() - startDate.getTime();
		// Whole days between the two midnights, using integer division of the millisecond
		// difference by 86,400,000.
		Long step = spi / (24 * 60 * 60 * 1000);// 相隔天数

		List<Date> dateList = new ArrayList<>();
		dateList.add(endDate);
		for (int i = 1; i <= step; i++) {
			dateList.add(new Date(dateList.get(i - 1).getTime() - (24 * 60 * 60 * 1000)));// 比上一天减一
		}
		Collections.reverse(dateList);
		return dateList;
	}
}
