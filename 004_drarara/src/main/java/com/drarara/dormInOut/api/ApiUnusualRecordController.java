/*
 * Exposes the app-facing endpoints for confirming and analysing dorm in/out anomaly records under
 * /v1/api/dorm/inout/unusual. Every handler is a thin adapter that hands request values to the
 * injected IUnusualRecordService. Most handlers return the service's R result unchanged. The
 * sign-type update and the sign list are wrapped with R.data here. Parameters marked
 * @ApiDecryptAes are AES-decrypted by the blade crypto support before the method receives them, so
 * the service sees plain text.
 */
package com.drarara.dormInOut.api;

import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.drarara.dormInOut.service.IUnusualRecordService;
import com.drarara.dormInOut.vo.SignTypeVO;
import com.drarara.dormInOut.vo.UnusualRecordVO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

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
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 *对外接口 进出异常接口
 */
@RestController
@ApiCrypto
@AllArgsConstructor
@RequestMapping("/v1/api/dorm/inout/unusual")
@Api(value = "进出异常确认接口", tags = "app 进出异常确认接口")
public class ApiUnusualRecordController extends BladeController {

	private static final Logger log = LoggerFactory.getLogger(ApiUnusualRecordController.class);

	private IUnusualRecordService unusualRecordService;

	/*** 进出异常确认班级统计
	 * @param unusualRecord
	 * @return
	 */
	@ApiLog("进出异常确认班级统计")
	@PostMapping("/classUnusualRecord")
	@ApiOperationSupport(order = 1)
	@ApiOperation(value = "进出异常确认班级统计", notes = "")
	public R classUnusualRecord(UnusualRecordVO unusualRecord) {
		// The service builds the complete R response, so it is passed straight through without
		// further wrapping.
		return unusualRecordService.selectClassUnusualRecord(unusualRecord);
	}

	/*** 进出异常确认楼宇统计
	 * @param unusualRecord
	 * @return
	 */
	@ApiLog("进出异常确认楼宇统计")
	@PostMapping("/buildingUnusualRecord")
	@ApiOperationSupport(order = 1)
	@ApiOperation(value = "进出异常确认楼宇统计", notes = "")
	public R buildingUnusualRecord(UnusualRecordVO unusualRecord) {
		// Same pass-through as the class statistics: the request fields are bound into the VO and
		// the service's R is returned as is.
		return unusualRecordService.buildingUnusualRecord(unusualRecord);
	}

	/*** 进出异常确认详情
	 * @param unusualType
	 * @param buildingId
	 * @param classId
	 * @param startDate
	 * @param endDate
	 * @param studentInfo
	 * @param current
	 * @param size
	 * @param floorId
	 * @return
	 */
	@ApiLog("进出异常确认详情")
	@GetMapping("/unusualRecordDetails")
	@ApiOperationSupport(order = 2)
	@ApiOperation(value = "进出异常确认详情", notes = "")
	public R unusualRecordDetails(String unusualType, Long buildingId, Long classId, String startDate, String endDate,
								  @ApiDecryptAes  String studentInfo, Integer current, Integer size, String floorId) {
		// Paging is assembled by hand from the separate current and size parameters, and null
		// values are handed on unchanged; Condition.getPage then turns the Query into a
		// MyBatis-Plus page.
		Query query = new Query();
		query.setCurrent(current);
		query.setSize(size);
		// The GET parameters are gathered into one filter VO so the service takes a single
		// criteria object; studentInfo is already decrypted at this point.
		UnusualRecordVO unusualRecord = new UnusualRecordVO();
		unusualRecord.setUnusualType(unusualType);
		unusualRecord.setBuildingId(buildingId);
		unusualRecord.setClassId(classId);
		unusualRecord.setStartDate(startDate);
		unusualRecord.setEndDate(endDate);
		unusualRecord.setStudentInfo(studentInfo);
		unusualRecord.setFloorId(floorId);
		return unusualRecordService.selectUnusualRecordDetails(Condition.getPage(query), unusualRecord);
	}

	/*** 进出异常确认
	 * @param ids
	 * @param signType
	 * @param signRemark
	 * @return
	 */
	@ApiLog("进出异常确认")
	@GetMapping("/updateSignTypeById")
	@ApiOperationSupport(order = 3)
	@ApiOperation(value = "进出异常确认", notes = "")
	public R updateSignTypeById(String ids, Long signType, String signRemark) {
		// ids is forwarded as a single string without splitting here, and the service's return
		// value is wrapped in R.data, unlike the neighbouring handlers.
		return R.data(unusualRecordService.updateSignTypeById(ids, signType, signRemark));
	}

	/*** 学生归寝情况查询
	 * @param inputVal
	 * @return
	 */
	@ApiLog("学生归寝情况查询")
	@GetMapping("/inOutRoomRecord")
	@ApiOperationSupport(order = 4)
	@ApiOperation(value = "学生归寝情况查询", notes = "")
	public R inOutRoomRecord(@ApiDecryptAes String inputVal){
		// inputVal arrives AES-decrypted because of @ApiDecryptAes and is passed to the service as
		// the only filter.
		return unusualRecordService.selectInOutRoomRecord(inputVal);
	}

	/*** 异常分析
	 * @param dimension
	 * @return
	 */
	@ApiLog("异常分析")
	@GetMapping("/abnormalAnalysis")
	@ApiOperationSupport(order = 5)
	@ApiOperation(value = "异常分析", notes = "")
	public R abnormalAnalysis(String dimension) {
		// dimension is forwarded as a raw string; any choice of grouping is left to the service.
		return unusualRecordService.selectAbnormalAnalysis(dimension);
	}

	/*** 异常分析详情
	 * @param query
	 * @return
	 */
	@ApiLog("异常分析详情")
	@GetMapping("/abnormalAnalysisDetails")
	@ApiOperationSupport(order = 6)
	@ApiOperation(value = "异常分析", notes = "")
	public R abnormalAnalysisDetails(Query query, String dimension, String id, @ApiDecryptAes String inputVal, String type){
		// Here the Query is bound directly from request parameters. The service receives type
		// before dimension, which is not the order in which the handler declares them, so keep
		// this order when editing.
		return unusualRecordService.selectAbnormalAnalysisDetails(Condition.getPage(query),type, dimension, id, inputVal);
	}

	/*** 学生异常记录
	 * @param time
	 * @return
	 */
	@ApiLog("学生异常记录")
	@GetMapping("/studentUnusualRecord")
	@ApiOperationSupport(order = 7)
	@ApiOperation(value = "学生异常记录", notes = "")
	public R studentUnusualRecord(String time){
		// time is passed through as a string with no parsing or checking in the controller.
		return unusualRecordService.selectUnusualRecordByStudentId(time);
	}

	/*** 异常标记类别
	 * @return
	 */
	@GetMapping("/getSignList")
	@ApiOperationSupport(order = 8)
	@ApiOperation(value = "异常标记类别", notes = "异常标记类别")
	public R<List<SignTypeVO>> getSignList() {
		// The service returns a bare list, so it is wrapped in R.data to match the response shape
		// of the other endpoints.
		List<SignTypeVO> list = unusualRecordService.getSignList();
		return R.data(list);
	}
}
