/*
 * Empty class with no fields or methods; an instance holds only its type.
 */
package com.caldador.yujianapp.event;

public class ShowOpenVipDialog {
}
