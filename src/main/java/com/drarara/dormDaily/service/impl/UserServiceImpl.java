/*
 * Serves building-administrator management. It pages users, teachers and residents through the
 * mapper, resolves building names through the remote areas client, and gets teachers per building
 * from the user-building service. Search keys are wrapped in % before reaching the mapper, so they
 * match anywhere in a field. importExcel clears the basedata:buildingAdmin cache, makes sure a
 * dorm user row exists for each teacher, and saves that teacher's buildings as one comma-separated
 * string. getExcelImportHelp returns a single sample row that states which template columns are
 * required, and most other methods pass straight through to the mapper.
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
import com.drarara.dormDaily.excel.template.UserBuildingTemplate;
import com.drarara.dormDaily.mapper.UserMapper;
import com.drarara.dormDaily.service.IUserBuildingService;
import com.drarara.dormDaily.service.IUserService;
import com.drarara.dormDaily.vo.ResUserVO;
import com.drarara.dormDaily.vo.UserBuildingVO;
import com.drarara.dormDaily.vo.UserVO;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import jodd.util.StringUtil;

import org.apache.commons.lang3.StringUtils;
import org.springblade.core.tool.utils.CacheUtil;
import org.springblade.core.mp.basic.BasicServiceImpl;
import org.springblade.core.secure.BladeUser;
import org.springblade.core.tool.api.R;
import org.springblade.core.tool.utils.Func;
import org.springblade.system.cache.SysCache;
import org.springblade.system.entity.Dept;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 服务实现类
 */
@Service
public class UserServiceImpl extends BasicServiceImpl<UserMapper, User> implements IUserService {

    /**
     * Remote areas client that selectUserPage calls once for each building id.
     */
    @Autowired
    private IAreasClient iAreasClient;
    /**
     * Same client type, used by getDetailById to resolve all building names in a single call.
     */
    @Autowired
    private IAreasClient areasClient;

    /**
     * Supplies each user's building scope, and the teachers and teacher ids for each building.
     */
    @Autowired
    private IUserBuildingService userBuildingService;

