/*
 * Declares MyBatis reads for out-of-school records, holiday stays, room stays, beds in use and
 * student beds. Methods that take an IPage first get paging. Filter VOs bound with @Param("query")
 * are referenced in SQL under that name.
 */
package com.drarara.custom.mapper;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.custom.fjxxciv.template.FjxxRoomStayTemplate;
import com.drarara.custom.vo.FjxxHolidayStayVO;
import com.drarara.custom.vo.FjxxOutSchoolVO;
import com.drarara.custom.vo.FjxxRoomStayVO;
import com.drarara.dormStay.vo.StudentbedVO;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.springblade.core.datascope.annotation.DataAuth;
import org.springblade.core.datascope.enums.DataScopeEnum;

@Mapper
public interface FjxxMapper {
	//按学生、时间段查出校信息
	List<FjxxOutSchoolVO> selectOutSchoolPage(IPage page, @Param("query") FjxxOutSchoolVO vo);

	/**
	 * Same calling shape as the out-of-school query: the page comes first and the filter is read
	 * through the "query" prefix.
	 */
	List<FjxxHolidayStayVO> selectHolidayPage(IPage page, @Param("query") FjxxHolidayStayVO vo);

	/**
	 * Takes no IPage, so every matching row comes back in a single list.
	 */
	List<FjxxRoomStayVO> selectRoomStayPage(@Param("query") FjxxRoomStayVO vo);

	//查询在宿学生的信息
	List<FjxxRoomStayVO> selectBedList(FjxxRoomStayVO vo);

	/**
	 * Paged counterpart over the same FjxxRoomStayVO filter type. The IPage must stay the first
	 * argument.
	 */
	List<FjxxRoomStayVO> selectRoomPage(IPage page, @Param("query") FjxxRoomStayVO vo);

	/**
	 * Returns export template rows without paging, so the whole filtered set is loaded at once.
	 */
	List<FjxxRoomStayTemplate> exportExcelByQuery(@Param("query") FjxxRoomStayVO vo);

	@DataAuth(type = DataScopeEnum.ROOM_MANAGER)
	List<StudentbedVO> selectStudentbedNewPage(IPage page, @Param("query") StudentbedVO vo);
}
