/*
 * Turns dormitory door-pass swipes and nightly time configs into per-student, per-day unusual
 * records, and serves paged, aggregate and per-student views of them. The type codes "0" to "4"
 * are the ones dealSummary maps to normalStus, laterInStus, neverBackStus, laterOut and noneStus.
 * Every counting path (countRecord, countStuRecord, countNeverBack, countUnRecord, collectRecord)
 * upserts the row that baseMapper.queryUnusualRecord returns for the student and day, so a later
 * pass on the same day overwrites the type instead of adding a row. countAlarm later reads those
 * records to raise or refresh per-student alarm levels, and countAlarmEnd closes alarms whose
 * display period has ended. Reporting methods scope their queries with the role SQL from
 * IDormRoleService and resolve display labels through BaseCache dictionaries.
 */
package com.drarara.dormItory.student.service.impl;

import cn.hutool.core.date.DateTime;
import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.drarara.basedata.cache.BaseCache;
import com.drarara.basedata.entity.SchoolCalendar;
import com.drarara.basedata.entity.Student;
import com.drarara.basedata.entity.StudentPhoto;
import com.drarara.basedata.feign.ICommonModelClient;
import com.drarara.basedata.feign.ISchoolCalendarClient;
import com.drarara.dormDev.entity.DormPassRecord;
import com.drarara.dormDev.service.IDormPassRecordService;
import com.drarara.dormDev.vo.DormPassRecordVO;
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
import com.drarara.dormItory.student.vo.StudentUnusualRecordVO;
import com.drarara.dormItory.student.vo.UnusalTypeCountVO;
import com.drarara.dormItory.student.vo.UnusualRecordCountVO;
import com.drarara.dormStay.entity.Studentbed;
import com.drarara.dormStay.service.IDormRoleService;
import com.drarara.dormStay.service.IStudentbedService;
import com.drarara.dormStudent.entity.DormStudent;
import com.drarara.thirdpart.feign.ISendMessageClient;
import com.drarara.thirdpart.vo.MessageReceptionVO;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springblade.core.mp.basic.BasicServiceImpl;
import org.springblade.core.secure.utils.SecureUtil;
import org.springblade.core.tool.api.R;
import org.springblade.core.tool.utils.DateUtil;
import org.springblade.core.tool.utils.Func;
import org.springblade.core.tool.utils.StringUtil;
import org.springblade.system.cache.SysCache;
import org.springblade.system.entity.DictBiz;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Spring service on top of the MyBatis-Plus base service, so baseMapper is the
 * ItoryUnusualRecordMapper and list(wrapper) queries the unusual-record table. The collaborators
 * below are injected by field and hold no per-call state, so one instance can serve concurrent
 * callers as long as each call keeps its own local lists.
 */
@Service
public class ItoryUnusualRecordServiceImpl extends BasicServiceImpl<ItoryUnusualRecordMapper,ItoryUnusualRecord> implements IItoryUnusualRecordService {

    /**
     * Progress markers for the batch jobs are written here at info level, including the number of
     * rows each run processed.
     */
    private static final Logger log = LoggerFactory.getLogger(ItoryUnusualRecordServiceImpl.class);

    /**
     * Supplies the time-window configs (late-in, never-back, late-out) per training level and
     * records which day each config was last counted.
     */
    @Autowired
    private IItoryConfigService itoryConfigService;
    /**
     * Alarm rules read by countAlarm, each giving a level, a look-back day count, a display day
     * count and a threshold.
     */
    @Autowired
    private IItoryAlarmService itoryAlarmService;
    @Autowired
    private IItoryStuAlarmLevelService itoryStuAlarmLevelService;
    /**
     * Notification templates: querySendType("in"/"out") for swipe alerts, and the info and count
     * lists used by sendMsg.
     */
    @Autowired
    private IItorySendMsgService itorySendMsgService;
    @Autowired
    private ISendMessageClient sendMessageClient;
    /**
     * Only countByTerm uses this remote client; the other term lookups go through baseMapper or
     * BaseCache.
     */
    @Autowired
    private ISchoolCalendarClient schoolCalendarClient;
    @Autowired
    private IUnusualRecordLogService unusualRecordLogService;
    @Autowired
	private IStudentbedService studentbedService;
    @Autowired
	private IDormRoleService dormRoleService;
    @Autowired
	private ICommonModelClient commonModelClient;
    /**
     * Source of raw pass records for countRecord and countStuRecord, the target of convert, and
     * the lookup for responsible teacher and tutor numbers.
     */
    @Autowired
	private IDormPassRecordService dormPassRecordService;
    /**
     * Read only when the DORM_IS_AUTH_1 parameter is "1", in place of the pass-record source.
     */
    @Autowired
	private IAuthCoreRecordService authCoreRecordService;

	@Override
	public List<Long> queryDormStuList(List<String> list,String startTime,String endTime){
		return baseMapper.queryDormStuList(list,startTime,endTime);
	}

	@Override
	public List<Long> queryNeverBackStuList(List<String> list){
		return baseMapper.queryNeverBackStuList(list);
	}

	@Override
	public ItoryUnusualRecord queryUnusualRecord(Long stuId,String today){
		return baseMapper.queryUnusualRecord(stuId,today);
	}

	/**
	 * Counts the student's records inside the current school term. If the calendar service answers
	 * with any code other than 200 the method returns 0 rather than failing. Term bounds are
	 * formatted to dates only, so the mapper sees whole days.
	 */
	@Override
	public Integer countByTerm(Long studentId) {
		R<SchoolCalendar> r = schoolCalendarClient.getNowSchoolTerm();
		if (r.getCode() != 200) {
			return 0;
		}
		SchoolCalendar sc = r.getData();
		// The term start and end are reduced to yyyy-MM-dd strings before they reach the mapper,
		// so times of day on the term bounds are dropped.
		Integer num=baseMapper.countByTerm(DateUtil.format(sc.getStartTime(), "yyyy-MM-dd"),DateUtil.format(sc.getEndTime(), "yyyy-MM-dd") , studentId);
		return num;
	}

	@Override
	public ItoryUnusualRecord getNewRecord(Long studentId){
		return baseMapper.getNewRecord(studentId);
	}

    @Override
	public IPage<ItoryUnusualRecordVO> selectItoryUnusualRecordPage(IPage<ItoryUnusualRecordVO> page, ItoryUnusualRecordVO itoryUnusualRecord) {
		if(StrUtil.isNotBlank(itoryUnusualRecord.getQueryKey())){
			itoryUnusualRecord.setQueryKey("%"+itoryUnusualRecord.getQueryKey()+"%");
		}
		// When this system parameter is "1", type "4" rows stay marked as awaiting confirmation
		// until somebody writes a log entry against them.
		String isConfirm = SysCache.getParamByKey("dorm_no_record_confirm");
		List<ItoryUnusualRecordVO> list = baseMapper.selectItoryUnusualRecordPage(page, itoryUnusualRecord);
		for(ItoryUnusualRecordVO vo:list){
			// Example: with the parameter "1", a type "4" row with no UnusualRecordLog gets the
			// fixed pending label, while the same row after one log entry gets the dictionary name
			// for "4". Every other type always gets the dictionary name.
			if("1".equals(isConfirm) && ("4".equals(vo.getUnusualType()))){
				// Runs one query per type "4" row on the page, so the cost grows with the page
				// size.
				List<UnusualRecordLog> logList = unusualRecordLogService.list(Wrappers.<UnusualRecordLog>lambdaQuery().eq(UnusualRecordLog::getUnusualRecordId, vo.getId()));
				if(logList == null || logList.size() == 0){
					vo.setUnusualTypeName("未刷卡待确认");
				}else{
					vo.setUnusualTypeName(BaseCache.getDictSysAndBiz("unusual_record_type",vo.getUnusualType()));
				}
			}else{
				vo.setUnusualTypeName(BaseCache.getDictSysAndBiz("unusual_record_type",vo.getUnusualType()));
			}
		}
		return page.setRecords(list);
	}

	@Override
	public IPage<ItoryUnusualRecordVO> selectItoryUnusualRecordDayPage(IPage<ItoryUnusualRecordVO> page, ItoryUnusualRecordVO itoryUnusualRecord) {
		if(StrUtil.isNotBlank(itoryUnusualRecord.getQueryKey())){
			itoryUnusualRecord.setQueryKey("%"+itoryUnusualRecord.getQueryKey()+"%");
		}
		String isConfirm = SysCache.getParamByKey("dorm_no_record_confirm");
		List<ItoryUnusualRecordVO> list = new ArrayList<>();
		// The comparison is written with the constant first, so a null filter type falls into the
		// else branch without error.
		if("0".equals(itoryUnusualRecord.getUnusualType())){
			list = baseMapper.selectItoryRecordDayPage(page, itoryUnusualRecord);
			list.stream().forEach(vo->{
				// Each row costs two log lookups here: one for role "tutor" and one for
				// "buliding_manager", the role key spelled as the log service stores it.
				UnusualRecordLog tutorLog = unusualRecordLogService.queryUnusualRecordLog(vo.getId(),"tutor");
				if(tutorLog != null){
					vo.setTutorRemark(tutorLog.getRemark());
					vo.setTutorEditTime(tutorLog.getCreateTime());
				}
				UnusualRecordLog resLog = unusualRecordLogService.queryUnusualRecordLog(vo.getId(),"buliding_manager");
				if(resLog != null){
					vo.setResRemark(resLog.getRemark());
					vo.setResEditTime(resLog.getCreateTime());
				}
				// Type "0" rows carry no stored day, so the requested day is parsed from queryTime
				// and set as yyyy-MM-dd at midnight.
				vo.setUnusualDay(DateUtil.parse(itoryUnusualRecord.getQueryTime(),"yyyy-MM-dd"));
				// The mapper returns the last swipe as text; a blank result leaves unusualTime
				// unset instead of parsing an empty string.
				String lastTime = baseMapper.queryLastTime(vo.getStudentNo(),itoryUnusualRecord.getQueryTime());
				if(StringUtil.isNotBlank(lastTime)) {
					vo.setUnusualTime(DateUtil.parse(lastTime,"yyyy-MM-dd HH:mm:ss"));
				}
			});
		}else{
			list = baseMapper.selectItoryUnusualRecordDayPage(page, itoryUnusualRecord);
			list.stream().forEach(vo->{
				UnusualRecordLog tutorLog = unusualRecordLogService.queryUnusualRecordLog(vo.getId(),"tutor");
				if(tutorLog != null){
					vo.setTutorRemark(tutorLog.getRemark());
					vo.setTutorEditTime(tutorLog.getCreateTime());
				}
				UnusualRecordLog resLog = unusualRecordLogService.queryUnusualRecordLog(vo.getId(),"buliding_manager");
				if(resLog != null){
					vo.setResRemark(resLog.getRemark());
					vo.setResEditTime(resLog.getCreateTime());
				}
			});
		}
		// The type label step is the same as in selectItoryUnusualRecordPage, applied after both
		// branches so that type "0" rows also get a label.
		for(ItoryUnusualRecordVO vo:list){
			if("1".equals(isConfirm) && ("4".equals(vo.getUnusualType()))){
				List<UnusualRecordLog> logList = unusualRecordLogService.list(Wrappers.<UnusualRecordLog>lambdaQuery().eq(UnusualRecordLog::getUnusualRecordId, vo.getId()));
				if(logList == null || logList.size() == 0){
					vo.setUnusualTypeName("未刷卡待确认");
				}else{
					vo.setUnusualTypeName(BaseCache.getDictSysAndBiz("unusual_record_type",vo.getUnusualType()));
				}
			}else{
				vo.setUnusualTypeName(BaseCache.getDictSysAndBiz("unusual_record_type",vo.getUnusualType()));
			}
		}
		return page.setRecords(list);
	}

