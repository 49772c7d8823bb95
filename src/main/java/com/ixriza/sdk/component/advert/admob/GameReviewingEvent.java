package com.ixriza.sdk.component.advert.admob;

/** Posted on EventBus when the game's review flag changes. */
public class GameReviewingEvent {
    public final boolean isGameReviewing;

    public GameReviewingEvent(boolean isGameReviewing) {
        this.isGameReviewing = isGameReviewing;
    }
}
