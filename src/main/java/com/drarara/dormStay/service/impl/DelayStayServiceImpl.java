/*
 * Handles graduate stay-extension applications. The page query applies a fuzzy keyword, flow
 * requests are routed by their "type" entry to saving or approval, and one application's detail is
 * returned as a string map. Saving uses the SecureUtil user as the applicant, copies that
 * student's current bed into both bed fields and sets the status to "2". Approval may change the
 * status and the bed, and when both status and "isEnd" are "1" it puts the student on the approved
 * bed through the student-bed service. Both paths then persist the DelayStay row and return its id
 * in R, or R.fail with a message.
 */
package com.drarara.dormStay.service.impl;

import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.drarara.dormStay.entity.DelayStay;
import com.drarara.dormStay.entity.Studentbed;
import com.drarara.dormStay.mapper.DelayStayMapper;
import com.drarara.dormStay.service.IDelayStayService;
import com.drarara.dormStay.service.IStudentbedService;
import com.drarara.dormStay.vo.DelayStayVO;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.springblade.core.mp.basic.BasicServiceImpl;
import org.springblade.core.secure.utils.SecureUtil;
import org.springblade.core.tool.api.R;
import org.springblade.core.tool.utils.DateUtil;
import org.springblade.core.tool.utils.StringUtil;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 毕业生延期信息 服务实现类
 */
@Service
public class DelayStayServiceImpl extends BasicServiceImpl<DelayStayMapper, DelayStay> implements IDelayStayService {

	@Autowired
	private IStudentbedService studentbedService;

	@Override
	public IPage<DelayStayVO> selectDelayStayPage(IPage<DelayStayVO> page, DelayStayVO delayStay) {
		// A non-blank key is wrapped in % for a LIKE match, so "Li" becomes "%Li%". The passed VO
		// itself is changed.
		if (StrUtil.isNotBlank(delayStay.getQueryKey())) {
			delayStay.setQueryKey("%" + delayStay.getQueryKey() + "%");
		}
		// The mapper fills the records using the same page object, and setRecords returns that
		// page.
		return page.setRecords(baseMapper.selectDelayStayPage(page, delayStay));
	}

	@Override
	public R flowDelayStay(Map<String, String> applyMap) {
		// "add" and "edit" share saveFlow. Any other value, including a missing type, falls
		// through to the failure result.
		String type = applyMap.get("type");

		if("add".equals(type) || "edit".equals(type)){

			return this.saveFlow(applyMap, type);

		}else if("approve".equals(type)){

			return this.approveFlow(applyMap);

		}

		return R.fail("保存失败");
	}

	@Override
	public R<Map<String, String>> flowDelayStayDetail(Long applyTableId) {
		Map<String, String> map = new HashMap<>();

		// When no row is found, the map stays empty and is still returned through R.data, not
		// R.fail.
		DelayStayVO delayStay = baseMapper.getDetail(applyTableId);

		if(delayStay!=null){

			// Uses the same yyyy-MM-dd pattern that saveFlow parses, so the date can be sent back
			// unchanged.
			map.put("endTime", DateUtil.format(delayStay.getEndTime(), "yyyy-MM-dd"));

			map.put("delayReason", delayStay.getDelayReason());
			map.put("phone", delayStay.getPhone());

			// String.valueOf turns a null id into the text "null". approveFlow skips a newBedId
			// equal to "null", so such a value sent back leaves the bed as it is.
			map.put("tableId", String.valueOf(delayStay.getId()));
			map.put("bedId", String.valueOf(delayStay.getBedId()));
			map.put("oldBedId", String.valueOf(delayStay.getOldBedId()));
		}

		return R.data(map);
	}

