/*
 * Serves staff dorm entry and exit records for lists, statistics, rankings, exports and the
 * current user's own view, through TeacherInOutMapper. Most methods first rewrite the caller's
 * filter object in place: they wrap the query key in % wildcards and split the comma-separated
 * type into typeList. They then run the mapper query and fill display names on each row from the
 * dictionary cache. The count methods also pass a quoted list of department ids when the user's
 * role name contains "dept_manager". The personal methods replace teacherId with the logged-in
 * user's id.
 */
package com.drarara.dormItory.teacher.service.impl;

import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.basedata.cache.BaseCache;
import com.drarara.dormItory.baseInOut.entity.AuthCoreRecord;
import com.drarara.dormItory.teacher.excel.template.TeacherInOutCountTemplate;
import com.drarara.dormItory.teacher.excel.template.TeacherInOutRankTemplate;
import com.drarara.dormItory.teacher.excel.template.TeacherInOutTemplate;
import com.drarara.dormItory.teacher.mapper.TeacherInOutMapper;
import com.drarara.dormItory.teacher.service.ITeacherInOutService;
import com.drarara.dormItory.teacher.vo.TeacherInOutCountVO;
import com.drarara.dormItory.teacher.vo.TeacherInOutVO;

import java.util.List;

import org.springblade.core.mp.basic.BasicServiceImpl;
import org.springblade.core.secure.utils.SecureUtil;
import org.springblade.core.tool.utils.Func;
import org.springframework.stereotype.Service;

/**
 * 教职工出入宿舍服务实现类
 *
 */
@Service
public class TeacherInOutServiceImpl extends BasicServiceImpl<TeacherInOutMapper, AuthCoreRecord> implements ITeacherInOutService {


	@Override
	public IPage<TeacherInOutVO> selectPage(IPage<TeacherInOutVO> page, TeacherInOutVO teacherInOut) {
		// The key is changed on the caller's object, so "li" becomes "%li%"; passing the same
		// object in again would wrap it a second time.
		if(StrUtil.isNotBlank(teacherInOut.getQueryKey())){
			teacherInOut.setQueryKey("%"+teacherInOut.getQueryKey()+"%");
		}
		// Func.toStrList splits the comma-separated type, e.g. "1,2" into ["1","2"], so the mapper
		// can filter on several types at once.
		if(StrUtil.isNotBlank(teacherInOut.getType())){
			teacherInOut.setTypeList(Func.toStrList(teacherInOut.getType()));
		}
		// The mapper gets the page for paging, and its rows are then attached with setRecords, so
		// the returned page is the same object the caller passed in.
		List<TeacherInOutVO> list = baseMapper.selectPage(page,teacherInOut);
		list.stream().forEach(
			teacher -> {
				// Rows with a blank type keep a null typeName instead of being looked up in the
				// team_identity dictionary.
				if(StrUtil.isNotBlank(teacher.getType())){
					teacher.setTypeName(BaseCache.getDictSysAndBiz("team_identity",teacher.getType()));
				}
			}
		);
		return page.setRecords(list);
	}

	@Override
	public TeacherInOutCountVO queryTeacherInOutCount(TeacherInOutCountVO teacherInOutCountVO) {
		if(StrUtil.isNotBlank(teacherInOutCountVO.getType())){
			teacherInOutCountVO.setTypeList(Func.toStrList(teacherInOutCountVO.getType()));
		}
		// The string stays empty, and is passed to the mapper as "", unless the role name contains
		// "dept_manager" as a substring. For such a user, dept ids "3,7" become "'3','7',", and
		// the final comma is then removed to give "'3','7'".
		StringBuffer deptSql = new StringBuffer();
		if (SecureUtil.getUser().getRoleName().contains("dept_manager")){
			String[] deptId = SecureUtil.getUser().getDeptId().split(",");
			for (int i = 0; i < deptId.length; i++) {
				deptSql.append("'").append(deptId[i]).append("',");
			}
			deptSql.deleteCharAt(deptSql.toString().length() - 1);
		}
		// The same filter and dept string go to both queries; teacherNum on the returned row is
		// replaced by the separate countTeacher result.
		TeacherInOutCountVO count = baseMapper.queryTeacherInOutCount(teacherInOutCountVO,deptSql.toString());
		count.setTeacherNum(baseMapper.countTeacher(teacherInOutCountVO,deptSql.toString()));
		return count;
	}

	@Override
	public List<TeacherInOutCountVO> teacherInOutTypeCount(TeacherInOutCountVO teacherInOutCountVO) {
		// Each type row returned here, with the caller's filter values copied onto it, also serves
		// as the query filter for its own counts. The in and out numbers are then copied back onto
		// that same row.
		List<TeacherInOutCountVO> list = this.baseMapper.queryTeamTypeList();
		list.stream().forEach(
			type -> {
				// With a null filter, each type row is queried only by its own type, with no time,
				// dept or direction limits.
				if(teacherInOutCountVO != null){
					type.setStartTime(teacherInOutCountVO.getStartTime());
					type.setEndTime(teacherInOutCountVO.getEndTime());
					type.setDeptId(teacherInOutCountVO.getDeptId());
					type.setIoFlag(teacherInOutCountVO.getIoFlag());
				}
				if(StrUtil.isNotBlank(type.getType())){
					type.setTypeList(Func.toStrList(type.getType()));
				}
				// The dept string is rebuilt for every type row from the same current user, in the
				// same way as in queryTeacherInOutCount.
				StringBuffer deptSql = new StringBuffer();
					if (SecureUtil.getUser().getRoleName().contains("dept_manager")){
						String[] deptId = SecureUtil.getUser().getDeptId().split(",");
						for (int i = 0; i < deptId.length; i++) {
							deptSql.append("'").append(deptId[i]).append("',");
						}
						deptSql.deleteCharAt(deptSql.toString().length() - 1);
					}
				// Only the in and out numbers are taken from the count row; any other fields it
				// carries are dropped.
				TeacherInOutCountVO typeCount = this.baseMapper.queryTeacherInOutCount(type,deptSql.toString());
				type.setTeacherInNum(typeCount.getTeacherInNum());
				type.setTeacherOutNum(typeCount.getTeacherOutNum());
			}
		);
		return list;
	}

