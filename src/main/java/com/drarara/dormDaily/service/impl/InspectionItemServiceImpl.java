/*
 * Reads inspection item settings: a paged list filtered by item name, grouped lists for the
 * inspection screens, and mapper queries for room, bed, discipline, security and Excel title
 * items. Most methods pass straight through to the mapper. getInspectionItem and
 * listDisciplineItem build their own filters on the item's target, enabled, security and
 * discipline flags. Those flags are compared as the strings "1" and "2".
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

/**
 * 检查项目设置 服务实现类
 *
 */
@Service
public class InspectionItemServiceImpl extends BasicServiceImpl<InspectionItemMapper, InspectionItem> implements IInspectionItemService {

    @Override
    public IPage<InspectionItemVO> selectInspectionItemPage(IPage<InspectionItemVO> page, InspectionItemVO inspectionItem) {
        // Only the item name is wrapped for LIKE, and the caller's object is changed in place.
        if (StrUtil.isNotBlank(inspectionItem.getItemName())){
            inspectionItem.setItemName("%"+inspectionItem.getItemName()+"%");
        }
        return page.setRecords(baseMapper.selectInspectionItemPage(page, inspectionItem));
    }

    @Override
    public R getInspectionItem() {
        // The result map always holds three keys, ITEMLISTDORM, ITEMLISTSTUDENT and ITEMLISTSEC,
        // each with a list that may be empty.
        Map resMap = new HashMap();
        //宿舍项目
        List<InspectionItem> itemListDorm = baseMapper.selectList(Wrappers.<InspectionItem>lambdaQuery()
                .eq(InspectionItem::getItemTarget, "1")
                .eq(InspectionItem::getItemEnabled, "1"));
        resMap.put("ITEMLISTDORM", itemListDorm);
        //学生项目
        List<InspectionItem> itemListStudent = baseMapper.selectList(Wrappers.<InspectionItem>lambdaQuery()
                .eq(InspectionItem::getItemTarget, "2")
                .eq(InspectionItem::getItemEnabled, "1"));
        resMap.put("ITEMLISTSTUDENT", itemListStudent);
        //安全设施
        List<InspectionItem> itemListSec = baseMapper.selectList(Wrappers.<InspectionItem>lambdaQuery()
                .eq(InspectionItem::getItemTarget, "1")
                .eq(InspectionItem::getIsSecurity, "1"));
        resMap.put("ITEMLISTSEC", itemListSec);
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
        // Keeps only items flagged as discipline items, whatever their target or enabled flag.
        LambdaQueryWrapper<InspectionItem> queryWrapper = Wrappers.<InspectionItem>lambdaQuery().eq(InspectionItem::getIsDiscipline, "1");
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

    @Override
    public List<InspectionItem> querySecurityTitleList() {
        return baseMapper.querySecurityTitleList();
    }
}
