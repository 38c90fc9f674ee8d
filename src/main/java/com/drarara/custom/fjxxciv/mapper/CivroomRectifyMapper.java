/*
 * MyBatis-Plus mapper for rectify records: two paged queries and one unpaged export query all take
 * a VO filter bound as "query", plus a single lookup by student id.
 */
package com.drarara.custom.fjxxciv.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.custom.fjxxciv.entity.CivroomRectify;
import com.drarara.custom.fjxxciv.template.CivRoomRectifyExportTemplate;
import com.drarara.custom.fjxxciv.vo.CivroomRectifyVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 文明寝室整改记录表 Mapper 接口
 */
public interface CivroomRectifyMapper extends BaseMapper<CivroomRectify> {

	/**
	 * 自定义分页
	 *
	 * @param page
	 * @param civroomRectify
	 * @return
	 */
	List<CivroomRectifyVO> selectCivroomRectifyPage(IPage page, @Param("query") CivroomRectifyVO civroomRectify);

	/**
	 * 获取整改中分页数据
	 * @param page
	 * @param civroomRectifyVO
	 * @return
	 */
	List<CivroomRectifyVO> selectCivroomRectifyIngPage(IPage page, @Param("query") CivroomRectifyVO civroomRectifyVO);

	/**
	 * Unlike the two paged queries there is no IPage argument, so all matching rows come back as
	 * export-template rows.
	 */
	List<CivRoomRectifyExportTemplate> selectCivRoomRectifyList(@Param("query") CivroomRectifyVO civroomRectify);

	/**
	 * Returns a boxed Long, so the caller gets null when the query finds nothing.
	 */
	Long getRoomIdByStuId(Long studentid);
}
