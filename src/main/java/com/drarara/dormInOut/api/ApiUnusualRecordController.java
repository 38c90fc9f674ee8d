/*
 * REST endpoints under /v1/api/dorm/inout/unusual for querying and correcting abnormal dorm in/out
 * attendance records. @ApiCrypto marks the controller for the framework's API crypto handling, and
 * parameters marked @ApiDecryptAes reach the method already AES-decrypted. Each handler is a thin
 * adapter: it passes a bound VO or page straight to IUnusualRecordService, or first assembles an
 * UnusualRecordVO from separate request parameters. Pages are built from a framework Query through
 * Condition.getPage. The two endpoints that take a JSON body set a server-side field (the abnormal
 * time, or the handled flag) before calling updateById and reporting its boolean result through
 * R.status.
 */
package com.drarara.dormInOut.api;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.drarara.dormInOut.service.IUnusualRecordService;
import com.drarara.dormInOut.vo.SignTypeVO;
import com.drarara.dormInOut.vo.UnusualRecordVO;
import com.drarara.dormStay.vo.QueryStudentVO;
import com.drarara.dormStay.vo.StudentbedVO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import javax.validation.Valid;

import lombok.AllArgsConstructor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springblade.core.api.crypto.annotation.crypto.ApiCrypto;
import org.springblade.core.api.crypto.annotation.decrypt.ApiDecryptAes;
import org.springblade.core.boot.ctrl.BladeController;
import org.springblade.core.log.annotation.ApiLog;
import org.springblade.core.mp.support.Condition;
import org.springblade.core.mp.support.Query;
import org.springblade.core.tool.api.R;
import org.springblade.core.tool.utils.DateUtil;
import org.springblade.core.tool.utils.Func;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 进出异常确认接口
 */
@RestController
@ApiCrypto
@RequestMapping("/v1/api/dorm/inout/unusual")
@Api(value = "进出异常确认接口", tags = "app 进出异常确认接口")
@AllArgsConstructor
public class ApiUnusualRecordController extends BladeController {

	private static final Logger log = LoggerFactory.getLogger(ApiUnusualRecordController.class);

	/**
	 * Injected through the Lombok all-args constructor even though it is not final; every endpoint
	 * delegates its work to this service.
	 */
	private IUnusualRecordService unusualRecordService;

	/**
	 * 班级统计
	 */
	@ApiLog("进出异常确认班级统计")
	@PostMapping("/classUnusualRecord")
	@ApiOperationSupport(order = 1)
	@ApiOperation(value = "进出异常确认班级统计", notes = "")
	public R classUnusualRecord(UnusualRecordVO unusualRecord){

		// Without @RequestBody the VO is bound from form or query parameters, and the service
		// builds the R response itself.
		return unusualRecordService.selectClassUnusualRecord(unusualRecord);
	}

	/**
	 * 宿舍考勤异常情况统计
	 */
	@ApiLog("寝室考勤异常情况统计")
	@GetMapping("/roomUnusualRecord")
	@ApiOperationSupport(order = 1)
	@ApiOperation(value = "寝室考勤异常情况统计", notes = "")
	public R roomUnusualRecord(UnusualRecordVO unusualRecord) {

		return unusualRecordService.selectRoomUnusualRecordList(unusualRecord);
	}

	/**
	 * 寝室长修改考勤
	 */
	@ApiLog("寝室长修改考勤")
	@PostMapping("/submitByRoomChief")
	@ApiOperationSupport(order = 1)
	@ApiOperation(value = "寝室长修改考勤", notes = "传入unusualRecord")
	public R submitByRoomChief(@Valid @RequestBody UnusualRecordVO unusualRecord) {

		// The abnormal time is overwritten with the server's current time, so any value the client
		// sends is discarded before the update.
		unusualRecord.setUnusualTime(DateUtil.fromDate(DateUtil.now()));

		// R.status turns the boolean from updateById into a success or failure response; the row
		// is located by the id inside the VO.
		return R.status(unusualRecordService.updateById(unusualRecord));
	}

	/**
	 * 进出异常确认楼宇统计
	 */
	@ApiLog("进出异常确认楼宇统计")
	@PostMapping("/buildingUnusualRecord")
	@ApiOperationSupport(order = 1)
	@ApiOperation(value = "进出异常确认楼宇统计", notes = "")
	public R buildingUnusualRecord(UnusualRecordVO unusualRecord){

		return unusualRecordService.buildingUnusualRecord(unusualRecord);
	}

	/**
	 * 进出异常确认详情（每页固定1000条）
	 */
	@ApiLog("进出异常确认详情")
	@GetMapping("/unusualRecordDetails")
	@ApiOperationSupport(order = 2)
	@ApiOperation(value = "进出异常确认详情", notes = "")
	public R unusualRecordDetails(String unusualType, Long buildingId, Long classId, String startDate, String endDate, @ApiDecryptAes String studentInfo, Integer current, Integer size, String floorId) {

		// This variant pins the page size to 1000, so the size parameter is accepted but ignored;
		// only current is taken from the caller.
		Query query = new Query();
		query.setCurrent(current);
		query.setSize(1000);
		// The filter VO is assembled from the loose request parameters; studentInfo arrives
		// already decrypted because of @ApiDecryptAes.
		UnusualRecordVO unusualRecord =new UnusualRecordVO();
		unusualRecord.setUnusualType(unusualType);
		unusualRecord.setBuildingId(buildingId);
		unusualRecord.setClassId(classId);
		unusualRecord.setStartDate(startDate);
		unusualRecord.setEndDate(endDate);
		unusualRecord.setStudentInfo(studentInfo);
		unusualRecord.setFloorId(floorId);
		return unusualRecordService.selectUnusualRecordDetails(Condition.getPage(query), unusualRecord);
	}

