/*
 * Builds the view object for a team-manager record by turning each comma-separated department id
 * field into an id list and a joined name string. Each listed id is walked up through its parents
 * via the system department cache. The results therefore include every ancestor up to the root or
 * to the first department the cache lacks. Both id fields go through the same recursive helper,
 * each with its own list and builder.
 */
package com.drarara.stuwork.team.wrapper;

import cn.hutool.core.util.StrUtil;

import com.drarara.stuwork.team.entity.TeamManager;
import com.drarara.stuwork.team.vo.TeamManagerVO;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.springblade.core.mp.support.BaseEntityWrapper;
import org.springblade.core.tool.utils.BeanUtil;
import org.springblade.system.cache.SysCache;
import org.springblade.system.entity.Dept;

/**
 * 班团主管关系表包装类,返回视图层所需的字段
 */
public class TeamManagerWrapper extends BaseEntityWrapper<TeamManager, TeamManagerVO> {

    public static TeamManagerWrapper build() {
        return new TeamManagerWrapper();
    }

    @Override
    public TeamManagerVO entityVO(TeamManager teamManager) {
        // A null entity yields a null view rather than an exception.
        if (Objects.isNull(teamManager)) {
            return null;
        }
        TeamManagerVO teamManagerVO = Objects.requireNonNull(BeanUtil.copy(teamManager, TeamManagerVO.class));
            List<String> managerDeptId = new ArrayList<>();
            StringBuilder managerDeptName = new StringBuilder();
            StringBuilder managerClassDeptName = new StringBuilder();
            List<String> managerClassDeptId = new ArrayList<>();
            if (StrUtil.isNotBlank(teamManager.getManagerDeptId())) {
                String managerDeptIds = teamManager.getManagerDeptId();
                // Each piece must parse as a Long, so an empty or non-numeric piece makes
                // Long.valueOf throw NumberFormatException.
                String[] split = managerDeptIds.split(",");
                for (String deptId : split) {
                    fillDeptIdList(managerDeptId,managerDeptName,Long.valueOf(deptId));
                }
                // Every appended name ends with a comma, so the last character is cut off: "A,B,"
                // becomes "A,B".
                if (managerDeptName.length() > 0) {
                    teamManagerVO.setManagerDeptName(managerDeptName.substring(0,managerDeptName.length()-1));
                }
                teamManagerVO.setManagerDeptIdList(managerDeptId);
            }
            if (StrUtil.isNotBlank(teamManager.getManagerClassDeptId())) {
                String managerClassDeptIds = teamManager.getManagerClassDeptId();
                String[] split = managerClassDeptIds.split(",");
                for (String deptId : split) {
                    fillDeptIdList(managerClassDeptId,managerClassDeptName,Long.valueOf(deptId));
                }
                teamManagerVO.setManagerClassDeptIdList(managerClassDeptId);
                if (managerClassDeptName.length() > 0) {
                    teamManagerVO.setManagerClassDeptName(managerClassDeptName.substring(0, managerClassDeptName.length() - 1));
                }
            }
        return teamManagerVO;
    }
    /**
     * Adds deptId and its name, then recurses on the parent, stopping at id 0 or at a department
     * missing from the cache. Example: for dept 5 with parent 3, whose parent is 0, the list gets
     * "5" then "3". Ancestors shared by several ids are added again for each.
     */
    private void fillDeptIdList(List<String> deptIdList,StringBuilder deptNames,Long deptId){
        if (!Objects.equals(deptId, 0L)){
            Dept dept = SysCache.getDept(deptId);
            if (dept!=null){
                deptIdList.add(deptId.toString());
                deptNames.append(dept.getDeptName()).append(",");
                fillDeptIdList(deptIdList,deptNames,dept.getParentId());
            }
        }

    }
}
