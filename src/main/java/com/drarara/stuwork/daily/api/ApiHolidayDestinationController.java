/*
 * Serves the mobile endpoints for students' holiday destination records: listing one's own
 * records, submitting one, confirming safe arrival, and four statistics queries. The list, submit
 * and arrival endpoints resolve the caller through AuthUtil.getUserId() and refuse a studentId
 * that belongs to someone else, then hand storage to IHolidayDestinationService. Submit also loads
 * the Holiday through IHolidayService to enforce its registration window and copy its dates. The
 * statistics endpoints fill in a default school year and pass the request map to DataSetUtils
 * under a fixed dataset key.
 */
package com.drarara.stuwork.daily.api;

import cn.hutool.core.lang.Assert;
import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.drarara.basedata.cache.BaseCache;
import com.drarara.basedata.entity.SchoolCalendar;
import com.drarara.basedata.excel.utils.DataSetUtils;
import com.drarara.stuwork.daily.dto.HolidayDestinationDTO;
import com.drarara.stuwork.daily.entity.Holiday;
import com.drarara.stuwork.daily.entity.HolidayDestination;
import com.drarara.stuwork.daily.service.IHolidayDestinationService;
import com.drarara.stuwork.daily.service.IHolidayService;
import com.drarara.stuwork.daily.vo.HolidayDestinationVO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.time.LocalDate;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.validation.Valid;

import lombok.AllArgsConstructor;
import org.springblade.core.log.annotation.ApiLog;
import org.springblade.core.mp.support.Condition;
import org.springblade.core.mp.support.Query;
import org.springblade.core.secure.utils.AuthUtil;
import org.springblade.core.tool.api.R;
import org.springblade.core.tool.utils.BeanUtil;
import org.springblade.core.tool.utils.DateUtil;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 学生节假日去向登记表 移动端 控制器
 */
@RestController
@RequestMapping("/v1/api/holidayDestination")
@AllArgsConstructor
@Api(value = "学生节假日去向登记移动端接口", tags = "学生节假日去向登记移动端Api")
public class ApiHolidayDestinationController {

    private IHolidayDestinationService holidayDestinationService;

    private IHolidayService holidayService;


    /**
     * 节假日去向登记表列表 分页
     * 当前登录人为学生时：查询自己填写的内容
     */
    @ApiLog("节假日去向登记列表--学生查询自己")
    @GetMapping("/myList")
    @ApiOperationSupport(order = 3)
    @ApiOperation(value = "节假日去向登记列表 分页(学生查询自己)", notes = "传入 holidayDestinationDTO")
    public R<IPage<HolidayDestinationVO>> myList(HolidayDestinationDTO holidayDestinationDTO, Query query) {
        // A null or -1 studentId means the caller's own records and is replaced by the login id.
        // Any other value must equal the login id; when no one is logged in, equals(null) is false
        // and the request is refused.
        if (holidayDestinationDTO.getStudentId() == null || holidayDestinationDTO.getStudentId() == -1) {
            Long userId = AuthUtil.getUserId();
            if (userId == null || userId == -1) {
                return R.fail("未获取到当前用户id");
            }
            holidayDestinationDTO.setStudentId(userId);
        } else if (!holidayDestinationDTO.getStudentId().equals(AuthUtil.getUserId())) {
            return R.fail("studentId不正确");
        }
        // 在登记时间范围内才可以看 去向登记登记信息
        Date now = DateUtil.now();
        // Overwrites any client value with today's date in DateUtil.PATTERN_DATE form, so the
        // service query always receives the current day.
        holidayDestinationDTO.setOutRegistrationTimeStr(DateUtil.format(now, DateUtil.PATTERN_DATE));

        // Condition.getPage turns the paging parameters in query into the IPage the service fills.
        IPage<HolidayDestinationVO> pages = holidayDestinationService.selectHolidayPage(Condition.getPage(query), holidayDestinationDTO);
        return R.data(pages);
    }


