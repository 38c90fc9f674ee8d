/*
 * Turns dormitory pass records and configured time windows into one attendance anomaly record per
 * student per day, then reports on those records. The counting methods upsert the same way:
 * queryUnusualRecord finds the student's row for the day, the type is set, and updateById or
 * insert runs depending on whether the row has an id, so a later pass overwrites an earlier type.
 * Notifications collect in a MessageReceptionVO list and go to sendMessageClient in one batch call
 * per run. countAlarm and countAlarmEnd raise and close student alarm levels. The statistics and
 * paging methods share handelInoutRuleDate, which turns today's in/out rules into tag,
 * training-level and state filters.
 */
package com.drarara.dormItory.student.service.impl;

import cn.hutool.core.date.DateTime;
import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.core.toolkit.support.SFunction;
import com.drarara.basedata.cache.BaseCache;
import com.drarara.basedata.entity.SchoolCalendar;
import com.drarara.basedata.entity.Student;
import com.drarara.basedata.entity.StudentPhoto;
import com.drarara.basedata.feign.ICommonModelClient;
import com.drarara.basedata.feign.ISchoolCalendarClient;
import com.drarara.dormDev.entity.DormPassRecord;
import com.drarara.dormDev.service.IDormPassRecordService;
import com.drarara.dormDev.vo.DormPassRecordVO;
import com.drarara.dormInOut.service.IDormHolidayService;
import com.drarara.dormInOut.service.IInoutRuleService;
import com.drarara.dormInOut.service.IInoutTypeService;
import com.drarara.dormInOut.vo.DormHolidayVO;
import com.drarara.dormInOut.vo.InoutRuleVO;
import com.drarara.dormInOut.vo.InoutTypeVO;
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
import com.drarara.dormStay.service.IDormRoleService;
import com.drarara.dormStay.service.IStudentbedService;
import com.drarara.dormStay.vo.MStuLeaveInfoVO;
import com.drarara.dormStudent.entity.DormStudent;
import com.drarara.thirdpart.feign.ISendMessageClient;
import com.drarara.thirdpart.vo.MessageReceptionVO;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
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
import org.springblade.system.cache.DictBizCache;
import org.springblade.system.cache.SysCache;
import org.springblade.system.entity.DictBiz;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 考勤信息
 */
@Service
public class ItoryUnusualRecordServiceImpl extends BasicServiceImpl<ItoryUnusualRecordMapper, ItoryUnusualRecord> implements IItoryUnusualRecordService {

    private static final Logger log = LoggerFactory.getLogger(ItoryUnusualRecordServiceImpl.class);
    /**
     * Supplies the per-training-level clock settings (late-in, late-out, never-back) that the
     * counting and message methods read, and stores the day stamps those methods write back after
     * a run.
     */
    @Autowired
    private IItoryConfigService itoryConfigService;
    /**
     * Supplies the alarm rules that countAlarm walks.
     */
    @Autowired
    private IItoryAlarmService itoryAlarmService;
    /**
     * Reads and writes per-student alarm rows: countAlarm creates or raises them, and
     * countAlarmEnd closes the rows returned for the current time.
     */
    @Autowired
    private IItoryStuAlarmLevelService itoryStuAlarmLevelService;
    /**
     * Holds message templates: the in and out templates used for swipe notices, and the info and
     * count templates that sendMsg processes and stamps with a send day.
     */
    @Autowired
    private IItorySendMsgService itorySendMsgService;
    /**
     * The one outbound messaging channel, used both for the send-type list and for batched message
     * delivery.
     */
    @Autowired
    private ISendMessageClient sendMessageClient;
    /**
     * Used only by countByTerm to find the current term's date range.
     */
    @Autowired
    private ISchoolCalendarClient schoolCalendarClient;
    /**
     * Per-record handling log; whether entries exist decides the pending-confirmation label, and
     * its tutor and building-manager entries supply remarks.
     */
    @Autowired
    private IUnusualRecordLogService unusualRecordLogService;
    /**
     * Lets the counting loops copy each processed record's io flag onto the student's bed row.
     */
    @Autowired
    private IStudentbedService studentbedService;
    /**
     * Provides a role-based SQL fragment that is passed into the statistics and paging queries.
     */
    @Autowired
    private IDormRoleService dormRoleService;
    /**
     * Runs named remote model queries; getInOutRecordList and convert read their rows as maps with
     * upper-case keys.
     */
    @Autowired
    private ICommonModelClient commonModelClient;
    /**
     * Source of swipe records, last pass times and the res, tutor and dept recipient lists.
     */
    @Autowired
    private IDormPassRecordService dormPassRecordService;
    /**
     * Alternative record source used by countRecord when DORM_IS_AUTH_1 is "1".
     */
    @Autowired
    private IAuthCoreRecordService authCoreRecordService;
    /**
     * Supplies the in/out anomaly types that unusualNewCount breaks its counts down by.
     */
    @Autowired
    private IInoutTypeService inoutTypeService;
    /**
     * Supplies the rules that handelInoutRuleDate turns into query filters.
     */
    @Autowired
    private IInoutRuleService inoutRuleService;
    /**
     * Holiday lookup used by checkInoutDay when a rule's day list contains "99".
     */
    @Autowired
    IDormHolidayService holidayService;

    /**
     * Same student query used by collectUnRecord and by countUnRecord when DORM_IS_AUTH_1 is "1";
     * those callers pass the day's 00:00:00 and 23:59:59 as the time bounds.
     */
    @Override
    public List<Long> queryDormStuList(List<String> trainingLevelList ,String startTime, String endTime) {
        return baseMapper.queryDormStuList(trainingLevelList, startTime, endTime);
    }

    /**
     * countNeverBack calls the same mapper query directly, with training levels split from a
     * config's comma-separated value.
     */
    @Override
    public List<Long> queryNeverBackStuList(List<String> trainingLevelList) {
        return baseMapper.queryNeverBackStuList(trainingLevelList);
    }

    /**
     * Returns the existing anomaly row for a student and yyyy-MM-dd day, or null; every upsert in
     * this class relies on that null to choose insert over update.
     */
    @Override
    public ItoryUnusualRecord queryUnusualRecord(Long stuId, String today) {
        return baseMapper.queryUnusualRecord(stuId,today);
    }

    /**
     * Counts a student's records within the current school term. A remote reply whose code is not
     * 200 yields 0 rather than an error; otherwise the term's start and end dates are formatted as
     * yyyy-MM-dd and passed to the mapper count.
     */
    @Override
    public Integer countByTerm(Long studentId) {
        R<SchoolCalendar> r = schoolCalendarClient.getNowSchoolTerm();
        if(r.getCode() != 200){
            return 0;
        }
        SchoolCalendar sc = r.getData();
        Integer i = baseMapper.countByTerm(DateUtil.format(sc.getStartTime(),"yyyy-MM-dd"),DateUtil.format(sc.getEndTime(),"yyyy-MM-dd"),studentId);
        return i;
    }

    @Override
    public ItoryUnusualRecord getNewRecord(Long studentId) {
        return baseMapper.getNewRecord(studentId);
    }

    /**
     * Pages anomaly records and resolves each row's type name from the unusual_record_type
     * dictionary. When system parameter dorm_no_record_confirm is "1", a type "4" row with no
     * handling-log entry shows a fixed pending-confirmation label instead, and once any log entry
     * exists it shows the dictionary name.
     */
    @Override
    public IPage<ItoryUnusualRecordVO> selectItoryUnusualRecordPage(IPage<ItoryUnusualRecordVO> page, ItoryUnusualRecordVO itoryUnusualRecord) {
		// Wrapping in % turns the key into a contains-match for the mapper's LIKE; it writes back
		// into the caller's VO, so that object keeps the wrapped key afterwards.
		if (StrUtil.isNotBlank(itoryUnusualRecord.getQueryKey())) {
			itoryUnusualRecord.setQueryKey("%" + itoryUnusualRecord.getQueryKey() + "%");
		}
        // Read once per call so every row on the page is labelled under the same setting.
        String isConfirm = SysCache.getParamByKey("dorm_no_record_confirm");
        List<ItoryUnusualRecordVO> list = baseMapper.selectItoryUnusualRecordPage(page, itoryUnusualRecord);
        for (ItoryUnusualRecordVO vo : list) {
            if ("1".equals(isConfirm) && "4".equals(vo.getUnusualType())) {
                // One log query per qualifying row; only whether the returned list is empty
                // matters, not its contents.
                List<UnusualRecordLog> logList = unusualRecordLogService.list(Wrappers.<UnusualRecordLog>lambdaQuery().eq(UnusualRecordLog::getUnusualRecordId, vo.getId()));
                if (logList != null && !logList.isEmpty()) {
                    vo.setUnusualTypeName(BaseCache.getDictSysAndBiz("unusual_record_type", vo.getUnusualType()));
                } else {
                    vo.setUnusualTypeName("未刷卡待确认");
                }
            } else {
                vo.setUnusualTypeName(BaseCache.getDictSysAndBiz("unusual_record_type", vo.getUnusualType()));
            }
        }
		// The mapper receives the page object for paging, so only the records need to be set here
		// before returning it.
		return page.setRecords(list);
    }

    /**
     * Day view of anomaly records. Type "0" is served by a separate mapper query whose rows also
     * get the queried day and the student's last pass time for that day; every other type uses the
     * anomaly query and only gets remarks. Both branches attach the tutor and building-manager
     * remarks, then the same labelling as the page method runs, with its own pending label for
     * type "4".
     */
    @Override
    public IPage<ItoryUnusualRecordVO> selectItoryUnusualRecordDayPage(IPage<ItoryUnusualRecordVO> page, ItoryUnusualRecordVO itoryUnusualRecord) {
        if (StrUtil.isNotBlank(itoryUnusualRecord.getQueryKey())) {
            itoryUnusualRecord.setQueryKey("%" + itoryUnusualRecord.getQueryKey() + "%");
        }
        String isConfirm = SysCache.getParamByKey("dorm_no_record_confirm");
        List<ItoryUnusualRecordVO> list = new ArrayList<>();
        // "0" is compared against the request's filter value here, not against row values.
        if ("0".equals(itoryUnusualRecord.getUnusualType())) {
            list = baseMapper.selectItoryRecordDayPage(page, itoryUnusualRecord);
            list.stream().forEach(vo -> {
                // Log role keys are "tutor" and "buliding_manager"; a missing log leaves the
                // remark and edit-time fields null.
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
                // Without a query time the row keeps the day the mapper returned; a present one
                // must be yyyy-MM-dd.
                if (itoryUnusualRecord.getQueryTime() != null) {
                    vo.setUnusualDay(DateUtil.parse(itoryUnusualRecord.getQueryTime(),"yyyy-MM-dd"));
                }
                // The last pass time comes back as a string and is parsed with the full timestamp
                // pattern; a blank result leaves the row's time unchanged.
                String lastTime = baseMapper.queryLastTime(vo.getStudentNo(), itoryUnusualRecord.getQueryTime());
                if (StringUtil.isNotBlank(lastTime)) {
                    vo.setUnusualTime(DateUtil.parse(lastTime,"yyyy-MM-dd HH:mm:ss"));
                }
            });

        } else {
            list = baseMapper.selectItoryUnusualRecordDayPage(page, itoryUnusualRecord);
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
        }

        // Runs after either branch, so type names are set on rows from both queries.
        for (ItoryUnusualRecordVO vo : list) {
            if ("1".equals(isConfirm) && "4".equals(vo.getUnusualType())) {
                List<UnusualRecordLog> logList = unusualRecordLogService.list(Wrappers.<UnusualRecordLog>lambdaQuery().eq(UnusualRecordLog::getUnusualRecordId, vo.getId()));
                if (logList != null && !logList.isEmpty()) {
                    vo.setUnusualTypeName(BaseCache.getDictSysAndBiz("unusual_record_type", vo.getUnusualType()));
                } else {
                    vo.setUnusualTypeName("未核身待确认");
                }
            } else {
                vo.setUnusualTypeName(BaseCache.getDictSysAndBiz("unusual_record_type", vo.getUnusualType()));
            }
        }
        return page.setRecords(list);
    }

