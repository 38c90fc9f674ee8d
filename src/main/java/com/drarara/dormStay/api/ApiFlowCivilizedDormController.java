/*
 * Backs the civilized-dorm application workflow under /v1/event/CivilizedDorm: it checks a
 * student's eligibility, returns the student's room and lists the open batches. Its save endpoint
 * also records each workflow step. save is keyed by the process instance id, so a repeated call
 * for a known process only overwrites the approval status. A first call builds a new Civilized row
 * from the JSON body, computing its inspection score from the batch's school term and end date
 * through the mapper.
 */
package com.drarara.dormStay.api;

import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.drarara.basedata.dto.StudentDTO;
import com.drarara.basedata.feign.IStudentClient;
import com.drarara.dormStay.entity.Civilized;
import com.drarara.dormStay.entity.CivilizedBatch;
import com.drarara.dormStay.mapper.CivilizedMapper;
import com.drarara.dormStay.service.ICivilizedBatchService;
import com.drarara.dormStay.service.ICivilizedHisService;
import com.drarara.dormStay.service.ICivilizedService;
import com.drarara.dormStay.vo.CivilizedVO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import lombok.AllArgsConstructor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springblade.core.log.annotation.ApiLog;
import org.springblade.core.tool.api.R;
import org.springblade.core.tool.utils.DateUtil;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@AllArgsConstructor
@RequestMapping("/v1/event/CivilizedDorm")
@Api(value = "文明宿舍申请流程接口", tags = "流程中使用的接口")
public class ApiFlowCivilizedDormController {

	private static final Logger log = LoggerFactory.getLogger(ApiFlowCivilizedDormController.class);
	private IStudentClient studentClient;
	private ICivilizedService civilizedService;
	private ICivilizedBatchService civilizedBatchService;
	private ICivilizedHisService civilizedHisService;
	/**
	 * The mapper is used directly for the term start date and score lookups that the service layer
	 * does not wrap.
	 */
	private CivilizedMapper civilizedMapper;

	/**
	 * 检验学生是否可以申请文明宿舍
	 * @param studentNo
	 * @return
	 */
	@ApiLog("检验学生是否可以申请文明宿舍")
	@GetMapping("/checkRoom")
	@ApiOperationSupport(order = 1)
	@ApiOperation(value = "检验学生是否可以申请文明宿舍", notes = "")
	public R checkRoom(String studentNo) {
		// The student's id, not the number, is what checkRoom and getMyRoom take, so each endpoint
		// first resolves it through the remote client.
		R<StudentDTO> stuR = studentClient.getStudentByNo(studentNo);
		Long id = stuR.getData().getId();
		return R.data(civilizedService.checkRoom(id));
	}

	/**
	 * 获取我的宿舍详细信息
	 * @param studentNo
	 * @return
	 */
	@ApiLog("获取我的宿舍详细信息")
	@GetMapping("/getMyRoom")
	@ApiOperationSupport(order = 2)
	@ApiOperation(value = "获取我的宿舍详细信息", notes = "")
	public R<CivilizedVO> getMyRoom(String studentNo) {
		R<StudentDTO> stuR = studentClient.getStudentByNo(studentNo);
		Long id = stuR.getData().getId();
		return R.data(civilizedService.getMyRoom(id));
	}

	/**
	 * 申请范围内的文明宿舍批次表
	 * @return
	 */
	@ApiLog("申请范围内的文明宿舍批次表")
	@GetMapping("/batchList")
	@ApiOperationSupport(order = 3)
	@ApiOperation(value = "申请范围内的文明宿舍批次表", notes = "")
	public R<List<CivilizedBatch>> batchList() {
		// No student parameter is taken; the batch service alone decides which batches are
		// returned.
		return R.data(civilizedBatchService.getBatchList());
	}

