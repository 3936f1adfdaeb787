/*
 * Empty class with no fields or methods; instances carry no data.
 */
package com.talretix.onehourteacher.event;

public class KeBiaoEvent {
}