	@Override
	public Boolean updateTypeByIds(List<Long> toLongList, String unusualType) {
		List<ItoryUnusualRecord> itoryUnusualRecords = baseMapper.selectBatchIds(toLongList);
		for(ItoryUnusualRecord itoryUnusualRecord:itoryUnusualRecords){
			itoryUnusualRecord.setUnusualType(unusualType);
			baseMapper.updateById(itoryUnusualRecord);
		}
		return true;
	}

	/**
	 * Marks never-back students (type "2") for the given day once each config's never-back time
	 * has passed. The whole pass runs in one transaction, so a failing insert rolls back all the
	 * records and config updates made so far.
	 */
	@Override
	@Transactional
	public Integer countNeverBack(String today) {
		Integer count = 0;
		log.info("夜不归宿统计开始-------------start");
		List<ItoryConfigVO> list = itoryConfigService.queryNeverBackConfigList(today);
		for(ItoryConfigVO config:list){
			// The blank check is on lateInStart, while the time compared below is the config's
			// neverBack value.
			if(StringUtil.isNotBlank(config.getLateInStart())) {
				Date countTime = cn.hutool.core.date.DateUtil.parse(today+" "+config.getNeverBack(),"yyyy-MM-dd HH:mm:ss");
				// DateUtil.compare returns a positive number only when the current time is later
				// than countTime, so a config whose never-back time is still ahead is skipped and
				// gets no countNeverDay mark.
				int isEnable = cn.hutool.core.date.DateUtil.compare(new DateTime(), countTime);
				if(isEnable > 0){
					List<String> trainingLevelList = Func.toStrList(config.getTrainingLevel());
					List<Long> stuList = baseMapper.queryNeverBackStuList(trainingLevelList);
					// count is overwritten for each qualifying config, so the value returned and
					// logged is the list size of the last config that ran, not a total.
					count = stuList.size();
					stuList.stream().forEach(stuId->{
						ItoryUnusualRecord un = baseMapper.queryUnusualRecord(stuId,today);
						if(un == null){
							un = new ItoryUnusualRecord();
						}
						un.setUnusualDay(cn.hutool.core.date.DateUtil.parse(today,"yyyy-MM-dd"));
						un.setStudentId(stuId);
						un.setUnusualType("2");
						// The record time is the student's last pass time as returned by the
						// pass-record service, not the current time.
						un.setUnusualTime(dormPassRecordService.queryLastTime(stuId));
						if(un.getId() != null){
							// The user id comes from the current security context; under a
							// scheduler with no logged-in user it is whatever SecureUtil gives
							// back there.
							un.setUpdateUser(SecureUtil.getUserId());
							un.setUpdateTime(new Date());
							baseMapper.updateById(un);
						}else{
							un.setCreateUser(SecureUtil.getUserId());
							un.setCreateTime(new Date());
							baseMapper.insert(un);
						}
					});
					// Stamping the config with today is what queryNeverBackConfigList can check on
					// later calls to avoid counting the same day again.
					config.setCountNeverDay(cn.hutool.core.date.DateUtil.parse(today,"yyyy-MM-dd"));
					itoryConfigService.updateById(config);
				}
			}
		}
		log.info("夜不归宿统计结束-------------end----"+count);
		return count;
	}

	/**
	 * Variant of the countRecord loop for swipe records from the auth source, which carry
	 * visitTime where pass records carry reqTime. A record whose time falls in the late-in window
	 * with ioFlag "0" becomes type "1"; one in the late-out window with ioFlag "1" becomes type
	 * "3". Each record then has its flag copied to the student's bed and its pass record marked
	 * synced. Notices are collected in a list and sent in a single call after the loop.
	 */
	private Integer authCountRecord(List<AuthCoreRecordVO> list,String today,ItorySendMsg itorySendMsg,ItorySendMsg sendMsg,String sendType,String startTime) {
		List<MessageReceptionVO> messageReceptionList = new ArrayList<>();
		log.info("查询到未同步-------------"+list.size());
		Integer count = 0;
		for(AuthCoreRecordVO record:list){
		    Date lateInStart = record.getLateInStart();
			Date lateInEnd = record.getLateInEnd();
			// neverBack is read here but the loop does not use it; never-back is handled by
			// countNeverBack.
			Date neverBack = record.getNeverBack();
			Date lateOutStart = record.getLateOutStart();
			Date lateOutEnd = record.getLateOutEnd();
			String stuInfo = record.getStudentName();
			// stuInfo is appended to each notice; with a phone it reads as name|phone, otherwise
			// just the name.
			if(StringUtil.isNotBlank(record.getPersonalTel())){
				stuInfo = stuInfo +"|"+record.getPersonalTel();
			}
			Date reqTime = record.getVisitTime();
			// DateUtil.isIn counts both bounds as inside. Because the two checks need opposite
			// ioFlag values, a single record can match at most one of them, so count rises by at
			// most one per record.
			if(cn.hutool.core.date.DateUtil.isIn(reqTime,lateInStart,lateInEnd) && "0".equals(record.getIoFlag())){
				ItoryUnusualRecord un = baseMapper.queryUnusualRecord(record.getStudentId(),today);
				if(un == null){
					un = new ItoryUnusualRecord();
				}
				un.setUnusualDay(cn.hutool.core.date.DateUtil.parse(today,"yyyy-MM-dd"));
				un.setStudentId(record.getStudentId());
				un.setUnusualType("1");
				un.setUnusualTime(record.getVisitTime());
				un.setAuthCoreRecordId(record.getId());
				if(un.getId() != null){
					un.setUpdateUser(SecureUtil.getUserId());
					un.setUpdateTime(new Date());
					baseMapper.updateById(un);
				}else{
					un.setCreateUser(SecureUtil.getUserId());
					un.setCreateTime(new Date());
					baseMapper.insert(un);
				}
				// A null in-template means no late-in notice is configured; the record is still
				// written.
				if(itorySendMsg != null){
					sendInOutMsg(messageReceptionList,sendType,itorySendMsg,stuInfo,record.getStudentNo());
				}
				count++;
			}
			if(cn.hutool.core.date.DateUtil.isIn(reqTime,lateOutStart,lateOutEnd) && "1".equals(record.getIoFlag())){
				ItoryUnusualRecord un = baseMapper.queryUnusualRecord(record.getStudentId(),today);
				if(un == null){
					un = new ItoryUnusualRecord();
				}
				un.setUnusualDay(cn.hutool.core.date.DateUtil.parse(today,"yyyy-MM-dd"));
				un.setStudentId(record.getStudentId());
				un.setUnusualType("3");
				un.setUnusualTime(record.getVisitTime());
				un.setAuthCoreRecordId(record.getId());
				if(un.getId() != null){
					un.setUpdateUser(SecureUtil.getUserId());
					un.setUpdateTime(new Date());
					baseMapper.updateById(un);
				}else{
					un.setCreateUser(SecureUtil.getUserId());
					un.setCreateTime(new Date());
					baseMapper.insert(un);
				}
				if(sendMsg != null){
					sendInOutMsg(messageReceptionList,sendType,sendMsg,stuInfo,record.getStudentNo());
				}
				count++;
			}
			// getOne expects at most one bed per student; the bed's flag follows the latest
			// processed swipe whether or not it was unusual.
			Studentbed stuBed = studentbedService.getOne(Wrappers.<Studentbed>lambdaQuery()
					.eq(Studentbed::getStudentId,record.getStudentId()));
			if (stuBed != null) {
				stuBed.setIoFlag(record.getIoFlag()+"");
				studentbedService.updateById(stuBed);
			}
			DormPassRecord rd = dormPassRecordService.getById(record.getId());
			rd.setSyncStatus(ItoryConstant.ITORY_RECORD_UPDATE_FLAG);
			rd.setSyncTime(new Date());
			dormPassRecordService.updateById(rd);
		}
		// Skipping the call when the list is empty avoids a remote request with nothing to send.
		if(messageReceptionList.size()>0){
			sendMessageClient.sendMessageList(messageReceptionList);
		}
		// Runs after the per-record sync marks; the pass-record service applies it to records up
		// to startTime.
		dormPassRecordService.updateRecord(startTime);
		log.info("查询到未统计刷卡信息-------------"+list.size());
		return count;
	}

