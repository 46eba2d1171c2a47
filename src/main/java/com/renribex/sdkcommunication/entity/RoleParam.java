/*
 * A plain bean the game fills for each role report. GameApi.sdkReport reads only serverId,
 * serverName, roleId, roleName and roleLevel and copies them into a RoleEntity. It uses createRole
 * to choose the report type. The fields that have only setters keep whatever the game sets.
 */
package com.renribex.sdkcommunication.entity;

/**
 * A game role as the game reports it. createRole is true only for a newly created role.
 */
public class RoleParam {
    private String serverId;
    private String serverName;
    private String roleName;
    private String roleId;
    /**
     * Amounts such as balance and levels are held as text, exactly as the game sends them.
     */
    private String balance;
    private String roleVip;
    /**
     * Reaches the proxy unchanged as RoleEntity's level.
     */
    private String roleLevel;
    private String partyName;
    private String partyId;
    private String gameRoleGender;
    private String gamePower;
    private String partyRoleId;
    private String partyRoleName;
    private String professionId;
    private String profession;
    /**
     * Defaults to false, so a report for which the game never calls setCreateRole goes out with
     * typeReport 1 rather than 0.
     */
    private boolean createRole;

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

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setRoleVip(String roleVip) {
        this.roleVip = roleVip;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public void setPartyId(String partyId) {
        this.partyId = partyId;
    }

    public void setGameRoleGender(String gameRoleGender) {
        this.gameRoleGender = gameRoleGender;
    }

    public void setGamePower(String gamePower) {
        this.gamePower = gamePower;
    }

    public void setPartyRoleId(String partyRoleId) {
        this.partyRoleId = partyRoleId;
    }

    public void setPartyRoleName(String partyRoleName) {
        this.partyRoleName = partyRoleName;
    }

    public void setProfessionId(String professionId) {
        this.professionId = professionId;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public boolean isCreateRole() {
        return createRole;
    }

    public void setCreateRole(boolean createRole) {
        this.createRole = createRole;
    }
}
