/*
 * Serves outing registrations: paged lists, detail, Excel export, and an area tree limited to the
 * buildings the logged-in user may see. After the query, each list or export row is enriched with
 * people info and attachment data from the people and attachment services, one pair of lookups per
 * row. queryBuildingList supplies the current user's buildings to the api page query, the tree and
 * getBuildingList. tree builds the root nodes first, then hangs every other area under its parent
 * using generateTreeNode and getNodeById.
 */
package com.drarara.dormStay.service.impl;

import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.drarara.basedata.entity.Areas;
import com.drarara.basedata.excel.utils.BeanAttributeValueTrimUtils;
import com.drarara.basedata.vo.ResourceTreeVO;
import com.drarara.dormStay.entity.RegisterAdd;
import com.drarara.dormStay.entity.RegisterInfo;
import com.drarara.dormStay.excel.template.RegisterInfoExportTemplate;
import com.drarara.dormStay.mapper.RegisterInfoMapper;
import com.drarara.dormStay.service.IRegisterAddService;
import com.drarara.dormStay.service.IRegisterInfoService;
import com.drarara.dormStay.service.IRegisterPeopleService;
import com.drarara.dormStay.vo.RegisterAddVO;
import com.drarara.dormStay.vo.RegisterInfoVO;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springblade.core.mp.basic.BasicServiceImpl;
import org.springblade.core.secure.BladeUser;
import org.springblade.core.secure.utils.SecureUtil;
import org.springblade.core.tool.node.INode;
import org.springblade.core.tool.node.TreeNode;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 外出登记 服务实现类
 *
 */
@Service


public class RegisterInfoServiceImpl extends BasicServiceImpl<RegisterInfoMapper, RegisterInfo> implements IRegisterInfoService {
	@Autowired
	private IRegisterPeopleService registerPeopleService;
	@Autowired
	private IRegisterAddService registerAddService;

	@Override
	public IPage<RegisterInfoVO> selectRegisterInfoPage(IPage<RegisterInfoVO> page, RegisterInfoVO registerInfo) {
		if(StrUtil.isNotBlank(registerInfo.getQueryKey())){
			registerInfo.setQueryKey("%" + registerInfo.getQueryKey() + "%");
		}
		List<RegisterInfoVO> list = baseMapper.selectRegisterInfoPage(page, registerInfo);
		// Two extra queries run for each row: one for a people summary and one counting the
		// attachment rows whose registerId is this row's id.
		list.forEach(it->{
			it.setPeopleInfo(registerPeopleService.queryPeopleInfo(it.getId()));
			it.setAddCount(registerAddService.count(Wrappers.<RegisterAdd>lambdaQuery().eq(RegisterAdd::getRegisterId,it.getId())));
		});
		return page.setRecords(list);
	}

	@Override
	public IPage<RegisterInfoVO> selectApiRegisterInfoPage(IPage<RegisterInfoVO> page, RegisterInfoVO registerInfo) {
		/** 查询当前登录的用户权限楼栋 */
		registerInfo.setBuildingIdList(queryBuildingList());
		if(StrUtil.isNotBlank(registerInfo.getQueryKey())){
			registerInfo.setQueryKey("%" + registerInfo.getQueryKey() + "%");
		}
		// Unlike selectRegisterInfoPage, rows here are limited by the building list taken from the
		// current user before the query.
		List<RegisterInfoVO> list = baseMapper.selectApiRegisterInfoPage(page, registerInfo);
		list.forEach(it->{
			it.setPeopleInfo(registerPeopleService.queryPeopleInfo(it.getId()));
			it.setAddCount(registerAddService.count(Wrappers.<RegisterAdd>lambdaQuery().eq(RegisterAdd::getRegisterId,it.getId())));
		});
		return page.setRecords(list);
	}

	@Override
	public RegisterInfoVO getDetailById(Long id) {
		// The result is then filled with people and attachment lists looked up by the same id, so
		// a row must exist for that id.
		RegisterInfoVO vo = baseMapper.selectRegisterInfoById(id);
		vo.setPeopleList(registerPeopleService.selectPeopleList(id));
		vo.setAddList(registerAddService.selectAddList(id));
		return vo;
	}

	@Override
	public List<RegisterInfoExportTemplate> exportExcelByQuery(RegisterInfoVO info) {
		// The query VO's values are trimmed before it is passed to the export query.
		BeanAttributeValueTrimUtils.trim(info);
		List<RegisterInfoExportTemplate> list = baseMapper.exportExcelByQuery(info);
		list.forEach(itl->{
			itl.setPeopleInfo(registerPeopleService.queryPeopleInfo(itl.getId()));
			List<RegisterAddVO> addList = registerAddService.selectAddList(itl.getId());
			// Only the first two attachment remarks are exported, into addOne and addTwo; any
			// further remarks are left out, and a row with no attachments sets neither field.
			if(addList.size()>0){
				itl.setAddOne(addList.get(0).getRemark());
			}
			if(addList.size()>1){
				itl.setAddTwo(addList.get(1).getRemark());
			}
		});
		return list;
	}