	@Override
	@Transactional
	public Integer countRecord(String today) {
		List<MessageReceptionVO> messageReceptionList = new ArrayList<>();
		String sendType = getSendType();
		ItorySendMsg itorySendMsg = itorySendMsgService.querySendType("in");
		ItorySendMsg sendMsg = itorySendMsgService.querySendType("out");
		String min = SysCache.getParamByKey("DORM_STU_EXIT_MINUTES");
		// The product is computed in int before it is widened to long, so it stays correct only
		// while the parameter is at most 35791 minutes. Example: "5" gives 300000 ms, and
		// startTime becomes five minutes before now.
		long time = Integer.parseInt(min)*60*1000;
		Date now = new Date();
		Date beforeDate = new Date(now.getTime()-time);
		// startTime is the lower bound for the query and also the argument later passed to
		// updateRecord, so both steps see the same cut-off.
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String startTime = df.format(beforeDate);
		Integer count = 0;
		log.info("刷卡数据统计开始-------------start");
		String isAuth1 = SysCache.getParamByKey("DORM_IS_AUTH_1");
		if("1".equals(isAuth1)){
			List<AuthCoreRecordVO> list = authCoreRecordService.queryDormitoryRecord(startTime);
			return authCountRecord(list,today,itorySendMsg,sendMsg,sendType,startTime);
		}else{
			List<DormPassRecordVO> list = dormPassRecordService.queryCountRecordList(startTime);
			log.info("查询到未同步-------------"+list.size());
			// Same per-record steps as authCountRecord: classify against the record's own windows,
			// upsert today's row, queue notices, mirror the flag onto the bed and mark the pass
			// record synced.
			for(DormPassRecordVO record:list){
				Date lateInStart = record.getLateInStart();
				Date lateInEnd = record.getLateInEnd();
				Date neverBack = record.getNeverBack();
				Date lateOutStart = record.getLateOutStart();
				Date lateOutEnd = record.getLateOutEnd();
				String stuInfo = record.getStudentName();
				if(StringUtil.isNotBlank(record.getPersonalTel())){
					stuInfo = stuInfo +"|"+record.getPersonalTel();
				}
				Date reqTime = record.getReqTime();
				if(cn.hutool.core.date.DateUtil.isIn(reqTime,lateInStart,lateInEnd) && "0".equals(record.getIoFlag())){
					ItoryUnusualRecord un = baseMapper.queryUnusualRecord(record.getStudentId(),today);
					if(un == null){
						un = new ItoryUnusualRecord();
					}
					un.setUnusualDay(cn.hutool.core.date.DateUtil.parse(today,"yyyy-MM-dd"));
					un.setStudentId(record.getStudentId());
					un.setUnusualType("1");
					un.setUnusualTime(record.getReqTime());
					un.setAuthCoreRecordId(record.getId());
					if(un.getId() != null){
						un.setUpdateUser(SecureUtil.getUserId());
						un.setUpdateTime(new Date());
						baseMapper.updateById(un);
					}else{
						un.setCreateUser(SecureUtil.getUserId());
						un.setCreateTime(new Date());
						baseMapper.insert(un);
					}
					if(itorySendMsg != null){
						sendInOutMsg(messageReceptionList,sendType,itorySendMsg,stuInfo,record.getStudentNo());
					}
					count++;
				}
				if(cn.hutool.core.date.DateUtil.isIn(reqTime,lateOutStart,lateOutEnd) && "1".equals(record.getIoFlag())){
					ItoryUnusualRecord un = baseMapper.queryUnusualRecord(record.getStudentId(),today);
					if(un == null){
						un = new ItoryUnusualRecord();
					}
					un.setUnusualDay(cn.hutool.core.date.DateUtil.parse(today,"yyyy-MM-dd"));
					un.setStudentId(record.getStudentId());
					un.setUnusualType("3");
					un.setUnusualTime(record.getReqTime());
					un.setAuthCoreRecordId(record.getId());
					if(un.getId() != null){
						un.setUpdateUser(SecureUtil.getUserId());
						un.setUpdateTime(new Date());
						baseMapper.updateById(un);
					}else{
						un.setCreateUser(SecureUtil.getUserId());
						un.setCreateTime(new Date());
						baseMapper.insert(un);
					}
					if(sendMsg != null){
						sendInOutMsg(messageReceptionList,sendType,sendMsg,stuInfo,record.getStudentNo());
					}
					count++;
				}
				Studentbed stuBed = studentbedService.getOne(Wrappers.<Studentbed>lambdaQuery()
						.eq(Studentbed::getStudentId,record.getStudentId()));
				if (stuBed != null) {
					stuBed.setIoFlag(record.getIoFlag()+"");
					studentbedService.updateById(stuBed);
				}
				DormPassRecord rd = dormPassRecordService.getById(record.getId());
				rd.setSyncStatus(ItoryConstant.ITORY_RECORD_UPDATE_FLAG);
				rd.setSyncTime(new Date());
				dormPassRecordService.updateById(rd);
			}
			if(messageReceptionList.size()>0){
				sendMessageClient.sendMessageList(messageReceptionList);
			}
			dormPassRecordService.updateRecord(startTime);
			log.info("查询到未统计刷卡信息-------------"+list.size());
			return count;
		}
	}

	/**
	 * Builds one notice per recipient and adds it to the caller's list; it sends nothing itself.
	 * The content is the template text, a space, then stuInfo. Roles come from the comma-separated
	 * sendRole: "res" and "tutor" resolve to teacher numbers through the pass-record service,
	 * "stu" targets only the swiping student, and any other role is ignored. Example: sendRole
	 * "res,stu" queues one notice per responsible teacher plus one for the student.
	 */
	private void sendInOutMsg(List<MessageReceptionVO> messageReceptionList,String sendType,ItorySendMsg itorySendMsg,String stuInfo,String studentNo) {
	    String content = itorySendMsg.getSendMessage() +" "+stuInfo;
		// The title is the dictionary name of the template's in/out type, looked up in
		// itory_msg_type.
		String title = BaseCache.getDictSysAndBiz("itory_msg_type",itorySendMsg.getInOutType());
		List<String> roleList = Func.toStrList(itorySendMsg.getSendRole());
		roleList.stream().forEach(role->{
			if(role.equals("res")){
				List<String> teaList = dormPassRecordService.queryResList();
				sendMsgList(messageReceptionList, sendType, title, content, teaList);
			}else if(role.equals("tutor")){
				List<String> teaList = dormPassRecordService.queryTutorList();
				sendMsgList(messageReceptionList, sendType, title, content, teaList);
			}else if(role.equals("stu")){
				List<String> teaList = new ArrayList<>();
				teaList.add(studentNo);
				sendMsgList(messageReceptionList, sendType, title, content, teaList);
			}
		});
	}

	@Override
	@Transactional
	public Integer countUnRecord(String today) {
		Integer count = 0;
		log.info("未刷卡数据统计开始-------------start");
		List<ItoryConfigVO> list = itoryConfigService.queryUnConfigList(today);
		for(ItoryConfigVO config:list){
			String str = "23:59:59";
			Date unTime = cn.hutool.core.date.DateUtil.parse(today+" "+str,"yyyy-MM-dd HH:mm:ss");
			int isEnable = cn.hutool.core.date.DateUtil.compare(new DateTime(), unTime);
			if(isEnable > 0){
				String startTime = today+" "+"00:00:00";
				String endTime = today+" "+"23:59:59";
				List<String> trainingLevelList = Func.toStrList(config.getTrainingLevel());
				List<Long> stuList = new ArrayList<>();
				// DORM_IS_AUTH_1 picks the student query: "1" uses queryDormStuList, any other
				// value uses queryDormStuListOld, both over the whole day from 00:00:00 to
				// 23:59:59.
				String isAuth1 = SysCache.getParamByKey("DORM_IS_AUTH_1");
				if("1".equals(isAuth1)){
					stuList = baseMapper.queryDormStuList(trainingLevelList,startTime,endTime);
				}else{
					stuList = baseMapper.queryDormStuListOld(trainingLevelList,startTime,endTime);
				}
				// As in countNeverBack, the return value is the student count of the last
				// qualifying config, not a sum across configs.
				count = stuList.size();
				stuList.stream().forEach(stuId->{
					ItoryUnusualRecord un = baseMapper.queryUnusualRecord(stuId,today);
					if(un == null){
						un = new ItoryUnusualRecord();
					}
					un.setUnusualDay(cn.hutool.core.date.DateUtil.parse(today,"yyyy-MM-dd"));
					un.setStudentId(stuId);
					un.setUnusualType("4");
					un.setUnusualTime(dormPassRecordService.queryLastTime(stuId));
					if(un.getId() != null){
						un.setUpdateUser(SecureUtil.getUserId());
						un.setUpdateTime(new Date());
						baseMapper.updateById(un);
					}else{
						un.setCreateUser(SecureUtil.getUserId());
						un.setCreateTime(new Date());
						baseMapper.insert(un);
					}
				});
				// countNoneDay is the no-swipe counterpart of countNeverDay and marks this config
				// as counted for the day.
				config.setCountNoneDay(cn.hutool.core.date.DateUtil.parse(today,"yyyy-MM-dd"));
				itoryConfigService.updateById(config);
			}
		}
		log.info("未刷卡数据统计结束-------------end----"+count);
		return count;
	}

    @Override
	@Transactional
	public void countAlarm() {
		log.info("预警数据统计开始-------------start----");
		String endDay = cn.hutool.core.date.DateUtil.today();
		log.info("获取当前日期-------------endDay----"+endDay);
		List<ItoryAlarmVO> alarmList = itoryAlarmService.queryList();
		log.info("获取规则-------------alarmList----"+alarmList.size());
		alarmList.stream().forEach(vo->{
			List<String> alarmTypeList = Func.toStrList(vo.getAlarmType());
			Integer alarmLevel = Integer.valueOf(vo.getAlarmLevel());
			Integer alarmDays = vo.getAlarmDays();
			Integer showDays = vo.getShowDays();
			// The window start is derived from alarmDays by IotryDateUtil, and endDay is today in
			// yyyy-MM-dd.
			String startDay = IotryDateUtil.getStartDay(alarmDays);
			log.info("alarmLevel-----------------"+alarmLevel);
			log.info("alarmDays-----------------"+alarmDays);
			log.info("showDays-----------------"+showDays);
			log.info("startDay-----------------"+startDay);
			log.info("endDay-----------------"+endDay);
			List<Long> stuList = itoryStuAlarmLevelService.queryAlarmStuList(alarmTypeList,startDay,endDay,vo.getAlarmNum(),vo.getIoType());
			log.info("stuList-----------------"+stuList.size());
			stuList.stream().forEach(stuId->{
				ItoryStuAlarmLevelVO stuAlarm = itoryStuAlarmLevelService.queryAlarmStu(stuId);
				if(stuAlarm == null){
					stuAlarm = new ItoryStuAlarmLevelVO();
					stuAlarm.setStudentId(stuId);
					stuAlarm.setAlarmId(vo.getId());
					// The end time derived from showDays is what queryEndAlarmStu later compares
					// against the clock in countAlarmEnd.
					stuAlarm.setEndTime(IotryDateUtil.getEndDay(showDays));
					itoryStuAlarmLevelService.save(stuAlarm);
				}else if(stuAlarm != null && (alarmLevel >= Integer.valueOf(stuAlarm.getAlarmLevel()))){
					stuAlarm.setAlarmId(vo.getId());
					stuAlarm.setEndTime(IotryDateUtil.getEndDay(showDays));
					itoryStuAlarmLevelService.updateById(stuAlarm);
				}
			});
		});
		log.info("预警数据统计结束-------------end----");
	}