	/**
	 * 进出异常确认详情
	 */
	@ApiLog("进出异常确认详情")
	@GetMapping("/unusualRecordDetailsNew")
	@ApiOperationSupport(order = 2)
	@ApiOperation(value = "进出异常确认详情", notes = "")
	public R unusualRecordDetailsNew(String unusualType, Long buildingId, Long classId, String startDate, String endDate, @ApiDecryptAes String studentInfo, Integer current, Integer size, String floorId) {

		Query query = new Query();
		query.setCurrent(current);
		// Unlike unusualRecordDetails, this variant honours the caller's page size; the rest of
		// the filter is built the same way.
		query.setSize(size);
		UnusualRecordVO unusualRecord =new UnusualRecordVO();
		unusualRecord.setUnusualType(unusualType);
		unusualRecord.setBuildingId(buildingId);
		unusualRecord.setClassId(classId);
		unusualRecord.setStartDate(startDate);
		unusualRecord.setEndDate(endDate);
		unusualRecord.setStudentInfo(studentInfo);
		unusualRecord.setFloorId(floorId);
		return unusualRecordService.selectUnusualRecordDetails(Condition.getPage(query), unusualRecord);
	}


	/**
	 * 进出异常确认
	 */
	@ApiLog("进出异常确认")
	@GetMapping("/updateSignTypeById")
	@ApiOperationSupport(order = 3)
	@ApiOperation(value = "进出异常确认", notes = "")
	public R updateSignTypeById(String ids, Long signType, String signRemark) {

		// ids is passed as one unsplit string, and how it is split is left to the service; R.data
		// wraps whatever the service returns.
		return R.data(unusualRecordService.updateSignTypeById(ids,signType,signRemark));
	}

	/**
	 * 学生归寝情况查询
	 */
	@ApiLog("学生归寝情况查询")
	@GetMapping("/inOutRoomRecord")
	@ApiOperationSupport(order = 4)
	@ApiOperation(value = "学生归寝情况查询", notes = "")
	public R inOutRoomRecord(@ApiDecryptAes String inputVal) {

		// inputVal is decrypted before the service sees it; the service builds the full response.
		return unusualRecordService.selectInOutRoomRecord(inputVal);
	}

	/**
	 * 异常分析
	 */
	@ApiLog("异常分析")
	@GetMapping("/abnormalAnalysis")
	@ApiOperationSupport(order = 5)
	@ApiOperation(value = "异常分析", notes = "")
	public R abnormalAnalysis(String dimension) {

		return unusualRecordService.selectAbnormalAnalysis(dimension);
	}

	/**
	 * 异常分析详情
	 */
	@ApiLog("异常分析详情")
	@GetMapping("/abnormalAnalysisDetails")
	@ApiOperationSupport(order = 6)
	@ApiOperation(value = "异常分析", notes = "")
	public R abnormalAnalysisDetails(Query query, String dimension, String id, @ApiDecryptAes String inputVal, String type) {

		// Arguments are reordered for the service: type moves ahead of dimension, id and inputVal.
		return unusualRecordService.selectAbnormalAnalysisDetails(Condition.getPage(query),type,dimension,id,inputVal);
	}

	/**
	 * 学生异常记录
	 */
	@ApiLog("学生异常记录")
	@GetMapping("/studentUnusualRecord")
	@ApiOperationSupport(order = 7)
	@ApiOperation(value = "学生异常记录", notes = "")
	public R studentUnusualRecord(String time) {

		// Only the time string is passed; no student identifier comes from the request parameters
		// here.
		return unusualRecordService.selectUnusualRecordByStudentId(time);
	}

	/**
	 * 异常标记类别
	 */
	@GetMapping("/getSignList")
	@ApiOperationSupport(order = 8)
	@ApiOperation(value = "异常标记类别", notes = "异常标记类别")
	public R<List<SignTypeVO>> getSignList(){
		// The list is wrapped as returned; an empty list still yields a successful response.
		List<SignTypeVO> list = unusualRecordService.getSignList();
		return R.data(list);
	}

	/**
	 * Marks one abnormal record as handled, storing the caller's handling message along with the
	 * flag.
	 */
	@ApiLog("处理考勤记录")
	@PostMapping("/handleRecord")
	@ApiOperationSupport(order = 9)
	@ApiOperation(value = "处理考勤记录", notes = "")
	public R handleRecord(@Valid @RequestBody UnusualRecordVO unusualRecord) {
		// Validation runs in order: a missing id fails first, before the message is checked, and
		// no update is attempted on either failure.
		if(unusualRecord.getId() == null){
			return R.fail("异常ID不能为空");
		}
		// Func.isBlank rejects a null message as well as one made only of whitespace.
		if(Func.isBlank(unusualRecord.getHandleMessage())){
			return R.fail("异常处理信息不能为空");
		}
		// The handled flag is set on the server as the string "1", so a client cannot submit a
		// handling message that leaves the record unmarked.
		unusualRecord.setIsHandle("1");
		return R.status(unusualRecordService.updateById(unusualRecord));
	}
	/**
	 * 快捷查询学生基本信息 分页
	 */
	@GetMapping("/getDormStudentPage")
	@ApiOperationSupport(order = 14)
	@ApiOperation(value = "快捷查询学生基本信息 分页", notes = "快捷查询学生基本信息 分页")
	public R<IPage<StudentbedVO>> getDormStudentPage(Query query,QueryStudentVO queryStudentVO){
		// The page is built from paging parameters bound into Query, and the service fills it with
		// matches for the QueryStudentVO filter.
		IPage<StudentbedVO> pages = unusualRecordService.getDormStudentPage(Condition.getPage(query),queryStudentVO);
		return R.data(pages);
	}
}