    /**
     * Fills buildingNames on each row by querying the areas client once per building id, so a row
     * with n buildings costs n remote calls.
     */
    @Override
    public IPage<UserVO> selectUserPage(IPage<UserVO> page, UserVO user) {
        if(StrUtil.isNotBlank(user.getQueryKey())){
            user.setQueryKey("%"+user.getQueryKey()+"%");
        }
        // The area name filter also becomes a LIKE pattern.
        if(StrUtil.isNotBlank(user.getAreaName())){
            user.setAreaName("%"+user.getAreaName()+"%");
        }
        List<UserVO> list = baseMapper.selectUserPage(page, user);
        list.forEach(userVO -> {
            if(userVO.getBuildingIds() != null){
                String[] buildingIds = userVO.getBuildingIds().split(",");
                String buildingNames = "";
                for(int i = 0;i<buildingIds.length;i++){
                    // Only the first area returned for an id is used, and an id that returns
                    // nothing is skipped without leaving an empty slot.
                    R<List<AreasVO>> li = iAreasClient.getAllDormBuilding(buildingIds[i]);
                    if(li != null && li.getData() != null && li.getData().size() > 0){
                        // Every name is prefixed with a comma, for example ",North,South", which
                        // the substring(1) below removes; if no id resolved, buildingNames stays
                        // unset.
                        buildingNames = buildingNames + ","+ li.getData().get(0).getAreaName();
                    }
                }
                if(StrUtil.isNotBlank(buildingNames)){
                    userVO.setBuildingNames(buildingNames.substring(1,buildingNames.length()));
                }
            }
        });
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
    public void deleteDormUser(Long id) {
        baseMapper.deleteDormUser(id);
    }

    @Override
    public UserVO getBuildingUserNo(Long userId) {
        return baseMapper.getBuildingUserNo(userId);
    }

    @Override
    public IPage<TeacherStudentDTO> selectTeacherPage(IPage<TeacherStudentDTO> page, TeacherStudentDTO teacher) {
        List<Long> deptIds = new ArrayList<>();
        // college is a dept id, and the filter widens to that dept and its cached children. For
        // example, college "10" with children 11 and 12 gives deptIds [11, 12, 10].
        if(teacher.getCollege() != null && !"".equals(teacher.getCollege())){
            // A non-numeric college makes Long.valueOf throw NumberFormatException.
            List<Dept> deptChild = SysCache.getDeptChild(Long.valueOf(teacher.getCollege()));
            if(deptChild != null && deptChild.size() >0){
                deptIds = deptChild.stream().map(dept -> dept.getId()).collect(Collectors.toList());
            }
            // The chosen dept itself is always added, even when it has no children.
            deptIds.add(Long.valueOf(teacher.getCollege()));
            teacher.setDeptIds(deptIds);
        }
        if(StrUtil.isNotBlank(teacher.getQueryKey())){
            teacher.setQueryKey("%"+teacher.getQueryKey()+"%");
        }
        return page.setRecords(baseMapper.selectTeacherPage(page,teacher));
    }

    @Override
    public UserVO getDetailById(Long id) {
        // An unknown id yields no detail and is returned as is.
        UserVO vo=baseMapper.getDetailById(id);
        if(vo == null){
            return null;
        }
        // The user's building ids are joined into a comma string, stored as buildingScope and
        // parsed back to longs for one name lookup.
        List<String> scopList=userBuildingService.queryUserBuildList(id);
        String buildingScope = scopList.stream().map(Objects::toString).collect(Collectors.joining(","));
        vo.setBuildingScope(buildingScope);
        R<String> res=areasClient.getAreasNameByIds(Func.toLongList(buildingScope));
        // If the remote call fails, buildingNames stays unset while buildingScope is still filled.
        if(res.isSuccess()){
            vo.setBuildingNames(res.getData());
        }
        return vo;
    }

    @Override
    public IPage<UserVO> getBuildingUserPage(IPage<UserVO> page, UserVO user) {
        if(StrUtil.isNotBlank(user.getQueryKey())){
            user.setQueryKey("%"+user.getQueryKey()+"%");
        }
        List<UserVO> list = baseMapper.getBuildingUserPage(page, user);
        list.forEach(userVO -> {
            // One service call per row fetches the teachers assigned to the row's building.
            List<Teacher> teaList = userBuildingService.getTeacherByBuilding(userVO.getBuildingId());
            String userNames = "";
            for(Teacher tea:teaList){
                // Each teacher is shown as "name-number", or just the name when the number is
                // blank, giving for example "Li-T01,Wang" after the trailing comma is cut.
                userNames = userNames + tea.getTeacherName();
                if(StringUtil.isNotBlank(tea.getTeacherNo())){
                   userNames = userNames + "-" + tea.getTeacherNo();
                }
                userNames = userNames+",";
            }
            // A building with no teachers leaves userNames unset.
            if(userNames.length()>0){
                userVO.setUserNames(userNames.substring(0,userNames.length()-1));
            }
        });
        return page.setRecords(list);
    }

    @Override
    public UserVO getBuildingUserDetail(Long id) {
        UserVO vo = baseMapper.getBuildingUserDetail(id);
        // The teacher ids are added only when a detail was found and it has a building; otherwise
        // the VO is returned as the mapper gave it.
        if(vo != null && vo.getBuildingId() != null){
            List<String> strList= userBuildingService.getTeacherIdByBuilding(vo.getBuildingId());
            vo.setUserIds(String.join(",", strList));
        }

        return vo;
    }

    @Override
    public IPage<ResUserVO> selectResUserPage(IPage<ResUserVO> page, ResUserVO user) {
        if(StrUtil.isNotBlank(user.getQueryKey())){
            user.setQueryKey("%"+user.getQueryKey()+"%");
        }
        List<ResUserVO> list = baseMapper.selectResUserPage(page, user);
        return page.setRecords(list);
    }

    @Override
    public List<TeacherVO> getListByKeyword(String keyword) {
        // A blank keyword is passed to the mapper unchanged, without wildcards.
        if(StrUtil.isNotBlank(keyword)){
            keyword = "%" + keyword + "%";
        }
         return baseMapper.getListByKeyword(keyword);
    }

    @Override
    public List<TeacherVO> getListByKeywordNew(String keyword) {
        if(StrUtil.isNotBlank(keyword)){
            keyword = "%" + keyword + "%";
        }
        return baseMapper.getListByKeywordNew(keyword);
    }

    @Override
    public List<TeacherVO> getResUserListByKeyword(String queryKey,Long studentId) {
        if(StrUtil.isNotBlank(queryKey)){
            queryKey = "%" + queryKey + "%";
        }
        return baseMapper.getResUserListByKeyword(queryKey,studentId);
    }

    @Override
    public Teacher getTeacherByNo(String teacherNo,Long studentId) {
        return baseMapper.getTeacherByNo(teacherNo,studentId);
    }

    @Override
    public String getRoleIdByAlias(String buildingManagerRole) {
        return baseMapper.getRoleIdByAlias(buildingManagerRole);
    }

    @Override
    public boolean importExcel(List<UserBuildingTemplate> list, BladeUser user) {
        CacheUtil.clear("basedata:buildingAdmin");
        // Grouping by teacher id merges all of a teacher's sheet rows into one assignment; a row
        // with a null teacher id makes groupingBy throw NullPointerException.
        Map<Long, List<UserBuildingTemplate>> map = list.stream().collect(Collectors.groupingBy(UserBuildingTemplate::getTeacherId));
        for (Long userId : map.keySet()) {
            User dormUser = baseMapper.selectUserById(userId);
            // An unknown teacher gets a new dorm user row with only the id set; an existing row
            // with isDeleted 1 is passed to changeIsDeleted.
            if (dormUser == null) {
                dormUser = new User();
                dormUser.setId(userId);
                save(dormUser);
            } else {
                if (dormUser.getIsDeleted() == 1) {
                    baseMapper.changeIsDeleted(userId);
                }
            }
            List<UserBuildingTemplate> userBuildingTemplates = map.get(userId);
            String buildingIds = "";
            // Building ids are concatenated in sheet order, so rows for buildings 5 and 8 give
            // "5,8" once the trailing comma is cut; duplicates are kept.
            for (UserBuildingTemplate template : userBuildingTemplates) {
                buildingIds += template.getBuildingId() + ",";
            }
            if (StringUtils.isNotBlank(buildingIds)) {
                buildingIds = buildingIds.substring(0, buildingIds.length() - 1);
                userBuildingService.saveUserBuilding(userId, buildingIds);
            }
        }
        // The result is always true, and errors reach the caller only as exceptions.
        return true;
    }

    @Override
    public List<UserBuildingTemplate> getExcelImportHelp() {
        // Builds one help row whose cells mark teacher number, campus, garden and building as
        // required, the name and unit as optional, and floor and room as required only when a
        // floor administrator is being set.
        List<UserBuildingTemplate> list = new ArrayList<>();
        UserBuildingTemplate template = new UserBuildingTemplate();
        template.setTeacherName("非必填");
        template.setTeacherNo("必填");
        template.setCampusName("必填");
        template.setGardenName("必填");
        template.setBuildingName("必填");
        template.setUnitName("非必填");
        template.setFloorName("非必填,设置楼层管理员时必填");
        template.setRoomName("非必填,设置楼层管理员时必填");
        list.add(template);
        return list;
    }

    @Override
    public List<UserBuildingVO> getAllCampus() {
        return baseMapper.getAllCampus();
    }

    @Override
    public List<UserBuildingVO> getAllParks() {
        return baseMapper.getAllParks();
    }

    @Override
    public List<UserBuildingVO> getAllBuildings() {
        return baseMapper.getAllBuildings();
    }

    @Override
    public List<UserBuildingVO> getAllUnits() {
        return baseMapper.getAllUnits();
    }

    @Override
    public List<UserBuildingVO> getAllFloors() {
        return baseMapper.getAllFloors();
    }

    @Override
    public List<UserBuildingVO> getAllRooms() {
        return baseMapper.getAllRooms();
    }
}
