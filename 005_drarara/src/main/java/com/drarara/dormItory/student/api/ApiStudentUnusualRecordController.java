/*
 * Gives a logged-in student their own dorm entry-and-exit attendance views: anomaly counts per
 * type, the dates for one anomaly type, one day's records, and the attendance rule that applies to
 * them. Every endpoint reads the user id from SecureUtil rather than from the request, so the
 * client cannot choose whose data is read. The filters the client does send are passed on
 * unchanged.
 */
package com.drarara.dormItory.student.api;

import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.drarara.dormItory.baseInOut.service.IItoryConfigService;
import com.drarara.dormItory.baseInOut.vo.ItoryConfigVO;
import com.drarara.dormItory.student.service.IItoryUnusualRecordService;
import com.drarara.dormItory.student.vo.StudentUnusualRecordVo;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.springblade.core.boot.ctrl.BladeController;
import org.springblade.core.log.annotation.ApiLog;
import org.springblade.core.secure.utils.SecureUtil;
import org.springblade.core.tool.api.R;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@SuppressWarnings("ALL")
@RestController
@RequestMapping("/v1/api/dorm/itory/student")
@AllArgsConstructor
@Api(value = "学生进出异常统计", tags = "学生进出异常统计接口")
@Slf4j
public class ApiStudentUnusualRecordController extends BladeController {

    /**
     * Serves the three record endpoints, while itoryConfigService serves only the rule lookup.
     */
    private IItoryUnusualRecordService studentUnusualRecordService;

    private IItoryConfigService itoryConfigService;

    @ApiLog("异常考勤次数统计")
    @GetMapping("/select")
    @ApiOperationSupport(order = 1)
    @ApiOperation(value = "查询", notes = "")
    public R<List<StudentUnusualRecordVo>> selectMyUnusualRecord(){
        Long userId = SecureUtil.getUserId();
        List<StudentUnusualRecordVo> recordVos = studentUnusualRecordService.selectMyUnusualRecordById(userId);
        return R.data(recordVos);
    }

    @ApiLog("异常考勤次数统计,根据异常类型查看异常时间")
    @GetMapping("/detaildate")
    @ApiOperationSupport(order = 2)
    @ApiOperation(value = "查询", notes = "")
    public R<List<StudentUnusualRecordVo>> selectMyUnusualRecordDetail(String unusualType){
        Long userId = SecureUtil.getUserId();
        // unusualType is a plain query parameter with no @RequestParam, so it is optional and
        // arrives as null when omitted.
        List<StudentUnusualRecordVo> recordVos = studentUnusualRecordService.selectMyUnusualRecordDetailDate(userId,unusualType);
        return R.data(recordVos);
    }

    @ApiLog("某日考勤记录")
    @GetMapping("/detailday")
    @ApiOperationSupport(order = 3)
    @ApiOperation(value = "查询", notes = "")
    public R<List<StudentUnusualRecordVo>> selectMyRecordDayByDay(String time){
        Long userId = SecureUtil.getUserId();
        // time is passed as the raw string, so its expected format is whatever
        // selectMyRecordDetailDay parses. An absent parameter gives null.
        List<StudentUnusualRecordVo> recordVos = studentUnusualRecordService.selectMyRecordDetailDay(userId,time);
        return R.data(recordVos);
    }

    @ApiLog("学生考勤规则")
    @GetMapping("/queryStudentRule")
    @ApiOperationSupport(order = 4)
    @ApiOperation(value = "查询", notes = "")
    public R<ItoryConfigVO> queryStudentRule(){
        Long userId = SecureUtil.getUserId();
        // The rule is looked up by user id, so the service, not this controller, works out which
        // configuration applies to the student.
        return R.data(itoryConfigService.queryStudentRule(userId));
    }

}
