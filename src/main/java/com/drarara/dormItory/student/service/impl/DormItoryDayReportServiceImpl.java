/*
 * Builds daily dormitory attendance reports at several levels: building, unit, floor, room and
 * bed, and also department, class and a paged student list. Each public method first gets a role
 * data-scope SQL fragment from dormRoleService. It uses the fragment for the roleId in the query
 * when one is given, and otherwise the fragment from getRoleSql(). That fragment is passed to the
 * mapper queries. The methods then fill each row's child lists and count time, setting ids on the
 * shared query object as they go. Department, class-by-department and student-list queries first
 * gather today's attendance-rule filters through handelInoutRuleDate, and they return empty
 * results when no rule applies.
 */
package com.drarara.dormItory.student.service.impl;

import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.core.toolkit.support.SFunction;
import com.drarara.basedata.cache.BaseCache;
import com.drarara.dormInOut.service.IDormHolidayService;
import com.drarara.dormInOut.service.IInoutRuleService;
import com.drarara.dormInOut.vo.DormHolidayVO;
import com.drarara.dormInOut.vo.InoutRuleVO;
import com.drarara.dormItory.student.entity.UnusualRecordLog;
import com.drarara.dormItory.student.mapper.DormItoryDayReportMapper;
import com.drarara.dormItory.student.service.IDormItoryDayReportService;
import com.drarara.dormItory.student.service.IUnusualRecordLogService;
import com.drarara.dormItory.student.vo.RotaBedVO;
import com.drarara.dormItory.student.vo.RotaBuildingVO;
import com.drarara.dormItory.student.vo.RotaCampusVO;
import com.drarara.dormItory.student.vo.RotaClassVO;
import com.drarara.dormItory.student.vo.RotaDeptVO;
import com.drarara.dormItory.student.vo.RotaFloorVO;
import com.drarara.dormItory.student.vo.RotaQueryVO;
import com.drarara.dormItory.student.vo.RotaRoomVO;
import com.drarara.dormStay.service.IDormRoleService;
import com.drarara.dormStay.service.IPersonTagService;
import com.drarara.dormStay.service.IStudentTagService;
import com.drarara.dormStay.service.IStudentbedService;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springblade.core.mp.basic.BasicServiceImpl;
import org.springblade.core.tool.utils.Func;
import org.springblade.core.tool.utils.StringUtil;
import org.springblade.system.cache.SysCache;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 *  服务实现类
 */
@Service
public class DormItoryDayReportServiceImpl extends BasicServiceImpl<DormItoryDayReportMapper, RotaCampusVO> implements IDormItoryDayReportService {

    private static final Logger log = LoggerFactory.getLogger(DormItoryDayReportServiceImpl.class);
    @Autowired
    private IStudentbedService studentbedService;
    @Autowired
    private IDormRoleService dormRoleService;
	/**
	 * Used to look up confirmation log rows for beds whose unusual type is "4" when the
	 * confirmation parameter is "1".
	 */
	@Autowired
	private IUnusualRecordLogService unusualRecordLogService;
    @Autowired
    private IPersonTagService personTagService;
    @Autowired
    private IStudentTagService studentTagService;

    /**
     * Supplies the attendance rules whose date range covers today; handelInoutRuleDate turns them
     * into tag, training-level and student-state filters.
     */
    @Autowired
    private IInoutRuleService inoutRuleService;

    /**
     * Consulted only by checkInoutDay, when a rule's day list contains "99".
     */
    @Autowired
    IDormHolidayService holidayService;

    /**
     * Returns the buildings visible to the role, each with a count time from queryCountTime. The
     * caller's query object is changed: afterwards its buildingId holds the id of the last
     * building in the list.
     */
    @Override
    public List<RotaBuildingVO> queryBuildingList(RotaQueryVO query)
    {
        String sql =  "";
        // A null roleId falls back to the fragment from getRoleSql(); otherwise the fragment is
        // built from the given role id.
        if(query.getRoleId() == null)
        {
            sql = dormRoleService.getRoleSql();
        }else {
            sql = dormRoleService.getRoleByRoleId(query.getRoleId());
        }
        List<RotaBuildingVO> list = baseMapper.queryBuildingList(query,sql);
        // The same query object is reused for every row, so setBuildingId must run before
        // queryCountTime or the count would use the previous building's id. The count call passes
        // null instead of the role fragment.
        list.stream().forEach(vo -> {
            query.setBuildingId(vo.getBuildingId());
            vo.setCountTime(baseMapper.queryCountTime(query,null));
        });
        return list;
    }

