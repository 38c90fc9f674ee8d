/*
 * REST endpoints for dormitory attendance anomaly records. Each handler binds request data,
 * delegates to IItoryUnusualRecordService, and wraps the outcome in R, either as data or as a
 * boolean status. Plain CRUD and paging handlers pass the bound entity through Condition to the
 * service's MyBatis-Plus methods. The custom paging, counting and aggregation handlers hand a VO
 * straight to service queries. batchEdit is the one handler that combines services: it rewrites
 * each record's type, marks which kind of editor changed it, and writes an UnusualRecordLog entry
 * for each successful update.
 */
package com.drarara.dormItory.student.controller;

import cn.hutool.core.date.DateUtil;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.drarara.dormDaily.service.IUserBuildingService;
import com.drarara.dormItory.student.entity.ItoryUnusualRecord;
import com.drarara.dormItory.student.entity.UnusualRecordLog;
import com.drarara.dormItory.student.service.IItoryUnusualRecordService;
import com.drarara.dormItory.student.service.IUnusualRecordLogService;
import com.drarara.dormItory.student.util.WhichMonth;
import com.drarara.dormItory.student.vo.ItoryStuAlarmLevelVO;
import com.drarara.dormItory.student.vo.ItoryUnusualRecordVO;
import com.drarara.dormItory.student.vo.UnusalTypeCountVO;
import com.drarara.dormItory.student.vo.UnusualRecordCountVO;
import com.drarara.dormItory.student.wrapper.ItoryUnusualRecordWrapper;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.validation.Valid;

import lombok.AllArgsConstructor;

import org.springblade.core.boot.ctrl.BladeController;
import org.springblade.core.log.annotation.ApiLog;
import org.springblade.core.mp.support.Condition;
import org.springblade.core.mp.support.Query;
import org.springblade.core.redis.lock.RedisLock;
import org.springblade.core.secure.annotation.PreAuth;
import org.springblade.core.secure.utils.SecureUtil;
import org.springblade.core.tool.api.R;
import org.springblade.core.tool.utils.Func;
import org.springblade.system.cache.DictBizCache;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 异常数据 控制器
 *
 */
@RestController
@AllArgsConstructor
@RequestMapping("/itoryunusualrecord")
@Api(value = "异常数据", tags = "异常数据接口")
public class ItoryUnusualRecordController extends BladeController {

    private final IItoryUnusualRecordService itoryUnusualRecordService;

    private IUserBuildingService userBuildingService;

    private IUnusualRecordLogService unusualRecordLogService;

    /**
     * 详情
     */
    @ApiLog("详情 异常数据")
    @GetMapping("/detail")
    @ApiOperationSupport(order = 1)
    @ApiOperation(value = "详情", notes = "传入itoryUnusualRecord")
    @PreAuth("permissionAll()")
    public R<ItoryUnusualRecordVO> detail(ItoryUnusualRecord itoryUnusualRecord) {
        // The query wrapper uses the fields bound from the request as match conditions. getOne
        // expects at most one match, and the wrapper converts the found entity to a VO.
        ItoryUnusualRecord detail = itoryUnusualRecordService.getOne(Condition.getQueryWrapper(itoryUnusualRecord));
        return R.data(ItoryUnusualRecordWrapper.build().entityVO(detail));
    }


    /**
     * 分页
     */
    @ApiLog("分页 异常数据")
    @GetMapping("/list")
    @ApiOperationSupport(order = 2)
    @ApiOperation(value = "分页", notes = "传入itoryUnusualRecord")
    @PreAuth("permissionAll()")
    public R<IPage<ItoryUnusualRecordVO>> list(ItoryUnusualRecord itoryUnusualRecord, Query query) {
        // Condition.getPage turns the Query paging parameters into a MyBatis-Plus page. pageVO
        // then converts each row to a VO and keeps the page totals.
        IPage<ItoryUnusualRecord> pages = itoryUnusualRecordService.page(Condition.getPage(query), Condition.getQueryWrapper(itoryUnusualRecord));
        return R.data(ItoryUnusualRecordWrapper.build().pageVO(pages));
    }