	@Override
	public List<TeacherInOutCountVO> teacherInOutDeptCount(TeacherInOutCountVO teacherInOutCountVO) {
		// Unlike the other count methods, no dept string is built here; only the filter reaches
		// the mapper.
		if(StrUtil.isNotBlank(teacherInOutCountVO.getType())){
			teacherInOutCountVO.setTypeList(Func.toStrList(teacherInOutCountVO.getType()));
		}
		List<TeacherInOutCountVO> list = this.baseMapper.teacherInOutDeptListCount(teacherInOutCountVO);
		return list;
	}

	@Override
	public IPage<TeacherInOutVO> selectRankPage(IPage<TeacherInOutVO> page, TeacherInOutVO teacherInOut) {
		// The filter is prepared the same way as in selectPage before the ranking query runs.
		if(StrUtil.isNotBlank(teacherInOut.getQueryKey())){
			teacherInOut.setQueryKey("%"+teacherInOut.getQueryKey()+"%");
		}
		if(StrUtil.isNotBlank(teacherInOut.getType())){
			teacherInOut.setTypeList(Func.toStrList(teacherInOut.getType()));
		}
		List<TeacherInOutVO> list = baseMapper.selectRankPage(page,teacherInOut);
		list.stream().forEach(
			teacher -> {
				if(StrUtil.isNotBlank(teacher.getType())){
					teacher.setTypeName(BaseCache.getDictSysAndBiz("team_identity",teacher.getType()));
				}
			}
		);
		return page.setRecords(list);
	}

	@Override
	public List<TeacherInOutTemplate> exportTeacherInoutExport(TeacherInOutVO teacherInOutVO) {
		if(StrUtil.isNotBlank(teacherInOutVO.getQueryKey())){
			teacherInOutVO.setQueryKey("%"+teacherInOutVO.getQueryKey()+"%");
		}
		if(StrUtil.isNotBlank(teacherInOutVO.getType())){
			teacherInOutVO.setTypeList(Func.toStrList(teacherInOutVO.getType()));
		}
		// With no page argument, the export returns every matching row; each row also gets a
		// direction name from the dorm_iotype dictionary.
		List<TeacherInOutTemplate> list = baseMapper.exportTeacherInoutExportList(teacherInOutVO);
		list.stream().forEach(
			teacher -> {
					if(StrUtil.isNotBlank(teacher.getType())){
						teacher.setTypeName(BaseCache.getDictSysAndBiz("team_identity",teacher.getType()));
					}
					if(StrUtil.isNotBlank(teacher.getIoFlag())){
						teacher.setIoFlagName(BaseCache.getDictSysAndBiz("dorm_iotype",teacher.getIoFlag()));
					}
			}
		);
		return list;
	}

	@Override
	public List<TeacherInOutCountTemplate> exportTeacherInoutCountExport(TeacherInOutCountVO teacherInOutCountVO) {
		// The filter is passed unchanged: no typeList is built and no dept string is added.
		List<TeacherInOutCountTemplate> list = baseMapper.exportTeacherInoutCountExportList(teacherInOutCountVO);
		return list;
	}

	@Override
	public List<TeacherInOutRankTemplate> exportTeacherInoutRankExport(TeacherInOutVO teacherInOut) {
		if(StrUtil.isNotBlank(teacherInOut.getQueryKey())){
			teacherInOut.setQueryKey("%"+teacherInOut.getQueryKey()+"%");
		}
		if(StrUtil.isNotBlank(teacherInOut.getType())){
			teacherInOut.setTypeList(Func.toStrList(teacherInOut.getType()));
		}
		// Rank export rows get only a type name, not a direction name.
		List<TeacherInOutRankTemplate> list = baseMapper.exportTeacherInoutRankExportList(teacherInOut);
		list.stream().forEach(
			teacher -> {
				if(StrUtil.isNotBlank(teacher.getType())){
					teacher.setTypeName(BaseCache.getDictSysAndBiz("team_identity",teacher.getType()));
				}
			}
		);
		return list;
	}

	@Override
	public IPage<TeacherInOutVO> selectMyPage(IPage<TeacherInOutVO> page, TeacherInOutVO teacherInOutVO) {
		// Whatever teacherId the caller sent is overwritten, so only the logged-in user's own
		// records are returned.
		teacherInOutVO.setTeacherId(SecureUtil.getUserId());
		List<TeacherInOutVO> list = baseMapper.selectMyPage(page, teacherInOutVO);
		list.stream().forEach(
			teacher -> {
				if(StrUtil.isNotBlank(teacher.getIoFlag())){
					teacher.setIoFlagName(BaseCache.getDictSysAndBiz("dorm_iotype",teacher.getIoFlag()));
				}
			}
		);
		return page.setRecords(list);
	}

	@Override
	public TeacherInOutVO queryMyRank(TeacherInOutVO teacherInOutVO) {
		// The rank is likewise always looked up for the logged-in user.
		teacherInOutVO.setTeacherId(SecureUtil.getUserId());
		return baseMapper.queryMyRank(teacherInOutVO);
	}
}
