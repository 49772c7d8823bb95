// Stand-in for the AppLovin SDK and its AdMob mediation adapter (an ad service that cannot run here): called members only.
package com.applovin.sdk;

public final class AppLovinSdkConfiguration {}