    /**
     * Unlike the list methods, this always uses getRoleSql() and ignores query.getRoleId(). It
     * returns null when no unit matches; otherwise the unit id is copied into the query before the
     * count and floor lookups.
     */
    @Override
    public RotaBuildingVO queryBuildingUnitDetail(RotaQueryVO query) {
        String sql =  dormRoleService.getRoleSql();
        RotaBuildingVO vo = baseMapper.queryBuildingUnit(query,sql);
        if(vo != null)
        {
            query.setUnitId(vo.getUnitId());
            vo.setCountTime(baseMapper.queryCountTime(query,null));
            List<RotaFloorVO> floorList = baseMapper.queryUnitFloorDetailList(query,sql);
            vo.setFloorList(floorList);
        }
        return vo;
    }

    /**
     * Same flow as the unit detail, but keyed by building: the building found sets
     * query.buildingId, which drives both the count time and the floor detail list. It returns
     * null when the mapper finds no building.
     */
    @Override
    public RotaBuildingVO queryBuildingDetail(RotaQueryVO query) {
        String sql =  dormRoleService.getRoleSql();
        RotaBuildingVO vo = baseMapper.queryBuilding(query,sql);
        if(vo != null)
        {
            query.setBuildingId(vo.getBuildingId());
            vo.setCountTime(baseMapper.queryCountTime(query,null));
            List<RotaFloorVO> floorList = baseMapper.queryBuidlingFloorDetailList(query,sql);
            vo.setFloorList(floorList);
        }
        return vo;
    }
    /**
     * Lists the rooms on a floor and attaches each room's beds through queryRoomsBedDetail, using
     * the same role fragment for both levels.
     */
    @Override
    public List<RotaRoomVO> queryFloorRoomsDetail(RotaQueryVO query) {
        String sql =  "";
        if(query.getRoleId() == null)
        {
            sql = dormRoleService.getRoleSql();
        }else {
            sql = dormRoleService.getRoleByRoleId(query.getRoleId());
        }
        List<RotaRoomVO> list = baseMapper.queryFloorRoomsDetail(query,sql);
        // sql is reassigned in the if/else above, so the lambda needs this effectively final copy.
        String finalSql = sql;
        list.stream().forEach(vo -> {
            // queryRoomsBedDetail reads the room id from the query, so it must be set for each
            // room before the bed lookup.
            query.setRoomId(vo.getRoomId());
            vo.setBedList(queryRoomsBedDetail(query, finalSql));
        });
        return list;
    }
    /**
     * Loads bed rows and sets their display names. The confirmation parameter is read once per
     * call, and each bed of type "4" costs one extra log query when that parameter is "1".
     */
    @Override
    public List<RotaBedVO> queryRoomsBedDetail(RotaQueryVO query,String sql)
    {
      String isConfirm = SysCache.getParamByKey("dorm_no_record_confirm");  //未刷卡考勤是否需要辅导员二次确认
        List<RotaBedVO> bedList = baseMapper.queryBedDetail(query,sql);
        bedList.stream().forEach(vo -> {
			// Only when confirmation is required ("1") and the bed is a type "4" record is the log
			// table checked. With no log row, the bed shows as pending confirmation; with one, it
			// gets the normal dictionary name. Every other bed gets the dictionary name directly.
			if("1".equals(isConfirm) && "4".equals(vo.getUnusualType())) //未刷卡异常
			 {
			 	//查询 unusual_record_log 表，没有记录时显示待确认
				List<UnusualRecordLog> logList = unusualRecordLogService.list(Wrappers.<UnusualRecordLog>lambdaQuery().eq(UnusualRecordLog::getUnusualRecordId, vo.getId()));
				if(logList == null || logList.size()==0)
				{
					vo.setUnusualTypeName("未刷卡待确认");

				}else
				{
					vo.setUnusualTypeName(BaseCache.getDictSysAndBiz("unusual_record_type", vo.getUnusualType())); //字典

				}

			 }else {
				vo.setUnusualTypeName(BaseCache.getDictSysAndBiz("unusual_record_type",vo.getUnusualType()));//字典
			 }   

            // Beds with a blank alarm level keep no alarm level name; only non-blank codes are
            // looked up in the dictionary.
            if(StringUtil.isNotBlank(vo.getAlarmLevel()))
            {
                vo.setAlarmLevelName(BaseCache.getDictSysAndBiz("itory_alarm_level", vo.getAlarmLevel())); //字典
            }
        });
        return bedList;
    }

