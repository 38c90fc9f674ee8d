/*
 * Pages, approves and deletes building notice records through the mapper, and turns the
 * comma-separated role aliases and user ids stored on each record into display names from the
 * system caches. Approval in noticeCheck works as a sign-off list. The approving roles come from
 * the system parameter DORM_NOTICE_BUILDING_CHECK_ROLE. Each approving role appends its alias and
 * the current user's id to the record, and isCheck becomes 1 once as many roles have signed as are
 * configured. The remaining methods pass straight to the mapper or to the inherited removeById.
 */
package com.drarara.dormDaily.service.impl;

import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormDaily.entity.NoticeBuilding;
import com.drarara.dormDaily.mapper.NoticeBuildingMapper;
import com.drarara.dormDaily.service.INoticeBuildingService;
import com.drarara.dormDaily.vo.NoticeBuildingVO;

import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.springblade.core.mp.basic.BasicServiceImpl;
import org.springblade.core.secure.utils.SecureUtil;
import org.springblade.core.tool.api.R;
import org.springblade.core.tool.utils.Func;
import org.springblade.system.cache.SysCache;
import org.springblade.system.entity.Role;
import org.springblade.system.user.cache.UserCache;
import org.springblade.system.user.entity.User;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class NoticeBuildingServiceImpl extends BasicServiceImpl<NoticeBuildingMapper, NoticeBuilding> implements INoticeBuildingService {

    @Override
    public IPage<NoticeBuildingVO> selectNoticeBuildingPage(IPage<NoticeBuildingVO> page, NoticeBuildingVO noticeBuilding) {
        // Wrapping the key in % makes it a SQL LIKE pattern that matches anywhere in the field;
        // the caller's VO is changed in place.
        if (StrUtil.isNotBlank(noticeBuilding.getQueryKey())) {
            noticeBuilding.setQueryKey("%" + noticeBuilding.getQueryKey() + "%");
        }
        // The mapper receives the page for paging and returns only this page's rows, which are
        // enriched below and then set as the page records.
        List<NoticeBuildingVO> noticeBuildingVOS = baseMapper.selectNoticeBuildingPage(page, noticeBuilding);
        noticeBuildingVOS.forEach(vo -> {
            if (StrUtil.isNotBlank(vo.getCheckRole())) {
                // checkRole holds role aliases, so "a,b" gives ["a","b"]; each alias is resolved
                // to a role name and the names are joined back with commas.
                List<String> list = Func.toStrList(vo.getCheckRole());
                String checkRoleName = "";
                for (String alias : list) {
                    String roleId = SysCache.getRoleIdByAlias(alias);
                    // An alias with no cached role id is shown with an empty name.
                    String roleName = StrUtil.isBlank(roleId) ? "" : SysCache.getRoleName(Long.parseLong(roleId));
                    checkRoleName += roleName + ",";
                }
                // Removes the comma appended after every name, so "Admin,Dean," becomes
                // "Admin,Dean".
                checkRoleName = checkRoleName.substring(0, checkRoleName.length() - 1);
                vo.setCheckRoleName(checkRoleName);
            }
            if (StrUtil.isNotBlank(vo.getCheckUser())) {
                List<String> list = Func.toStrList(vo.getCheckUser());
                String checkUserName = "";
                for (String userId : list) {
                    // checkUser holds numeric user ids in the order they were appended alongside
                    // checkRole; a non-numeric entry makes Long.parseLong throw
                    // NumberFormatException, and a user missing from the cache adds an empty name.
                    User user = UserCache.getUser(Long.parseLong(userId));
                    String userName = user == null ? "" : user.getName();
                    checkUserName += userName + ",";
                }
                checkUserName = checkUserName.substring(0, checkUserName.length() - 1);
                vo.setCheckUserName(checkUserName);
            }
        });
        return page.setRecords(noticeBuildingVOS);
    }

    @Override
    public NoticeBuildingVO detail(NoticeBuilding noticeBuilding) {
        return baseMapper.detail(noticeBuilding);
    }

    /**
     * Deletion runs in a transaction that rolls back on any Exception, checked ones included.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public boolean deleteById(Long id) {
        return removeById(id);
    }

    /**
     * Records the current user's approval. It fails when the id is missing, no approving roles are
     * configured, a configured alias is not a known role, or the user's role is not among the
     * configured aliases.
     */
    @Override
    public R noticeCheck(NoticeBuilding noticeBuilding) {
        if (noticeBuilding.getId() == null) {
            return R.fail("ID不能为空");
        }
        String checkRole = SysCache.getParamByKey("DORM_NOTICE_BUILDING_CHECK_ROLE");
        if (StrUtil.isBlank(checkRole)) {
            return R.fail("未设置审批角色");
        }
        List<String> checkRoleList = Func.toStrList(checkRole);
        List<Role> allRoleList = SysCache.getAllRole();
        // When the role cache returns nothing, this check is skipped and the configured aliases
        // are accepted as they are.
        if (allRoleList != null && allRoleList.size() > 0) {
            List<String> allRoles = allRoleList.stream().map(Role::getRoleAlias).collect(Collectors.toList());
            if (!allRoles.containsAll(checkRoleList)) {
                return R.fail("审批角色错误");
            }
        }

        String userRole = SecureUtil.getUserRole();
        Long userId = SecureUtil.getUserId();
        // The user's role string must equal one configured alias exactly.
        if (!checkRoleList.contains(userRole)) {
            return R.fail("没有审批权限");
        }
        NoticeBuilding one = getById(noticeBuilding.getId());
        String checkedRole = one.getCheckRole();
        String checkedUser = one.getCheckUser();
        // First approval: the record's lists start with this role and user. If only one role is
        // configured, this alone completes the check (isCheck 1); otherwise the record stays
        // pending (0).
        if (StrUtil.isBlank(checkedRole)) {
            one.setCheckRole(userRole);
            one.setCheckUser(String.valueOf(userId));
            if (checkRoleList.size() > 1) {
                one.setIsCheck(Integer.parseInt("0"));
            } else {
                one.setIsCheck(Integer.parseInt("1"));
            }
        } else {
            List<String> list = Func.toStrList(checkedRole);
            // The record is already complete once the count of signed roles has reached the
            // configured count and isCheck is 1.
            if (list.size() >= checkRoleList.size() && one.getIsCheck() == Integer.parseInt("1")) {
                return R.success("公告已确认");
            }
            // Each role signs only once; a second user with the same role gets a success message
            // and nothing is saved.
            if (list.contains(userRole)) {
                return R.success("角色" + userRole + "已确认");
            }
            String cRole = checkedRole + "," + userRole;
            String cUser = checkedUser + "," + userId;
            one.setCheckRole(cRole);
            one.setCheckUser(cUser);
            // Completion counts signatures rather than checking which roles signed. With "a,b"
            // configured and "a" already signed, approval by b gives "a,b", size 2 ≥ 2, so isCheck
            // becomes 1.
            List<String> cRoleList = Func.toStrList(cRole);
            if (cRoleList.size() >= checkRoleList.size()) {
                one.setIsCheck(Integer.parseInt("1"));
            } else {
                one.setIsCheck(Integer.parseInt("0"));
            }
        }
        // one carries its existing id, so saveOrUpdate updates that row; R.status maps the boolean
        // to a success or failure result.
        return R.status(saveOrUpdate(one));
    }

    @Override
    public NoticeBuildingVO getBuildingDetail(Long noticeId) {
        // The returned VO carries only buildingIds: the notice's building ids joined by commas, so
        // [3, 7] gives "3,7", and no ids gives an empty string.
        List<String> list = baseMapper.getBuildingDetail(noticeId);
        String buildingScope = list.stream().map(Objects::toString).collect(Collectors.joining(","));
        NoticeBuildingVO vo = new NoticeBuildingVO();
        vo.setBuildingIds(buildingScope);
        return vo;
    }

    @Override
    public void deleteAll(Long noticeId) {
        baseMapper.deleteAll(noticeId);
    }

    @Override
    public List<NoticeBuildingVO> queryNoticeList(NoticeBuilding noticeBuilding) {
        return baseMapper.queryNoticeList(noticeBuilding);
    }
}
