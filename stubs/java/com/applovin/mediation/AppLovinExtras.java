// Stand-in for the AppLovin SDK and its AdMob mediation adapter (an ad service that cannot run here): called members only.
package com.applovin.mediation;

import android.os.Bundle;

public final class AppLovinExtras {
    public static final class Keys { public static final String MUTE_AUDIO = "mute_audio"; }

    public static final class Builder {
        private boolean muteAudio;
        public Builder setMuteAudio(boolean mute) { muteAudio = mute; return this; }
        public Bundle build() { Bundle b = new Bundle(); b.putBoolean(Keys.MUTE_AUDIO, muteAudio); return b; }
    }
}
