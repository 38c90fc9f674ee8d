/*
 * Extends BasicService for StudentbedCheckin application records with two paged check-in queries,
 * and bed-change queries both paged and as export rows for a list of student ids. It also declares
 * recall by ids, the latest record for a student, change types, a check-in id looked up by student
 * and bed, the flow detail map, clearUpdate, and finished check-ins by student number.
 */
package com.drarara.dormStay.service;

import org.springblade.core.tool.api.R;
import com.drarara.dormStay.vo.ChangeTypeVO;
import java.util.List;
import java.util.Map;
import com.drarara.dormStay.vo.StudentbedChangeVO;
import com.drarara.custom.fjxxciv.template.StudentbedChangeVOExportTemplate;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormStay.entity.StudentbedCheckin;
import com.drarara.dormStay.vo.StudentbedCheckinVO;

import org.springblade.core.mp.basic.BasicService;

/**
 * 床位申请入住 服务类
 *
 */
public interface IStudentbedCheckinService extends BasicService<StudentbedCheckin> {

	/**
	 * 自定义分页
	 *
	 * @param page
	 * @param studentbedCheckin
	 * @return
	 */
	IPage<StudentbedCheckinVO> selectStudentbedCheckinPage(IPage<StudentbedCheckinVO> page, StudentbedCheckinVO studentbedCheckin);

	IPage<StudentbedCheckinVO> selectCheckinPage(IPage<StudentbedCheckinVO> page, StudentbedCheckinVO studentbedCheckin);

	IPage<StudentbedChangeVO> selectStudentbedChange(IPage<StudentbedChangeVO> page, StudentbedChangeVO studentbed);

	/**
	 * Overloads selectStudentbedChange: passing a plain list of student ids instead of a page
	 * yields unpaged export template rows.
	 */
	List<StudentbedChangeVOExportTemplate> selectStudentbedChange(List<String> stuIDs);

	R recall(List<Long> toLongList);

	StudentbedCheckin queryNewOne(Long studentId);

	List<ChangeTypeVO> getTypeList();

	Long getCheckinId(Long studentId, Long bedId);

	R<Map<String, String>> flowCheckInDetail(Long applyTableId);

	void clearUpdate(Long id);

	List<StudentbedCheckinVO> selectCheckinFinishedList(String studentNo);

	IPage<StudentbedChangeVO> selectStudentbedChangePage(IPage<StudentbedChangeVO> page, StudentbedChangeVO studentbed);
}
