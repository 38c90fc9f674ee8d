/*
 * Prints BLADE_ROLE_SCOPE insert statements that grant scope records to five fixed roles. main
 * repeats one pattern per role: split that role's comma-separated scope field, then print one
 * insert per scope id with a new IdWorker id and SCOPE_CATEGORY 2. Statements are only printed;
 * none is executed.
 */
package com.drarara;

import com.baomidou.mybatisplus.core.toolkit.IdWorker;

import java.util.List;

import org.springblade.core.tool.utils.Func;

/**
 * 角色授权导出SQL数据
 */
public class RoleAuthSQLUtil {

    /**
     * Each field is a comma-separated list of scope ids, and each id yields one insert for its
     * role. All five currently hold the same single id; resScopeId feeds the role handled last but
     * one.
     */
    public static String resScopeId = "1676470202168651777";
    public static String deptScopeId = "1676470202168651777";// 院系管理员
    public static String tutorScopeId = "1676470202168651777";//辅导员
    public static String bzrScopeId = "1676470202168651777";//班主任
    public static String stuScopeId = "1676470202168651777";//  学生

    public static void main(String[] args) {
        // 院系负责人院系管理员
        String deptRoleId = "1250351927024254977";
        List<String> deptList = Func.toStrList(",",deptScopeId);
        for(String scopeId : deptList) {
            // A new id per row keeps the ID column unique across all five loops.
            Long id = IdWorker.getId();
            String sql = "insert into BLADE_ROLE_SCOPE (ID, SCOPE_CATEGORY, SCOPE_ID, ROLE_ID)\n" +
                    "values ('"+id+"', '2','"+scopeId+"', '"+deptRoleId+"');";
            System.out.println(sql);
        }

        // 辅导员
        String tutorRoleId = "1219148812510044162";
        List<String> tutorList = Func.toStrList(",",tutorScopeId);
        for(String scopeId : tutorList) {
            Long id = IdWorker.getId();
            String sql = "insert into BLADE_ROLE_SCOPE (ID, SCOPE_CATEGORY, SCOPE_ID, ROLE_ID)\n" +
                    "values ('"+id+"', '2','"+scopeId+"', '"+tutorRoleId+"');";
            System.out.println(sql);
        }

        // 班主任
        String bzrRoleId = "1245191348680663041";
        List<String> bzrList = Func.toStrList(",",bzrScopeId);
        for(String scopeId : bzrList) {
            Long id = IdWorker.getId();
            String sql = "insert into BLADE_ROLE_SCOPE (ID, SCOPE_CATEGORY, SCOPE_ID, ROLE_ID)\n" +
                    "values ('"+id+"', '2','"+scopeId+"', '"+bzrRoleId+"');";
            System.out.println(sql);
        }

        // This role has no label here; its scopes come from resScopeId.
        String resRoleId = "1219148982354190338";
        List<String> resList = Func.toStrList(",",resScopeId);
        for(String scopeId : resList) {
            Long id = IdWorker.getId();
            String sql = "insert into BLADE_ROLE_SCOPE (ID, SCOPE_CATEGORY, SCOPE_ID, ROLE_ID)\n" +
                    "values ('"+id+"', '2','"+scopeId+"', '"+resRoleId+"');";
            System.out.println(sql);
        }

        // 学生
        String stuRoleId = "1169820295704428546";
        List<String> stuList = Func.toStrList(",",stuScopeId);
        for(String scopeId : stuList) {
            Long id = IdWorker.getId();
            String sql = "insert into BLADE_ROLE_SCOPE (ID, SCOPE_CATEGORY, SCOPE_ID, ROLE_ID)\n" +
                    "values ('"+id+"', '2','"+scopeId+"', '"+stuRoleId+"');";
            System.out.println(sql);
        }

    }
}