	@Override
	public void countAlarmEnd() {
		log.info("预警归档统计开始-------------start");
		String endTime = cn.hutool.core.date.DateUtil.now();
		List<ItoryStuAlarmLevel> list = itoryStuAlarmLevelService.queryEndAlarmStu(endTime);
		list.stream().forEach(stu->{
			stu.setIsEnd("1");
			itoryStuAlarmLevelService.updateById(stu);
		});
		log.info("预警归档统计结束-------------end----");
	}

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
	 * Reminds students who are not in their room. For each "info" template and each config, the
	 * send moment is taken from today's late-in start and the template's sendMin, read here as a
	 * whole number of minutes. Once the current time is past that moment, every student returned
	 * for the config's training levels gets a notice. Every template gets sendDay set to now,
	 * whether or not any notice was queued, so it is not picked up again that day.
	 */
	private void SendMsgInfo(String today, String sendType){
		List<MessageReceptionVO> messageReceptionList = new ArrayList<>();
		List<ItorySendMsg> list = itorySendMsgService.querySendList(today, "info");
		list.stream().forEach(msg->{
			String sendMin = msg.getSendMin();
			String title = BaseCache.getDictSysAndBiz("itory_msg_type",msg.getInOutType());
			String content = msg.getSendMessage();
			List<ItoryConfigVO> conList = itoryConfigService.queryConfigList();
			conList.stream().forEach(con->{
				String startTime = today+" "+con.getLateInStart();
				// Integer.valueOf throws if sendMin is not a plain integer, which in this method
				// it must be.
				Date sendTime = IotryDateUtil.timeMinus(startTime,Integer.valueOf(sendMin));
				int isEnable = cn.hutool.core.date.DateUtil.compare(new DateTime(), sendTime);
				if(isEnable > 0) {
					List<String> trainingLevelList = Func.toStrList(con.getTrainingLevel());
					List<Student> stuList = itorySendMsgService.queryNotInRoomStuList(trainingLevelList);
					stuList.stream().forEach(stu->{
						MessageReceptionVO reception = new MessageReceptionVO();
						reception.setClassify("drarara-dorm-stay");
						reception.setContent(content);
						reception.setSendType(sendType);
						reception.setName(title);
						reception.setTitle(title);
						// Student notices carry no addrKeyAPP, unlike those built by sendMsgList.
						reception.setPersonNo(stu.getStudentNo());
						messageReceptionList.add(reception);
					});
				}
			});
			msg.setSendDay(new Date());
			itorySendMsgService.updateById(msg);
		});
		if(messageReceptionList.size()>0){
			sendMessageClient.sendMessageList(messageReceptionList);
		}
	}

	/**
	 * Sends daily count notices to responsible teachers and tutors. Here sendMin is a full
	 * HH:mm:ss time of day, not a minute count. A send time before noon means the notice describes
	 * yesterday, so its content starts with yesterday's date; a later time uses today. Example:
	 * "08:00:00" is before 12:00:00, so the text begins with yesterday, while "21:30:00" begins
	 * with today.
	 */
	private void SendMsgCount(String today, String sendType){
		List<MessageReceptionVO> messageReceptionList = new ArrayList<>();
		List<ItorySendMsg> list = itorySendMsgService.querySendCountList(today);
		list.stream().forEach(msg->{
			String realDay = today;
			String title = BaseCache.getDictSysAndBiz("itory_msg_type",msg.getInOutType());
			String sendRole = msg.getSendRole();
			String strTime = today+" "+msg.getSendMin();
			Date sendTime = cn.hutool.core.date.DateUtil.parse(strTime,"yyyy-MM-dd HH:mm:ss");
			Date nowTime = cn.hutool.core.date.DateUtil.parse(today+" "+"12:00:00","yyyy-MM-dd HH:mm:ss");
			int isYesterday = cn.hutool.core.date.DateUtil.compare(nowTime, sendTime);
			// compare(nowTime, sendTime) > 0 means noon is later than the send time; exactly
			// 12:00:00 gives 0 and keeps today.
			if(isYesterday > 0){
				realDay = cn.hutool.core.date.DateUtil.format(cn.hutool.core.date.DateUtil.yesterday(),"yyyy-MM-dd");
			}
			
			int isEnable = cn.hutool.core.date.DateUtil.compare(new DateTime(), sendTime);
			String content = realDay+" "+msg.getSendMessage();
			if(isEnable > 0) {
				List<String> roleList = Func.toStrList(sendRole);
				// Only "res" and "tutor" are handled in this method; a "stu" role in the template
				// is ignored.
				roleList.stream().forEach(role->{
					if(role.equals("res")){
						List<String> teaList = dormPassRecordService.queryResList();
						sendMsgList(messageReceptionList, sendType, title, content, teaList);
					}else if(role.equals("tutor")){
						List<String> teaList = dormPassRecordService.queryTutorList();
						sendMsgList(messageReceptionList, sendType, title, content, teaList);
					}
				});
			}
			// sendDay is set even when the send time is still ahead, so querySendCountList decides
			// whether the template comes back on a later call.
			msg.setSendDay(new Date());
			itorySendMsgService.updateById(msg);
		});
		if(messageReceptionList.size()>0){
			sendMessageClient.sendMessageList(messageReceptionList);
		}
	}

	/**
	 * Appends one notice per number in teaList to the shared list; an empty teaList adds nothing.
	 * All notices carry the same classify key, send type, title and content, plus the
	 * ITORY_MSSAGE_ADDR address key.
	 */
	private void sendMsgList(List<MessageReceptionVO> messageReceptionList, String sendType, String title, String content, List<String> teaList) {
		for(String teacherNo:teaList){
			MessageReceptionVO reception = new MessageReceptionVO();
			reception.setClassify("drarara-dorm-stay");
			reception.setContent(content);
			reception.setSendType(sendType);
			reception.setName(title);
			reception.setTitle(title);
			reception.setPersonNo(teacherNo);
			reception.setAddrKeyAPP("ITORY_MSSAGE_ADDR");
			messageReceptionList.add(reception);
		}
	}

	/**
	 * Joins the CODE value of each send type reported by the message service with commas. Example:
	 * two entries with codes a and b give "a,b". On an unsuccessful reply the result is the empty
	 * string, and notices are then queued with that empty send type.
	 */
	private String getSendType(){
		R r = sendMessageClient.getSendTypeList();
		String messageType = "";
		if(r.isSuccess()){
			// The unchecked cast assumes the payload is a list of string maps; any other shape
			// fails only when an element is read.
			List<Map<String, String>> list = (List<Map<String, String>>) r.getData();
			for (Map<String, String> map : list){
				messageType = messageType + map.get("CODE")+",";
			}
			messageType=StrUtil.removeSuffix(messageType,",");
		}
		return messageType;
	}

	@Override
	public List<StudentUnusualRecordVO> selectMyUnusualRecordById(Long userId, String schoolYearTerm) {
        SchoolCalendar schoolTerm = new SchoolCalendar();
        if(StringUtil.isNotBlank(schoolYearTerm)){
            schoolTerm = baseMapper.querySchoolTerm(schoolYearTerm);
        }else{
            schoolTerm = BaseCache.getNowSchoolTerm();
        }
        // A null term from either lookup causes a NullPointerException here, before the mapper is
        // reached.
        String schoolTermName = schoolTerm.getSchoolTermName();
        Date startTime = schoolTerm.getStartTime();
        Date endTime = schoolTerm.getEndTime();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String startTime1 = sdf.format(startTime);
        String endTime1 = sdf.format(endTime);
        List<StudentUnusualRecordVO> studentUnusualRecordVos = baseMapper.selectMyUnusualRecord(userId,startTime1,endTime1);
        for (StudentUnusualRecordVO studentUnusualRecordVo : studentUnusualRecordVos) {
            studentUnusualRecordVo.setNowSchoolTerm(schoolTermName);
        }
		return studentUnusualRecordVos;
	}

	@Override
	public List<StudentUnusualRecordVO> selectMyUnusualRecordDetailDate(Long userId, String unusualType, String schoolYearTerm) {
        SchoolCalendar schoolTerm = new SchoolCalendar();
        if(StringUtil.isNotBlank(schoolYearTerm)){
            schoolTerm = baseMapper.querySchoolTerm(schoolYearTerm);
        }else{
            schoolTerm = BaseCache.getNowSchoolTerm();
        }
        String schoolTermName = schoolTerm.getSchoolTermName();
        Date startTime = schoolTerm.getStartTime();
        Date endTime = schoolTerm.getEndTime();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String startTime1 = sdf.format(startTime);
        String endTime1 = sdf.format(endTime);
        List<StudentUnusualRecordVO> studentUnusualRecordVos = baseMapper.selectMyUnusualRecordDetailDate(userId,unusualType,startTime1,endTime1);
		SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
		for (StudentUnusualRecordVO studentUnusualRecordVo : studentUnusualRecordVos) {
			Date unusalDay = studentUnusualRecordVo.getUnusualDay();
			if (unusalDay != null){
				String formatTime = sdf1.format(unusalDay);
				String weekDate2 = WhichDay.dateToWeek(formatTime);
				System.out.println(weekDate2);
				studentUnusualRecordVo.setWhichDay(weekDate2);
			}
		}
		return studentUnusualRecordVos;
	}

	@Override
	public R selectMyRecordDetailDay(Long userId, String startTime, String endTime) {
		List<StudentUnusualRecordVO> studentUnusualRecordVos = baseMapper.selectMyRecordDetailDay(userId,startTime,endTime);
		return R.data(studentUnusualRecordVos);
	}

