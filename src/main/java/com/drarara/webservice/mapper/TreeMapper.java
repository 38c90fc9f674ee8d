/*
 * MyBatis mapper behind TreeServiceImpl. It supplies role data for ranking a user, the department,
 * major and class lists for the organisation tree, and the area, floor and room lists for the
 * dormitory tree. These lists are either filtered to a user or unfiltered. The queries ending in
 * ById return ready DormTreeNode children of one id.
 */
package com.drarara.webservice.mapper;

import com.drarara.basedata.entity.Areas;
import com.drarara.basedata.entity.Floors;
import com.drarara.basedata.entity.Major;
import com.drarara.basedata.entity.Rooms;
import com.drarara.webservice.dto.h5.DormTreeNode;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.springblade.system.entity.Dept;

@Mapper
public interface TreeMapper {

    /**
     * Returns the role ids as one string, which the service splits into longs with Func.toLongList
     * before running the checks.
     */
    String queryUserRole(Long userId);

    /**
     * The service treats any result above zero as the user holding a role of this category.
     */
    Integer checkResourcesRole(List<Long> list);


    Integer checkDeptRole(List<Long> list);

    Integer checkAdminRole(List<Long> list);

    Integer checkClassRole(List<Long> list);

    List<com.drarara.basedata.entity.Class> queryClassList(Long userId, String type);

    List<Major> queryMajorList(Long userId, String type);

    List<Dept> queryDeptList(Long userId, String type);

    List<Rooms> queryRoomTreeList(Long user_id);

    List<Rooms> queryRoomTree();

    List<Floors> queryFloorDormTreeList(Long user_id);

    List<Floors> queryFloorTree();


    List<Areas> queryDormAreasListByUser(String tenantid,Long user_id);


    List<Areas> queryDormAreasListByTenantId(String tenantid, String areaLevel);

    List<DormTreeNode> queryMajorListById(String orgid);

    List<DormTreeNode> queryClassListById(String orgid);

    List<DormTreeNode> queryAreaListById(String orgid);

    List<DormTreeNode> queryFloorListById(String orgid);

    List<DormTreeNode> queryRoomListById(String orgid);

    String queryOrgName(String orgid);

    String queryResName(String areaid);

}
