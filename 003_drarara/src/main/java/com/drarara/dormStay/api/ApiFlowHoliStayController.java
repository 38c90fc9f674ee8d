/*
 * Records holiday-stay approval data posted by a workflow. The first call for a process instance
 * creates a HolidayStay row from the JSON body. Later calls with the same processInstanceId only
 * overwrite that row's approval status. The student is resolved by student number through the
 * student client, and a student who already has a row with approval status "2" cannot create
 * another.
 */
package com.drarara.dormStay.api;

import cn.hutool.core.util.StrUtil;

import com.alibaba.csp.sentinel.util.StringUtil;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.drarara.basedata.dto.StudentDTO;
import com.drarara.basedata.feign.IStudentClient;
import com.drarara.dormStay.entity.HolidayStay;
import com.drarara.dormStay.service.IHolidayStayService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import lombok.AllArgsConstructor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springblade.core.tool.api.R;
import org.springblade.core.tool.utils.DateUtil;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 住宿相关流程接口
 *
 */
@RestController
@AllArgsConstructor
@RequestMapping("/v1/event/holistay")
@Api(value = "假期住宿", tags = "")
public class ApiFlowHoliStayController {
	private static final Logger log = LoggerFactory.getLogger(ApiFlowHoliStayController.class);

	private IStudentClient studentClient;
	private IHolidayStayService holidayStayService;

	@PostMapping("/fjxxSave")
	@ApiOperation(value = "假期住宿", notes = "")
	public R save(@RequestBody String params, String approvalStatus) {
		JSONObject json = JSONObject.parseObject(params);
		String flowId = json.getString("processInstanceId");
		String studentNo = json.getString("studentNo");
		String taskid = json.getString("taskId");
		String ffid = json.getString("ffid");
		String fid = json.getString("fid");
		if(StrUtil.hasBlank(studentNo,flowId,ffid,fid,approvalStatus))
			return R.fail("studentNo,flowId,ffid,fid,approvalStatus不能为空");
		//根据流程ID查询是否已有申请
		HolidayStay hol=holidayStayService.getOne(Wrappers.<HolidayStay>lambdaQuery().eq(HolidayStay::getFlowId,flowId));
		// The flow-id lookup runs before the student lookup, so a status update for an existing
		// flow makes no student-client call and skips the duplicate check below.
		if(hol!=null){
			//是修改审批状态
			hol.setApprovalStatus(approvalStatus);
			return R.status(holidayStayService.updateById(hol));
		}
		R<StudentDTO> stuR=studentClient.getStudentByNo(studentNo);
		if(stuR.isSuccess()){
			//判断此学生是否已有审批状态为2的假期留宿申请
			hol=holidayStayService.getOne(Wrappers.<HolidayStay>lambdaQuery().eq(HolidayStay::getStudentId,stuR.getData().getId()).eq(HolidayStay::getApprovalStatus,"2"));
			if(hol!=null)
				return R.fail("请勿重复提交假期留宿申请！");
			hol=new HolidayStay();
			StudentDTO dto=stuR.getData();
			hol.setFlowId(flowId);
			hol.setFid(fid);
			hol.setTaskId(taskid);
			hol.setFfid(ffid);
			hol.setStudentId(dto.getId());
			if(StringUtil.isNotBlank(json.getString("bedId"))){
				// Strips quotes and brackets so JSON-array text such as ["12","34"] becomes 12,34,
				// and the last entry, 34, is kept as the bed id; a plain value such as 12 passes
				// through unchanged.
				String bedStr =json.getString("bedId").replaceAll("\"","").replaceAll("\\[","").replaceAll("\\]","");
					if(StringUtil.isNotBlank(bedStr)){
						String[] bedArr=bedStr.split(",");
						String bedId=bedArr[bedArr.length-1];
						hol.setBedId(Long.valueOf(bedId));
				}
			}
			JSONArray rqfw=json.getJSONArray("rqfw");
			// rqfw is read as a two-element date range: index 0 becomes the start time and index 1
			// the end time.
			hol.setStartTime(rqfw.getDate(0));
			hol.setEndTime(rqfw.getDate(1));
			hol.setLxdh(json.getString("lxdh"));
			hol.setJzxm(json.getString("jzxm"));
			hol.setSfzq(json.getString("sfzq"));
			hol.setStayReason(json.getString("stayReason"));
			hol.setApprovalStatus(approvalStatus);
			// The creator is recorded as the student's id, not the logged-in user.
			hol.setCreateUser(stuR.getData().getId());
			hol.setCreateTime(DateUtil.now());
            return R.status(holidayStayService.save(hol));
		}

		// Reached only when the student client reports an unsuccessful result.
		return R.fail("获取学生出错");
	}

}
