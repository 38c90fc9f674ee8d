/*
 * Serves entry and exit registrations for dorm buildings. It pages, exports and shows details, and
 * it enriches each record with a summary of the registered people and a count of additional
 * entries. It also builds an area tree and a building list limited to the buildings linked to the
 * current user; queryBuildingList supplies that scope to the mapper. flowRegister and
 * flowRegisterDetail act as form hooks for an approval workflow: the "add" and "edit" types save a
 * record as pending, "approve" writes the decision, and the detail call returns the record as a
 * flat string map.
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
import com.drarara.dormStay.vo.RegisterInfoVO;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springblade.core.mp.basic.BasicServiceImpl;
import org.springblade.core.secure.BladeUser;
import org.springblade.core.secure.utils.SecureUtil;
import org.springblade.core.tool.api.R;
import org.springblade.core.tool.node.INode;
import org.springblade.core.tool.utils.DateUtil;
import org.springblade.core.tool.node.TreeNode;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 *  服务实现类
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
		// The record search and the user search are wrapped separately for LIKE matching.
		if(StrUtil.isNotBlank(registerInfo.getQueryKey())){
			registerInfo.setQueryKey("%"+registerInfo.getQueryKey()+"%");
		}
		if(StrUtil.isNotBlank(registerInfo.getUserQueryKey())){
			registerInfo.setUserQueryKey("%"+registerInfo.getUserQueryKey()+"%");
		}
		List<RegisterInfoVO> list = baseMapper.selectRegisterInfoPage(page, registerInfo);
		// Each row costs two extra queries: one for the people summary and one counting the
		// RegisterAdd rows that carry this registration's id.
		list.forEach(vo->{
			// 人员信息查询
			vo.setPeopleInfo(registerPeopleService.queryPeopleInfo(vo.getId()));
			vo.setAddCount(registerAddService.count(Wrappers.<RegisterAdd>lambdaQuery()
				.eq(RegisterAdd::getRegisterId, vo.getId())));
		});

		return page.setRecords(list);
	}

	@Override
	public IPage<RegisterInfoVO> selectApiRegisterInfoPage(IPage<RegisterInfoVO> page, RegisterInfoVO registerInfo) {
		// 当前用户的楼栋范围
		registerInfo.setBuildingIdList(queryBuildingList());
		if(StrUtil.isNotBlank(registerInfo.getQueryKey())){
			registerInfo.setQueryKey("%"+registerInfo.getQueryKey()+"%");
		}
		List<RegisterInfoVO> list = baseMapper.selectApiRegisterInfoPage(page, registerInfo);
		list.forEach(vo->{
			// 人员信息查询
			vo.setPeopleInfo(registerPeopleService.queryPeopleInfoName(vo.getId()));
			vo.setAddCount(registerAddService.count(Wrappers.<RegisterAdd>lambdaQuery()
				.eq(RegisterAdd::getRegisterId, vo.getId())));
		});

		return page.setRecords(list);
	}

	@Override
	public RegisterInfoVO getDetailById(Long id) {
		RegisterInfoVO vo = baseMapper.selectRegisterInfoById(id);
		vo.setPeopleList(registerPeopleService.selectPeopleList(id));
		vo.setAddList(registerAddService.selectAddList(id));
		return vo;
	}

	@Override
	public List<RegisterInfoExportTemplate> exportExcelByQuery(RegisterInfoVO info) {
		// Trims the filter fields first, so "  x " becomes "%x%" rather than keeping the spaces
		// inside the pattern.
		BeanAttributeValueTrimUtils.trim(info);
		if(StrUtil.isNotBlank(info.getQueryKey())){
			info.setQueryKey("%"+info.getQueryKey()+"%");
		}
		if(StrUtil.isNotBlank(info.getUserQueryKey())){
			info.setUserQueryKey("%"+info.getUserQueryKey()+"%");
		}
		List<RegisterInfoExportTemplate> list = baseMapper.exportExcelByQuery(info);
		list.forEach(vo->{
			// 人员信息查询
			vo.setPeopleInfo(registerPeopleService.queryPeopleInfo(vo.getId()));
		});
		return list;
	}

	@Override
	public List<ResourceTreeVO> tree() {
		List<Areas> areasList = baseMapper.queryAreasListByUserId(queryBuildingList());

		List<ResourceTreeVO> resourceTreeVOList = areasList.stream().filter(areas -> areas.getParentId().equals(0L))
			.map(areas -> {
				ResourceTreeVO treeNode = new ResourceTreeVO();
				treeNode.setParentId(areas.getParentId());
				treeNode.setId(areas.getId());
				treeNode.setKey(areas.getId());
				treeNode.setValue(areas.getId());
				treeNode.setLevel(areas.getAreaLevel());
				treeNode.setTitle(areas.getAreaName());
				return treeNode;
			}).collect(Collectors.toList());

		//生成 根节点之后的每个节点
		Map<Long, Areas> areaMap = new HashMap<>();
		// Maps each area by id, so generateTreeNode can find a parent that has not been placed in
		// the tree yet.
		areasList.forEach(areas -> areaMap.put(areas.getId(), areas));
		List<Areas> subList = areasList.stream().filter(areas -> !areas.getParentId().equals(0L)).collect(Collectors.toList());

		//对于每个节点循环寻找父节点之后组织树节点
		subList.forEach(areas -> generateTreeNode(areas, resourceTreeVOList, areaMap));
		return resourceTreeVOList;
	}
	/**
	 * Attaches one area under its parent node. If the parent is not in the tree yet, it first
	 * places the parent (recursively, up to a root) and then retries. Example: floor F has parent
	 * building B, and B has root A. Processing F finds no B, builds B under A, then retries and
	 * adds F under B. An area that is its own parent is skipped so the recursion ends.
	 */
	private void generateTreeNode(Areas areas, List<ResourceTreeVO> resourceTreeVOList, Map<Long, Areas> areasMap) {
		if (areas == null || areas.getId().equals(areas.getParentId())) {
			return;
		}
		//获取父节点
		INode parentNode = getNodeById(areas.getParentId(), resourceTreeVOList);
		if (parentNode != null) {
			//子节点去重
			List<Long> childIds = (List<Long>) parentNode.getChildren().stream().map(node -> {
				return ((INode) node).getId();
			}).collect(Collectors.toList());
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
		} else {
			// An area whose parent is outside the user's area list has no way to reach a root, so
			// it is dropped.
			if (areasMap.get(areas.getParentId()) != null) {
				//为此节点生成父节点
				generateTreeNode(areasMap.get(areas.getParentId()), resourceTreeVOList, areasMap);
				INode parentExist = getNodeById(areas.getParentId(), resourceTreeVOList);
				if (parentExist != null) {
					//重头开始 寻找自己此时的父节点并添加
					generateTreeNode(areas, resourceTreeVOList, areasMap);
				}
			}
		}
	}
	/**
	 * 递归获取一个树上的节点
	 */
	public <T extends TreeNode> INode getNodeById(Long areaId, List<T> areaTree) {
		// Depth-first search by id over a list of nodes and their children; returns null when the
		// id is not present.
		INode result = null;
		List<Long> areaIdList = areaTree.stream().map(node -> {
			return node.getId();
		}).collect(Collectors.toList());
		for (TreeNode treeNode : areaTree) {
			if (areaId.compareTo(treeNode.getId()) == 0) {
				result = treeNode;
				return result;
			} else {
				// It only descends when the id is absent from this level, because otherwise the
				// loop will find it at this level.
				if (!areaIdList.contains(areaId) && treeNode.getChildren() != null && treeNode.getChildren().size() > 0) {
					List<TreeNode> children = treeNode.getChildren().stream().map(node -> {
						return (TreeNode) node;
					}).collect(Collectors.toList());
					INode temp = getNodeById(areaId, children);
					if (temp != null) {
						result = temp;
						return result;
					}
				}
			}
		}
		return result;
	}

	private List<Areas> queryBuildingList(){
		BladeUser currentUser = SecureUtil.getUser();
		// Returns the areas linked to the logged-in user; the tree, the building list and the API
		// page are all scoped by it.
		return baseMapper.queryBuildingIdByUserId(currentUser.getUserId());
	}

	@Override
	public List<Areas> getBuildingList() {
		return baseMapper.getBuildingList(queryBuildingList());
	}

	@Override
	public R flowRegister(Map<String, String> applyMap) {
		// Dispatches on the "type" key: "add" and "edit" save the form, "approve" records the
		// decision, and any other or missing type fails.
		String type = applyMap.get("type");
		if ("add".equals(type) || "edit".equals(type)) {
			return saveFlow(applyMap, type);
		} else if ("approve".equals(type)) {
			return approveFlow(applyMap);
		}
		return R.fail("保存失败");
	}

	@Override
	public R<Map<String, String>> flowRegisterDetail(Long applyTableId) {
		Map<String, String> map = new HashMap<>();
		// If no record is found, it still returns success with an empty map.
		RegisterInfo info = this.getById(applyTableId);
		if (info != null) {
			// Null Long fields come out as the text "null", since String.valueOf receives them as
			// objects.
			map.put("tableId", String.valueOf(info.getId()));
			map.put("buildingId", String.valueOf(info.getBuildingId()));
			map.put("registerType", info.getRegisterType());
			map.put("goodsType", info.getGoodsType());
			map.put("respondentsId", String.valueOf(info.getRespondentsId()));
			map.put("remark", info.getRemark());
			map.put("registerPhoto", info.getRegisterPhoto());
			map.put("registerVideo", info.getRegisterVideo());
			map.put("startTime", DateUtil.format(info.getStartTime(), "yyyy-MM-dd HH:mm:ss"));
			map.put("endTime", DateUtil.format(info.getEndTime(), "yyyy-MM-dd HH:mm:ss"));
		}
		return R.data(map);
	}

	private R approveFlow(Map<String, String> applyMap) {
		// A missing or non-numeric applyTableId throws NumberFormatException.
		RegisterInfo info = this.getById(Long.valueOf(applyMap.get("applyTableId")));
		if (info == null) {
			return R.fail("未查询到人员出入登记申请");
		}
		// A blank approvalStatus keeps the stored status and still performs the update.
		if (StrUtil.isNotBlank(applyMap.get("approvalStatus"))) {
			info.setApprovalStatus(applyMap.get("approvalStatus"));
		}
		if (this.updateById(info)) {
			// Called only after the update succeeds.
			baseMapper.clearUpdate(info.getId());
			return R.data(info.getId());
		}
		return R.fail("审批失败");
	}

	private R saveFlow(Map<String, String> applyMap, String type) {
		// A login and a building id are both required before anything is read or written.
		if (SecureUtil.getUserId() == null) {
			return R.fail("未查询到申请人");
		}
		if (StrUtil.isBlank(applyMap.get("buildingId"))) {
			return R.fail("未查询到楼栋");
		}
		RegisterInfo info = new RegisterInfo();
		if ("edit".equals(type)) {
			// Edit loads the existing row by tableId and keeps its original register user; add
			// records the current user instead.
			info = this.getById(Long.valueOf(applyMap.get("tableId")));
			if (info == null) {
				return R.fail("未查询到人员出入登记申请");
			}
		} else {
			info.setRegisterUserId(SecureUtil.getUserId());
		}
		info.setBuildingId(Long.valueOf(applyMap.get("buildingId")));
		// These fields are always overwritten, so a key missing from the map sets them to null.
		// The respondent id and the two times change only when they are non-blank.
		info.setRegisterType(applyMap.get("registerType"));
		info.setGoodsType(applyMap.get("goodsType"));
		if (StrUtil.isNotBlank(applyMap.get("respondentsId"))) {
			info.setRespondentsId(Long.valueOf(applyMap.get("respondentsId")));
		}
		info.setRemark(applyMap.get("remark"));
		info.setRegisterPhoto(applyMap.get("registerPhoto"));
		info.setRegisterVideo(applyMap.get("registerVideo"));
		if (StrUtil.isNotBlank(applyMap.get("startTime"))) {
			info.setStartTime(DateUtil.parse(applyMap.get("startTime"), "yyyy-MM-dd HH:mm:ss"));
		}
		if (StrUtil.isNotBlank(applyMap.get("endTime"))) {
			info.setEndTime(DateUtil.parse(applyMap.get("endTime"), "yyyy-MM-dd HH:mm:ss"));
		}
		// 申请中
		info.setApprovalStatus("2");
		// Inserts when the id is null (add) and updates otherwise (edit).
		if (this.saveOrUpdate(info)) {
			return R.data(info.getId());
		}
		return R.fail("申请失败");
	}
}
