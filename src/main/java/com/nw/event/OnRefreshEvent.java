/*
 * Has no fields, so an instance carries nothing but its type.
 */
package com.nw.event;

public class OnRefreshEvent {
}