    /**
     * 新增
     */
    @ApiLog("新增 异常数据")
    @PostMapping("/save")
    @ApiOperationSupport(order = 3)
    @ApiOperation(value = "新增", notes = "传入itoryUnusualRecord")
    public R save(@Valid @RequestBody ItoryUnusualRecord itoryUnusualRecord) {
        // R.status maps the service's boolean into a success or failure response; update and
        // submit follow the same pattern.
        return R.status(itoryUnusualRecordService.save(itoryUnusualRecord));
    }


    /**
     * 修改
     */
    @ApiLog("修改 异常数据")
    @PostMapping("/update")
    @ApiOperationSupport(order = 4)
    @ApiOperation(value = "修改", notes = "传入itoryUnusualRecord")
    public R update(@Valid @RequestBody ItoryUnusualRecord itoryUnusualRecord) {
        return R.status(itoryUnusualRecordService.updateById(itoryUnusualRecord));
    }


    /**
     * 新增或修改
     */
    @ApiLog("新增或修改 异常数据")
    @PostMapping("/submit")
    @ApiOperationSupport(order = 5)
    @ApiOperation(value = "新增或修改", notes = "传入itoryUnusualRecord")
    public R submit(@Valid @RequestBody ItoryUnusualRecord itoryUnusualRecord) {
        // saveOrUpdate inserts when the entity has no id or no row with that id exists, and
        // otherwise updates that row.
        return R.status(itoryUnusualRecordService.saveOrUpdate(itoryUnusualRecord));
    }


    /**
     * 自定义分页
     */
    @ApiLog("自定义分页 ")
    @GetMapping("/page")
    @ApiOperationSupport(order = 6)
    @ApiOperation(value = "分页", notes = "传入itoryUnusualRecord")
    @PreAuth("permissionAll()")
    public R<IPage<ItoryUnusualRecordVO>> page(ItoryUnusualRecordVO itoryUnusualRecord, Query query) {
        // Unlike list, the VO goes to a service-defined query, and its rows come back as VOs
        // without passing through the wrapper.
        IPage<ItoryUnusualRecordVO> pages = itoryUnusualRecordService.selectItoryUnusualRecordPage(Condition.getPage(query), itoryUnusualRecord);
        return R.data(pages);
    }

    /**
     * 自定义分页
     */
    @ApiLog("自定义分页 ")
    @GetMapping("/dayPage")
    @ApiOperationSupport(order = 6)
    @ApiOperation(value = "分页", notes = "传入itoryUnusualRecord")
    @PreAuth("permissionAll()")
    public R<IPage<ItoryUnusualRecordVO>> dayPage(ItoryUnusualRecordVO itoryUnusualRecord, Query query) {
        // Same shape as page, but routed to the service's day-level query.
        IPage<ItoryUnusualRecordVO> pages = itoryUnusualRecordService.selectItoryUnusualRecordDayPage(Condition.getPage(query), itoryUnusualRecord);
        return R.data(pages);
    }




    /**
     * 修改
     */
    @ApiLog("根据id修改考勤状态")
    @PostMapping("/updatetypebyids")
    @ApiOperationSupport(order = 7)
    @ApiOperation(value = "修改", notes = "传入ids，状态")
    public R updatetype(@RequestParam String ids,@RequestParam  String unusualType) {

        // ids is a comma-separated string such as "3,5", which Func.toLongList turns into [3, 5];
        // every listed record is given the same unusualType.
        return R.status(itoryUnusualRecordService.updateTypeByIds(Func.toLongList(ids),unusualType));
    }

    /**
     * 考勤数据汇总
     */
    @PostMapping("/countRecord")
    @ApiOperationSupport(order = 8)
    @ApiOperation(value = "考勤数据汇总", notes = "考勤数据汇总")
    @RedisLock("lock:countRecord")
    public R countRecord(){
        // The day is read once as a yyyy-MM-dd string, so all three daily steps work on the same
        // date even if the run crosses midnight. @RedisLock holds the lock named lock:countRecord
        // for the call, so two requests do not run these steps concurrently.
        String day = DateUtil.today();
        itoryUnusualRecordService.countRecord(day);
        itoryUnusualRecordService.countUnRecord(day);
        itoryUnusualRecordService.countNeverBack(day);
        // countAlarmEnd takes no date and runs only after the three daily steps have returned.
        itoryUnusualRecordService.countAlarmEnd();
        return R.status(Boolean.TRUE);
    }


