package com.ixriza.sdk.social.gamesupport.lottery;

import com.ixriza.sdk.social.web.SocialJsInterface;

/** The bridge of lottery pages: the social bridge's methods under the name "lottery". */
public class LotteryJsInterface extends SocialJsInterface {
    @Override
    public String getJsInterfaceName() {
        return "lottery";
    }
}