	@Override
    public R getInOutRecordList(Long userId, String startTime, String endTime) {
        Student student  = BaseCache.getBaseStudentById(userId);
        if(student == null || StrUtil.isBlank(student.getStudentNo())){
            return R.fail("未找到学生信息");
        }
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("studentNo",student.getStudentNo());
        paramsMap.put("startTime",startTime);
        paramsMap.put("endTime",endTime);
        // The model reply is cast to a list of maps without checking success; a failed reply whose
        // data is null yields the empty list below.
        List<Map<String, Object>> listRecord = (List<Map<String, Object>>) commonModelClient.getModelJson("studentInOutRecord",paramsMap).getData();
		List<StudentUnusualRecordVO> studentUnusualRecordVOList = new ArrayList<>();
		if(listRecord != null && listRecord.size() > 0){
			for(Map map : listRecord){
				StudentUnusualRecordVO studentUnusualRecordVO = new StudentUnusualRecordVO();
				if(map.get("IOTYPE")!=null&&!"".equals(map.get("IOTYPE"))){
					studentUnusualRecordVO.setIoFlag(map.get("IOTYPE").toString());
				}
				if(map.get("OPERTIME")!=null&&!"".equals(map.get("OPERTIME"))){
					studentUnusualRecordVO.setVisitTime(map.get("OPERTIME").toString());
				}
                if(map.get("TERMCODE")!=null&&!"".equals(map.get("TERMCODE"))){
                    studentUnusualRecordVO.setCode(map.get("TERMCODE").toString());
                }
                if(map.get("TERMNAME")!=null&&!"".equals(map.get("TERMNAME"))){
                    studentUnusualRecordVO.setName(map.get("TERMNAME").toString());
                }
				studentUnusualRecordVOList.add(studentUnusualRecordVO);
			}
		}
		return R.data(studentUnusualRecordVOList);
    }

	@Override
	public UnusualRecordCountVO unusualCount(UnusualRecordCountVO vo) {
		String sql = dormRoleService.getRoleSql();
		UnusualRecordCountVO count = baseMapper.unusualCount(vo,sql);
		count.setStuNums(baseMapper.queryStuNums(vo,sql));
		count.setAlarmLevelList(queryAlarmLevelCount(vo,sql));
		return count;
	}

	/**
	 * Breaks students down by alarm level with a "normal" row first. Each alarm level from the
	 * dictionary gets its male and female counts, or zeros when the mapper returns null. The
	 * normal row is the overall figure from AlarmLevelCount minus the sum over all levels.
	 * Example: 100 men overall with 3 at one level and 2 at another gives 95 normal men. If
	 * AlarmLevelCount returns null, a zero row with a fixed label is used instead.
	 */
	private List<AlarmLevelCountVO> queryAlarmLevelCount(UnusualRecordCountVO vo, String sql) {
		List<AlarmLevelCountVO> list = new ArrayList<>();
		List<AlarmLevelCountVO> unList = new ArrayList<>();
		AlarmLevelCountVO normal = baseMapper.AlarmLevelCount(vo,sql);
		List<DictBiz> dictList = baseMapper.queryAlarmList();
		Integer unStuManNums = 0;
		Integer unStuWomanNums = 0;
		for(DictBiz biz : dictList){
			AlarmLevelCountVO al = baseMapper.queryAlarmLevelNums(vo,biz.getDictKey(),sql);
			AlarmLevelCountVO count = new AlarmLevelCountVO();
			count.setAlarmLevelName(biz.getDictValue());
			if(al != null){
				count.setUnStuManNums(al.getUnStuManNums());
				count.setUnStuWomanNums(al.getUnStuWomanNums());
				// Unboxing assumes the mapper fills both counts; a null count here would throw.
				unStuManNums += al.getUnStuManNums();
				unStuWomanNums += al.getUnStuWomanNums();
			}else{
				count.setUnStuManNums(0);
				count.setUnStuWomanNums(0);
			}
			unList.add(count);
		}
		if(normal != null){
			normal.setUnStuManNums(normal.getUnStuManNums() - unStuManNums);
			normal.setUnStuWomanNums(normal.getUnStuWomanNums()-unStuWomanNums);
		}else{
			normal = new AlarmLevelCountVO();
			normal.setAlarmLevelName("正常");
			normal.setUnStuManNums(0);
			normal.setUnStuWomanNums(0);
		}
		list.add(normal);
		for(AlarmLevelCountVO un : unList){
			list.add(un);
		}
		return list;
	}

	@Override
	public List<UnusalTypeCountVO> unusualDeptCount(UnusualRecordCountVO vo) {
		String sql = dormRoleService.getRoleSql();
		List<UnusalTypeCountVO> deptList = baseMapper.unusualDeptListCount(vo,sql);
		List<UnusalTypeCountVO> countList = baseMapper.unusualDeptCount(vo,sql);
		for(UnusalTypeCountVO dept : deptList){
			Boolean bool = true;
			for(UnusalTypeCountVO count : countList){
				// equals is called on the department's id, so a department row with a null deptId
				// would throw.
				if(dept.getDeptId().equals(count.getDeptId())){
					dept.setLaterInCount(count.getLaterInCount());
					dept.setLaterInNums(count.getLaterInNums());
					dept.setLaterOutCount(count.getLaterOutCount());
					dept.setLaterOutNums(count.getLaterOutNums());
					dept.setNeverBackCount(count.getNeverBackCount());
					dept.setNeverBackNums(count.getNeverBackNums());
					dept.setStuUnCount(count.getStuUnCount());
					dept.setStuUnNums(count.getStuUnNums());
					dept.setNeverSwipeCount(count.getNeverSwipeCount());
					dept.setNeverSwipeNums(count.getNeverSwipeNums());
					bool = false;
				}
			}
			if(bool){
				dept.setLaterInCount(0);
				dept.setLaterInNums(0);
				dept.setLaterOutCount(0);
				dept.setLaterOutNums(0);
				dept.setNeverBackCount(0);
				dept.setNeverBackNums(0);
				dept.setStuUnCount(0);
				dept.setStuUnNums(0);
				dept.setNeverSwipeCount(0);
				dept.setNeverSwipeNums(0);
			}
		}
		return deptList;
	}

	@Override
	public List<UnusalTypeCountVO> unusualMajorCount(UnusualRecordCountVO vo) {
		String sql = dormRoleService.getRoleSql();
		List<UnusalTypeCountVO> majorList = baseMapper.unusualMajorListCount(vo,sql);
		List<UnusalTypeCountVO> countList = baseMapper.unusualMajorCount(vo,sql);
		for(UnusalTypeCountVO major : majorList){
			Boolean bool = true;
			for(UnusalTypeCountVO count : countList){
				if(major.getMajorId().equals(count.getMajorId())){
					major.setLaterInCount(count.getLaterInCount());
					major.setLaterInNums(count.getLaterInNums());
					major.setLaterOutCount(count.getLaterOutCount());
					major.setLaterOutNums(count.getLaterOutNums());
					major.setNeverBackCount(count.getNeverBackCount());
					major.setNeverBackNums(count.getNeverBackNums());
					major.setStuUnCount(count.getStuUnCount());
					major.setStuUnNums(count.getStuUnNums());
					major.setNeverSwipeCount(count.getNeverSwipeCount());
					major.setNeverSwipeNums(count.getNeverSwipeNums());
					bool = false;
				}
			}
			if(bool){
				major.setLaterInCount(0);
				major.setLaterInNums(0);
				major.setLaterOutCount(0);
				major.setLaterOutNums(0);
				major.setNeverBackCount(0);
				major.setNeverBackNums(0);
				major.setStuUnCount(0);
				major.setStuUnNums(0);
				major.setNeverSwipeCount(0);
				major.setNeverSwipeNums(0);
			}
		}
		return majorList;
	}

	@Override
	public List<UnusalTypeCountVO> unusualParkCount(UnusualRecordCountVO vo) {
		String sql = dormRoleService.getRoleSql();
		List<UnusalTypeCountVO> parkList = baseMapper.unusualParkListCount(vo,sql);
		List<UnusalTypeCountVO> countList = baseMapper.unusualParkCount(vo,sql);
		for(UnusalTypeCountVO park : parkList){
			Boolean bool = true;
			for(UnusalTypeCountVO count : countList){
				if(park.getParkId().equals(count.getParkId())){
					park.setLaterInCount(count.getLaterInCount());
					park.setLaterInNums(count.getLaterInNums());
					park.setLaterOutCount(count.getLaterOutCount());
					park.setLaterOutNums(count.getLaterOutNums());
					park.setNeverBackCount(count.getNeverBackCount());
					park.setNeverBackNums(count.getNeverBackNums());
					park.setStuUnCount(count.getStuUnCount());
					park.setStuUnNums(count.getStuUnNums());
					park.setNeverSwipeCount(count.getNeverSwipeCount());
					park.setNeverSwipeNums(count.getNeverSwipeNums());
					bool = false;
				}
			}
			if(bool){
				park.setLaterInCount(0);
				park.setLaterInNums(0);
				park.setLaterOutCount(0);
				park.setLaterOutNums(0);
				park.setNeverBackCount(0);
				park.setNeverBackNums(0);
				park.setStuUnCount(0);
				park.setStuUnNums(0);
				park.setNeverSwipeCount(0);
				park.setNeverSwipeNums(0);
			}
		}
		return parkList;
	}

	@Override
	public List<UnusalTypeCountVO> unusualBuildingCount(UnusualRecordCountVO vo) {
		String sql = dormRoleService.getRoleSql();
		List<UnusalTypeCountVO> buildingList = baseMapper.unusualBuildingListCount(vo,sql);
		List<UnusalTypeCountVO> countList = baseMapper.unusualBuildingCount(vo,sql);
		for(UnusalTypeCountVO building : buildingList){
			Boolean bool = true;
			for(UnusalTypeCountVO count : countList){
				if(building.getBuildingId().equals(count.getBuildingId())){
					building.setLaterInCount(count.getLaterInCount());
					building.setLaterInNums(count.getLaterInNums());
					building.setLaterOutCount(count.getLaterOutCount());
					building.setLaterOutNums(count.getLaterOutNums());
					building.setNeverBackCount(count.getNeverBackCount());
					building.setNeverBackNums(count.getNeverBackNums());
					building.setStuUnCount(count.getStuUnCount());
					building.setStuUnNums(count.getStuUnNums());
					building.setNeverSwipeCount(count.getNeverSwipeCount());
					building.setNeverSwipeNums(count.getNeverSwipeNums());
					bool = false;
				}
			}
			if(bool){
				building.setLaterInCount(0);
				building.setLaterInNums(0);
				building.setLaterOutCount(0);
				building.setLaterOutNums(0);
				building.setNeverBackCount(0);
				building.setNeverBackNums(0);
				building.setStuUnCount(0);
				building.setStuUnNums(0);
				building.setNeverSwipeCount(0);
				building.setNeverSwipeNums(0);
			}
		}
		return buildingList;
	}

