/*
 * Built by GameApi.sdkReport from a RoleParam: serverid, servername, roleid, rolename and level
 * come from serverId, serverName, roleId, roleName and roleLevel. Values are copied as given, so a
 * null in the RoleParam stays null here.
 */
package com.renribex.sdkproxy.entity;

/**
 * The role as the proxy reports it to the platform and records it with an order.
 */
public class RoleEntity {
    private String serverid;
    private String servername;
    private String roleid;
    private String rolename;
    /**
     * Text, as the game gave it.
     */
    private String level;

    public String getServerid() {
        return serverid;
    }

    public void setServerid(String serverid) {
        this.serverid = serverid;
    }

    public String getServername() {
        return servername;
    }

    public void setServername(String servername) {
        this.servername = servername;
    }

    public String getRoleid() {
        return roleid;
    }

    public void setRoleid(String roleid) {
        this.roleid = roleid;
    }

    public String getRolename() {
        return rolename;
    }

    public void setRolename(String rolename) {
        this.rolename = rolename;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }
}
