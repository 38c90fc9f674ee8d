/*
 * Declares MyBatis-Plus mapper methods for StudentbedCheckin rows. Generic CRUD is inherited from
 * BaseMapper, and each added method is bound by its name to SQL defined outside this interface.
 * Paged lookups take an IPage first and return VO lists, while the other lookups take Long ids or
 * a student number.
 */
package com.drarara.dormStay.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormStay.entity.StudentbedCheckin;
import com.drarara.dormStay.vo.ChangeTypeVO;
import com.drarara.dormStay.vo.StudentbedChangeVO;
import com.drarara.dormStay.vo.StudentbedCheckinVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 学生入住表 Mapper 接口
 *
 */
public interface StudentbedCheckinMapper extends BaseMapper<StudentbedCheckin> {

	/**
	 * 自定义分页
	 *
	 * @param page
	 * @param studentbedCheckin
	 * @return
	 */
	List<StudentbedCheckinVO> selectStudentbedCheckinPage(IPage page, StudentbedCheckinVO studentbedCheckin);

	/**
	 * The filter object is bound under the name "query", so the mapped SQL refers to its fields as
	 * query.xxx. The unannotated VO in selectStudentbedCheckinPage has no such name.
	 */
	List<StudentbedCheckinVO> selectCheckinVoPage(IPage page, @Param("query") StudentbedCheckinVO studentbedCheckin);

	List<StudentbedCheckinVO> selectCheckinPage(IPage page, @Param("query") StudentbedCheckinVO studentbedCheckin);

	List<StudentbedChangeVO> selectStudentbedChangePage(IPage<StudentbedChangeVO> page,@Param("query") StudentbedChangeVO studentbedChange);

	List<StudentbedCheckin> queryNewOne(Long studentId);

	List<ChangeTypeVO> getTypeList();

	/** 获取床位信息 */
	String queryBedInfo(Long bedId);
	/** 获取费用模式 */
	String queryRoomCost(Long id);
	/** 通过床位id和学生id获取入住id */
	List<Long> getCheckinId(Long bedId, Long studentId);

	StudentbedCheckinVO flowCheckInDetail(Long id);

	void clearUpdate(Long id);

	List<StudentbedCheckinVO> selectCheckinFinishedList(String studentNo);
}