    /**
     * Returns departments matching today's rule filters and the role fragment, each with its own
     * count time.
     */
    @Override
    public List<RotaDeptVO> queryDeptList(RotaQueryVO query) {
        String sql =  "";
        if(query.getRoleId() == null)
        {
            sql = dormRoleService.getRoleSql();
        }else {
            sql = dormRoleService.getRoleByRoleId(query.getRoleId());
        }
        List<String> containsStuTagList = new ArrayList<>(); //包含这些标签
        List<String> noStuTagList = new ArrayList<>(); //不包含这些标签
        List<String> trainingLevelList = new ArrayList<>(); //培养层次
        List<String> studentStateList = new ArrayList<>(); //学籍状态

       // The four empty lists are filled in place by handelInoutRuleDate. A false result means no
       // rule or no training level applies today, so the method returns an empty list without
       // querying departments.
       boolean re = handelInoutRuleDate(containsStuTagList,noStuTagList,trainingLevelList,studentStateList);
        if(!re)
        {
            return new ArrayList<>();
        }
        log.info("===query====="+JSONObject.toJSONString(query));
        log.info("===containsStuTagList====="+JSONObject.toJSONString(containsStuTagList));
        log.info("===noStuTagList====="+JSONObject.toJSONString(noStuTagList));
        log.info("===trainingLevelList====="+JSONObject.toJSONString(trainingLevelList));
        log.info("===studentStateList====="+JSONObject.toJSONString(studentStateList));
        List<RotaDeptVO> list = baseMapper.queryDeptList(query,containsStuTagList,noStuTagList,trainingLevelList,studentStateList,sql);
        list.stream().forEach(vo -> {
            // As with buildings, the shared query's deptId is overwritten per row before its count
            // time is fetched.
            query.setDeptId(vo.getDeptId());
            vo.setCountTime(baseMapper.queryCountTime(query,null));
        });
        return list;
    }

    /**
     * Returns one department with its classes. When no rule applies today it returns an empty
     * RotaDeptVO; when rules apply but the mapper finds no department, it returns null.
     */
    @Override
    public RotaDeptVO queryClassByDept(RotaQueryVO query) {
        String sql =  "";
        if(query.getRoleId() == null)
        {
            sql = dormRoleService.getRoleSql();
        }else {
            sql = dormRoleService.getRoleByRoleId(query.getRoleId());
        }
        List<String> containsStuTagList = new ArrayList<>(); //包含这些标签
        List<String> noStuTagList = new ArrayList<>(); //不包含这些标签
        List<String> trainingLevelList = new ArrayList<>(); //培养层次
        List<String> studentStateList = new ArrayList<>(); //学籍状态
        boolean re = handelInoutRuleDate(containsStuTagList,noStuTagList,trainingLevelList,studentStateList);
        if(!re)
        {
            return new RotaDeptVO();
        }
        log.info("===query====="+JSONObject.toJSONString(query));
        log.info("===containsStuTagList====="+JSONObject.toJSONString(containsStuTagList));
        log.info("===noStuTagList====="+JSONObject.toJSONString(noStuTagList));
        log.info("===trainingLevelList====="+JSONObject.toJSONString(trainingLevelList));
        log.info("===studentStateList====="+JSONObject.toJSONString(studentStateList));
        RotaDeptVO deptVO = baseMapper.queryDeptOne(query,containsStuTagList,noStuTagList,trainingLevelList,studentStateList,sql);
        if(deptVO != null)
        {
            query.setDeptId(deptVO.getDeptId());
            deptVO.setCountTime(baseMapper.queryCountTime(query,null));
            // The same rule filter lists and role fragment are reused for the class list, so
            // classes are filtered the same way as the department.
            deptVO.setClassList(baseMapper.queryClassDetailList(query,containsStuTagList,noStuTagList,trainingLevelList,studentStateList,sql));
        }
        return deptVO;
    }