    /**
     * 新增或修改
     */
    @ApiLog("新增或修改 去向登记表")
    @PostMapping("/submit")
    @ApiOperationSupport(order = 6)
    @ApiOperation(value = "新增或修改", notes = "传入holidayBack")
    public R submit(@Valid @RequestBody HolidayDestinationVO holidayDestinationVO) throws Exception {
        //对dto转换
        HolidayDestination holidayDestination = Objects.requireNonNull(BeanUtil.copy(holidayDestinationVO, HolidayDestination.class));
        // Hutool's Assert throws IllegalArgumentException here instead of returning an R.fail
        // response.
        Assert.notNull(holidayDestination.getHolidayId(), "节假日id不能为空");
        Long userId = AuthUtil.getUserId();
        // The login check comes before the studentId check, so an anonymous caller fails even when
        // a studentId is supplied.
        if (userId == null || userId == -1) {
            return R.fail("未获取到当前用户id");
        }
        if (holidayDestination.getStudentId() == null || holidayDestination.getStudentId() == -1) {
            holidayDestination.setStudentId(userId);
        } else {
            if (!userId.equals(holidayDestination.getStudentId())) {
                return R.fail("studentId不正确");
            }
        }
        // 判断是否在填写时间范围内（根据节假日的外出登记时间开始和结束）
        Holiday holiday = holidayService.getById(holidayDestination.getHolidayId());
        Date startTime = holiday.getOutRegistrationTime();
        Date endTime = holiday.getOutRegistrationEndTime();
        Date now = DateUtil.now();
        // Both bounds are exclusive. With a window of 08:00 to 20:00, a submission at exactly
        // 20:00:00.000 or 08:00:00.000 is refused.
        if (!(now.before(endTime) && now.after(startTime))) {
            return R.fail("不在填写时间范围内" + DateUtil.format(startTime, "yyyy-MM-dd HH:mm:ss") + "至" + DateUtil.format(endTime, "yyyy-MM-dd HH:mm:ss"));
        }

        // The holiday dates always come from the Holiday record, overriding whatever the client
        // copied in.
        holidayDestination.setHolidayStartTime(holiday.getHolidayStartTime());
        holidayDestination.setHolidayEndTime(holiday.getHolidayEndTime());
        // The VO is tested, but the entity was copied from it, so a missing time in the request is
        // filled with now.
        if(holidayDestinationVO.getRegistrationTime()==null){
            holidayDestination.setRegistrationTime(DateUtil.now());
        }
        // This runs after the window check, so outside the window the time-range message wins over
        // the missing-direction message.
        if(StrUtil.isBlank(holidayDestinationVO.getHolidayDirection())){
            return R.fail("节假日去向不能为空");
        }
        // The region array is joined with commas, e.g. ["A","B","C"] becomes "A,B,C". A null or
        // empty array leaves the directionRegion copied from the VO untouched.
        if (holidayDestinationVO.getDirectionRegionArray() != null && holidayDestinationVO.getDirectionRegionArray().length > 0) {
            holidayDestination.setDirectionRegion(StrUtil.join(",", holidayDestinationVO.getDirectionRegionArray()));
        }

        // On update, the stored record must belong to the caller. If the id matches no record, old
        // is null and saveOrUpdate goes ahead.
        if (holidayDestination.getId() != null) {
            HolidayDestination old = holidayDestinationService.getById(holidayDestination.getId());
            if (old != null && !userId.equals(old.getStudentId())) {
                return R.fail("studentId不正确");
            }
        }
        //新增默认值
        if(StrUtil.isBlank(holidayDestination.getApprovalStatus())){
            // Defaults are applied only when the field is blank, so values sent by the client are
            // kept.
            holidayDestination.setApprovalStatus("11");
        }
        if(StrUtil.isBlank(holidayDestination.getDataSources())){
            holidayDestination.setDataSources("04");
        }
        // R.status turns the boolean from saveOrUpdate into a success or failure response.
        return R.status(holidayDestinationService.saveOrUpdate(holidayDestination));
    }

    /**
     * 学生安全抵达确认
     */
    @ApiLog("（学生）安全抵达确认 节假日去向登记表")
    @PostMapping("/safeArriveAffirm")
    @ApiOperationSupport(order = 6)
    @ApiOperation(value = "（学生）安全抵达确认", notes = "")
    public R safeArriveAffirm(@Valid @RequestBody HolidayDestination holidayDestination) {
        if(holidayDestination.getId()==null){
            return R.fail("主键不能为空");
        }
        // The stored record is reloaded so that only the three fields set below change. Everything
        // else in the request body is ignored.
        HolidayDestination entity = holidayDestinationService.getById(holidayDestination.getId());
        // Objects.equals also covers a null login id, which never matches a stored studentId.
        if (!Objects.equals(AuthUtil.getUserId(), entity.getStudentId())) {
            return R.fail("studentId不正确");
        }
        // The arrival flag is forced to "1" whatever the client sent.
        entity.setIsSafeArrive("1");
        entity.setSafeArriveAddress(holidayDestination.getSafeArriveAddress());
        entity.setIsRegistrationAddress(holidayDestination.getIsRegistrationAddress());
        return R.status(holidayDestinationService.updateById(entity));
    }



