/*
 * Manages registered users. Both the paged search and the detail lookup turn a comma-separated
 * list of building ids into readable names by calling the areas client once per id. The detail
 * lookup first gathers the user's building ids from the register-building service. changeIsDeleted
 * passes the id straight to the mapper.
 */
package com.drarara.dormStay.service.impl;

import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.basedata.feign.IAreasClient;
import com.drarara.basedata.vo.AreasVO;
import com.drarara.dormStay.entity.RegisterUser;
import com.drarara.dormStay.mapper.RegisterUserMapper;
import com.drarara.dormStay.service.IRegisterBuildingService;
import com.drarara.dormStay.service.IRegisterUserService;
import com.drarara.dormStay.vo.RegisterUserVO;

import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.springblade.core.mp.basic.BasicServiceImpl;
import org.springblade.core.tool.api.R;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class RegisterUserServiceImpl extends BasicServiceImpl<RegisterUserMapper, RegisterUser> implements IRegisterUserService {
    @Autowired
    private IRegisterBuildingService registerBuildingService;
    @Autowired
    private IAreasClient areasClient;

    @Override
    public IPage<RegisterUserVO> selectRegisterUserPage(IPage<RegisterUserVO> page, RegisterUserVO registerUser) {
        if (StrUtil.isNotBlank(registerUser.getQueryKey())) {
            registerUser.setQueryKey("%" + registerUser.getQueryKey() + "%");
        }
        List<RegisterUserVO> list = baseMapper.selectRegisterUserPage(page, registerUser);
        list.forEach(userVO -> {
            if (userVO.getBuildingIds() != null) {
                // Each id costs one remote call, and ids with no match are skipped. Names are
                // built with a leading comma that the substring later removes: ids "5,9" resolving
                // to A and B give ",A,B", then "A,B".
                String[] buildingIds = userVO.getBuildingIds().split(",");
                String buildingNames = "";
                for (int i = 0; i < buildingIds.length; i++) {
                    R<List<AreasVO>> li = areasClient.getAllDormBuilding(buildingIds[i]);
                    if (li != null && li.getData() != null && li.getData().size() > 0) {
                        buildingNames = buildingNames + "," + li.getData().get(0).getAreaName();
                    }
                }
                // If no id resolved, buildingNames stays empty and the VO's names are left unset.
                if(StrUtil.isNotBlank(buildingNames)){
                    userVO.setBuildingNames(buildingNames.substring(1, buildingNames.length()));
                }
            }
        });

        return page.setRecords(list);
    }

    @Override
    public void changeIsDeleted(Long id) {
        baseMapper.changeIsDeleted(id);
    }

    @Override
    public RegisterUserVO getDetailById(Long id) {
        RegisterUserVO vo = baseMapper.getDetailById(id);
        //获取用户负责楼栋
        vo.setUserId(String.valueOf(vo.getId()));

        List<String> scopList = registerBuildingService.queryUserBuildList(id);
        // Joining yields an empty string, not null, when the user has no buildings. Splitting that
        // string gives a single empty id, which is still looked up through the areas client.
        String buildingScope = scopList.stream().map(Objects::toString).collect(Collectors.joining(","));
        vo.setBuildingScope(buildingScope);
        if (vo.getBuildingScope() != null){
            String[] buildingIds = vo.getBuildingScope().split(",");
            String buildingNames = "";
            for (int i = 0; i < buildingIds.length; i++) {
                R<List<AreasVO>> li = areasClient.getAllDormBuilding(buildingIds[i]);
                if (li != null && li.getData() != null && li.getData().size() > 0) {
                    buildingNames = buildingNames + "," + li.getData().get(0).getAreaName();
                }
            }
            if(StrUtil.isNotBlank(buildingNames)){
                vo.setBuildingNames(buildingNames.substring(1, buildingNames.length()));
            }
        }
        return vo;

    }

    @Override
    public RegisterUser getRegisterUser(Long id) {
        return baseMapper.getRegisterUser(id);
    }
}
