/*
 * Backs dormitory-manager and teacher queries. Paged searches wrap keywords in % for LIKE
 * matching, then enrich each row: building names come from the areas client, and counselor names
 * and numbers come through IUserBuildingService. Detail lookups add the building scope, building
 * names or teacher ids. Teacher search by college expands to the college plus its child
 * departments taken from SysCache.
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
	@Autowired
    private IAreasClient iAreasClient;
	/**
	 * This has the same client type as iAreasClient and is used only by getDetailById.
	 */
	@Autowired
    private IAreasClient areasClient;
	@Autowired
	private IUserBuildingService userBuildingService;
	
	@Override
	public IPage<UserVO> selectUserPage(IPage<UserVO> page, UserVO user) {
		if (StrUtil.isNotBlank(user.getQueryKey())) {
			user.setQueryKey("%" + user.getQueryKey() + "%");
		}
		if (StrUtil.isNotBlank(user.getAreaName())) {
			user.setAreaName("%" + user.getAreaName() + "%");
		}
		List<UserVO> list = baseMapper.selectUserPage(page, user);
		list.forEach(userVO ->{
			if (userVO.getBuildingIds()!=null) {
				// Each building id is looked up separately, and only the first result's name is
				// taken. Ids with no result are skipped. For ids "5,7" the string builds as
				// ",A,B", and the leading comma is cut off to give "A,B".
				String[] buildingIds = userVO.getBuildingIds().split(",");
				String buildingNames = "";
				for (int i = 0; i < buildingIds.length; i++) {
					R<List<AreasVO>>  li =  iAreasClient.getAllDormBuilding(buildingIds[i]);
					if(li!=null && li.getData()!=null && li.getData().size()>0) {
						buildingNames += "," + li.getData().get(0).getAreaName();
					}
				}
				// If no name was found, buildingNames stays unset.
				if(StrUtil.isNotBlank(buildingNames)) {
					userVO.setBuildingNames(buildingNames.substring(1, buildingNames.length()));
				}				
			}
		});
		return page.setRecords(list);
	}
	
	/**
     * 根据id查询宿管
     */
	@Override
	public User selectUserById(Long id) {
		return baseMapper.selectUserById(id);
	}
	
	/**
	 * 修改宿管状态
	 */
	@Override
	public void changeIsDeleted(Long id) {
		baseMapper.changeIsDeleted(id);
	}
	
	/**
	 * 获取宿管编号
	 */
	@Override
	public UserVO getBuildingUserNo(Long userId) {
		return baseMapper.getBuildingUserNo(userId);
	}
	
	/**
     * 查询教师
     */
	@Override
    public IPage<TeacherStudentDTO> selectTeacherPage(IPage<TeacherStudentDTO> page, TeacherStudentDTO teacher) {
    	List<Long> deptIds = new ArrayList<>();
		// A non-empty college id expands to its child departments plus the college itself. For
		// example, college 12 with children 13 and 14 gives [13, 14, 12]. With no children, the
		// list is just [12].
		if(teacher.getCollege()!=null && !"".equals(teacher.getCollege())) {
			List<Dept> deptChild = SysCache.getDeptChild(Long.valueOf(teacher.getCollege()));
			if (deptChild != null && deptChild.size() > 0) {
				deptIds = deptChild.stream().map(dept -> dept.getId())
						.collect(Collectors.toList());
			}
			deptIds.add(Long.valueOf(teacher.getCollege()));
			teacher.setDeptIds(deptIds);
		}
        if(StrUtil.isNotBlank(teacher.getQueryKey())){
        	teacher.setQueryKey("%"+teacher.getQueryKey()+"%");
        }
        return page.setRecords(baseMapper.selectTeacherPage(page, teacher));
    }
	
	/**
	 * 查询人员详情
	 */
	@Override
	public UserVO getDetailById(Long id) {		
		UserVO vo = baseMapper.getDetailById(id);
		if (vo == null) {
			return null;
		}
		// Bound building ids are joined as "3,8" and stored as the scope. The same string is split
		// again to ask the areas client for names.
		List<String> scopList = userBuildingService.queryUserBuildList(id);
		String buildingScope = scopList.stream().map(Objects::toString)
				.collect(Collectors.joining(","));
		vo.setBuildingScope(buildingScope);
		R<String> res = areasClient.getAreasNameByIds(Func.toLongList(buildingScope));
		// Names are set only when the remote call reports success; otherwise buildingNames is left
		// as the mapper returned it.
		if (res.isSuccess()) {
			vo.setBuildingNames(res.getData());
		}
		return vo;
	}
	
	/**
	 * 查询宿管分页
	 */
	@Override
	public IPage<UserVO> getBuildingUserPage(IPage<UserVO> page, UserVO user) {
		if (StrUtil.isNotBlank(user.getQueryKey())) {
			user.setQueryKey("%" + user.getQueryKey() + "%");
		}
		List<UserVO> list = baseMapper.getBuildingUserPage(page, user);
		list.forEach(userVO ->{
			List<Teacher>  teaList =  userBuildingService.getTeacherByBuilding(userVO.getBuildingId());
			String userNames = "";
			// Each teacher adds "name-number," or "name," when the number is blank. The trailing
			// comma is then removed, so "A-1001,B," becomes "A-1001,B". No teachers leaves
			// userNames unset.
			for (Teacher tea : teaList) {
				userNames += tea.getTeacherName();
				if(StringUtil.isNotBlank(tea.getTeacherNo())) {
					userNames += "-" + tea.getTeacherNo();
				}
				userNames += ",";
			}
			if(userNames.length()>0) {
				userVO.setUserNames(userNames.substring(0, userNames.length() - 1));
			}				
		});
		return page.setRecords(list);
	}
	
	/**
	 * 查询宿管详情
	 */
	@Override
	public UserVO getBuildingUserDetail(Long id) {
		UserVO vo = baseMapper.getBuildingUserDetail(id);
		// Teacher ids are looked up only when the record exists and has a building id.
		if (vo != null && vo.getBuildingId() != null) {
			List<String> strList = userBuildingService.getTeacherIdByBuilding(vo.getBuildingId());
			vo.setUserIds(String.join(",", strList));
		}
		return vo;
	}
	
	/**
     * 查询资源宿管
     */
	@Override
    public IPage<ResUserVO> selectResUserPage(IPage<ResUserVO> page, ResUserVO user) {
    	if (StrUtil.isNotBlank(user.getQueryKey())) {
			user.setQueryKey("%" + user.getQueryKey() + "%");
		}
    	List<ResUserVO> list = baseMapper.selectResUserPage(page, user);
		return page.setRecords(list);
    }
    
    /**
     * 查询教师下拉数据
     */
    @Override
    public List<TeacherVO> getListByKeyword(String keyword){
    	// A blank keyword is passed on unchanged; a non-blank one becomes "%keyword%".
    	if (StrUtil.isNotBlank(keyword)) {
			keyword = "%" + keyword + "%";
		}
        return baseMapper.getListByKeyword(keyword);
    }

    /**
     * 查询可添加为资源宿管的教师
     */
    @Override
    public List<TeacherVO> getResUserListByKeyword(String queryKey,Long studentId){
    	// The same wrapping is applied here. studentId is passed on with the key.
    	if (StrUtil.isNotBlank(queryKey)) {
    		queryKey = "%" + queryKey + "%";
		}
        return baseMapper.getResUserListByKeyword(queryKey,studentId);
    }

    /**
     * 查询教师信息
     */
    @Override
    public Teacher getTeacherByNo(String teacherNo,Long studentId) {
    	return baseMapper.getTeacherByNo(teacherNo,studentId);
    }
    
    /**
     * 查询角色ID(楼管/资源)
     */
	@Override
	public String getRoleIdByAlias(String buildingManagerRole) {
		return baseMapper.getRoleIdByAlias(buildingManagerRole);
	}
    
}
