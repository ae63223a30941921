package com.dravaren.basesdk.service.paycloud.entity;

/**
 * The state of an order.
 */
public class PayOrderStatusEntity {
}
