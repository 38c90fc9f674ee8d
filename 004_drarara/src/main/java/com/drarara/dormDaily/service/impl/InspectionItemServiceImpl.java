/*
 * Reads inspection item definitions for the inspection screens. Besides a name-filtered page
 * query, getInspectionItem returns the enabled items split by target code: "ITEMLISTDORM" holds
 * code "1" and "ITEMLISTSTUDENT" holds code "2". listDisciplineItem filters on the discipline flag
 * through the base service. The remaining methods return mapper query results unchanged.
 */
package com.drarara.dormDaily.service.impl;

import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.drarara.dormDaily.entity.InspectionItem;
import com.drarara.dormDaily.mapper.InspectionItemMapper;
import com.drarara.dormDaily.service.IInspectionItemService;
import com.drarara.dormDaily.vo.InspectionItemVO;
import com.drarara.dormDaily.vo.InspectionRoomVO;
import com.drarara.dormDaily.vo.InspectionStudentVO;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springblade.core.mp.basic.BasicServiceImpl;
import org.springblade.core.tool.api.R;
import org.springframework.stereotype.Service;

@Service
public class InspectionItemServiceImpl extends BasicServiceImpl<InspectionItemMapper, InspectionItem>
		implements IInspectionItemService {

	@Override
	public IPage<InspectionItemVO> selectInspectionItemPage(IPage<InspectionItemVO> page,
			InspectionItemVO inspectionItem) {
		// The item name becomes a "%name%" pattern in place on the caller's VO; blank names are
		// left unchanged.
		if (StrUtil.isNotBlank(inspectionItem.getItemName())) {
			inspectionItem.setItemName("%" + inspectionItem.getItemName() + "%");
		}
		return page.setRecords(baseMapper.selectInspectionItemPage(page, inspectionItem));
	}

	@Override
	public R getInspectionItem() {
		Map<String, List<InspectionItem>> resMap = new HashMap<>();
		// Only rows with target "1" and enabled "1" are kept, so items with any other target code
		// appear in neither list.
		List<InspectionItem> itemListDorm = baseMapper.selectList(Wrappers.<InspectionItem>lambdaQuery()
				.eq(InspectionItem::getItemTarget, "1")
				.eq(InspectionItem::getItemEnabled, "1"));
		resMap.put("ITEMLISTDORM", itemListDorm);
		List<InspectionItem> itemListStudent = baseMapper.selectList(Wrappers.<InspectionItem>lambdaQuery()
				.eq(InspectionItem::getItemTarget, "2")
				.eq(InspectionItem::getItemEnabled, "1"));
		resMap.put("ITEMLISTSTUDENT", itemListStudent);
		// Both keys are always present; a category with no matching rows maps to the empty list
		// that selectList returns.
		return R.data(resMap);
	}

	@Override
	public List<InspectionItem> roomItemList() {
		List<InspectionItem> tree = baseMapper.roomItemList();
		return tree;
	}

	@Override
	public List<InspectionItem> bedItemList() {
		List<InspectionItem> tree = baseMapper.bedItemList();
		return tree;
	}

	@Override
	public Long getRoomItemId() {
		return baseMapper.getRoomItemId();
	}

  @Override
  public Long getBedItemId() {
    return baseMapper.getBedItemId();
  }

  @Override
	public List<InspectionRoomVO> queryRoomItemList() {
		return baseMapper.queryRoomItemList();
	}

	@Override
	public List<InspectionStudentVO> queryBedItemList() {
		return baseMapper.queryBedItemList();
	}

	@Override
	public List<InspectionItem> listDisciplineItem() {
		LambdaQueryWrapper<InspectionItem> queryWrapper = Wrappers.<InspectionItem>lambdaQuery()
			.eq(InspectionItem::getIsDiscipline, "1");
		// super.list runs the wrapper through the base service, so the only condition is the
		// discipline flag equal to "1"; the enabled flag is not checked here.
		return super.list(queryWrapper);
	}

	@Override
	public List<InspectionItem> disciplineItemList(String disciplineType) {
		return baseMapper.disciplineItemList(disciplineType);
	}

	@Override
	public List<InspectionItem> queryExcelTitleList() {
		return baseMapper.queryTitleList();
	}

}
