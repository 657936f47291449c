// Stand-in for RongCloud IMKit's IUnReadMessageObserver (io.rong.imkit.manager): told the unread total of the watched conversation types.
package io.rong.imkit.manager;

public interface IUnReadMessageObserver {
    void onCountChanged(int count);
}
