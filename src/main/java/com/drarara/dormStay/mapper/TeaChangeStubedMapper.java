/*
 * MyBatis-Plus mapper for TeaChangeStubed rows that adds custom SQL lookups to the inherited
 * BaseMapper CRUD. These lookups cover a paged VO list, name strings for a room or bed, a
 * StudentbedVO, Integer counts and lists of Long ids.
 */
package com.drarara.dormStay.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormStay.entity.TeaChangeStubed;
import com.drarara.dormStay.vo.StudentbedVO;
import com.drarara.dormStay.vo.TeaChangeStubedVO;
import org.apache.ibatis.annotations.Param;

import java.util.List;

/**
 * 教师调宿申请 Mapper 接口
 */
public interface TeaChangeStubedMapper extends BaseMapper<TeaChangeStubed> {

	/**
	 * The VO is bound under the name "query" for the mapped SQL, and only the record list is
	 * returned, so a caller must put it on the page itself.
	 */
	List<TeaChangeStubedVO> selectTeaChangeStubedPage(IPage page, @Param("query") TeaChangeStubedVO teaChangeStubed);

	/**
	 * 房间全称
	 */
	String queryRoomAllName(Long roomId);

	/**
	 * 床位全称
	 */
	String queryBedAllName(Long bedId);

	/**
	 * 学生当前住宿
	 */
	StudentbedVO queryStubed(Long studentId);

	/**
	 * 学生待审批的申请数
	 */
	Integer checkStu(Long studentId);

	/**
	 * 床位待审批的申请数
	 */
	Integer checkBed(Long bedId);

	/**
	 * Takes two room ids and returns the matching Long ids as one list.
	 */
	List<Long> queryStuList(Long roomId1, Long roomId2);

	List<Long> queryBedList(Long roomId1, Long roomId2);

	/**
	 * Looks a row up by an id passed as a String, not a Long.
	 */
	TeaChangeStubedVO queryTeachange(String id);

}
