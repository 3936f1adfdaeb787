package com.talretix.onehourteacher.bean;

/**
 * A row of the broker list; the screen reads no field of it yet.
 */
public class BrokerItem {
}
