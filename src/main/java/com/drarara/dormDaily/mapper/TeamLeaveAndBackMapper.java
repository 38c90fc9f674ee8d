/*
 * Mapper for TeamLeaveAndBack rows: BaseMapper CRUD, a paged query with a VO bound as "query", and
 * a lookup of Long values by set id.
 */
package com.drarara.dormDaily.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormDaily.entity.TeamLeaveAndBack;
import com.drarara.dormDaily.vo.TeamLeaveAndBackVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 楼栋离宿返宿申请 Mapper 接口
 *
 * @ClassName TeamLeaveAndBackMapper
 */
public interface TeamLeaveAndBackMapper extends BaseMapper<TeamLeaveAndBack> {

	/**
	 * 自定义分页
	 *
	 * @param page
	 * @param teamLeaveAndBack
	 * @return
	 */
	List<TeamLeaveAndBackVO> selectTeamLeaveAndBackPage(IPage page, @Param("query") TeamLeaveAndBackVO teamLeaveAndBack);

	/**
	 * The set id is passed as a String, and one Long comes back per result row.
	 */
	List<Long> getCntListBySetId(String setId);

}
