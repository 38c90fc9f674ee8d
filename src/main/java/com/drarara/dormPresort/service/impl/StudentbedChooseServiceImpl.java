/*
 * Handles self-chosen dorm bed applications stored as StudentbedChoose rows, with paged search,
 * plain save and delete, and one flow entry point. flowChoose dispatches on the map's "type" key,
 * either saving the current user's application or recording an approval. Each save sets
 * approvalStatus to "2". Approving with status "1" calls IStudentbedService.checkIn inside the
 * same transaction and marks that transaction rollback-only if check-in fails. flowChooseDetail
 * reads one application back into a string map keyed like the one flowChoose consumes.
 */
package com.drarara.dormPresort.service.impl;

import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormPresort.entity.StudentbedChoose;
import com.drarara.dormPresort.mapper.StudentbedChooseMapper;
import com.drarara.dormPresort.service.IStudentbedChooseService;
import com.drarara.dormPresort.vo.StudentbedChooseVO;
import com.drarara.dormStay.service.IStudentbedService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springblade.core.mp.basic.BasicServiceImpl;
import org.springblade.core.secure.utils.SecureUtil;
import org.springblade.core.tool.api.R;
import org.springblade.core.tool.utils.DateUtil;
import org.springblade.core.tool.utils.StringUtil;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;

/**
 * 自选宿舍申请 服务实现类
 */
@Service
public class StudentbedChooseServiceImpl extends BasicServiceImpl<StudentbedChooseMapper, StudentbedChoose> implements IStudentbedChooseService {

	/**
	 * Injected as a lazy proxy, so the bed service is resolved on first call rather than at
	 * construction. This avoids startup failures if that service depends back on this one.
	 */
	@Lazy
	@Autowired
	private IStudentbedService studentbedService;

	@Override
	public IPage<StudentbedChooseVO> selectStudentbedChoosePage(IPage<StudentbedChooseVO> page, StudentbedChooseVO studentbedChoose) {
		// A non-blank key is wrapped in % wildcards for a LIKE match, so "Li" becomes "%Li%". This
		// changes the caller's VO in place.
		if (StrUtil.isNotBlank(studentbedChoose.getQueryKey())) {
			studentbedChoose.setQueryKey("%" + studentbedChoose.getQueryKey() + "%");
		}
		// The page is passed to the mapper so MyBatis-Plus can page the query. The rows it returns
		// become the records of the same page object, which is then returned.
		List<StudentbedChooseVO> list = baseMapper.selectStudentbedChoosePage(page, studentbedChoose);
		return page.setRecords(list);
	}

	@Override
	public boolean submit(StudentbedChoose studentbedChoose) {
		// saveOrUpdate inserts when the ID is null or matches no row, and updates otherwise.
		// Unlike saveFlow, it leaves approvalStatus and the user fields as given.
		return this.saveOrUpdate(studentbedChoose);
	}

	@Override
	@Transactional(rollbackFor = Exception.class)
	public boolean deleteById(Long id) {
		return removeById(id);
	}

	@Override
	@Transactional(rollbackFor = Exception.class)
	public R flowChoose(Map<String, String> applyMap) {
		// "add" and "edit" go to saveFlow and "approve" goes to approveFlow. Any other value, or a
		// missing key, returns a failure without touching data.
		String type = applyMap.get("type");
		if ("add".equals(type) || "edit".equals(type)) {
			return saveFlow(applyMap, type);
		} else if ("approve".equals(type)) {
			return approveFlow(applyMap);
		}
		return R.fail("保存失败");
	}