    /**
     * Loads all ids in one batch select, then updates rows one at a time with only the type
     * changed; ids with no row are skipped, and the result is true even if nothing matched.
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
     * Marks students who did not come back. For each config returned for today that has a late-in
     * start set, the step runs only once the current time is past today's never-back time. Each
     * student from the never-back query gets today's record set to type "2" with their last pass
     * time, and the config's countNeverDay is stamped with today.
     */
    @Transactional
    @Override
    public Integer countNeverBack(String today) {
        Integer count = 0;
        log.info("夜不归宿统计开始-------------start");
        List<ItoryConfigVO> list = itoryConfigService.queryNeverBackConfigList(today);
        for (ItoryConfigVO config : list) {
            if (StringUtil.isNotBlank(config.getLateInStart())) {
                // Example: with never-back "23:00:00" the combined string is today's 23:00, and
                // compare returns a positive value only for calls made after that moment; an
                // earlier call does nothing for that config.
                Date countTime = cn.hutool.core.date.DateUtil.parse(today + " " + config.getNeverBack(), "yyyy-MM-dd HH:mm:ss");
                int isEnable = cn.hutool.core.date.DateUtil.compare(new DateTime(), countTime);
                if (isEnable > 0) {
                    List<String> trainingLevelList = Func.toStrList(config.getTrainingLevel());
                    List<Long> stuList = baseMapper.queryNeverBackStuList(trainingLevelList);
                    count = stuList.size();
                    // Any type already recorded for this student today is overwritten with "2".
                    stuList.stream().forEach(stuId -> {
                        ItoryUnusualRecord un = baseMapper.queryUnusualRecord(stuId, today);
                        if (un == null) {
                            un = new ItoryUnusualRecord();
                        }
                        un.setUnusualDay(cn.hutool.core.date.DateUtil.parse(today, "yyyy-MM-dd"));
                        un.setStudentId(stuId);
                        un.setUnusualType("2");
                        un.setUnusualTime(dormPassRecordService.queryLastTime(stuId));
                        // An id is present only when the row came from queryUnusualRecord; audit
                        // fields take the user SecureUtil reports for the current request.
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
                    // The stamp is written back through updateById on the same config object.
                    config.setCountNeverDay(cn.hutool.core.date.DateUtil.parse(today, "yyyy-MM-dd"));
                    itoryConfigService.updateById(config);
                }
            }
        }
        log.info("夜不归宿统计结束-------------end----" + count);
        return count;
    }

    /**
     * Processes authentication records for countRecord when DORM_IS_AUTH_1 is "1", mirroring the
     * pass-record loop but using each record's visit time. A record inside the late-in window with
     * io flag "0" sets today's type to "1", and one inside the late-out window with flag "1" sets
     * "3"; since a flag cannot equal both, at most one branch fires per record. Every record then
     * updates the student's bed flag and marks the matching DormPassRecord synced, and queued
     * messages go out in one call.
     */
    private Integer authCountRecord(List<AuthCoreRecordVO> list, String today, ItorySendMsg inMsg, ItorySendMsg outMsg, String sendType, String startTime) {
        List<MessageReceptionVO> messageReceptionList = new ArrayList<>();
        log.info("查询到未同步-------------" + list.size());
        Integer count = 0;
        for (AuthCoreRecordVO record : list) {
            Date lateInStart = record.getLateInStart();
            Date lateInEnd = record.getLateInEnd();

            Date neverBack = record.getNeverBack();
            Date lateOutStart = record.getLateOutStart();
            Date lateOutEnd = record.getLateOutEnd();
            // Message suffix: the student's name, plus "|" and the personal phone when one is set.
            String stuInfo = record.getStudentName();
            if (StringUtil.isNotBlank(record.getPersonalTel())) {
                stuInfo = stuInfo + "|" + record.getPersonalTel();
            }
            Date reqTime = record.getVisitTime();
            // Hutool's isIn counts both window bounds as inside, so a swipe exactly at the window
            // end is still treated as late.
            if (cn.hutool.core.date.DateUtil.isIn(reqTime, lateInStart, lateInEnd) && "0".equals(record.getIoFlag())) {

                ItoryUnusualRecord un = baseMapper.queryUnusualRecord(record.getStudentId(), today);
                if (un == null) {
                    un = new ItoryUnusualRecord();
                }
                un.setUnusualDay(cn.hutool.core.date.DateUtil.parse(today, "yyyy-MM-dd"));
                un.setStudentId(record.getStudentId());
                un.setUnusualType("1");
                un.setUnusualTime(record.getVisitTime());
                // Links today's record to the swipe that produced it; a later matching swipe the
                // same day replaces the link.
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

                // Without an "in" template the record is still written, but nobody is notified.
                if (inMsg != null) {
                    sendInOutMsg(messageReceptionList, sendType, inMsg, stuInfo, record.getStudentNo());
                }
                count++;
            }
            // Flag "1" inside the late-out window gives type "3"; a record outside both windows
            // reaches only the bed and sync steps below.
            if (cn.hutool.core.date.DateUtil.isIn(reqTime, lateOutStart, lateOutEnd) && "1".equals(record.getIoFlag())) {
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

                if (outMsg != null) {
                    sendInOutMsg(messageReceptionList, sendType, outMsg, stuInfo, record.getStudentNo());
                }
                count++;
            }
            // The bed's flag follows records in list order, so the last record for a student
            // decides the stored value.
            Studentbed stuBed = studentbedService.getOne(Wrappers.<Studentbed>lambdaQuery().eq(Studentbed::getStudentId, record.getStudentId()));
            if (stuBed != null) {
                stuBed.setIoFlag(String.valueOf(record.getIoFlag()));
                studentbedService.updateById(stuBed);
            }
            // The sync mark goes on the DormPassRecord that has the same id as the processed
            // record.
            DormPassRecord rd = dormPassRecordService.getById(record.getId());
            rd.setSyncStatus(ItoryConstant.ITORY_RECORD_UPDATE_FLAG);
            rd.setSyncTime(new Date());
            dormPassRecordService.updateById(rd);

        }

        // Skipped on an empty list, so no remote call is made when nothing was queued.
        if(messageReceptionList.size() > 0){
            sendMessageClient.sendMessageList(messageReceptionList);
        }
        // Called once after the loop, with the same cutoff that selected the records.
        dormPassRecordService.updateRecord(startTime);
        log.info("查询到未统计刷卡信息-------------" + list.size());
        return count;
    }

    /**
     * Counts late-in and late-out swipes received since a cutoff and returns how many anomalies
     * were written. The cutoff is now minus system parameter DORM_STU_EXIT_MINUTES minutes; for 10
     * that is 600000 ms earlier, formatted as yyyy-MM-dd HH:mm:ss. With DORM_IS_AUTH_1 set to "1"
     * the work goes to authCountRecord and its count is returned; otherwise pass records from
     * queryCountRecordList are processed under the same rules, using each record's request time.
     */
    @Override
    @Transactional
    public Integer countRecord(String today) {
        List<MessageReceptionVO> messageReceptionList = new ArrayList<>();
        String sendType = getSendType();
        ItorySendMsg inMsg = itorySendMsgService.querySendType("in");
        ItorySendMsg outMsg = itorySendMsgService.querySendType("out");

        // A missing or non-numeric parameter makes Integer.parseInt throw before any record is
        // touched.
        String min = SysCache.getParamByKey("DORM_STU_EXIT_MINUTES");
        // The product is computed in int before widening to long, so it stays exact only up to
        // 35791 minutes.
        long time = Integer.parseInt(min) * 60 * 1000;
        Date now = new Date();
        Date beforeDate = new Date(now.getTime() - time);
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String startTime = df.format(beforeDate);
        Integer count = 0;
        log.info("刷卡数据统计开始-------------start");
        String isAuth1 = SysCache.getParamByKey("DORM_IS_AUTH_1");
        // Returns early, so in that mode the pass-record query below never runs and this method's
        // message list stays unused.
        if ("1".equals(isAuth1)) {
            List<AuthCoreRecordVO> list = authCoreRecordService.queryDormitoryRecord(startTime);
            return authCountRecord(list, today, inMsg, outMsg, sendType, startTime);
        }

        // Records are selected by the cutoff string; each processed one is marked synced at the
        // end of its iteration.
        List<DormPassRecordVO> list = dormPassRecordService.queryCountRecordList(startTime);
        log.info("查询到未同步-------------" + list.size());
        for (DormPassRecordVO record : list) {

            Date lateInStart = record.getLateInStart();
            Date lateInEnd = record.getLateInEnd();

            Date neverBack = record.getNeverBack();
            Date lateOutStart = record.getLateOutStart();
            Date lateOutEnd = record.getLateOutEnd();
            String stuInfo = record.getStudentName();
            if (StringUtil.isNotBlank(record.getPersonalTel())) {
                stuInfo = stuInfo + "|" + record.getPersonalTel();
            }
            Date reqTime = record.getReqTime();
            // Same window test as authCountRecord but on the request time; flag "0" inside the
            // late-in window gives type "1".
            if (cn.hutool.core.date.DateUtil.isIn(reqTime, lateInStart, lateInEnd) && "0".equals(record.getIoFlag())) {

                ItoryUnusualRecord un = baseMapper.queryUnusualRecord(record.getStudentId(), today);
                if (un == null) {
                    un = new ItoryUnusualRecord();
                }
                un.setUnusualDay(cn.hutool.core.date.DateUtil.parse(today, "yyyy-MM-dd"));
                un.setStudentId(record.getStudentId());
                un.setUnusualType("1");
                un.setUnusualTime(record.getReqTime());
                // The pass record's id is stored in the authCoreRecordId field as the link back to
                // the swipe.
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

                if (inMsg != null) {
                    sendInOutMsg(messageReceptionList, sendType, inMsg, stuInfo, record.getStudentNo());
                }
                count++;
            }
            // Type and link are set as in the late-in branch; the upsert can replace a type "1"
            // written earlier the same day.
            if (cn.hutool.core.date.DateUtil.isIn(reqTime, lateOutStart, lateOutEnd) && "1".equals(record.getIoFlag())) {
                ItoryUnusualRecord un = baseMapper.queryUnusualRecord(record.getStudentId(), today);
                if (un == null) {
                    un = new ItoryUnusualRecord();
                }
                un.setUnusualDay(cn.hutool.core.date.DateUtil.parse(today, "yyyy-MM-dd"));
                un.setStudentId(record.getStudentId());
                un.setUnusualType("3");
                un.setUnusualTime(record.getReqTime());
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
                if (outMsg != null) {
                    sendInOutMsg(messageReceptionList, sendType, outMsg, stuInfo, record.getStudentNo());
                }
                count++;
            }
            // Same bed mirroring as in authCountRecord; a student with no bed row is skipped.
            Studentbed stuBed = studentbedService.getOne(Wrappers.<Studentbed>lambdaQuery().eq(Studentbed::getStudentId, record.getStudentId()));
            if (stuBed != null) {
                stuBed.setIoFlag(String.valueOf(record.getIoFlag()));
                studentbedService.updateById(stuBed);
            }
            // Sync status and time are set on a fresh load of the record by id.
            DormPassRecord rd = dormPassRecordService.getById(record.getId());
            rd.setSyncStatus(ItoryConstant.ITORY_RECORD_UPDATE_FLAG);
            rd.setSyncTime(new Date());
            dormPassRecordService.updateById(rd);

        }

        if(messageReceptionList.size() > 0){
            sendMessageClient.sendMessageList(messageReceptionList);
        }
        dormPassRecordService.updateRecord(startTime);
        log.info("查询到未统计刷卡信息-------------" + list.size());
        return count;
    }

    /**
     * Queues one notice per recipient for a swipe. The text is the template message, a space and
     * the student info; the title is the itory_msg_type dictionary name of the template's in/out
     * type. The template's comma-separated roles choose recipients: "res" and "tutor" use lists
     * queried without any student argument, "stu" sends to the student's own number, and any other
     * role is ignored.
     */
    private void sendInOutMsg(List<MessageReceptionVO> messageReceptionList, String sendType, ItorySendMsg itorySendMsg, String stuInfo, String studentNo) {
        String content = itorySendMsg.getSendMessage() + " " + stuInfo;
        String title = BaseCache.getDictSysAndBiz("itory_msg_type", itorySendMsg.getInOutType());
        List<String> roleList = Func.toStrList(itorySendMsg.getSendRole());
        // Recipient lists are queried afresh for each swipe and each role.
        roleList.stream().forEach(role -> {

            if (role.equals("res")) {
                List<String> teaList = dormPassRecordService.queryResList();
                sendMsgList(messageReceptionList, sendType, title, content, teaList);
            } else if (role.equals("tutor")) {
                List<String> teaList = dormPassRecordService.queryTutorList();
                sendMsgList(messageReceptionList, sendType, title, content, teaList);
            } else if (role.equals("stu")) {
                List<String> teaList = new ArrayList<>();
                teaList.add(studentNo);
                sendMsgList(messageReceptionList, sendType, title, content, teaList);
            }
        });
    }

    /**
     * Marks students with no swipe for a day. For each config returned for the given day, work
     * happens only once the current time is past that day's 23:59:59, so a day is handled only
     * after it has ended or within its last second. Students from the chosen query get type "4"
     * with their last pass time, and the config's countNoneDay is stamped with the day.
     */
    @Transactional
    @Override
    public Integer countUnRecord(String today) {
        Integer count = 0;
        log.info("未刷卡数据统计开始-------------start");
        List<ItoryConfigVO> list = itoryConfigService.queryUnConfigList(today);
        for (ItoryConfigVO config : list) {

            Date unTime = cn.hutool.core.date.DateUtil.parse(today + " " + "23:59:59", "yyyy-MM-dd HH:mm:ss");
            int isEnable = cn.hutool.core.date.DateUtil.compare(new DateTime(), unTime);
            if (isEnable > 0) {

                // Whole-day bounds passed to the student query.
                String startTime = today + " " + "00:00:00";
                String endTime = today + " " + "23:59:59";
                List<String> trainingLevelList = Func.toStrList(config.getTrainingLevel());

                List<Long> stuList = new ArrayList<>();
                // The parameter picks the mapper query: "1" uses queryDormStuList, any other value
                // queryDormStuListOld.
                String isAuth1 = SysCache.getParamByKey("DORM_IS_AUTH_1");
                if ("1".equals(isAuth1)) {
                    stuList = baseMapper.queryDormStuList(trainingLevelList, startTime, endTime);
                } else {
                    stuList = baseMapper.queryDormStuListOld(trainingLevelList, startTime, endTime);
                }
                count = stuList.size();
                stuList.stream().forEach(stuId -> {
                    ItoryUnusualRecord un = baseMapper.queryUnusualRecord(stuId, today);
                    if (un == null) {
                        un = new ItoryUnusualRecord();
                    }
                    un.setUnusualDay(cn.hutool.core.date.DateUtil.parse(today, "yyyy-MM-dd"));
                    un.setStudentId(stuId);
                    // Overwrites any type already recorded for the student that day.
                    un.setUnusualType("4");
                    un.setUnusualTime(dormPassRecordService.queryLastTime(stuId));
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
     * Raises student alarm levels from recent records. Each alarm rule gives type codes, a level,
     * a startDay that IotryDateUtil.getStartDay derives from alarmDays, and an end time derived
     * from showDays; queryAlarmStuList returns students meeting the rule's alarmNum for those
     * types and io type between startDay and today. A student with no current alarm gets a new
     * row; one whose current level is not above the rule's level gets the rule id and a new end
     * time; a higher existing level is left alone.
     */
    @Transactional
    @Override
    public void countAlarm() {
        log.info("预警数据统计开始-------------start----");
        String endDay = cn.hutool.core.date.DateUtil.today();
        log.info("获取当前日期-------------endDay----" + endDay);
        List<ItoryAlarmVO> alarmList = itoryAlarmService.queryList();
        log.info("获取规则-------------alarmList----" + alarmList.size());
        alarmList.stream().forEach(vo -> {
            List<String> alarmTypeList = Func.toStrList(vo.getAlarmType());

            // Integer.valueOf throws on a non-numeric level, which stops the run at that rule.
            Integer alarmLevel = Integer.valueOf(vo.getAlarmLevel());
            Integer alarmDays = vo.getAlarmDays();
            Integer showDays = vo.getShowDays();
            String startDay = IotryDateUtil.getStartDay(alarmDays);
            log.info("alarmLevel-----------------" + alarmLevel);
            log.info("alarmDays-----------------" + alarmDays);
            log.info("showDays-----------------" + showDays);
            log.info("startDay-----------------" + startDay);
            log.info("endDay-----------------" + endDay);

            List<Long> stuList = itoryStuAlarmLevelService.queryAlarmStuList(alarmTypeList, startDay, endDay, vo.getAlarmNum(), vo.getIoType());
            log.info("stuList-----------------" + stuList.size());
            stuList.stream().forEach(stuId -> {
                ItoryStuAlarmLevelVO stuAlarm = itoryStuAlarmLevelService.queryAlarmStu(stuId);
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
     * Closes alarms: every row queryEndAlarmStu returns for the current timestamp gets isEnd "1",
     * saved one row at a time.
     */
    @Override
    public void countAlarmEnd() {
        log.info("预警归档统计开始-------------start");
        String endTime = cn.hutool.core.date.DateUtil.now();
        List<ItoryStuAlarmLevel> list = itoryStuAlarmLevelService.queryEndAlarmStu(endTime);
        list.stream().forEach(stu -> {
            stu.setIsEnd("1");
            itoryStuAlarmLevelService.updateById(stu);
        });
        log.info("预警归档统计结束-------------end----");
    }

    /**
     * Resolves the send types once, then processes the info templates before the count templates
     * for today's date.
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
     * Sends reminder notices to students. For each "info" template returned for today, each
     * config's reminder time is derived by IotryDateUtil.timeMinus from today's late-in start and
     * the template's sendMin; once now is past it, every student returned by queryNotInRoomStuList
     * for that config's training levels is queued. The template's sendDay is stamped even when no
     * config was due yet. Unlike sendMsgList, these receptions set no addrKeyAPP.
     */
    private void SendMsgInfo(String today, String sendType) {
        List<MessageReceptionVO> messageReceptionList = new ArrayList<>();
        List<ItorySendMsg> list = itorySendMsgService.querySendList(today, "info");
        list.stream().forEach(msg -> {
            String sendMin = msg.getSendMin();
            String title = BaseCache.getDictSysAndBiz("itory_msg_type", msg.getInOutType());
            String content = msg.getSendMessage();
            List<ItoryConfigVO> conList = itoryConfigService.queryConfigList();
            conList.stream().forEach(con -> {
                String startTime = today + " " + con.getLateInStart();
                // sendMin must be an integer string here, while SendMsgCount reads the same field
                // as a clock time.
                Date sendTime = IotryDateUtil.timeMinus(startTime, Integer.valueOf(sendMin));
                int isEnable = cn.hutool.core.date.DateUtil.compare(new DateTime(), sendTime);
                if (isEnable > 0) {
                    List<String> trainingLevelList = Func.toStrList(con.getTrainingLevel());
                    List<Student> stuList = itorySendMsgService.queryNotInRoomStuList(trainingLevelList);
                    // A student matched by two configs is queued twice.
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
            msg.setSendDay(new Date());
            itorySendMsgService.updateById(msg);
        });
        if(messageReceptionList.size()>0){
            sendMessageClient.sendMessageList(messageReceptionList);
        }
    }

    /**
     * Sends daily summary notices to staff. sendMin holds a clock time appended to today. When
     * that time is before noon the content is prefixed with yesterday's date, otherwise with
     * today's: "08:00:00" reports yesterday, "20:00:00" today, and exactly "12:00:00" today
     * because compare returns 0. Once now is past the send time, recipients from the res, tutor
     * and dept roles are queued; sendDay is stamped either way.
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
            int isYesterday = cn.hutool.core.date.DateUtil.compare(nowTime, sendTime);
            if (isYesterday > 0) {
                // Yesterday is taken from the real clock, which lines up with the today argument
                // because sendMsg passes the current date.
                realDay = cn.hutool.core.date.DateUtil.format(cn.hutool.core.date.DateUtil.yesterday(), "yyyy-MM-dd");
            }
            int isEnable = cn.hutool.core.date.DateUtil.compare(new DateTime(), sendTime);
            String content = realDay + " " + msg.getSendMessage();
            if (isEnable > 0) {
                List<String> roleList = Func.toStrList(sendRole);
                roleList.stream().forEach(role -> {
                    if (role.equals("res")) {
                        List<String> teaList = dormPassRecordService.queryResList();
                        sendMsgList(messageReceptionList, sendType, title, content, teaList);
                    } else if (role.equals("tutor")) {
                        List<String> teaList = dormPassRecordService.queryTutorList();
                        sendMsgList(messageReceptionList, sendType, title, content, teaList);
                    } else if (role.equals("dept")) {
                        List<String> teaList = dormPassRecordService.queryDeptList();
                        sendMsgList(messageReceptionList, sendType, title, content, teaList);
                    }
                });
            }
            msg.setSendDay(new Date());
            itorySendMsgService.updateById(msg);
        });
        if(messageReceptionList.size()>0){
            sendMessageClient.sendMessageList(messageReceptionList);
        }
    }

    /**
     * Builds one reception per recipient number with the shared title, content and send type;
     * duplicates are not removed, so someone in two role lists receives two entries.
     */
    private void sendMsgList(List<MessageReceptionVO> messageReceptionList, String sendType, String title, String content, List<String> teaList) {
        for (String teacherNo : teaList) {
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
     * Joins the CODE of every send type into one comma-separated string, for example "A,B". On
     * failure the result is an empty string. An empty successful list also gives an empty string.
     */
    private String getSendType() {
        R r = sendMessageClient.getSendTypeList();
        String messageType = "";
        if (r.isSuccess()) {
            List<Map<String, String>> list = (List<Map<String, String>>) r.getData();
            for (Map<String, String> map : list) {
                // A map without a CODE entry contributes the text "null" to the joined string.
                messageType += map.get("CODE") + ",";
            }
            if (messageType.length() > 0) {
                messageType = messageType.substring(0, messageType.length() - 1);
            }
        }
        return messageType;
    }

    /**
     * Lists a user's records within a school term: a blank schoolYearTerm uses the current term
     * from BaseCache, otherwise the mapper looks the term up. The term bounds are passed as full
     * timestamps and each returned row is tagged with the term name.
     */
    @Override
    public List<StudentUnusualRecordVo> selectMyUnusualRecordById(Long userId, String schoolYearTerm) {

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
        List<StudentUnusualRecordVo> studentUnusualRecordVos = baseMapper.selectMyUnusualRecord(userId,startTime1,endTime1);
        for (StudentUnusualRecordVo studentUnusualRecordVo : studentUnusualRecordVos) {
            studentUnusualRecordVo.setNowSchoolTerm(schoolTermName);
        }
        return studentUnusualRecordVos;
    }

    /**
     * Same term resolution as selectMyUnusualRecordById, filtered by unusualType; each row with a
     * day gets the weekday text WhichDay.dateToWeek returns for it, and rows without a day are
     * left as returned.
     */
    @Override
    public List<StudentUnusualRecordVo> selectMyUnusualRecordDetailDate(Long userId, String unusualType , String schoolYearTerm) {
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

        List<StudentUnusualRecordVo> studentUnusualRecordVos = baseMapper.selectMyUnusualRecordDetailDate(userId,unusualType,startTime1,endTime1);
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
        for (StudentUnusualRecordVo studentUnusualRecordVo : studentUnusualRecordVos) {
            Date unusalDay = studentUnusualRecordVo.getUnusualDay();
            if(unusalDay != null){
                String formatTime = sdf1.format(unusalDay);
                String weekDate2 = WhichDay.dateToWeek(formatTime);
                System.out.println(weekDate2);
                studentUnusualRecordVo.setWhichDay(weekDate2);
            }
        }
        return studentUnusualRecordVos;
    }

    /**
     * Returns the mapper rows for the given bounds unchanged, wrapped in a success result.
     */
    @Override
    public R selectMyRecordDetailDay(Long userId, String startTime, String endTime) {
        List<StudentUnusualRecordVo> studentUnusualRecordVos = baseMapper.selectMyRecordDetailDay(userId,startTime,endTime);
        return R.data(studentUnusualRecordVos);
    }

    /**
     * Accepts only strings that survive a round trip through yyyy-MM-dd. A single-digit month, or
     * anything after the date such as an appended time, still parses but reformats differently and
     * is rejected; null or unparsable input also gives false.
     */
    private boolean isValidDate(String str) {
        DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date date = formatter.parse(str);
            return str.equals(formatter.format(date));
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Fetches a student's raw in/out records from the remote studentInOutRecord model. Date-only
     * bounds are widened to the whole day, while other values, including full timestamps and
     * blanks, are passed unchanged. Each returned map becomes one VO from IOTYPE, OPERTIME,
     * TERMCODE and TERMNAME, where a null or empty-string value leaves that field unset; no cached
     * student or a blank student number yields a failure result instead.
     */
    @Override
    public R getInOutRecordList(Long userId, String startTime, String endTime) {
        Student student = BaseCache.getBaseStudentById(userId);
        if (student == null || StrUtil.isBlank(student.getStudentNo())) {
            return R.fail("未找到学生信息");
        }
        if (StrUtil.isNotBlank(startTime) && isValidDate(startTime)) {
            startTime = startTime + " 00:00:00";
        }
        if (StrUtil.isNotBlank(endTime) && isValidDate(endTime)) {
            endTime = endTime + " 23:59:59";
        }
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("studentNo", student.getStudentNo());
        paramsMap.put("startTime", startTime);
        paramsMap.put("endTime", endTime);
        // A null data payload is tolerated by the check below and gives an empty list.
        List<Map<String, Object>> listRecord = (List<Map<String, Object>>) commonModelClient.getModelJson("studentInOutRecord", paramsMap).getData();
        List<StudentUnusualRecordVo> studentUnusualRecordVOList = new ArrayList<>();
        if (listRecord != null && listRecord.size() > 0) {
            for (Map map : listRecord) {
                StudentUnusualRecordVo studentUnusualRecordVO = new StudentUnusualRecordVo();
                if (map.get("IOTYPE") != null && !"".equals(map.get("IOTYPE"))) {
                    studentUnusualRecordVO.setIoFlag(map.get("IOTYPE").toString());
                }
                if (map.get("OPERTIME") != null && !"".equals(map.get("OPERTIME"))) {
                    studentUnusualRecordVO.setVisitTime(map.get("OPERTIME").toString());
                }
                if (map.get("TERMCODE") != null && !"".equals(map.get("TERMCODE"))) {
                    studentUnusualRecordVO.setCode(map.get("TERMCODE").toString());
                }
                if (map.get("TERMNAME") != null && !"".equals(map.get("TERMNAME"))) {
                    studentUnusualRecordVO.setName(map.get("TERMNAME").toString());
                }
                studentUnusualRecordVOList.add(studentUnusualRecordVO);
            }
        }
        return R.data(studentUnusualRecordVOList);
    }

    /**
     * Builds the headline statistics: the role SQL fragment and the rule-derived filters are
     * passed to the mapper count and student-total queries, and the breakdown list comes from
     * queryAlarmLevelCount. When no rule applies today an empty VO is returned and nothing is
     * counted.
     */
    @Override
    public UnusualRecordCountVO unusualCount(UnusualRecordCountVO vo) {
        System.out.println("异常数据统计-----------");
        String sql = dormRoleService.getRoleSql();
        System.out.println("sql-----------" + sql);
        List<String> containsStuTagList = new ArrayList<>();
        List<String> noStuTagList = new ArrayList<>();
        List<String> trainingLevelList = new ArrayList<>();
        List<String> studentStateList = new ArrayList<>();
        boolean re = handelInoutRuleDate(containsStuTagList, noStuTagList, trainingLevelList, studentStateList);
        if (!re) {
            return new UnusualRecordCountVO();
        }
        log.info("===containsStuTagList=====" + JSONObject.toJSONString(containsStuTagList));
        log.info("===noStuTagList=====" + JSONObject.toJSONString(noStuTagList));
        log.info("===trainingLevelList=====" + JSONObject.toJSONString(trainingLevelList));
        log.info("===studentStateList=====" + JSONObject.toJSONString(studentStateList));
        UnusualRecordCountVO count = baseMapper.unusualCount(containsStuTagList, noStuTagList, trainingLevelList, studentStateList, vo, sql);
        System.out.println("count-----------" + count.getUnStuNums());
        Integer stuNums = baseMapper.queryStuNums(containsStuTagList, noStuTagList, trainingLevelList, studentStateList, vo, sql);
        System.out.println("stuNums-----------" + stuNums);
        count.setStuNums(stuNums);

        List<AlarmLevelCountVO> list = queryAlarmLevelCount(vo, sql);
        System.out.println("list-----------" + list.size());
        count.setAlarmLevelList(list);
        return count;
    }

    /**
     * Same as unusualCount, except the breakdown is one row per in/out anomaly type from
     * queryUnCount, which also receives the rule filters.
     */
    @Override
    public UnusualRecordCountVO unusualNewCount(UnusualRecordCountVO vo) {
        System.out.println("异常数据统计-----------");
        String sql = dormRoleService.getRoleSql();
        System.out.println("sql-----------" + sql);
        List<String> containsStuTagList = new ArrayList<>();
        List<String> noStuTagList = new ArrayList<>();
        List<String> trainingLevelList = new ArrayList<>();
        List<String> studentStateList = new ArrayList<>();
        boolean re = handelInoutRuleDate(containsStuTagList, noStuTagList, trainingLevelList, studentStateList);
        if (!re) {
            return new UnusualRecordCountVO();
        }
        log.info("===containsStuTagList=====" + JSONObject.toJSONString(containsStuTagList));
        log.info("===noStuTagList=====" + JSONObject.toJSONString(noStuTagList));
        log.info("===trainingLevelList=====" + JSONObject.toJSONString(trainingLevelList));
        log.info("===studentStateList=====" + JSONObject.toJSONString(studentStateList));
        UnusualRecordCountVO count = baseMapper.unusualCount(containsStuTagList, noStuTagList, trainingLevelList, studentStateList, vo, sql);
        System.out.println("count-----------" + count.getUnStuNums());
        Integer stuNums = baseMapper.queryStuNums(containsStuTagList, noStuTagList, trainingLevelList, studentStateList, vo, sql);
        System.out.println("stuNums-----------" + stuNums);
        count.setStuNums(stuNums);

        List<AlarmLevelCountVO> list = queryUnCount(containsStuTagList, noStuTagList, trainingLevelList, studentStateList, vo, sql);
        System.out.println("list-----------" + list.size());
        count.setAlarmLevelList(list);
        return count;
    }

    /**
     * One mapper count per type from getUnusualRuleList, in that list's order; a type with no
     * result row reports zero men and zero women.
     */
    private List<AlarmLevelCountVO> queryUnCount(List<String> containsStuTagList, List<String> noStuTagList, List<String> trainingLevelList, List<String> studentStateList, UnusualRecordCountVO vo, String sql) {
        List<AlarmLevelCountVO> list = new ArrayList<>();
        List<InoutTypeVO> dictList = inoutTypeService.getUnusualRuleList();
        for (InoutTypeVO biz : dictList) {
            AlarmLevelCountVO al = baseMapper.queryUnNums(containsStuTagList, noStuTagList, trainingLevelList, studentStateList, vo, biz.getRecordType(), sql);
            AlarmLevelCountVO count = new AlarmLevelCountVO();
            count.setAlarmLevelName(biz.getRecordTypeName());
            if (al != null) {
                count.setUnStuManNums(al.getUnStuManNums());
                count.setUnStuWomanNums(al.getUnStuWomanNums());
            } else {
                count.setUnStuManNums(0);
                count.setUnStuWomanNums(0);
            }
            list.add(count);
        }
        return list;
    }

    /**
     * Fills the four caller-supplied lists from the in/out rules returned for today's date and
     * reports whether a query should run. Rules whose day list does not cover today are skipped.
     * Training levels and student states are appended as split, so two applicable rules with
     * levels "a,b" and "b" give [a, b, b]. Tags go to noStuTagList when isStuTag is "1" and to
     * containsStuTagList when it is "2"; other values leave the tags unused. It returns false when
     * no rule is found or no training level was collected.
     */
    private boolean handelInoutRuleDate(List<String> containsStuTagList, List<String> noStuTagList, List<String> trainingLevelList, List<String> studentStateList) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String today = sdf.format(new Date());
        InoutRuleVO inoutRuleVO = new InoutRuleVO();
        inoutRuleVO.setStartDateStr(today);
        List<InoutRuleVO> inoutRuleList = inoutRuleService.getInoutRuleList(inoutRuleVO);
        if (inoutRuleList == null || inoutRuleList.size() == 0) {
            log.info("===" + today + " 时间不在考勤范围内，没有查到无考勤规则 ,查询无数据===");
            return false;
        }
        for (InoutRuleVO vo : inoutRuleList) {
            String isStuTag = vo.getIsStuTag();
            if (!checkInoutDay(today, vo.getInoutDays())) {
                continue;
            }
            String trainingLevel = vo.getTrainingLevel();
            if (trainingLevel != null) {
                trainingLevelList.addAll(Func.toStrList(trainingLevel));
            }
            String studentState = vo.getStudentState();
            if (studentState != null) {
                studentStateList.addAll(Func.toStrList(studentState));
            }

            List<String> stuTagList = new ArrayList<>();
            if (StringUtil.isNotBlank(vo.getStuTag())) {
                // Tags are split on raw commas with String.split.
                String[] tag = vo.getStuTag().split(",");
                stuTagList.addAll(Arrays.stream(tag).collect(Collectors.toList()));
            }
            if (isStuTag != null && "1".equals(isStuTag) && stuTagList.size() > 0) {
                noStuTagList.addAll(stuTagList);
            }
            if (isStuTag != null && "2".equals(isStuTag) && stuTagList.size() > 0) {
                containsStuTagList.addAll(stuTagList);
            }
        }
        // Reached with an empty list when every applicable rule lacked training levels or every
        // rule was skipped by day.
        if (trainingLevelList == null || trainingLevelList.size() == 0) {
            log.info("===" + today + " 时间不在考勤范围内，没有设置适用范围（培养层次） ,查询无数据===");
            return false;
        }
        return true;
    }

    /**
     * Decides whether a yyyy-MM-dd day is covered by a comma-separated day list. When the list
     * contains "99", a holiday on that day is enough. If that check fails or "99" is absent, each
     * code is compared with Calendar's DAY_OF_WEEK minus one, so 1 to 6 mean Monday to Saturday
     * and 0 means Sunday; 7 never matches, and 99 gives 100, which no weekday equals. A day that
     * fails to parse leaves d null, and Calendar.setTime then throws.
     */
    private boolean checkInoutDay(String day, String inoutDays) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        Date d = null;
        try {
            d = df.parse(day);
        } catch (ParseException e) {
        }
        calendar.setTime(d);
        if (inoutDays.contains("99")) {
            List<DormHolidayVO> holidayByDay = holidayService.getHolidayByDay(day);
            if (Func.isNotEmpty(holidayByDay) && holidayByDay.size() > 0) {
                log.info("===" + day + " 日期为节假日===");
                return true;
            } else {
                log.info("===未找到 " + day + " 所在节假日===");
            }
        }

        List<Integer> inoutDaysList = Func.toIntList(inoutDays);
        for (Integer inoutDay : inoutDaysList) {
            if (calendar.get(Calendar.DAY_OF_WEEK) == inoutDay + 1) {
                log.info("===" + day + " 日期为周" + inoutDay + "===");
                return true;
            }
        }

        return false;
    }

    /**
     * Returns a normal row followed by one row per alarm level from queryAlarmList. The normal
     * counts are the overall counts minus the summed level counts: 50 men overall with levels
     * holding 3 and 2 gives 45. A level with no result row reports zeros and subtracts nothing;
     * with no overall row, normal is a zero row with a fixed label.
     */
    private List<AlarmLevelCountVO> queryAlarmLevelCount(UnusualRecordCountVO vo, String sql) {
        List<AlarmLevelCountVO> list = new ArrayList<>();
        List<AlarmLevelCountVO> unList = new ArrayList<>();
        AlarmLevelCountVO normal = baseMapper.AlarmLevelCount(vo, sql);
        System.out.println("normal-----------" + normal);
        List<DictBiz> dictList = baseMapper.queryAlarmList();
        System.out.println("dictList-----------" + dictList);
        Integer unStuManNums = 0;
        Integer unStuWomanNums = 0;
        for (DictBiz biz : dictList) {
            AlarmLevelCountVO al = baseMapper.queryAlarmLevelNums(vo, biz.getDictKey(), sql);
            AlarmLevelCountVO count = new AlarmLevelCountVO();
            count.setAlarmLevelName(biz.getDictValue());
            if (al != null) {
                count.setUnStuManNums(al.getUnStuManNums());
                count.setUnStuWomanNums(al.getUnStuWomanNums());
                unStuManNums += al.getUnStuManNums();
                unStuWomanNums += al.getUnStuWomanNums();
            } else {
                count.setUnStuManNums(0);
                count.setUnStuWomanNums(0);
            }
            unList.add(count);
        }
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
        System.out.println("alarmlist-----------" + list);
        return list;
    }

    /**
     * Per-department counts. The mapper returns the department rows and, separately, the count
     * rows; each department copies its counts from the count row with the same deptId, the last
     * match winning, and gets zeros in all twelve fields when none matches. The nested scan costs
     * departments times count rows.
     */
    @Override
    public List<UnusalTypeCountVO> unusualDeptCount(UnusualRecordCountVO vo) {
        String sql = dormRoleService.getRoleSql();
        List<String> containsStuTagList = new ArrayList<>();
        List<String> noStuTagList = new ArrayList<>();
        List<String> trainingLevelList = new ArrayList<>();
        List<String> studentStateList = new ArrayList<>();
        boolean re = handelInoutRuleDate(containsStuTagList, noStuTagList, trainingLevelList, studentStateList);
        if (!re) {
            return new ArrayList<>();
        }
        log.info("===containsStuTagList=====" + JSONObject.toJSONString(containsStuTagList));
        log.info("===noStuTagList=====" + JSONObject.toJSONString(noStuTagList));
        log.info("===trainingLevelList=====" + JSONObject.toJSONString(trainingLevelList));
        log.info("===studentStateList=====" + JSONObject.toJSONString(studentStateList));
        List<UnusalTypeCountVO> deptList = baseMapper.unusualDeptListCount(containsStuTagList, noStuTagList, trainingLevelList, studentStateList, vo, sql);

        List<UnusalTypeCountVO> countList = baseMapper.unusualDeptCount(containsStuTagList, noStuTagList, trainingLevelList, studentStateList, vo, sql);
        for (UnusalTypeCountVO dept : deptList) {
            // Stays true only when no count row matched, which selects the zero fill below.
            Boolean bool = true;
            for (UnusalTypeCountVO count : countList) {
                if (dept.getDeptId().equals(count.getDeptId())) {
                    dept.setNormalCount(count.getNormalCount());
                    dept.setNormalNums(count.getNormalNums());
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

            if (bool) {
                dept.setNormalCount(0);
                dept.setNormalNums(0);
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

    /**
     * Same two-query merge as unusualDeptCount, keyed by majorId.
     */
    @Override
    public List<UnusalTypeCountVO> unusualMajorCount(UnusualRecordCountVO vo) {
        String sql = dormRoleService.getRoleSql();
        List<String> containsStuTagList = new ArrayList<>();
        List<String> noStuTagList = new ArrayList<>();
        List<String> trainingLevelList = new ArrayList<>();
        List<String> studentStateList = new ArrayList<>();
        boolean re = handelInoutRuleDate(containsStuTagList, noStuTagList, trainingLevelList, studentStateList);
        if (!re) {
            return new ArrayList<>();
        }
        log.info("===containsStuTagList=====" + JSONObject.toJSONString(containsStuTagList));
        log.info("===noStuTagList=====" + JSONObject.toJSONString(noStuTagList));
        log.info("===trainingLevelList=====" + JSONObject.toJSONString(trainingLevelList));
        log.info("===studentStateList=====" + JSONObject.toJSONString(studentStateList));
        List<UnusalTypeCountVO> majorList = baseMapper.unusualMajorListCount(containsStuTagList, noStuTagList, trainingLevelList, studentStateList, vo, sql);
        List<UnusalTypeCountVO> countList = baseMapper.unusualMajorCount(containsStuTagList, noStuTagList, trainingLevelList, studentStateList, vo, sql);
        for (UnusalTypeCountVO major : majorList) {
            Boolean bool = true;
            for (UnusalTypeCountVO count : countList) {
                if (major.getMajorId().equals(count.getMajorId())) {
                    major.setNormalCount(count.getNormalCount());
                    major.setNormalNums(count.getNormalNums());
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
            if (bool) {
                major.setNormalCount(0);
                major.setNormalNums(0);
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

    /**
     * Same two-query merge as unusualDeptCount, keyed by parkId.
     */
    @Override
    public List<UnusalTypeCountVO> unusualParkCount(UnusualRecordCountVO vo) {
        String sql = dormRoleService.getRoleSql();
        List<String> containsStuTagList = new ArrayList<>();
        List<String> noStuTagList = new ArrayList<>();
        List<String> trainingLevelList = new ArrayList<>();
        List<String> studentStateList = new ArrayList<>();
        boolean re = handelInoutRuleDate(containsStuTagList, noStuTagList, trainingLevelList, studentStateList);
        if (!re) {
            return new ArrayList<>();
        }
        log.info("===containsStuTagList=====" + JSONObject.toJSONString(containsStuTagList));
        log.info("===noStuTagList=====" + JSONObject.toJSONString(noStuTagList));
        log.info("===trainingLevelList=====" + JSONObject.toJSONString(trainingLevelList));
        log.info("===studentStateList=====" + JSONObject.toJSONString(studentStateList));
        List<UnusalTypeCountVO> parkList = baseMapper.unusualParkListCount(containsStuTagList, noStuTagList, trainingLevelList, studentStateList, vo, sql);
        List<UnusalTypeCountVO> countList = baseMapper.unusualParkCount(containsStuTagList, noStuTagList, trainingLevelList, studentStateList, vo, sql);
        for (UnusalTypeCountVO park : parkList) {
            Boolean bool = true;
            for (UnusalTypeCountVO count : countList) {
                if (park.getParkId().equals(count.getParkId())) {
                    park.setNormalCount(count.getNormalCount());
                    park.setNormalNums(count.getNormalNums());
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
            if (bool) {
                park.setNormalCount(0);
                park.setNormalNums(0);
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

    /**
     * Same two-query merge as unusualDeptCount, keyed by buildingId.
     */
    @Override
    public List<UnusalTypeCountVO> unusualBuildingCount(UnusualRecordCountVO vo) {
        String sql = dormRoleService.getRoleSql();
        List<String> containsStuTagList = new ArrayList<>();
        List<String> noStuTagList = new ArrayList<>();
        List<String> trainingLevelList = new ArrayList<>();
        List<String> studentStateList = new ArrayList<>();
        boolean re = handelInoutRuleDate(containsStuTagList, noStuTagList, trainingLevelList, studentStateList);
        if (!re) {
            return new ArrayList<>();
        }
        log.info("===containsStuTagList=====" + JSONObject.toJSONString(containsStuTagList));
        log.info("===noStuTagList=====" + JSONObject.toJSONString(noStuTagList));
        log.info("===trainingLevelList=====" + JSONObject.toJSONString(trainingLevelList));
        log.info("===studentStateList=====" + JSONObject.toJSONString(studentStateList));
        List<UnusalTypeCountVO> buildingList = baseMapper.unusualBuildingListCount(containsStuTagList, noStuTagList, trainingLevelList, studentStateList, vo, sql);
        List<UnusalTypeCountVO> countList = baseMapper.unusualBuildingCount(containsStuTagList, noStuTagList, trainingLevelList, studentStateList, vo, sql);
        for (UnusalTypeCountVO building : buildingList) {
            Boolean bool = true;
            for (UnusalTypeCountVO count : countList) {
                if (building.getBuildingId().equals(count.getBuildingId())) {
                    building.setNormalCount(count.getNormalCount());
                    building.setNormalNums(count.getNormalNums());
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
            if (bool) {
                building.setNormalCount(0);
                building.setNormalNums(0);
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

    /**
     * Unpaged rows for the day-view export. Type "0" rows get remarks and edit times from the
     * tutor and building-manager logs, "是" or "否" flags for whether each log exists, the raw query
     * day, and the last pass time as a string when one exists; rows of other types are returned as
     * the mapper gives them, without remarks or type-name labelling.
     */
    @Override
    public List<UnusualRecordDayTemplate> exportUnusualRecordDayExport(ItoryUnusualRecordVO record) {
        if (StrUtil.isNotBlank(record.getQueryKey())) {
            record.setQueryKey("%" + record.getQueryKey() + "%");
        }
        List<UnusualRecordDayTemplate> list = new ArrayList<>();
        if ("0".equals(record.getUnusualType())) {
            list = baseMapper.selectItoryRecordDayList(record);
            list.stream().forEach(vo -> {
                UnusualRecordLog tutorLog = unusualRecordLogService.queryUnusualRecordLog(vo.getId(), "tutor");
                if (tutorLog != null) {
                    vo.setTutorRemark(tutorLog.getRemark());
                    vo.setTutorEditTime(tutorLog.getCreateTime());
                    vo.setTutorEdit("是");
                }else {
                    vo.setTutorEdit("否");
                }

                UnusualRecordLog resLog = unusualRecordLogService.queryUnusualRecordLog(vo.getId(), "buliding_manager");
                if (resLog != null) {
                    vo.setResRemark(resLog.getRemark());
                    vo.setResEditTime(resLog.getCreateTime());
                    vo.setResEdit("是");
                }else {
                    vo.setResEdit("否");
                }
                vo.setUnusualDay(record.getQueryTime());
                String lastTime = baseMapper.queryLastTime(vo.getStudentNo(), record.getQueryTime());
                if (StringUtil.isNotBlank(lastTime)) {
                    vo.setUnusualTime(lastTime);
                }
            });

        } else {
            list = baseMapper.selectItoryUnusualRecordDayList(record);
        }
        return list;
    }

    /**
     * Splits the inclusive day range into chunks of at most ten days, each returned as
     * "first,last". For 23 days the result covers days 1 to 10, 11 to 20 and 21 to 23; a single
     * day yields "d,d" because that day both opens and closes the chunk. i counts days within a
     * chunk and resets after each chunk closes, while j counts days overall so the last partial
     * chunk is closed.
     */
    @Override
    public List<String> queryDayTime(UnusualRecordCountVO vo) {
        List<String> list = new ArrayList<>();
        List<Date> strList = dateSplit(vo.getStartTime(), vo.getEndTime());
        int i = 1;
        int j = 1;
        String time = "";
        for (Date date : strList) {
            if (i == 1) {
                time = DateUtil.format(date, "yyyy-MM-dd");
            }
            if (i == 10 || j == strList.size()) {
                time += "," + DateUtil.format(date, "yyyy-MM-dd");
                i = 0;
                list.add(time);
                time = "";
            }
            i++;
            j++;
        }

        return list;
    }

    /**
     * One mapper query covers the whole range; its rows are then reordered by day, and rows whose
     * time string matches no day in the range are dropped. Rows keep mapper order within a day.
     */
    @Override
    public List<UnusalTypeCountVO> queryDayCount(UnusualRecordCountVO vo) {
        String sql = dormRoleService.getRoleSql();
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
     * Picks the report day from the configured start time: today when today's instance of that
     * time has already passed, yesterday otherwise. With a start of 08:00:00, a 09:00 call returns
     * today and a 07:00 call yesterday. A blank configuration returns an empty string; a value
     * that fails to parse leaves sd null and the comparison then throws.
     */
    @Override
    public String queryDayReportTime() {
        String today = cn.hutool.core.date.DateUtil.today();
        String start = baseMapper.queryDayReportTime();
        if (StringUtil.isNotBlank(start)) {
            String time = today + " " + start;
            Date sd = null;
            try {
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                sd = df.parse(time);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if (sd.before(new DateTime())) {
                return cn.hutool.core.date.DateUtil.today();
            } else {
                return cn.hutool.core.date.DateUtil.format(cn.hutool.core.date.DateUtil.yesterday(), "yyyy-MM-dd");
            }
        }
        return "";
    }

    @Override
    public ItoryUnusualRecord getRecord(Long userId, String day) {
        return baseMapper.getRecord(userId, day);
    }

    /**
     * Rebuilds records for every day in the inclusive range. For each day the day's configs are
     * loaded once, and collectUnRecord runs before collectNeverBack; both upsert the same daily
     * row, so a student found by both ends up with the latter's type. Returns true regardless of
     * what was written.
     */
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
     * Like countUnRecord for one day, but with no end-of-day time gate, always using
     * queryDormStuList, and without stamping the configs.
     */
    private void collectUnRecord(String today, List<ItoryConfigVO> conList) {
        log.info("未刷卡数据统计开始-------------start");
        for (ItoryConfigVO config : conList) {
            String startTime = today + " " + "00:00:00";
            String endTime = today + " " + "23:59:59";
            List<String> trainingLevelList = Func.toStrList(config.getTrainingLevel());
            List<Long> stuList = baseMapper.queryDormStuList(trainingLevelList, startTime, endTime);
            stuList.stream().forEach(stuId -> {
                ItoryUnusualRecord un = baseMapper.queryUnusualRecord(stuId, today);
                if (un == null) {
                    un = new ItoryUnusualRecord();
                }
                un.setUnusualDay(cn.hutool.core.date.DateUtil.parse(today, "yyyy-MM-dd"));
                un.setStudentId(stuId);
                un.setUnusualType("4");
                un.setUnusualTime(dormPassRecordService.queryLastTime(stuId));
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
        }
        log.info("未刷卡数据统计结束-------------end----");
    }

    /**
     * Rebuilds late-in, never-back and late-out records for one day. Each config's clock times are
     * anchored on that day, and a time earlier on the clock than the late-in start moves to the
     * next day; late-in from 22:00 to 01:00 ends at 01:00 the next day. Students from
     * queryUnStuList are then written with type "1" for '进' passes in the late-in window, "2" for
     * '出' passes in the never-back window and "3" for '出' passes in the late-out window, in that
     * order, so a later list overwrites an earlier type.
     */
    public void collectNeverBack(String today, List<ItoryConfigVO> conList) {
        String bbDay = getSpecifiedDayBefore(today);
        String yesDay = getYesDayBefore(today);

        log.info("夜不归宿 晚出 晚归-------------start");
        for (ItoryConfigVO config : conList) {
            List<String> trainingLevelList = Func.toStrList(config.getTrainingLevel());

            String lateInStart = today + " " + config.getLateInStart();
            String lateInEnd = today + " " + config.getLateInEnd();
            // By default the never-back window runs from the previous day's never-back time to
            // this day's, a full 24 hours.
            String neverStart = yesDay + " " + config.getNeverBack();
            String neverBack = today + " " + config.getNeverBack();

            String lateOutStart = today + " " + config.getLateOutStart();
            String lateOutEnd = today + " " + config.getLateOutEnd();

            Date lateInStartDate = DateUtil.parse(config.getLateInStart(), "HH:mm:ss");
            Date lateInEndDate = DateUtil.parse(config.getLateInEnd(), "HH:mm:ss");
            // 时间早于晚归开始时间，说明落在第二天凌晨
            if (cn.hutool.core.date.DateUtil.compare(lateInStartDate, lateInEndDate) > 0) {
                // When late-in crosses midnight the window start moves to this day; with
                // never-back 01:30 and late-in from 22:00, it runs from 01:30 this day to 01:30
                // the next, since 01:30 is also earlier than 22:00.
                neverStart = today + " " + config.getNeverBack();
                lateInEnd = bbDay + " " + config.getLateInEnd();
            }

            Date neverBackDate = DateUtil.parse(config.getNeverBack(), "HH:mm:ss");
            if (cn.hutool.core.date.DateUtil.compare(lateInStartDate, neverBackDate) > 0) {
                neverBack = bbDay + " " + config.getNeverBack();
            }

            Date lateOutStartDate = DateUtil.parse(config.getLateOutStart(), "HH:mm:ss");
            if (cn.hutool.core.date.DateUtil.compare(lateInStartDate, lateOutStartDate) > 0) {
                lateOutStart = bbDay + " " + config.getLateOutStart();
            }

            Date lateOutEndDate = DateUtil.parse(config.getLateOutEnd(), "HH:mm:ss");
            if (cn.hutool.core.date.DateUtil.compare(lateInStartDate, lateOutEndDate) > 0) {
                lateOutEnd = bbDay + " " + config.getLateOutEnd();
            }

            List<StudentUnusualRecordVo> lateInList = baseMapper.queryUnStuList(lateInStart, lateInEnd, trainingLevelList, "进");

            lateInList.stream().forEach(vo -> {
                ItoryUnusualRecord un = baseMapper.queryUnusualRecord(vo.getStudentId(), today);
                if (un == null) {
                    un = new ItoryUnusualRecord();
                }
                un.setUnusualDay(cn.hutool.core.date.DateUtil.parse(today, "yyyy-MM-dd"));
                un.setStudentId(vo.getStudentId());
                un.setUnusualType("1");
                // Visit times arrive as strings in yyyy-MM-dd HH:mm:ss form.
                un.setUnusualTime(DateUtil.parse(vo.getVisitTime(), "yyyy-MM-dd HH:mm:ss"));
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
            List<StudentUnusualRecordVo> neverBackList = baseMapper.queryUnStuList(neverStart, neverBack, trainingLevelList, "出");

            neverBackList.stream().forEach(vo -> {
                ItoryUnusualRecord un = baseMapper.queryUnusualRecord(vo.getStudentId(), today);
                if (un == null) {
                    un = new ItoryUnusualRecord();
                }
                un.setUnusualDay(cn.hutool.core.date.DateUtil.parse(today, "yyyy-MM-dd"));
                un.setStudentId(vo.getStudentId());
                un.setUnusualType("2");
                un.setUnusualTime(DateUtil.parse(vo.getVisitTime(), "yyyy-MM-dd HH:mm:ss"));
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

            List<StudentUnusualRecordVo> lateOutList = baseMapper.queryUnStuList(lateOutStart, lateOutEnd, trainingLevelList, "出");

            lateOutList.stream().forEach(vo -> {
                ItoryUnusualRecord un = baseMapper.queryUnusualRecord(vo.getStudentId(), today);
                if (un == null) {
                    un = new ItoryUnusualRecord();
                }
                un.setUnusualDay(cn.hutool.core.date.DateUtil.parse(today, "yyyy-MM-dd"));
                un.setStudentId(vo.getStudentId());
                un.setUnusualType("3");
                un.setUnusualTime(DateUtil.parse(vo.getVisitTime(), "yyyy-MM-dd HH:mm:ss"));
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

        }

        log.info("夜不归宿 晚出 晚归 统计结束-------------end----");
    }

    /**
     * 返回指定日期后一天的日期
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
        int day = c.get(Calendar.DATE);
        // Calendar is lenient by default, so adding one to the last day of a month rolls into the
        // first of the next; a parse failure above leaves date null and setTime then throws.
        c.set(Calendar.DATE, day + 1);
        String dayBefore = new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
        return dayBefore;
    }

    /**
     * 返回指定日期前一天的日期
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
        int day = c.get(Calendar.DATE);
        // Subtracting one from the first day of a month rolls back to the last day of the previous
        // month, through the same lenient Calendar.
        c.set(Calendar.DATE, day - 1);
        String dayBefore = new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
        return dayBefore;
    }

    /**
     * Returns every day from start to end inclusive, in ascending order. The day count is the
     * millisecond gap divided by 86400000, and the list is built backwards from the end date, each
     * entry one day before the previous, then reversed; start and end three days apart give four
     * dates. If end precedes start the count is negative and only the end date is returned.
     */
    private List<Date> dateSplit(String startTime, String endTime){
        Date startDate = cn.hutool.core.date.DateUtil.parse(startTime, "yyyy-MM-dd");
        Date endDate = cn.hutool.core.date.DateUtil.parse(endTime, "yyyy-MM-dd");

        Long spi = endDate.getTime() - startDate.getTime();
        Long step = (spi / (24 * 60 * 60 * 1000));//相隔天数

        List<Date> dateList = new ArrayList<>();
        dateList.add(endDate);
        for (int i = 1; i <= step; i++) {
            dateList.add(new Date(dateList.get(i - 1).getTime() - (24 * 60 * 60 * 1000)));//比上一天少一天
        }
        Collections.reverse(dateList);
        return dateList;
    }

    /**
     * Imports new external pass records. The stored DORM_STU_EXIT_RECORD_MAXID is sent to the
     * remote existRecordMaxId model, and each returned row whose area code resolves to a student
     * through queryStudentByAreaId becomes a DormPassRecord with record type "2". IOTYPE "0"
     * becomes '进', "1" becomes '出', anything else an empty flag. After the loop the cursor is
     * saved as the ID of the last row that carried one, in returned order; an empty reply saves
     * nothing.
     */
    @Override
    public void convert() {
        Map<String, String> paramsMap = new HashMap<>();
        String maxId = baseMapper.queryParamByKey("DORM_STU_EXIT_RECORD_MAXID");
        paramsMap.put("maxId", maxId);
        List<Map<String, Object>> list = (List<Map<String, Object>>) commonModelClient.getModelJson("existRecordMaxId", paramsMap).getData();
        if (list != null && list.size() > 0) {
            for (Map<String, Object> map : list) {
                String serialNo = "";
                String ioFlag = "";
                String areaId = "";
                String reqTime = "";
                String termName = "";
                String termcCode = "";
                if (map.get("ID") != null && !"".equals(map.get("ID"))) {
                    maxId = map.get("ID").toString();
                }
                if (map.get("OUTID") != null && !"".equals(map.get("OUTID"))) {
                    serialNo = map.get("OUTID").toString();
                }
                if (map.get("OPERTIME") != null && !"".equals(map.get("OPERTIME"))) {
                    reqTime = map.get("OPERTIME").toString();
                }
                if (map.get("AREACODE") != null && !"".equals(map.get("AREACODE"))) {
                    areaId = map.get("AREACODE").toString();
                }
                if (map.get("POSCODE") != null && !"".equals(map.get("POSCODE"))) {
                    termcCode = map.get("POSCODE").toString();
                }
                if (map.get("TERMNAME") != null && !"".equals(map.get("TERMNAME"))) {
                    termName = map.get("TERMNAME").toString();
                }
                if (map.get("IOTYPE") != null && !"".equals(map.get("IOTYPE"))) {
                    String iotype = map.get("IOTYPE").toString();
                    if ("0".equals(iotype)) {
                        ioFlag = "进";
                    } else if ("1".equals(iotype)) {
                        ioFlag = "出";
                    }
                }

                // A blank area code keeps this empty bed, whose null student id makes the row be
                // skipped without stopping the loop; a null lookup result is skipped the same way.
                Studentbed bed = new Studentbed();
                if(StringUtil.isNotBlank(areaId)){
                    bed = baseMapper.queryStudentByAreaId(serialNo, areaId);
                }

                if (bed != null && bed.getStudentId() != null) {
                    DormPassRecord entity = new DormPassRecord();
                    // recId is derived from the current time through getMillis.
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

            baseMapper.saveParamByKey("DORM_STU_EXIT_RECORD_MAXID", maxId);

        }


    }

    /**
     * Re-evaluates today's record from one pass record. An entry (flag "0") between the record's
     * calTime and the late-in start sets type "0"; one inside the late-in window sets "1", except
     * that an existing row with a null type or type "0" keeps its type. A swipe exactly at the
     * late-in start falls in the first test, which runs first and includes its end. The row is
     * saved in every case with this swipe's time, so a swipe outside both windows still updates
     * the time, and a new row then has no type.
     */
    @Override
    public void countStuRecord(Long recordId) {
        log.info("recordId-------------------" + recordId);
        String today = cn.hutool.core.date.DateUtil.today();
        DormPassRecordVO record = dormPassRecordService.queryStuRecord(recordId);
        log.info("record-------------------" + record);
        if (record != null) {
            Date lateInStart = record.getLateInStart();
            Date lateInEnd = record.getLateInEnd();
            Date startTime = record.getCalTime();
            Date reqTime = record.getReqTime();
            ItoryUnusualRecord un = baseMapper.queryUnusualRecord(record.getStudentId(), today);
            if (un == null) {
                un = new ItoryUnusualRecord();
            }
            un.setUnusualDay(cn.hutool.core.date.DateUtil.parse(today, "yyyy-MM-dd"));
            un.setStudentId(record.getStudentId());
            un.setUnusualTime(record.getReqTime());
            if (cn.hutool.core.date.DateUtil.isIn(reqTime, startTime, lateInStart) && "0".equals(record.getIoFlag())) {
                un.setUnusualType("0");
                un.setAuthCoreRecordId(record.getId());
            } else if (cn.hutool.core.date.DateUtil.isIn(reqTime, lateInStart, lateInEnd) && "0".equals(record.getIoFlag())) {
                if(un.getId() != null){
                    if(un.getUnusualType() != null && !un.getUnusualType().equals("0")){
                        un.setUnusualType("1");
                        un.setAuthCoreRecordId(record.getId());
                    }
                }else {
                    un.setUnusualType("1");
                    un.setAuthCoreRecordId(record.getId());
                }
            }
            if (un.getId() != null) {
                un.setUpdateUser(SecureUtil.getUserId());
                un.setUpdateTime(new Date());
                baseMapper.updateById(un);
            } else {
                un.setCreateUser(SecureUtil.getUserId());
                un.setCreateTime(new Date());
                baseMapper.insert(un);
            }
        }

    }

    /**
     * Summarises records from queryRecList by type. Every key of the unusual_record_type
     * dictionary starts as a plain 0, and each type that has records is replaced by an object with
     * "count" and the list of its days as yyyy-MM-dd, so consumers see two value shapes. A record
     * with a null type makes groupingBy throw NullPointerException.
     */
    @Override
    public JSONObject dealSummary(String customerCode, ItoryUnusualRecordVO vo) {
        List<ItoryUnusualRecord> list = baseMapper.queryRecList(vo);
        Map<String,List<ItoryUnusualRecord>> map = list.stream().collect(Collectors.groupingBy(t->t.getUnusualType()));
        JSONObject jsonObject = new JSONObject();
        List<DictBiz> dlist = DictBizCache.getList("unusual_record_type");
        for(DictBiz dd:dlist){
            jsonObject.put(dd.getDictKey(),0);
        }
        for(Map.Entry<String,List<ItoryUnusualRecord>> entry:map.entrySet()){
            List<ItoryUnusualRecord> itemlist = entry.getValue();
            Integer count = 0;
            List<String> tarlist = new ArrayList<>();
            if(itemlist != null && !itemlist.isEmpty()){
                count = itemlist.size();
                for(ItoryUnusualRecord entity : itemlist){
                    tarlist.add(DateUtil.format(entity.getUnusualDay(),"yyyy-MM-dd"));
                }
            }
            JSONObject jo = new JSONObject();
            jo.put("count",count);
            jo.put("list",tarlist);
            jsonObject.put(entry.getKey(),jo);
        }
        return jsonObject;
    }

    /**
     * Builds one row of per-type counts for the students getUdcUserListByDeptId returns. Every
     * itory_unusual_type key starts at 0, records for the queryTime day are counted per type, and
     * "-1" holds the total: 3 records of one type and 2 of another give 3, 2 and a "-1" of 5. With
     * no students the zeroed row returns at once, and "-1" appears only when at least one record
     * matched.
     */
    @Override
    public JSONObject getSumInfo(Long code, String name,JSONObject inparam) {
        JSONObject JO = new JSONObject();
        JO.put("buildingName", name);
        JO.put("id", code);
        List<DictBiz> list = DictBizCache.getList("itory_unusual_type");
        for (DictBiz udcDict : list) {
            JO.put(udcDict.getDictKey(), 0);
        }

        LambdaQueryWrapper<ItoryUnusualRecord> wrapper = new LambdaQueryWrapper<>();
        wrapper.eq(ItoryUnusualRecord::getUnusualDay,inparam.getString("queryTime"));
        List<DormStudent> userlist = baseMapper.getUdcUserListByDeptId(code);

        if(userlist == null || userlist.isEmpty()){
            return JO;
        }
        wrapper.in(ItoryUnusualRecord::getStudentId,userlist.stream().map(person->person.getId()).collect(Collectors.toList()));
        List<ItoryUnusualRecord> result = this.list(wrapper);

        if(result != null && !result.isEmpty()){
            Map<String,List<ItoryUnusualRecord>> map = result.stream().collect(Collectors.groupingBy(t->t.getUnusualType()));
            int sumsinfos = 0;
            for(Map.Entry<String,List<ItoryUnusualRecord>> entry : map.entrySet()){
                List<ItoryUnusualRecord> tt = entry.getValue();
                int sum = 0;
                if(tt != null && !tt.isEmpty()){
                    sum = tt.size();
                }
                JO.put(entry.getKey(),sum);
                sumsinfos += sum;
            }
            JO.put("-1",sumsinfos);
        }
        return JO;
    }

    /**
     * Same as getSumInfo, with the students taken from getUdcUserListByResId.
     */
    @Override
    public JSONObject gutAreaSumInfo(Long code, String name,JSONObject inparam) {
        JSONObject JO = new JSONObject();
        JO.put("buildingName", name);
        JO.put("id", code);
        List<DictBiz> list = DictBizCache.getList("itory_unusual_type");
        for (DictBiz udcDict : list) {
            JO.put(udcDict.getDictKey(), 0);
        }

        LambdaQueryWrapper<ItoryUnusualRecord> wrapper = new LambdaQueryWrapper<>();
        wrapper.eq(ItoryUnusualRecord::getUnusualDay,inparam.getString("queryTime"));
        List<DormStudent> userlist = baseMapper.getUdcUserListByResId(code);

        if(userlist == null || userlist.isEmpty()){
            return JO;
        }
        wrapper.in(ItoryUnusualRecord::getStudentId,userlist.stream().map(person->person.getId()).collect(Collectors.toList()));
        List<ItoryUnusualRecord> result = this.list(wrapper);

        if(result != null && !result.isEmpty()){
            Map<String,List<ItoryUnusualRecord>> map = result.stream().collect(Collectors.groupingBy(t->t.getUnusualType()));
            int sumsinfos = 0;
            for(Map.Entry<String,List<ItoryUnusualRecord>> entry : map.entrySet()){
                List<ItoryUnusualRecord> tt = entry.getValue();
                Integer sum = 0;
                if(tt != null && !tt.isEmpty()){
                    sum = tt.size();
                }
                JO.put(entry.getKey(),sum);
                sumsinfos += sum;
            }
            JO.put("-1",sumsinfos);
        }
        return JO;
    }

    @Override
    public List<ItoryUnusualRecordVO> queryUnRecorList(String orgId, String areaId, String queryKey, String unusualType, String sex, String queryTime) {
        return baseMapper.queryUnRecorList(orgId,areaId,queryKey,unusualType,sex,queryTime);
    }

    /**
     * Returns one photo field of the student's photo row, chosen by a two-digit code from "01" to
     * "06"; a null id, blank code, missing row or unknown code gives an empty string.
     */
    @Override
    public String getStudentPhotoByType(Long studentId, String photoType) {
        if (studentId == null) {
            return "";
        }
        if (StrUtil.isBlank(photoType)) {
            return "";
        }
        StudentPhoto one = baseMapper.getStudentPhoto(studentId);
        String photo = "";
        if (one != null) {
            switch (photoType) {
                case "01":
                    // 考试照片
                    photo = one.getExamsPhoto();
                    break;
                case "02":
                    // 刷脸采集照片
                    photo = one.getFacePhoto();
                    break;
                case "03":
                    // 学生证照片
                    photo = one.getStudentPhoto();
                    break;
                case "04":
                    // 个人照片
                    photo = one.getPersonalPicture();
                    break;
                case "05":
                    // 毕业照照片
                    photo = one.getGraduationPicture();
                    break;
                case "06":
                    // 其他照片
                    photo = one.getOtherPhoto();
                    break;
                default:
                    break;
            }
        }
        return photo;
    }

    /**
     * Pages students under the rule filters from handelInoutRuleDate. The role SQL is attached to
     * the VO only when non-blank, and the query key is wrapped in % for a contains-match. When no
     * rule applies today the page is returned with an empty record list and no student query runs.
     */
    @Override
    public IPage<ItoryUnusualRecordVO> pageStus(IPage<ItoryUnusualRecordVO> page, ItoryUnusualRecordVO itoryUnusualRecord) {

        String sql = dormRoleService.getRoleSql();
        if (StrUtil.isNotBlank(sql)) {
            itoryUnusualRecord.setSql(sql);
        }
        if (StrUtil.isNotBlank(itoryUnusualRecord.getQueryKey())) {
            itoryUnusualRecord.setQueryKey("%" + itoryUnusualRecord.getQueryKey() + "%");
        }
        List<String> containsStuTagList = new ArrayList<>();
        List<String> noStuTagList = new ArrayList<>();
        List<String> trainingLevelList = new ArrayList<>();
        List<String> studentStateList = new ArrayList<>();
        boolean re = handelInoutRuleDate(containsStuTagList, noStuTagList, trainingLevelList, studentStateList);
        if (!re) {
            return page.setRecords(new ArrayList<>());
        }
        log.info("===containsStuTagList=====" + JSONObject.toJSONString(containsStuTagList));
        log.info("===noStuTagList=====" + JSONObject.toJSONString(noStuTagList));
        log.info("===trainingLevelList=====" + JSONObject.toJSONString(trainingLevelList));
        log.info("===studentStateList=====" + JSONObject.toJSONString(studentStateList));

        List<ItoryUnusualRecordVO> list = baseMapper.pageStus(containsStuTagList, noStuTagList, trainingLevelList, studentStateList, page, itoryUnusualRecord);
        return page.setRecords(list);
    }



    /**
     * Same preparation as pageStus, followed by the alarm-level student query.
     */
    @Override
    public IPage<ItoryStuAlarmLevelVO> pageAlarmStus(IPage<ItoryStuAlarmLevelVO> page, ItoryUnusualRecordVO itoryUnusualRecord) {

        String sql = dormRoleService.getRoleSql();
        if (StrUtil.isNotBlank(sql)) {
            itoryUnusualRecord.setSql(sql);
        }
        if (StrUtil.isNotBlank(itoryUnusualRecord.getQueryKey())) {
            itoryUnusualRecord.setQueryKey("%" + itoryUnusualRecord.getQueryKey() + "%");
        }
        List<String> containsStuTagList = new ArrayList<>();
        List<String> noStuTagList = new ArrayList<>();
        List<String> trainingLevelList = new ArrayList<>();
        List<String> studentStateList = new ArrayList<>();
        boolean re = handelInoutRuleDate(containsStuTagList, noStuTagList, trainingLevelList, studentStateList);
        if (!re) {
            return page.setRecords(new ArrayList<>());
        }
        log.info("===containsStuTagList=====" + JSONObject.toJSONString(containsStuTagList));
        log.info("===noStuTagList=====" + JSONObject.toJSONString(noStuTagList));
        log.info("===trainingLevelList=====" + JSONObject.toJSONString(trainingLevelList));
        log.info("===studentStateList=====" + JSONObject.toJSONString(studentStateList));


        List<ItoryStuAlarmLevelVO> list = baseMapper.pageAlarmStus(containsStuTagList, noStuTagList, trainingLevelList, studentStateList, page, itoryUnusualRecord);
        return page.setRecords(list);
    }

    @Override
    public List<ItoryUnusualRecord> queryUnusualRecordByLeaveInfo(MStuLeaveInfoVO mStuLeaveInfoVO) {
        return baseMapper.queryUnusualRecordByLeaveInfo(mStuLeaveInfoVO);
    }

    @Override
    public R getUnusualTitle() {
        return R.data(baseMapper.getUnusualTitle());
    }


}
