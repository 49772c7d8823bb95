package com.ixriza.sdk.entry;

import static org.junit.Assert.assertEquals;

import com.ixriza.sdk.social.SocialTestHosts;

import org.cocos2dx.lua.GameDriver;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OneMTFAQTest {
    @After
    public void stop() {
        OneMTFAQ.setUnreadMessageListener(null);
        IxriZaCommunity.setUnreadMessageListener(null);
        IxriZaSupport.setEventNoticeUnreadMessageListener(null);
    }

    @Test
    public void unreadRepliesCommunityMessagesAndNoticesReachTheirListeners() throws Exception {
        GameDriver.start();
        SocialTestHosts.point();
        post("faq/message/read");
        post("community/message/read");
        post("faq/message/post");
        post("faq/message/post");
        post("community/message/post");
        post("gameSupport/message/read");
        for (int i = 0; i < 3; i++) post("gameSupport/message/post");
        List<Integer> faq = new ArrayList<>();
        List<Integer> community = new ArrayList<>();
        List<Integer> notices = new ArrayList<>();

        OneMTFAQ.setUnreadMessageListener(faq::add);
        IxriZaCommunity.setUnreadMessageListener(community::add);
        IxriZaSupport.setEventNoticeUnreadMessageListener(notices::add);
        GameDriver.settle();

        assertEquals(List.of(2), faq);
        assertEquals(List.of(1), community);
        assertEquals(List.of(3), notices);
    }

    /** What the support staff's side sends the stand-in server for the player (app 1000001, no user signed in). */
    static void post(String path) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(SocialTestHosts.SERVER + path + "?appId=1000001&userId=").openConnection();
        c.setRequestMethod("POST");
        assertEquals(200, c.getResponseCode());
    }
}