    /**
     * Paged variant of the class detail. It builds the floor, room and bed tree starting from a
     * new RotaClassVO instead of loading the class row.
     */
    @Override
    public RotaClassVO queryClassDetailNew(RotaQueryVO query) {
        String sql =  dormRoleService.getRoleSql();
        RotaClassVO vo = new RotaClassVO();
        String isConfirm = SysCache.getParamByKey("dorm_no_record_confirm");  //未刷卡考勤是否需要辅导员二次确认
        // The row window comes from the 1-based page number: for current 2 and size 10, start is
        // 10 and end is 20. A null current or size would throw a NullPointerException when the
        // Integer is unboxed.
        Integer start = (query.getCurrent()-1)*query.getSize();
        Integer end = query.getCurrent()*query.getSize();
        if(vo != null)
        {
            // The same start and end are passed to the floor, room and bed queries.
            List<RotaFloorVO> floorList = baseMapper.queryFloorDetailListByClassNew(query,sql,start,end);
            floorList.stream().forEach(floor->{
                query.setFloorId(floor.getFloorId());
                // The room id is cleared before each floor's room query, so the room id set for
                // the previous floor's last room is not carried into this query.
                query.setRoomId(null);
                List<RotaRoomVO> list = baseMapper.queryFloorRoomsDetailByClassNew(query,sql,start,end);
                list.stream().forEach(room->{
                    // Each bed query reads the floor id and room id currently set on the shared
                    // query, so both must be set before it runs.
                    query.setRoomId(room.getRoomId());
                    List<RotaBedVO> bedList = baseMapper.queryBedDetailByClassNew(query,sql,start,end);
                    bedList.forEach(bed->{
                        if("1".equals(isConfirm) && "4".equals(bed.getUnusualType())) //未刷卡异常
                        {
                            //查询 unusual_record_log 表，没有记录时显示待确认
                            List<UnusualRecordLog> logList = unusualRecordLogService.list(Wrappers.<UnusualRecordLog>lambdaQuery().eq(UnusualRecordLog::getUnusualRecordId, bed.getId()));
                            if(logList == null || logList.size()==0)
                            {
                                bed.setUnusualTypeName("未刷卡待确认");
                            }

                        }else {
                            bed.setUnusualTypeName(BaseCache.getDictSysAndBiz("unusual_record_type",bed.getUnusualType()));//字典
                        }
                        if(StringUtil.isNotBlank(bed.getAlarmLevel()))
                        {
                            bed.setAlarmLevelName(BaseCache.getDictSysAndBiz("itory_alarm_level", bed.getAlarmLevel())); //字典
                        }
                    });
                    room.setBedList(bedList);
                });
                floor.setRoomList(list);
            });
            vo.setFloorList(floorList);
        }
        return vo;
    }

