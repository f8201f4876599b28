/*
 * Stand-in for the decaplus framework's AuthChecker, which no registry serves: asks whether the
 * signed-in user holds a permission.
 */
package com.ileadon.decaplus.base;

public interface AuthChecker<T> {

	boolean checkAuth(T userSessionInfo, String authId);
}