	@ApiLog("保存文明宿舍信息")
	@PostMapping("/save")
	@ApiOperationSupport(order = 3)
	@ApiOperation(value = "保存文明宿舍信息", notes = "")
	public R save(@RequestBody String params, String approvalStatus) {
		// The body arrives as a raw JSON string and is parsed with fastjson, so missing keys read
		// as null rather than failing here.
		JSONObject json = JSONObject.parseObject(params);

		String flowId = json.getString("processInstanceId"); //流程Id（唯一判断）
		// hasBlank fails if either value is null, empty or whitespace, e.g. a valid
		// processInstanceId with approvalStatus "" is still rejected.
		if(StrUtil.hasBlank(flowId, approvalStatus)){
			return R.fail("流程id,审批状态不能为空");
		}
		String studentNo = json.getString("studentNo");

		//已存在该流程的记录时只更新审批状态
		Civilized civilized = civilizedService.getOne(Wrappers.<Civilized>lambdaQuery()
			 .eq(Civilized::getFlowId, flowId));
		// Later steps of the same process arrive with the same flow id and only move the approval
		// status forward, leaving every other field as first saved.
		if(civilized != null){
			civilized.setApprovalStatus(approvalStatus);
			return R.status(civilizedService.updateById(civilized));
		}

		R<StudentDTO> stuR = studentClient.getStudentByNo(studentNo);
		civilized = civilizedService.getMyRoom(stuR.getData().getId());
		if(stuR.isSuccess()){
			civilized = new Civilized();
			civilized.setFlowId(flowId);
			civilized.setFfid(json.getString("ffid"));
			// Long.parseLong throws NumberFormatException when batchId or roomId is absent or not
			// numeric, so both must be sent.
			civilized.setBatchId(Long.parseLong(json.getString("batchId")));
			civilized.setRoomId(Long.parseLong(json.getString("roomId")));
			civilized.setApplyItem(json.getString("applyItem"));
			civilized.setStudentInfo(json.getString("studentInfo"));
			civilized.setRoomInfo(json.getString("roomInfo"));
			civilized.setInspectionScore(getInspectionScore(json.getString("roomId"), json.getString("batchId")));
			civilized.setRemark(json.getString("remark"));

			// roomPhoto is an array of objects carrying a url key; urls are joined with a trailing
			// comma, e.g. [{url:a},{url:b}] gives "a,b,", and a missing array gives "".
			JSONArray checkOutFileArray = json.getJSONArray("roomPhoto");
			StringBuilder file = new StringBuilder();
			if(checkOutFileArray != null){
				for(int i = 0; i < checkOutFileArray.size(); i++){
					String url = checkOutFileArray.getJSONObject(i).getString("url");
					file.append(url).append(",");
				}
			}
			civilized.setRoomPhoto(file.toString());

			civilized.setApprovalStatus(approvalStatus);
			// The creating user is recorded as the student's id from the student service.
			civilized.setCreateUser(stuR.getData().getId());
			civilized.setCreateTime(DateUtil.now());
			return R.status(civilizedService.save(civilized));
		}

		// Reached when the remote student lookup reports failure for the given number.
		return R.fail("获取学生出错");
	}

	//按批次所在学期的开始日期至批次结束日期查询宿舍检查分
	private Double getInspectionScore(String roomId, String batchId) {
		// Stays 0.0 when no batch has the given id, so the saved score defaults to zero.
		Double score = 0.0;
		CivilizedBatch batch = civilizedBatchService.getById(batchId);
		if(batch != null){
			// The window starts at the start date of the batch's school year and term, as found by
			// the mapper, and ends on the batch end date formatted as yyyy-MM-dd.
			String startTime = civilizedMapper.queryStartTime(batch.getSchoolYear(), batch.getSchoolTerm());
			String endTime = DateUtil.format(batch.getEndTime(), "yyyy-MM-dd");
			score = civilizedMapper.queryByScore(roomId, startTime, endTime);
		}

		return score;
	}
}