    /**
     * Unpaged class detail. It returns null when the class is not found; otherwise it builds the
     * floor, room and bed tree the same way as the paged variant.
     */
    @Override
    public RotaClassVO queryClassDetail(RotaQueryVO query) {
        String sql =  dormRoleService.getRoleSql();
        RotaClassVO vo = baseMapper.queryClassDetail(query,sql);
        String isConfirm = SysCache.getParamByKey("dorm_no_record_confirm");  //未刷卡考勤是否需要辅导员二次确认

        if(vo != null)
        {
            List<RotaFloorVO> floorList = baseMapper.queryFloorDetailListByClass(query,sql);
            floorList.stream().forEach(floor->{
                // The floor id is set and the room id reset before the room query, so that floor's
                // rooms are not narrowed by an earlier room id.
                query.setFloorId(floor.getFloorId());
                query.setRoomId(null);
                List<RotaRoomVO> list = baseMapper.queryFloorRoomsDetailByClass(query,sql);
                list.stream().forEach(room->{
                    query.setRoomId(room.getRoomId());
                    List<RotaBedVO> bedList = baseMapper.queryBedDetailByClass(query,sql);
                    bedList.forEach(bed->{
                        if("1".equals(isConfirm) && "4".equals(bed.getUnusualType())) //未刷卡异常
                        {
                            //查询 unusual_record_log 表，没有记录时显示待确认
                            List<UnusualRecordLog> logList = unusualRecordLogService.list(Wrappers.<UnusualRecordLog>lambdaQuery().eq(UnusualRecordLog::getUnusualRecordId, bed.getId()));
                            if(logList == null || logList.size()==0)
                            {
                                bed.setUnusualTypeName("未刷卡待确认");
                            }

                        }else {
                            bed.setUnusualTypeName(BaseCache.getDictSysAndBiz("unusual_record_type",bed.getUnusualType()));//字典
                        }
                        if(StringUtil.isNotBlank(bed.getAlarmLevel()))
                        {
                            bed.setAlarmLevelName(BaseCache.getDictSysAndBiz("itory_alarm_level", bed.getAlarmLevel())); //字典
                        }
                    });
                    room.setBedList(bedList);
                });
                floor.setRoomList(list);
            });
            vo.setFloorList(floorList);
        }
        return vo;
    }
    /**
     * Paged student list filtered by role scope, optional keyword and today's rule filters; beds
     * get the same name handling as queryRoomsBedDetail.
     */
    @Override
    public IPage<RotaBedVO> queryStudentList(IPage<RotaBedVO> page, RotaBedVO vo) {
        String isConfirm = SysCache.getParamByKey("dorm_no_record_confirm");  //未刷卡考勤是否需要辅导员二次确认
        // The keyword is trimmed and wrapped for a LIKE match, changing the caller's object: " 张 "
        // becomes "%张%". A blank keyword is left unchanged.
        if(StrUtil.isNotBlank(vo.getQueryKey())){
            vo.setQueryKey("%"+vo.getQueryKey().trim()+"%");
        }
        // 获取角色数据权限
        String sql =  "";
        if(vo.getRoleId() == null)
        {
            sql = dormRoleService.getRoleSql();
        }else {
            sql = dormRoleService.getRoleByRoleId(vo.getRoleId());
        }
        log.info("===sql====="+sql);
        List<String> containsStuTagList = new ArrayList<>(); //包含这些标签
        List<String> noStuTagList = new ArrayList<>(); //不包含这些标签
        List<String> trainingLevelList = new ArrayList<>(); //培养层次
        List<String> studentStateList = new ArrayList<>(); //学籍状态

        boolean re = handelInoutRuleDate(containsStuTagList,noStuTagList,trainingLevelList,studentStateList);
        if(!re)
        {
            // With no applicable rule the page gets an empty record list, and no query runs.
            return page.setRecords(new ArrayList<>());
        }
        log.info("===vo====="+JSONObject.toJSONString(vo));
        log.info("===containsStuTagList====="+JSONObject.toJSONString(containsStuTagList));
        log.info("===noStuTagList====="+JSONObject.toJSONString(noStuTagList));
        log.info("===trainingLevelList====="+JSONObject.toJSONString(trainingLevelList));
        log.info("===studentStateList====="+JSONObject.toJSONString(studentStateList));
        // The page object is handed to the mapper, so paging is done by the query; the returned
        // rows are then set as the page records.
        List<RotaBedVO> bedList = baseMapper.queryStudentList(page,vo,containsStuTagList,noStuTagList,trainingLevelList,studentStateList,sql);
        bedList.forEach(bed->{
            if("1".equals(isConfirm) && "4".equals(bed.getUnusualType())) //未刷卡异常
            {
                //查询 unusual_record_log 表，没有记录时显示待确认
                List<UnusualRecordLog> logList = unusualRecordLogService.list(Wrappers.<UnusualRecordLog>lambdaQuery().eq(UnusualRecordLog::getUnusualRecordId, bed.getId()));
                if(logList == null || logList.size()==0)
                {
                    bed.setUnusualTypeName("未刷卡待确认");

                }else
                {
                    bed.setUnusualTypeName(BaseCache.getDictSysAndBiz("unusual_record_type", bed.getUnusualType())); //字典

                }

            }else {
                bed.setUnusualTypeName(BaseCache.getDictSysAndBiz("unusual_record_type",bed.getUnusualType()));//字典
            }
            if(StringUtil.isNotBlank(bed.getAlarmLevel()))
            {
                bed.setAlarmLevelName(BaseCache.getDictSysAndBiz("itory_alarm_level", bed.getAlarmLevel())); //字典
            }
        });
        return page.setRecords(bedList);
    }

