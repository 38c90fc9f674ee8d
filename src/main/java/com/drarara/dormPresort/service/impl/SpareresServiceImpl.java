/*
 * Manages the spare beds set aside for graduate batches, each one a Spareres row linking a batch
 * to a bed. batchList combines batch head counts, presort targets and spare counts into the beds
 * each batch still needs. saveSpare and delSpare add or remove rows for beds picked by
 * comma-separated floor, room and bed ids, and after each row that changes they push a new bed
 * state through the bed client. querySpareTree and spareresList build area trees and floor, room
 * and bed detail, each labelled with its spare-bed count. All data comes through baseMapper and
 * the three injected services.
 */
package com.drarara.dormPresort.service.impl;

import cn.hutool.core.util.StrUtil;

import com.drarara.basedata.entity.Areas;
import com.drarara.basedata.entity.Beds;
import com.drarara.basedata.feign.IAreasClient;
import com.drarara.basedata.feign.IBedClient;
import com.drarara.basedata.vo.ResourceTreeVO;
import com.drarara.dormPresort.entity.GraduateBatch;
import com.drarara.dormPresort.entity.Spareres;
import com.drarara.dormPresort.mapper.SpareresMapper;
import com.drarara.dormPresort.service.IGraduateBatchService;
import com.drarara.dormPresort.service.ISpareresService;
import com.drarara.dormPresort.vo.GraduateBatchVO;
import com.drarara.dormPresort.vo.PresortResourceVO;
import com.drarara.dormPresort.vo.PresortTargetVO;
import com.drarara.dormPresort.vo.ResourceBedVO;
import com.drarara.dormPresort.vo.ResourceFloorVO;
import com.drarara.dormPresort.vo.ResourceRoomVO;
import com.drarara.dormPresort.vo.SpareresVO;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.springblade.core.mp.basic.BasicServiceImpl;
import org.springblade.core.tool.api.R;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SpareresServiceImpl extends BasicServiceImpl<SpareresMapper, Spareres> implements ISpareresService {
	/**
	 * Supplies batch records, per-gender head counts and presort targets for batchList.
	 */
	@Autowired
	private IGraduateBatchService iGraduateBatchService;
	/**
	 * Receives a bed state change each time a spare row is saved or deleted, so bed status follows
	 * the Spareres table.
	 */
	@Autowired
	private IBedClient iBedClient;
	/**
	 * Loads the single area that heads the spareresList result.
	 */
	@Autowired
	private IAreasClient iAreasClient;

	@Override
	public List<SpareresVO> batchList() {
		List<SpareresVO> list = baseMapper.selectGraduateList();

		// Each batch costs several queries: the batch record, a head count, a spare count and a
		// presort target.
		list.stream().forEach(spareresVO -> {
			GraduateBatch graduateBatch = iGraduateBatchService.getById(spareresVO.getBatchId());
			// 批次人数
			GraduateBatchVO countVo = new GraduateBatchVO();
			// Student types other than "1" and "2" leave countVo as a fresh, empty VO with no
			// counts set.
			if ("1".equals(graduateBatch.getStudentType())) {// 班级人数
				countVo = iGraduateBatchService.batchCount(graduateBatch.getStudentBatch(), graduateBatch.getStudentGrade(), graduateBatch.getStudentTrainingLevel());
			} else if ("2".equals(graduateBatch.getStudentType())) {// 学生选择
				countVo = iGraduateBatchService.batchStuCount(graduateBatch.getId());
			}
			spareresVO.setMaleNum(countVo.getMaleNum());
			spareresVO.setFemaleNum(countVo.getFemaleNum());
			// 批次的空置床位统计
			SpareresVO spareresVO1 = baseMapper.spareresCount(spareresVO.getBatchId());
			// 预分宿舍目标
			PresortTargetVO presortTargetVO = iGraduateBatchService.gradeddistresCount(spareresVO.getBatchId(), null, "1");
			// 初始化男床位
			spareresVO.setMalePresortBeds(presortTargetVO.getMalePresortBeds());// 预分男人数
			spareresVO.setMaleCheckInBeds(presortTargetVO.getMaleCheckInBeds());// 已入住男
			// Beds still needed are head count minus presorted, spare and checked-in beds; 30
			// males with 10 presorted, 8 spare and 5 checked in need 7.
			int mailNeedBeds = spareresVO.getMaleNum() - presortTargetVO.getMalePresortBeds() - spareresVO1.getMaleSpareBeds() - spareresVO.getMaleCheckInBeds();
			// Over-coverage is clamped, so 30 − 20 − 8 − 5 = −3 is reported as 0 and never as a
			// negative demand.
			if (mailNeedBeds < 0) {
				mailNeedBeds = 0;
			}
			spareresVO.setMaleNeedBeds(mailNeedBeds); // 男需求床位
			spareresVO.setFemalePresortBeds(presortTargetVO.getFemalePresortBeds());
			spareresVO.setFemaleCheckInBeds(presortTargetVO.getFemaleCheckInBeds());
			int femailNeedBeds = spareresVO.getFemaleNum() - presortTargetVO.getFemalePresortBeds() - spareresVO1.getFemaleSpareBeds() - spareresVO.getFemaleCheckInBeds();
			if (femailNeedBeds < 0) {
				femailNeedBeds = 0;
			}
			spareresVO.setFemaleNeedBeds(femailNeedBeds); // 女需求床位
			spareresVO.setMaleSpareBeds(spareresVO1.getMaleSpareBeds());
			spareresVO.setFemaleSpareBeds(spareresVO1.getFemaleSpareBeds());
			// The total spare figure is the sum of the male and female spare counts from the same
			// spareresCount row.
			spareresVO.setSpareBeds(spareresVO1.getMaleSpareBeds() + spareresVO1.getFemaleSpareBeds());
		});
		return list;
	}

	@Override
	public R saveSpare(Long graduateBatchId, String floorIds, String roomIds, String bedIds) {
		// A blank id string becomes an empty list before it reaches the mapper; a malformed id
		// throws before any row is saved.
		List<Beds> bedList = baseMapper.queryEmptyBedList(getLongList(floorIds), getLongList(roomIds), getLongList(bedIds));
		for (Beds beds : bedList) {
			Spareres res = new Spareres();
			res.setBatchId(graduateBatchId);
			res.setBedId(beds.getId());
			// The bed state moves to "21" only after its Spareres row has saved, and each bed is
			// handled separately, so one failure does not stop the rest.
			if (this.save(res)) {
				// 更新床位状态
				iBedClient.changeState(beds.getId(), "21");
			}
		}
		return R.success("操作成功");
	}

	@Override
	public R delSpare(Long graduateBatchId, String floorIds, String roomIds, String bedIds) {
		// Unlike saveSpare, the lookup is limited to rows of the given batch, so beds held by
		// other batches are not released.
		List<Spareres> resList = baseMapper.querySpareList(graduateBatchId, getLongList(floorIds), getLongList(roomIds), getLongList(bedIds));
		resList.stream().forEach(res -> {
			if (this.removeById(res.getId())) {// 删除空置表
				// 更新床位状态为空置
				iBedClient.changeState(res.getBedId(), "0");
			}
		});

		return R.success("操作成功");
	}

	@Override
	public R querySpareTree(Long graduateBatchId, String sex) {
		List<Areas> areasList = baseMapper.querySpareAreasTree(graduateBatchId, sex);
		//过滤获取校区
		List<Areas> campusList = areasList.stream().filter(areas -> areas.getParentId().equals(0L)).collect(Collectors.toList());
		//最终的结果树
		List<ResourceTreeVO> result = new ArrayList<>();
		//然后将所有的校区填入树
		campusList.forEach(campus -> {
			ResourceTreeVO treeNode = new ResourceTreeVO();
			treeNode.setParentId(campus.getParentId());
			treeNode.setId(campus.getId());
			treeNode.setKey(campus.getId());
			treeNode.setValue(campus.getId());
			treeNode.setLevel(campus.getAreaLevel());
			// Each node's title triggers one mapper query, so building the tree costs one query
			// per node.
			String areaName = getSpareAreaName(campus.getId(), campus.getAreaName(), graduateBatchId, sex);
			treeNode.setTitle(areaName);
			//然后我们将剩余的树加入当前校区
			appendParkToCampusSpareTree(areasList, treeNode, graduateBatchId, sex);
			//最后将当前树加入结果
			result.add(treeNode);
		});
		return R.data(result);
	}

	/**
	 * 递归方式参数剩余树
	 *
	 * @param areasList   所有的资源连接列表
	 * @param parentNode  父节点
	 * @param graduateBatchId 批次Id
	 * @param sex 性别
	 */
	private void appendParkToCampusSpareTree(List<Areas> areasList, ResourceTreeVO parentNode, Long graduateBatchId, String sex) {
		//遍历树
		for (int i = 0; i < areasList.size(); i++) {
			// Each level rescans the whole list for children, so the work grows with list size
			// times node count.
			Areas areas = areasList.get(i);
			//如果当前节点是传递节点的子节点，那么操作
			if (areas.getParentId().equals(parentNode.getId())) {
				//创建一个树节点
				ResourceTreeVO treeNode = new ResourceTreeVO();
				treeNode.setParentId(areas.getParentId());
				treeNode.setKey(areas.getId());
				treeNode.setId(areas.getId());
				treeNode.setValue(areas.getId());
				String areaName = getSpareAreaName(areas.getId(), areas.getAreaName(), graduateBatchId, sex);
				treeNode.setTitle(areaName);
				treeNode.setLevel(areas.getAreaLevel());
				//将树节点加入父节点的子节点列表
				parentNode.getChildren().add(treeNode);
				//以当前节点为父递归遍历
				appendBuildingToParkSpareTree(areasList, treeNode, graduateBatchId, sex);
			}
		}
	}

	/**
	 * 递归方式参数剩余树
	 *
	 * @param areasList       所有的资源连接列表
	 * @param parentNode      父节点
	 * @param graduateBatchId 批次Id
	 * @param sex             性别
	 */
	private void appendBuildingToParkSpareTree(List<Areas> areasList, ResourceTreeVO parentNode, Long graduateBatchId, String sex) {
		//遍历树
		for (int i = 0; i < areasList.size(); i++) {
			Areas areas = areasList.get(i);
			//如果当前节点是传递节点的子节点，那么操作
			if (areas.getParentId().equals(parentNode.getId())) {
				//创建一个树节点
				ResourceTreeVO treeNode = new ResourceTreeVO();
				treeNode.setParentId(areas.getParentId());
				treeNode.setKey(areas.getId());
				treeNode.setId(areas.getId());
				treeNode.setValue(areas.getId());
				String areaName = getSpareAreaName(areas.getId(), areas.getAreaName(), graduateBatchId, sex);
				treeNode.setTitle(areaName);
				treeNode.setLevel(areas.getAreaLevel());
				//将树节点加入父节点的子节点列表
				parentNode.getChildren().add(treeNode);
				//以当前节点为父递归遍历
				appendUnitToBuildingSpareTree(areasList, treeNode, graduateBatchId, sex);
			}
		}
	}

	/**
	 * 递归方式参数剩余树
	 *
	 * @param areasList       所有的资源连接列表
	 * @param parentNode      父节点
	 * @param graduateBatchId 批次Id
	 * @param sex             性别
	 */
	private void appendUnitToBuildingSpareTree(List<Areas> areasList, ResourceTreeVO parentNode, Long graduateBatchId, String sex) {
		//遍历树
		for (int i = 0; i < areasList.size(); i++) {
			// Deepest level: nodes are added with no further descent.
			Areas areas = areasList.get(i);
			//如果当前节点是传递节点的子节点，那么操作
			if (areas.getParentId().equals(parentNode.getId())) {
				//创建一个树节点
				ResourceTreeVO treeNode = new ResourceTreeVO();
				treeNode.setParentId(areas.getParentId());
				treeNode.setKey(areas.getId());
				treeNode.setId(areas.getId());
				treeNode.setValue(areas.getId());
				String areaName = getSpareAreaName(areas.getId(), areas.getAreaName(), graduateBatchId, sex);
				treeNode.setTitle(areaName);
				treeNode.setLevel(areas.getAreaLevel());
				//将树节点加入父节点的子节点列表
				parentNode.getChildren().add(treeNode);
			}
		}
	}

	/**
	 * 获取树节点名称，并加上空置的床位数
	 *
	 * @param areaId          当前节点Id
	 * @param areaName        当前节点Name
	 * @param graduateBatchId 批次Id
	 * @param sex             性别
	 * @return 带空置床位数的节点名称
	 */
	private String getSpareAreaName(Long areaId, String areaName, Long graduateBatchId, String sex) {
		// The count is the number of spare rows returned for this area, batch and sex; the label
		// uses full-width brackets, e.g. "Block A（12）".
		int bedsNum = baseMapper.querySpareByAreaId(areaId, graduateBatchId, sex).size();
		return areaName + "（" + bedsNum + "）";
	}

	@Override
	public R spareresList(Long areaId,Long graduateBatchId,String sex) {
		PresortResourceVO vo = new PresortResourceVO();
		// If the remote area lookup fails, an empty PresortResourceVO is still returned as a
		// successful R.data.
		R r = iAreasClient.getAreasById(areaId);
		if (r.isSuccess()) {
			Areas areas = (Areas) r.getData();
			String areaName = getSpareAreaName(areas.getId(), areas.getAreaName(), graduateBatchId, sex);
			vo.setAreaId(areas.getId());
			vo.setAreaName(areaName);
			List<ResourceFloorVO> list = baseMapper.querySpareFloorList(areaId, graduateBatchId, sex);
			// 关联床位列表
			int i = 1;
			for (ResourceFloorVO floor : list) {
				// Rooms are queried once per floor and beds once per room, each filtered by batch
				// and sex.
				List<ResourceRoomVO> roomList = baseMapper.querySpareRoomList(floor.getFloorId(), graduateBatchId, sex);
				for (ResourceRoomVO room : roomList) {
					List<ResourceBedVO> bedList = baseMapper.querySpareBedDetailList(room.getRoomId(), graduateBatchId, sex);
					room.setBedList(bedList);
				}
				floor.setRoomList(roomList);
				floor.setIndex(i);
				i++;
			}
			vo.setFloorList(list);
		}
		return R.data(vo);
	}

	@Override
	public SpareresVO countByBatchId(Long graduateBatchId) {
		SpareresVO vo = new SpareresVO();
		GraduateBatch graduateBatch = iGraduateBatchService.getById(graduateBatchId);
		SpareresVO spareresVO = baseMapper.spareresCount(graduateBatchId);
		vo.setMaleSpareBeds(spareresVO.getMaleSpareBeds());
		vo.setFemaleSpareBeds(spareresVO.getFemaleSpareBeds());
		vo.setMaleSpareEmptyBeds(spareresVO.getMaleSpareEmptyBeds());
		vo.setFemaleSpareEmptyBeds(spareresVO.getFemaleSpareEmptyBeds());
		// The total spare figure counts both genders; the spare-empty counts are copied without
		// being summed.
		vo.setSpareBeds(spareresVO.getMaleSpareBeds() + spareresVO.getFemaleSpareBeds());
		return vo;
	}

	@Override
	public void clearBedByBatchId(Long graduateBatchId) {
		// Rows are deleted one at a time, and each bed's state goes back to "0" only when its own
		// delete removed a row.
		List<Spareres> list = baseMapper.queryByBatchId(graduateBatchId);
		if (list != null) {
			list.stream().forEach(sp -> {
				if (baseMapper.deleteById(sp.getId()) > 0) {
					// 更新床位状态为空置
					iBedClient.changeState(sp.getBedId(), "0");
				}
			});
		}

	}

	/**
	 * Splits a comma-separated id string into Longs, e.g. "3,7,9" → [3, 7, 9]; null or blank gives
	 * an empty list, a trailing comma is dropped by split, and an empty or spaced piece such as
	 * "1,,2" or "1, 2" throws NumberFormatException.
	 */
	private List<Long> getLongList(String longStr) {
		List<Long> list = new ArrayList<>();
		if (StrUtil.isNotBlank(longStr)) {
			for (int i = 0; i < longStr.split(",").length; i++) {
				list.add(Long.valueOf(longStr.split(",")[i]));
			}
		}
		return list;
	}

}
