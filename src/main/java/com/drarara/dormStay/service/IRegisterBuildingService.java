/*
 * Service for RegisterBuilding records: a paged VO query, a delete by user id and the list of
 * building strings linked to that user.
 */
package com.drarara.dormStay.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormStay.entity.RegisterBuilding;
import com.drarara.dormStay.vo.RegisterBuildingVO;

import java.util.List;

import org.springblade.core.mp.basic.BasicService;

public interface IRegisterBuildingService extends BasicService<RegisterBuilding> {

	IPage<RegisterBuildingVO> selectRegisterBuildingPage(IPage<RegisterBuildingVO> page, RegisterBuildingVO registerBuilding);

    /**
     * Declared void, so callers get no count of the rows it removes.
     */
    void realDelete(Long userId);

    List<String> queryUserBuildList(Long userId);
}
