/*
 * Exposes read-only endpoints through which a logged-in user views their dorm entry and exit
 * anomaly statistics, the dates behind each anomaly type, day-by-day attendance records and their
 * attendance rule, plus a school calendar lookup by term code. Each handler hands its work to one
 * injected collaborator and wraps or passes on that collaborator's result. Most handlers take the
 * user id from the security context rather than from the request. The day-records handler accepts
 * an explicit student id and picks between two record sources from a system parameter.
 */
package com.drarara.dormItory.student.api;

import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.drarara.basedata.entity.SchoolCalendar;
import com.drarara.basedata.feign.ISchoolCalendarClient;
import com.drarara.dormItory.baseInOut.service.IItoryConfigService;
import com.drarara.dormItory.baseInOut.vo.ItoryConfigVO;
import com.drarara.dormItory.student.service.IItoryUnusualRecordService;
import com.drarara.dormItory.student.vo.StudentUnusualRecordVo;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import lombok.AllArgsConstructor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springblade.core.boot.ctrl.BladeController;
import org.springblade.core.log.annotation.ApiLog;
import org.springblade.core.secure.utils.SecureUtil;
import org.springblade.core.tool.api.R;
import org.springblade.system.cache.SysCache;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * Lombok's all-args constructor is how Spring injects the three collaborator fields below, so
 * adding a field also adds a constructor argument.
 */
@RestController
@AllArgsConstructor
@RequestMapping("/v1/api/dorm/itory/student")
@Api(value = "学生进出异常统计", tags = "学生进出异常统计接口")
public class ApiStudentUnusualRecordController extends BladeController {
    private static final Logger log = LoggerFactory.getLogger(ApiStudentUnusualRecordController.class);

    private IItoryUnusualRecordService studentUnusualRecordService;
    private IItoryConfigService itoryConfigService;
    private ISchoolCalendarClient schoolCalendarClient;

    @ApiLog("获取学年学期")
    @GetMapping("/getBySchoolTermCode")
    @ApiOperation(value = "获取学年学期", notes = "")
    @ApiOperationSupport(order = 1)
    public R<SchoolCalendar> getBySchoolTermCode(String schoolTermCode) {
        // The calendar client's response is returned as-is, including any failure it reports.
        return schoolCalendarClient.getBySchoolTermCode(schoolTermCode);
    }


    @ApiLog("异常考勤次数统计")
    @GetMapping("/select")
    @ApiOperation(value = "查询", notes = "")
    @ApiOperationSupport(order = 1)
    public R<List<StudentUnusualRecordVo>> selectMyUnusualRecord(String schoolYearTerm) {

        // The id comes from the caller's token, not a parameter, so each caller only sees their
        // own counts for the given term.
        Long userId = SecureUtil.getUserId();
        List<StudentUnusualRecordVo> recordVos = studentUnusualRecordService.selectMyUnusualRecordById(userId, schoolYearTerm);
        return R.data(recordVos);
    }

    @ApiLog("异常考勤次数统计,根据异常类型查看异常时间")
    @GetMapping("/detaildate")
    @ApiOperation(value = "查询", notes = "")
    @ApiOperationSupport(order = 2)
    public R<List<StudentUnusualRecordVo>> selectMyUnusualRecordDetail(String unusualType, String schoolYearTerm) {

        Long userId = SecureUtil.getUserId();
        // The anomaly type is passed through unchecked, together with the caller's id and the
        // term.
        List<StudentUnusualRecordVo> recordVos = studentUnusualRecordService.selectMyUnusualRecordDetailDate(userId, unusualType, schoolYearTerm);
        return R.data(recordVos);
    }

    @ApiLog("某日考勤记录")
    @GetMapping("/detailday")
    @ApiOperation(value = "查询", notes = "")
    @ApiOperationSupport(order = 3)
    public R<List<StudentUnusualRecordVo>> selectMyRecordDayByDay(Long studentId, String startTime, String endTime) {

        // A missing studentId falls back to the caller. A caller with the "student" role who names
        // another id is refused, e.g. student 5 asking for 7 gets a failure. Other roles may query
        // any id.
        if(studentId==null){
            studentId = SecureUtil.getUserId();
        }else if("student".equals(SecureUtil.getUserRole()) && !studentId.equals(SecureUtil.getUserId())){
            return R.fail("studentId不正确");
        }
        // A parameter value of "2" selects the in/out record list. Any other value, including an
        // absent one, falls through to the per-day detail query.
        String type = SysCache.getParamByKey("DORM_RECORD_TYPE");
        if ("2".equals(type)) {
            return studentUnusualRecordService.getInOutRecordList(studentId, startTime, endTime);
        }
        return studentUnusualRecordService.selectMyRecordDetailDay(studentId, startTime, endTime);
    }

    @ApiLog("学生考勤规则")
    @GetMapping("/queryStudentRule")
    @ApiOperation(value = "查询", notes = "")
    @ApiOperationSupport(order = 4)
    public R<ItoryConfigVO> queryStudentRule() {
        // The rule is resolved for the calling user only.
        Long userId = SecureUtil.getUserId();
        return R.data(itoryConfigService.queryStudentRule(userId));
    }
}
