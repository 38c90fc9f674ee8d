/*
 * Answers the dorm user queries. Every method passes its work to UserMapper. Free-text filters are
 * first wrapped in % wildcards. Some rows are then filled with readable names: building names come
 * from the area clients, and teacher names or ids come from the user-building service. The
 * pagination methods put the mapper's rows into the given page through setRecords and return that
 * page.
 */
package com.drarara.dormDaily.service.impl;

import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.basedata.dto.TeacherStudentDTO;
import com.drarara.basedata.entity.Teacher;
import com.drarara.basedata.feign.IAreasClient;
import com.drarara.basedata.vo.AreasVO;
import com.drarara.basedata.vo.TeacherVO;
import com.drarara.dormDaily.entity.User;
import com.drarara.dormDaily.mapper.UserMapper;
import com.drarara.dormDaily.service.IUserBuildingService;
import com.drarara.dormDaily.service.IUserService;
import com.drarara.dormDaily.vo.ResUserVO;
import com.drarara.dormDaily.vo.UserVO;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import jodd.util.StringUtil;

import org.springblade.core.mp.basic.BasicServiceImpl;
import org.springblade.core.tool.api.R;
import org.springblade.core.tool.utils.Func;
import org.springblade.system.cache.SysCache;
import org.springblade.system.entity.Dept;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class UserServiceImpl extends BasicServiceImpl<UserMapper, User> implements IUserService {

	/**
	 * Area client that selectUserPage uses to resolve building names one id at a time.
	 */
	@Autowired
	private IAreasClient iAreasClient;

	/**
	 * Area client that getDetailById uses to resolve several building names in one call.
	 */
	@Autowired
	private IAreasClient areasClient;

	/**
	 * Supplies a user's building scope and the teachers assigned to a building.
	 */
	@Autowired
	private IUserBuildingService userBuildingService;

	/**
	 * 宿管页面分页
	 *
	 * @param page
	 * @param user
	 * @return
	 */
	@Override
	public IPage<UserVO> selectUserPage(IPage<UserVO> page, UserVO user) {
		// Wraps the keyword in % so the mapper can match it anywhere in a column. This changes the
		// caller's VO in place.
		if (StrUtil.isNotBlank(user.getQueryKey())) {
			user.setQueryKey("%" + user.getQueryKey() + "%");
		}
		if (StrUtil.isNotBlank(user.getAreaName())) {
			user.setAreaName("%" + user.getAreaName() + "%");
		}
		List<UserVO> list = baseMapper.selectUserPage(page, user);
		list.forEach(userVO -> {
			// buildingIds is comma-separated text. Each id costs one remote call, and ids that
			// return no data are skipped without a placeholder.
			if (userVO.getBuildingIds() != null) {
				String[] buildingIds = userVO.getBuildingIds().split(",");
				String buildingNames = "";
				for (int i = 0; i < buildingIds.length; i++) {
					R<List<AreasVO>> li = iAreasClient.getAllDormBuilding(buildingIds[i]);
					if (li != null && li.getData() != null && li.getData().size() > 0) {
						// Only the first returned area's name is used. Each name gets a leading
						// comma, so ids 3,7 naming A and B build ",A,B", and the substring(1)
						// below cuts the first comma to give "A,B".
						buildingNames += "," + li.getData().get(0).getAreaName();
					}
				}
				// When no id resolved, buildingNames keeps whatever the mapper returned.
				if (StrUtil.isNotBlank(buildingNames)) {
					userVO.setBuildingNames(buildingNames.substring(1, buildingNames.length()));
				}
			}
		});
		return page.setRecords(list);
	}

	/**
	 * 根据id查询用户
	 *
	 * @param id
	 * @return
	 */
	@Override
	public User selectUserById(Long id) {
		return baseMapper.selectUserById(id);
	}

	/**
	 * 宿管（楼宇管理员）删除
	 *
	 * @param id
	 */
	@Override
	public void changeIsDeleted(Long id) {
		baseMapper.changeIsDeleted(id);
	}

	/**
	 * 根据宿管userId 获取宿管工号信息
	 *
	 * @param userId
	 * @return
	 */
	@Override
	public UserVO getBuildingUserNo(Long userId) {
		return baseMapper.getBuildingUserNo(userId);
	}

	/**
	 * 选择教师分页信息
	 *
	 * @param page
	 * @param teacher
	 * @return
	 */
	@Override
	public IPage<TeacherStudentDTO> selectTeacherPage(IPage<TeacherStudentDTO> page, TeacherStudentDTO teacher) {
		// 得到部门id列表
		List<Long> deptIds = new ArrayList<>();
		// College holds a dept id as text and must parse as a long, or Long.valueOf throws.
		if (teacher.getCollege() != null && !"".equals(teacher.getCollege())) {
			List<Dept> deptChild = SysCache.getDeptChild(Long.valueOf(teacher.getCollege()));
			if (deptChild != null && deptChild.size() > 0) {
				deptIds = deptChild.stream()
					.map(dept -> dept.getId())
					.collect(Collectors.toList());
			}
			// The college is added after its children, so college 12 with children 13 and 14 gives
			// [13, 14, 12]. Without a college, deptIds is never set on the DTO.
			deptIds.add(Long.valueOf(teacher.getCollege()));
			teacher.setDeptIds(deptIds);
		}
		if (StrUtil.isNotBlank(teacher.getQueryKey())) {
			teacher.setQueryKey("%" + teacher.getQueryKey() + "%");
		}
		return page.setRecords(baseMapper.selectTeacherPage(page, teacher));
	}

	/**
	 * 根据id查询信息
	 *
	 * @param id
	 * @return
	 */
	@Override
	public UserVO getDetailById(Long id) {
		UserVO vo = baseMapper.getDetailById(id);
		// An unknown id yields no detail and is returned as is.
		if (vo == null) {
			return null;
		}
		// The scope ids are joined with commas and then turned back into longs for a single name
		// lookup. If that lookup fails, buildingNames keeps the mapper's value.
		List<String> scopList = userBuildingService.queryUserBuildList(id);
		String buildingScope = scopList.stream().map(Objects::toString).collect(Collectors.joining(","));
		vo.setBuildingScope(buildingScope);
		// 查询楼栋名称
		R<String> res = areasClient.getAreasNameByIds(Func.toLongList(buildingScope));
		if (res.isSuccess()) {
			vo.setBuildingNames(res.getData());
		}
		return vo;
	}

	/**
	 * 获取楼宇管理员信息（宿管）
	 *
	 * @param page
	 * @param user
	 * @return
	 */
	@Override
	public IPage<UserVO> getBuildingUserPage(IPage<UserVO> page, UserVO user) {
		if (StrUtil.isNotBlank(user.getQueryKey())) {
			user.setQueryKey("%" + user.getQueryKey() + "%");
		}
		List<UserVO> list = baseMapper.getBuildingUserPage(page, user);
		list.forEach(userVO -> {
			// Builds one "name-number" entry per teacher and drops "-number" when the number is
			// blank. Teachers A/T01 and B with no number give "A-T01,B,", and the last comma is
			// cut. With no teachers, userNames stays unset.
			List<Teacher> teaList = userBuildingService.getTeacherByBuilding(userVO.getBuildingId());
			String userNames = "";

			for (Teacher tea : teaList) {
				userNames += tea.getTeacherName();
				if (StringUtil.isNotBlank(tea.getTeacherNo())) {
					userNames += "-" + tea.getTeacherNo();
				}
				userNames += ",";
			}
			if (userNames.length() > 0) {
				userVO.setUserNames(userNames.substring(0, userNames.length() - 1));
			}
		});
		return page.setRecords(list);
	}

	/**
	 * 楼宇管理员信息（宿管）编辑信息
	 *
	 * @param id
	 * @return
	 */
	@Override
	public UserVO getBuildingUserDetail(Long id) {
		UserVO vo = baseMapper.getBuildingUserDetail(id);
		// userIds is filled only when a row with a building id exists. Otherwise the row, or null,
		// is returned unchanged.
		if (vo != null && vo.getBuildingId() != null) {
			List<String> strList = userBuildingService.getTeacherIdByBuilding(vo.getBuildingId());
			vo.setUserIds(String.join(",", strList));
		}
		return vo;
	}

	/**
	 * 查询学生分页信息
	 *
	 * @param page
	 * @param user
	 * @return
	 */
	@Override
	public IPage<ResUserVO> selectResUserPage(IPage<ResUserVO> page, ResUserVO user) {

		// Same wildcard wrapping as the other pages. These rows get no further enrichment.
		if (StrUtil.isNotBlank(user.getQueryKey())) {
			user.setQueryKey("%" + user.getQueryKey() + "%");
		}
		List<ResUserVO> list = baseMapper.selectResUserPage(page, user);
		return page.setRecords(list);
	}

	/**
	 * 根据关键词查找宿管（楼宇管理员）
	 *
	 * @param keyword
	 * @return
	 */
	@Override
	public List<TeacherVO> getListByKeyword(String keyword) {
		// A blank keyword, null included, reaches the mapper unchanged.
		if (StrUtil.isNotBlank(keyword)) {
			keyword = "%" + keyword + "%";
		}
		return baseMapper.getListByKeyword(keyword);
	}
}
