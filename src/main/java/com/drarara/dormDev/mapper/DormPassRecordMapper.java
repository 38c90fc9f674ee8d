/*
 * MyBatis mapper for dorm pass records. BaseMapper supplies generic CRUD, and the declared methods
 * add paged and export queries, per-user and per-day lookups, a per-day update and name lists.
 * DormPassRecordServiceImpl forwards each call here, in some cases after rewriting the filter VO.
 */
package com.drarara.dormDev.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.basedata.entity.Student;
import com.drarara.dormDev.entity.DormPassRecord;
import com.drarara.dormDev.excel.template.PassRecordTemplate;
import com.drarara.dormDev.vo.DormPassRecordVO;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface DormPassRecordMapper extends BaseMapper<DormPassRecord> {

	/**
	 * The filter VO is bound under the name query, so the mapped statement reads its fields
	 * through that prefix. The service has already expanded deptIds, split the date range and
	 * wrapped queryKey in % before calling.
	 */
	List<DormPassRecordVO> selectDormPassRecordPage(IPage page,@Param("query") DormPassRecordVO dormPassRecord);

	List<PassRecordTemplate> export(@Param("query") DormPassRecordVO dormPassRecord);

	List<DormPassRecord> queryRecList(Long userId, String today);

	DormPassRecordVO queryStuRecord(Long recordId);

	Date queryLastTime(Long userId);

	List<DormPassRecordVO> queryCountRecordList(String today);

	void updateRecord(String today);

	List<String> queryResList();

	List<String> queryTutorList();

	List<String> queryDeptList();

	List<DormPassRecordVO> h5voPage(IPage<DormPassRecordVO> page,@Param("query") DormPassRecordVO dormPassRecord);

	Student queryStudent(String outid);

	DormPassRecord queryRecordByRecId(String recordid);

}