    /**
     * 通知
     */
    @PostMapping("/sendMsg")
    @ApiOperationSupport(order = 9)
    public R sendMsg(){
        // The response is success whenever sendMsg returns normally; only an exception changes it.
        itoryUnusualRecordService.sendMsg();
        return R.status(Boolean.TRUE);
    }


    /**
     * 预警汇总
     */
    @PostMapping("/countAlarm")
    @ApiOperationSupport(order = 10)
    @ApiOperation(value = "预警数据汇总", notes = "预警数据汇总")
    @RedisLock("lock:countAlarm")
    public R countAlarm(){
        // This uses the lock named lock:countAlarm, a different key from countRecord's, so this
        // handler and countRecord do not block each other.
        itoryUnusualRecordService.countAlarm();
        return R.status(Boolean.TRUE);
    }


    /**
     * 详情
     */
    @ApiLog("详情")
    @GetMapping("/getUnusualTypeName")
    @ApiOperationSupport(order = 11)
    @ApiOperation(value = "详情", notes = "")
    public R<String> getUnusualTypeName(Long id) {
        // The loaded record is dereferenced directly, so id must identify an existing record.
        ItoryUnusualRecord detail = itoryUnusualRecordService.getById(id);
        // The stored type code is looked up in the business dictionary "unusual_record_type", and
        // its display name is returned.
        return R.data(DictBizCache.getValue("unusual_record_type",detail.getUnusualType()));
    }

    /**
     * 修改
     */
    @ApiLog("修改")
    @PostMapping("/batchEdit")
    @ApiOperationSupport(order = 12)
    @ApiOperation(value = "修改", notes = "")
    public R batchEdit(@Valid @RequestBody ItoryUnusualRecordVO itoryUnusualRecord) {
        // ids arrives as a comma-separated string inside the body, so "3,5" becomes [3, 5]. The
        // body's unusualType and remark are applied to every id.
        List<Long> list = Func.toLongList(itoryUnusualRecord.getIds());
        // The resource-role count is fetched once before the loop and reused for every record.
        Integer resRoleCount = userBuildingService.checkResourcesRole();
        list.stream().forEach(id->{
            ItoryUnusualRecord record = itoryUnusualRecordService.getById(id);
            UnusualRecordLog unusualRecordLog = new UnusualRecordLog();
            unusualRecordLog.setUnusualRecordId(record.getId());
            // The old type is copied into the log before the record's type is overwritten on the
            // next lines; reversing this order would log the new type twice.
            unusualRecordLog.setOldUnusualType(record.getUnusualType());
            unusualRecordLog.setNewUnusualType(itoryUnusualRecord.getUnusualType());
            unusualRecordLog.setRemark(itoryUnusualRecord.getRemark());
            record.setUnusualType(itoryUnusualRecord.getUnusualType());
            // Role names are matched by substring and checked in this order. A role string holding
            // both dept_manager and tutor is therefore recorded only as dept_manager. If no branch
            // matches, no edit flag is set and the log's editor role stays empty.
            if(SecureUtil.getUser().getRoleName().contains("dept_manager")){
                record.setDeptEdit("1");
                unusualRecordLog.setEditRola("dept_manager");
            }else if(SecureUtil.getUser().getRoleName().contains("headmaster")||SecureUtil.getUser().getRoleName().contains("tutor")){
                record.setTutorEdit("1");
                unusualRecordLog.setEditRola("tutor");
            }else if(resRoleCount>0){
                unusualRecordLog.setEditRola("buliding_manager");
                record.setResEdit("1");
            }
            // The log entry is written only when the record update succeeds; the response is
            // success regardless.
            if (itoryUnusualRecordService.updateById(record)){
                unusualRecordLogService.saveOrUpdate(unusualRecordLog);
            }
        });
        return R.status(true);
    }


