/*
 * Serves user and teacher lists for dorm buildings: each search method wraps a non-blank key in
 * percent signs to make a SQL LIKE pattern, passes it to the mapper, and puts the returned rows
 * into the caller's page. Some list methods then add display text to each row, either building
 * names fetched through the areas client or teacher names read through the user-building service.
 * The wrapping changes the query object that was passed in, so a caller that reuses it gets the
 * wrapped key.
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

/**
 * 用户表服务实现类
 *
 */
@Service
public class UserServiceImpl extends BasicServiceImpl<UserMapper, User> implements IUserService {

	/**
	 * Used for the building lookups in selectUserPage, one call per id.
	 */
	@Autowired
	private IAreasClient iAreasClient;

	/**
	 * Used for the single batched name lookup in getDetailById.
	 */
	@Autowired
	private IAreasClient areasClient;

	/**
	 * Supplies the links between users, teachers and buildings for the detail and building pages.
	 */
	@Autowired
	private IUserBuildingService userBuildingService;

	@Override
	public IPage<UserVO> selectUserPage(IPage<UserVO> page, UserVO user) {
		// Blank keys are left untouched; a key of "li" becomes "%li%".
		if(StrUtil.isNotBlank(user.getQueryKey())){
			user.setQueryKey("%" + user.getQueryKey() + "%");
		}
		if(StrUtil.isNotBlank(user.getAreaName())){
			user.setAreaName("%" + user.getAreaName() + "%");
		}
		List<UserVO> list = baseMapper.selectUserPage(page,user);
		// Each row's comma-separated building ids are resolved one remote call at a time, and ids
		// with no matching area are skipped, so a row can end up with fewer names than ids.
		list.forEach(useVO ->{
			if(useVO.getBuildingIds() != null ){
				String [] buildingIds = useVO.getBuildingIds().split(",");
				String buildingNames = "";
				for(int i=0;i<buildingIds.length;i++){
					R<List<AreasVO>>  li = iAreasClient.getAllDormBuilding(buildingIds[i]);
					if(li !=null && li.getData() !=null && li.getData().size()>0){
						// Each found name is prefixed with a comma, so ids 3 and 7 give ",A,B",
						// and the leading comma is cut off below.
						buildingNames = buildingNames+","+li.getData().get(0).getAreaName();
					}
				}
				// If no id resolved, buildingNames is still empty and the row's names stay unset.
				if(StrUtil.isNotBlank(buildingNames)){
					useVO.setBuildingNames(buildingNames.substring(1,buildingNames.length()));
				}
			}

		});
		// setRecords fills the same page with the enriched list and returns that page.
		return page.setRecords(list);
	}

	@Override
	public User selectUserById(Long id) {
		return baseMapper.selectUserById(id);
	}

	@Override
	public void changeIsDeleted(Long id) {
		baseMapper.changeIsDeleted(id);
	}

	@Override
	public void deleteDormUser(Long id){
		baseMapper.deleteDormUser(id);
	}

	@Override
	public UserVO getBuildingUserNo(Long userId){
		return baseMapper.getBuildingUserNo(userId);
	}

	@Override
	public IPage<TeacherStudentDTO> selectTeacherPage(IPage<TeacherStudentDTO> page, TeacherStudentDTO teacher){
		List<Long> deptIds =new ArrayList<>();
		// The college value is parsed as a department id, so a non-numeric value makes
		// Long.valueOf throw NumberFormatException.
		if(teacher.getCollege() !=null && !"".equals(teacher.getCollege())) {
			List<Dept> deptChild = SysCache.getDeptChild(Long.valueOf(teacher.getCollege()));
			if (deptChild != null && deptChild.size() > 0) {
				// Child departments come from the system cache, and the college itself is appended
				// next so it matches too: college 10 with children 11 and 12 gives [11, 12, 10].
				deptIds = deptChild.stream().map(dept -> dept.getId()).collect(Collectors.toList());
			}
			deptIds.add(Long.valueOf(teacher.getCollege()));
			teacher.setDeptIds(deptIds);
		}
		if(StrUtil.isNotBlank(teacher.getQueryKey())){
			teacher.setQueryKey("%" +teacher.getQueryKey()+"%");
		}
		return page.setRecords(baseMapper.selectTeacherPage(page,teacher));
	}

