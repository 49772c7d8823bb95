package com.facebook;

/**
 * Stand-in for the Facebook SDK's AuthenticationToken, which a Facebook login result carries. The project builds
 * none and reads none of its members: the class is here so that the login result type compiles.
 */
public class AuthenticationToken {
}