    //获取 日报表使用的 标签信息，考勤规则信息
    private boolean handelInoutRuleDate(List<String> containsStuTagList,List<String> noStuTagList,List<String> trainingLevelList,List<String> studentStateList)
    {
        //首先，获取当前日期
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
        // Today's date is formatted as yyyy-MM-dd; the same string is used for the rule lookup and
        // for the day check.
        String today = sdf.format(new Date()); //当前日期
        //查询出来所有考勤规则
        InoutRuleVO inoutRuleVO = new InoutRuleVO();
        inoutRuleVO.setStartDateStr(today); //时间过滤，当前时间在考勤时间范围内

        List<InoutRuleVO> inoutRuleList= inoutRuleService.getInoutRuleList(inoutRuleVO); //查询当前时间范围内的考勤规则
        if(inoutRuleList == null || inoutRuleList.size()==0)
        {
            log.info("==="+today+" 时间不在考勤范围内，没有查到无考勤规则 ,查询无数据===");
            return false;
        }
        for(InoutRuleVO vo :inoutRuleList){
            String isStuTag = vo.getIsStuTag(); //1没有这类人,2有这类人
            String inoutDays = vo.getInoutDays();
            //判断当前日期是否为inoutDays
            boolean flag = checkInoutDay(today,inoutDays);
            if(!flag)
            {
                continue; //如果不在适用范围内，直接跳过
            }
            //当前日期是为inoutDays，解析
            String trainingLevel = vo.getTrainingLevel(); //培养层次
            if(trainingLevel != null)
            {
                trainingLevelList.addAll(Func.toStrList(trainingLevel));
            }
            String studentState = vo.getStudentState(); //学籍状态
            if(studentState != null)
            {
                studentStateList.addAll(Func.toStrList(studentState));
            }
            List<String> stuTagList = new ArrayList<>();
            if(StringUtil.isNotBlank(vo.getStuTag()))
            {
                // Tags are split on commas without trimming: "a,b" gives ["a","b"].
                String[] tag = vo.getStuTag().split(",");
                stuTagList.addAll(Arrays.stream(tag).collect(Collectors.toList()));
            }
            // Tags are added only when isStuTag is "1" or "2" and at least one tag is present; any
            // other isStuTag value leaves both tag lists unchanged.
            if(isStuTag != null && "1".equals(isStuTag) && stuTagList.size()>0){ //没有这些标签
                noStuTagList.addAll(stuTagList);
            }
            if(isStuTag != null && "2".equals(isStuTag) && stuTagList.size()>0){ //有这些标签
                containsStuTagList.addAll(stuTagList);
            }

        }
        //没有当前培养层次的数据，查询无数据
        if(trainingLevelList == null || trainingLevelList.size()==0){
            log.info("==="+today+" 时间不在考勤范围内，没有设置适用范围（培养层次） ,查询无数据===");
            return false;
        }
        return true;
    }

