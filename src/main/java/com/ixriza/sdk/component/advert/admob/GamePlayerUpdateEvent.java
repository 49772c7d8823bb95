package com.ixriza.sdk.component.advert.admob;

/** Posted on EventBus when the game updates the player's info. */
public class GamePlayerUpdateEvent {
    public final String gameUserName;
    public final String gameUserId;
    public final String gameServerId;
    public final String anyUnionValue1;
    public final String anyUnionValue2;

    public GamePlayerUpdateEvent(String gameUserName, String gameUserId, String gameServerId, String anyUnionValue1, String anyUnionValue2) {
        this.gameUserName = gameUserName;
        this.gameUserId = gameUserId;
        this.gameServerId = gameServerId;
        this.anyUnionValue1 = anyUnionValue1;
        this.anyUnionValue2 = anyUnionValue2;
    }
}