	@Override
	public List<UnusualRecordDayTemplate> exportUnusualRecordDayExport(ItoryUnusualRecordVO record) {
		if(StrUtil.isNotBlank(record.getQueryKey())){
			record.setQueryKey("%"+record.getQueryKey()+"%");
		}
		List<UnusualRecordDayTemplate> list = new ArrayList<>();
		if("0".equals(record.getUnusualType())){
			list = baseMapper.selectItoryRecordDayList(record);
			list.stream().forEach(vo->{
				UnusualRecordLog tutorLog = unusualRecordLogService.queryUnusualRecordLog(vo.getId(),"tutor");
				if(tutorLog != null){
					vo.setTutorRemark(tutorLog.getRemark());
					vo.setTutorEditTime(tutorLog.getCreateTime());
					vo.setTutorEdit("是");
				}else{
					vo.setTutorEdit("否");
				}
				UnusualRecordLog resLog = unusualRecordLogService.queryUnusualRecordLog(vo.getId(),"buliding_manager");
				if(resLog != null){
					vo.setResRemark(resLog.getRemark());
					vo.setResEditTime(resLog.getCreateTime());
					vo.setResEdit("是");
				}else{
					vo.setResEdit("否");
				}
				vo.setUnusualDay(record.getQueryTime());
				String lastTime = baseMapper.queryLastTime(vo.getStudentNo(),record.getQueryTime());
				if(StringUtil.isNotBlank(lastTime)) {
					vo.setUnusualTime(lastTime);
				}
			});
		}else{
			list = baseMapper.selectItoryUnusualRecordDayList(record);
			list.stream().forEach(vo->{
				UnusualRecordLog tutorLog = unusualRecordLogService.queryUnusualRecordLog(vo.getId(),"tutor");
				if(tutorLog != null){
					vo.setTutorRemark(tutorLog.getRemark());
					vo.setTutorEditTime(tutorLog.getCreateTime());
					vo.setTutorEdit("是");
				}else{
					vo.setTutorEdit("否");
				}
				UnusualRecordLog resLog = unusualRecordLogService.queryUnusualRecordLog(vo.getId(),"buliding_manager");
				if(resLog != null){
					vo.setResRemark(resLog.getRemark());
					vo.setResEditTime(resLog.getCreateTime());
					vo.setResEdit("是");
				}else{
					vo.setResEdit("否");
				}
			});
		}
		return list;
	}

	@Override
	public List<String> queryDayTime(UnusualRecordCountVO vo) {
		List<String> list = new ArrayList<>();
		List<Date> strList = dateSplit(vo.getStartTime(),vo.getEndTime());
		int i = 1;
		int j = 1;
		String time = "";
		for(Date date:strList){
			if(i == 1) {
				time = DateUtil.format(date,"yyyy-MM-dd");
			}
			if(i == 10||j==strList.size()){
				time = time + "," + DateUtil.format(date,"yyyy-MM-dd");
				i = 0;
				list.add(time);
				time = "";
			}
			i++;
			j++;
		}
		return list;
	}

	public static void main(String[] args) {

		String querySql = "SELECT 111,Room_Id from v_free_beds";
		Integer fieCount = 0;
		if(querySql.toLowerCase().contains("room_id") && querySql.toLowerCase().contains("floor_id") && querySql.toLowerCase().contains("unit_id") && querySql.toLowerCase().contains("building_id")){
			fieCount = 1;
		}
		System.out.println(fieCount);

	}

	@Override
	public List<UnusalTypeCountVO> queryDayCount(UnusualRecordCountVO vo) {
		String sql = dormRoleService.getRoleSql();
		List<UnusalTypeCountVO> typeList = new ArrayList<>();
		List<Date> strList = dateSplit(vo.getStartTime(),vo.getEndTime());
		List<UnusalTypeCountVO> unList = baseMapper.queryUnusalListNums(vo,sql);
		for(Date date:strList){
			for(UnusalTypeCountVO un: unList){
				if(DateUtil.format(date,"yyyy-MM-dd").equals(un.getTime())){
					typeList.add(un);
				}
			}
		}
		return typeList;
	}