	@Override
	public List<ResourceTreeVO> tree() {
		/**查询当前用户权限楼栋对应的区域列表*/
		List<Areas> areasList = baseMapper.queryAreasListByUserId(queryBuildingList());
		// Areas with parentId 0 become the root nodes; all other areas are attached below them in
		// the loop over subList.
		List<ResourceTreeVO> resourceTreeVOList = areasList.stream().filter(areas->areas.getParentId().equals(0L)).map(areas -> {
			ResourceTreeVO treeNode = new ResourceTreeVO();
			treeNode.setParentId(areas.getParentId());
			treeNode.setId(areas.getId());
			treeNode.setKey(areas.getId());
			treeNode.setValue(areas.getId());
			treeNode.setLevel(areas.getAreaLevel());
			treeNode.setTitle(areas.getAreaName());
			return treeNode;
		}).collect(Collectors.toList());

		/**
		 * 将areas转化为map，方便之后以children的parentId进行get使用
		 */
		Map<Long, Areas> areaMap = new HashMap<>();
		// Indexes all loaded areas by id, so that a parent area not yet in the tree can be found.
		areasList.forEach(areas -> {
			areaMap.put(areas.getId(), areas);
		});
		/**取出除去根节点的所有区域*/
		List<Areas> subList  = areasList.stream().filter(areas -> !areas.getParentId().equals(0L)).collect(Collectors.toList());
		// Worked example: root A has id 1, C has id 3 with parent 2, and B has id 2 with parent 1,
		// with C listed before B. For C, node 2 is absent, so B is first inserted under A and C is
		// then retried under B. When B is reached later, it is already among A's children and is
		// skipped.
		subList.forEach(areas -> {
			generateTreeNode(areas, resourceTreeVOList, areaMap);
		});
		return resourceTreeVOList;
	}

	/**
	 * 根据树形结构分类
	 * @param areas
	 * @param resourceTreeVOList
	 * @param areasMap
	 */
	private void generateTreeNode(Areas areas, List<ResourceTreeVO> resourceTreeVOList, Map<Long, Areas> areasMap){
		// An area that is its own parent is skipped, which also keeps the recursion from looping
		// on it.
		if(areas == null || areas.getId().equals(areas.getParentId())){
			return;
		}
		INode parentNode = getNodeById(areas.getParentId(), resourceTreeVOList);
		if(parentNode != null){
			// Checking the existing child ids stops an area that was added during an earlier
			// recursive call from being added twice.
			List<Long> childIds = (List<Long>) parentNode.getChildren().stream().map(child -> ((INode) child).getId()).collect(Collectors.toList());
			if (!childIds.contains(areas.getId())) {
				ResourceTreeVO treeNode = new ResourceTreeVO();
				treeNode.setParentId(areas.getParentId());
				treeNode.setId(areas.getId());
				treeNode.setKey(areas.getId());
				treeNode.setValue(areas.getId());
				treeNode.setLevel(areas.getAreaLevel());
				treeNode.setTitle(areas.getAreaName());
				parentNode.getChildren().add(treeNode);
			}
		}else if(areasMap.get(areas.getParentId()) != null){
			generateTreeNode(areasMap.get(areas.getParentId()), resourceTreeVOList, areasMap);
			INode parentExist = getNodeById(areas.getParentId(), resourceTreeVOList);
			if(parentExist != null){
				generateTreeNode(areas, resourceTreeVOList, areasMap);
			}
		}
	}

	/**
	 * 获取该id对应的树节点
	 * @param areaId
	 * @param areaTree
	 * @return
	 */
	public <T extends TreeNode> INode getNodeById(Long areaId, List<T> areaTree){
		INode result = null;
		// These are the ids at this level; the search descends into children only while the target
		// is not among them, so a match at this level is found by the loop before any descent.
		List<Long> areaIdList = areaTree.stream().map(treeNode -> treeNode.getId()).collect(Collectors.toList());
		for(TreeNode treeNode : areaTree){
			if(areaId.compareTo(treeNode.getId()) == 0){
				result = treeNode;
				break;
			 }
			if(!areaIdList.contains(areaId) && treeNode.getChildren() != null && treeNode.getChildren().size() > 0){
				List<TreeNode> children = treeNode.getChildren().stream().map(iNode -> iNode).collect(Collectors.toList());
				// The search is depth-first, and the first match in a subtree ends the loop; null
				// means the id is in no node of the list or below it.
				INode temp = getNodeById(areaId, children);
				if(temp != null){
					result = temp;
					break;
				}
			}
		}
		return result;
	}

	/**
	 * 返回当前登录用户所拥有的楼栋列表
	 * @return
	 */
	private List<Areas> queryBuildingList(){
		// 获取当前登录用户
		BladeUser currentUser = SecureUtil.getUser();
		// Buildings are looked up by the current user's id; the api page query, the tree and
		// getBuildingList all depend on this list.
		return baseMapper.queryBuildingIdByUserId(currentUser.getUserId());
	}

	@Override
	public List<Areas> getBuildingList() {
		// The mapper receives the current user's allowed buildings to build the returned list.
		return baseMapper.getBuildingList(queryBuildingList());
	}
}
