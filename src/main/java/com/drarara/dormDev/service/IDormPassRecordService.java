/*
 * Service contract for dorm pass records that mirrors DormPassRecordMapper's queries on top of
 * BasicService's generic CRUD. The paging methods take an IPage and return it filled with records.
 * DevInfoServiceImpl uses getById and queryRecList from here when it builds a student's attendance
 * status.
 */
package com.drarara.dormDev.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.basedata.entity.Student;
import com.drarara.dormDev.entity.DormPassRecord;
import com.drarara.dormDev.excel.template.PassRecordTemplate;
import com.drarara.dormDev.vo.DormPassRecordVO;

import java.util.Date;
import java.util.List;

import org.springblade.core.mp.basic.BasicService;

public interface IDormPassRecordService extends BasicService<DormPassRecord> {

	/**
	 * Callers may pass deptId, a comma-separated date pair and a raw queryKey; the implementation
	 * rewrites these on the VO before querying.
	 */
	IPage<DormPassRecordVO> selectDormPassRecordPage(IPage<DormPassRecordVO> page, DormPassRecordVO dormPassRecord);

    List<PassRecordTemplate> selectDormPassRecordList(DormPassRecordVO dormPassRecord);

	List<DormPassRecord> queryRecList(Long userId, String today);

	DormPassRecordVO queryStuRecord(Long recordId);

	Date queryLastTime(Long userId);

	List<DormPassRecordVO> queryCountRecordList(String today);

	void updateRecord(String today);

	List<String> queryResList();

	List<String> queryTutorList();

	List<String> queryDeptList();

	IPage<DormPassRecordVO> h5voPage(IPage<DormPassRecordVO> page, DormPassRecordVO dormPassRecord);

	Student queryStudent(String outid);

	DormPassRecord queryRecordByRecId(String recordid);
}
