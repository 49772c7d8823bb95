package com.facebook.login

import com.facebook.AccessToken
import com.facebook.AuthenticationToken

/**
 * Contains the result of an attempt to log in.
 *
 * @property accessToken Contains information about the new AccessToken that can be used later.
 * @property authenticationToken Contains information about the AuthenticationToken (if requested in
 * the login).
 * @property recentlyGrantedPermissions Contains information about the permissions (if requested in
 * the login).
 * @property recentlyDeniedPermissions Contains information about the permissions (if requested in
 * the login).
 */
data class LoginResult
/**
 * JvmOverloads also gives Java callers a constructor without authenticationToken, which is then
 * null; the other three arguments keep their order.
 */
@JvmOverloads
constructor(
	val accessToken: AccessToken,
	val authenticationToken: AuthenticationToken? = null,
	val recentlyGrantedPermissions: Set<String>,
	val recentlyDeniedPermissions: Set<String>
)
