/*
 * Stand-in for the host's MVP navigator base (page jumps of a screen); the module's screens have none.
 */
package com.jingdong.cleanmvp.presenter;

public class BaseNavigator {
}
