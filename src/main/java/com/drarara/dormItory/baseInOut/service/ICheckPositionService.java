/*
 * Service contract for check positions. It covers paged search, saving with a duplicate-area
 * check, location clock-in, per-user position lookup, pass-record upload and a position list, on
 * top of BasicService's CRUD.
 */
package com.drarara.dormItory.baseInOut.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormItory.baseInOut.entity.CheckPosition;
import com.drarara.dormItory.baseInOut.vo.CheckPositionVO;
import com.drarara.dormStay.vo.StudentbedVO;

import java.util.List;

import org.springblade.core.mp.basic.BasicService;
import org.springblade.core.tool.api.R;

public interface ICheckPositionService extends BasicService<CheckPosition> {
    /**
     * 自定义分页
     * @param page
     * @param checkPosition
     * @return
     */
    IPage<CheckPositionVO> selectPositionPage(IPage<CheckPositionVO> page,CheckPositionVO checkPosition);

    /**
     * Returns a fail response instead of saving when another record already uses the same position
     * area.
     */
    R submit(CheckPosition checkPosition);

    /**
     * 定位
     * @param checkPositionVO
     * @return
     */
    R clockin(CheckPositionVO checkPositionVO);

    /***
     * 区域位置信息
     * @param userId
     * @return
     */
    CheckPositionVO getCheckPosition(Long userId,String userCode);

    /**
     * 上传定位记录
     * @param userId
     */
    boolean uploadRecord(Long userId);

    /***
     * 位置列表
     * @param positionVO
     * @return
     */
    List<CheckPositionVO> getPositionList(StudentbedVO positionVO);


}
