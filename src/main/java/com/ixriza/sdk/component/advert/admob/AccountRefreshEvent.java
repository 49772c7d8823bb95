package com.ixriza.sdk.component.advert.admob;

/** Posted on EventBus when the player comes online, with who the player is. */
public class AccountRefreshEvent {
    public final String playerName;
    public final String playerId;
    public final String serverId;
    public final String playerVipLevel;
    public final String gameVersion;

    public AccountRefreshEvent(String playerName, String playerId, String serverId, String playerVipLevel, String gameVersion) {
        this.playerName = playerName;
        this.playerId = playerId;
        this.serverId = serverId;
        this.playerVipLevel = playerVipLevel;
        this.gameVersion = gameVersion;
    }
}
