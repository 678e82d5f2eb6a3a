// Stand-in for RongCloud IM kit (cn.rongcloud.sdk:im_kit, not served; an IM service): told the
// total of unread messages in the conversation types it watches, whenever it changes.
package io.rong.imkit.manager;

public interface IUnReadMessageObserver {
    void onCountChanged(int count);
}
