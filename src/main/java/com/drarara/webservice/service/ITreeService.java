/*
 * Contract that TreeServiceImpl implements: ranking a user's role category, building organisation
 * and dormitory trees, listing the child level under one id, and resolving organisation and
 * resource names.
 */
package com.drarara.webservice.service;

import com.drarara.webservice.dto.h5.DormTreeNode;

import java.util.List;

public interface ITreeService {


    Integer checkUserType(Long userId);

    List<DormTreeNode> getlistByOrgIds(Long userId, String type);

    List<DormTreeNode> dormTree(Long userId);

    List<DormTreeNode> queryOrgChildList(String orgid);

    List<DormTreeNode> queryResChildList(String orgid);

    String queryOrgName(String orgId);

    String queryResName(String areaId);

}
