/*
 * Manages check-in locations grouped by service type. Each local row stores a type, a range and a
 * reference to a position kept by a separate position service. Reads join each local row with its
 * position through the position client. A submit replaces every row of one type: it deletes them,
 * then saves each new entry. Saving first creates or updates the position remotely and then stores
 * a local row pointing at the returned position.
 */
package com.drarara.stuwork.daily.service.impl;

import cn.hutool.core.lang.Assert;
import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.drarara.basedata.entity.Position;
import com.drarara.basedata.feign.IPositionClient;
import com.drarara.stuwork.daily.entity.LocationCheckIn;
import com.drarara.stuwork.daily.mapper.LocationCheckInMapper;
import com.drarara.stuwork.daily.service.ILocationCheckInService;
import com.drarara.stuwork.daily.vo.LocationCheckInVO;

import java.util.ArrayList;
import java.util.List;

import lombok.AllArgsConstructor;
import org.springblade.core.mp.basic.BasicServiceImpl;
import org.springblade.core.tool.api.R;
import org.springblade.core.tool.utils.BeanUtil;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;

/**
 * 定位签到 服务实现类
 */
@Service
@AllArgsConstructor
public class LocationCheckInServiceImpl extends BasicServiceImpl<LocationCheckInMapper, LocationCheckIn> implements ILocationCheckInService {
	/**
	 * This client is injected through the Lombok-generated constructor. All position data is read
	 * and written through it.
	 */
	private IPositionClient positionClient;

	@Override
	public IPage<LocationCheckInVO> selectLocationCheckInPage(IPage<LocationCheckInVO> page, LocationCheckInVO locationCheckIn) {
		if (StrUtil.isNotBlank(locationCheckIn.getQueryKey())) {
			locationCheckIn.setQueryKey("%" + locationCheckIn.getQueryKey() + "%");
		}
		return page.setRecords(baseMapper.selectLocationCheckInPage(page, locationCheckIn));
	}
	/**
	 * 根据位置类别查询
	 *
	 * @param type 位置类别
	 */
	@Override
	public List<LocationCheckInVO> getByType(String type) {
		// Each matching row costs one position-service call, so n rows give n calls.
		List<LocationCheckIn> list = list(Wrappers.<LocationCheckIn>lambdaQuery()
			.eq(LocationCheckIn::getServiceType, type));
		List<LocationCheckInVO> resList = new ArrayList<>();
		for (LocationCheckIn location : list) {
			LocationCheckInVO vo = BeanUtil.copyProperties(location, LocationCheckInVO.class);
			R<Position> resPos = positionClient.getById(location.getPositionId());
			// If the lookup fails or returns no data, the VO keeps only the fields copied from the
			// local row.
			if (resPos.isSuccess() && resPos.getData() != null) {
				Position position = resPos.getData();
				vo.setPositionId(position.getId());
				vo.setPositionName(position.getPositionName());
				vo.setPositionDescription(position.getPositionDescription());
				vo.setPositionLongitude(position.getPositionLongitude());
				vo.setPositionLatitude(position.getPositionLatitude());
			}
			resList.add(vo);
		}
		return resList;
	}

	/**
	 * 提交位置设置
	 */
	@Override
	@Transactional
	public boolean submitLocations(List<LocationCheckInVO> list) {
		// 参数检查
		String type = list.get(0).getServiceType();
		// The list must be non-empty. The whole batch is treated as the first entry's type, and a
		// null or empty type throws IllegalArgumentException.
		Assert.notEmpty(type, "位置类别不能为空");

		boolean res;

		// 删除旧的信息
		removeByType(type);

		// 保存新的信息
		for (LocationCheckInVO location : list) {
			res = savePosition(location);
			if (!res) {
				// Marking the transaction rollback-only undoes the deletion and any rows already
				// saved, while still returning false instead of throwing.
				TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
				return false;
			}
		}
		return true;
	}

	/**
	 * 删除指定类别的位置信息
	 *
	 * @param type 位置类别
	 * @return 是否成功
	 */
	private boolean removeByType(String type) {
		return remove(Wrappers.<LocationCheckIn>lambdaQuery()
			.eq(LocationCheckIn::getServiceType, type));
	}

	/**
	 * 保存一个位置信息
	 *
	 * @param location 要保存的位置
	 * @return 是否成功
	 */
	private boolean savePosition(LocationCheckInVO location) {
		// 调用位置设置服务，保存
		Position position = new Position();
		position.setId(location.getPositionId());
		position.setPositionCategory(location.getServiceType());
		position.setPositionName(location.getPositionName());
		position.setPositionDescription(location.getPositionDescription());
		position.setPositionLongitude(location.getPositionLongitude());
		position.setPositionLatitude(location.getPositionLatitude());
		// The returned position's id is stored below, so the local row points at the id the
		// position service reports.
		R<Position> resPos = positionClient.submit(position);
		if (!resPos.isSuccess()) {
			return false;
		}

		// 能成功，就存入
		position = resPos.getData();
		LocationCheckIn locationCheckIn = new LocationCheckIn();
		locationCheckIn.setServiceType(location.getServiceType());
		locationCheckIn.setPositionId(position.getId());
		// The range is kept only in the local row, not sent to the position service.
		locationCheckIn.setLocationRange(location.getLocationRange());

		return save(locationCheckIn);
	}
}
