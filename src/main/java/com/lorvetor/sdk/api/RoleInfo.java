/*
 * Serializable record of a game role and its server, with plain accessors; toString renders the
 * five fields as a JSON object.
 */
package com.lorvetor.sdk.api;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 游戏角色信息
 */
public class RoleInfo implements Serializable {

    private String roleId;

    private String roleName;

    private String roleLevel;

    private String serverId;

    private String serverName;

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    @Override
    public String toString() {
        // Each field goes in under a lowercase key with null written as "". For example, roleId
        // "r1" with all other fields null gives
        // {"roleid":"r1","rolename":"","rolelevel":"","serverid":"","servername":""}. If building
        // the JSON throws, Object's default toString is returned instead.
        try {
            JSONObject json = new JSONObject();
            json.put("roleid", roleId == null ? "" : roleId);
            json.put("rolename", roleName == null ? "" : roleName);
            json.put("rolelevel", roleLevel == null ? "" : roleLevel);
            json.put("serverid", serverId == null ? "" : serverId);
            json.put("servername", serverName == null ? "" : serverName);
            return json.toString();
        } catch (Exception e) {
        }
        return super.toString();
    }
}