	/**
	 * 自选宿舍审批
	 */
	private R approveFlow(Map<String, String> applyMap) {
		// A missing applyTableId makes Long.valueOf throw NumberFormatException, which rolls back
		// under rollbackFor = Exception.
		StudentbedChoose choose = this.getById(Long.valueOf(applyMap.get("applyTableId")));
		if (choose == null) {
			return R.fail("未查询到自选宿舍申请");
		}
		// A blank or absent approvalStatus or bedId keeps the stored value, so an approver can
		// either override the applicant's bed or leave it in place.
		if (StringUtil.isNotBlank(applyMap.get("approvalStatus"))) {
			choose.setApprovalStatus(applyMap.get("approvalStatus"));
		}
		if (StringUtil.isNotBlank(applyMap.get("bedId"))) {
			choose.setBedId(Long.valueOf(applyMap.get("bedId")));
		}
		// The status is written first, so a later failure must undo it through the rollback-only
		// flag rather than by returning early.
		if (this.updateById(choose)) {
			//审批通过入住所选床位
			if ("1".equals(choose.getApprovalStatus())) {
				// Status "1" without a bed cannot check in, so the status update already made is
				// rolled back along with it.
				if (choose.getBedId() == null) {
					// A normal return would commit. Marking the transaction rollback-only discards
					// the update while the caller still receives an R failure instead of an
					// exception.
					TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
					return R.fail("未选择宿舍床位");
				}
				// Check-in uses the applicant's student ID and the bed as it stands after any
				// override, with the current SecureUtil user passed along.
				R checkIn = studentbedService.checkIn(choose.getStudentId(), choose.getBedId(), "2", SecureUtil.getUser(), null, null, null, null);
				// A failed check-in result is returned unchanged so the caller sees its message,
				// after the same rollback marking.
				if (!checkIn.isSuccess()) {
					TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
					return checkIn;
				}
			}
			// Any status other than "1" only saves the status. The application ID is returned in
			// both cases.
			return R.data(choose.getId());
		}
		return R.fail("审批失败");
	}

	/**
	 * 自选宿舍申请提交
	 */
	private R saveFlow(Map<String, String> applyMap, String type) {
		// Both branches need a logged-in user: it becomes the applicant on add and is compared
		// with the owner on edit.
		if (SecureUtil.getUserId() == null) {
			return R.fail("未查询到申请人");
		}
		// A bed is required before anything is loaded or built, so an empty choice fails early.
		if (StrUtil.isBlank(applyMap.get("bedId"))) {
			return R.fail("未选择宿舍床位");
		}
		StudentbedChoose choose = new StudentbedChoose();
		if ("edit".equals(type)) {
			// On edit the row is loaded by tableId and must belong to the current user. Another
			// student's application is reported as not found.
			choose = this.getById(Long.valueOf(applyMap.get("tableId")));
			if (choose == null || !SecureUtil.getUserId().equals(choose.getStudentId())) {
				return R.fail("未查询到自选宿舍申请");
			}
			choose.setUpdateTime(DateUtil.now());
			choose.setUpdateUser(SecureUtil.getUserId());
		} else {
			// On add the applicant is always the current user, never a value taken from the map.
			choose.setCreateTime(DateUtil.now());
			choose.setCreateUser(SecureUtil.getUserId());
			choose.setStudentId(SecureUtil.getUserId());
		}
		// bedId was checked for blankness above but not for digits, so a non-numeric value throws
		// NumberFormatException here.
		choose.setBedId(Long.valueOf(applyMap.get("bedId")));
		choose.setChooseReason(applyMap.get("chooseReason"));
		// Every save, including an edit of an application already at "1", sets the status back to
		// "2". Only approveFlow with "1" leads to check-in.
		choose.setApprovalStatus("2");
		if (this.saveOrUpdate(choose)) {
			// On insert, saveOrUpdate fills in the generated ID, which is what gets returned.
			return R.data(choose.getId());
		}
		return R.fail("申请失败");
	}

	@Override
	public R<Map<String, String>> flowChooseDetail(Long applyTableId) {
		// An unknown ID yields an empty map inside a success result, not a failure.
		Map<String, String> map = new HashMap<>();
		StudentbedChooseVO query = new StudentbedChooseVO();
		query.setId(applyTableId);
		StudentbedChooseVO choose = baseMapper.selectStudentbedChooseDetail(query);
		if (choose != null) {
			// The keys "tableId", "bedId" and "chooseReason" match what saveFlow reads, so the map
			// can be sent back as an edit.
			map.put("tableId", String.valueOf(choose.getId()));
			// String.valueOf on a null Long would produce the text "null", so a missing bed is
			// stored as a real null instead.
			map.put("bedId", choose.getBedId() == null ? null : String.valueOf(choose.getBedId()));
			map.put("bedInfo", choose.getBedInfo());
			map.put("chooseReason", choose.getChooseReason());
			map.put("approvalStatus", choose.getApprovalStatus());
		}
		return R.data(map);
	}
}