    /**
     * Applies one given rule's values to the four lists, with the same parsing as the loop above
     * but without the date or day check. It always returns true.
     */
    private boolean handelInoutRuleDate(InoutRuleVO vo,List<String> containsStuTagList,List<String> noStuTagList,
                                        List<String> trainingLevelList,List<String> studentStateList)
    {
        String isStuTag = vo.getIsStuTag(); //1没有这类人,2有这类人
        String trainingLevel = vo.getTrainingLevel(); //培养层次
        if(trainingLevel != null)
        {
            trainingLevelList.addAll(Func.toStrList(trainingLevel));
        }
        String studentState = vo.getStudentState(); //学籍状态
        if(studentState != null)
        {
            studentStateList.addAll(Func.toStrList(studentState));
        }
        List<String> stuTagList = new ArrayList<>();
        if(StringUtil.isNotBlank(vo.getStuTag()))
        {
            String[] tag = vo.getStuTag().split(",");
            stuTagList.addAll(Arrays.stream(tag).collect(Collectors.toList()));
        }
        if(isStuTag != null && "1".equals(isStuTag) && stuTagList.size()>0){ //没有这些标签
            noStuTagList.addAll(stuTagList);
        }
        if(isStuTag != null && "2".equals(isStuTag) && stuTagList.size()>0){ //有这些标签
            containsStuTagList.addAll(stuTagList);
        }

        return true;
    }

    /**
     * Decides whether a yyyy-MM-dd day matches a rule's day list. If the list contains "99" and
     * the holiday service reports a holiday on that day, it matches at once. Otherwise each listed
     * number is compared as a weekday.
     */
    private boolean checkInoutDay(String day,String inoutDays)
    {
        SimpleDateFormat df= new SimpleDateFormat("yyyy-MM-dd");//设置日期格式
        Calendar calendar = Calendar.getInstance();  //获得一个日历
        Date d =null;
        try {
            d = df.parse(day);
        } catch (ParseException e) {

        }
        // d stays null if parsing fails, and setTime would then fail; callers pass the yyyy-MM-dd
        // string produced by handelInoutRuleDate.
        calendar.setTime(d);
        //判断日期是否为节假日
        if(inoutDays.contains("99")){
            //判断当前日期是否节假日
            List<DormHolidayVO> holidayByDay = holidayService.getHolidayByDay(day);
            if(Func.isNotEmpty(holidayByDay) && holidayByDay.size()>0){
                log.info("==="+day+" 日期为节假日===");
                return  true;
            }else{
                log.info("===未找到 " + day +" 所在节假日===");
            }
        }
        // Calendar numbers Sunday as 1 and Monday as 2, so a configured value v matches when
        // DAY_OF_WEEK equals v + 1. Monday (2) matches 1, Saturday (7) matches 6, and Sunday (1)
        // matches 0.
        List<Integer> inoutDaysList = Func.toIntList(inoutDays);
        for(Integer inoutDay:inoutDaysList){
            //calendar1-周日，2-周一
            // 当前日期周几，是否在考勤时间配置内
            if((calendar.get(Calendar.DAY_OF_WEEK))==inoutDay+1){
                log.info("==="+day+" 日期为周"+inoutDay+"===");
                return true;
            }
        }
        return false;
    }



    /**
     * Lists a class's rooms on a floor, each with its beds. Every bed gets its plain dictionary
     * type name, with no confirmation-log check, and an alarm level name only when one is set.
     */
    @Override
    public List<RotaRoomVO> queryFloorRoomsDetailByClass(RotaQueryVO query) {
        String sql =  dormRoleService.getRoleSql();
        List<RotaRoomVO> list = baseMapper.queryFloorRoomsDetailByClass(query,sql);
        list.stream().forEach(vo -> {
            // Each bed query reads the room id from the shared query, so it is overwritten per
            // room; afterwards the caller's query keeps the last room's id.
            query.setRoomId(vo.getRoomId());
            List<RotaBedVO> bedList = baseMapper.queryBedDetailByClass(query,sql);
            bedList.forEach(bed->{
                bed.setUnusualTypeName(BaseCache.getDictSysAndBiz("unusual_record_type",bed.getUnusualType()));//字典
                if(StringUtil.isNotBlank(bed.getAlarmLevel()))
                {
                    bed.setAlarmLevelName(BaseCache.getDictSysAndBiz("itory_alarm_level", bed.getAlarmLevel())); //字典
                }
            });
            vo.setBedList(bedList);
        });
        return list;
    }

}
