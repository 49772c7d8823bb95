/*
 * Mutable holder for one game player's profile strings (name, id, server id, VIP level, photo,
 * extension and zone id), read and written through plain getters and setters with no checks.
 */
package com.ixriza.sdk.core.gameplayer;

public class GamePlayerInfo {
    private String extension;
    private String playerId;
    private String playerName;
    private String playerVipLevel;
    private String serverId;
    private String sysPhoto;
    private String zoneid;

    /**
     * Every field starts as an empty string, so a fresh object's getters return "" rather than
     * null; only a setter given null can make a getter return null.
     */
    public GamePlayerInfo() {
        this.playerName = "";
        this.playerId = "";
        this.serverId = "";
        this.playerVipLevel = "";
        this.sysPhoto = "";
        this.extension = "";
        this.zoneid = "";
    }

    public String getExtension() {
        return this.extension;
    }

    public String getPlayerId() {
        return this.playerId;
    }

    public String getPlayerName() {
        return this.playerName;
    }

    public String getPlayerVipLevel() {
        return this.playerVipLevel;
    }

    public String getServerId() {
        return this.serverId;
    }

    public String getSysPhoto() {
        return this.sysPhoto;
    }

    public String getZoneid() {
        return this.zoneid;
    }

    /**
     * Each setter stores the argument as given, null or empty included, with no trimming or
     * validation.
     */
    public void setExtension(String extension) {
        this.extension = extension;
    }

    public void setPlayerId(String playerId) {
        this.playerId = playerId;
    }

    public void setPlayerName(String playerName) {
        this.playerName = playerName;
    }

    public void setPlayerVipLevel(String playerVipLevel) {
        this.playerVipLevel = playerVipLevel;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setSysPhoto(String sysPhoto) {
        this.sysPhoto = sysPhoto;
    }

    public void setZoneid(String zoneid) {
        this.zoneid = zoneid;
    }
}