    /**
     * 详情
     */
    @ApiLog("异常数据统计-当前月-时间段")
    @GetMapping("/queryMonthTime")
    @ApiOperationSupport(order = 13)
    @ApiOperation(value = "详情", notes = "")
    public R<String> queryMonthTime() {
        // The current month comes from the "MM" pattern; for example, "07" parses to 7 and is
        // passed to WhichMonth to get the month's first day.
        SimpleDateFormat sdf = new SimpleDateFormat("MM");
        String format = sdf.format(new Date());
        int month = Integer.parseInt(format);
        String firstDayOfMonth = WhichMonth.getFirstDayOfMonth(month);
        String lastDayOfMonth = DateUtil.today();
        // Returns "first,today" as one comma-joined string, with today in yyyy-MM-dd form from
        // DateUtil.today().
        return  R.data(firstDayOfMonth+","+lastDayOfMonth);
    }


    @ApiLog("人数汇总")
    @PostMapping("/unusualCount")
    @ApiOperationSupport(order = 14)
    @ApiOperation(value = "详情", notes = "")
    public R<UnusualRecordCountVO> unusualCount(@Valid @RequestBody UnusualRecordCountVO unusualRecordCountVO) {
        // This handler and the counting handlers below each take the same UnusualRecordCountVO
        // body and return the service's result unchanged; they differ only in the service method
        // they call.
        return  R.data(itoryUnusualRecordService.unusualCount(unusualRecordCountVO));
    }

    @ApiLog("人数汇总")
    @PostMapping("/unusualNewCount")
    @ApiOperationSupport(order = 14)
    @ApiOperation(value = "详情", notes = "")
    public R<UnusualRecordCountVO> unusualNewCount(@Valid @RequestBody UnusualRecordCountVO unusualRecordCountVO) {
        return  R.data(itoryUnusualRecordService.unusualNewCount(unusualRecordCountVO));
    }

    @ApiLog("人数汇总")
    @PostMapping("/queryDayTime")
    @ApiOperationSupport(order = 14)
    @ApiOperation(value = "详情", notes = "")
    public R<List<String>> queryDayTime(@Valid @RequestBody UnusualRecordCountVO unusualRecordCountVO) {
        return  R.data(itoryUnusualRecordService.queryDayTime(unusualRecordCountVO));
    }

    @ApiLog("人数汇总")
    @PostMapping("/queryDayCount")
    @ApiOperationSupport(order = 14)
    @ApiOperation(value = "详情", notes = "")
    public R<List<UnusalTypeCountVO>> queryDayCount(@Valid @RequestBody UnusualRecordCountVO unusualRecordCountVO) {
        return  R.data(itoryUnusualRecordService.queryDayCount(unusualRecordCountVO));
    }

    @ApiLog("人数汇总")
    @PostMapping("/unusualDeptCount")
    @ApiOperationSupport(order = 14)
    @ApiOperation(value = "详情", notes = "")
    public R<List<UnusalTypeCountVO>> unusualDeptCount(@Valid @RequestBody UnusualRecordCountVO unusualRecordCountVO) {
        return  R.data(itoryUnusualRecordService.unusualDeptCount(unusualRecordCountVO));
    }

    @ApiLog("人数汇总")
    @PostMapping("/unusualMajorCount")
    @ApiOperationSupport(order = 14)
    @ApiOperation(value = "详情", notes = "")
    public R<List<UnusalTypeCountVO>> unusualMajorCount(@Valid @RequestBody UnusualRecordCountVO unusualRecordCountVO) {
        return  R.data(itoryUnusualRecordService.unusualMajorCount(unusualRecordCountVO));
    }

    @ApiLog("人数汇总")
    @PostMapping("/unusualParkCount")
    @ApiOperationSupport(order = 14)
    @ApiOperation(value = "详情", notes = "")
    public R<List<UnusalTypeCountVO>> unusualParkCount(@Valid @RequestBody UnusualRecordCountVO unusualRecordCountVO) {
        return  R.data(itoryUnusualRecordService.unusualParkCount(unusualRecordCountVO));
    }