	@Override
	public UserVO getDetailById (Long id){
		// An unknown id yields no detail and is returned as is.
		UserVO vo = baseMapper.getDetailById(id);
		if(vo == null){
			return null;
		}
		// The user's building ids are joined into a string such as "3,7", which is stored as the
		// scope and parsed back to longs for the name lookup.
		List<String> scopList=userBuildingService.queryUserBuildList(id);
		String buildingScope = scopList.stream().map(Objects::toString).collect(Collectors.joining(","));
		vo.setBuildingScope(buildingScope);
		R<String> res = areasClient.getAreasNameByIds(Func.toLongList(buildingScope));
		// On a failed remote result the names stay unset, but the detail is still returned.
		if(res.isSuccess()){
			vo.setBuildingNames(res.getData());
		}
		return vo;
	}

	@Override
	public IPage<UserVO> getBuildingUserPage(IPage<UserVO> page, UserVO user){
		if (StrUtil.isNotBlank(user.getQueryKey())) {
			user.setQueryKey("%" + user.getQueryKey() + "%");
		}
		List<UserVO> list = baseMapper.getBuildingUserPage(page, user);
		// The teachers of each row's building are rendered as name or name-number and joined with
		// commas, for example "Wang-T01,Li".
		list.forEach(userVO -> {
			List<Teacher> teaList = userBuildingService.getTeacherByBuilding(userVO.getBuildingId());
			String userNames = "";
			for (Teacher tea : teaList) {
				userNames += tea.getTeacherName();
				if(StringUtil.isNotBlank(tea.getTeacherNo())){
					userNames +="-"+tea.getTeacherNo();
				}
				userNames += ",";
			}
			// Drops the trailing comma; a building with no teachers leaves userNames unset.
			if (userNames.length() > 0) {
				userVO.setUserNames(userNames.substring(0, userNames.length() - 1));
			}
		});
		return page.setRecords(list);
	}

	@Override
	public UserVO getBuildingUserDetail(Long id) {
		UserVO vo = baseMapper.getBuildingUserDetail(id);
		if (vo != null && vo.getBuildingId() != null) {
			List<String> strList = userBuildingService.getTeacherIdByBuilding(vo.getBuildingId());
			// An empty teacher list sets userIds to an empty string, not null.
			vo.setUserIds(String.join(",", strList));
		}
		return vo;
	}

	@Override
	public IPage<ResUserVO> selectResUserPage(IPage<ResUserVO> page, ResUserVO user){
		if(StrUtil.isNotBlank(user.getQueryKey())){
			user.setQueryKey("%"+user.getQueryKey()+"%");
		}
		List<ResUserVO> list = baseMapper.selectResUserPage(page,user);
		return page.setRecords(list);
	}

	@Override
	public List<TeacherVO> getListByKeyword(String keyword){
		// A blank or null keyword reaches the mapper unchanged.
		if (StrUtil.isNotBlank(keyword)) {
			keyword = "%" + keyword + "%";
		}
		return baseMapper.getListByKeyword(keyword);
	}

	@Override
	public List<TeacherVO> getListByKeywordNew(String keyword) {
		if (StrUtil.isNotBlank(keyword)) {
			keyword = "%" + keyword + "%";
		}
		return baseMapper.getListByKeywordNew(keyword);
	}

	@Override
	public List<TeacherVO> getResUserListByKeyword(String queryKey, Long studentId) {
		// Only the key is wrapped; studentId is passed through as given.
		if (StrUtil.isNotBlank(queryKey)) {
			queryKey = "%" + queryKey + "%";
		}
		return baseMapper.getResUserListByKeyword(queryKey, studentId);
	}

	@Override
	public Teacher getTeacherByNo(String teacherNo, Long studentId) {
		return baseMapper.getTeacherByNo(teacherNo, studentId);
	}

	@Override
	public String getRoleIdByAlias(String buildingManagerRole) {
		return baseMapper.getRoleIdByAlias(buildingManagerRole);
	}
}