    /**
     * 统计查询节假日去向人数情况分析
     * 院系维度
     */
    @ApiLog("统计查询节假日去向人数情况分析--院系维度")
    @GetMapping("/countByDept")
    @ApiOperationSupport(order = 3)
    @ApiOperation(value = "统计查询返校人数情况分析 院系维度", notes = "统计查询返校人数情况分析")
    public R countByDept(@RequestParam Map map) {
        //查询参数处理
        String currentSchoolYear = map.get("currentSchoolYear") + "";
        // map.get returns null for an absent key, and null + "" gives the string "null", hence
        // that comparison. The fallback order is the cached current term's school year, then the
        // current calendar year as text.
        if (StrUtil.isBlank(currentSchoolYear) || "null".equals(currentSchoolYear)) {
            SchoolCalendar nowSchoolTerm = BaseCache.getNowSchoolTerm();
            if (nowSchoolTerm != null) {
                currentSchoolYear = nowSchoolTerm.getSchoolYear();
            } else {
                currentSchoolYear = LocalDate.now().getYear() + "";
            }
            // The default is written back into map because the dataset reads its parameters from
            // the map.
            map.put("currentSchoolYear", currentSchoolYear);
        }
        // Selects the department-level count dataset; all request parameters are passed through
        // unchanged.
        List<Map<String, Object>> data = DataSetUtils.getData("stuwork_dy_holiday_destination_dept_count", map);
        return R.data(data);
    }


    /**
     * 统计查询节假日去向人数情况分析
     * 专业维度
     */
    @ApiLog("统计查询节假日去向人数情况分析--专业维度")
    @GetMapping("/countByMajor")
    @ApiOperationSupport(order = 3)
    @ApiOperation(value = "统计查询返校人数情况分析 专业维度", notes = "统计查询返校人数情况分析")
    public R countByMajor(@RequestParam Map map) {
        //查询参数处理
        String currentSchoolYear = map.get("currentSchoolYear") + "";
        // Same default school-year handling as countByDept.
        if (StrUtil.isBlank(currentSchoolYear) || "null".equals(currentSchoolYear)) {
            SchoolCalendar nowSchoolTerm = BaseCache.getNowSchoolTerm();
            if (nowSchoolTerm != null) {
                currentSchoolYear = nowSchoolTerm.getSchoolYear();
            } else {
                currentSchoolYear = LocalDate.now().getYear() + "";
            }
            map.put("currentSchoolYear", currentSchoolYear);
        }
        // Only the dataset key differs from countByDept: here it is the major-level count.
        List<Map<String, Object>> data = DataSetUtils.getData("stuwork_dy_holiday_destination_major_count", map);
        return R.data(data);
    }


    /**
     * 统计查询节假日去向人数情况分析
     * 班级维度
     */
    @ApiLog("统计查询节假日去向人数情况分析--班级维度")
    @GetMapping("/countByClass")
    @ApiOperationSupport(order = 3)
    @ApiOperation(value = "统计查询返校人数情况分析 班级维度", notes = "统计查询返校人数情况分析")
    public R countByClass(@RequestParam Map map) {
        //查询参数处理
        String currentSchoolYear = map.get("currentSchoolYear") + "";
        // Same default school-year handling as countByDept.
        if (StrUtil.isBlank(currentSchoolYear) || "null".equals(currentSchoolYear)) {
            SchoolCalendar nowSchoolTerm = BaseCache.getNowSchoolTerm();
            if (nowSchoolTerm != null) {
                currentSchoolYear = nowSchoolTerm.getSchoolYear();
            } else {
                currentSchoolYear = LocalDate.now().getYear() + "";
            }
            map.put("currentSchoolYear", currentSchoolYear);
        }
        // Class-level count dataset; the map is passed through with the defaulted year.
        List<Map<String, Object>> data = DataSetUtils.getData("stuwork_dy_holiday_destination_class_count", map);
        return R.data(data);
    }

    /**
     * 统计汇总节假日去向人数情况分析
     * 院系维度
     */
    @ApiLog("统计汇总节假日去向人数情况分析--院系维度 饼状图")
    @GetMapping("/collectByDept")
    @ApiOperationSupport(order = 3)
    @ApiOperation(value = "统计汇总返校人数情况分析 院系维度 饼状图", notes = "统计汇总返校人数情况分析")
    public R collectByDept(@RequestParam Map map) {
        //查询参数处理
        String currentSchoolYear = map.get("currentSchoolYear") + "";
        // Same default school-year handling as countByDept.
        if (StrUtil.isBlank(currentSchoolYear) || "null".equals(currentSchoolYear)) {
            SchoolCalendar nowSchoolTerm = BaseCache.getNowSchoolTerm();
            if (nowSchoolTerm != null) {
                currentSchoolYear = nowSchoolTerm.getSchoolYear();
            } else {
                currentSchoolYear = LocalDate.now().getYear() + "";
            }
            map.put("currentSchoolYear", currentSchoolYear);
        }
        // Department-level collect dataset, which feeds the pie chart rather than the per-row
        // counts.
        List<Map<String, Object>> data = DataSetUtils.getData("stuwork_dy_holiday_destination_dept_collect", map);
        return R.data(data);
    }

}
