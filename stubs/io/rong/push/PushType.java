// Stand-in for RongCloud push's PushType (io.rong.push): which push channel delivered a notification.
package io.rong.push;

public enum PushType {
    RONG, XIAOMI, HUAWEI, VIVO
}
