/*
 * MyBatis-Plus mapper for UnRecordDetail rows. The inherited BaseMapper supplies single-table
 * CRUD, and MyBatis binds each declared method by name to a SQL statement for paged VO lists,
 * per-student lookups, the detained list and Excel export rows.
 */
package com.drarara.dormInOut.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormInOut.entity.UnRecordDetail;
import com.drarara.dormInOut.vo.UnRecordDetailVO;
import com.drarara.dormStay.entity.Studentbed;
import com.drarara.dormStay.excel.template.UnRecordTemplate;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 不归寝超时记录 Mapper 接口
 *
 */
public interface UnRecordDetailMapper extends BaseMapper<UnRecordDetail> {

	/**
	 * 自定义分页
	 * @param page
	 * @param query
	 * @return
	 */
	List<UnRecordDetailVO> selectUnRecordDetailPage(IPage page, @Param("query") UnRecordDetailVO query);


	/**
	 * Takes no arguments, so any filtering is decided entirely by the bound SQL statement.
	 */
	List<UnRecordDetail> queryList();

	UnRecordDetail queryDetained(Long stuId);

	List<Studentbed> queryDetainedList();

	/**
	 * Returns a single UnRecordDetail. MyBatis returns null when the statement finds no row and
	 * throws TooManyResultsException when it finds more than one.
	 */
	UnRecordDetail queryStuUnRecord(Long studentId);

	/**
	 * Returns void, so a caller cannot tell from this call how many rows were written.
	 */
	void saveDetainedTime(String detainedTime);

	/**
	 * 根据条件导出excel
	 * @param unRecordDetailVO
	 * @return
	 */
	List<UnRecordTemplate> exportExcelByQuery(@Param("query") UnRecordDetailVO unRecordDetailVO);


}