	@Override
	public String queryDayReportTime() {
		String today = cn.hutool.core.date.DateUtil.today();
		String start =  baseMapper.queryDayReportTime();
		if(StringUtil.isNotBlank(start)){
			String time = today+" "+start;
			Date sd=null;
			try {
				SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				// The stored value must be HH:mm:ss, because it is appended to today's date and
				// parsed as one timestamp.
				sd = df.parse(time);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			if(sd.before(new DateTime())){
				return cn.hutool.core.date.DateUtil.today();
			}else{
				return cn.hutool.core.date.DateUtil.format(cn.hutool.core.date.DateUtil.yesterday(),"yyyy-MM-dd");
			}
		}
		return "";
	}

	@Override
	public ItoryUnusualRecord getRecord(Long userId, String day){
		return baseMapper.getRecord(userId,day);
	}

	@Override
	public boolean collectRecord(String startTime, String endTime) {
		List<Date> dateList = dateSplit(startTime, endTime);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		if (!dateList.isEmpty()) {
			for (Date date : dateList) {
				List<ItoryConfigVO> conList = itoryConfigService.queryCollectConfigList(sdf.format(date));
				collectUnRecord(sdf.format(date), conList);
				collectNeverBack(sdf.format(date), conList);
			}
		}
		return true;
	}

	/**
	 * Marks type "4" for students with no swipe on the day for each config. Unlike countUnRecord
	 * it has no time-of-day gate and always uses queryDormStuList, whatever DORM_IS_AUTH_1 holds.
	 */
	private void collectUnRecord(String today, List<ItoryConfigVO> conList) {
		log.info("未刷卡数据统计开始-------------start");
		for(ItoryConfigVO config:conList){
			String startTime = today+" "+"00:00:00";
			String endTime = today+" "+"23:59:59";
			List<String> trainingLevelList = Func.toStrList(config.getTrainingLevel());
			List<Long> stuList = baseMapper.queryDormStuList(trainingLevelList,startTime,endTime);
			stuList.stream().forEach(stuId->{
				ItoryUnusualRecord un = baseMapper.queryUnusualRecord(stuId,today);
				if(un == null){
					un = new ItoryUnusualRecord();
				}
				un.setUnusualDay(cn.hutool.core.date.DateUtil.parse(today,"yyyy-MM-dd"));
				un.setStudentId(stuId);
				un.setUnusualType("4");
				un.setUnusualTime(dormPassRecordService.queryLastTime(stuId));
				if(un.getId() != null){
					un.setUpdateUser(SecureUtil.getUserId());
					un.setUpdateTime(new Date());
					baseMapper.updateById(un);
				}else{
					un.setCreateUser(SecureUtil.getUserId());
					un.setCreateTime(new Date());
					baseMapper.insert(un);
				}
			});
		}
		log.info("未刷卡数据统计结束-------------end----");
	}

	/**
	 * Reclassifies one day from swipe history using each config's windows: entries in the late-in
	 * window become type "1", exits in the never-back window type "2", and exits in the late-out
	 * window type "3", in that order. Each pass overwrites the same per-day row, so a student
	 * found by several passes ends with the last one's type. The "进" and "出" labels match the
	 * values convert writes into ioFlag.
	 */
	public void collectNeverBack(String today, List<ItoryConfigVO> conList) {
		// Despite its name, getSpecifiedDayBefore returns the day after today, and getYesDayBefore
		// returns the day before it.
		String bbDay = getSpecifiedDayBefore(today);
		String yesDay = getYesDayBefore(today);
		log.info("夜不归宿 晚出 晚归-------------start");
		for(ItoryConfigVO config:conList) {
			List<String> trainingLevelList = Func.toStrList(config.getTrainingLevel());
			String lateInStart = today+" "+config.getLateInStart();
			String lateInEnd = today+" "+config.getLateInEnd();
			// By default the never-back window runs from yesterday's never-back time to today's.
			String neverStart = yesDay+" "+config.getNeverBack();
			String neverBack = today+" "+config.getNeverBack();
			String lateOutStart = today+" "+config.getLateOutStart();
			String lateOutEnd = today+" "+config.getLateOutEnd();
			// Times earlier than the late-in start belong to the next day
			Date lateInStartDate = DateUtil.parse(config.getLateInStart(),"HH:mm:ss");
			Date lateInEndDate = DateUtil.parse(config.getLateInEnd(),"HH:mm:ss");
			// Example: late-in 22:00:00 to 01:00:00 with never-back 02:00:00. The late-in window
			// becomes today 22:00 to the next day 01:00, and the never-back start moves to today
			// 02:00. Since 22:00 is later than 02:00, the block below moves the never-back end to
			// the next day 02:00.
			if(cn.hutool.core.date.DateUtil.compare(lateInStartDate,lateInEndDate) > 0){
				neverStart = today+" "+config.getNeverBack();
				lateInEnd = bbDay+" "+config.getLateInEnd();
			}
			Date neverBackDate = DateUtil.parse(config.getNeverBack(),"HH:mm:ss");
			if(cn.hutool.core.date.DateUtil.compare(lateInStartDate,neverBackDate) > 0){
				neverBack = bbDay+" "+config.getNeverBack();
			}
			Date lateOutStartDate = DateUtil.parse(config.getLateOutStart(),"HH:mm:ss");
			if(cn.hutool.core.date.DateUtil.compare(lateInStartDate,lateOutStartDate) > 0){
				lateOutStart = bbDay+" "+config.getLateOutStart();
			}
			Date lateOutEndDate = DateUtil.parse(config.getLateOutEnd(),"HH:mm:ss");
			if(cn.hutool.core.date.DateUtil.compare(lateInStartDate,lateOutEndDate) > 0){
				lateOutEnd = bbDay+" "+config.getLateOutEnd();
			}
			// queryUnStuList takes the window start and end, the training levels, and the in/out
			// label to match.
			List<StudentUnusualRecordVO> lateInList = baseMapper.queryUnStuList(lateInStart,lateInEnd,trainingLevelList,"进");
			lateInList.stream().forEach(vo->{
				ItoryUnusualRecord un = baseMapper.queryUnusualRecord(vo.getStudentId(),today);
				if(un == null){
					un = new ItoryUnusualRecord();
				}
				un.setUnusualDay(cn.hutool.core.date.DateUtil.parse(today,"yyyy-MM-dd"));
				un.setStudentId(vo.getStudentId());
				un.setUnusualType("1");
				// visitTime comes back as text and must be yyyy-MM-dd HH:mm:ss to parse.
				un.setUnusualTime(DateUtil.parse(vo.getVisitTime(),"yyyy-MM-dd HH:mm:ss"));
				if(un.getId() != null){
					un.setUpdateUser(SecureUtil.getUserId());
					un.setUpdateTime(new Date());
					baseMapper.updateById(un);
				}else{
					un.setCreateUser(SecureUtil.getUserId());
					un.setCreateTime(new Date());
					baseMapper.insert(un);
				}
			});
			List<StudentUnusualRecordVO> neverBackList = baseMapper.queryUnStuList(neverStart,neverBack,trainingLevelList,"出");
			neverBackList.stream().forEach(vo->{
				ItoryUnusualRecord un = baseMapper.queryUnusualRecord(vo.getStudentId(),today);
				if(un == null){
					un = new ItoryUnusualRecord();
				}
				un.setUnusualDay(cn.hutool.core.date.DateUtil.parse(today,"yyyy-MM-dd"));
				un.setStudentId(vo.getStudentId());
				un.setUnusualType("2");
				un.setUnusualTime(DateUtil.parse(vo.getVisitTime(),"yyyy-MM-dd HH:mm:ss"));
				if(un.getId() != null){
					un.setUpdateUser(SecureUtil.getUserId());
					un.setUpdateTime(new Date());
					baseMapper.updateById(un);
				}else{
					un.setCreateUser(SecureUtil.getUserId());
					un.setCreateTime(new Date());
					baseMapper.insert(un);
				}
			});
			List<StudentUnusualRecordVO> lateOutList = baseMapper.queryUnStuList(lateOutStart,lateOutEnd,trainingLevelList,"出");
			lateOutList.stream().forEach(vo->{
				ItoryUnusualRecord un = baseMapper.queryUnusualRecord(vo.getStudentId(),today);
				if(un == null){
					un = new ItoryUnusualRecord();
				}
				un.setUnusualDay(cn.hutool.core.date.DateUtil.parse(today,"yyyy-MM-dd"));
				un.setStudentId(vo.getStudentId());
				un.setUnusualType("3");
				un.setUnusualTime(DateUtil.parse(vo.getVisitTime(),"yyyy-MM-dd HH:mm:ss"));
				if(un.getId() != null){
					un.setUpdateUser(SecureUtil.getUserId());
					un.setUpdateTime(new Date());
					baseMapper.updateById(un);
				}else{
					un.setCreateUser(SecureUtil.getUserId());
					un.setCreateTime(new Date());
					baseMapper.insert(un);
				}
			});
		}
		log.info("夜不归宿 晚出 晚归 统计结束-------------end----");
	}

	/**
	 * Returns the calendar day after specifiedDay. Calendar is lenient, so day-of-month plus one
	 * rolls into the next month or year; for example the 31st of a 31-day month gives the 1st of
	 * the next month.
	 */
	public String getSpecifiedDayBefore(String specifiedDay) {
		Calendar c = Calendar.getInstance();
		Date date = null;
		try {
			date = new SimpleDateFormat("yyyy-MM-dd").parse(specifiedDay);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		c.setTime(date);
		int day = c.get(Calendar.DAY_OF_MONTH);
		c.set(Calendar.DAY_OF_MONTH, day + 1);
		String dayBefore = new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
		return dayBefore;
	}

	/**
	 * Returns the day before specifiedDay; on the 1st, the lenient Calendar rolls back to the last
	 * day of the previous month.
	 */
	public String getYesDayBefore(String specifiedDay) {
		Calendar c = Calendar.getInstance();
		Date date = null;
		try {
			date = new SimpleDateFormat("yyyy-MM-dd").parse(specifiedDay);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		c.setTime(date);
		int day = c.get(Calendar.DAY_OF_MONTH);
		c.set(Calendar.DAY_OF_MONTH, day - 1);
		String dayBefore = new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
		return dayBefore;
	}

	/**
	 * Lists every day from startTime to endTime inclusive, in ascending order. It counts whole
	 * 24-hour steps between the two dates, builds the list backwards from the end date, then
	 * reverses it. Example: a start three days before the end gives four dates. An end before the
	 * start gives a negative step count, so only the end date is returned.
	 */
	private List<Date> dateSplit(String startTime, String endTime) {
		Date startDate=cn.hutool.core.date.DateUtil.parse(startTime,"yyyy-MM-dd");
		Date endDate=cn.hutool.core.date.DateUtil.parse(endTime,"yyyy-MM-dd");
		Long spi=endDate.getTime()-startDate.getTime();
		Long step=spi/(24*60*60*1000);
		List<Date> dateList= new ArrayList<>();
		dateList.add(endDate);
		for (int i=1;i<=step;i++){
			dateList.add(new Date(dateList.get(i-1).getTime()-(24*60*60*1000)));
		}
		Collections.reverse(dateList);
		return dateList;
	}

	@Override
    public void convert() {
		Map<String, String> paramsMap = new HashMap<>();
		String maxId = baseMapper.queryParamByKey("DORM_STU_EXIT_RECORD_MAXID");
		paramsMap.put("maxId",maxId);
        List<Map<String, Object>> list = (List<Map<String, Object>>) commonModelClient.getModelJson("existRecordMaxId",paramsMap).getData();
		if(list != null && list.size() > 0){
			for(Map<String, Object> map : list) {
				String serialNo = "";
				String ioFlag = "";
				String areaId = "";
				String reqTime = "";
				String termName = "";
				String termcCode = "";
				if(map.get("ID")!=null&&!"".equals(map.get("ID"))){
					// maxId ends as the ID of the last row that has one, saved or not, so the next
					// run resumes after it only if the model returns rows ordered by ID.
					maxId = map.get("ID").toString();
				}
				if(map.get("OUTID")!=null&&!"".equals(map.get("OUTID"))){
					serialNo = map.get("OUTID").toString();
				}
				if(map.get("OPERTIME")!=null&&!"".equals(map.get("OPERTIME"))){
					reqTime = map.get("OPERTIME").toString();
				}
				if(map.get("AREACODE")!=null&&!"".equals(map.get("AREACODE"))){
					areaId = map.get("AREACODE").toString();
				}
				if(map.get("POSCODE")!=null&&!"".equals(map.get("POSCODE"))){
					termcCode = map.get("POSCODE").toString();
				}
				if(map.get("TERMNAME")!=null&&!"".equals(map.get("TERMNAME"))){
					termName = map.get("TERMNAME").toString();
				}
				if(map.get("IOTYPE")!=null&&!"".equals(map.get("IOTYPE"))){
					String iotype = map.get("IOTYPE").toString();
					// IOTYPE "0" and "1" become the two in/out labels that collectNeverBack
					// queries by; any other value leaves ioFlag empty.
					if("0".equals(iotype)){
						ioFlag = "进";
					}else if("1".equals(iotype)){
						ioFlag = "出";
					}
				}
				// Starting from an empty bed, rather than null, means a blank area code falls
				// through to the studentId check and is skipped.
				Studentbed bed = new Studentbed();
				if(StringUtil.isNotBlank(areaId)){
					bed = baseMapper.queryStudentByAreaId(serialNo,areaId);
				}
				if(bed != null && bed.getStudentId() != null){
					DormPassRecord entity = new DormPassRecord();
					// recId is derived from the current time through the dev DateUtil helper, not
					// from the imported row.
					entity.setRecId(com.drarara.dormDev.util.DateUtil.getMillis(new Date()));
					entity.setTermCode(termcCode);
					entity.setTermName(termName);
					entity.setRecordType("2");
					entity.setUserId(bed.getStudentId());
					entity.setReqTime(DateUtil.parse(reqTime, "yyyy-MM-dd HH:mm:ss"));
					entity.setCreateUser(SecureUtil.getUserId());
					entity.setCreateTime(new Date());
					entity.setIoFlag(ioFlag);
					dormPassRecordService.save(entity);
				}
			}
			baseMapper.saveParamByKey("DORM_STU_EXIT_RECORD_MAXID",maxId);
		}
    }

	@Override
	public void countStuRecord(Long recordId) {
		log.info("recordId-------------------"+recordId);
		String today = cn.hutool.core.date.DateUtil.today();
		List<MessageReceptionVO> messageReceptionList = new ArrayList<>();
		String sendType = getSendType();
		ItorySendMsg itorySendMsg = itorySendMsgService.querySendType("in");
		ItorySendMsg sendMsg = itorySendMsgService.querySendType("out");
		DormPassRecordVO record = dormPassRecordService.queryStuRecord(recordId);
		log.info("record-------------------"+record);
		Boolean bool = false;
		if(record != null) {
			Date lateInStart = record.getLateInStart();
			Date lateInEnd = record.getLateInEnd();
			Date neverBack = record.getNeverBack();
			Date lateOutStart = record.getLateOutStart();
			Date lateOutEnd = record.getLateOutEnd();
			String stuInfo = record.getStudentName();
			if(StringUtil.isNotBlank(record.getPersonalTel())){
				stuInfo = stuInfo +"|"+record.getPersonalTel();
			}
			Date reqTime = record.getReqTime();
			log.info("reqTime-------------------"+reqTime);
			if(cn.hutool.core.date.DateUtil.isIn(reqTime,lateInStart,lateInEnd) && "0".equals(record.getIoFlag())){
				ItoryUnusualRecord un = baseMapper.queryUnusualRecord(record.getStudentId(),today);
				if(un == null){
					un = new ItoryUnusualRecord();
				}
				un.setUnusualDay(cn.hutool.core.date.DateUtil.parse(today,"yyyy-MM-dd"));
				un.setStudentId(record.getStudentId());
				un.setUnusualType("1");
				un.setUnusualTime(record.getReqTime());
				un.setAuthCoreRecordId(record.getId());
				if(un.getId() != null){
					un.setUpdateUser(SecureUtil.getUserId());
					un.setUpdateTime(new Date());
					baseMapper.updateById(un);
				}else{
					un.setCreateUser(SecureUtil.getUserId());
					un.setCreateTime(new Date());
					baseMapper.insert(un);
				}
				if(itorySendMsg != null){
					sendInOutMsg(messageReceptionList,sendType,itorySendMsg,stuInfo,record.getStudentNo());
				}
				bool = true;
			}
			if(cn.hutool.core.date.DateUtil.isIn(reqTime,lateOutStart,lateOutEnd) && "1".equals(record.getIoFlag())){
				ItoryUnusualRecord un = baseMapper.queryUnusualRecord(record.getStudentId(),today);
				if(un == null){
					un = new ItoryUnusualRecord();
				}
				un.setUnusualDay(cn.hutool.core.date.DateUtil.parse(today,"yyyy-MM-dd"));
				un.setStudentId(record.getStudentId());
				un.setUnusualType("3");
				un.setUnusualTime(record.getReqTime());
				un.setAuthCoreRecordId(record.getId());
				if(un.getId() != null){
					un.setUpdateUser(SecureUtil.getUserId());
					un.setUpdateTime(new Date());
					baseMapper.updateById(un);
				}else{
					un.setCreateUser(SecureUtil.getUserId());
					un.setCreateTime(new Date());
					baseMapper.insert(un);
				}
				if(sendMsg != null){
					sendInOutMsg(messageReceptionList,sendType,sendMsg,stuInfo,record.getStudentNo());
				}
				bool = true;
			}
			// bool is true only when a window matched; otherwise a type "0" upsert overwrites any
			// type already stored for today.
			if(!bool) {
				ItoryUnusualRecord un = baseMapper.queryUnusualRecord(record.getStudentId(), today);
				if (un == null) {
					un = new ItoryUnusualRecord();
				}
				un.setUnusualDay(cn.hutool.core.date.DateUtil.parse(today, "yyyy-MM-dd"));
				un.setStudentId(record.getStudentId());
				un.setUnusualType("0");
				un.setUnusualTime(record.getReqTime());
				un.setAuthCoreRecordId(record.getId());
				if(un.getId() != null){
					un.setUpdateUser(SecureUtil.getUserId());
					un.setUpdateTime(new Date());
					baseMapper.updateById(un);
				}else{
					un.setCreateUser(SecureUtil.getUserId());
					un.setCreateTime(new Date());
					baseMapper.insert(un);
				}
			}
			Studentbed stuBed = studentbedService.getOne(Wrappers.<Studentbed>lambdaQuery()
					.eq(Studentbed::getStudentId,record.getStudentId()));
			if (stuBed != null) {
				stuBed.setIoFlag(record.getIoFlag()+"");
				studentbedService.updateById(stuBed);
			}
			DormPassRecord rd = dormPassRecordService.getById(record.getId());
			rd.setSyncStatus(ItoryConstant.ITORY_RECORD_UPDATE_FLAG);
			rd.setSyncTime(new Date());
			dormPassRecordService.updateById(rd);
		}
	}

	@Override
	public JSONObject dealSummary(String customerCode, ItoryUnusualRecordVO vo) {
		List<ItoryUnusualRecord> list = baseMapper.queryRecList(vo);
		Map<String, List<ItoryUnusualRecord>> map = list.stream()
				.collect(Collectors.groupingBy(t-> t.getUnusualType()));
		JSONObject jsonObject = new JSONObject();

		for (Map.Entry<String, List<ItoryUnusualRecord>> entry : map.entrySet()) {
			List<ItoryUnusualRecord> itemlist = entry.getValue();
			Integer count =0;
			List<String> tarlist = new ArrayList<>();
			if(itemlist!=null && itemlist.size()>0) {
				count = itemlist.size();
				for(ItoryUnusualRecord entity : itemlist) {
					tarlist.add(DateUtil.format(entity.getUnusualDay(), "yyyy-MM-dd"));
				}
			}
			switch (entry.getKey()) {
				case "0":
					jsonObject.put("normalStus", count);
					jsonObject.put("normalDates" ,tarlist );
					break;
				case "1":
					jsonObject.put("laterInStus", count);
					jsonObject.put("lateDates" ,tarlist );
					break;
				case "2":
					jsonObject.put("neverBackStus", count);
					jsonObject.put("neverbackDates" ,tarlist );
					break;
				case "3":
					jsonObject.put("laterOut", count);
					jsonObject.put("lateroutDates" ,tarlist );
					break;
				case "4":
					jsonObject.put("noneStus", count);
					jsonObject.put("noneDates" ,tarlist );
					break;
				default:
			}
		}

		return jsonObject;
	}

	@Override
	public JSONObject getSumInfo(Long code, String name, JSONObject inparam) {
		JSONObject JO = new JSONObject();
		JO.put("buildingName", name);
		JO.put("id", code);
		JO.put("noneStus", 0);
		JO.put("laterInStus", 0);
		JO.put("neverBackStus", 0);
		JO.put("laterOut", 0);
		LambdaQueryWrapper<ItoryUnusualRecord> wrapper = new LambdaQueryWrapper<>();
		wrapper.eq(ItoryUnusualRecord::getUnusualDay ,inparam.getString("queryTime"));

		List<DormStudent> userlist = baseMapper.getUdcUserListByDeptId(code);
		if(userlist!=null && userlist.size()>0) {
			// The student filter is added only inside this block, so the list query below never
			// runs without it.
			wrapper.in(ItoryUnusualRecord::getStudentId , userlist.stream().map(person->person.getId()).collect(Collectors.toList()));
		List<ItoryUnusualRecord> result = list(wrapper);
		if(result!=null && result.size()>0) {
	    Map<String, List<ItoryUnusualRecord>> map = result.stream()
				.collect(Collectors.groupingBy(t-> t.getUnusualType()));
		for (Map.Entry<String, List<ItoryUnusualRecord>> entry : map.entrySet()) {
		List<ItoryUnusualRecord> tt = entry.getValue();
		Integer sum = 0;
			if(tt!=null && tt.size()>0) {
				sum = tt.size();
			}
		switch (entry.getKey()) {
		case "0":
			JO.put("normalStus", sum);
			break;
		case "1":
			JO.put("laterInStus", sum);
			break;
		case "2":
			JO.put("neverBackStus", sum);
			break;
		case "3":
			JO.put("laterOut", sum);
			break;
		case "4":
			JO.put("noneStus", sum);
			break;
		default:
		  }
		}
		}
		}
		return JO;
	}

	@Override
	public JSONObject gutAreaSumInfo(Long code, String name, JSONObject inparam) {
		JSONObject JO = new JSONObject();
		JO.put("buildingName", name);
		JO.put("id", code);
		JO.put("noneStus", 0);
		JO.put("laterInStus", 0);
		JO.put("neverBackStus", 0);
		JO.put("laterOut", 0);
		LambdaQueryWrapper<ItoryUnusualRecord> wrapper = new LambdaQueryWrapper<>();
		wrapper.eq(ItoryUnusualRecord::getUnusualDay ,inparam.getString("queryTime"));

		List<DormStudent> userlist = baseMapper.getUdcUserListByResId(code);
		if(userlist!=null && userlist.size()>0) {
			wrapper.in(ItoryUnusualRecord::getStudentId , userlist.stream().map(person->person.getId()).collect(Collectors.toList()));
		List<ItoryUnusualRecord> result = list(wrapper);
		if(result!=null && result.size()>0) {
	    Map<String, List<ItoryUnusualRecord>> map = result.stream()
				.collect(Collectors.groupingBy(t-> t.getUnusualType()));
		for (Map.Entry<String, List<ItoryUnusualRecord>> entry : map.entrySet()) {
		List<ItoryUnusualRecord> tt = entry.getValue();
		Integer sum = 0;
			if(tt!=null && tt.size()>0) {
				sum = tt.size();
			}
		switch (entry.getKey()) {
		case "0":
			JO.put("normalStus", sum);
			break;
		case "1":
			JO.put("laterInStus", sum);
			break;
		case "2":
			JO.put("neverBackStus", sum);
			break;
		case "3":
			JO.put("laterOut", sum);
			break;
		case "4":
			JO.put("noneStus", sum);
			break;
		default:
		  }
		}
		}
		}
		return JO;
	}

	@Override
	public List<ItoryUnusualRecordVO> queryUnRecorList(String orgId, String areaId, String queryKey, String unusualType, String sex, String queryTime){
		return baseMapper.queryUnRecorList(orgId,areaId,queryKey,unusualType,sex,queryTime);
	}

	@Override
	public String getStudentPhotoByType(Long studentId, String photoType) {
		if(studentId == null){
			return "";
		}
		if(StrUtil.isBlank(photoType)){
			return "";
		}
		StudentPhoto one = baseMapper.getStudentPhoto(studentId);
		String photo = "";
		if(one != null){
			switch (photoType) {
				case "01" :
				photo = one.getExamsPhoto();
				break;
				case "02" :
				photo = one.getFacePhoto();
				break;
				case "03" :
				photo = one.getStudentPhoto();
				break;
				case "04" :
				photo = one.getPersonalPicture();
				break;
				case "05" :
				photo = one.getGraduationPicture();
				break;
				case "06" :
				photo = one.getOtherPhoto();
				break;
				default:
				break;
			}
		}
		return photo;
	}

	@Override
	public IPage<ItoryUnusualRecordVO> pageStus(IPage<ItoryUnusualRecordVO> page, ItoryUnusualRecordVO itoryUnusualRecord) {
		String sql = dormRoleService.getRoleSql();
		if(StrUtil.isNotBlank(sql)){
			itoryUnusualRecord.setSql(sql);
		}
		if(StrUtil.isNotBlank(itoryUnusualRecord.getQueryKey())){
			itoryUnusualRecord.setQueryKey("%"+itoryUnusualRecord.getQueryKey()+"%");
		}
		List<ItoryUnusualRecordVO> list = baseMapper.pageStus(page, itoryUnusualRecord);
		return page.setRecords(list);
	}

	@Override
	public IPage<ItoryStuAlarmLevelVO> pageAlarmStus(IPage<ItoryStuAlarmLevelVO> page, ItoryUnusualRecordVO itoryUnusualRecord) {
		String sql = dormRoleService.getRoleSql();
		if(StrUtil.isNotBlank(sql)){
			itoryUnusualRecord.setSql(sql);
		}
		if(StrUtil.isNotBlank(itoryUnusualRecord.getQueryKey())){
			itoryUnusualRecord.setQueryKey("%"+itoryUnusualRecord.getQueryKey()+"%");
		}
		List<ItoryStuAlarmLevelVO> list = baseMapper.pageAlarmStus(page, itoryUnusualRecord);
		return page.setRecords(list);
	}

}
