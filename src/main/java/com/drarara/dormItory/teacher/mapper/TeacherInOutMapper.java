package com.drarara.dormItory.teacher.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormItory.baseInOut.entity.AuthCoreRecord;
import com.drarara.dormItory.teacher.excel.template.TeacherInOutCountTemplate;
import com.drarara.dormItory.teacher.excel.template.TeacherInOutRankTemplate;
import com.drarara.dormItory.teacher.excel.template.TeacherInOutTemplate;
import com.drarara.dormItory.teacher.vo.TeacherInOutCountVO;
import com.drarara.dormItory.teacher.vo.TeacherInOutVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springblade.core.datascope.annotation.DataAuth;
import org.springblade.core.datascope.enums.DataScopeEnum;

/**
 * 教职工出入宿舍 Mapper 接口
 *
 */
public interface TeacherInOutMapper extends BaseMapper<AuthCoreRecord> {

	/**
	 * 自定义分页
	 * @param page
	 * @param teacherInOut
	 * @return
	 */
	@DataAuth(type = DataScopeEnum.ROOM_MANAGER)
	List<TeacherInOutVO> selectPage(IPage page,@Param("query") TeacherInOutVO teacherInOut);

	/**
	 * 出入宿舍统计
	 * @param teacherInOutCountVO
	 * @return
	 */
	TeacherInOutCountVO queryTeacherInOutCount(@Param("query") TeacherInOutCountVO teacherInOutCountVO,String deptSql);

	/**
	 * 教职工出入宿舍教职工人数
	 * @param teacherInOutCountVO
	 * @return
	 */
	Integer countTeacher(@Param("query") TeacherInOutCountVO teacherInOutCountVO,String deptSql);

	/**
	 * 教职工出入宿舍部门统计
	 * @param teacherInOutCountVO
	 * @return
	 */
	List<TeacherInOutCountVO> teacherInOutDeptListCount(@Param("query") TeacherInOutCountVO teacherInOutCountVO);

	/**
	 * 教职工出入宿舍类型统计
	 * @return
	 */
	List<TeacherInOutCountVO> queryTeamTypeList();

	/**
	 * 教职工进出记录导出
	 * @param teacherInOutVO
	 * @return
	 */
	List<TeacherInOutTemplate> exportTeacherInoutExportList(@Param("query") TeacherInOutVO teacherInOutVO);

	/**
	 * 教职工进出统计记录导出
	 * @param teacherInOutCountVO
	 * @return
	 */
	List<TeacherInOutCountTemplate> exportTeacherInoutCountExportList(@Param("query") TeacherInOutCountVO teacherInOutCountVO);

	/**
	 * 		教职工出入排行榜列表
	 * @param page
	 * @param teacherInOut
	 * @return
	 */
	List<TeacherInOutVO> selectRankPage(IPage<TeacherInOutVO> page, @Param("query") TeacherInOutVO teacherInOut);

	/**
	 * 教职工出入排行榜列表导出
	 * @param teacherInOutVO
	 * @return
	 */
	List<TeacherInOutRankTemplate> exportTeacherInoutRankExportList(@Param("query") TeacherInOutVO teacherInOutVO);

	/**
	 * 我的出入记录
	 * @param page
	 * @param teacherInOutVO
	 * @return
	 */
	List<TeacherInOutVO> selectMyPage(IPage<TeacherInOutVO> page, @Param("query") TeacherInOutVO teacherInOutVO);

	/**
	 * 我的排名
	 * @param teacherInOutVO
	 * @return
	 */
	TeacherInOutVO queryMyRank(@Param("query") TeacherInOutVO teacherInOutVO);
}
