/*
 * Saves inspection items together with their grade breakdown rows and reads enabled items grouped
 * by target. Items whose mark type is "4" carry a grade list: on submit those rows are tied to the
 * saved item's id and inserted or updated, and on read they are loaded back from the grade table.
 * The item itself is stored through the injected inspection item service, while this class's own
 * base mapper works on the grade table.
 */
package com.drarara.custom.service.impl;

import cn.hutool.core.collection.CollUtil;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.drarara.custom.entity.InspectionItemGrade;
import com.drarara.custom.mapper.InspectionItemGradeMapper;
import com.drarara.custom.service.IJshyInspectionItemService;
import com.drarara.dormDaily.entity.InspectionItem;
import com.drarara.dormDaily.service.IInspectionItemService;
import com.drarara.dormDaily.vo.InspectionItemVO;
import com.drarara.dormDaily.wrapper.InspectionItemWrapper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.AllArgsConstructor;
import org.springblade.core.mp.basic.BasicServiceImpl;
import org.springblade.core.secure.utils.SecureUtil;
import org.springblade.core.tool.api.R;
import org.springblade.core.tool.utils.DateUtil;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 评分明细表 服务实现类
 *
 */
@Service
@AllArgsConstructor
public class JshyInspectionItemServiceImpl extends BasicServiceImpl<InspectionItemGradeMapper, InspectionItemGrade> implements IJshyInspectionItemService {

	/**
	 * Handles the inspection item rows; this class's inherited methods work only on the grade
	 * rows.
	 */
	private IInspectionItemService inspectionItemService;

	@Override
	@Transactional
	public boolean submit(InspectionItemVO inspectionItemVO) {
		Long userId = SecureUtil.getUserId();
		// For a new item the save fills in the generated id, which the grade rows then use as
		// their item id.
		boolean flag = inspectionItemService.saveOrUpdate(inspectionItemVO);
		List<InspectionItemGrade> itemGradeList = inspectionItemVO.getItemGradeList();
		// 保存评分明细
		if (flag && "4".equals(inspectionItemVO.getMarkType())){
			Long itemId = inspectionItemVO.getId();
			if (CollUtil.isNotEmpty(itemGradeList)){
				itemGradeList.forEach(vo -> {
					vo.setItemId(itemId);
					vo.setIsDeleted(0);
					// Rows that already have an id are updated, and rows without one are inserted
					// with creator details.
					if (vo.getId() != null) {
						vo.setUpdateUser(userId);
						vo.setUpdateTime(DateUtil.now());
						this.updateById(vo);
					} else {
						vo.setCreateUser(userId);
						vo.setCreateTime(DateUtil.now());
						this.save(vo);
					}
				});
			}
			// Once grade rows are processed the method returns true, whatever their individual
			// save results were.
			return true;
		}else {
			return flag;
		}
	}

	@Override
	public R getInspectionItem() {
		// Holds two lists, dormitory items under ITEMLISTDORM and student items under
		// ITEMLISTSTUDENT.
		Map resMap = new HashMap();
		// 宿舍检查事项（itemTarget 为 1）
		List<InspectionItem> itemListDorm = inspectionItemService.list(
			Wrappers.<InspectionItem>lambdaQuery()
				.eq(InspectionItem::getItemTarget, "1")
				.eq(InspectionItem::getItemEnabled, "1"));
		List<InspectionItemVO> itemVOListDorm = getGradeList(itemListDorm);

		resMap.put("ITEMLISTDORM", itemVOListDorm);
		// 学生检查事项（itemTarget 为 2）
		List<InspectionItem> itemListStudent = inspectionItemService.list(
			Wrappers.<InspectionItem>lambdaQuery()
				.eq(InspectionItem::getItemTarget, "2")
				.eq(InspectionItem::getItemEnabled, "1"));
		List<InspectionItemVO> itemVOListStudent = getGradeList(itemListStudent);

		resMap.put("ITEMLISTSTUDENT", itemVOListStudent);
		return R.data(resMap);
	}

	public List<InspectionItemVO> getGradeList(List<InspectionItem> inspectionItems){
		// Turns the entities into VOs, then attaches grade lists.
		List<InspectionItemVO> inspectionItemVOS = InspectionItemWrapper.build().listVO(inspectionItems);
		inspectionItemVOS.forEach(vo -> {
			//根据id获取对应的评分明细表
			if ("4".equals(vo.getMarkType())){
				List<InspectionItemGrade> list = this.list(
					Wrappers.<InspectionItemGrade>lambdaQuery()
						.eq(InspectionItemGrade::getItemId, vo.getId())
						.eq(InspectionItemGrade::getIsEnabled, "1"));
				vo.setItemGradeList(list);
			}
		});
		return inspectionItemVOS;
	}

	/**
	 * 解析头需返回列表
	 *
	 * @return
	 */
	@Override
	public List<InspectionItem> queryExcelTitleList() {
		return baseMapper.queryTitleList();
	}

}
