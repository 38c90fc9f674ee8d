/*
 * Validates each row of a graduate-checkout Excel import and passes the rows that pass to
 * IGraduateCheckoutService.importRoomExcel for saving. The constructor stores the two services and
 * then calls afterInit. afterInit loads the tenant's student-number-to-student cache and the
 * checkout_status dictionary map, and verifyHandler reads both on every row. verifyHandler records
 * every error on a row instead of stopping at the first one. On success it rewrites the row in
 * place, filling in the student id and bed id and replacing the status with its mapped value.
 * stuUseSet keeps its contents across rows, so a student number repeated later in the same file is
 * rejected.
 */
package com.drarara.dormStay.excel.listener;

import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.drarara.basedata.cache.BaseCache;
import com.drarara.basedata.entity.StudentCache;
import com.drarara.basedata.excel.listener.ExcelTemplateReadListenerV1;
import com.drarara.dormStay.entity.GraduateCheckout;
import com.drarara.dormStay.entity.Studentbed;
import com.drarara.dormStay.excel.template.GraduateCheckoutTemplate;
import com.drarara.dormStay.service.IGraduateCheckoutService;
import com.drarara.dormStay.service.IStudentbedService;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springblade.core.secure.BladeUser;
import org.springblade.system.cache.DictBizCache;

/**
 * 毕业退宿导入读取监听器
 */

public class GraduateCheckoutTemplateReadListener extends ExcelTemplateReadListenerV1<GraduateCheckoutTemplate> {

	private IGraduateCheckoutService graduateCheckoutService;

	private IStudentbedService studentbedService;

	Map<String, StudentCache> studentMapNoToStudent;

	private Map<String, String> statusMap;

	/**
	 * Only rows that pass every check are added here, so a rejected row does not block a later row
	 * with the same student number.
	 */
	private Set<String> stuUseSet = new HashSet<>();

	public GraduateCheckoutTemplateReadListener(BladeUser user, IGraduateCheckoutService graduateCheckoutService,
			IStudentbedService studentbedService) {
		super(user);
		this.graduateCheckoutService = graduateCheckoutService;
		this.studentbedService = studentbedService;
		// Must run in the constructor so that both lookup maps are loaded before the first row is
		// verified.
		afterInit();
	}

	@Override
	public String getRedisKeyPrefix() {
		// The user id in the prefix makes the keys built from it distinct for each importing user.
		return "basedata:gradutecheckout:" + user.getUserId();
	}

	@Override
	public void afterInit() {
		studentMapNoToStudent = BaseCache.getStudentMapNoToStudent(user.getTenantId());
		statusMap = DictBizCache.getValueKeyMap("checkout_status");
	}

	@Override
	public void importEnd() {
	}

	@Override
	public boolean saveDataBase(List<GraduateCheckoutTemplate> successList, BladeUser user) {
		return graduateCheckoutService.importRoomExcel(successList, user);
	}

	@Override
	public boolean verifyHandler(GraduateCheckoutTemplate entity) {
		boolean isSuccess = true;
		Long stuId = null;
		Long bedId = null;

		if (StrUtil.isBlank(entity.getStudentNo())) {
			setErrorMessage(entity, "[学号]不能为空");
			isSuccess = false;
		} else {
			if (stuUseSet.contains(entity.getStudentNo())) {
				setErrorMessage(entity, "【无效数据】:导入模板内学号信息重复");
				isSuccess = false;
			}
		}
		if (StrUtil.isBlank(entity.getStudentName())) {
			setErrorMessage(entity, "[姓名]不能为空;");
			isSuccess = false;
		}
		// The cache lookup runs only when both number and name are filled, so a row missing either
		// gets only the blank-field errors.
		if (StrUtil.isNotBlank(entity.getStudentNo()) && StrUtil.isNotBlank(entity.getStudentName())) {
			StudentCache studentCache = studentMapNoToStudent.get(entity.getStudentNo());
			if (!studentMapNoToStudent.containsKey(entity.getStudentNo())) {
				setErrorMessage(entity, "[学号]填写错误;");
				isSuccess = false;
			} else {
				// The name must equal the cached student name exactly; any difference in the text
				// rejects the row.
				if (!StrUtil.equals(studentCache.getStudentName(), entity.getStudentName())) {
					setErrorMessage(entity, "[学号][姓名]不匹配;");
					isSuccess = false;
				} else {
					stuId = studentCache.getId();
					// Rejects a student who already has a checkout record in the database; this is
					// separate from the in-file duplicate check.
					GraduateCheckout checkOut = graduateCheckoutService.getOne(Wrappers.<GraduateCheckout>lambdaQuery().eq(GraduateCheckout::getStudentId,stuId));
					if(checkOut != null){
						setErrorMessage(entity, "[学号]学生已有毕业退宿信息,不需要重复导入;");
						isSuccess = false;
					}
					Studentbed stuBed = studentbedService.getOne(Wrappers.<Studentbed>lambdaQuery().eq(Studentbed::getStudentId,stuId));
					if(stuBed == null){
						setErrorMessage(entity, "[学号]学生无住宿信息,不需要退宿;");
						isSuccess = false;
					}else{
						// The bed id is taken from the student's current bed record and stored on
						// the row when it passes.
						bedId = stuBed.getBedId();
					}
					// isGraduate returns a count, and a count of zero rejects the row.
					Integer stuNum = graduateCheckoutService.isGraduate(stuId);
					if(stuNum == 0){
						setErrorMessage(entity, "[学号]学生不是毕业生，判断公式年级+学生=当前年;");
						isSuccess = false;
					}
				}
			}
		}
		if (StrUtil.isBlank(entity.getCheckoutStatus())) {
			setErrorMessage(entity, "[退宿状态]不能为空;");
			isSuccess = false;
		} else {
			// The entered status must be a key of the dictionary map; the value stored for it is
			// written back at the end.
			if (!statusMap.containsKey(entity.getCheckoutStatus())) {
				setErrorMessage(entity, "[退宿状态]退宿状态错误");
				isSuccess = false;
			}
		}
		// A passing row always has a matched student and an existing bed record, so stuId and
		// bedId are non-null here.
		if (isSuccess) {
			stuUseSet.add(entity.getStudentNo());
			entity.setCheckoutStatus(statusMap.get(entity.getCheckoutStatus()));
			entity.setStudentId(stuId);
			entity.setBedId(bedId);
		}
		return isSuccess;
	}

}