	private R approveFlow(Map<String, String> applyMap){
		// applyTableId must be present and numeric, or Long.valueOf throws before any lookup.
		DelayStay delayStay = this.getById(Long.valueOf(applyMap.get("applyTableId")));// 毕业生延期住宿申请信息

		if(delayStay==null){
			return R.fail("未查询到毕业生延期住宿申请");
		}

		// A blank approvalStatus keeps the stored status.
		if(StringUtil.isNotBlank(applyMap.get("approvalStatus"))){
			delayStay.setApprovalStatus(applyMap.get("approvalStatus"));
		}

		// The approver's bed replaces the bed captured at application time, while oldBedId keeps
		// the original.
		if(StrUtil.isNotBlank(applyMap.get("newBedId")) && !"null".equals(applyMap.get("newBedId"))){
			delayStay.setBedId(Long.valueOf(applyMap.get("newBedId")));
		}

		// 审批通过后处理床位信息
		if("1".equals(applyMap.get("approvalStatus")) && "1".equals(applyMap.get("isEnd"))){
			// Looks up the student's current bed row, expecting at most one per student.
			Studentbed oldStudentbed = studentbedService.getOne(Wrappers.<Studentbed>lambdaQuery().eq(Studentbed::getStudentId, delayStay.getStudentId()));

			if(oldStudentbed==null){
				// 当前学生不在床位上
				studentbedService.checkIn(delayStay.getStudentId(), delayStay.getBedId(), "0", SecureUtil.getUser(), null, null, null,null);
			}else{
				// A different bed moves the existing record through adjust. If it is the same bed,
				// nothing changes.
				if(!oldStudentbed.getBedId().equals(delayStay.getBedId())) {
					// 已调整床位，需要重新占位
					studentbedService.adjust(oldStudentbed.getId(), delayStay.getStudentId(), delayStay.getBedId(), SecureUtil.getUser(), null, null,null);
				}
			}
		}

		// Runs for every approval, including non-final or rejected ones, after any bed change
		// above.
		if(this.updateById(delayStay)){
			return R.data(delayStay.getId());
		}

		return R.fail("审批失败");
	}


	/**
	 * Creates ("add") or updates ("edit") the current user's application and resets it to status
	 * "2".
	 */
	private R saveFlow(Map<String, String> applyMap, String type){
		DelayStay delayStay = new DelayStay();

		// Checked first, because the user id serves as applicant, creator or updater, and owner
		// check below.
		if(SecureUtil.getUserId()==null){
			return R.fail("未查询到申请人");
		}

		// A blank end date is rejected before any database read.
		if(StrUtil.isBlank(applyMap.get("endTime"))){
			return R.fail("未查询到延期日期");
		}

		if("edit".equals(type)){

			// tableId must be numeric here, or Long.valueOf throws.
			delayStay = this.getById(Long.valueOf(applyMap.get("tableId")));// 毕业生延期住宿申请信息

			// Only the student who owns the row may edit it. A row owned by someone else is
			// reported the same as a missing one.
			if(delayStay==null || !Objects.equals(delayStay.getStudentId(), SecureUtil.getUserId())){
				return R.fail("未查询到毕业生延期住宿申请");
			}

			delayStay.setUpdateTime(DateUtil.now());
			delayStay.setUpdateUser(SecureUtil.getUserId());
		}else{
			delayStay.setCreateTime(DateUtil.now());
			delayStay.setCreateUser(SecureUtil.getUserId());

			delayStay.setStudentId(SecureUtil.getUserId());
		}

		// If the applicant has no bed row, both bed fields keep their prior values: null for
		// "add", the stored ones for "edit".
		Studentbed bed = studentbedService.getOne(Wrappers.<Studentbed>lambdaQuery().eq(Studentbed::getStudentId, SecureUtil.getUserId()));

		if(bed!=null){
			delayStay.setOldBedId(bed.getBedId());
			delayStay.setBedId(bed.getBedId());
		}

		delayStay.setDelayReason(applyMap.get("delayReason"));

		// Expects yyyy-MM-dd, for example "2024-07-15" without a time part.
		delayStay.setEndTime(DateUtil.parse(applyMap.get("endTime"), "yyyy-MM-dd"));

		// 申请中
		delayStay.setApprovalStatus("2");

		delayStay.setPhone(applyMap.get("phone"));

		// saveOrUpdate inserts when the id is null ("add") and fills the generated id, so getId
		// below returns it. For "edit" it updates.
		if(this.saveOrUpdate(delayStay)){
			return R.data(delayStay.getId());
		}

		return R.fail("申请失败");

	}

}
