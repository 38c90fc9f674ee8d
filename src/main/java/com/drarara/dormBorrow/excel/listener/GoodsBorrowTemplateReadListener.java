/*
 * Checks each row of a goods-borrow import sheet and hands the rows that pass to the goods-borrow
 * service for saving. The base listener drives the import cycle. This class supplies the per-user
 * key prefix, the row checks in verifyHandler and the save in saveDataBase. Student numbers
 * resolve through the map given at construction, and confirmer numbers through the user service.
 */
package com.drarara.dormBorrow.excel.listener;

import cn.hutool.core.util.StrUtil;

import com.drarara.basedata.entity.Teacher;
import com.drarara.basedata.excel.listener.ExcelTemplateReadListenerV1;
import com.drarara.dormBorrow.excel.template.GoodsBorrowTemplate;
import com.drarara.dormBorrow.service.IGoodsBorrowService;
import com.drarara.dormDaily.service.IUserService;

import java.util.List;
import java.util.Map;

import org.springblade.core.secure.BladeUser;

/**
 * 物品借用导入监听
 */
public class GoodsBorrowTemplateReadListener extends ExcelTemplateReadListenerV1<GoodsBorrowTemplate> {

	private IGoodsBorrowService goodsBorrowService;

	/**
	 * 所有的学生学号-学生id
	 */
	private Map<String, Long> stuMap;

	private IUserService userService;

	/**
	 * The fields are assigned before afterInit runs, so an afterInit that used them would find
	 * them set.
	 */
	public GoodsBorrowTemplateReadListener(BladeUser user, IGoodsBorrowService goodsBorrowService, Map<String, Long> stuMap, IUserService userService) {
		super(user);
		this.goodsBorrowService = goodsBorrowService;
		this.stuMap = stuMap;
		this.userService = userService;
		afterInit();
	}

	/**
	 * The prefix ends in the importing user's id, which keeps each user's keys apart.
	 */
	@Override
	public String getRedisKeyPrefix() {
		return "dorm:borrow:goodsBorrow:" + user.getUserId();
	}

	@Override
	public void afterInit() {

	}

	@Override
	public void importEnd() {

	}

	@Override
	public boolean saveDataBase(List<GoodsBorrowTemplate> successList, BladeUser user) {
		return goodsBorrowService.importExcel(successList, user);
	}

	/**
	 * Runs every check rather than stopping at the first failure, so one row can collect several
	 * messages. It returns false if any check failed.
	 */
	@Override
	public boolean verifyHandler(GoodsBorrowTemplate entity) {
		boolean isSuccess = true;
		if (StrUtil.isBlank(entity.getStudentNo())) {
			setErrorMessage(entity, "[学号]不能为空");
			isSuccess = false;
		} else if (!stuMap.containsKey(entity.getStudentNo())) {
			setErrorMessage(entity, "[学号]:验证不通过;");
			isSuccess = false;
		} else {
			entity.setStuId(stuMap.get(entity.getStudentNo()));
		}
		if (StrUtil.isBlank(entity.getItemName())) {
			setErrorMessage(entity, "[物品名称]不能为空");
			isSuccess = false;
		}
		if (StrUtil.isBlank(entity.getItemUseStatus())) {
			setErrorMessage(entity, "[使用状态]不能为空");
			isSuccess = false;
		}
		if (StrUtil.isNotBlank(entity.getLendingConfirmNo())) {
			// stuId is still null here when the student number failed, and that null is passed on
			// unchanged.
			Teacher teacher = userService.getTeacherByNo(entity.getLendingConfirmNo(), entity.getStuId());
			if (teacher == null) {
				setErrorMessage(entity, "[借出确认人工号]:验证不通过;");
				isSuccess = false;
			} else {
				entity.setLendingConfirmId(teacher.getId());
			}
		}
		if (StrUtil.isNotBlank(entity.getReturnConfirmNo())) {
			Teacher teacher = userService.getTeacherByNo(entity.getReturnConfirmNo(), entity.getStuId());
			if (teacher == null) {
				setErrorMessage(entity, "[归还确认人工号]:验证不通过;");
				isSuccess = false;
			} else {
				entity.setReturnConfirmId(teacher.getId());
			}
		}
		return isSuccess;
	}
}