    @ApiLog("人数汇总")
    @PostMapping("/unusualBuildingCount")
    @ApiOperationSupport(order = 14)
    @ApiOperation(value = "详情", notes = "")
    public R<List<UnusalTypeCountVO>> unusualBuildingCount(@Valid @RequestBody UnusualRecordCountVO unusualRecordCountVO) {
        return  R.data(itoryUnusualRecordService.unusualBuildingCount(unusualRecordCountVO));
    }




    /**
     * 详情
     */
    @ApiLog("当前日报时间")
    @GetMapping("/queryDayReportTime")
    @ApiOperationSupport(order = 13)
    @ApiOperation(value = "详情", notes = "")
    public R<String> queryDayReportTime() {
        return  R.data(itoryUnusualRecordService.queryDayReportTime());
    }

    /**
     * 异常数据汇总
     */
    @ApiLog("异常数据汇总")
    @PostMapping("/collect")
    @ApiOperationSupport(order = 8)
    @ApiOperation(value = "异常数据汇总", notes = "异常数据汇总")
    public R collect(@RequestParam("times") String times){
        // times must contain a comma: "A,B" gives start A and end B. Parts after a second comma
        // are ignored, and a value without a comma makes the [1] index throw.
        String startTime = times.split(",")[0];
        String endTime = times.split(",")[1];
        itoryUnusualRecordService.collectRecord(startTime, endTime);
        // As in countRecord, countAlarmEnd runs only after the records for the range have been
        // collected.
        itoryUnusualRecordService.countAlarmEnd();
        return R.status(Boolean.TRUE);
    }


    /**
     * 刷卡数据转换
     */
    @ApiLog("刷卡数据转换")
    @PostMapping("/convert")
    @ApiOperationSupport(order = 8)
    @ApiOperation(value = "刷卡数据转换", notes = "刷卡数据转换")
    public R convert(){
        // convert takes no parameters, so the request carries no input, and the response is
        // success unless the call throws.
        itoryUnusualRecordService.convert();
        return R.status(Boolean.TRUE);
    }


    /**
     * 自定义分页
     */
    @ApiLog("异常刷卡信息弹窗")
    @GetMapping("/pageStus")
    @ApiOperationSupport(order = 16)
    @ApiOperation(value = "异常刷卡信息弹窗", notes = "")
    @PreAuth("permissionAll()")
    public R<IPage<ItoryUnusualRecordVO>> pageStus(ItoryUnusualRecordVO vo, Query query) {
        // pageStus and pageAlarmStus take the same VO filter and paging but return different row
        // types: anomaly records versus ItoryStuAlarmLevelVO rows.
        IPage<ItoryUnusualRecordVO> pages = itoryUnusualRecordService.pageStus(Condition.getPage(query), vo);
        return R.data(pages);
    }

    /**
     * 自定义分页
     */
    @ApiLog("预警学生信息弹窗")
    @GetMapping("/pageAlarmStus")
    @ApiOperationSupport(order = 16)
    @ApiOperation(value = "预警学生信息弹窗", notes = "")
    @PreAuth("permissionAll()")
    public R<IPage<ItoryStuAlarmLevelVO>> pageAlarmStus(ItoryUnusualRecordVO vo, Query query) {
        IPage<ItoryStuAlarmLevelVO> pages = itoryUnusualRecordService.pageAlarmStus(Condition.getPage(query), vo);
        return R.data(pages);
    }

    /**
     * 获取列表标题
     */
    @ApiLog("获取异常数据统计列表标题")
    @GetMapping("/getUnusualTitle")
    @ApiOperationSupport(order = 2)
    @ApiOperation(value = "获取异常数据统计列表标题", notes = "")
    public R getUnusualTitle() {
        // The service builds the whole R itself, so its status and payload reach the client
        // unchanged.
        return itoryUnusualRecordService.getUnusualTitle();
    }

}
