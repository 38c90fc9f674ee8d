package com.drarara.dormItory.teacher.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormItory.baseInOut.entity.AuthCoreRecord;
import com.drarara.dormItory.teacher.excel.template.TeacherInOutCountTemplate;
import com.drarara.dormItory.teacher.excel.template.TeacherInOutRankTemplate;
import com.drarara.dormItory.teacher.excel.template.TeacherInOutTemplate;
import com.drarara.dormItory.teacher.vo.TeacherInOutCountVO;
import com.drarara.dormItory.teacher.vo.TeacherInOutVO;

import java.util.List;

import org.springblade.core.mp.basic.BasicService;

/**
 * 教职工出入宿舍服务类
 *
 */
public interface ITeacherInOutService extends BasicService<AuthCoreRecord> {

	/**
	 * 教职工出入宿舍列表分页
	 * @param page
	 * @param teacherInOut
	 * @return
	 */
	IPage<TeacherInOutVO> selectPage(IPage<TeacherInOutVO> page, TeacherInOutVO teacherInOut);

	/**
	 * 出入宿舍统计
	 * @param teacherInOutCountVO
	 * @return
	 */
	TeacherInOutCountVO queryTeacherInOutCount(TeacherInOutCountVO teacherInOutCountVO);

	/**
	 * 教职工出入宿舍类型统计
	 * @param teacherInOutCountVO
	 * @return
	 */
	List<TeacherInOutCountVO> teacherInOutTypeCount(TeacherInOutCountVO teacherInOutCountVO);

	/**
	 * 教职工出入宿舍部门统计
	 * @param teacherInOutCountVO
	 * @return
	 */
	List<TeacherInOutCountVO> teacherInOutDeptCount(TeacherInOutCountVO teacherInOutCountVO);

	/**
	 * 教职工出入排行榜列表
	 * @param page
	 * @param teacherInOut
	 * @return
	 */
	IPage<TeacherInOutVO> selectRankPage(IPage<TeacherInOutVO> page, TeacherInOutVO teacherInOut);

	/**
	 * 教职工出入列表导出
	 * @param teacherInOutVO
	 * @return
	 */
	List<TeacherInOutTemplate> exportTeacherInoutExport(TeacherInOutVO teacherInOutVO);

	/**
	 * 教职工出入统计导出
	 * @param teacherInOutCountVO
	 * @return
	 */
	List<TeacherInOutCountTemplate> exportTeacherInoutCountExport(TeacherInOutCountVO teacherInOutCountVO);

	/**
	 * 教职工出入排行榜导出
	 * @param teacherInOut
	 * @return
	 */
	List<TeacherInOutRankTemplate> exportTeacherInoutRankExport(TeacherInOutVO teacherInOut);

	/**
	 * 我的出入记录
	 * @param page
	 * @param teacherInOutVO
	 * @return
	 */
	IPage<TeacherInOutVO> selectMyPage(IPage<TeacherInOutVO> page, TeacherInOutVO teacherInOutVO);

	/**
	 * 我的排名
	 * @param teacherInOutVO
	 * @return
	 */
	TeacherInOutVO queryMyRank(TeacherInOutVO teacherInOutVO);
}
