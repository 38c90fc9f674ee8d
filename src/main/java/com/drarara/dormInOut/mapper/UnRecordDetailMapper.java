/*
 * Data access for UnRecordDetail rows, extending BaseMapper with paged and export queries,
 * per-student lookups by id and day strings, and a void update keyed by a day string. Methods
 * returning a single object rely on MyBatis returning null for no row and throwing for several.
 */
package com.drarara.dormInOut.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormInOut.entity.UnRecordDetail;
import com.drarara.dormInOut.vo.UnRecordDetailVO;
import com.drarara.dormStay.entity.Studentbed;
import com.drarara.dormStay.excel.template.UnRecordTemplate;
import com.drarara.dormStay.vo.YjRecordVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 告警信息 Mapper 接口
 *
 */
public interface UnRecordDetailMapper extends BaseMapper<UnRecordDetail> {

	/**
	 * 自定义分页
	 *
	 * @param page
	 * @param unRecordDetail
	 * @return
	 */
	List<UnRecordDetailVO> selectUnRecordDetailPage(IPage page, @Param("query") UnRecordDetailVO unRecordDetail);

	/**
	 * 查询学生非正常信息
	 *
	 * @return
	 */
	List<UnRecordDetail> queryList();

	/**
	 * 查询学生上次滞留时间
	 *
	 * @return
	 */
	UnRecordDetail queryDetained(Long stuId);

	/**
	 * 查询正在滞留的学生及房间
	 *
	 * @return
	 */
	List<Studentbed> queryDetainedList();

	/**
	 * 查询学生上次非正常记录
	 *
	 * @return
	 */
	UnRecordDetail queryStuUnRecord(Long stuId);

	/**
	 * 查询学生非正常记录
	 *
	 * @return
	 */
	UnRecordDetail getStuUnRecord(Long stuId,String startDay,String endDay);

	/**
	 * 夜不归宿学生保存滞留时长
	 *
	 * @param day
	 */
    void saveDetainedTime(String day);

	/**
	 * 导出
	 * @param unRecordDetail
	 * @return
	 */
	List<UnRecordTemplate> exportExcelByQuery(@Param("query") UnRecordDetailVO unRecordDetail);

	/**
	 * The Integer wrapper lets a no-row result come back as null, so callers must check before
	 * unboxing.
	 */
	Integer queryOffCampusByStuId(Long studentId);

    List<String> queryLeaveType(Long studentId, String day);

	/**
	 * The page is typed to YjRecordVO, unlike the raw IPage parameters elsewhere here, and carries
	 * the paging window for this query.
	 */
	List<YjRecordVO> selectYjRecordPage(IPage<YjRecordVO> page, @Param("query") YjRecordVO yjRecord);
}
