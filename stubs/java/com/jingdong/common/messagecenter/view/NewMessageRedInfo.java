/*
 * Stand-in for the host's unread-message state of one message kind.
 */
package com.jingdong.common.messagecenter.view;

public class NewMessageRedInfo {

    public int num;
}
