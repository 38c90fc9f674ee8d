/*
 * Data access for InoutVisitor rows: BaseMapper's generic CRUD plus a paged list, a single-row
 * detail lookup and a void update keyed by an alarm id.
 */
package com.drarara.dormInOut.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormInOut.entity.InoutVisitor;
import com.drarara.dormInOut.vo.InoutVisitorVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 友情访客登记 Mapper 接口
 *
 */
public interface InoutVisitorMapper extends BaseMapper<InoutVisitor> {

	/**
	 * 自定义分页
	 *
	 * @param page
	 * @param inoutVisitor
	 * @return
	 */
	List<InoutVisitorVO> selectInoutVisitorPage(IPage page, @Param("query") InoutVisitorVO inoutVisitor);

	/**
	 * Returns null when no row matches, and MyBatis throws TooManyResultsException if the
	 * statement yields more than one row.
	 */
	InoutVisitorVO selectInoutVisitorDetail(@Param("query") InoutVisitorVO inoutVisitorVO);

	/**
	 * 应急数据推送清除
	 *
	 * @param alarmId
	 */
    void clearUpdate(Long alarmId);
}
