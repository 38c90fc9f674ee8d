/*
 * Serves students without a bed through three lookups. One is a paged search that widens a
 * department filter to its sub-departments and wraps the keyword for fuzzy matching. The others
 * are an unpaged full list and a class tree scoped to the current user.
 */
package com.drarara.dormStay.service.impl;

import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.basedata.vo.StudentVO;
import com.drarara.dormStay.entity.StudentNoBed;
import com.drarara.dormStay.mapper.StudentNoBedMapper;
import com.drarara.dormStay.service.IStudentNoBedService;
import com.drarara.dormStay.vo.StudentNoBedVO;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springblade.core.mp.basic.BasicServiceImpl;
import org.springblade.core.secure.utils.SecureUtil;
import org.springblade.system.cache.SysCache;
import org.springblade.system.entity.Dept;
import org.springframework.stereotype.Service;

@Service
public class StudentNoBedServiceImpl extends BasicServiceImpl<StudentNoBedMapper, StudentNoBed> implements IStudentNoBedService {

    @Override
    public IPage<StudentNoBedVO> selectStudentNoBedPage(IPage<StudentNoBedVO> page, StudentNoBedVO studentNoBed) {
        List<Long> deptIds = new ArrayList<>();
        if (studentNoBed.getDeptId() != null) {
            // When a department is given, the filter becomes that department plus its children
            // from the system cache. With no children, the list holds just the given id.
            List<Dept> deptChild = SysCache.getDeptChild(studentNoBed.getDeptId());
            if (deptChild != null && deptChild.size() > 0) {
                deptIds = deptChild.stream().map(dept -> dept.getId()).collect(Collectors.toList());
            }
            deptIds.add(studentNoBed.getDeptId());
            studentNoBed.setDeptIds(deptIds);
        }
        // The keyword is wrapped in percent signs for a contains match, as in the other page
        // queries.
        if (StrUtil.isNotBlank(studentNoBed.getQueryKey())) {
            studentNoBed.setQueryKey("%" + studentNoBed.getQueryKey() + "%");
        }
        return page.setRecords(baseMapper.selectStudentNoBedPage(page, studentNoBed));
    }

    @Override
    public List<StudentVO> queryAllStudentNoBed() {
        return baseMapper.queryAllStudentNoBed();
    }

    @Override
    public List<Map<String, Object>> queryDormClassTree(String roleType) {
        // A "building" role is queried as "all", and the mapper also receives the current user's
        // id.
        if ("building".equals(roleType)) {
            roleType = "all";
        }
        return baseMapper.queryDormClassTree(roleType, SecureUtil.getUserId());
    }
}
